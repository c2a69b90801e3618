// Stand-in for the app-backend SDK (com.gtdev5 geetolsdk): plan (goods) bean.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Gds {
    private int gid;
    private String name;
    private String price;
    private String original;
    private String remark;
}
