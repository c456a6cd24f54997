/*
 * Shows the user's profile header, points text and a server-configured menu, and routes taps on
 * them to other pages. Each time the fragment resumes or is shown again, getData requests account
 * details (code 1) when logged in and the layout config (code 0). A successful account result
 * caches the feedback phone, redraws the header and then requests function switches (code 2),
 * whose result rewrites the points text. All results merge into the shared response field, so each
 * keeps the parts the others filled. Taps that need login open the login page with a request code,
 * and onActivityResult replays the original tap once login returns OK.
 */
package com.pribevan.xsb_mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.item.ItemLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.utils.CommonUtils;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.LoginChecker;
import com.pribevan.xsb_mine.utils.MineApiProvider;
import com.pribevan.xsb_mine.utils.MineUiUtils;
import com.pribevan.xsb_mine.utils.NavigationUtils;
import com.pribevan.xsb_mine.widget.MineVipAndMallView;
import com.pribevan.xsb_mine.widget.ScrollDragView;
import com.selrovel.glide.GlideApp;
import com.pribevan.utils.ToastUtils;

import java.util.List;

public class MineFragment extends BaseTitleFragment<IBasePresenter> {
    /**
     * 头部、会员、评论、收藏、消息及各菜单项的点击处理
     */
    public class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Returns before any branch runs when ClickTracker reports a double click, so one tap
            // opens at most one page.
            if (ClickTracker.isDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.ll_mvMv_vip) {
                // When checkLogin returns false the tap ends here; the member page is opened later
                // by the TO_LOGIN_REQUEST_VIP case in onActivityResult.
                if (!LoginChecker.checkLogin(MineFragment.this, true, TO_LOGIN_REQUEST_VIP)) return;
                NavigationUtils.openPage(getActivity(), getString(R.string.member_MemberActivity));
            } else if (v.getId() == R.id.rtv_msg) {
                // The points text reuses the VIP request code, so after logging in from here
                // onActivityResult opens the member page directly.
                if (!LoginChecker.checkLogin(MineFragment.this, true, TO_LOGIN_REQUEST_VIP)) return;
                NavigationUtils.openPage(getActivity(), getString(R.string.member_MemberActivity));
            } else if (v.getId() == R.id.rtv_nickName || v.getId() == R.id.iv_avatar) {
                // Avatar and nickname share one branch; turnToUserCenter still does nothing until
                // account details have filled response.rst.
                if (!LoginChecker.checkLogin(MineFragment.this, true, TO_LOGIN_REQUEST_USER_CENTER)) return;
                turnToUserCenter();
            } else if (v.getId() == R.id.rtv_comment) {
                if (!LoginChecker.checkLogin(MineFragment.this, true, TO_LOGIN_REQUEST_COMMENT)) return;
                NavigationUtils.openPage(getActivity(), getString(R.string.xsb_mine_activity_MineCommentActivity));
            } else if (v.getId() == R.id.rtv_collection) {
                if (!LoginChecker.checkLogin(MineFragment.this, true, TO_LOGIN_REQUEST_COLLECTION)) return;
                NavigationUtils.openPage(getActivity(), getString(R.string.xsb_mine_activity_MineFavouriteActivity));
            } else if (v.getId() == R.id.fl_message) {
                if (!LoginChecker.checkLogin(MineFragment.this, true, TO_LOGIN_REQUEST_MESSAGE)) return;
                Bundle bundle = new Bundle();
                // Before account details arrive, response or rst may be null; the message page is
                // then opened without a type.
                if (null != response && null != response.rst) {
                    bundle.putInt("type", response.rst.dynamic_new_message_flag);
                }
                NavigationUtils.openPage(getActivity(), getString(R.string.xsb_mine_activity_MineMessageActivity), bundle);
            } else {
                // Every other view, including the mall entry and the inflated menu rows, is
                // handled as a configured item whose bean sits in its font_switch tag.
                clickItem(v);
            }
        }
    }

    /**
     * Used for configured items; its OK result replays the click on clickView rather than on a
     * fixed view.
     */
    public static final int TO_LOGIN_REQUEST = 1001;
    /**
     * 去登录
     */
    public static final int TO_LOGIN_REQUEST_VIP = 1002;
    public static final int TO_LOGIN_REQUEST_COMMENT = 1004;
    public static final int TO_LOGIN_REQUEST_COLLECTION = 1005;
    public static final int TO_LOGIN_REQUEST_USER_CENTER = 1003;
    public static final int TO_LOGIN_REQUEST_MESSAGE = 1006;


    @BindView(R.id.rl_header)
    View rl_header;
    @BindView(R.id.ll_header)
    View ll_header;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.civ_headerBg)
    View civ_headerBg;
    @BindView(R.id.rtv_nickName)
    TextView rtv_nickName;
    @BindView(R.id.rtv_headerVerifyTag)
    TextView rtv_headerVerifyTag;
    @BindView(R.id.ll_mvMv_vip)
    View ll_mvMv_vip;

    @BindView(R.id.mvMv_vip)
    MineVipAndMallView mvMv_vip;

    @BindView(R.id.ll_mvMv_mall)
    View ll_mvMv_mall;
    @BindView(R.id.mvMv_mall)
    MineVipAndMallView mvMv_mall;


    @BindView(R.id.ll_layoutContent)
    LinearLayout ll_layoutContent;



    @BindView(R.id.rtv_msg)
    TextView rtv_msg;
    @BindView(R.id.rtv_comment)
    View rtv_comment;
    @BindView(R.id.rtv_collection)
    View rtv_collection;
    @BindView(R.id.fl_message)
    View fl_message;
    @BindView(R.id.v_message_unread)
    View v_message_unread;
    @BindView(R.id.scrollDragView)
    ScrollDragView scrollDragView;
    /**
     * Key used both for the SPUtil cache of the feedback phone and for the extra passed to the
     * feedback page.
     */
    public static final String feedback_phoneNumKey = "feedback_phoneNumKey";

    MyClickListener myClickListener;
    /**
     * Shared result that merges rst from account details, app_feature from switches and
     * config_json from the layout; null until the first result arrives, and its rst is set to null
     * on logout.
     */
    public MineFragmentResponse response;
    String feedback_phoneNum;
    /**
     * hasMall and hasYaoQingHaoyou are set while building the layout; the third holds the resource
     * flag read in initView.
     */
    boolean hasMall,hasYaoQingHaoyou,xsb_mine_VipAndMallAlways_RightImg;
    @BindView(R.id.iv_VipLeftImg)
    View iv_VipLeftImg;
    @BindView(R.id.iv_MallLine)
    View iv_MallLine;
    /**
     * 点击的itemLayout
     */
    View clickView;
    /// 当接口返回了就要调用此变量刷新修改UI
    public boolean changeLayout = false;
    /**
     *退出登录
     */
    private static final int INTENT_LOGOUT = 2000;
    @Override
    public void initView(View view, IBasePresenter presenter) {
        // Falls back to looking up the title view when the base class has not set it.
        if (titleView == null) {
            titleView = view.findViewById(R.id.xsb_view_title);
        }
        /// 去掉分割线
        if (titleView != null && titleView.getView_line() != null) {
            titleView.getView_line().setVisibility(View.GONE);
        }
        scrollDragView.setDragViews(rl_header, civ_headerBg, ll_header);
        myClickListener = new MyClickListener();
        ll_mvMv_vip.setOnClickListener(myClickListener);
        // Starts uncentered; initLayout recomputes this once it knows whether a mall entry exists.
        mvMv_vip.setCenter(false);

        //vip和商城内容是否居中
        xsb_mine_VipAndMallAlways_RightImg = getResources().getBoolean(R.bool.xsb_mine_VipAndMallAlways_RightImg);
        // When the resource flag is true the mall entry is not centered.
        mvMv_mall.setCenter(!xsb_mine_VipAndMallAlways_RightImg);

        rtv_nickName.setOnClickListener(myClickListener);
        iv_avatar.setOnClickListener(myClickListener);
        rtv_msg.setOnClickListener(myClickListener);
        rtv_comment.setOnClickListener(myClickListener);
        rtv_collection.setOnClickListener(myClickListener);
        fl_message.setOnClickListener(myClickListener);
        // 加载缓存数据
        initUserData();
    }

    /**
     * ItemLayout:根据点击的Item获取数据信息跳转界面
     *
     * @param v 点击的Layout
     */
    public void clickItem(View v) {
        // Remembered so a TO_LOGIN_REQUEST result can replay this same tap.
        clickView = v;
        // The tag is set in initLayout for the mall entry and for each menu row.
        MineFragmentLayoutBean itemsModule = (MineFragmentLayoutBean) v.getTag(R.id.font_switch);
        // Items needing login open the login page instead; the item itself is opened only when
        // onActivityResult replays the click.
        if ((itemsModule.needLogin && !XSBCoreApplication.getInstance().isLogin())) {
            //去登录项
            NavigationUtils.openPage(MineFragment.this, getString(R.string.loginregister_login_path), TO_LOGIN_REQUEST);
            return;
        }
        Bundle bd = null;
        if (!TextUtils.isEmpty(itemsModule.url)) {
            /// 反馈意见页面需要带上电话号码
            if (itemsModule.url.contains(getString(R.string.xsb_mine_activity_MineSubmit_adviseActivity))) {
                bd = new Bundle();
                bd.putString(feedback_phoneNumKey, feedback_phoneNum);
                bd.putInt("type", 2);
            }

        }
        jumpItemLayout(v, itemsModule, bd);
    }

    public void jumpItemLayout(View v, MineFragmentLayoutBean itemsModule, Bundle bd) {
        /// 如果点击了商城 && 用户登录了
        if (v.getId() == R.id.ll_mvMv_mall && null != XSBCoreApplication.getInstance().getSessionId()) {
            NavigationUtils.openPage(MineFragment.this, itemsModule.url + "?sid=" + XSBCoreApplication.getInstance().getSessionId().id, bd);
        } else {
            NavigationUtils.openPage(this, itemsModule.url, bd);
        }

    }

    /**
     * 获取我的个人信息及布局数据
     */
    public void getData() {
        /// 未登录不获取用户信息
        if (XSBCoreApplication.getInstance().isLogin()) {
            // The result goes to onGetAccountDetailsSuccess, which chains the switches request;
            // the layout request below is sent whether or not the user is logged in.
            CreateTaskFactory.createTask(this, MineApiProvider.getService().getAccountDetail(), 1);
        } else {
            // 加载缓存数据
            initUserData();
        }
        // 请求我的布局数据
        CreateTaskFactory.createTask(this, MineApiProvider.getService().getMineConfig(), 0);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onGetAccountDetailsSuccess(MineFragmentResponse response) {
        // Keeps an existing response object so the config_json and app_feature already merged into
        // it survive; only rst is replaced.
        if (this.response == null) {
            this.response = response;
        } else {
            this.response.rst = response.rst;
        }
        // feedback_phoneNum is overwritten only when a response is present, and only a non-empty
        // value is saved to SPUtil.
        if (null != response) {
            feedback_phoneNum = response.feedback_phoneNum;
        }
        // 保存电话本地
        if (!TextUtils.isEmpty(feedback_phoneNum)) {
            SPUtil.get().put(feedback_phoneNumKey, feedback_phoneNum);
        }
        initUserData();
        /// 请求功能开关
        CreateTaskFactory.createTask(this, MineApiProvider.getService().getFunctionSwitches(), 2);

    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onGetAccountDetailsFailed(String msg, int code) {
        //不处理
    }

    @MvpNetResult(netRequestCode = 2)
    public void getFunctionSwitchersSuccess(FunctionSwitcherResponse response) {
        // app_feature is merged only when response exists; initGradeText then needs both rst and
        // the new flags.
        if (null != this.response) {
            this.response.app_feature = response.app_feature;
        }
        /// 刷新积分文案
        initGradeText(this.response);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void getFunctionSwitchersFailed(String msg, int code) {
        //不处理
    }

    @MvpNetResult
    public void onGetLayoutSuccess(MineFragmentResponse response) {
        // Runs before initLayout reads changeLayout below, with the incoming response rather than
        // the merged field.
        MineUiUtils.updateLayoutWithDiff(this,response);
        if (this.response == null) this.response = response;
        else this.response.config_json = response.config_json;
        // changeLayout is cleared afterwards, so a later result rebuilds the rows only if the flag
        // is set again.
        initLayout(response, changeLayout);
        changeLayout = false;
    }

    @MvpNetResult(isSuccess = false)
    public void onGetLayoutFailed(String msg, int code) {
        //不处理
    }

    /**
     * 初始化数据
     */
    public void initUserData() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        boolean login = XSBCoreApplication.getInstance().isLogin();
        // 登录状态
        if (!login) {
            rtv_nickName.setText(R.string.xsb_mine_nickname_hint);
            ImageLoader.loadCircleImage(getContext(), R.mipmap.personalpage_personalimage_default, iv_avatar);
        } else {
            // Nickname source is the cached account when no response has loaded yet, otherwise
            // response.rst, with an empty string when the chosen source is null; the avatar
            // follows the same rule.
            rtv_nickName.setText(null == response ? null == account ? "" : account.nick_name : null == response.rst ? "" : response.rst.nick_name);
            ImageLoader.loadCircleImage(getContext(), null == response ? null == account ? "" : account.image_url : null == response.rst ? "" : response.rst.image_url, iv_avatar, R.mipmap.personalpage_personalimage_default);
        }
        // The points text is shown only when logged in; its content is set by initGradeText.
        CommonUtils.setViewVisibility(rtv_msg, login ? View.VISIBLE : View.GONE);
        // 根据认证状态返回文本
        String headerStatusTxt = login ? null != response ? null == response.rst ? null : response.rst.headerStatus() : null : null;
        CommonUtils.setViewVisibility(rtv_headerVerifyTag, TextUtils.isEmpty(headerStatusTxt) ? View.GONE : View.VISIBLE).setText(headerStatusTxt);

        // The unread dot needs login, a loaded rst and a non-zero new-message flag.
        CommonUtils.setViewVisibility(v_message_unread, login && response != null && response.rst != null && response.rst.dynamic_new_message_flag != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示积分文案,开关打开时带上等级
     */
    public void initGradeText(MineFragmentResponse response) {
        // Leaves the text unchanged until rst is loaded.
        if (null == response || null == response.rst) return;
        // With yhczdj on, the text shows grade name and total points; with it off, or with no
        // app_feature, only total points.
        if (null != response.app_feature && response.app_feature.yhczdj) {
            rtv_msg.setText(String.format(getString(R.string.xsb_mine_msgTextPlaceHolder), response.rst.grade_name,
                    response.rst.total_integral));
        } else {
            /// 无等级
            rtv_msg.setText(String.format(getString(R.string.xsb_mine_msgTextPlaceHolder_NoGrade), response.rst.total_integral));
        }
    }

    /**
     * 动态添加布局 并在此处更新“添加视图相关的变量”---如视图列表
     */
    public void initLayout(MineFragmentResponse response, boolean changeLayout) {
        //没有数据或者不需要改版
        if (response == null || response.config_json == null || !changeLayout) {
            // Skips the rebuild unless changeLayout is true, so repeated results keep the current
            // rows.
            return;
        }
        ll_layoutContent.removeAllViews();
        int groupCount = null == response.config_json ? 0 : response.config_json.size();
        // Only exactly two groups are accepted; any other count, zero included, shows the error
        // toast, and the content stays empty because the rows were already removed.
        if (groupCount == 2) {
            List<MineFragmentLayoutBean> mallCollections = response.config_json.get(0);
            List<MineFragmentLayoutBean> collections = response.config_json.get(1);
            /// 第一组为商城入口
            hasMall = !CommonUtils.isCollectionEmpty(mallCollections) && mallCollections.get(0) != null;
            CommonUtils.setViewVisibility(ll_mvMv_mall, hasMall ? View.VISIBLE : View.GONE);
            if (hasMall) {
                ll_mvMv_mall.setOnClickListener(myClickListener);
                // Tagging lets clickItem treat the mall entry like any menu row.
                ll_mvMv_mall.setTag(R.id.font_switch, mallCollections.get(0));
                mvMv_mall.setTopText(mallCollections.get(0).name);
                GlideApp.with(this).load(mallCollections.get(0).icon).into(mvMv_mall.getCiv_image());
            }
            int size = collections == null ? 0 : collections.size();
            MineFragmentLayoutBean itemsModule;
            /// 第二组为菜单项
            for (int j = 0; j < size; j++) {
                itemsModule = collections.get(j);
                /// 设置是否有邀请好友
                if (!TextUtils.isEmpty(itemsModule.url) && itemsModule.url.contains(getString(R.string.member_InviteFriendsActivity))) {
                    hasYaoQingHaoyou=true;
                }
                // Inflated with ll_layoutContent as parent but not attached, so the row gets the
                // container's layout params before addView.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.xsb_mine_item_mine_item, ll_layoutContent, false);
                ItemLayout il_layout = itemView.findViewById(R.id.il_layout);
                il_layout.setTextLeft(itemsModule.name);
                GlideApp.with(this).load(itemsModule.icon).into(CommonUtils.setViewVisibility(il_layout.getImgLeft(), View.VISIBLE));
                itemView.setTag(R.id.font_switch, itemsModule);
                itemView.setOnClickListener(myClickListener);
                ll_layoutContent.addView(itemView);
            }

            /// 只要有商城入口,就显示分割线
            CommonUtils.setViewVisibility(iv_MallLine,hasMall?View.VISIBLE:View.GONE);
            /// vip的左边图标的显示与隐藏会和一下两个条件相关-- 一个标识配置,一个是商城是否有入口
            if (xsb_mine_VipAndMallAlways_RightImg) {
                CommonUtils.setViewVisibility(iv_VipLeftImg,View.VISIBLE);
            } else {
                // With the flag off, the VIP left icon hides when a mall entry exists; with it on,
                // the icon always shows.
                CommonUtils.setViewVisibility(iv_VipLeftImg,hasMall?View.GONE:View.VISIBLE);
            }
            /// vip内容是否居中
            mvMv_vip.setCenter(!xsb_mine_VipAndMallAlways_RightImg && hasMall);

        } else {
            //接口返回数据错误
            ToastUtils.showToast(getActivity(), "接口返回数据错误");
        }
    }

    /**
     * 头部顶部导航栏中文本点击
     */
    @Override
    protected void onRightOneClick(View v) {
        // Settings opens with INTENT_LOGOUT, so any OK result from it clears the header as a
        // logout.
        NavigationUtils.openPage(MineFragment.this, getString(R.string.settings_path), INTENT_LOGOUT);
    }

    /**
     * 跳转个人主页操作
     */
    public void turnToUserCenter() {
        // Does nothing until account details fill rst; the invitation flag comes from the last
        // layout built.
        if (null == response || null == response.rst) return;
        Bundle bd = new Bundle();
        bd.putBoolean("invitation",hasYaoQingHaoyou);
        bd.putString("invitation_nickname", response.rst.ref_user_nick_name);
        bd.putString("invitation_code", response.rst.ref_user_code);
        // Also opened with INTENT_LOGOUT, so an OK result from the profile page is handled as a
        // logout.
        NavigationUtils.openPage(MineFragment.this, getString(R.string.xsb_mine_activity_MineInfoActivity),bd,INTENT_LOGOUT);
    }

    /**
     * 登录回调
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results change nothing, including a canceled login.
        if (resultCode != Activity.RESULT_OK) return;
        // 如果是从退出页面回来
        if(requestCode == INTENT_LOGOUT  || !XSBCoreApplication.getInstance().isLogin()){
            /// 如果不登录了
            if(response!=null) response.rst=null;
            initUserData();
            return;
        }
        if (!XSBCoreApplication.getInstance().isLogin()) return;
        switch (requestCode) {
            case TO_LOGIN_REQUEST_VIP:
                NavigationUtils.openPage(getActivity(), getString(R.string.member_MemberActivity));
                break;
            case TO_LOGIN_REQUEST:
                // Replays the stored item tap; clickItem now passes the login check and opens the
                // item.
                myClickListener.onClick(clickView);
                break;
            case TO_LOGIN_REQUEST_USER_CENTER:
                turnToUserCenter();
                break;
            case TO_LOGIN_REQUEST_COLLECTION:
                myClickListener.onClick(rtv_collection);
                break;
            case TO_LOGIN_REQUEST_COMMENT:
                myClickListener.onClick(rtv_comment);
                break;
            case TO_LOGIN_REQUEST_MESSAGE:
                myClickListener.onClick(fl_message);
                break;
            default:
                break;
        }
    }

    @Override
    public int isShowHomeFloatView() {
        return 3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume so login changes made on other pages show up here.
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when shown again after being hidden, since a fragment hide/show does not run
        // onResume.
        if(!hidden)getData();

    }
}
