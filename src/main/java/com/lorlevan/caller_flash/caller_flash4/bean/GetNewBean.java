/*
 * A holder for the answer: hasnew, a version name and a download address, each read through a
 * getter, with no setters.
 */
package com.lorlevan.caller_flash.caller_flash4.bean;

/**
 * The backend's version check answer.
 */
public class GetNewBean {

    private boolean hasnew;
    private String vername;
    private String downurl;

    public boolean isHasnew() {
        return hasnew;
    }

    public String getVername() {
        return vername;
    }

    public String getDownurl() {
        return downurl;
    }
}
