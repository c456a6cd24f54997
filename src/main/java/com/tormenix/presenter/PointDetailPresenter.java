/*
 * Requests point-detail records with tag 1 and formats their timestamps for display in two styles.
 * displayTimeByMS gives 今天 or 昨天 plus HH:mm for the current or previous day, and month, day and
 * time for any other day. displayTime gives 今天 or an MM-dd date.
 */
package com.tormenix.presenter;

import com.tormenix.api.ApiProvider;
import com.tormenix.reqeustparams.PointDetailParams;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PointDetailPresenter extends IBasePresenter<IBaseView> {

    public void getPointDetail(PointDetailParams pointDetailParams){
        getHttpData(ApiProvider.getService().getPointDetail(pointDetailParams),1);
    }


    /**
     * 转化时间
     * @param millis  毫秒数
     */
    public String displayTimeByMS(long millis) {
        // Zero is treated as no time and yields null, so callers must handle a null label.
        if (millis == 0) {
            return null;
        }
        SimpleDateFormat dateFormatHourMin = new SimpleDateFormat("HH:mm", Locale.CHINA);
        SimpleDateFormat dateFormatMonthDay = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);

        Calendar current = Calendar.getInstance();
        int cD = current.get(Calendar.DAY_OF_YEAR);
        int cY = current.get(Calendar.YEAR);
        // A single Calendar is reused: today's day and year are read before it is moved to the
        // given time.
        current.setTimeInMillis(millis);
        int iY = current.get(Calendar.YEAR);
        int iD = current.get(Calendar.DAY_OF_YEAR);

        String date = dateFormatMonthDay.format(millis);
        if (cD == iD && cY == iY) {
            date = String.format("今天 %s",dateFormatHourMin.format(millis));
        }else if(cD-iD==1&&cY==iY){
            date = String.format("昨天 %s",dateFormatHourMin.format(millis));
        }
        return date;
    }

    public String displayTime(long timeMillis){
        if (isToday(timeMillis)){
            return "今天";
        }
        return  new SimpleDateFormat("MM-dd", Locale.CHINA).format(timeMillis);
    }

    //判断选择的日期是否是今天
    private  boolean isToday(long dateStr) {
        // Comparing yyyyMMdd strings in the default time zone makes any two times on the same
        // calendar day match, such as 08:00 and 23:59 today.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String today = format.format(dateStr);
        String date = format.format(new Date());
        if (today.equalsIgnoreCase(date)) {
            return true;
        }
        return false;
    }
}
