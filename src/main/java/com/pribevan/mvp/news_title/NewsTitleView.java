/*
 * Builds a configurable title bar that sits under the status bar and fills its background, logo,
 * left and right icons, right text, search entry and optional weather widget from a MainTabBean
 * passed to inflateView. Colours come from getColor, and images are loaded with Glide on the main
 * thread through setImage. Clicks on the shown parts open pages through jump. A destination marked
 * as needing login first opens the login page with a request code. onActivityResult maps that code
 * back to the same destination once the user is logged in. baseFragment is preferred over
 * baseActivity as the launch host; with neither set, no page opens.
 */
package com.pribevan.mvp.news_title;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.LooperVerticalView.LooperAdapter;
import com.pribevan.view.LooperVerticalView.LooperVerticalView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.selrovel.glide.GlideApp;

import java.util.List;
import java.util.Locale;

/**
 * desc : 通用标题
 */
public class NewsTitleView extends FrameLayout implements View.OnClickListener {
    /**
     * Indexes accepted by showWitch, each naming one part of the bar to reveal and make clickable.
     */
    public static final int SHOW_LEFT = 0;
    public static final int SHOW_TITLE = 1;
    public static final int SHOW_RIGHT = 2;
    /**
     * 显示搜索
     */
    public static final int SHOW_SHADOW_SEARCH = 3;
    public static final int SHOW_CIRCLE_SEARCH = 4;

    /**
     * Read from the title_ui_module XML attribute, 0 when the attribute is absent.
     */
    public int title_ui_module;
    public View statusBarView;
    public View fl_parent;
    public ImageView civ_titleLeft;
    public ImageView civ_titleRight;
    public ImageView civ_titleBg;
    public View ll_titleLogo;
    public TextView rtv_news_titleLogo;
    public ImageView civ_news_titleLogo;
    public View rtv_search_circle;
    public View xShadow;
    public View ll_right;
    public TextView rtv_rightText;
    //大背景宽度
    int imgBgWidth;
    int imgBgHeight;
    public BaseTitleFragment baseFragment;
    public BaseActivity baseActivity;
    ViewStub vs_weatherLeft;
    ViewStub vs_weatherRight;
    /**
     * Left and right roots stay null until their stubs are inflated, which is how getVs_weather
     * knows not to inflate a stub twice.
     */
    View view_weatherLeft, view_weatherRight, ll_weatherView;
    public TextView rtv_tem;
    //天气的logo 支持轮播
    ImageView img_weatherLogo;
    LooperVerticalView lvv_weatherLogo;
    /**
     * Last bean given to inflateView; click handling and text colour overrides read it, and
     * onClick does nothing while it is null.
     */
    public MainTabBean mainTabBean;

    /**
     * Resolved from mainTabBean.textColor in inflateView before the weather widget is built,
     * because the temperature text uses it.
     */
    int textColor = 0;


    public NewsTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NewsTitleView);
        title_ui_module = ta.getInt(R.styleable.NewsTitleView_title_ui_module, 0);
        ta.recycle();
        LayoutInflater.from(context).inflate(R.layout.news_layout_title, this, true);

        fl_parent = findViewById(R.id.fl_parent);
        ViewGroup.LayoutParams params = fl_parent.getLayoutParams();
        // The bar's height is the title dimension plus the status bar height, so its content
        // starts below a status bar it draws behind.
        params.height = (int) getResources().getDimension(R.dimen.news_title_height) + StatusBarUtils.getStatusBarHeight(context);
        fl_parent.setLayoutParams(params);
        statusBarView = findViewById(R.id.view_status_bar);
        StatusBarUtils.setStatusBarHeight(statusBarView);
        if (context instanceof Activity) {
            StatusBarUtils.setStatusBar((Activity) context, statusBarView);
        }

        civ_titleLeft = (ImageView) findViewById(R.id.civ_titleLeft);
        civ_titleRight = (ImageView) findViewById(R.id.civ_titleRight);
        civ_news_titleLogo = (ImageView) findViewById(R.id.civ_news_titleLogo);
        vs_weatherLeft = (ViewStub) findViewById(R.id.vs_weatherLeft);
        vs_weatherRight = (ViewStub) findViewById(R.id.vs_weatherRight);
        rtv_search_circle = findViewById(R.id.rtv_search_circle);
        xShadow = findViewById(R.id.xShadow);
        civ_titleBg = (ImageView) findViewById(R.id.civ_titleBg);
        ViewGroup.LayoutParams img_params = civ_titleBg.getLayoutParams();
        // The background image copies the bar's full height and is sized to the screen width.
        imgBgHeight = img_params.height = params.height;
        imgBgWidth = ScreenUtils2.getScreenWidth(context);
        civ_titleBg.setLayoutParams(img_params);
        rtv_news_titleLogo = (TextView) findViewById(R.id.rtv_news_titleLogo);
        ll_titleLogo = findViewById(R.id.ll_titleLogo);

        ll_right = findViewById(R.id.ll_right);
        rtv_rightText = (TextView) findViewById(R.id.rtv_rightText);
    }


    /**
     * Falls back to the news_title_textColor resource when the input is empty or cannot be parsed.
     * A "#" value shorter than seven characters uses its first three hex digits as red, green and
     * blue at full alpha, each digit doubled by multiplying by 0x11, so "#F80" gives red 255,
     * green 136, blue 0. Longer "#" values go to Color.parseColor. Anything else is read as JSON
     * with "a", "r", "g" and "b" integers. Any exception, such as "#F" being too short or a
     * missing JSON key, leaves the fallback in place.
     */
    public int getColor(String json) {
        int color = getResources().getColor(R.color.news_title_textColor);
        try {
            if (!TextUtils.isEmpty(json)) {
                if (json.startsWith("#")) {
                    if (json.length() < 7) {
                        int a = (int) Long.parseLong(json.substring(1, 2), 16);
                        int r = (int) Long.parseLong(json.substring(2, 3), 16);
                        int g = (int) Long.parseLong(json.substring(3, 4), 16);
                        color = Color.argb(255, a * 0x11, r * 0x11, g * 0x11);

                    } else {
                        color = Color.parseColor(json);
                    }
                } else {
                    JSONObject dataJson = JSONObject.parseObject(json);
                    int alpha = dataJson.getInteger("a");
                    int red = dataJson.getInteger("r");
                    int green = dataJson.getInteger("g");
                    int blue = dataJson.getInteger("b");
                    color = Color.argb(alpha, red, green, blue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * Parts with empty values are left as they are, so calling it again does not hide parts that
     * an earlier bean showed.
     */
    public void inflateView(MainTabBean mainTabBean) {
        if (mainTabBean == null) return;
        this.mainTabBean = mainTabBean;
        textColor = getColor(mainTabBean.textColor);
        getVs_weather(mainTabBean);
        setImage(civ_titleBg, mainTabBean.title_bg, R.drawable.news_title_bg_default);
        if (!TextUtils.isEmpty(mainTabBean.title_name)) {
            setTitleText(mainTabBean.title_name, textColor);
            showWitch(SHOW_TITLE);
        }
        if (!TextUtils.isEmpty(mainTabBean.title_ImgUrl)) {
            setImage(civ_news_titleLogo, mainTabBean.title_ImgUrl, R.mipmap.app_navigation_title_logo);
            showWitch(SHOW_TITLE);
        }

        if (!TextUtils.isEmpty(mainTabBean.title_leftImgUrl)) {
            setImage(civ_titleLeft, mainTabBean.title_leftImgUrl, R.mipmap.app_navigation_title_left);
            showWitch(SHOW_LEFT);
        }

        if (!TextUtils.isEmpty(mainTabBean.title_rightImgUrl)) {
            setImage(civ_titleRight, mainTabBean.title_rightImgUrl, R.mipmap.app_navigation_title_right);
            showWitch(SHOW_RIGHT);
        }
        if (!TextUtils.isEmpty(mainTabBean.title_rightText)) {
            setRightLayoutText(mainTabBean.title_rightText, textColor);
            showWitch(SHOW_RIGHT);
        }
        // searchType 0 shows the round search entry and 1 the framed one; any other value hides
        // both.
        switch (mainTabBean.searchType) {
            case 0:
                //圆形搜索栏
                showWitch(SHOW_CIRCLE_SEARCH);
                break;
            case 1:
                //显示框搜索栏
                showWitch(SHOW_SHADOW_SEARCH);
                break;
            default:
                ClickTracker.setVisibility(rtv_search_circle, GONE);
                ClickTracker.setVisibility(xShadow, GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Hidden views are ignored, which guards against clicks delivered to a part the current
        // bean does not show.
        if (v.getVisibility() != VISIBLE) {
            return;
        }
        if (mainTabBean == null) return;

        if (id == R.id.ll_weatherView) {
            if (mainTabBean.weather != null)
                JumpUtils.activityJump(getContext(), mainTabBean.weather.h5_share_url);
        } else if (id == R.id.xShadow || id == R.id.rtv_search_circle) {
            JumpUtils.activityJump(getContext(), R.string.xsb_mvp_SearchJumpPath);
        } else if (id == R.id.civ_titleLeft) {
            // The request codes 11030, 11031 and 11032 must match the cases in onActivityResult,
            // which uses them to find the destination after login.
            jump(mainTabBean.title_leftUrl, 11030);
        } else if (id == R.id.ll_titleLogo) {
            jump(mainTabBean.title_url, 11031);
        } else if (id == R.id.ll_right) {
            jump(mainTabBean.title_rightUrl, 11032);
        }
    }

    /**
     * Only acts when login returned RESULT_OK and the user is now logged in, then opens the
     * destination stored for the request code. Unknown codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && XSBCoreApplication.getInstance().isLogin()) {
            String destination = null;
            switch (requestCode) {
                case 11030:
                    destination = mainTabBean.title_leftUrl;
                    break;
                case 11031:
                    destination = mainTabBean.title_url;
                    break;
                case 11032:
                    destination = mainTabBean.title_rightUrl;
                    break;
                default:
                    return;
            }

            if (null != baseFragment){
                JumpUtils.activityJump(baseFragment, destination, BaseTitleFragment.getAdviseBundle());
            }else if (null != baseActivity){
                JumpUtils.activityJump(baseActivity, destination, BaseTitleFragment.getAdviseBundle());
            }
        }
    }

    /**
     * 页面跳转
     *
     * @param destination 跳转地址
     */
    public void jump(String destination, int requestCode) {
        if (TextUtils.isEmpty(destination)) {
            return;
        }
        Uri uri = Uri.parse(destination);
        // Login is required only when the destination URI has the query parameter isNeedLogin
        // equal to "true", ignoring case, for example "...?isNeedLogin=TRUE".
        boolean isNeedLogin = "true".equalsIgnoreCase(uri.getQueryParameter("isNeedLogin"));
        if (isNeedLogin && !XSBCoreApplication.getInstance().isLogin()) {
            if (null != baseFragment){
                // The login page is opened for a result with the caller's request code, so
                // onActivityResult can continue to the first destination.
                JumpUtils.activityJump(baseFragment, getResources().getString(R.string.loginregister_login_path), requestCode);
            }else if (null != baseActivity){
                JumpUtils.activityJump(baseActivity, getResources().getString(R.string.loginregister_login_path), requestCode);
            }
        } else {
            if (null != baseFragment){
                JumpUtils.activityJump(baseFragment, destination, BaseTitleFragment.getAdviseBundle());
            } else if (null != baseActivity){
                JumpUtils.activityJump(baseActivity, destination, BaseTitleFragment.getAdviseBundle());
            }
        }
    }

    /**
     * 只显示标题和右侧控件
     */
    public void showOnlyTitleAndRight() {
        //logo
        ClickTracker.setVisibility(civ_titleLeft, View.GONE);
        ClickTracker.setVisibility(ll_titleLogo, View.VISIBLE);
        ClickTracker.setVisibility(civ_news_titleLogo, View.GONE);
        ClickTracker.setVisibility(rtv_news_titleLogo, View.VISIBLE);
        //搜索框
        ClickTracker.setVisibility(rtv_search_circle, View.GONE);
        ClickTracker.setVisibility(xShadow, View.GONE);
        //右边文字
        ClickTracker.setVisibility(ll_right, View.VISIBLE);
        ClickTracker.setVisibility(civ_titleRight, View.VISIBLE);
        ClickTracker.setVisibility(rtv_rightText, View.VISIBLE);
    }

    /**
     * 只显示标题
     */
    public void showOnlyTitle() {
        ClickTracker.setVisibility(civ_titleLeft, View.GONE);
        ClickTracker.setVisibility(ll_titleLogo, View.VISIBLE);
        ClickTracker.setVisibility(civ_news_titleLogo, View.GONE);
        ClickTracker.setVisibility(rtv_news_titleLogo, View.VISIBLE);
        ClickTracker.setVisibility(rtv_search_circle, View.GONE);
        ClickTracker.setVisibility(xShadow, View.GONE);

        ClickTracker.setVisibility(ll_right, View.GONE);
        ClickTracker.setVisibility(civ_titleRight, View.GONE);
        ClickTracker.setVisibility(rtv_rightText, View.GONE);
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(String text, @ColorInt int textColor) {
        // Empty text keeps the current text, but colour and visibility are still applied.
        if (!TextUtils.isEmpty(text))
            rtv_news_titleLogo.setText(text);
        // A non-empty colour in the current bean overrides the textColor argument.
        if (mainTabBean != null && !TextUtils.isEmpty(mainTabBean.textColor)) {
            rtv_news_titleLogo.setTextColor(getColor(mainTabBean.textColor));
        } else {
            rtv_news_titleLogo.setTextColor(textColor);
        }

        ClickTracker.setVisibility(rtv_news_titleLogo, View.VISIBLE);
        ClickTracker.setVisibility(ll_titleLogo, View.VISIBLE);

    }

    public void getVs_weather(MainTabBean mainTabBean) {
        if (mainTabBean == null) return;
        // weatherLocation 1 places the widget on the left and 2 on the right. Other values inflate
        // nothing, and no widget is shown without weather data.
        if (mainTabBean.weatherLocation == 1) {
            if (mainTabBean.weather != null) {
                // A ViewStub can be inflated only once, so the inflated root is kept and reused on
                // later calls.
                if (view_weatherLeft == null)
                    view_weatherLeft = vs_weatherLeft.inflate();
                view_weatherLeft.setOnClickListener(this);
                rtv_tem = (TextView) view_weatherLeft.findViewById(R.id.rtv_tem);
                rtv_tem.setTextColor(textColor);

                img_weatherLogo = (ImageView) view_weatherLeft.findViewById(R.id.img_weatherLogo);
                lvv_weatherLogo = (LooperVerticalView) view_weatherLeft.findViewById(R.id.lvv_weatherLogo);
                ll_weatherView = view_weatherLeft.findViewById(R.id.ll_weatherView);
            }
        } else if (mainTabBean.weatherLocation == 2) {
            if (mainTabBean.weather != null) {
                if (view_weatherRight == null)
                    view_weatherRight = vs_weatherRight.inflate();
                view_weatherRight.setOnClickListener(this);
                rtv_tem = (TextView) view_weatherRight.findViewById(R.id.rtv_tem);
                rtv_tem.setTextColor(textColor);
                img_weatherLogo = (ImageView) view_weatherRight.findViewById(R.id.img_weatherLogo);
                lvv_weatherLogo = (LooperVerticalView) view_weatherRight.findViewById(R.id.lvv_weatherLogo);
                ll_weatherView = view_weatherRight.findViewById(R.id.ll_weatherView);
            }
        }
        // Null temperatures are shown as empty strings, so the format string still gets both
        // arguments.
        if (mainTabBean.weather != null && rtv_tem != null) {
            rtv_tem.setText(String.format(Locale.getDefault(),
                    getResources().getString(R.string.news_homeWeatherStringFormat),
                    mainTabBean.weather.low_tmp == null ? "" : mainTabBean.weather.low_tmp,
                    mainTabBean.weather.high_tmp == null ? "" : mainTabBean.weather.high_tmp));

        }
        if (mainTabBean.weather != null && lvv_weatherLogo != null) {
            // weatherAppearanceType 1 selects the night logo, and any other value selects the day
            // logo.
            setImage(img_weatherLogo, mainTabBean.weatherAppearanceType == 1 ? mainTabBean.weather.weather_logo_night : mainTabBean.weather.weather_logo_day, R.color.color_img_bg_line);
        }
        if (mainTabBean.weather != null && ll_weatherView != null) {
            ll_weatherView.setOnClickListener(this);
        }
    }

    /**
     * Does nothing before inflateView has built the weather widget. Zero or one image stops the
     * vertical looper and shows a single static logo, using the one given image or else the bean's
     * day or night logo. Two or more images are loaded into a LooperAdapter and cycled by the
     * looper.
     */
    public void setWeatherLogo(List<String> images) {
        if (mainTabBean != null) {
            if (mainTabBean.weatherLocation == 0) return;
            if (mainTabBean.weather != null) {
                if (lvv_weatherLogo == null) return;
                if (images == null || images.size() == 0 || images.size() == 1) {
                    lvv_weatherLogo.isStart = false;
                    lvv_weatherLogo.isInit = false;
                    lvv_weatherLogo.setLooper(false);
                    lvv_weatherLogo.setAdapter(null);
                    lvv_weatherLogo.setVisibility(GONE);
                    img_weatherLogo.setVisibility(VISIBLE);
                    String logoImg = null;
                    // A null or empty list falls back to the bean's day or night logo.
                    if (images != null && images.size() != 0) {
                        logoImg = images.get(0);
                    } else {
                        logoImg = mainTabBean.weatherAppearanceType == 1 ? mainTabBean.weather.weather_logo_night : mainTabBean.weather.weather_logo_day;
                    }
                    setImage(img_weatherLogo, logoImg, R.color.color_img_bg_line);
                } else {
                    lvv_weatherLogo.setVisibility(VISIBLE);
                    img_weatherLogo.setVisibility(GONE);
                    lvv_weatherLogo.isInit = false;
                    lvv_weatherLogo.setLooper(true);
                    LooperAdapter<String> adapter = new LooperAdapter<String>(R.layout.news_item_layout_weather_img) {
                        @Override
                        public void setViewData(String data, View itemView, int position) {
                            ImageView imageView = (ImageView) itemView.findViewById(R.id.civ_weatherLogo_loop);
                            setImage(imageView, data, R.color.color_img_bg_line);
                        }
                    };
                    adapter.setData(images);
                    lvv_weatherLogo.setAdapter(adapter);
                    lvv_weatherLogo.start();
                }
            }
        }

    }

    public View getFl_parent() {
        return fl_parent;
    }


    public void setRightLayoutText(String text, @ColorInt int textColor) {
        if (!TextUtils.isEmpty(text)) {
            ClickTracker.setVisibility(rtv_rightText, View.VISIBLE).setText(text);
        }
        if (mainTabBean != null && !TextUtils.isEmpty(mainTabBean.textColor)) {
            rtv_rightText.setTextColor(getColor(mainTabBean.textColor));
        } else {
            rtv_rightText.setTextColor(textColor);
        }
    }

    public void setRightLayoutTextAndImg(String text, @ColorInt int textColor, int drawableRID) {
        setRightLayoutText(text, textColor);
        setRightLayoutImg(drawableRID);
    }

    public void setRightLayoutImg(int drawableRID) {
        setImage(civ_titleRight, drawableRID, R.mipmap.app_navigation_title_right);
    }


    public void setBackgroundImageDrawable(int drawableRID) {
        setImage(civ_titleBg, drawableRID, R.drawable.news_title_bg_default);
    }

    /**
     * A null image source returns before any load. Calls from other threads are posted to the main
     * looper, so Glide always targets the view on the UI thread.
     */
    public void setImage(ImageView imageView, Object ImageBean, int errorImgID) {
        if (ImageBean == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setImg(imageView, ImageBean, errorImgID);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setImg(imageView, ImageBean, errorImgID);
                }
            });
        }

    }

    private void setImg(ImageView imageView, Object ImageBean, int errorImgID) {
        // Loads the source with Glide, which accepts either a URL string or a drawable resource id
        // as given by the callers.
        GlideApp.with(getContext()).load(ImageBean).into(imageView);
    }


    /**
     * Unknown indexes do nothing.
     */
    public void showWitch(int index) {
        switch (index) {
            case SHOW_LEFT:
                ClickTracker.setVisibility(civ_titleLeft, View.VISIBLE);
                civ_titleLeft.setOnClickListener(this);
                break;
            case SHOW_TITLE:
                ClickTracker.setVisibility(ll_titleLogo, View.VISIBLE).setOnClickListener(this);
                break;
            case SHOW_RIGHT:
                ClickTracker.setVisibility(ll_right, View.VISIBLE);
                // When the fragment intercepts the right-side click, the part is shown but this
                // view does not attach its own listener.
                boolean interceptClick = baseFragment != null && baseFragment.isInterceptRightClick(mainTabBean);
                if (interceptClick) break;
                ll_right.setOnClickListener(this);
                break;
            case SHOW_SHADOW_SEARCH:
                ClickTracker.setVisibility(xShadow, VISIBLE).setOnClickListener(this);
                break;
            case SHOW_CIRCLE_SEARCH:
                ClickTracker.setVisibility(rtv_search_circle, VISIBLE).setOnClickListener(this);
                break;
        }
    }
}
