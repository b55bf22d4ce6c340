// Stand-in for the vivo union SDK (no billing): payments answer unpaid; exit shows a plain dialog.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static boolean paid; // false: unpaid; only test code sets it, by reflection

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i(TAG, "initSdk " + appId);
    }

    public static void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        Log.i(TAG, "pay " + info.productPrice + " " + info.productName + " order " + info.transNo
                + " signature " + info.vivoSignature);
        // This stub calls back at once, with no payment screen. The result comes only from the
        // static paid flag, with code "0" or "-1", whereas the vivo SDK reports the user's actual
        // payment.
        callback.onVivoPayResult(info.transNo, paid, paid ? "0" : "-1");
    }

    public static void payNow(Activity activity, VivoPayInfo info, VivoPayCallback callback, int type) {
        pay(activity, info, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        Log.i(TAG, "exit dialog");
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
