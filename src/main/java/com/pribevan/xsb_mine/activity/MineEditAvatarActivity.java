/*
 * Lets the user pick an avatar from a three-column grid and save it. initView loads the list from
 * the presenter, and the list callback preselects the avatar that has default_flag set. The title
 * bar's right text acts as save and sends the adapter's selected avatar id. On success, the chosen
 * image_url is written into the cached Account, an analytics event is reported, and the url is
 * returned to the caller before the activity closes. Failures hide the progress indicator and show
 * the server message.
 */
package com.pribevan.xsb_mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.main.R;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.adapter.MineAvatarAdapter;
import com.pribevan.xsb_mine.bean.Avatar;
import com.pribevan.xsb_mine.presenter.MineAvatarPresenter;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.utils.StatisticsUtils2;

import java.util.HashMap;
import java.util.List;

/**
 * 修改头像
 */
public class MineEditAvatarActivity extends BaseActivity<MineAvatarPresenter>  {

    /**
     * Filled by MineEditAvatarActivity_ViewBinding.
     */
    @BindView(R.id.rv_avatar)
    RecyclerView mRvAvatar;
    MineAvatarAdapter mAdapter;
    /**
     * Taken from the application in initView and updated in place when saving succeeds.
     */
    Account mAccount;

    @Override
    public void initView(MineAvatarPresenter presenter) {
        titleView.getTv_right_one().setTextColor(getResources().getColor(com.pribevan.xsb_mine.R.color.color_normal_theme));
        mAccount = XSBCoreApplication.getInstance().getAccount();
        // The grid has three avatars per row.
        mRvAvatar.setLayoutManager(new GridLayoutManager(this,3));
        mRvAvatar.setAdapter(mAdapter=new MineAvatarAdapter(this, com.pribevan.xsb_mine.R.layout.xsb_mine_adapter_avatar_item, new MineAvatarAdapter.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(Avatar avatar, int position) {

            }
        }));
        presenter.getAvatarList();
    }

    @Override
    protected void onRightOneClick(View v) {
        // Saving with no selection does nothing, with no message.
        if (mAdapter.getSelectedAvatar()!=null) {
            presenter.setAvatar(mAdapter.getSelectedAvatar().id);
        }
    }

    @MvpNetResult
    public void getAvatarListSuccess(AvatarListResponse response){
        List<Avatar> avatars = response.portrait_list;
        for (Avatar avatar : avatars) {
            // Every avatar with default_flag gets selected=true. The adapter keeps only the last
            // of them as its selected avatar, so with two flagged items the second is saved.
            if (avatar.default_flag){
                avatar.selected = true;
                mAdapter.setSelectedAvatar(avatar);
            }
        }
        // Appends to the adapter's existing list instead of replacing it, so calling this twice
        // would show the avatars twice.
        mAdapter.getAvatars().addAll(avatars);
        mAdapter.notifyDataSetChanged();
        disMissProgress();
    }
    @MvpNetResult(isSuccess = false)
    public void getAvatarListFailed(String errormsg, int code){
        disMissProgress();
        ToastUtils.showTopToast(this,errormsg);
    }

    @MvpNetResult(netRequestCode = 1)
    public void setAvatarSuccess(BaseResponse response){
        // Reads the selection at response time. A selection changed while the request was pending
        // would be saved locally instead of the one sent.
        mAccount.image_url = mAdapter.getSelectedAvatar().image_url;
        XSBCoreApplication.getInstance().setAccount(mAccount);
        ToastUtils.showToast(this,getString(com.pribevan.xsb_mine.R.string.xsb_mine_info_set_avatar_success));
        //埋点
        StatisticsUtils2.reportEvent(new HashMap<String, String>() {
            {
                put("se_name","修改头像成功");
                put("ce_name","AppTabClick");
                put("event_code","800007");
                put("page_type","我的页面");
                put("clickTabName","修改头像");
            }
        });
        // The caller receives the new url under the "avatar" extra on this activity's own intent.
        setResult(RESULT_OK,getIntent().putExtra("avatar",mAccount.image_url));
        disMissProgress();
        finish();
    }
    @MvpNetResult(isSuccess = false,netRequestCode = 1)
    public void setAvatarFailed(String errormsg, int code){
        // Request code 1 keeps save failures apart from avatar list failures, which use the
        // default code.
        disMissProgress();
        ToastUtils.showTopToast(this,errormsg);
    }
}
