/*
 * Turns the camera flash on and off as a torch. On API 23 and later it calls
 * CameraManager.setTorchMode on camera id "0". Below that it opens the legacy Camera, sets torch
 * flash mode and starts the preview, and keeps that Camera in a field so closeFlash can stop and
 * release it. On the legacy path, openFlash must come before closeFlash on the same instance, and
 * closeFlash with no open camera does nothing. The constructor needs API 21 because it fetches the
 * CameraManager.
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class CamaraFlashUtils {
    private CameraManager manager;
    private Context mContext;
    Camera camera;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CamaraFlashUtils(Context context){
        mContext = context;
        manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            // A CameraAccessException while listing cameras is only logged, and construction still
            // completes.
            for(String id : manager.getCameraIdList()){

            }
        } catch (CameraAccessException e) {
            Log.e("error",e.getMessage());
        }
    }

    public void openFlash(){
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Any failure here is printed and swallowed, so callers get no sign that the
                    // torch did not change.
                    manager.setTorchMode("0", true);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

            } else {
                FeatureInfo[] features = mContext.getPackageManager().getSystemAvailableFeatures();
                // If the device lists no flash feature, nothing happens.
                for (FeatureInfo f : features) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { //判断设备是否支持闪光灯
                        try {
                            // Reuses a Camera this instance already opened instead of opening it a
                            // second time.
                            if (camera == null) {
                                camera = Camera.open();
                            }
                            Camera.Parameters parameters = camera.getParameters();
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(parameters);
                            camera.startPreview();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }

                    }
                }
            }
        }catch (NullPointerException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void closeFlash(){
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    manager.setTorchMode("0", false);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }catch (NullPointerException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


}
