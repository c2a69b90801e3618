/*
 * Callers get the single shared instance from getInstance, call init once with a Context, and then
 * use the typed put, get, remove and clear methods. Each write opens its own editor and commits it
 * before returning. The two-argument getters return the caller's default for a missing key, while
 * the one-argument getters return false, 0 or "".
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Process-wide wrapper over the default SharedPreferences. init must run before any other call,
 * because mPref and mContext stay null until then. Every typed put/get stores under package name +
 * key.
 */
public class SpUtils {

    /**
     * volatile makes the double-checked locking in getInstance safe: another thread never receives
     * a reference to a partly built instance.
     */
    private volatile static SpUtils mInstance;
    private SharedPreferences mPref;
    private Context mContext;

    private SpUtils() {
    }

    public static SpUtils getInstance(){
        if (mInstance == null){
            synchronized (SpUtils.class){
                // The second null check, inside the lock, stops two threads that both saw null
                // from each building an instance.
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
        SharedPreferences.Editor edit = mPref.edit();
        // clear empties the whole default preferences file, including keys that were not written
        // with the package prefix.
        edit.clear();
        // commit writes synchronously on the calling thread, and its boolean success result is
        // ignored here and in every put and remove.
        edit.commit();
    }

    /**
     * 使用包名+key的方式，將數據以鍵值對存進SharedPreferences
     * @param key  String  鍵
     * @param value boolean 值
     */
    public  void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = mPref.edit();
        // No separator is inserted: with package name "a.b" and key "flash", the stored key is
        // "a.bflash".
        edit.putBoolean(mContext.getPackageName()+key, value);
        edit.commit();
    }

    public  void putFloat(String key, float value) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putFloat(mContext.getPackageName()+key, value);
        edit.commit();
    }

    public  void putInt(String key, int value) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putInt(mContext.getPackageName()+key, value);
        edit.commit();
    }

    public  void putLong(String key, long value) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putLong(mContext.getPackageName()+key, value);
        edit.commit();
    }

    public  void putString(String key, String value) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(mContext.getPackageName()+key, value);
        edit.commit();
    }

    /**
     * 取出SharedPreferences使用包名+key的方式存取 的布爾類型的值，默認爲false
     * @param key String 鍵
     * @return 返回一個布爾類型的值
     */
    public Boolean getBoolean(String key) {
        // A key that was stored under another type makes SharedPreferences throw
        // ClassCastException here and in the other getters.
        return mPref.getBoolean(mContext.getPackageName()+key, false);
    }

    public float getFloat(String key) {
        return mPref.getFloat(mContext.getPackageName()+key, 0);
    }

    public float getFloat(String key, float defaultValue) {
        return mPref.getFloat(mContext.getPackageName()+key, defaultValue);
    }

    public int getInt(String key) {
        return mPref.getInt(mContext.getPackageName()+key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mPref.getInt(mContext.getPackageName()+key, defaultValue);
    }

    public long getLong(String key) {
        return mPref.getLong(mContext.getPackageName()+key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return mPref.getLong(mContext.getPackageName()+key, defaultValue);
    }

    public String getString(String key) {
        // A missing key yields "" instead of null; the two-argument overload returns whatever
        // default the caller passes, null included.
        return mPref.getString(mContext.getPackageName()+key, "");
    }

    public String getString(String key,String defaultValue) {
        return mPref.getString(mContext.getPackageName()+key, defaultValue);
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return mPref.getBoolean(mContext.getPackageName()+key, defaultValue);
    }

    /**
     * 初始化操作
     */
    public void init(Context context) {
        // Only the first context is kept; later calls change nothing, even with a different
        // context.
        if (mContext == null) {
            mContext = context;
            mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        }
    }

    public  void remove(String key) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.remove(mContext.getPackageName()+key);
        edit.commit();
    }
}
