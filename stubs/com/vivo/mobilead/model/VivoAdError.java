// Stand-in for the vivo ad SDK: why a banner or interstitial did not load.
package com.vivo.mobilead.model;

import com.vivo.ad.model.AdError;

public class VivoAdError extends AdError {
    public VivoAdError(int code, String msg) {
        super(code, msg);
    }
}
