package com.lorlevan.caller_flash.caller_flash4.bean;

import org.litepal.crud.DataSupport;

/**
 * A flash effect; custom ones were added by the user and may be deleted.
 */
public class ScintillationEffectBean extends DataSupport {

    private long id;
    private boolean custom;
    private String title;

    public long getId() {
        return id;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
