package com.lorlevan.caller_flash.caller_flash4.bean;

/**
 * A plain success flag with the server's message.
 */
public class ResultBean {

    private boolean issucc;
    private String msg;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }
}
