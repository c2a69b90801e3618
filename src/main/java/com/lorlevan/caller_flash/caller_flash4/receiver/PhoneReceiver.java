/*
 * Turns an outgoing-call broadcast into camera-light flashing and arranges for it to stop.
 * onReceive creates a single-thread executor and a flash helper and registers a shake callback. It
 * then passes a chain of stored switches before it either queues a phased pattern through
 * startEffectFlash or starts a SafeStopThread for plain on/off flashing. The executor, safeThread
 * and flash helper are instance fields shared by the shake callback and the call-state listener,
 * and each of these stops whichever worker is running. That listener is registered on every
 * outgoing call, whether or not any flashing was started.
 */
package com.lorlevan.caller_flash.caller_flash4.receiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lorlevan.caller_flash.caller_flash4.bean.FlashDetailBean;
import com.lorlevan.caller_flash.caller_flash4.bean.Vip;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.listener.PhoneListener;
import com.lorlevan.caller_flash.caller_flash4.manager.SensorManagerHelper;
import com.lorlevan.caller_flash.caller_flash4.utils.AppRunTimeUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.CamaraFlashUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.crud.DataSupport;

/**
 * On an outgoing call this flashes according to the stored settings until the call goes from
 * off-hook to idle or a shake stops it. Any other broadcast only makes sure a PhoneListener is
 * registered.
 */
public class PhoneReceiver extends BroadcastReceiver {

    /**
     * The one listener for incoming calls, registered on the first phone-state broadcast of the
     * process. It sees every later call state itself, so later broadcasts register no other.
     */
    private static PhoneListener callListener;

    //上一次的通话状态
    private int mState;
    /**
     * Set on each outgoing call, but the listener it holds unregisters itself through listen(this,
     * LISTEN_NONE), not through this field.
     */
    PhoneStateListener phoneListener;
    /**
     * Null unless plain flashing was started by this instance, and both the shake callback and the
     * call-end listener terminate it when set.
     */
    SafeStopThread safeThread;
    /**
     * All FlashDetailBean rows loaded from the database on an outgoing call with effect flashing
     * on.
     */
    private List<FlashDetailBean> datas;
    /**
     * The rows whose selectId equals the stored chosen effect id, kept in table order.
     */
    private List<FlashDetailBean> datas_select;
    /**
     * The three built-in phases, built only when the FlashDetailBean table is empty.
     */
    private List<FlashDetailBean> defaultDatas;
    /**
     * Runs queued flash tasks one at a time, so one flash's on and off steps never overlap the
     * next. It is shut down to cancel the rest of the queue.
     */
    private ExecutorService executorService;
    /**
     * Created per outgoing call and used by both kinds of worker and by both stop paths.
     */
    private CamaraFlashUtils camaraFlashUtils;
    /**
     * First Vip row; flashing is started only when it exists and isIsout() is false.
     */
    Vip  vip;

    /**
     * Starting from idle means the listener's first callback cannot look like an off-hook to idle
     * change.
     */
    public PhoneReceiver() {
        mState = TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * 安全停止线程
     */
    public class SafeStopThread extends Thread {
        /**
         * Copied in by onReceive before start(); the two times are milliseconds handed to
         * Thread.sleep.
         */
        int flashCount;
        int flashOpenTime;
        int flashCloseTime;
        /**
         * volatile so a terminate() call made on another thread is seen by the loop without
         * locking.
         */
        private volatile boolean stop = false;
        @Override
        public void run() {
            // One cycle per flash: on, wait flashOpenTime, off, wait flashCloseTime. For example,
            // 100 flashes at 500 ms on and 500 ms off last about 100 s. A count of 0 or less runs
            // no cycle.
            for (int i = 0;i< flashCount; i++) {
                // stop is checked only at the top of a cycle, so after terminate() the current
                // cycle still closes the flash and finishes its waits before the loop exits.
                if(stop)
                    break;
                // A NullPointerException from the flash helper is printed and the cycle goes on to
                // its wait.
                try {
                    //code that will on or off the torch
                    camaraFlashUtils.openFlash();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // An interrupt only cuts this wait short and is printed. The loop carries on, so
                // interrupt() alone does not end the thread.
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
         * Only sets the flag; it neither wakes a sleeping cycle nor turns the flash off.
         */
        public void terminate() {
            stop = true;
        }
    }

    /**
     * Three phases, all with selectId 1 and not editable: 5 flashes of 500 ms on and 100 ms off, 2
     * of 800/200, then 5 of 100/500. One pass lasts 5×600 + 2×1000 + 5×600 = 8000 ms, so 100
     * passes queue about 800 s of flashing.
     */
    private void initDefaultEffectData() {
        defaultDatas = new ArrayList<>();
        FlashDetailBean bean1 = new FlashDetailBean();
        bean1.setSelectId(1);
        bean1.setFlashCount(5);
        bean1.setPhase("阶段");
        bean1.setFlashOpenTime(500);
        bean1.setFlashStopTime(100);
        bean1.setCanEdit(false);
        defaultDatas.add(bean1);

        FlashDetailBean bean2 = new FlashDetailBean();
        bean2.setSelectId(1);
        bean2.setFlashCount(2);
        bean2.setPhase("阶段");
        bean2.setFlashOpenTime(800);
        bean2.setFlashStopTime(200);
        bean2.setCanEdit(false);
        defaultDatas.add(bean2);

        FlashDetailBean bean3 = new FlashDetailBean();
        bean3.setSelectId(1);
        bean3.setFlashCount(5);
        bean3.setPhase("阶段");
        bean3.setFlashOpenTime(100);
        bean3.setFlashStopTime(500);
        bean3.setCanEdit(false);
        defaultDatas.add(bean3);
    }

    /**
     * Queues every flash up front as its own task. For each of loop_count passes, each phase in
     * list order adds getFlashCount() tasks that open, sleep the phase's open time, close, then
     * sleep its stop time. It returns at once and the single thread plays the pattern in order.
     * For example, phases of 3 and 2 flashes with loop_count 100 queue 500 tasks. An empty list
     * queues nothing.
     */
    private void startEffectFlash(final List<FlashDetailBean> datas_select, int loop_count) {
        //循环
        for (int x = 0; x < loop_count; x++) {
            //阶段
            for (int p = 0; p < datas_select.size(); p++) {
                //闪光次数
                for (int i = 0; i < datas_select.get(p).getFlashCount(); i++) {
                    // execute on a shut-down executor throws RejectedExecutionException. If a
                    // shake or the call ending has shut it down meanwhile, a new executor takes
                    // its place and the remaining tasks are queued on that.
                    if (executorService.isShutdown()) {
                        //if it is shutdown,create a new one
                        executorService = Executors.newSingleThreadExecutor();
                    }
                    // Copied into a final local so the task reads this phase's times when it runs,
                    // not when it is queued.
                    final int phaseIndex = p;
                    // TimerTask serves only as a Runnable here; no Timer schedules it.
                    executorService.execute(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                camaraFlashUtils.openFlash();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            try {
                                Thread.sleep(datas_select.get(phaseIndex).getFlashOpenTime());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                camaraFlashUtils.closeFlash();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            try {
                                Thread.sleep((long) datas_select.get(phaseIndex).getFlashStopTime());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The shake callback and the call listener created here capture this instance, so they stop
     * the executor, thread and flash helper that this call set up.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceive(Context context, Intent intent) {
        //拨打电话
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            Log.e("TAG", "拨出" + intent.getAction());
            //创建线程池
            executorService = Executors.newSingleThreadExecutor();
            // Created before either stop path can run, because both call closeFlash whenever the
            // executor is non-null, and it was just created.
            camaraFlashUtils = new CamaraFlashUtils(context);
            SensorManagerHelper shake = new SensorManagerHelper(context);
            shake.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                @Override
                public void onShake() {
                    // A shake stops anything only when the shake-to-stop setting is on; it then
                    // ends both kinds of worker.
                    boolean rock_mobile_trun_off = SpUtils.getInstance().getBoolean(AppConstans.ROCKMOBILETRUNOFF);//摇一摇
                    if (rock_mobile_trun_off) {//摇一摇
                        if (safeThread!=null){
                            safeThread.terminate();
                        }
                        if (executorService != null) {
                            //code that will on or off the torch
                            camaraFlashUtils.closeFlash();
                            // shutdown refuses new tasks. shutdownNow then drops queued tasks and
                            // interrupts the running one, whose current sleep ends early but whose
                            // remaining open/close steps still run.
                            executorService.shutdown();
                            executorService.shutdownNow();
                        }
                    }
                }
            });
            // Called before the checks below read ISRUNTIMEAPP.
            AppRunTimeUtils ru=new AppRunTimeUtils();
            ru.IsRunTimeApp();
            // Written on every outgoing call, before any switch is checked.
            SpUtils.getInstance().putBoolean(AppConstans.ISFIRSTCALLFOROPPOR11,false);//拨号已经执行过为false
            /**
             * 加上应用是否运营的判断
             */
            boolean nolight = SpUtils.getInstance().getBoolean(AppConstans.NOLIGHTTURNOROFF);
            // Flashing starts only if every gate passes in this order: no-light mode off,
            // outgoing-call flash on, battery protection not set by BatteryBroadCastReceiver,
            // run-time flag true, then a Vip row with isIsout() false. A failed gate skips only
            // the flashing; the listener is still registered below.
            if (!nolight) {//无灯模式总开关
                Log.e("TAG","无灯模式总开关");
                boolean wen_call_screen = SpUtils.getInstance().getBoolean(AppConstans.WENCALLTRUNOFF);
                if (wen_call_screen) {
                Log.e("TAG","去电闪光开关");

                     boolean  battery=SpUtils.getInstance().getBoolean(AppConstans.BATTERYPROTECT);
                          if(!battery){
                              // Read with true as the second argument, unlike the switches above.
                              boolean  is_runtime_app=SpUtils.getInstance().getBoolean(AppConstans.ISRUNTIMEAPP,true);
                              if(is_runtime_app){
                                  vip=DataSupport.findFirst(Vip.class);
                                  if(vip!=null&&!vip.isIsout()){
                                      boolean effect_call_flash_trun_off = SpUtils.getInstance().getBoolean(AppConstans.EFFECTCALLFLASHTRUNOROFF);
                                      if (effect_call_flash_trun_off) {//已选择闪光特效
                                          // Rows whose selectId equals this id form the pattern;
                                          // the built-in phases all use 1.
                                          long call_flash_need_id = SpUtils.getInstance().getLong(AppConstans.CALLFLASHNEEDID,1L);
                                          int loop_count = SpUtils.getInstance().getInt(AppConstans.LOOPCOUNT,0);
                                          // A loop count of 0 means 100 passes; any other stored
                                          // value is used as is, and a negative one queues
                                          // nothing.
                                          if (loop_count == 0) {
                                              loop_count = 100;
                                          }
                                          datas = DataSupport.findAll(FlashDetailBean.class);
                                          //使用默认的id为1 的特效
                                          if (datas.size() == 0) {//没有特效数据
                                              // With no stored rows the built-in phases play
                                              // instead of an empty pattern.
                                              initDefaultEffectData();
                                              startEffectFlash(defaultDatas, loop_count);
                                          } else {//有特效数据
                                              //用户自定义默认特效
                                              Log.e("TAG","自定义特效");
                                              // If no row matches the chosen id, the list stays
                                              // empty and no flash is queued.
                                              datas_select = new ArrayList<>();
                                              datas_select.clear();
                                              for (int i = 0; i < datas.size(); i++) {
                                                  if (datas.get(i).getSelectId() == call_flash_need_id) {
                                                      datas_select.add(datas.get(i));
                                                  }
                                              }
                                              //开始启动闪光特效
                                              startEffectFlash(datas_select, loop_count);
                                          }
                                      } else {
                                          Log.e("TAG","开启普通来电闪烁");
                                          //开启普通来电闪烁
                                          //闪光次数
                                          int flashCount = SpUtils.getInstance().getInt(AppConstans.FLASHCOUNT,0);
                                          // A flash count of 0 means 100 flashes, which at 500 ms
                                          // on and 500 ms off is about 100 s.
                                          if (flashCount == 0) {
                                              flashCount = 100;
                                          }
                                          //启动时间
                                          int flash_open_time = SpUtils.getInstance().getInt(AppConstans.FLASHOPENTIME,500);
                                          //停止时间
                                          int flash__time = SpUtils.getInstance().getInt(AppConstans.FLASHCLOSETIME,500);
                                          // All three settings are assigned before start(), and
                                          // Thread.start makes these writes visible to the new
                                          // thread.
                                          safeThread = new SafeStopThread();//创建安全停止线程
                                          safeThread.flashCount = flashCount;
                                          safeThread.flashCloseTime = flash__time;
                                          safeThread.flashOpenTime = flash_open_time;
                                          safeThread.start();

                                      }

                                  }
                              }
                          }
                }
            }
            // A new listener is registered on every outgoing call and removes itself when that
            // call ends. Each one keeps its own previous state in this receiver's mState.
            phoneListener = new PhoneListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);
                    // Only an off-hook to idle change counts as the call ending. Dialling gives
                    // OFFHOOK, and hanging up then gives IDLE, which stops the executor and the
                    // thread and unregisters this listener so it gets no further states.
                    Log.e("TAG", "state" + state);
                    //如果从接通状态切换到闲置状态，关闭闪光灯
                    if (mState == TelephonyManager.CALL_STATE_OFFHOOK && state == TelephonyManager.CALL_STATE_IDLE) {
                        if (executorService != null) {
                            camaraFlashUtils.closeFlash();
                            executorService.shutdown();
                            executorService.shutdownNow();
                        }
                        if (safeThread!= null) {
                            camaraFlashUtils.closeFlash();
                            safeThread.terminate();
                        }
                        ((TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE)).listen(this,
                                PhoneStateListener.LISTEN_NONE);
                    }
                    // Stored after the check, so the next callback compares against this state.
                    mState = state;
                }
            };
            ((TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }else{
            // The listener reads the run-time flag, so it is brought up to date on each broadcast.
            new AppRunTimeUtils().IsRunTimeApp();
            //使用电话监听器监听通话状态
            if (callListener == null) {
                // Built with the context of the first broadcast that reaches this branch; the
                // static field keeps that listener and its context for the life of the process.
                callListener = new PhoneListener(context);
                ((TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE)).listen(callListener,
                        PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }
}
