package com.lorlevan.caller_flash.caller_flash4.bean;

/**
 * The order answer; package_str is the order string handed to the payment SDK.
 */
public class ApliyBean {

    private boolean issucc;
    private String msg;
    private String package_str;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public String getPackage_str() {
        return package_str;
    }
}
