package com.pribevan.community.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pribevan.community.presenter.CommunityReportPresenter;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;

/**
 * 举报视频：选择举报原因后提交（参数 id：动态id），成功后关闭
 */
public class CommunityReportVideoActivity extends BaseActivity<CommunityReportPresenter> {
    RadioGroup rg_reason;
    String reason;

    @Override
    public void initView(CommunityReportPresenter presenter) {
        rg_reason = findViewById(R.id.rg_reason);
        for (String item : getResources().getStringArray(R.array.news_community_report_reasons)) {
            RadioButton button = new RadioButton(this);
            button.setText(item);
            rg_reason.addView(button);
        }
        rg_reason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                reason = ((RadioButton) group.findViewById(checkedId)).getText().toString();
            }
        });
        findViewById(R.id.rtv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void submit() {
        if (reason == null) {
            ToastUtils.showToast(this, "请选择举报原因");
            return;
        }
        showProgressDialog("正在提交");
        presenter.report(new ReportVideoRequest(JumpUtils.getString("id", getIntent()), reason));
    }

    @MvpNetResult
    public void onReportSuccess(BaseResponse response) {
        disMissProgress();
        ToastUtils.showToast(this, "举报成功");
        finish();
    }

    @MvpNetResult(isSuccess = false)
    public void onReportFail(String message, int code) {
        disMissProgress();
        ToastUtils.showToast(this, message);
    }
}
