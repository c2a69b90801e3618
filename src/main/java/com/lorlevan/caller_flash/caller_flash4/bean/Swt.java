package com.lorlevan.caller_flash.caller_flash4.bean;

import org.litepal.crud.DataSupport;

/**
 * A feature switch from the backend: code names it, val1 holds its value.
 */
public class Swt extends DataSupport {

    private long id;
    private String code;
    private int val1;

    public long getId() {
        return id;
    }
}
