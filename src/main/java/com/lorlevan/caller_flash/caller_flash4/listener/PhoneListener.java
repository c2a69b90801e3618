/*
 * Flashes the camera light while a call rings, and stops it when the call is answered, ends or the
 * phone is shaken. Each start passes a chain of stored flags: the master switch, the call-flash
 * toggle, battery protection, the is_runtime_app flag, and a Vip row that must not be out. It then
 * plays either an effect pattern of FlashDetailBean phases, queued on a single-thread executor, or
 * a plain on/off SafeStopThread. Both paths drive the same CamaraFlashUtils, and stopping closes
 * the light, shuts the executor down and terminates the thread. On OPPO devices an idle state also
 * runs the start chain while the first-call flag is still true.
 */
package com.lorlevan.caller_flash.caller_flash4.listener;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lorlevan.caller_flash.caller_flash4.bean.FlashDetailBean;
import com.lorlevan.caller_flash.caller_flash4.bean.Vip;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.manager.SensorManagerHelper;
import com.lorlevan.caller_flash.caller_flash4.utils.AppRunTimeUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.CamaraFlashUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.MobileInfoUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.crud.DataSupport;

/**
 * 电话监听
 */
public class PhoneListener extends PhoneStateListener {
    private Context context;
    /**
     * Plays effect steps one at a time. A stop shuts it down, and startEffectFlash replaces it
     * with a fresh executor when it finds it shut down, so it stays null only on the no-argument
     * constructor.
     */
    private ExecutorService executorService;
    /**
     * Shared by the queued effect tasks and SafeStopThread, so both paths switch the same light.
     */
    private CamaraFlashUtils camaraFlashUtils;
    /**
     * Last Vip row loaded by a start chain.
     */
    Vip vip;
    private List<FlashDetailBean> datas;
    /**
     * Built-in phases, rebuilt by initDefaultEffectData and played only when no FlashDetailBean
     * rows are stored.
     */
    private List<FlashDetailBean> defaultDatas;
    /**
     * Stored rows whose selectId matches the chosen effect id, in table order; a fresh list is
     * built for each start.
     */
    private List<FlashDetailBean> datas_select;
    /**
     * Current plain-flash thread, or null before the first plain flash; the stop paths check it
     * before calling terminate.
     */
    private SafeStopThread safeStopThread;

    /**
     * Leaves every field null, so the stop paths skip their executor step, and the flash calls in
     * the start paths end in a NullPointerException that their catch blocks print.
     */
    public PhoneListener() {
    }

    /**
     * Marked as needing API 21. Builds the executor and flash helper, then registers a shake
     * listener that stops flashing only when the rock_mobile_trun_off setting is true.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhoneListener(Context context) {
        this.context = context;
        executorService = Executors.newSingleThreadExecutor();
        camaraFlashUtils = new CamaraFlashUtils(context);
        new  SensorManagerHelper(context).setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                if (SpUtils.getInstance().getBoolean(AppConstans.ROCKMOBILETRUNOFF)){
                    if (safeStopThread!=null){
                        safeStopThread.terminate();
                    }
                    if (executorService != null) {
                        camaraFlashUtils.closeFlash();
                        // shutdownNow drops queued effect tasks and interrupts the running one. If
                        // that task is in its on phase, its sleep ends early and it still closes
                        // the light before finishing.
                        executorService.shutdown();
                        executorService.shutdownNow();
                    }

                }
            }
        });
        AppRunTimeUtils  appRunTimeUtils=new AppRunTimeUtils();

        appRunTimeUtils.IsRunTimeApp();
    }

    //初始化默认的数据
    private void initDefaultEffectData() {
        defaultDatas = new ArrayList<>();
        FlashDetailBean  flashDetailBean=new FlashDetailBean();
        flashDetailBean.setSelectId(1L);
        flashDetailBean.setFlashCount(5);
        flashDetailBean.setPhase("阶段");
        flashDetailBean.setFlashOpenTime(500);
        flashDetailBean.setFlashStopTime(100);
        flashDetailBean.setCanEdit(false);
        defaultDatas.add(flashDetailBean);

        FlashDetailBean  flashDetailBean1=new FlashDetailBean();
        flashDetailBean1.setSelectId(1L);
        flashDetailBean1.setFlashCount(2);
        flashDetailBean1.setPhase("阶段");
        flashDetailBean1.setFlashOpenTime(800);
        flashDetailBean1.setFlashStopTime(200);
        flashDetailBean1.setCanEdit(false);
        defaultDatas.add(flashDetailBean1);


        FlashDetailBean  flashDetailBean2=new FlashDetailBean();
        flashDetailBean2.setSelectId(1L);
        flashDetailBean2.setFlashCount(5);
        flashDetailBean2.setPhase("阶段");
        flashDetailBean2.setFlashOpenTime(100);
        flashDetailBean2.setFlashStopTime(500);
        flashDetailBean2.setCanEdit(false);
        defaultDatas.add(flashDetailBean2);

    }

    /**开启特效*/
        private void startEffectFlash(final List<FlashDetailBean> datas, int defaultLoopCount){
            // Queues one task per flash and returns at once without waiting. For each loop it
            // walks each phase in order and queues flashCount tasks, which the single-thread
            // executor plays back to back. With the built-in phases and 100 loops that is 100 ×
            // (5+2+5) = 1200 tasks, about 800 s.
            for (int j = 0; j < defaultLoopCount; j++) {
                for (int i = 0; i < datas.size(); i++) {
                    FlashDetailBean bean = datas.get(i);
                    int flashCount = bean.getFlashCount();
                    for (int count = 0; count < flashCount; count++) {
                        try{
                            // execute on a shut-down executor is rejected, so after any stop a new
                            // executor is created here before queuing.
                            if (executorService.isShutdown()) {
                                executorService = Executors.newSingleThreadExecutor();
                            }
                            // Copies the phase index into a final local so the anonymous task can
                            // read this iteration's value.
                            final int phaseIndex = i;
                            // TimerTask is only used as a Runnable here; the executor runs it and
                            // no Timer is involved.
                            executorService.execute(new TimerTask() {
                                @Override
                                public void run() {
                                    try{
                                        camaraFlashUtils.openFlash();
                                    }catch (NullPointerException e){e.printStackTrace();}

                                    try {
                                        // The task reads its times by index from the list it was
                                        // given. Reassigning the datas, defaultDatas or
                                        // datas_select fields later does not change a pattern
                                        // already queued.
                                        Thread.sleep(datas.get(phaseIndex).getFlashOpenTime());
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    try{
                                        camaraFlashUtils.closeFlash();
                                    }catch (NullPointerException e){e.printStackTrace();}
                                    try {
                                        Thread.sleep(((long) datas.get(phaseIndex).getFlashStopTime()));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }catch (NullPointerException e){e.printStackTrace();}

                    }
                }

            }
        }

    /** 呼叫转移指示变化 */
    @Override
    public void onCallForwardingIndicatorChanged(boolean cfi) {
        // Only passes the event to the base class; no flash logic depends on call forwarding.
        super.onCallForwardingIndicatorChanged(cfi);
    }

    /** 通话状态改变 */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        Log.e("TAG", "进onCallStateChanged" + state);
        // Defaults to true, so on an OPPO device the idle state counts as a first call until one
        // of the branches below writes false.
        boolean isFirstCall = SpUtils.getInstance().getBoolean(AppConstans.ISFIRSTCALLFOROPPOR11, true);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE://不通话
                // Outside OPPO, or once the first-call flag is false, idle means the call is over
                // and all flashing stops. Only an OPPO device whose flag is still true takes the
                // else branch and starts flashing.
                if (!MobileInfoUtils.getMobileType().equals("OPPO") || !isFirstCall) {
                    if (executorService != null) {
                        camaraFlashUtils.closeFlash();
                        executorService.shutdown();
                        executorService.shutdownNow();
                    }
                    if (safeStopThread!=null){
                        safeStopThread.terminate();
                    }

                } else {
                    // Same chain as the ringing case, except that here the call-flash and effect
                    // toggles count as off when unset, while ringing counts them as on.
                    boolean mainSwich = SpUtils.getInstance().getBoolean(AppConstans.NOLIGHTTURNOROFF);
                    if (!mainSwich) {
                        Log.e("TAG", "mainSwich0");
                        boolean isNeedCallFlash = SpUtils.getInstance().getBoolean(AppConstans.CALLFLASHTRUNOROFF);
                        if (isNeedCallFlash) {
                            Log.e("TAG", "isNeedCallFlash0");

                            boolean isBatteryProtect = SpUtils.getInstance().getBoolean(AppConstans.BATTERYPROTECT);
                            if (!isBatteryProtect) {
                                Log.e("TAG", "isBatteryProtect0");
                                // An unset is_runtime_app flag counts as true.
                                boolean isRunAppTime = SpUtils.getInstance().getBoolean(AppConstans.ISRUNTIMEAPP, true);
                                if (isRunAppTime) {
                                    Log.e("TAG", "isRunAppTime0");
                                    // findFirst gives the first stored Vip row or null, and
                                    // flashing needs a row whose isIsout() is false.
                                    vip = DataSupport.findFirst(Vip.class);
                                    if (vip != null && !vip.isIsout()) {
                                        Log.e("TAG", "是会员0");
                                        boolean isEffect = SpUtils.getInstance().getBoolean(AppConstans.EFFECTCALLFLASHTRUNOROFF);
                                                if (isEffect) {
                                                    Log.e("TAG", "开启特效");
                                                    // The chosen effect id defaults to 1, which is the
                                                    // selectId of the built-in phases.
                                                    long id = SpUtils.getInstance().getLong(AppConstans.CALLFLASHNEEDID, 1L);
                                                    Log.e("TAG",id+"闪光特效ID");
                                                    // A stored loop count of 0, or none, becomes 100
                                                    // loops. With the built-in 8000 ms pattern that runs
                                                    // about 13 minutes unless a stop arrives.
                                                    int defaultLoopCount = SpUtils.getInstance().getInt(AppConstans.LOOPCOUNT, 0);
                                                    if (defaultLoopCount == 0) defaultLoopCount = 100;
                                                    datas = DataSupport.findAll(FlashDetailBean.class);
                                                    // The built-in phases are used only when the table
                                                    // has no rows at all. If rows exist but none carry
                                                    // the chosen id, datas_select is empty and
                                                    // startEffectFlash queues nothing.
                                                    if (datas.size() == 0) {
                                                        initDefaultEffectData();
                                                        startEffectFlash(defaultDatas,defaultLoopCount);
                                                        // With the first-call flag now false, later idle
                                                        // states on OPPO stop flashing instead of starting
                                                        // it.
                                                        SpUtils.getInstance().putBoolean(AppConstans.ISFIRSTCALLFOROPPOR11,false);
                                                    } else {
                                                        Log.e("TAG", "自定义特效");
                                                        datas_select = new ArrayList<>();
                                                        datas_select.clear();
                                                        for (int i = 0; i < datas.size(); i++) {
                                                            // findAll returned the rows of every effect, so only
                                                            // those whose selectId equals the chosen id are kept
                                                            // as the phases to play.
                                                            if (datas.get(i).getSelectId()==id) datas_select.add(datas.get(i));
                                                        }
                                                        startEffectFlash(datas_select,defaultLoopCount);
                                                        SpUtils.getInstance().putBoolean(AppConstans.ISFIRSTCALLFOROPPOR11,false);
                                                    }
                                                } else {
                                                    Log.e("TAG", "开启普通来电闪烁");
                                                    // FLASHCOUNT gives the number of on/off cycles, and
                                                    // 0 or unset means 100. With the 500 ms defaults
                                                    // each cycle lasts 1000 ms, so 100 cycles run 100 s.
                                                    int defaultCount = SpUtils.getInstance().getInt(AppConstans.FLASHCOUNT,0);
                                                    int defaultLoopCount = 100;
                                                    if (defaultCount != 0){
                                                        defaultLoopCount = defaultCount;
                                                    }
                                                    int open = SpUtils.getInstance().getInt(AppConstans.FLASHOPENTIME,500);
                                                    int stop = SpUtils.getInstance().getInt(AppConstans.FLASHCLOSETIME,500);
                                                    // The count and times are set before start(), as
                                                    // SafeStopThread requires.
                                                    safeStopThread = new SafeStopThread();
                                                    safeStopThread.flashCount = defaultLoopCount;
                                                    safeStopThread.flashOpenTime = open;
                                                    safeStopThread.flashCloseTime = stop;
                                                    safeStopThread.start();
                                                    SpUtils.getInstance().putBoolean(AppConstans.ISFIRSTCALLFOROPPOR11,false);
                                                }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                // Ringing clears the OPPO first-call flag before any check, so the idle state
                // after this call stops flashing rather than starting it.
                SpUtils.getInstance().putBoolean(AppConstans.ISFIRSTCALLFOROPPOR11,false);
                boolean mainSwich = SpUtils.getInstance().getBoolean(AppConstans.NOLIGHTTURNOROFF);
                if (!mainSwich) {
                    Log.e("TAG", "mainSwich");
                    // An unset call-flash toggle counts as on here.
                    boolean isNeedCallFlash = SpUtils.getInstance().getBoolean(AppConstans.CALLFLASHTRUNOROFF,true);
                    Log.e("tag", "来电************************： " + isNeedCallFlash);
                    if (isNeedCallFlash) {
                        Log.e("TAG", "isNeedCallFlash");
                        boolean isBatteryProtect = SpUtils.getInstance().getBoolean(AppConstans.BATTERYPROTECT);
                        Log.e("TAG", "isBatteryProtect" + isBatteryProtect);
                        if (!isBatteryProtect) {
                            boolean  isRunAppTime=SpUtils.getInstance().getBoolean(AppConstans.ISRUNTIMEAPP,true);
                            if (isRunAppTime){
                                Log.e("TAG", "isRunAppTime");
                                vip = DataSupport.findFirst(Vip.class);
                                if (vip != null && !vip.isIsout()) {
                                    // An unset effect toggle counts as on, so a member with no
                                    // saved choice gets the effect pattern rather than plain
                                    // flashing.
                                    boolean isEffect = SpUtils.getInstance().getBoolean(AppConstans.EFFECTCALLFLASHTRUNOROFF,true);
                                    if (isEffect) {
                                        Log.e("TAG", "开启特效闪烁");
                                        long id = SpUtils.getInstance().getLong(AppConstans.CALLFLASHNEEDID, 1L);
                                        Log.e("TAG",id+"闪光特效ID");
                                        int defaultLoopCount = SpUtils.getInstance().getInt(AppConstans.LOOPCOUNT, 0);
                                        if (defaultLoopCount == 0) defaultLoopCount = 100;
                                        datas = DataSupport.findAll(FlashDetailBean.class);
                                        // Unlike the idle path, this branch does not write the
                                        // first-call flag, because ringing already cleared it on
                                        // entry.
                                        if (datas.size() == 0) {
                                            initDefaultEffectData();
                                            startEffectFlash(defaultDatas,defaultLoopCount);
                                        } else {
                                            Log.e("TAG", "自定义特效" );
                                            datas_select = new ArrayList<>();
                                            datas_select.clear();
                                            for (int i = 0; i < datas.size(); i++) {
                                                if (datas.get(i).getSelectId()==id) datas_select.add(datas.get(i));
                                            }
                                            startEffectFlash(datas_select,defaultLoopCount);
                                        }
                                    } else {
                                        Log.e("TAG", "开启普通来电闪烁");
                                        int defaultCount = SpUtils.getInstance().getInt(AppConstans.FLASHCOUNT,0);
                                        int defaultLoopCount = 100;
                                        if (defaultCount != 0){
                                            defaultLoopCount = defaultCount;
                                        }
                                        int open = SpUtils.getInstance().getInt(AppConstans.FLASHOPENTIME,500);
                                        int stop = SpUtils.getInstance().getInt(AppConstans.FLASHCLOSETIME,500);
                                        // A plain flash still running from the idle start path ends first.
                                        if (safeStopThread != null) safeStopThread.terminate();
                                        safeStopThread = new SafeStopThread();
                                        safeStopThread.flashCount = defaultLoopCount;
                                        safeStopThread.flashOpenTime = open;
                                        safeStopThread.flashCloseTime = stop;
                                        safeStopThread.start();
                                    }
                                }
                            }

                        }
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK://通话状态
                Log.e("接通电话", incomingNumber);
                // Answering clears the first-call flag and stops both paths: the light is closed,
                // queued effect tasks are dropped, and the plain thread ends after its current
                // cycle.
                SpUtils.getInstance().putBoolean(AppConstans.ISFIRSTCALLFOROPPOR11,false);
                if (executorService != null) {
                    camaraFlashUtils.closeFlash();
                    executorService.shutdown();
                    executorService.shutdownNow();
                }
                if (safeStopThread!=null){
                    safeStopThread.terminate();
                }
                break;
        }
        // The base implementation runs after the handling above, for every state, including states
        // not matched by the switch.
        super.onCallStateChanged(state, incomingNumber);
    }
    /**
     * flashCount is the cycle count, flashOpenTime the on time in ms and flashCloseTime the off
     * time in ms. These must be set before start().
     */
    public class SafeStopThread extends  Thread{
        /**
         * volatile so a terminate() call from the phone or shake callback thread is seen by the
         * run loop without locking.
         */
        private volatile boolean stop=false;
        /**
         * These plain fields need no volatile, because writes made before Thread.start() are
         * visible to the started thread.
         */
        int flashCount;
        int flashOpenTime;
        int flashCloseTime;

        @Override
        public void run() {
            // Runs flashCount on/off cycles, and a count of 0 or less runs none. Each cycle lasts
            // flashOpenTime + flashCloseTime ms, so 500 + 500 gives 1 s per cycle.
            for(int j = 0;j < flashCount;j++){
                // Checked only at the start of each cycle. After terminate() the current cycle
                // finishes, which takes up to flashOpenTime + flashCloseTime ms, and it ends with
                // the light off.
                if (stop) break;
                    try {
                        // A NullPointerException from the flash helper is caught so that one
                        // failed toggle does not end the thread.
                        camaraFlashUtils.openFlash();
                    }catch (NullPointerException e){e.printStackTrace();}

                    try {
                    // No code here interrupts this thread, so each sleep runs its full time. A
                    // negative stored time makes sleep throw IllegalArgumentException, which is
                    // not caught and ends the thread.
                    Thread.sleep(flashOpenTime);
                    } catch (InterruptedException e) {
                    e.printStackTrace();
                    }
                try{
                    camaraFlashUtils.closeFlash();
                }catch (NullPointerException e){e.printStackTrace();}

                try {
                    Thread.sleep(flashCloseTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                }

        }
        /**
         * Only sets the flag; it neither interrupts the thread nor waits for it, so the loop ends
         * at its next check.
         */
        public  void  terminate(){
            stop=true;
        }
    }


}
