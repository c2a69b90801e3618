/*
 * Keeps one process-wide copy of the app's server configuration, read from a JSON string in
 * SpUtils under "appconfig" when getInstance first runs, and written back as JSON by saveUpdate.
 * The getters answer switch flags, contract fields, ads, goods, the help URL and VIP state from
 * that cached bean. IsVipOutOffTime can mark the VIP as expired and persist the whole bean. A
 * separate "had_reg" flag lives in SpUtils outside the bean, so saving the configuration never
 * touches it.
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AppDataModel {
    /**
     * Lazily created by getInstance.
     */
    private static AppDataModel instance;
    private Gson gson;
    /**
     * Null when the stored string yields no object; the switch and contract getters then fall back
     * to defaults.
     */
    private UpdateBean data;
    private static final String APPDATA = "appconfig";
    private static final String HAD_REG = "had_reg";

    private AppDataModel() {
        gson = new Gson();
        String str = SpUtils.getInstance().getString(APPDATA);
        data = gson.fromJson(str, UpdateBean.class);
    }

    public static AppDataModel getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AppDataModel.class) {
                if (instance == null) {
                    instance = new AppDataModel();
                }
            }
        }
        return instance;
    }

    public void saveUpdate(UpdateBean bean) {
        // The in-memory copy is replaced before persisting, so later reads see the new bean
        // without reloading it from storage.
        data = bean;
        SpUtils.getInstance().putString(APPDATA, gson.toJson(data));
    }

    /**
     * Only the first switch with this code counts: val1 0 gives true, any other val1 gives false,
     * and a missing switch or missing config gives true.
     */
    public boolean isAutoCommonShow() {
        if (data == null) {
            return true;
        }
        for (Swt swt : data.getSwt()) {
            if (swt.getCode().equals("S0920246")) {
                return swt.getVal1() == 0;
            }
        }
        return true;
    }

    public boolean isAutoLikeShow() {
        if (data == null) {
            return true;
        }
        for (Swt swt : data.getSwt()) {
            if (swt.getCode().equals("S0920001")) {
                return swt.getVal1() == 0;
            }
        }
        return true;
    }

    /**
     * Null when there is no config or no contract.
     */
    public String getContract() {
        if (data == null || data.getContract() == null) {
            return null;
        }
        return data.getContract().getNum();
    }

    public String getContractType() {
        if (data == null || data.getContract() == null) {
            return null;
        }
        return data.getContract().getTxt();
    }


    public List<Ads> getAds() {
        // A null list is replaced in the cached bean so the ad lookups below can iterate; the
        // change is stored only on the next saveUpdate.
        if (data.getAds() == null) {
            data.setAds(new ArrayList<Ads>());
        }
        return data.getAds();
    }

    /**
     * Returns the first ad whose position is "319", or null if there is none.
     */
    public Ads getMainAds() {
        for (Ads ads : getAds()) {
            if (ads.getPos().equals("319")) {
                return ads;
            }
        }
        return null;
    }

    /**
     * This and getMainBannerLike scan the same position in the same order, so index i of each list
     * refers to the same ad.
     */
    public List<String> getMainBanner() {
        List<String> bannerimgs = new ArrayList<>();
        for (Ads ads : getAds()) {
            if (ads.getPos().equals("320")) {
                bannerimgs.add(ads.getImg());
            }
        }
        return bannerimgs;
    }

    public List<String> getMainBannerLike() {
        List<String> bannerUrls = new ArrayList<>();
        for (Ads ads : getAds()) {
            if (ads.getPos().equals("320")) {
                bannerUrls.add(ads.getLink());
            }
        }
        return bannerUrls;
    }

    /**
     * Stored under its own key, so saveUpdate never overwrites it.
     */
    public void setHadReg() {
        SpUtils.getInstance().putBoolean(HAD_REG, true);
    }

    public boolean isHadReg() {
        return SpUtils.getInstance().getBoolean(HAD_REG, false);
    }


    public List<Gds> getGds() {
        if (data.getGds() == null) {
            data.setGds(new ArrayList<Gds>());
        }
        return data.getGds();
    }

    public String getHelpUrl() {
        return data.getHpurl();
    }

    public Vip getVip() {
        return data.getVip();
    }

    /**
     * With a VIP not yet marked out, the stored yyyy-MM-dd day is pushed forward one day, so a VIP
     * stays valid through the whole of its stored day and expires once now passes the following
     * midnight.
     */
    public boolean IsVipOutOffTime() {
        try {
            if (getVip() != null && !getVip().isIsout()) {
                long currentTime = System.currentTimeMillis();
                Date date = new Date(currentTime);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                Date vipTime = sdf.parse(getVip().getTime());

                Calendar cal = Calendar.getInstance();
                cal.setTime(vipTime);
                cal.add(Calendar.DATE, 1);

                if (cal.getTime().before(date)) {
                    data.getVip().setIsout(true);
                }

                // The bean is persisted even when nothing changed.
                saveUpdate(data);
            }
        } catch (ParseException e) {
            // An unparseable time marks the VIP as out and saves it, except for the literal "永久",
            // which leaves isout unchanged.
            if (!data.getVip().getTime().equals("永久")) {
                data.getVip().setIsout(true);

                saveUpdate(data);
            }
            ThrowableExtension.printStackTrace(e);
        }
        // A missing config or VIP is reported as expired.
        if (data == null) {
            return true;
        }
        if (data.getVip() == null) {
            return true;
        }
        return data.getVip().isIsout();
    }
}
