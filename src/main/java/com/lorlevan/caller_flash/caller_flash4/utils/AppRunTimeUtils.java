/*
 * Decides whether the current local time falls inside a daily window set by the user and stores
 * the answer as a boolean under AppConstans.ISRUNTIMEAPP in SpUtils. The constructor reads the
 * window bounds once, with defaults of 00:00 to 23:59, which covers the whole day. IsRunTimeApp
 * converts the bounds and the clock to minutes since midnight and compares them. Because the
 * settings are read only in the constructor, a new instance is needed to pick up changed bounds.
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;

import java.util.Calendar;

public class AppRunTimeUtils {
    int startHourSetting ;
    int startMinuteSetting ;
    int endHourSetting ;
    int endMinuteSetting ;

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public AppRunTimeUtils(){
        startHourSetting = SpUtils.getInstance().getInt(AppConstans.APPRUNTIME_SH,0);
        startMinuteSetting =  SpUtils.getInstance().getInt(AppConstans.APPRUNTIME_SM,0);
        endHourSetting = SpUtils.getInstance().getInt(AppConstans.APPRUNTIME_EH,23);
        endMinuteSetting = SpUtils.getInstance().getInt(AppConstans.APPRUNTIME_EM,59);
    }

    /**
     * Must run before the minute totals are computed, because the working fields start at 0 until
     * it copies the settings into them.
     */
    private void addZero() {

            if (startHourSetting == 0) {
                startHour = 0;
            } else {
                startHour = startHourSetting;
            }

            if (startMinuteSetting == 0) {
                startMinute = 0;
            } else {
                startMinute = startMinuteSetting;
            }

            if (endHourSetting == 0) {
                endHour = 0;
            } else {
                endHour = endHourSetting;
            }

            if (endMinuteSetting == 0) {
                endMinute = 0;
            } else {
                endMinute = endMinuteSetting;
            }
        }


    public void IsRunTimeApp() {
        //设置的时间补零,否则逻辑会错
        addZero();

        Calendar calendar = Calendar.getInstance();
        int currHour = calendar.get(Calendar.HOUR_OF_DAY);// 24小时
        int currMinute = calendar.get(Calendar.MINUTE);

        // For example, 8:30 becomes 8*60+30 = 510 and 22:15 becomes 1335.
        int startTotalMinutes = startHour*60 + startMinute;
        int endTotalMinutes = endHour*60 + endMinute;
        int currTotalMinutes = currHour*60 + currMinute;


        // Both ends are inclusive. A start later than the end, such as 22:00 to 6:00, is a window
        // that crosses midnight.
        boolean afterStart = currTotalMinutes >= startTotalMinutes;
        boolean beforeEnd = currTotalMinutes <= endTotalMinutes;
        // Worked case for a window that crosses midnight: start 1320, end 360. At 23:00 (1380)
        // afterStart is true, so the time is inside the window. At 12:00 (720) neither test holds,
        // so it is outside.
        if (startTotalMinutes <= endTotalMinutes ? afterStart && beforeEnd : afterStart || beforeEnd) {

            SpUtils.getInstance().putBoolean(AppConstans.ISRUNTIMEAPP, true);

        } else {

            SpUtils.getInstance().putBoolean(AppConstans.ISRUNTIMEAPP, false);
        }
    }
}
