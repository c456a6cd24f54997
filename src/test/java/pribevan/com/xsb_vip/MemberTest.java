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
    public void signingInAddsTheDaysPointsOnceAndThePointsDetailListsIt() {
        registerOnThePassport("13800000091");
        app.signIn("13800000091");
        MemberActivity member = app.open(MemberActivity.class, app.route("/member", null));
        await(() -> frame(member) && find(member.getWindow().getDecorView(), "每日签到") != null);

        // the sign-in task: the day's card shows, a second one the same day is refused
        View row = find(member.getWindow().getDecorView(), "每日签到");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        View status = row.findViewById(R.id.status);
        status.performClick();
        await(() -> StubServer.lastRequest("user_mumber/sign") != null && ((TextView) member.findViewById(R.id.dateTv)).length() > 0);
        StubServer.Request first = StubServer.lastRequest("user_mumber/sign");
        idle();
        status.performClick();
        await(() -> StubServer.lastRequest("user_mumber/sign") != first && toast() != null);

        // the points detail lists the sign-in
        Activity points = app.open(PointDetailActivity.class, app.route("/member/point_detail", null));
        await(() -> frame(points) && find(points.getWindow().getDecorView(), "签到") != null);
    }

    private static boolean frame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return true;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
