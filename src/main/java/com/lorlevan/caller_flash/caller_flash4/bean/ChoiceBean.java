package com.lorlevan.caller_flash.caller_flash4.bean;

/**
 * A home tile: its label and icon resource.
 */
public class ChoiceBean {

    private String imgIconName;
    private int imgIcon;

    public String getImgIconName() {
        return imgIconName;
    }

    public int getImgIcon() {
        return imgIcon;
    }
}
