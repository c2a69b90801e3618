package com.lorlevan.caller_flash.caller_flash4.bean;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * The backend's update answer. Only hpurl is stored with this row; the lists and beans are saved
 * as their own rows.
 */
public class UpdateBean extends DataSupport {

    private long id;
    private List<Ads> ads;
    private List<Gds> gds;
    private List<Swt> swt;
    private Contract contract;
    private Vip vip;
    private String hpurl;

    public long getId() {
        return id;
    }

    public List<Ads> getAds() {
        return ads;
    }

    public List<Gds> getGds() {
        return gds;
    }

    public List<Swt> getSwt() {
        return swt;
    }

    public Contract getContract() {
        return contract;
    }

    public Vip getVip() {
        return vip;
    }

    public String getHpurl() {
        return hpurl;
    }
}
