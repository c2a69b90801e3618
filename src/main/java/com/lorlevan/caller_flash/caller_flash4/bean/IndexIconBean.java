package com.lorlevan.caller_flash.caller_flash4.bean;

/**
 * A home icon: its label and image resource.
 */
public class IndexIconBean {

    private String iconName;
    private int iconRes;

    public String getIconName() {
        return iconName;
    }

    public int getIconRes() {
        return iconRes;
    }
}
