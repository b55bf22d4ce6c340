// Stand-in for the vivo union SDK: a payment's result.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(String transNo, boolean success, String resultCode);
}
