/*
 * Initializes the vivo union SDK and the vivo ad manager with the app ID once at process start,
 * before any activity uses them.
 */
package com.daldetra.vivo;

import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        VivoUnionSDK.initSdk(this, Constans.VIVO_APPID, false);

        VivoAdManager.getInstance().init(this, Constans.VIVO_APPID);
    }
}
