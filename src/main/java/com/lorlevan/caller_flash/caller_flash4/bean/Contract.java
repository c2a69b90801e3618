package com.lorlevan.caller_flash.caller_flash4.bean;

import org.litepal.crud.DataSupport;

/**
 * Contact shown in the membership dialog: txt is the kind, num the number.
 */
public class Contract extends DataSupport {

    private long id;
    private String txt;
    private String num;

    public long getId() {
        return id;
    }

    public String getTxt() {
        return txt;
    }

    public String getNum() {
        return num;
    }
}
