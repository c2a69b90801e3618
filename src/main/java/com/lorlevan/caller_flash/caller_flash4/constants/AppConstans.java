/*
 * Names the string keys under which the app's settings are saved and read back, grouped by
 * feature: call flash and its effects, missed-call and message flashing, the flashlight,
 * backgrounds, battery protection, usage periods and lock screen state. Other classes share
 * settings only by passing these keys to SpUtils, so the string value, not the constant name, is
 * what identifies stored data. Changing a value leaves settings saved earlier under the old string
 * out of reach. Each reader picks its own default, so an unset key can mean different things in
 * different places.
 */
package com.lorlevan.caller_flash.caller_flash4.constants;

/**
 * PhoneListener reads several of these keys. NOLIGHTTURNOROFF and BATTERYPROTECT block flashing
 * when true. CALLFLASHNEEDID is a long with default 1, matched against FlashDetailBean selectId.
 * LOOPCOUNT and FLASHCOUNT treat 0 or unset as 100. FLASHOPENTIME and FLASHCLOSETIME are
 * milliseconds with default 500. ISFIRSTCALLFOROPPOR11 defaults to true and is written false on
 * ringing, on answering, and when an idle-state start runs.
 */
public class AppConstans {

    /**
     是否需要开启电话闪光灯toggle设置
     */
    public static final String CALLFLASHTRUNOROFF="call_flash_trun_off";
    /**
     *  电话闪光灯特效设置
     */
    public static final String CALLFLASHTRUNOROFF_GO="call_flash_trun_off_go";

   /**
     * 锁屏专用的是否要开启电话闪光灯toggle 的key
    */
    public  static final String LIGHTSCREENTRUNOFF="light_screen_trun_off";

    /**
     * 闪光特效的位置
     */
    public static final String SCINTILLATIONEFFECTPOSITION="scintillationEffectPosition";

    public static final  String ScintillationEffectBeanId="scintillationEffectBeanId";

    public static final String EFFECTNAME="effectName";

    /**闪光特效 开关*/
    public static final String EFFECTCALLFLASHTRUNOROFF="effect_call_flash_trun_off";



    /**
     * 当前选中的闪光特效ID的key
     */
    public static final String   CALLFLASHNEEDID="call_flash_need_id";

    /**
     * 表情 设置后是否数据存入数据库的key  edit
     */
    public static final String   DATAISEXISTDBEDIT="data_is_exist_db_edit";


    //以上是电话闪光相关

    /**
     * 未接来电设置 用key只给唯一一个对象是否设置存到数据库
     */
    public static final String  DATAISEXISTDB="data_is_exist_db";

    /**
     * 摇一摇关闭闪光开关 toggle 的key
     */
    public  static final  String ROCKMOBILETRUNOFF="rock_mobile_trun_off";

    /**
     * 来电闪光总开关，为true时不闪光
     */
    public static final String  NOLIGHTTURNOROFF="nolight_trun_off";

    public  static final  String  APPRUNTIME="app_runtime";

    public static final  String APPRUNTIME_SM="app_runtime_sm";

    public static final  String APPRUNTIME_SH="app_runtime_sh";

    public static final  String APPRUNTIME_EM="app_runtime_em";

    public static final  String APPRUNTIME_EH="app_runtime_eh";

    /**
     * PhoneListener reads this flag with a default of true and starts a call flash only while it
     * is true.
     */
    public static final  String ISRUNTIMEAPP="is_runtime_app";


    /**未接来电 key*/

    /**
     * 未接来电的开关
     */
    public static final String  NOTIFICATIONTRUNOROFF="notification_trun_off";
    /**
     * 未接来电的闪光次数
     */
    public  static final String  NOTIFICATIONFLASHCOUNT="notificantion_flashcount";

    /**
     * 未接来电的开灯时间
     */
    public static final String  NOTIFICATIONOPENTIME="nofificaion_opentime";
    /**
     * 未接来电的关灯时间
     */
    public static final String  NOTIFICATIONCLOSETIME="nofificaion_closetime";


    /**消息闪光 key*/

    /**
     * 消息闪光开关
     */
    public static final String  MESSAGETURNOROFF="message_trun_off";

    /**
     * 消息闪光的闪光次数
     */
    public  static final String  MESSAGEFLASHCOUNT="message_flash_count";
    /**
     * 消息闪光的开灯时间
     */
    public static final String MESSAGEFLASHOPENTIME="message_flash_opentime";
    /**
     * 消息闪光的关灯时间
     */
    public static final String  MESSAGEFLASHCLOSETIME="message_flash_closetime";

    public static final String  NOVIP_STILLTIP="novip_stilltip";


    /**闪光灯 key*/

    /**
     * 闪光灯开关
     */
    public static final String  FLASHLIGHT="flash_light";

    /**
     * 闪光灯的闪光次数
     */
    public  static final String  FLASHCOUNT="flash_count";
    /**
     * 闪光灯的开灯时间
     */
    public static final String  FLASHOPENTIME="flash_open_time";
    /**
     * 闪光灯的关灯时间
     */
    public static final String  FLASHCLOSETIME="flash__time";

    /**
     * 本地背景
     */
    public static final String LOCALBGPHOTO="localbgphoto";

    /**
     * 设置背景后是否存在的结果key
     */
    public static final String  NEED_SET_BACKGROUND="need_set_background";


    /**
     * 通知开关
     */
    public static final String  NOTICESWITCH="notice_switch";

    /**
     * 电池电量保护 开关
     */
    public static final String BATTERYPROTECT="battery_protect";

    /**
     *使用期限的key
     */
    public static final String  STARTFLASHTIME="start_flash_time";
    /**
     *使用期限结束点的key
     */
    public static final String  ENDFLASHTIME="end_flash_time";

    /**
     * 循环次数key
     */
    public static final String LOOPCOUNT="loop_count";

    /**
     * 是不是第一次来电 只用于oppo
     */
    public static final String ISFIRSTCALLFOROPPOR11="is_first_call_for_oppoR11";


    /**用于电池保护*/

    public static final String POWERPERCENT="Power_percent";

    public static final String SCREENTYPE="Screen_type";

    /**
     * 用于APPliost 目前只限使用一次没有设置过的
     */
    public static final String  ISLOADAPPLIST="isload_applist";

    /**
     * 用于第一次打开应用
     */
    public static final String APPFIRSTRUNTIME="app_first_runtime";

    public static final String WENCALLTRUNOFF="wen_call_screen";

    /**
     * 用于锁屏是不是使用
     */
    public static final String LOCK_IS_REG="Lock_is_reg";

    /**
     * 用于锁屏是不是第一次进入
     */
    public static final String LOCK_IS_INIT_DB="lock_is_init_db";

}
