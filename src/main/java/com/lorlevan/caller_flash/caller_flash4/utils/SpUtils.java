package com.lorlevan.caller_flash.caller_flash4.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Process-wide wrapper over the default SharedPreferences. init must run before any other call,
 * because mPref and mComtext stay null until then. Every typed put/get stores under package name +
 * key.
 */
public class SpUtils {

    private volatile static SpUtils mInstance;
    private SharedPreferences mPref;
    private Context mComtext;

    private SpUtils() {
    }

    public static SpUtils getInstance(){
        // Double-checked locking. The volatile field lets other threads see a fully built instance
        // once the first check finds it non-null.
        if (mInstance == null){
            synchronized (SpUtils.class){
                if (mInstance == null){
                    mInstance = new SpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 清除SharedPreferences全部數據
     */
    public  void clear(){
        // Wipes every entry in the default preferences file, prefixed or not. commit writes
        // synchronously on the calling thread.
        SharedPreferences.Editor edit = mPref.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * 使用包名+key的方式，將數據以鍵值對存進SharedPreferences
     * @param key  String  鍵
     * @param value boolean 值
     */
    public  void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = mPref.edit();
        // With package "a.b" and key "x", the stored key is "a.bx".
        edit.putBoolean(mComtext.getPackageName()+key, value);
        edit.commit();
    }

    public  void putFloat(String key, float value) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putFloat(mComtext.getPackageName()+key, value);
        edit.commit();
    }

    public  void putInt(String key, int value) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putInt(mComtext.getPackageName()+key, value);
        edit.commit();
    }

    public  void putLong(String key, long value) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putLong(mComtext.getPackageName()+key, value);
        edit.commit();
    }

    public  void putString(String key, String value) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(mComtext.getPackageName()+key, value);
        edit.commit();
    }

    /**
     * 取出SharedPreferences使用包名+key的方式存取 的布爾類型的值，默認爲false
     * @param key String 鍵
     * @return 返回一個布爾類型的值
     */
    public Boolean getBoolean(String key) {
        return mPref.getBoolean(mComtext.getPackageName()+key, false);
    }

    public float getFloat(String key) {
        return mPref.getFloat(mComtext.getPackageName()+key, 0);
    }

    public float getFloat(String key, float defautFloat) {
        return mPref.getFloat(mComtext.getPackageName()+key, defautFloat);
    }

    public int getInt(String key) {
        return mPref.getInt(mComtext.getPackageName()+key, 0);
    }

    public int getInt(String key, int defautNat) {
        return mPref.getInt(mComtext.getPackageName()+key, defautNat);
    }

    public long getLong(String key) {
        return mPref.getLong(mComtext.getPackageName()+key, 0);
    }

    public long getLong(String key, long defautLong) {
        return mPref.getLong(mComtext.getPackageName()+key, defautLong);
    }

    public String getString(String key) {
        // A missing key yields an empty string, not null.
        return mPref.getString(mComtext.getPackageName()+key, "");
    }

    public String getString(String key,String defautStr) {
        return mPref.getString(mComtext.getPackageName()+key, defautStr);
    }

    public Boolean getBoolean(String key, boolean defautBoolean) {
        return mPref.getBoolean(mComtext.getPackageName()+key, defautBoolean);
    }

    /**
     * 初始化操作
     */
    public void init(Context context) {
        // Only the first context is kept and later calls are ignored, so passing the application
        // context avoids holding an activity.
        if (mComtext == null) {
            mComtext = context;
            mPref = PreferenceManager.getDefaultSharedPreferences(mComtext);
        }
    }

    public  void remove(String key) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.remove(mComtext.getPackageName()+key);
        edit.commit();
    }
}
