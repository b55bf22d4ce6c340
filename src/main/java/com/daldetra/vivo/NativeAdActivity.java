/*
 * Shows a single vivo native ad on its own screen. onCreate inflates the layout and calls loadAD,
 * and the SDK reports back through this class's NativeAdListener methods. onADLoaded keeps the
 * first returned ad in adItem and fills the views in showAD. Only the app-download layout is ever
 * shown; the website layout is always hidden. Impressions and clicks are reported to the ad
 * through adItem, and the close button finishes the activity.
 */
package com.daldetra.vivo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.androidquery.AQuery;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.util.VADLog;

import java.util.List;

public class NativeAdActivity extends Activity implements NativeAdListener {

    private static final String TAG = "vivoad";
    protected AQuery mAQuery;
    private ViewGroup mAppDownloadAdView;
    private ViewGroup mWebSiteAdView;
    private VivoNativeAd mVivoNativeAd;
    private Context mContext;
    /**
     * The ad currently shown; the click handlers in showAD read it at click time.
     */
    private NativeResponse adItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_ad);
        mContext = this;
        mAppDownloadAdView = findViewById(R.id.app_layout);
        mWebSiteAdView = findViewById(R.id.website_ad_layout);
        mAQuery = new AQuery(this);
        // Loading starts before the close handler is attached; results arrive later through
        // onADLoaded or onNoAD.
        loadAD();
        mAQuery.id(R.id.close).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadAD() {
        // This activity serves as both context and listener, so the SDK calls back onADLoaded and
        // onNoAD here.
        mVivoNativeAd = new VivoNativeAd(this, Constans.VIVO_NATIVE_ID, this);
        mVivoNativeAd.loadAd();
    }

    private void showAD() {
        if (adItem != null) {
            VADLog.d("NativeADActivity", "showAD:" + adItem.getAdType() + " " + adItem.getDesc());
            mAppDownloadAdView.setVisibility(View.VISIBLE);
            mWebSiteAdView.setVisibility(View.GONE);
            // With no large image URL, the icon, title and description are shown and the
            // background is hidden; otherwise only the background image is shown.
            if (TextUtils.isEmpty(adItem.getImgUrl())) {
                mAQuery.id(R.id.app_bg).getView().setVisibility(View.GONE);
                mAQuery.id(R.id.app_icon_view).image(adItem.getIconUrl(), false, true).getView().setVisibility(View.VISIBLE);
                mAQuery.id(R.id.app_title_view).text(adItem.getTitle()).getView().setVisibility(View.VISIBLE);
                mAQuery.id(R.id.app_desc_view).text(adItem.getDesc()).getView().setVisibility(View.VISIBLE);
            } else {//大背景图模式（没有ICON、标题和描述）
                mAQuery.id(R.id.app_bg).image(adItem.getImgUrl(), false, true).getView().setVisibility(View.VISIBLE);
                mAQuery.id(R.id.app_icon_view).getView().setVisibility(View.GONE);
                mAQuery.id(R.id.app_title_view).getView().setVisibility(View.GONE);
                mAQuery.id(R.id.app_desc_view).getView().setVisibility(View.GONE);
            }
            // Reports the impression on the download container once its views are filled.
            adItem.onExposured(mAppDownloadAdView);

            Button installBt = findViewById(R.id.install_btn);
            // Status 0 gets the install-button background; 1 and every other value get the
            // detail-button background.
            switch (adItem.getAPPStatus()) {
                case 0://未安装
                    installBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_install_btn));
                    break;
                case 1://已安装
                    installBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_detail_btn));
                    break;
                default:
                    installBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_detail_btn));
                    break;
            }
            try {
                adItem.getAdLogo();
            } catch (Exception e) {
                Log.e(TAG, "getAdLogo出错了，信息为：" + e.getMessage());
            }
            mAQuery.id(R.id.app_ad_logo).image(adItem.getAdLogo());
            // The container, the background image and the install button all forward taps to
            // adItem.onClicked with the tapped view.
            mAppDownloadAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adItem.onClicked(v);
                }
            });
            mAQuery.id(R.id.app_bg).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adItem.onClicked(v);
                }
            });
            mAQuery.id(R.id.install_btn).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adItem.onClicked(v);
                }
            });

        }
    }

    @Override
    public void onADLoaded(List<NativeResponse> nativeResponses) {
        // A null or empty result is only logged; otherwise only the first ad is used and any
        // others are ignored.
        if (nativeResponses != null && nativeResponses.size() > 0) {
            adItem = nativeResponses.get(0);
            showAD();
        } else {
            Log.i(TAG, "NOADReturn");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failure is only logged; the screen stays as inflated until the user closes it.
        Log.i(TAG, "onNoAD:" + adError);
    }
}
