/*
 * Tests the native ad card's image form and its no-ad case, building NativeAdActivity directly
 * instead of going through MainActivity. It reuses MainActivityTest's image server and log
 * helpers, and it clears the static ad list after each test so that an ad never carries over.
 */
package com.daldetra.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdActivityTest {
    @After
    public void clearAds() {
        VivoNativeAd.ADS.clear();
    }

    @Test
    public void imageAdShowsTheImageAloneWithTheDetailButton() throws Exception {
        // An image URL served locally with appStatus 1 is expected to give the image form. The
        // icon text is not a URL, and no assert here depends on it.
        VivoNativeAd.ADS.add(new NativeResponse("Game", "Play it", "icon", MainActivityTest.served(), 1, null));
        // setupActivity starts the card with a default intent, so it carries no extras from
        // MainActivity.
        NativeAdActivity ad = Robolectric.setupActivity(NativeAdActivity.class);
        ImageView image = ad.findViewById(R.id.app_bg);
        // The picture loads off the main thread, so the test waits for it before checking the
        // layout.
        MainActivityTest.waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.app_icon_view).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.app_title_view).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.app_desc_view).getVisibility());
        // The image form uses the detail drawable, unlike the install drawable of the app form.
        assertEquals(R.drawable.bg_detail_btn,
                shadowOf(ad.findViewById(R.id.install_btn).getBackground()).getCreatedFromResId());
    }

    @Test
    public void noAdIsLoggedAndNoCardShows() {
        NativeAdActivity ad = Robolectric.setupActivity(NativeAdActivity.class);
        // ADS is empty here, so VivoNativeAd reports code 3, and the activity logs it after the
        // onNoAD: prefix.
        assertTrue(MainActivityTest.logged("vivoad", "onNoAD:AdError 3: no ad"));
        assertEquals(View.GONE, ad.findViewById(R.id.app_layout).getVisibility());
    }
}
