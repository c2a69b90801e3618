package com.lorlevan.caller_flash.caller_flash4.bean;

/**
 * A recommended background image resource.
 */
public class RecommendBgBean {

    private int imageRes;

    public int getImageRes() {
        return imageRes;
    }
}
