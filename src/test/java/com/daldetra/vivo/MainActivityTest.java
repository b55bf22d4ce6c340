/*
 * Robolectric tests of the main activity's start-up, exit dialog, interstitial and native ad
 * paths, all driven through the manifest's launch intent. The static helpers here (launch,
 * waitFor, logged, served) are shared with NativeAdActivityTest and PayTest. The SDK classes
 * record their work as log lines, so most checks look for an exact tag and message in ShadowLog.
 * VivoNativeAd.ADS and Constans fields are static and outlive a test, so each test that changes
 * them puts them back: the ads in clearAds and the interstitial id in a finally block.
 */
package com.daldetra.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The launcher activity of the manifest, as Android starts it. */
    static ActivityController<MainActivity> launch() {
        // Resolving through the package manager checks the manifest's launcher entry and not just
        // the class. setup() then runs create, start, resume and visible.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.daldetra.vivo");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /**
     * Polls up to 100 rounds of 50 ms, about five seconds, and stops early once done is true. The
     * final assert fails the test on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The whole message must match; a prefix or extra text does not count.
     */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
    }

    /**
     * Each call starts another image server on a free port and returns its address. Any path on it
     * answers with the png's bytes.
     */
    static String served() throws Exception {
        return SdkManagerExample.host(Files.readAllBytes(Paths.get("src/main/res/drawable/bg_detail_btn.png")));
    }

    @After
    public void clearAds() {
        // ADS is a static list, so without this an ad added by one test would reach the next
        // test's native ad load.
        VivoNativeAd.ADS.clear();
    }

    @Test
    public void startInitsBothSdksAndShowsTheBannerAtTheBottom() {
        MainActivity main = launch().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Both SDKs must have been initialised with the same app id, judged by their log lines.
        assertTrue(logged("VivoUnionSDK", "initSdk " + Constans.VIVO_APPID));
        assertTrue(logged("VivoAdManager", "init " + Constans.VIVO_APPID));
        ViewGroup content = main.findViewById(android.R.id.content);
        // The banner container is expected to be the last child added to the content frame.
        FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // The banner's own view is expected at index 0 of the container, holding the placeholder
        // text.
        assertEquals("vivo banner", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void exitCancelKeepsTheGameAndConfirmFinishesIt() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        main.exitGame();
        // Idling lets the dialog show before ShadowDialog is read.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancel leaves the activity running, so the same activity can get a second dialog.
        assertFalse(main.isFinishing());

        main.exitGame();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        ViewGroup content = main.findViewById(android.R.id.content);
        // The container is taken before teardown, because destroy is what should empty it.
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        controller.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialFailsForTheEmptyIdAndShowsWhenReady() {
        MainActivity main = launch().get();
        // Clearing drops the start-up lines, so only this call's logs are checked.
        ShadowLog.clear();
        main.showInterAd();
        ShadowLooper.idleMainLooper();
        // With the id still empty, the ad fails with code 2, and the activity logs the error after
        // the Inter reason prefix.
        assertTrue(logged("vivoad", "Inter reason: AdError 2: empty position id"));

        // Any non-empty id passes once the ad SDK is initialised. The finally restores the empty
        // id for later tests.
        Constans.VIVO_INTERSTIAL_ID = "inter";
        try {
            main.showInterAd();
            ShadowLooper.idleMainLooper();
            assertTrue(logged("vivoad", "onAdReady") && logged("vivoad", "onAdShow"));
        } finally {
            Constans.VIVO_INTERSTIAL_ID = "";
        }
    }

    @Test
    public void nativeAdOpensTheCardWithIconTitleAndDescription() throws Exception {
        // Any bitmap works here; the last assert checks that this very object reaches the ad logo
        // view.
        Bitmap logo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Only an icon URL and no image URL, so the card is expected in its app form.
        VivoNativeAd.ADS.add(new NativeResponse("Game", "Play it", served(), null, 0, logo));
        MainActivity main = launch().get();
        // 2 is the background index, which is read back from Constans below.
        main.showNativeAd(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, Constans.BackgroundIndex);
        // Robolectric records the started intent instead of opening it, so the card is built by
        // hand from that intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NativeAdActivity.class.getName(), started.getComponent().getClassName());
        NativeAdActivity ad = Robolectric.buildActivity(NativeAdActivity.class, started).setup().get();
        ImageView icon = ad.findViewById(R.id.app_icon_view);
        // The icon loads from the local server off the main thread, so the test has to wait for
        // it.
        waitFor(() -> icon.getDrawable() != null);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.app_layout).getVisibility());
        // In the app form, the website layout and the large image are both hidden.
        assertEquals(View.GONE, ad.findViewById(R.id.website_ad_layout).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.app_bg).getVisibility());
        assertEquals("Game", ((TextView) ad.findViewById(R.id.app_title_view)).getText().toString());
        assertEquals("Play it", ((TextView) ad.findViewById(R.id.app_desc_view)).getText().toString());
        // An app ad gets the install drawable; an image ad gets bg_detail_btn, as
        // NativeAdActivityTest checks.
        assertEquals(R.drawable.bg_install_btn,
                shadowOf(ad.findViewById(R.id.install_btn).getBackground()).getCreatedFromResId());
        // Exposure must be reported once the card is shown.
        assertTrue(logged("NativeResponse", "onExposured Game"));
        assertEquals(logo, ((BitmapDrawable) ((ImageView) ad.findViewById(R.id.app_ad_logo)).getDrawable()).getBitmap());

        // Clearing first keeps the exposure line out of the click count below.
        ShadowLog.clear();
        ad.findViewById(R.id.app_layout).performClick();
        ad.findViewById(R.id.app_bg).performClick();
        ad.findViewById(R.id.install_btn).performClick();
        // Each of the three views reports exactly one click.
        assertEquals(3, ShadowLog.getLogsForTag("NativeResponse").size());
        ad.findViewById(R.id.close).performClick();
        // Close only finishes the card.
        assertTrue(ad.isFinishing());
    }
}
