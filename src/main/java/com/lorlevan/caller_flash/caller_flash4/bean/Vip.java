package com.lorlevan.caller_flash.caller_flash4.bean;

import org.litepal.crud.DataSupport;

/**
 * Membership state from the backend; isout true means not (or no longer) a member.
 */
public class Vip extends DataSupport {

    private long id;
    private boolean isout;
    private String time;

    public long getId() {
        return id;
    }

    public boolean isIsout() {
        return isout;
    }

    public void setIsout(boolean isout) {
        this.isout = isout;
    }

    public String getTime() {
        return time;
    }
}
