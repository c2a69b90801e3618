// Stand-in for the app-backend SDK (com.gtdev5 geetolsdk): contact bean.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Contract {
    private String txt;
    private String num;

    public String getTxt() {
        return txt;
    }

    public String getNum() {
        return num;
    }
}
