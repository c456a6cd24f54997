package com.pribevan.xsb_mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineEditAvatarActivity;
import com.pribevan.xsb_mine.activity.MineEditInfoActivity;
import com.pribevan.xsb_mine.activity.MineInfoActivity;
import com.pribevan.xsb_mine.fragment.MineFragment;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private final LoginTestSupport app = new LoginTestSupport();

    /** the tab's host, a BaseActivity as MainActivity is */
    public static class Host extends com.pribevan.mvp.BaseActivity<com.pribevan.mvp.presenter.IBasePresenter> {
        @Override
        public void initView(com.pribevan.mvp.presenter.IBasePresenter presenter) {
        }
    }

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void loggedOutTheTabAsksForALoginAndLoggedInShowsTheAccountWithItsMenu() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MineFragment mine = tab(host);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        mine.getView().findViewById(R.id.iv_avatar).performClick();
        assertEquals("/loginregister/login", next(host).getData().getPath());

        registerOnThePassport("13800000061");
        app.signIn("13800000061");
        Host again = Robolectric.buildActivity(Host.class).setup().get();
        MineFragment signedIn = tab(again);
        await(() -> menu(signedIn).getChildCount() == 10);
        String name = XSBCoreApplication.getInstance().getAccount().nick_name;
        await(() -> name.equals(text(signedIn.getView(), R.id.rtv_nickName)));
        await(() -> "新手 | 积分 100".equals(text(signedIn.getView(), R.id.rtv_msg)));
        assertEquals("积分商城", text(signedIn.getView().findViewById(R.id.mvMv_mall), R.id.tv_top));

        // a menu item opens its route; the avatar opens the personal info
        View comments = menu(signedIn).getChildAt(1);
        assertEquals("我的评论", text(comments, R.id.rtv_itemLayout_title));
        while (next(again) != null) {
            // the login's own screens, started earlier
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        comments.performClick();
        assertEquals("/mine/comment", next(again).getData().getPath());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        signedIn.getView().findViewById(R.id.ll_mvMv_mall).performClick();
        Intent mall = next(again);
        assertTrue(String.valueOf(mall), mall.getDataString().startsWith(StubServer.fileUrl("h5/mall.html")));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        signedIn.getView().findViewById(R.id.iv_avatar).performClick();
        assertEquals("/mine/info", next(again).getData().getPath());
    }

    @Test
    public void theNicknameAndTheSystemAvatarAreSavedAndAnEmptyNameIsRefused() {
        registerOnThePassport("13800000062");
        app.signIn("13800000062");
        MineInfoActivity info = app.open(MineInfoActivity.class, app.route("/mine/info", null));
        await(() -> StubServer.lastRequest("user_mumber/account_detail") != null && !text(info.findViewById(R.id.item_nickname), R.id.rtv_itemLayout_subTitle).isEmpty());

        click(info, R.id.item_nickname);
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        MineEditInfoActivity nickname = app.open(MineEditInfoActivity.class, new Intent(edit.intent));
        type(nickname, R.id.et_content, "");
        StubServer.Request nameBefore = StubServer.lastRequest("account/update_nick_name");
        click(nickname, com.pribevan.mvp.R.id.tv_right_one);
        assertEquals(nickname.getString(R.string.xsb_mine_info_nickname_empty), toast());
        assertSame(nameBefore, StubServer.lastRequest("account/update_nick_name"));
        type(nickname, R.id.et_content, "新闻迷");
        click(nickname, com.pribevan.mvp.R.id.tv_right_one);
        await(nickname::isFinishing);
        assertEquals("新闻迷", StubServer.lastRequest("account/update_nick_name").param("nick_name"));
        shadowOf(info).receiveResult(edit.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        await(() -> "新闻迷".equals(text(info.findViewById(R.id.item_nickname), R.id.rtv_itemLayout_subTitle)));

        // a system avatar, the third choice of the avatar's menu
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.rl_avatar);
        choose(2);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("/mine/edit_avatar", pick.intent.getData().getPath());
        MineEditAvatarActivity avatars = app.open(MineEditAvatarActivity.class, new Intent(pick.intent));
        RecyclerView list = avatars.findViewById(R.id.rv_avatar);
        await(() -> list.getAdapter() != null && list.getChildCount() == 6);
        list.getChildAt(2).performClick();
        click(avatars, com.pribevan.mvp.R.id.tv_right_one);
        await(avatars::isFinishing);
        assertEquals("3", StubServer.lastRequest("account/update_portrait").param("id"));
        assertEquals(StubServer.fileUrl("news/img/p12.png"), XSBCoreApplication.getInstance().getAccount().image_url);

        // the account's details open from here
        click(info, R.id.item_account);
        assertEquals("/loginregister/account_info", shadowOf(info).getNextStartedActivityForResult().intent.getData().getPath());

        // logging out, after a confirmation
        click(info, R.id.btn_logout);
        dialogClick(com.pribevan.view.R.id.tv_right);
        await(() -> !XSBCoreApplication.getInstance().isLogin());
    }

    /** the item at the position of the avatar's menu (an XSBBottomDialog) */
    static void choose(int position) {
        View decor = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        ((ViewGroup) decor.findViewById(com.pribevan.view.R.id.rlv_content)).getChildAt(position).performClick();
    }

    @Test
    public void anInviteCodeIsCheckedByTheServerAndAnEmptyOneIsNotSent() {
        registerOnThePassport("13800000064");
        app.signIn("13800000064");
        MineInfoActivity info = app.open(MineInfoActivity.class, app.route("/mine/info", null));
        await(() -> StubServer.lastRequest("zbtxz/first_login") != null && info.findViewById(R.id.item_invitation).isShown());
        click(info, R.id.item_invitation);
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        MineEditInfoActivity invitation = app.open(MineEditInfoActivity.class, new Intent(edit.intent));
        type(invitation, R.id.et_content, "");
        StubServer.Request codeBefore = StubServer.lastRequest("account/update_ref_code");
        click(invitation, com.pribevan.mvp.R.id.tv_right_one);
        assertEquals(invitation.getString(R.string.xsb_mine_info_invitation_code_empty), toast());
        assertSame(codeBefore, StubServer.lastRequest("account/update_ref_code"));

        // one's own code is refused: the screen stays with the server's message
        type(invitation, R.id.et_content, "YQ" + XSBCoreApplication.getInstance().getAccount().id);
        click(invitation, com.pribevan.mvp.R.id.tv_right_one);
        await(() -> StubServer.lastRequest("account/update_ref_code") != codeBefore
                && !invitation.getString(R.string.xsb_mine_info_invitation_code_empty).equals(toast()));
        assertFalse(invitation.isFinishing());

        // another account takes this one's code: saved, and the inviter shows on its profile
        String code = "YQ" + XSBCoreApplication.getInstance().getAccount().id;
        String inviter = XSBCoreApplication.getInstance().getAccount().nick_name;
        click(info, R.id.btn_logout);
        dialogClick(com.pribevan.view.R.id.tv_right);
        await(() -> !XSBCoreApplication.getInstance().isLogin());
        app.destroyAll();
        registerOnThePassport("13800000069");
        app.signIn("13800000069");
        MineInfoActivity other = app.open(MineInfoActivity.class, app.route("/mine/info", null));
        await(() -> other.findViewById(R.id.item_invitation).isShown());
        click(other, R.id.item_invitation);
        ShadowActivity.IntentForResult otherEdit = shadowOf(other).getNextStartedActivityForResult();
        MineEditInfoActivity otherInvitation = app.open(MineEditInfoActivity.class, new Intent(otherEdit.intent));
        type(otherInvitation, R.id.et_content, code.toLowerCase());
        click(otherInvitation, com.pribevan.mvp.R.id.tv_right_one);
        await(otherInvitation::isFinishing);
        shadowOf(other).receiveResult(otherEdit.intent, shadowOf(otherInvitation).getResultCode(), shadowOf(otherInvitation).getResultIntent());
        assertEquals(inviter, ((TextView) other.findViewById(R.id.tv_invitation_nickname)).getText().toString());
        assertFalse(other.findViewById(R.id.item_invitation).isShown());
    }

    @Test
    public void myCommentsAndFavouritesListWhatTheAccountWroteAndCollected() {
        registerOnThePassport("13800000065");
        app.signIn("13800000065");
        com.pribevan.xsb_news.activity.NewsReplyNewsDetailActivity write = app.open(
                com.pribevan.xsb_news.activity.NewsReplyNewsDetailActivity.class, app.route("/news/comment/reply_news?id=1002", null));
        type(write, R.id.et_content, "规划要多听市民意见");
        click(write, R.id.rtv_submit);
        await(write::isFinishing);
        com.pribevan.xsb_news.activity.NewsDetailActivity article = app.open(
                com.pribevan.xsb_news.activity.NewsDetailActivity.class, app.route("/news/detail?id=1002", null));
        await(() -> article.findViewById(R.id.itl_collection).isShown());
        click(article, R.id.itl_collection);
        await(() -> StubServer.lastRequest("favorite/collect") != null);

        Activity comments = app.open(com.pribevan.xsb_mine.activity.MineCommentActivity.class, app.route("/mine/comment", null));
        await(() -> shows(comments.getWindow().getDecorView(), "规划要多听市民意见"));
        // liked once (a second like is refused on the screen), its article opens
        StubServer.Request likeBefore = StubServer.lastRequest("comment/like");
        View zan = comments.findViewById(R.id.itl_zan);
        zan.performClick();
        await(() -> StubServer.lastRequest("comment/like") != likeBefore);
        idle();
        zan.performClick();
        assertEquals(comments.getString(R.string.xsb_mine_comment_already_zan), toast());
        while (shadowOf(comments).getNextStartedActivity() != null) {
            // screens asked for before
        }
        comments.findViewById(R.id.ll_article).performClick();
        Intent article2 = shadowOf(comments).getNextStartedActivity();
        assertEquals("/news/detail", article2.getData().getPath());
        assertEquals("1002", article2.getData().getQueryParameter("id"));

        // a favourite is removed after a confirmation
        Activity favourites = app.open(com.pribevan.xsb_mine.activity.MineFavouriteActivity.class, app.route("/mine/favourite", null));
        await(() -> shows(favourites.getWindow().getDecorView(), "新版城市总体规划公开征求意见"));
        row(favourites.getWindow().getDecorView(), "新版城市总体规划公开征求意见").performLongClick();
        dialogClick(com.pribevan.view.R.id.tv_right);
        await(() -> !shows(favourites.getWindow().getDecorView(), "新版城市总体规划公开征求意见"));
        assertEquals("false", StubServer.lastRequest("favorite/collect").param("action"));

        // saved activities: none saved, the list's empty view
        StubServer.Request activitiesBefore = StubServer.lastRequest("favorite/collect_activity_list");
        app.open(com.pribevan.xsb_mine.activity.MineActivityActivity.class, app.route("/mine/activity", null));
        await(() -> StubServer.lastRequest("favorite/collect_activity_list") != activitiesBefore);
    }

    @Test
    public void aTipOffAndAnAdviceAreSentAndAnEmptyOneIsNot() throws Exception {
        registerOnThePassport("13800000068");
        app.signIn("13800000068");
        com.pribevan.xsb_mine.activity.MineSubmitActivity tipOff = app.open(
                com.pribevan.xsb_mine.activity.MineSubmitActivity.class, app.route("/mine/submit", null));
        StubServer.Request before = StubServer.lastRequest("account/add_revelation");
        click(tipOff, com.pribevan.mvp.R.id.tv_right_one);
        assertEquals(tipOff.getString(R.string.xsb_mine_report_empty), toast());
        assertSame(before, StubServer.lastRequest("account/add_revelation"));
        type(tipOff, R.id.et_content, "小区门口的路灯坏了一周");
        type(tipOff, R.id.et_contact, "王先生");

        // a picture from the album is added, opens full screen, and is uploaded with the tip-off
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView media = tipOff.findViewById(R.id.rv_photo_list);
        await(() -> media.getChildCount() == 1);
        media.getChildAt(0).performClick();
        choose(0);
        ShadowActivity.IntentForResult album = shadowOf(tipOff).getNextStartedActivityForResult();
        assertEquals("/imagepicker", album.intent.getData().getPath());
        java.io.File lamp = new java.io.File(tipOff.getCacheDir(), "lamp.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(lamp)) {
            android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.Collections.singletonList(lamp.getPath()));
        shadowOf(tipOff).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", picked)
                .putParcelableArrayListExtra("extra_result_selection", new java.util.ArrayList<>(java.util.Collections.singletonList(android.net.Uri.fromFile(lamp)))));
        await(() -> media.getChildCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        media.getChildAt(0).performClick();
        Activity photo = app.open(com.pribevan.xsb_mine.activity.MineBrokeNewsDetailPreImgActivity.class,
                shadowOf(tipOff).getNextStartedActivityForResult().intent);
        assertFalse(photo.isFinishing());
        click(tipOff, com.pribevan.mvp.R.id.tv_right_one);
        await(tipOff::isFinishing);
        assertEquals("13800000068", StubServer.lastRequest("account/add_revelation").param("phone_number"));
        assertTrue(StubServer.lastRequest("account/add_revelation").param("picture_ids").startsWith(StubServer.fileUrl("")));

        android.os.Bundle advice = new android.os.Bundle();
        advice.putInt("type", 2);
        com.pribevan.xsb_mine.activity.MineSubmitActivity feedback = app.open(
                com.pribevan.xsb_mine.activity.MineSubmitActivity.class, app.route("/mine/submit/advise", advice));
        type(feedback, R.id.et_content, "希望增加夜间模式");
        click(feedback, com.pribevan.mvp.R.id.tv_right_one);
        await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.xsb_mine_feedback_success), toast());
    }

    @Test
    public void anMcnTipOffIsStoredWithItsCategoryAndAnEmptyOneIsRefused() {
        registerOnThePassport("13800000072");
        app.signIn("13800000072");
        // opened from the Mine tab's menu
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MineFragment mine = tab(host);
        await(() -> find(menu(mine), "号媒体报料") != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        for (int i = 0; i < menu(mine).getChildCount(); i++) {
            if (find(menu(mine).getChildAt(i), "号媒体报料") != null) {
                menu(mine).getChildAt(i).performClick();
            }
        }
        com.pribevan.xsb_mine.activity.MineSubmitNewActivity tipOff = app.open(
                com.pribevan.xsb_mine.activity.MineSubmitNewActivity.class, next(host));
        await(() -> StubServer.lastRequest("account/mcn/channels_tags") != null);
        StubServer.Request before = StubServer.lastRequest("account/mcn/add_revelation");
        type(tipOff, R.id.et_content, "河道里有大量垃圾");
        click(tipOff, com.pribevan.mvp.R.id.tv_right_one);
        assertEquals(tipOff.getString(R.string.xsb_mine_report_category_empty), toast());
        assertSame(before, StubServer.lastRequest("account/mcn/add_revelation"));

        // the server's categories drop down; the one chosen is sent with its first-level tag and channel
        // (the click shows them once the server's answer is in)
        await(() -> {
            tipOff.findViewById(R.id.rl_category).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        android.widget.PopupWindow categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        idle();
        row(categories.getContentView(), "城市建设").performClick();
        assertEquals("城市建设", text(tipOff.getWindow().getDecorView(), R.id.tv_category));
        type(tipOff, R.id.et_location, "护城河东段");
        type(tipOff, R.id.et_contact, "李女士");
        click(tipOff, com.pribevan.mvp.R.id.tv_right_one);
        await(tipOff::isFinishing);
        StubServer.Request sent = StubServer.lastRequest("account/mcn/add_revelation");
        assertEquals("13 1 102 13800000072", sent.param("second_tag_id") + " " + sent.param("first_tag_id") + " "
                + sent.param("channel_id") + " " + sent.param("phone_number"));
        assertEquals(tipOff.getString(R.string.xsb_mine_report_success), toast());
    }

    @Test
    public void aTipOffsPreviewShowsItsMediaAndCloses() {
        com.pribevan.xsb_mine.bean.MineBrokeNewsBean tipOff = new com.pribevan.xsb_mine.bean.MineBrokeNewsBean();
        tipOff.appendixMsg = new java.util.ArrayList<>();
        for (String url : new String[]{"news/img/p01.png", "ads/102.mp4"}) {
            com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean media = new com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean();
            media.fileType = url.endsWith(".mp4") ? 1 : 0;
            media.url = StubServer.fileUrl(url);
            tipOff.appendixMsg.add(media);
        }
        org.robolectric.android.controller.ActivityController<com.pribevan.xsb_mine.activity.MineBrokeNewsDetailPreviewActivity> preview =
                Robolectric.buildActivity(com.pribevan.xsb_mine.activity.MineBrokeNewsDetailPreviewActivity.class, new Intent()
                        .putExtra(com.pribevan.xsb_mine.activity.MineBrokeNewsDetailPreviewActivity.MineBrokeNewsBeanKey, tipOff)).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("01/02", text(preview.get().getWindow().getDecorView(), R.id.rtv_pagerIndex)
                + text(preview.get().getWindow().getDecorView(), R.id.rtv_pagerTotal));
        preview.pause().stop().destroy();
        idle();
    }

    @Test
    public void theReadingHistoryOpensWhatWasReadAndTheMessageCentreListsRepliesNoticesAndPushes() {
        registerOnThePassport("13800000066");
        app.signIn("13800000066");
        app.open(com.pribevan.xsb_news.activity.NewsDetailVideoAlbumActivity.class, app.route("/news/video_album?id=1206", null));
        await(() -> StubServer.lastRequest("article/video_album") != null && "1206".equals(StubServer.lastRequest("article/video_album").param("id")));
        app.open(com.pribevan.xsb_news.activity.NewsDetailActivity.class, app.route("/news/detail?id=1004", null));
        await(() -> "1004".equals(StubServer.lastRequest("article/detail").param("id")));
        Activity history = app.open(com.pribevan.xsb_mine.activity.MineReadHistoryActivity.class, app.route("/mine/read_history", null));
        await(() -> shows(history.getWindow().getDecorView(), "视频合辑：城市四季")
                && shows(history.getWindow().getDecorView(), "老旧小区改造提速"));
        while (shadowOf(history).getNextStartedActivity() != null) {
            // screens asked for before
        }
        row(history.getWindow().getDecorView(), "视频合辑：城市四季").performClick();
        assertEquals("/news/video_album", shadowOf(history).getNextStartedActivity().getData().getPath());

        // a comment of this account, and the reply screen its row opens
        com.pribevan.xsb_news.activity.NewsReplyNewsDetailActivity write = app.open(
                com.pribevan.xsb_news.activity.NewsReplyNewsDetailActivity.class, app.route("/news/comment/reply_news?id=1002", null));
        type(write, R.id.et_content, "早高峰能不能加车");
        click(write, R.id.rtv_submit);
        await(write::isFinishing);
        Activity comments = app.open(com.pribevan.xsb_mine.activity.MineCommentActivity.class, app.route("/mine/comment", null));
        await(() -> shows(comments.getWindow().getDecorView(), "早高峰能不能加车"));
        while (shadowOf(comments).getNextStartedActivity() != null) {
            // screens asked for before
        }
        row(comments.getWindow().getDecorView(), "早高峰能不能加车").findViewById(R.id.rtv_content).performClick();
        Intent replyTo = shadowOf(comments).getNextStartedActivity();

        // another account replies to it
        new com.pribevan.xsb_main.MainActivityPresenter().loginOut(null, 0);
        app.destroyAll();
        registerOnThePassport("13800000070");
        app.signIn("13800000070");
        Activity reply = app.open(com.pribevan.xsb_news.activity.NewsReplyCommentActivity.class, new Intent(replyTo));
        type(reply, R.id.et_content, "已经在加了");
        click(reply, R.id.rtv_submit);
        await(reply::isFinishing);

        // the first account's Mine tab marks the unread reply, and its message centre opens on the replies
        new com.pribevan.xsb_main.MainActivityPresenter().loginOut(null, 0);
        app.destroyAll();
        app.signIn("13800000066");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MineFragment mine = tab(host);
        await(() -> mine.getView().findViewById(R.id.v_message_unread).getVisibility() == View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        mine.getView().findViewById(R.id.fl_message).performClick();
        Activity messages = app.open(com.pribevan.xsb_mine.activity.MineMessageActivity.class, next(host));
        await(() -> shows(messages.getWindow().getDecorView(), "已经在加了"));
        MineFragment read = tab(Robolectric.buildActivity(Host.class).setup().get());
        await(() -> text(read.getView(), R.id.rtv_msg).contains("积分"));
        assertFalse(read.getView().findViewById(R.id.v_message_unread).isShown());
        StubServer.Request likeBefore = StubServer.lastRequest("comment/like");
        row(messages.getWindow().getDecorView(), "已经在加了").findViewById(R.id.itl_zan).performClick();
        await(() -> StubServer.lastRequest("comment/like") != likeBefore);

        // the notices: one is deleted after a confirmation; the hot list shows the pushes sent
        click(messages, R.id.rb_notice);
        await(() -> shows(messages.getWindow().getDecorView(), "每日签到都可以获得积分"));
        row(messages.getWindow().getDecorView(), "每日签到都可以获得积分").performLongClick();
        dialogClick(com.pribevan.view.R.id.tv_right);
        await(() -> !shows(messages.getWindow().getDecorView(), "每日签到都可以获得积分"));
        assertTrue(shows(messages.getWindow().getDecorView(), "请文明发言"));
        click(messages, R.id.rb_hot);
        await(() -> shows(messages.getWindow().getDecorView(), "暴雨蓝色预警"));
    }

    private static MineFragment tab(Host host) {
        host.setTheme(com.pribevan.xsb_main.R.style.AppTheme);
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        idle();
        return mine;
    }

    private static ViewGroup menu(MineFragment mine) {
        return mine.getView().findViewById(R.id.ll_layoutContent);
    }

    private static Intent next(Activity host) {
        Intent started = shadowOf(host).getNextStartedActivity();
        if (started == null) {
            ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
            started = forResult == null ? null : forResult.intent;
        }
        return started;
    }
}
