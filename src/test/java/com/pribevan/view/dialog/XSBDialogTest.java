package com.pribevan.view.dialog;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pribevan.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XSBDialogTest {

    @Test
    public void showsItsTextsAndReportsWhichSideWasClicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        XSBDialog dialog = XSBDialog.createDialog(activity, "退出登录", "确定要退出吗？", "取消", "退出")
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog dialog, boolean isRight) {
                        clicks.add(isRight ? "right" : "left");
                    }
                });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("退出登录", text(dialog, R.id.tv_title));
        assertEquals("确定要退出吗？", text(dialog, R.id.tv_subTitle));
        assertEquals("取消", text(dialog, R.id.tv_left));
        assertEquals("退出", text(dialog, R.id.tv_right));
        assertTrue(dialog.findViewById(R.id.v_middleLine).isShown());

        dialog.findViewById(R.id.tv_right).performClick();
        dialog.findViewById(R.id.tv_left).performClick();
        assertEquals("[right, left]", clicks.toString());
    }

    @Test
    public void hidesWhatItWasNotGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XSBDialog dialog = XSBDialog.show(activity, "提示", null, "知道了");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("提示", text(dialog, R.id.tv_title));
        assertEquals("知道了", text(dialog, R.id.tv_left));
        assertFalse(dialog.findViewById(R.id.tv_subTitle).isShown());
        assertFalse(dialog.findViewById(R.id.tv_right).isShown());
        assertFalse(dialog.findViewById(R.id.v_middleLine).isShown());
    }

    private static String text(XSBDialog dialog, int id) {
        View view = dialog.findViewById(id);
        assertTrue(view.isShown());
        return ((TextView) view).getText().toString();
    }
}
