/*
 * A LitePal row for one app in the notification list, with a plain getter and setter for each
 * field apart from id. isLocked and isSetUnLock are both written from one switch in
 * AppListActivity, where 0 means on, and NotificationService checks only isSetUnLock.
 */
package com.lorlevan.caller_flash.caller_flash4.bean;

import android.content.pm.ApplicationInfo;

import org.litepal.crud.DataSupport;

/**
 * An installed app in the notification list; current orders the list, appInfo is not stored.
 */
public class CommLockInfo extends DataSupport {

    /**
     * Row id, passed to update(id) when a changed row is written back.
     */
    private long id;
    private int current;
    private String packageName;
    private String appName;
    private transient ApplicationInfo appInfo;
    private int isLocked;
    private int isSetUnLock;

    public long getId() {
        return id;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public int getIsSetUnLock() {
        return isSetUnLock;
    }

    public void setIsSetUnLock(int isSetUnLock) {
        this.isSetUnLock = isSetUnLock;
    }
}
