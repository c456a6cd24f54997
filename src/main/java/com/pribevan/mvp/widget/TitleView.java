package com.pribevan.mvp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.StatusBarUtils;

/**
 * 通用标题栏：左侧1-2个图标，居中标题，右侧1-2个图标或文字，顶部状态栏占位，底部分割线
 * 生成的 XXX_LayoutAnn 通过反射（getDeclaredMethod）调用这里声明的 set 方法
 */
public class TitleView extends FrameLayout implements View.OnClickListener {
    public static final int IMB_LEFT_ONE = 0;
    public static final int IMB_LEFT_TWO = 1;
    public static final int IMB_RIGHT_ONE = 2;
    public static final int IMB_RIGHT_TWO = 3;
    public static final int TEXT_RIGHT_ONE = 4;
    public static final int TEXT_RIGHT_TWO = 5;

    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private ImageView imb_left_one;
    private ImageView imb_left_two;
    private ImageView imb_right_one;
    private ImageView imb_right_two;
    private TextView tv_title;
    private TextView tv_right_one;
    private TextView tv_right_two;
    private View view_line;
    private View view_statusBar;
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xsb_view_title_view, this, true);
        ll_left = findViewById(R.id.ll_left);
        ll_right = findViewById(R.id.ll_right);
        imb_left_one = findViewById(R.id.imb_left_one);
        imb_left_two = findViewById(R.id.imb_left_two);
        imb_right_one = findViewById(R.id.imb_right_one);
        imb_right_two = findViewById(R.id.imb_right_two);
        tv_title = findViewById(R.id.tv_title);
        tv_right_one = findViewById(R.id.tv_right_one);
        tv_right_two = findViewById(R.id.tv_right_two);
        view_line = findViewById(R.id.view_line);
        view_statusBar = findViewById(R.id.view_statusBar);
        StatusBarUtils.setStatusBarHeight(view_statusBar);
        View[] clickable = {imb_left_one, imb_left_two, imb_right_one, imb_right_two, tv_right_one, tv_right_two};
        for (View view : clickable) {
            view.setOnClickListener(this);
        }
    }

    public void setTitle(int titleRes) {
        setTitle(titleRes == 0 ? null : getContext().getString(titleRes));
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /** 传0隐藏图标 */
    public void setLeftOneImge(int res) {
        setImage(imb_left_one, res);
    }

    public void setLeftTwoImge(int res) {
        setImage(imb_left_two, res);
    }

    public void setRightOneImge(int res) {
        setImage(imb_right_one, res);
    }

    public void setRightTwoImge(int res) {
        setImage(imb_right_two, res);
    }

    public void setRightOneText(String text) {
        setText(tv_right_one, text);
    }

    public void setRightTwoText(String text) {
        setText(tv_right_two, text);
    }

    public void setRightTextDrawableLeft(int res) {
        tv_right_one.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        tv_right_one.setVisibility(res == 0 ? GONE : VISIBLE);
    }

    private void setImage(ImageView view, int res) {
        view.setImageResource(res);
        view.setVisibility(res == 0 ? GONE : VISIBLE);
    }

    private void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public LinearLayout getLl_left() {
        return ll_left;
    }

    public LinearLayout getLl_right() {
        return ll_right;
    }

    public ImageView getImb_left_one() {
        return imb_left_one;
    }

    public ImageView getImb_right_one() {
        return imb_right_one;
    }

    public TextView getTv_right_one() {
        return tv_right_one;
    }

    public TextView getTv_right_two() {
        return tv_right_two;
    }

    public View getView_line() {
        return view_line;
    }

    public View getView_statusBar() {
        return view_statusBar;
    }

    /**
     * @param fitStatusBar 是否把背景拉伸到状态栏下
     */
    public ImageView getView_titleBg(boolean fitStatusBar) {
        return fitStatusBar ? StatusBarUtils.setTitleViewBg(this) : (ImageView) findViewById(R.id.view_titleBg);
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imb_left_one || id == R.id.imb_left_two) {
            if (onLeftClickListener != null) {
                onLeftClickListener.onLeftClick(v, id == R.id.imb_left_one ? IMB_LEFT_ONE : IMB_LEFT_TWO);
            }
        } else if (onRightClickListener != null) {
            int which = id == R.id.imb_right_one ? IMB_RIGHT_ONE : id == R.id.imb_right_two ? IMB_RIGHT_TWO
                    : id == R.id.tv_right_one ? TEXT_RIGHT_ONE : TEXT_RIGHT_TWO;
            onRightClickListener.onRightClick(v, which);
        }
    }

    public interface OnLeftClickListener {
        void onLeftClick(View view, int which);
    }

    public interface OnRightClickListener {
        void onRightClick(View view, int which);
    }
}
