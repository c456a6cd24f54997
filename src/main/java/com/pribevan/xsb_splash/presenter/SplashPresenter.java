/*
 * Runs the splash sequence: it requests the ad, waits for it, fades from the launch view to the
 * ad, counts down and opens the main screen. getSplash sends the request and starts a 2000 ms
 * watchdog that checks isLoadSuccess, set from outside through setLoadSuccess, every 20 ms. On
 * success the view's hideLaunchAndHandleResponse takes over; on timeout turnMain runs at once.
 * hideLaunchAndShowSplash fades the launch view out, then showSplash fades the ad in, runs the
 * countdown and schedules turnMain. hasStartMain and hasHideSplash stop MainActivity from opening
 * twice and the hide from repeating.
 */
package com.pribevan.xsb_splash.presenter;

import android.os.CountDownTimer;
import android.os.Handler;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_splash.R;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_splash.app.SplashApplication;
import com.pribevan.xsb_splash.bean.SplashRequest;
import com.pribevan.xsb_splash.utils.AnimUtils;
import com.pribevan.xsb_splash.view.AnimCallback;

/**
 * 功能：闪屏页P层
 */
public class SplashPresenter extends IBasePresenter<SplashActivity> {
  private CountDownTimer  countDownTimer;
  private CountDownTimer  connectionOutCountDownTimer;
  private boolean    isLoadSuccess = false;//请求是否成功
  private long animTime         = 500;//动画时间
  /**
   * Ad display time in ms, which setSplashCountDownTime can change; showSplash adds 100 for its
   * timer length and subtracts 100 for its exit delay.
   */
  private long splashCountDownTime = 3000;// 闪屏计时
  private long connectionTimeout   = 2000;// 释放跳转时间
  private boolean    hasStartMain  = false;//是否进入过MainActivity
  private boolean    hasHideSplash = false;//是否被隐藏过

  public void setLoadSuccess(boolean loadSuccess) {
    isLoadSuccess = loadSuccess;
  }

  public void setSplashCountDownTime(long splashCountDownTime) {
    this.splashCountDownTime = splashCountDownTime;
  }

  //根据协议获取广告图片
  public void getSplash() {
    SplashRequest request = new SplashRequest();
    // Without an attached view, the request is sent with width and height left null.
    if (v != null) {
      int width = ScreenUtils2.getScreenWidth(v.getMyContext());
      request.height = String.valueOf(ScreenUtils2.getScreenHeight(v.getMyContext()));
      request.width = String.valueOf(width);
    }
    getHttpData(SplashApplication.getService().getSplash(request), 1);

    // Checks every 20 ms for up to connectionTimeout. The first tick that sees success cancels the
    // timer and lets the view handle the response; without success by the finish, the app goes
    // straight to the main screen with no ad.
    connectionOutCountDownTimer = new CountDownTimer(connectionTimeout, 20) {
      public void onTick(long l) {
        if (isLoadSuccess) {
          if (null != connectionOutCountDownTimer) {
            connectionOutCountDownTimer.cancel();
          }
          if (v != null) {
            v.hideLaunchAndHandleResponse();
          }
        }
      }
      public void onFinish() {
        if (!isLoadSuccess) {
          // 网络获取失败，直接进入首页
          if (hasStartMain == false) {
            hideLaunchAndTurnMain(true, true);
          }
          if (null != connectionOutCountDownTimer) {
            connectionOutCountDownTimer.cancel();
          }
        }
      }
    };
    connectionOutCountDownTimer.start();
  }

  //判断是否从视频跳转
  public void isJumpToVideoActivity() {
    if (v != null && ((SplashActivity) v).isNews_CommunityVideoActivity) {
      JumpUtils.activityJump(v, R.string.news_CommunityVideoActivity);
    }
  }


  //隐藏启动页
  public void hideLaunchAndShowSplash(boolean animated) {
    // Fades alpha from 1 to 0 over animTime; the view gets each value with animated true, then -1
    // with false at the end, before the ad is shown.
    AnimUtils.createValueAnim(1, 0, animTime, new AnimCallback<Float>() {
      @Override public void onStart() {

      }

      @Override public void onUpdate(Float alpha) {
        if (v != null) {
          v.hideLaunch(alpha, true);
        }
      }

      @Override public void onEnd() {
        if (v != null) {
          v.hideLaunch(-1, false);
        }
        showSplash(animated);
      }
    });
  }


  //显示广告页
  private void showSplash(boolean animated) {
    LogUtils.logCallback("---------showSplash----------->");
    if (v != null) {
      v.showCountDownTimer(true, animated);
    }
    // With the default 3000 ms, the timer runs 3100 ms and its first tick passes about 3100 to
    // setCountDown; onFinish is empty because the exit comes from the delayed turnMain below.
    countDownTimer = new CountDownTimer(splashCountDownTime + 100, 1000) {

      @Override public void onTick(long l) {
        if (v != null) {
          v.setCountDown(l);
        }
      }

      @Override public void onFinish() {
      }
    };
    countDownTimer.start();

    AnimUtils.createValueAnim(0, 1, animTime, new AnimCallback<Float>() {
      @Override public void onStart() {
      }

      @Override public void onUpdate(Float alpha) {
        if (v != null) {
          v.showSplash(alpha, animated);
        }
      }

      @Override public void onEnd() {
      }
    });
    // Leaves the ad after splashCountDownTime minus 100 ms, 2900 by default. cancelCountDown does
    // not remove this posted task, and hasStartMain keeps a later run from opening MainActivity
    // again.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        //execute the task
        turnMain(true, true);
      }
    }, splashCountDownTime - 100);
  }

  //隐藏启动或广告页取消倒计时
  private void cancelCountDown() {
    // Both timers are nulled after cancelling, so later calls, such as from turnMain and then
    // onDestroy, do nothing.
    if (null != countDownTimer) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    if (null != connectionOutCountDownTimer) {
      connectionOutCountDownTimer.cancel();
      connectionOutCountDownTimer = null;
    }
  }


  //跳转Main
  public void turnMain(boolean jumpMain, boolean jumpToVideo) {
    // Only with jumpMain set does this stop the video and open MainActivity, and maybe the video
    // screen, once each by hasStartMain; the timers are cancelled and the activity is finished in
    // every case.
    if (jumpMain && v != null) {
      v.stopVideo();//停止播放当前已播放视频
      if (hasStartMain == false) {
        JumpUtils.activityJump(v, R.string.MainActivity);
      }
      if (jumpToVideo && hasStartMain == false) {//跳转相应页面
        isJumpToVideoActivity();
      }
      hasStartMain = true;
    }
    cancelCountDown();
    if (v != null) {
      v.finish();
    }
  }

  // 隐藏广告页并跳转Main
  public void hideSplashAndTurnMain() {
    // Returns early if the main screen was already opened or the hide animation has already
    // started.
    if (hasStartMain) {
      return;
    }
    if (hasHideSplash) {
      return;
    }
    AnimUtils.createValueAnim(1, 1, animTime, new AnimCallback<Float>() {
      @Override public void onStart() {
        hasHideSplash = true;
      }

      @Override public void onUpdate(Float alpha) {
        if (v != null) {
          v.hideSplash(alpha, true);
        }
      }

      @Override public void onEnd() {
        if (v != null) {
          v.hideSplash(-1, false);
        }
        turnMain(true, true);
      }
    });
  }

  // 直接跳转Main
  public void hideLaunchAndTurnMain(boolean jumpMain, boolean jumpToVideo) {
    turnMain(jumpMain, jumpToVideo);
  }



  /**
   * Timers are cancelled before the base teardown, so no tick or finish reaches the view
   * afterwards.
   */
  @Override public void onDestroy() {
    cancelCountDown();
    super.onDestroy();
  }
}
