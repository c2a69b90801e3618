/*
 * A LitePal row holding one phase of a flash pattern, with a getter and setter for every field
 * apart from id.
 */
package com.lorlevan.caller_flash.caller_flash4.bean;

import org.litepal.crud.DataSupport;

/**
 * One phase of a flash effect; the phases whose selectId is an effect's id form that effect.
 */
public class FlashDetailBean extends DataSupport {

    private long id;
    /**
     * Must be set before saving to tie this phase to its effect; left unset, it stays 0.
     */
    private long selectId;
    private int flashCount;
    private String phase;
    /**
     * An int, while flashStopTime is a float, so code that reads both must not assume they share a
     * type.
     */
    private int flashOpenTime;
    private float flashStopTime;
    private boolean canEdit;

    public long getId() {
        return id;
    }

    public long getSelectId() {
        return selectId;
    }

    public void setSelectId(long selectId) {
        this.selectId = selectId;
    }

    public int getFlashCount() {
        return flashCount;
    }

    public void setFlashCount(int flashCount) {
        this.flashCount = flashCount;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public int getFlashOpenTime() {
        return flashOpenTime;
    }

    public void setFlashOpenTime(int flashOpenTime) {
        this.flashOpenTime = flashOpenTime;
    }

    public float getFlashStopTime() {
        return flashStopTime;
    }

    public void setFlashStopTime(float flashStopTime) {
        this.flashStopTime = flashStopTime;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
