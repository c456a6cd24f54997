/*
 * Operations a splash view offers: showing or hiding the launch and ad views by alpha, showing the
 * countdown and its value, loading the ad image and handling a successful response.
 */
package com.pribevan.xsb_splash.view;

public interface SplashView {

    /**
     *  加载Splash广告图片
     */
    void loadSplashImg();

    /**
     * 更新启动页显示
     */
    void hideLaunch(float alpha,boolean animated);

    /**
     * 更新广告页显示
     */
    void showSplash(float alpha,boolean animated);

    /**
     * 更新广告页显示
     */
    void hideSplash(float alpha,boolean animated);

    void setCountDown(long countDown);

    void showCountDownTimer(boolean show,boolean animated);

    /**
     * 接口成功后调用
     */
    void hideLaunchAndHandleResponse();

}
