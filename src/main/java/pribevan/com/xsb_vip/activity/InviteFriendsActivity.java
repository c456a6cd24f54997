package pribevan.com.xsb_vip.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.tormenix.adapter.RecordItemAdapter;
import com.tormenix.bean.InviteCountBean;
import com.tormenix.bean.RecordBean;
import com.tormenix.dialog.InviteFriendsDialog;
import com.tormenix.dialog.InviteQRDialog;
import com.tormenix.presenter.FriendPresenter;
import com.tormenix.presenter.InviteRecordPresenter;

import java.util.ArrayList;
import java.util.List;

import pribevan.com.xsb_vip.R;

/**
 * 邀请好友：头像、邀请码（长按复制）、下载二维码和已邀请人数；分享邀请卡片或面对面扫码；下面分页列出邀请记录
 */
public class InviteFriendsActivity extends BaseActivity<FriendPresenter> {
    private static final int PAGE_SIZE = 20;//同 InviteRecordPresenter 每页条数
    private View card;
    private ImageView ivQrCode;
    private TextView tvCount;
    private Bitmap qrCode;
    private XRecyclerView recordList;
    private RecordItemAdapter recordAdapter;
    private RecordView recordView;

    @Override
    public void initView(FriendPresenter presenter) {
        recordView = new RecordView();
        recordList = findViewById(R.id.rv_record);
        View header = LayoutInflater.from(this).inflate(R.layout.member_header_invite_friends, recordList, false);
        card = header.findViewById(R.id.ll_card);
        ivQrCode = header.findViewById(R.id.iv_qrcode);
        tvCount = header.findViewById(R.id.tv_count);
        presenter.setIcon(this, (ImageView) header.findViewById(R.id.iv_icon));
        presenter.setInviteCode(this, (TextView) header.findViewById(R.id.tv_code));
        header.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InviteFriendsDialog(InviteFriendsActivity.this, qrCode, snapshot(card)).show();
            }
        });
        header.findViewById(R.id.tv_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InviteQRDialog(InviteFriendsActivity.this, qrCode).show();
            }
        });

        recordList.addHeaderView(header);
        recordList.setFlashEnable(false);
        recordAdapter = new RecordItemAdapter(R.layout.member_item_invite_record);
        recordList.setAdapter(recordAdapter);
        recordList.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                recordView.load(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                recordView.load(LoadType.MORE);
            }
        });

        presenter.setQRImage(this);
        presenter.getInviteCount();
        recordView.load(LoadType.LOAD);
    }

    public void setQrCode(Bitmap qrCode) {
        this.qrCode = qrCode;
        ivQrCode.setImageBitmap(qrCode);
    }

    /**
     * 邀请卡片的截图，用于图片分享；未显示时为空
     */
    private static Bitmap snapshot(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @MvpNetResult(netRequestCode = 1)
    public void inviteCountSuccess(InviteCountBean bean) {
        if (bean != null) {
            tvCount.setText(getString(R.string.member_invite_count, bean.invited_count));
        }
    }

    @Override
    protected void onDestroy() {
        recordView.presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 邀请记录：请求码与邀请人数的相同，由它单独接收结果
     */
    private class RecordView implements IBaseView {
        private final InviteRecordPresenter presenter = new InviteRecordPresenter();
        private LoadType loadType;

        RecordView() {
            presenter.v = this;
        }

        /** 加载更多时从上一页最后一位的邀请时间之前取 */
        void load(LoadType type) {
            loadType = type;
            List<RecordBean.InviteesBean> data = recordAdapter.getData();
            boolean more = type == LoadType.MORE && data != null && !data.isEmpty();
            presenter.getData(more ? data.get(data.size() - 1).invite_time : null);
        }

        @MvpNetResult(netRequestCode = 1)
        public void recordSuccess(RecordBean bean) {
            List<RecordBean.InviteesBean> list = bean == null || bean.invitees == null ? new ArrayList<RecordBean.InviteesBean>() : bean.invitees;
            recordList.notifyComplete(loadType, list, list.size() >= PAGE_SIZE);
        }

        @MvpNetResult(isSuccess = false, netRequestCode = 1)
        public void recordFail(String msg, int code) {
            recordList.stopFlashOrLoad(loadType, msg);
        }

        @Override
        public Context getMyContext() {
            return InviteFriendsActivity.this;
        }

        @Override
        public <P extends IBasePresenter> P initPresenter() {
            return null;
        }

        @Override
        public void showProgressDialog(String message) {
            InviteFriendsActivity.this.showProgressDialog(message);
        }

        @Override
        public void showProgressDialog(String message, boolean cancelable) {
            InviteFriendsActivity.this.showProgressDialog(message, cancelable);
        }

        @Override
        public void disMissProgress() {
            InviteFriendsActivity.this.disMissProgress();
        }

        @Override
        public void disMissProgressError(String message, int code) {
            InviteFriendsActivity.this.disMissProgressError(message, code);
        }
    }
}
