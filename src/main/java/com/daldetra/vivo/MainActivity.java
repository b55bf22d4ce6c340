/*
 * Extends the Unity player activity with vivo payment, exit and ad features that the game triggers
 * through the public methods doPay, exitGame, showInterAd, showBannerAd and showNativeAd. Each of
 * these only posts a message code to mHandler, so the real work in the Handler* methods runs later
 * on the thread that constructed the activity, not on the caller's thread. Payment has two stages:
 * HandlerDoPay posts a signed order form to the vivo order URL, then mResponseListener turns the
 * reply into a VivoPayInfo and starts the SDK payment. On success, mVivoPayCallback notifies
 * Unity's sdkManager object. Static fields carry the current activity, ads and payment info
 * between these steps.
 */
package com.daldetra.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate; the static listeners and the Handler* methods use it as their context, so
     * onCreate must have run before any of them.
     */
    private static Activity activity;
    static final String TAG = "vivoad";

    private ViewGroup mBannerContainer;         // 广告位Banner 容器
    private static VivoPayInfo mVivoPayInfo;
    /**
     * Chooses which SDK pay call the order response makes; nothing in this class assigns it, so it
     * stays 1 and VivoUnionSDK.pay is the call used.
     */
    private static int mPayType  = 1;   //1：pay；2：payNow(1)；3：payNow(2)

    private static String appId = Constans.VIVO_APPID;
    private static String cpId = Constans.VIVO_CPID;
    private static String appKey = Constans.VIVO_APPKEY;

    private static VivoBannerAd mBannerAd;
    private static VivoInterstialAd mInterAd;

    // 订单请求的响应回调接口
    private static Response.Listener<String> mResponseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {

            }
            // Payment proceeds only when the order server answers respCode "200"; the amount,
            // signature and vivo order number from that reply go into VivoPayInfo together with
            // appId.
            if (JsonParser.getString(jsonObject, "respCode").equals("200")) {
                mVivoPayInfo = new VivoPayInfo("打赏", "打赏一元",
                        JsonParser.getString(jsonObject, "orderAmount"),
                        JsonParser.getString(jsonObject, "vivoSignature"), appId,
                        JsonParser.getString(jsonObject, "vivoOrder"),
                        null);
                // The value 1 calls pay, while 2 and 3 call payNow with a last argument of 1 or 2;
                // any other value starts no payment at all.
                if(mPayType==1){
                    // 交易信息对象、回调接口
                    VivoUnionSDK.pay(activity, mVivoPayInfo, mVivoPayCallback);
                } else if(mPayType==2)
                    VivoUnionSDK.payNow(activity, mVivoPayInfo, mVivoPayCallback,1);
                else if(mPayType==3)
                    VivoUnionSDK.payNow(activity, mVivoPayInfo, mVivoPayCallback,2);
            } else {
                Log.d(TAG, JsonParser.getString(jsonObject, "respCode"));
                Toast.makeText(activity,
                        "获取订单错误", Toast.LENGTH_LONG).show();
            }
        }
    };
    // 支付结果回调接口
    private static VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(String transNo, boolean success, String resultCode) {
            // Only a successful result reaches Unity, by invoking PayCallBack on the sdkManager
            // object with an empty message; a failure just shows a toast.
            if(success) {
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                UnityPlayer.UnitySendMessage("sdkManager", "PayCallBack", "");
            }
            else
                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    };

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be assigned before showBannerAd and before any later message is handled, since the
        // handlers read this static field.
        activity = this;

        // Posting rather than calling HandlerBannerAd directly defers banner creation until
        // onCreate has returned.
        showBannerAd();
    }

    private static final int MSG_DO_PAY = 1001;
    /**
     * Dispatches each MSG_* code to its Handler* method; codes it does not know are ignored.
     */
    Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case(MSG_DO_PAY):
                    HandlerDoPay();
                    break;
                case(MSG_EXIT_GAME):
                    HandlerExitGame();
                    break;
                case(MSG_SHOW_INTER):
                    HandlerInterAd();
                    break;
                case(MSG_SHOW_BANNER):
                    HandlerBannerAd();
                    break;
                case(MSG_SHOW_NATIVE):
                    HandlerNativeAd();
                    break;
            }
        }

    };

    public static void HandlerDoPay(){
        Log.d(TAG, "Start Pay !!!");
        // Every field added before the getVivoSign call is covered by the signature, so signature
        // and signMethod must keep being added after that call.
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("orderAmount", "1.00");
        params.put("orderDesc", "打赏一元");
        params.put("orderTitle", "打赏");
        // Formats the order time as 14 digits, year through seconds, in the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        params.put("orderTime", format.format(new Date()));
        params.put("storeId", cpId);
        params.put("appId", appId);
        // A random UUID with its hyphens stripped gives a 32-character hex store order number, new
        // for every payment.
        params.put("storeOrder", UUID.randomUUID().toString().replaceAll("-",""));
        params.put("version", "1.0.0");
        params.put("signature", VivoSignUtils.getVivoSign(params,appKey));
        params.put("signMethod", "MD5");
        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(activity);
        // The reply goes to mResponseListener, which starts the SDK payment; a network or HTTP
        // error only shows a toast and no payment starts.
        StringRequest orderRequest = new StringRequest(Request.Method.POST, Constans.VIVO_ORDER_URL,
                mResponseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(activity,
                        "获取参数错误", Toast.LENGTH_SHORT).show();
            }
        }){
            // 获取POST表单需要提交的参数信息
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the POST form body; it is the same map that was signed
                // above.
                return params;
            }
        };

        // Add the request to the RequestQueue.
        queue.add(orderRequest);
        queue.start();
    }

    private static final int MSG_EXIT_GAME = 1002;
    /**
     * Shows the SDK's exit dialog; only confirming finishes the activity, and cancelling leaves
     * the game running.
     */
    public static void HandlerExitGame(){
        Log.d(TAG, "Exit Game!!!");
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                activity.finish();
            }
        });
    }

    private static final int MSG_SHOW_INTER = 1003;
    private static final int MSG_SHOW_BANNER = 1004;

    /**
     * Banner events are only logged and change no state.
     */
    private IAdListener BannerAdListener = new IAdListener() {
        @Override
        public void onAdShow() {
            Log.i(TAG, "onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.i(TAG, "reason: " + vivoAdError);
        }

        @Override
        public void onAdReady() {
            Log.i(TAG, "onAdReady");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
        }

        @Override
        public void onAdClosed() {
            Log.i(TAG, "onAdClosed");
        }
    };

    private IAdListener InterAdListener = new IAdListener() {
        @Override
        public void onAdReady() {
            Log.i(TAG, "onAdReady");
            // The interstitial is shown as soon as it finishes loading, so HandlerInterAd only has
            // to start the load.
            if (mInterAd != null) {
                mInterAd.showAd();
            }
        }

        @Override
        public void onAdShow() {
            Log.i(TAG, "onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.i(TAG, "Inter reason: " + vivoAdError);
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
        }

        @Override
        public void onAdClosed() {
            Log.i(TAG, "onAdClosed");
        }
    };

    /**
     * Each call creates and loads a new interstitial that replaces mInterAd; display happens later
     * in InterAdListener.onAdReady.
     */
    public void HandlerInterAd(){
        mInterAd = new VivoInterstialAd(this, Constans.VIVO_INTERSTIAL_ID,InterAdListener);
        mInterAd.load();
    }

    /**
     * Each call adds another full-width FrameLayout, pinned bottom-centre above the Unity view,
     * and places a new banner in it.
     */
    private void HandlerBannerAd(){
        FrameLayout.LayoutParams layoutParams;
        FrameLayout rootLayout = new FrameLayout(this);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addContentView(rootLayout, layoutParams);

        mBannerContainer =  rootLayout;

        mBannerAd = new VivoBannerAd(this,Constans.VIVO_BANNER_ID,BannerAdListener);
        mBannerAd.setShowClose(true);// 显示Banner广告关闭按钮
        mBannerAd.setRefresh(30); // 设置广告刷新时间
        View adView = mBannerAd.getAdView();
        // The banner view is added only if the SDK returns one at this point.
        if(adView != null){
            mBannerContainer.addView(adView);
        }
    }

    private void closeAD() {
        mBannerContainer.removeAllViews();
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }


    private static final int MSG_SHOW_NATIVE = 1005;

    /**
     * Opens NativeAdActivity, which loads and displays the native ad itself.
     */
    public void HandlerNativeAd(){

        Log.e(TAG,"NativeID----Go");
        startActivity(new Intent(this, NativeAdActivity.class));
    }


    // base view lifecycle
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the banner views and destroys the banner ad together with the activity.
        mBannerContainer.removeAllViews();
        if(mBannerAd != null){
            mBannerAd.destroy();
        }
    }

    public void showBannerAd(){
        // Message.obtain takes a message from the shared pool; the methods below use the same
        // pattern to defer SDK and view work to handleMessage.
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_BANNER;
        mHandler.sendMessage(msg);
    }

    public void exitGame() {
        Message msg = Message.obtain();
        msg.what = MSG_EXIT_GAME;
        mHandler.sendMessage(msg);
    }

    public void showInterAd(){
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_INTER;
        mHandler.sendMessage(msg);
    }

    public void showNativeAd(int backgroundIndex){
        // Written before the message is posted, so the new value is already in place when
        // NativeAdActivity starts.
        Constans.BackgroundIndex = backgroundIndex;
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_NATIVE;
        mHandler.sendMessage(msg);
    }

    /**
     * Entry point for a payment; the fixed "1.00" order itself is built and signed in
     * HandlerDoPay.
     */
    public void doPay(){
        Message msg = Message.obtain();
        msg.what = MSG_DO_PAY;
        mHandler.sendMessage(msg);
    }

}
