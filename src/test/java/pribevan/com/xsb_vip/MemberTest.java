package pribevan.com.xsb_vip;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.LoginTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pribevan.com.xsb_vip.activity.MemberActivity;
import pribevan.com.xsb_vip.activity.PointDetailActivity;
import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void signingInAddsTheDaysPointsOnceAndThePointsDetailListsIt() throws Exception {
        registerOnThePassport("13800000091");
        app.signIn("13800000091");
        MemberActivity member = app.open(MemberActivity.class, app.route("/member", null));
        await(() -> frame(member) && find(member.getWindow().getDecorView(), "每日签到") != null);

        // the sign-in task: the day's card shows, a second one the same day is refused
        View row = row(member.getWindow().getDecorView(), "每日签到");
        View status = row.findViewById(R.id.status);
        status.performClick();
        await(() -> StubServer.lastRequest("user_mumber/sign") != null && ((TextView) member.findViewById(R.id.dateTv)).length() > 0);
        StubServer.Request first = StubServer.lastRequest("user_mumber/sign");
        idle();
        status.performClick();
        await(() -> StubServer.lastRequest("user_mumber/sign") != first && toast() != null);

        // a task opens its screen, the points shop its page
        while (org.robolectric.Shadows.shadowOf(member).getNextStartedActivity() != null) {
            // screens asked for before
        }
        android.support.v7.widget.RecyclerView tasks = (android.support.v7.widget.RecyclerView) row.getParent();
        tasks.scrollToPosition(tasks.getAdapter().getItemCount() - 1);
        await(() -> frame(member) && find(member.getWindow().getDecorView(), "分享新闻") != null);
        row(member.getWindow().getDecorView(), "分享新闻").findViewById(R.id.status).performClick();
        assertEquals("/main", org.robolectric.Shadows.shadowOf(member).getNextStartedActivity().getData().getPath());
        idle();
        find(member.getWindow().getDecorView(), "积分商城").performClick();
        String mall = org.robolectric.Shadows.shadowOf(member).getNextStartedActivity().getDataString();
        assertTrue(mall, mall.contains("mine/mall?sid="));
        // the click is tracked (EventTracker) on the analytics server
        await(() -> stub.server.AnalyticsRoutes.wmEvents().stream().anyMatch(event -> "800031".equals(event.getString("eventCode"))));
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(mall).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("积分商城"));
        }
        idle();
        click(member, com.pribevan.mvp.R.id.imb_right_one);
        assertEquals(StubServer.fileUrl("h5/grade.html"), org.robolectric.Shadows.shadowOf(member).getNextStartedActivity().getDataString());

        // the points detail lists the sign-in
        Activity points = app.open(PointDetailActivity.class, app.route("/member/point_detail", null));
        await(() -> frame(points) && find(points.getWindow().getDecorView(), "签到") != null);
    }

    @Test
    public void aTaskPaysItsPointsUpToItsTimesAndAnInvitedFriendIsCountedAndListed() {
        registerOnThePassport("13800000092");
        app.signIn("13800000092");
        String code = "YQ" + com.pribevan.xsb_core_net.application.XSBCoreApplication.getInstance().getAccount().id;

        // using a service pays twice a day (member.json), a third time nothing
        for (int i = 0; i < 3; i++) {
            StubServer.Request before = StubServer.lastRequest("user_mumber/doTask");
            com.pribevan.mvp.utils.UMengToolsInit.doTask(app.caller(), 4);
            await(() -> StubServer.lastRequest("user_mumber/doTask") != before);
        }
        Activity points = app.open(PointDetailActivity.class, app.route("/member/point_detail", null));
        await(() -> frame(points) && count(points.getWindow().getDecorView(), "使用服务") == 2);

        // the invite page: none invited yet, its QR code, the face-to-face dialog
        Activity invite = app.open(pribevan.com.xsb_vip.activity.InviteFriendsActivity.class, app.route("/member/invite_friends", null));
        await(() -> frame(invite) && find(invite.getWindow().getDecorView(), "已邀请0人") != null
                && ((android.widget.ImageView) invite.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        click(invite, R.id.tv_face);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.tormenix.dialog.InviteQRDialog);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        click(invite, R.id.tv_share);
        android.app.Dialog shareDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shareDialog instanceof com.tormenix.dialog.InviteFriendsDialog);
        shareDialog.findViewById(R.id.main).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.tormenix.dialog.HeadLineDialog);

        // a friend takes the code; the inviter then sees it counted and listed
        new com.pribevan.xsb_main.MainActivityPresenter().loginOut(null, 0);
        app.destroyAll();
        registerOnThePassport("13800000093");
        app.signIn("13800000093");
        android.os.Bundle type = new android.os.Bundle();
        type.putInt("type", 2);
        Activity edit = app.open(com.pribevan.xsb_mine.activity.MineEditInfoActivity.class, app.route("/mine/edit_info", type));
        type(edit, com.pribevan.xsb_mine.R.id.et_content, code);
        click(edit, com.pribevan.mvp.R.id.tv_right_one);
        await(edit::isFinishing);
        new com.pribevan.xsb_main.MainActivityPresenter().loginOut(null, 0);
        app.destroyAll();
        app.signIn("13800000092");
        Activity again = app.open(pribevan.com.xsb_vip.activity.InviteFriendsActivity.class, app.route("/member/invite_friends", null));
        await(() -> frame(again) && find(again.getWindow().getDecorView(), "已邀请1人") != null
                && find(again.getWindow().getDecorView(), "138****0093") != null);
    }

    private static int count(View view, String text) {
        int found = view instanceof TextView && ((TextView) view).getText().toString().contains(text) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += count(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private static boolean frame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return true;
    }

}
