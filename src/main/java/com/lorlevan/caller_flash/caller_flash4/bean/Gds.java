/*
 * A LitePal row for one plan as the backend sends it. Only select has a setter here; the other
 * fields are read through getters.
 */
package com.lorlevan.caller_flash.caller_flash4.bean;

import org.litepal.crud.DataSupport;

/**
 * A membership plan; gid is the product id sent with an order.
 */
public class Gds extends DataSupport {

    private long id;
    private int gid;
    private String name;
    /**
     * price and original are kept as strings, as given, so they must be parsed before any
     * arithmetic.
     */
    private String price;
    private String original;
    private String remark;
    private boolean select;

    public long getId() {
        return id;
    }

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal() {
        return original;
    }

    public String getRemark() {
        return remark;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
