package com.lorlevan.caller_flash.caller_flash4.bean;

import org.litepal.crud.DataSupport;

/**
 * An advert; pos names the place it is shown in.
 */
public class Ads extends DataSupport {

    private long id;
    private String pos;
    private String img;
    private String link;

    public long getId() {
        return id;
    }

    public String getPos() {
        return pos;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
