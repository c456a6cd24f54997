/*
 * Runs the member-center screen: a list with a header, a points row and task rows, plus a sign-in
 * overlay that slides in over a blurred background. initView shows a loading view and asks the
 * presenter for member data; results come back through the MvpNetResult-annotated methods, matched
 * by request code: 1 for member data, 2 for sign-in, 3 for feature switches. Member data flows
 * through setData into setupRecyclerView, which builds typed rows and binds them through the
 * generate* methods. Tapping a sign-in task requests sign data; on success setSignLayout fills the
 * overlay, and show animates it in. hide animates it out and then re-requests member data. The
 * flags loadingSignData, doAnimation, noTask and inviteFriendsSwitch are shared between click
 * handlers, scroll handling, back handling and routing.
 */
package pribevan.com.xsb_vip.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telnetro.blur.BlurView;
import com.telnetro.recyclerview.adapter.MultiTypeAdapter;
import com.telnetro.recyclerview.adapter.MultiTypeData;
import com.telnetro.recyclerview.item.DataItem;
import com.telnetro.recyclerview.viewholder.ViewHolderForRecyclerView;
import com.tormenix.bean.AppSwitch;
import com.tormenix.utils.EventTracker;
import com.tormenix.utils.ShareUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;
import com.selrovel.glide.GlideApp;
import com.selrovel.glide.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pribevan.com.xsb_vip.R;

/**
 * The presenter type does the network work; its results arrive in the methods below whose
 * MvpNetResult annotations carry the matching netRequestCode.
 */
public class MemberActivity extends BaseActivity<com.tormenix.presenter.MemberPresenter> {
    @BindView(R.id.dateTv) TextView dateTv;
    @BindView(com.pribevan.main.R.layout.fragment_service) TextView dayTime;
    @BindView(R.id.day_detail) TextView day_detail;
    @BindView(R.layout.abc_screen_toolbar) TextView allow;
    @BindView(R.id.disallow) TextView disallow;
    @BindView(R.id.day) TextView day;
    @BindView(R.id.dayTime2) TextView dayTime2;
    @BindView(com.pribevan.main.R.layout.news_activity_news_live_channel) ImageView qrcode;
    @BindView(com.pribevan.main.R.layout.news_activity_newschannel) XRecyclerView recyclerView;
    @BindView(com.pribevan.main.R.layout.news_item_news_list_horizontal_layout) View signLayout;
    @BindView(com.pribevan.main.R.layout.news_item_news_detail_videoalbum_videomessage) ConstraintLayout sign;//签到区域
    @BindView(com.pribevan.main.R.layout.news_popupwindow_layout_news_search) View v1;
    @BindView(R.layout.design_navigation_item_subheader) View close;
    @BindView(com.pribevan.main.R.layout.news_share_itemlayout_vertical) View v2;
    @BindView(R.id.share) RoundTextView share;//分享

    @BindView(com.pribevan.main.R.layout.default_header) BlurView blurView;
    @BindView(R.id.loadingView) LoadingView loadingView;
    @BindView(com.pribevan.main.R.layout.news_activity_community_report_video) ConstraintLayout myTaskLayout;

    /**
     * Latest sign-in response, stored by signDataSuccess and read by processSignedData; it stays
     * null until the first successful sign-in call.
     */
    private com.tormenix.bean.SignedBean mSignedBean;
    /**
     * Set when a sign-in tap sends a request and cleared in both sign callbacks, so repeat taps
     * are ignored while a request is in flight.
     */
    private boolean loadingSignData;
    /**
     * Set by setupRecyclerView when the task list is empty. It turns the points row background
     * grey and turns off the pinned task header.
     */
    private boolean noTask;
    /**
     * Snapshot of the sign area, built on the first share tap and reused on later taps.
     */
    private Bitmap shareBitmap;
    /**
     * True while the show or hide animations run; onBackPressed ignores presses while it is set.
     */
    private boolean doAnimation;
    /**
     * Filled from appSwitchSuccess; route uses it to pick the destination for task type 7.
     */
    private boolean inviteFriendsSwitch;

    /**
     * Sets up the status bar first. With a presenter present, it also wires the loading view's
     * retry to fetch member data again, starts the spinner, and requests the QR image and the
     * member data.
     */
    @Override public void initView(com.tormenix.presenter.MemberPresenter presenter) {
        setStatusBar();
        if (presenter != null) {
            loadingView.setListener(new LoadingView.LoadingListener() {
                @Override public boolean reLoad(View view) {
                    presenter.getData();
                    return true;
                }
            });
            loadingView.startLoading();
            presenter.setQRImage(this);
            presenter.getData();
        }
        // Hides the divider under the title so the header background runs into the list.
        if (titleView != null) {
            titleView.getView_line().setVisibility(View.GONE);
        }

    }

    /**
     * Builds a MemberBean locally, without the network: grade 9 with 10 of 4000 sub-experience,
     * grade switch 1, and a list of task beans with mixed completion, frequency and experience
     * values.
     */
    private com.tormenix.bean.MemberBean fakeData() {
        com.tormenix.bean.MemberBean memberBean = new com.tormenix.bean.MemberBean();
        memberBean.rst = new com.tormenix.bean.MemberBean.RstBean();
        memberBean.rst.cur_grade = 9;
        memberBean.rst.nick_name = "阿木";
        memberBean.rst.cur_grade_name = "飞猪旅行";
        memberBean.rst.next_grade_name = "阿木旅行";
        memberBean.rst.cur_sub_experience = 10;
        memberBean.rst.total_sub_experience = 4000;
        memberBean.rst.grade_swtich = 1;
        memberBean.rst.user_task_list = new ArrayList<>();
        com.tormenix.bean.MemberBean.RstBean.UserTaskListBean userTaskListBean = new com.tormenix.bean.MemberBean.RstBean.UserTaskListBean();
        userTaskListBean.name = "任务名字";
        userTaskListBean.completed = 0;
        userTaskListBean.experience = 100;
        userTaskListBean.finish_times = 2;
        userTaskListBean.frequency = 4;
        userTaskListBean.integral = 20;
        userTaskListBean.member_task_type = 1;

        com.tormenix.bean.MemberBean.RstBean.UserTaskListBean userTaskListBean1 = new com.tormenix.bean.MemberBean.RstBean.UserTaskListBean();
        userTaskListBean1.name = "任务名字2";
        userTaskListBean1.completed = 1;
        userTaskListBean1.experience = 200;
        userTaskListBean1.finish_times = 1;
        userTaskListBean1.frequency = 3;
        userTaskListBean1.integral = 20;

        com.tormenix.bean.MemberBean.RstBean.UserTaskListBean userTaskListBean2 = new com.tormenix.bean.MemberBean.RstBean.UserTaskListBean();
        userTaskListBean2.name = "任务名字3";
        userTaskListBean2.completed = 0;
        userTaskListBean2.experience = 100;
        userTaskListBean2.finish_times = 0;
        userTaskListBean2.frequency = 4;
        userTaskListBean2.integral = 20;

        com.tormenix.bean.MemberBean.RstBean.UserTaskListBean userTaskListBean3 = new com.tormenix.bean.MemberBean.RstBean.UserTaskListBean();
        userTaskListBean3.name = "每日签到";
        userTaskListBean3.completed = 0;
        userTaskListBean3.experience = 100;
        userTaskListBean3.finish_times = 2;
        userTaskListBean3.frequency = 4;
        userTaskListBean3.integral = 20;


        com.tormenix.bean.MemberBean.RstBean.UserTaskListBean userTaskListBean4 = new com.tormenix.bean.MemberBean.RstBean.UserTaskListBean();
        userTaskListBean4.name = "签到";
        userTaskListBean4.completed = 0;
        userTaskListBean4.experience = 30;
        userTaskListBean4.finish_times = 2;
        userTaskListBean4.frequency = 2;
        userTaskListBean4.integral = 20;


        com.tormenix.bean.MemberBean.RstBean.UserTaskListBean userTaskListBean5 = new com.tormenix.bean.MemberBean.RstBean.UserTaskListBean();
        userTaskListBean5.name = "签到";
        userTaskListBean5.completed = 0;
        userTaskListBean5.experience = 30;
        userTaskListBean5.finish_times = 2;
        userTaskListBean5.frequency = 2;
        userTaskListBean5.integral = 20;

        com.tormenix.bean.MemberBean.RstBean.UserTaskListBean userTaskListBean6 = new com.tormenix.bean.MemberBean.RstBean.UserTaskListBean();
        userTaskListBean6.name = "签到";
        userTaskListBean6.completed = 0;
        userTaskListBean6.experience = 30;
        userTaskListBean6.finish_times = 2;
        userTaskListBean6.frequency = 2;
        userTaskListBean6.integral = 20;
        memberBean.rst.user_task_list.add(userTaskListBean);
        memberBean.rst.user_task_list.add(userTaskListBean1);
        memberBean.rst.user_task_list.add(userTaskListBean2);
        memberBean.rst.user_task_list.add(userTaskListBean3);
        memberBean.rst.user_task_list.add(userTaskListBean4);
        memberBean.rst.user_task_list.add(userTaskListBean5);
        memberBean.rst.user_task_list.add(userTaskListBean6);

        memberBean.rst.user_task_list.add(userTaskListBean6);
        memberBean.rst.user_task_list.add(userTaskListBean6);
        memberBean.rst.user_task_list.add(userTaskListBean6);
        memberBean.rst.user_task_list.add(userTaskListBean6);
        memberBean.rst.user_task_list.add(userTaskListBean6);
        return memberBean;
    }

    /**
     * The window flags let content lay out under the status bar, and the title view gets the
     * member header background so the two blend.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 16) {//设置沉浸式状态栏
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//全屏显示
        }
        titleView.setBackgroundResource(R.drawable.member_head_bg);
    }

    /**
     * Builds the rows in a fixed order: head, then points, then either a "my task" marker followed
     * by one row per task, or a single empty row. Each row uses its layout id as its view type,
     * and the adapter callbacks compare viewType against those same ids.
     */
    private void setupRecyclerView(com.tormenix.bean.MemberBean memberBean) {
        if (memberBean == null) {//没有数据直接return 不刷新列表
            return;
        }
        MultiTypeData.Builder addFactory = new MultiTypeData.Builder();
        MultiTypeData model = addFactory.build();

        if (memberBean.getHead() != null) {
            DataItem head = new DataItem(R.layout.member_item_head, memberBean.getHead());
            model.add(head);
        }

        if (memberBean.getPointType() != null) {
            DataItem point = new DataItem(R.layout.member_item_point, memberBean.getPointType());
            model.add(point);
        }

        // getItemTasks is dereferenced directly, so it must return a non-null list.
        if (!memberBean.getItemTasks().isEmpty()) {
            DataItem myTask = new DataItem(R.layout.member_item_mytask, new MyTaskItem());
            model.add(myTask);

            for (com.tormenix.bean.MemberBean.RstBean.UserTaskListBean itemTask : memberBean.getItemTasks()) {
                DataItem taskItemType = new DataItem(R.layout.member_item_task, itemTask);
                model.add(taskItemType);
            }
        } else {
            // This is set before the adapter binds, so generateShoppingPoint already sees it when
            // it picks the points-row background.
            noTask = true;
            DataItem taskEmpty = new DataItem(R.layout.member_item_task_empty, "empty");
            model.add(taskEmpty);
        }


        if (model.isEmpty()) return;

        // Pull-to-refresh and load-more are turned off because the list is rebuilt as a whole from
        // each member response.
        recyclerView.setFlashEnable(false).setLoadMoreEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MultiTypeAdapter(model) {
            // initComponent runs when a holder is created, so click listeners are attached once
            // per holder and not again on every bind.
            @Override protected void initComponent(final ViewHolderForRecyclerView holder, @NonNull ViewGroup viewGroup, final int viewType) {
                if (viewType == R.layout.member_item_point) {
                    setPointClick(holder);
                } else if (viewType == R.layout.member_item_task) {
                    setTaskItemClick(holder);
                }
            }

            // Dispatches on the runtime type of the row data. The marker row is tagged "myTask" so
            // the scroll listener can find it with findViewWithTag.
            @Override protected void onBindView(final ViewHolderForRecyclerView holder, DataItem info, int viewType, int pos) {
                Object data = info.getData();
                if (data instanceof com.tormenix.bean.MemberBean.Head) {
                    generateHead(holder, data);
                } else if (data instanceof com.tormenix.bean.MemberBean.ShoppingPoint) {
                    generateShoppingPoint(holder, data);
                } else if (data instanceof com.tormenix.bean.MemberBean.RstBean.UserTaskListBean) {
                    generateTaskItem(holder, data);
                } else if ("empty".equals(data)) {
                    Log.e("kiwi", "empty");
                } else if (data instanceof MyTaskItem) {
                    holder.getRootView().setTag("myTask");
                }
            }

            @Override protected int offset() {
                return 1;
            }
        }, false);
        // Attaches the scroll listener that keeps the floating task header in step with the marker
        // row.
        setPinnedEffect();
    }

    /**
     * The name and point views share one listener: it logs a tracking event and opens the
     * point-detail screen. The hall view opens the point shop, but only for type 1.
     */
    private void setPointClick(final ViewHolderForRecyclerView holder) {
        ViewHolderForRecyclerView.OnViewClickListener pointDetailListener = new ViewHolderForRecyclerView.OnViewClickListener() {
            @Override public void onViewClick(View view, final DataItem o, final int position) {
                Log.e("kiwi", "积分明细");
                Map<String, String> trackMap = new HashMap<>();
                trackMap.put("se_name", "点击我的积分tab");
                trackMap.put("sm_event_code", "800030");
                trackMap.put("ce_event_code", "AppTabClick");
                trackMap.put("page_type", "会员中心");
                trackMap.put("clickTabName", "我的积分");
                EventTracker.trackEvent(trackMap);
                JumpUtils.activityJump(MemberActivity.this, R.string.member_PointDetailActivity);
            }
        };
        holder.setViewClickListener(R.id.name, pointDetailListener);
        holder.setViewClickListener(R.id.point, pointDetailListener);
        holder.setViewClickListener(R.id.hall, new ViewHolderForRecyclerView.OnViewClickListener() {
            // The row's data is read from the clicked DataItem at click time, not captured at
            // creation, so recycled holders act on their current data.
            @Override public void onViewClick(View view, final DataItem o, final int position) {
                //判断是哪个积分项
                com.tormenix.bean.MemberBean.ShoppingPoint item = (com.tormenix.bean.MemberBean.ShoppingPoint) o.getData();
                if (item.type == 1) {
                    Log.e("kiwi", "onClick!!!");
                    Map<String, String> trackMap = new HashMap<>();
                    trackMap.put("se_name", "点击积分商城tab");
                    trackMap.put("sm_event_code", "800031");
                    trackMap.put("ce_event_code", "AppTabClick");
                    trackMap.put("page_type", "会员中心");
                    trackMap.put("clickTabName", "积分商城");
                    EventTracker.trackEvent(trackMap);
                    //跳积分商城
                    Session session = XSBCoreApplication.getInstance().getSessionId();
                    // With a session id, the shop path is formatted with that id and the value 1
                    // and then appended to the base URL. Without one, the raw unformatted resource
                    // string is appended instead.
                    if (session != null && !TextUtils.isEmpty(session.id)) {
                        String pathWithId = String.format(getString(R.string.member_point_shop), session.id, 1);
                        JumpUtils.activityJump(MemberActivity.this, XSBCoreApplication.getInstance().getBaseUrl() + pathWithId, JumpUtils.getToWebBundle(getString(R.string.member_point_shop_name),"1"));
                    } else {
                        JumpUtils.activityJump(MemberActivity.this, XSBCoreApplication.getInstance().getBaseUrl() + getString(R.string.member_point_shop), JumpUtils.getToWebBundle(getString(R.string.member_point_shop_name),"1"));
                    }
                } else if (item.type == 2) {
                    Log.e("kiwi", "null");
                }
            }
        });
    }

    /**
     * Binds the head row. Grade switch 0 hides the grade name and the detail block. Switch 1 shows
     * the name when it is non-empty, puts the explain icon on the title bar, and fills in the
     * level labels and the experience bar.
     */
    private void generateHead(ViewHolderForRecyclerView holder, Object data) {
        final com.tormenix.bean.MemberBean.Head head = (com.tormenix.bean.MemberBean.Head) data;
        ImageView icon = (ImageView) holder.getView(R.id.icon);
        // The request builder is null-checked before use; when it is null the avatar view is left
        // as it is.
        ImageRequestBuilder<Drawable> drawableImageRequestBuilder = GlideApp.with(this).load(head.image_url);
        if (drawableImageRequestBuilder != null) {
            drawableImageRequestBuilder.placeholder(R.mipmap.personalpage_personalimage_default).error(R.mipmap.personalpage_personalimage_default).into(icon);
        }
        holder.setText(R.id.nickName, head.nick_name);
        if (TextUtils.isEmpty(head.cur_grade_name) || head.grade_swtich == 0) {
            holder.getView(R.id.name).setVisibility(View.GONE);
        } else if (head.grade_swtich == 1) {
            holder.getView(R.id.name).setVisibility(View.VISIBLE);
            holder.setText(R.id.name, head.cur_grade_name);
        }
        if (head.grade_swtich == 1) {
            titleView.setRightOneImge(R.mipmap.membercenterpage_navigation_icon_explain);
        }
        holder.getView(R.id.detail).setVisibility(head.grade_swtich == 0 ? View.GONE : View.VISIBLE);
        // Not at full level: with cur_grade 9, level1 reads "L.9" and level2 reads "L.10". With 10
        // of 4000 sub-experience, the description asks for 4000 - 10 = 3990 more.
        if (head.grade_swtich == 1 && head.is_full_level == 0) {
            holder.setText(R.id.level1, "L." + head.cur_grade);
            holder.setText(R.id.level2, "L." + (head.cur_grade + 1));
            String desc = String.format(Locale.CHINA, "再赚%d经验达到•%s•", head.total_sub_experience - head.cur_sub_experience, head.next_grade_name);
            holder.setText(R.id.desc, desc);
            setExpBar(holder, head);
        } else if (head.grade_swtich == 1 && head.is_full_level == 1) {
            holder.setText(R.id.level1, "L." + head.cur_grade);
            holder.getView(R.id.level2).setVisibility(View.GONE);
            holder.getView(R.id.desc).setVisibility(View.GONE);
            setExpBar(holder, head);

        } else if (head.grade_swtich == 0) {
            holder.getView(R.id.detail).setVisibility(View.GONE);
        }
    }


    /**
     * Type 1 and type 2 points get different hall labels. The point value is formatted by the
     * presenter. The background turns grey when there are no tasks, so the points row matches the
     * empty-task row below it.
     */
    private void generateShoppingPoint(ViewHolderForRecyclerView holder, Object data) {
        com.tormenix.bean.MemberBean.ShoppingPoint item = (com.tormenix.bean.MemberBean.ShoppingPoint) data;
        if (item.type == 1) {
            holder.setText(R.id.hall, "积分商城");
        } else if (item.type == 2) {
            holder.setText(R.id.hall, "继续加油");
        }
        holder.setText(R.id.point, presenter.transformPoint(item.point));
        int bgColor = noTask ? Color.parseColor("#efefef") : Color.WHITE;
        holder.getView(R.id.bgColor).setBackgroundColor(bgColor);
    }

    /**
     * Binds one task row. With finish_times 2 and frequency 4, times reads "2/4". A completed task
     * turns the count gold, shows the done label, and gets a translucent status background; the
     * background colour's alpha byte is 0x33.
     */
    private void generateTaskItem(ViewHolderForRecyclerView holder, Object data) {
        com.tormenix.bean.MemberBean.RstBean.UserTaskListBean item = (com.tormenix.bean.MemberBean.RstBean.UserTaskListBean) data;
        holder.setText(R.id.tv_title, item.name);
        holder.setText(R.id.times, item.finish_times + "/" + item.frequency);
        holder.setTextViewColor(R.id.times, Color.parseColor(item.completed == 1 ? "#DDC172" : "#2E353C"));
        holder.setText(R.id.exp, "经验值+" + item.experience);
        holder.setText(R.id.point, "积分+" + item.integral);
        // Type 1 tasks are sign-in tasks and show the sign-in label until completed; every other
        // type shows the go-complete label.
        String status = item.member_task_type == 1 ? (item.completed == 1 ? "已完成" : "签到") : (item.completed == 1 ? "已完成" : "去完成");
        int bgColor = item.completed == 1 ? Color.parseColor("#33DDC172") : Color.parseColor("#DDC172");
        int textColor = item.completed == 1 ? Color.parseColor("#DDC172") : Color.parseColor("#876300");
        holder.setText(R.id.status, status);
        ((RoundTextView) holder.getView(R.id.status)).setRoundBg(bgColor);
        holder.setTextViewColor(R.id.status, textColor);
    }

    /**
     * For a sign-in task, the tap requests sign data even when the task is already completed, so
     * the overlay can be shown again; the tracking event is sent only for an incomplete task. For
     * other types, a completed task ignores the tap; otherwise the tap is tracked with the task's
     * name and id and then routed.
     */
    private void setTaskItemClick(ViewHolderForRecyclerView viewCacheHolder) {
        viewCacheHolder.setViewClickListener(R.id.status, new ViewHolderForRecyclerView.OnViewClickListener() {
            @Override public void onViewClick(View view, DataItem o, int position) {
                com.tormenix.bean.MemberBean.RstBean.UserTaskListBean item = (com.tormenix.bean.MemberBean.RstBean.UserTaskListBean) o.getData();
                if (item.member_task_type == 1) {//签到
                    if (loadingSignData) return;//正在签到
                    // The flag is raised before the request goes out, so a second tap before
                    // signDataSuccess or signDataFail clears it returns early.
                    loadingSignData = true;
                    Log.e("kiwi", "弹个动画");
                    if (item.completed != 1) {
                        Map<String, String> trackMap = new HashMap<>();
                        trackMap.put("se_name", "点击“签到”；签到成功");
                        trackMap.put("sm_event_code", "800032");
                        trackMap.put("ce_event_code", "AppTabClick");
                        trackMap.put("page_type", "会员中心");
                        trackMap.put("clickTabName", "签到");
                        EventTracker.trackEvent(trackMap);
                    }
                    if (presenter != null) {
                        presenter.getSignData();
                    }
                } else {
                    if (item.completed == 1) return;
                    //统计
                    Map<String, String> trackMap = new HashMap<>();
                    trackMap.put("se_name", "点击“去完成”");
                    trackMap.put("sm_event_code", "800033");
                    trackMap.put("ce_event_code", "AppTabClick");
                    trackMap.put("page_type", "会员中心");
                    trackMap.put("clickTabName", "去完成");
                    trackMap.put("taskName", item.name);
                    trackMap.put("taskID", item.id + "");
                    EventTracker.trackEvent(trackMap);
                    route(item.member_task_type);
                }
            }
        });
    }


    /**
     * Maps a task type to a screen. Types 2 to 5 and 9 use the default path. Types 6 and 10 use
     * their own paths. Type 7 goes to the invite screen only when inviteFriendsSwitch is set, and
     * to the default path otherwise. Type 8 opens registration, 11 messages, and 12 avatar
     * editing. Type 1 and any unlisted type return without navigating.
     */
    private void route(int member_task_type) {
        int pathRes = R.string.member_main_activity_path_withParams1;
        switch (member_task_type) {
            case 1://签到
                return;
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            case 6:
                pathRes = R.string.member_main_activity_path_withParams2;
                break;
            case 7://邀新
                pathRes = inviteFriendsSwitch? R.string.member_InviteFriendsActivity:R.string.member_main_activity_path_withParams1;
                break;
            case 8://注册
                pathRes = R.string.member_register;
                break;
            case 9:
                pathRes = R.string.member_main_activity_path_withParams1;
                break;
            case 10:
                pathRes = R.string.member_main_activity_path_withParams3;
                break;
            case 11:
                pathRes = R.string.xsb_mine_activity_MineMessageActivity;
                break;
            case 12://头像编辑
                pathRes = R.string.xsb_mine_activity_MineEditAvatarActivity;
                break;
            default:
                return;
        }
        JumpUtils.activityJump(this, pathRes);
    }

    /**
     * The fill ratio is cur_sub_experience divided by total_sub_experience, in float; for example
     * 10 of 4000 gives 0.0025.
     */
    private void setExpBar(final ViewHolderForRecyclerView holderHelper, final com.tormenix.bean.MemberBean.Head head) {
        final float expRatio = head.is_full_level == 1 ? 1 : (head.cur_sub_experience * 1.0f / head.total_sub_experience);//满级直接占满
        holderHelper.getView(R.id.index).setVisibility(head.is_full_level == 1 ? View.GONE : View.VISIBLE);
        // The bar width is the ratio times the guide view's width, read after layout. A 600 px
        // guide at 0.0025 gives 1.5, which truncates to 1.
        holderHelper.getRootView().post(new Runnable() {//post后才能拿到宽度
            @Override public void run() {
                holderHelper.setText(R.id.expValue, head.cur_sub_experience + "");
                View guideView = holderHelper.getView(R.id.v1);
                int width = guideView.getWidth();
                Log.e("kiwi", "width==" + width);
                final float toWidth = expRatio * width;
                View expBar = holderHelper.getView(R.id.expBar);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) expBar.getLayoutParams();
                // The floor of 1 keeps the width from becoming 0, which a ConstraintLayout treats
                // as match-constraint and would stretch the bar.
                params.width = toWidth <= 1 ? 1 : (int) toWidth;//最小宽度为1
                expBar.setLayoutParams(params);
            }
        });
    }


    /**
     * The floating myTaskLayout is hidden while the in-list marker row sits below the top of the
     * list. It is shown once the marker's top reaches 0 or less, or once the marker has scrolled
     * out of view and findViewWithTag returns null.
     */
    private void setPinnedEffect() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //没有任务时不显示
                if (noTask) return;
                View myTask = recyclerView.findViewWithTag("myTask");
                if (myTask != null) {
                    int top = myTask.getTop();
                    myTaskLayout.setVisibility(top > 0 ? View.GONE : View.VISIBLE);
                } else {
                    Log.e("kiwi", "移除屏幕也算到顶了");
                    myTaskLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Runs after each successful sign-in response. Close is tinted white and triggers hide; share
     * captures the sign area and opens the share dialog. The overlay is then filled from
     * mSignedBean, and the blur and slide-in start.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setSignLayout() {
        ShareUtils.tintDrawable(close, R.mipmap.app_navigation_icon_close_dark, Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hide();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Log.e("kiwi", "onClick!!!");
                if (shareBitmap == null) {
                    // The bitmap is as wide as v1 and as tall as v1 plus v2. Translating the
                    // canvas by v1's negative left and top puts v1's top-left corner at the bitmap
                    // origin before sign draws itself.
                    shareBitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight() + v2.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas cs = new Canvas(shareBitmap);
                    //将会将其在原有的基础上移动一段距离（负数表示向左或向上，正数表示向右或向下）。
                    cs.translate(-v1.getLeft(), -v1.getTop());
                    sign.draw(cs);
                }
                ShareUtils.showShareDialog(MemberActivity.this, shareBitmap);
            }
        });
        processSignedData();
        animateSignLayout();
    }

    /**
     * show is called from the blur view's render callback, so the overlay only slides in once the
     * blurred background has been rendered.
     */
    private void animateSignLayout() {
        //截屏做高斯模糊
        blurView.addRenderListener(new BlurView.RenderListener() {
            @Override public void onRender() {
                Log.e("kiwi", "show起来");
                show();
            }
        }).visible();
    }

    /**
     * The sign area and the share button start one screen-height below their places and animate
     * back to 0 with overshoot. The share button starts 100 ms later, so it finishes last, at 1100
     * ms, and its end clears doAnimation. The blur fades in from 0 to 1 over the same second.
     */
    private void show() {
        doAnimation = true;
        blurView.setVisibility(View.VISIBLE);
        signLayout.setVisibility(View.VISIBLE);
        //屏幕高度
        float shareY = getScreenHeight();
        //签到区域动画
        float offset = 0f;
        sign.setTranslationY(shareY);
        ObjectAnimator signAnimator = ObjectAnimator.ofFloat(sign, "translationY", new float[]{offset});
        signAnimator.setDuration(1000);
        signAnimator.setInterpolator(new OvershootInterpolator(1.5f));
        signAnimator.start();

        //分享区域动画
        share.setTranslationY(shareY);
        ObjectAnimator shareAnimator = ObjectAnimator.ofFloat(share, "translationY", new float[]{offset});
        shareAnimator.setDuration(1000);
        shareAnimator.setStartDelay(100);
        shareAnimator.setInterpolator(new OvershootInterpolator(1f));
        shareAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animator) {
                doAnimation = false;
            }
        });
        shareAnimator.start();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(blurView, "alpha", new float[]{0, 1});
        alphaAnimator.setDuration(1000);
        alphaAnimator.start();

    }

    /**
     * Reverses show. Both views move down by one screen height. The sign animation has the 100 ms
     * delay, so its end clears doAnimation. When the blur fade-out ends, the overlay and blur are
     * hidden and member data is fetched again, so the list reflects the sign-in.
     */
    private void hide() {
        doAnimation = true;
        //签到框动画
        int screenHeight = getScreenHeight();
        float offset = 0f;
        float targetY = offset + screenHeight;
        ObjectAnimator signAnimator = ObjectAnimator.ofFloat(sign, "translationY", new float[]{targetY});
        signAnimator.setStartDelay(100);
        signAnimator.setDuration(1000);
        signAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                doAnimation = false;
            }
        });
        signAnimator.start();

        ObjectAnimator shareAnimator = ObjectAnimator.ofFloat(share, "translationY", new float[]{targetY});
        shareAnimator.setDuration(1000);
        shareAnimator.start();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(blurView, "alpha", new float[]{offset});
        alphaAnimator.setDuration(1000);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {//动画执行完毕才需要做后面的处理
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                signLayout.setVisibility(View.GONE);
                blurView.setVisibility(View.GONE);

                if (presenter != null) {
                    presenter.getData();//签完到再次请求会员信息
                }
            }
        });
        alphaAnimator.start();
    }


    /**
     * Returns 0 when no WindowManager is available; in that case show and hide use a zero offset
     * and the views do not slide.
     */
    private int getScreenHeight() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return 0;
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int height = defaultDisplay.getHeight();
        return height;
    }


    /**
     * Fills the overlay from mSignedBean and returns early when the bean or its signCommonInfo is
     * missing. Any exception along the way, such as a null string or list, is caught and logged.
     * Views set before the failure keep their new text, and later views keep their old text.
     */
    private void processSignedData() {
        try {
            if (mSignedBean == null) return;
            if (mSignedBean.signCommonInfo == null) return;
            //---天数
            day.setText("" + mSignedBean.serialdays + "");
            day_detail.setText("经验值+" + mSignedBean.signExperience + " " + "积分+" + mSignedBean.signIntegral);
            //---节日信息
            com.tormenix.bean.SignedBean.SignCommonInfoBean signCommonInfo = mSignedBean.signCommonInfo;
            // The date is cut just after its first 月 character when one exists. The weekday is
            // then appended, and the holiday too when it is non-empty.
            String date = signCommonInfo.date;
            int monthIndex = date.indexOf("月");
            if (monthIndex != -1) {
                date = date.substring(0, monthIndex + 1);
            }
            date += " " + signCommonInfo.weekday;
            if (!TextUtils.isEmpty(signCommonInfo.holiday)) {
                date += " " + signCommonInfo.holiday;
            }
            dayTime.setText(date);
            //农历
            String lunar = "";
            String lunar_year = signCommonInfo.lunar_year;
            int yearIndex = lunar_year.indexOf("年");
            if (yearIndex == -1) {
                lunar = "[ 农历 " + lunar_year;
            } else {
                lunar = "[ 农历 " + lunar_year.substring(0, yearIndex);
            }
            String animals_year = signCommonInfo.animals_year;
            int index = animals_year.indexOf("年");
            if (index == -1) {
                lunar += "(" + animals_year + ")年";
            } else {
                lunar += "(" + animals_year.substring(0, index) + ")年";
            }
            lunar += " " + signCommonInfo.lunar + " ";
            lunar += "]";
            dayTime2.setText(lunar);
            //公历
            dateTv.setText(signCommonInfo.day);
            // Each list entry is followed by a space. An empty list leaves the builder empty, and
            // "无" is shown instead.
            StringBuilder allowSb = new StringBuilder();
            List<String> suits = signCommonInfo.suits;
            for (int i = 0; i < suits.size(); ++i) {
                allowSb.append(suits.get(i)).append(" ");
            }
            allow.setText(allowSb.length() == 0 ? "无" : allowSb.toString());

            List<String> avoids = signCommonInfo.avoids;
            StringBuilder avoidSb = new StringBuilder();
            for (int i = 0; i < avoids.size(); ++i) {
                avoidSb.append(avoids.get(i)).append(" ");
            }
            disallow.setText(avoidSb.length() == 0 ? "无" : avoidSb.toString());
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            Log.e("kiwi", "崩溃");
        }
    }

    /**
     * Returns without touching the list when rst is null. The grade URL is captured now, so the
     * title button opens the page from the latest response.
     */
    private void setData(com.tormenix.bean.MemberBean memberBean) {
        if (memberBean.rst == null) return;
        final String gradeUrl = memberBean.rst.grade_h5_url;
        titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override public void onRightClick(View view, int position) {
                Log.e("kiwi", "onRightClick");
                Map<String, String> trackMap = new HashMap<>();
                trackMap.put("se_name", "点击“？”进入等级详情");
                trackMap.put("sm_event_code", "800029");
                trackMap.put("ce_event_code", "AppTabClick");
                trackMap.put("page_type", "会员中心");
                trackMap.put("clickTabName", "等级跳转");
                EventTracker.trackEvent(trackMap);
                JumpUtils.activityJump(MemberActivity.this, gradeUrl, JumpUtils.getToWebBundle(getString(R.string.member_level_detail), "1"));
            }
        });
        setupRecyclerView(memberBean);
    }


//-- 接口调用

    @MvpNetResult(netRequestCode = 1) public void memberDataSuccess(com.tormenix.bean.MemberBean memberBean) {
        // Handles request code 1: stops the spinner, then binds the response.
        Log.e("kiwi", "memberData==" + memberBean);
        loadingView.stopLoading();
        setData(memberBean);
    }

    /**
     * The error image and message depend on whether the network is reachable. Codes 50500 and
     * 50201 also close the screen.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1) public void memberDataFail(String msg, int code) {
        Log.e("kiwi", "msg==" + msg + " code==" + code);
        boolean netAvailable = NetworkUtils.isNetworkAvailable(this);
        loadingView.stopLoadingError(netAvailable ? R.mipmap.defaultpage_load : R.mipmap.defaultpage_network, getString(netAvailable ? R.string.xsb_core_net_timeOut : R.string.xsb_core_net_noNet), true);
        if (code == 50500 || code == 50201) {
            finish();
        }
    }

    /**
     * Handles request code 2: re-enables sign-in taps and stores the response before setSignLayout
     * reads it.
     */
    @MvpNetResult(netRequestCode = 2) public void signDataSuccess(com.tormenix.bean.SignedBean signedBean) {
        Log.e("kiwi", "signDataSuccess signedBean==" + signedBean);
        loadingSignData = false;
        mSignedBean = signedBean;
        setSignLayout();
    }

    /**
     * Clears the in-flight flag so the user can retry. Only codes 52008, 52005 and 52006 show
     * their message; other failures are silent.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 2) public void signDataFail(String msg, int code) {
        Log.e("kiwi", "signDataFail msg==" + msg);
        loadingSignData = false;
        if (code == 52008 || code == 52005 || code == 52006) {
            ToastUtils.showToast(this, msg);
        }
    }


    /**
     * Handles request code 3. A missing response or missing app_feature leaves inviteFriendsSwitch
     * unchanged.
     */
    @MvpNetResult(netRequestCode = 3) public void appSwitchSuccess(AppSwitch appSwitch) {
        Log.e("kiwi", "appSwitchSuccess appSwitch==" + appSwitch);
        if (appSwitch == null) return;
        if (appSwitch.app_feature == null) return;
        inviteFriendsSwitch = appSwitch.app_feature.yqhyxz;
    }

    /**
     * Back is swallowed while an animation runs. While the overlay is visible, back hides it
     * instead of leaving the screen.
     */
    @Override public void onBackPressed() {
        if (doAnimation) return;
        if (signLayout.isShown()) {
            hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stops the loading view before the activity is torn down.
     */
    @Override protected void onDestroy() {
        loadingView.stopLoading();
        super.onDestroy();
    }

    /**
     * Public setter that puts the given bitmap into the qrcode image view.
     */
    public void setQrCode(Bitmap qrCode) {
        qrcode.setImageBitmap(qrCode);
    }

    /**
     * Empty marker type: onBindView recognises the task-header row by instanceof and tags its root
     * view for setPinnedEffect.
     */
    private class MyTaskItem {
    }
}
