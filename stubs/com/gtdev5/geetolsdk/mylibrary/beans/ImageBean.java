// Stand-in for the app-backend SDK (com.gtdev5 geetolsdk): image bean.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ImageBean {
    private String path;

    public String getPath() {
        return path;
    }
}
