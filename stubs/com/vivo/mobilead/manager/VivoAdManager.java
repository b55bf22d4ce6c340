// Stand-in for the vivo ad SDK's manager: ads fail before init or for an empty position id.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.mobilead.model.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private String appId;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        Log.i("VivoAdManager", "init " + appId);
    }

    /** Why an ad of this position can't load, or null when it can. */
    public VivoAdError check(String positionId) {
        if (appId == null) return new VivoAdError(1, "ad SDK not initialised");
        return TextUtils.isEmpty(positionId) ? new VivoAdError(2, "empty position id") : null;
    }
}
