/*
 * Flashes the camera light a stored number of times at stored on and off intervals on every
 * broadcast it receives, without checking the intent's action. onReceive registers a shake
 * callback, creates the flash helper, then passes the no-light, message-flash, battery-protection,
 * run-time and Vip checks before starting a SafeStopThread. The shake callback and that thread
 * share the safeThread field, so a shake can end the flashing early.
 */
package com.lorlevan.caller_flash.caller_flash4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.lorlevan.caller_flash.caller_flash4.bean.Vip;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.manager.SensorManagerHelper;
import com.lorlevan.caller_flash.caller_flash4.utils.AppRunTimeUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.CamaraFlashUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import org.litepal.crud.DataSupport;

public class SMSBrodCastReceiver extends BroadcastReceiver {
    CamaraFlashUtils camaraFlashUtils ;
    /**
     * Read from storage on each broadcast and copied into the thread before it starts.
     */
    private int flashCount;//闪光次数
    private int flashOpenTime;
    private int flashCloseTime;
    private SafeStopThread safeThread ;//安全停止线程
    Vip vip;

    /**
     * 安全停止线程
     */
    public class SafeStopThread extends Thread {
        int flashCount;
        int flashOpenTime;
        int flashCloseTime;
        /**
         * volatile so a terminate() from the shake callback's thread is seen by the loop.
         */
        private volatile boolean stop = false;
        @Override
        public void run() {
            // One cycle per flash. For example, 2 flashes at 500 ms on and 500 ms off take about 2
            // s. A count of 0 runs no cycle, since there is no zero-to-default swap here.
            for (int i = 0;i< flashCount; i++) {
                // Checked only at the top of a cycle, so the current cycle still switches the
                // flash off before the loop ends.
                if(stop)
                    break;
                try {
                    //code that will on or off the torch
                    camaraFlashUtils.openFlash();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(flashOpenTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    //code that will on or off the torch
                    camaraFlashUtils.closeFlash();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(flashCloseTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        /**
         * The shake path here calls only this, so the flash goes dark at the end of the current
         * cycle rather than at once.
         */
        public void terminate() {
            stop = true;
        }

    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceive(Context context, Intent intent) {
        AppRunTimeUtils ru=new AppRunTimeUtils();
        ru.IsRunTimeApp();
        // A new shake listener is registered on every broadcast, before any setting is checked.
        SensorManagerHelper shake = new SensorManagerHelper(context);
        shake.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                boolean rock_mobile_trun_off = SpUtils.getInstance().getBoolean(AppConstans.ROCKMOBILETRUNOFF);//摇一摇
                // The null check covers a shake that arrives before any thread was started, or
                // when the checks below skipped flashing.
                if(rock_mobile_trun_off){
                if(safeThread!=null){
                    safeThread.terminate();}
                }
            }
        });
        // Must exist before the thread starts, since each cycle calls it.
        camaraFlashUtils=new CamaraFlashUtils(context);
        boolean nolight = SpUtils.getInstance().getBoolean(AppConstans.NOLIGHTTURNOROFF);
        if (!nolight){
            // Unlike the no-light and battery switches, this one is read with true as its second
            // argument.
            boolean message_trun_off = SpUtils.getInstance().getBoolean(AppConstans.MESSAGETURNOROFF,true);
          if (message_trun_off){
             boolean  battery=SpUtils.getInstance().getBoolean(AppConstans.BATTERYPROTECT);
              if(!battery){
                  boolean  is_runtime_app=SpUtils.getInstance().getBoolean(AppConstans.ISRUNTIMEAPP,true);
                  if(is_runtime_app){
            vip= DataSupport.findFirst(Vip.class);
              if(vip!=null&&!vip.isIsout()){
              //闪光次数
              flashCount= SpUtils.getInstance().getInt(AppConstans.MESSAGEFLASHCOUNT,2);
              //启动时间
              flashOpenTime= SpUtils.getInstance().getInt(AppConstans.MESSAGEFLASHOPENTIME,500);
              //停止时间
              flashCloseTime= SpUtils.getInstance().getInt(AppConstans.MESSAGEFLASHCLOSETIME,500);
              // Counts and times are assigned before start(), which makes them visible to the new
              // thread.
              safeThread = new SafeStopThread();//创建安全停止线程
              safeThread .flashCount=flashCount ;
              safeThread .flashCloseTime=flashCloseTime;
              safeThread .flashOpenTime=flashOpenTime;
              safeThread .start();
              }
                  }
              }


              }
        }

    }
}
