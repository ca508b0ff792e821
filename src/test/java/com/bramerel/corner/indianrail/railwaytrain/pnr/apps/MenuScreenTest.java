/*
 * Robolectric tests of TrainMainButtonActivity as the launcher intent starts it: its entry
 * animations and labels, the details each entry opens, the back button, the native ad card and the
 * two interstitials. Each ad load here answers through a post to the main looper, so tests drive
 * time with idle() and then read the result. Static switches on AdLoader and on both
 * InterstitialAd classes choose fill or no fill for the next load only, and they are reset after
 * each test. Interstitial shows are observed through the log lines that both classes write under
 * one tag.
 */
package com.bramerel.corner.indianrail.railwaytrain.pnr.apps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu screen as the launcher starts it: its entries, back button and ads. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
    /**
     * The order matches menuTitles and menuUrls: ENTRIES[i] must open the title and link at index
     * i, so reordering either side breaks the pairing checks.
     */
    private static final int[] ENTRIES = {R.id.runningStatus, R.id.fareEnquiry, R.id.trainSchedule,
            R.id.trainBetweenStation, R.id.cancledTrain, R.id.stationStatus, R.id.pnrStatus, R.id.divertedtrain};

    @After
    public void resetStandIns() {
        // The next load reads and clears each switch; false, null and null all mean no fill for
        // that load.
        InterstitialAd.fillNextLoad = false;
        AdLoader.nextAd = null;
        com.facebook.ads.InterstitialAd.nextFillDelayMillis = null;
    }

    private static TrainMainButtonActivity launch() throws Exception {
        return (TrainMainButtonActivity) StartApp.show(StartApp.launchIntent());
    }

    /**
     * Advances the main looper clock by millis and runs every task due by then; idle(0) runs only
     * tasks already due, such as ad answers posted without delay.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Both InterstitialAd classes log "shown " plus their placement or ad unit id under this tag
     * on each show, so the list holds the shows of either network in order.
     */
    private static List<String> shownInterstitials() {
        return ShadowLog.getLogsForTag("InterstitialAd").stream().map(log -> log.msg).collect(
                java.util.stream.Collectors.toList());
    }

    @Test
    public void launcherOpensMenuWithSlidingLabelledEntriesAndLoadingDialog() throws Exception {
        Intent launch = StartApp.launchIntent();
        assertEquals(TrainMainButtonActivity.class.getName(), launch.getComponent().getClassName());
        // Only create() has run, so the checks below see the state onCreate leaves before start
        // and resume.
        ActivityController<TrainMainButtonActivity> controller =
                Robolectric.buildActivity(TrainMainButtonActivity.class, launch).create();
        TrainMainButtonActivity menu = controller.get();
        for (int i = 0; i < ENTRIES.length; i++) {
            View entry = menu.findViewById(ENTRIES[i]);
            assertTrue(entry.getAnimation() instanceof TranslateAnimation);
            // Each entry's label is taken as the second child of the entry's parent, so the layout
            // must keep that order.
            TextView label = (TextView) ((ViewGroup) entry.getParent()).getChildAt(1);
            assertEquals(menu.menuTitles[i], label.getText().toString());
        }
        assertNotNull(menu.findViewById(R.id.cv_native_ad));
        // The loading dialog is up right after create and cannot be cancelled by the user.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Loading Ads..", shadowOf(dialog).getMessage().toString());
        controller.start().resume().visible();
    }

    @Test
    public void eachEntryFadesInAndOpensItsDetails() throws Exception {
        TrainMainButtonActivity menu = launch();
        for (int i = 0; i < ENTRIES.length; i++) {
            View entry = menu.findViewById(ENTRIES[i]);
            // A click drops the entry's alpha to 0, and it returns to 1 within 800 ms of looper
            // time; 0.01 allows for float rounding.
            entry.performClick();
            assertEquals(0f, entry.getAlpha(), 0.01f);
            idle(800);
            assertEquals(1f, entry.getAlpha(), 0.01f);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(AllInfoActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(menu.menuTitles[i], intent.getStringExtra("Name"));
            assertEquals(menu.menuUrls[i], intent.getStringExtra("Urls"));
        }
    }

    @Test
    public void backClosesMenu() throws Exception {
        TrainMainButtonActivity menu = launch();
        menu.findViewById(R.id.id_back).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void nativeAdNoFillHidesCard() throws Exception {
        TrainMainButtonActivity menu = launch();
        // idle(0) runs the native loader's posted answer; with nextAd null this is
        // onAdFailedToLoad(3), after which the card must be gone.
        idle(0);
        assertEquals(View.GONE, menu.findViewById(R.id.cv_native_ad).getVisibility());
    }

    private static NativeAd.Image image() {
        // The image always returns this one drawable, and each image() call makes a new one, so
        // assertSame can tell which image a view shows.
        final Drawable drawable = new ColorDrawable(0xFF00FF00);
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
    }

    /**
     * Headline, body and call to action are fixed, while each other asset is chosen per call, with
     * null for an asset the ad lacks. The video flag becomes hasVideoContent of a new
     * VideoController.
     */
    private static UnifiedNativeAd ad(final boolean video, final List<NativeAd.Image> images, final NativeAd.Image icon,
            final String price, final String store, final Double stars, final String advertiser) {
        return new UnifiedNativeAd() {
            public String getAdvertiser() { return advertiser; }
            public String getBody() { return "Body"; }
            public String getCallToAction() { return "Install"; }
            public String getHeadline() { return "Headline"; }
            public NativeAd.Image getIcon() { return icon; }
            public List<NativeAd.Image> getImages() { return images; }
            public String getPrice() { return price; }
            public Double getStarRating() { return stars; }
            public String getStore() { return store; }
            public VideoController getVideoController() {
                return new VideoController() {
                    @Override
                    public boolean hasVideoContent() {
                        return video;
                    }
                };
            }
        };
    }

    private static UnifiedNativeAdView showNativeAd(UnifiedNativeAd ad) throws Exception {
        // Set before launch because the loader reads and clears nextAd when loadAd is called.
        AdLoader.nextAd = ad;
        TrainMainButtonActivity menu = launch();
        idle(0);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.cv_native_ad).getVisibility());
        LinearLayout container = menu.findViewById(R.id.native_ad_container);
        // The ad view is expected as the container's only child, with its fixed texts already
        // bound.
        assertEquals(1, container.getChildCount());
        UnifiedNativeAdView view = (UnifiedNativeAdView) container.getChildAt(0);
        assertEquals("Headline", ((TextView) view.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Body", ((TextView) view.findViewById(R.id.ad_body)).getText().toString());
        assertEquals("Install", ((TextView) view.findViewById(R.id.ad_call_to_action)).getText().toString());
        return view;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void nativeAdWithVideoAndEveryAssetShowsThemAll() throws Exception {
        NativeAd.Image icon = image();
        // With video content and every asset present, the media view is VISIBLE and the single
        // image view is GONE. The icon shows the icon's own drawable, and the 4.5 Double rating
        // shows as 4.5f.
        UnifiedNativeAdView view = showNativeAd(ad(true, Arrays.asList(image()), icon, "Free", "Play", 4.5, "Maker"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_media).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ad_image).getVisibility());
        ImageView iconView = view.findViewById(R.id.ad_app_icon);
        assertEquals(View.VISIBLE, iconView.getVisibility());
        assertSame(icon.getDrawable(), iconView.getDrawable());
        assertEquals("Free", text(view, R.id.ad_price));
        assertEquals("Play", text(view, R.id.ad_store));
        assertEquals("Maker", text(view, R.id.ad_advertiser));
        RatingBar stars = view.findViewById(R.id.ad_stars);
        assertEquals(View.VISIBLE, stars.getVisibility());
        assertEquals(4.5f, stars.getRating(), 0.01f);
    }

    @Test
    public void nativeAdWithoutVideoShowsFirstImageAndHidesNullAssets() throws Exception {
        NativeAd.Image first = image();
        // Without video, the first of two images goes to ad_image and media is GONE. A null icon
        // is GONE, but null price, store, stars and advertiser are INVISIBLE.
        UnifiedNativeAdView view = showNativeAd(ad(false, Arrays.asList(first, image()), null, null, null, null, null));
        assertEquals(View.GONE, view.findViewById(R.id.ad_media).getVisibility());
        ImageView mainImage = view.findViewById(R.id.ad_image);
        assertEquals(View.VISIBLE, mainImage.getVisibility());
        assertSame(first.getDrawable(), mainImage.getDrawable());
        assertEquals(View.GONE, view.findViewById(R.id.ad_app_icon).getVisibility());
        for (int id : new int[] {R.id.ad_price, R.id.ad_store, R.id.ad_stars, R.id.ad_advertiser}) {
            assertEquals(View.INVISIBLE, view.findViewById(id).getVisibility());
        }

        // With neither video nor images, the media view is shown.
        view = showNativeAd(ad(false, Collections.<NativeAd.Image>emptyList(), null, null, null, null, null));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_media).getVisibility());
    }

    @Test
    public void admobInterstitialIsAskedForOnEveryResumeAndShownOnlyWhenLoaded() throws Exception {
        ActivityController<TrainMainButtonActivity> controller =
                Robolectric.buildActivity(TrainMainButtonActivity.class, StartApp.launchIntent()).setup();
        TrainMainButtonActivity menu = controller.get();
        // idle(0) delivers the first load's no-fill answer, so the click that opens details finds
        // no loaded interstitial and nothing is logged.
        idle(0);
        menu.findViewById(R.id.pnrStatus).performClick();
        assertTrue(shownInterstitials().isEmpty());

        InterstitialAd.fillNextLoad = true;
        // Pause then resume starts a new load with fill switched on, but its answer is only
        // posted, so the click right after still finds nothing loaded.
        controller.pause().resume();
        menu.findViewById(R.id.pnrStatus).performClick();
        assertTrue(shownInterstitials().isEmpty());
        // After idling, the load has answered, so the next click shows the ad once and logs its ad
        // unit id.
        idle(0);
        menu.findViewById(R.id.pnrStatus).performClick();
        assertEquals(Arrays.asList("shown placeholder-admob-interstitial"), shownInterstitials());
    }

    @Test
    public void facebookInterstitialFailureDismissesDialog() throws Exception {
        launch();
        // nextFillDelayMillis is null, so the Facebook interstitial posts onError with NO_FILL;
        // running it must close the loading dialog without any show.
        idle(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shownInterstitials().isEmpty());
    }

    @Test
    public void facebookInterstitialIsShownWhenLoadedWithinFiveSecondsAndDroppedAfter() throws Exception {
        com.facebook.ads.InterstitialAd.nextFillDelayMillis = 1000L;
        launch();
        // The load answers at 1000 ms, idle(1000) reaches it, the ad is shown and the dialog
        // closes.
        idle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("shown placeholder-fb-interstitial"), shownInterstitials());

        com.facebook.ads.InterstitialAd.nextFillDelayMillis = 6000L;
        launch();
        // With a 6000 ms answer, the dialog is already closed at 5000 ms. Idling on to 6000 ms
        // delivers the load, yet the show count stays at the first launch's 1, so the late ad is
        // dropped.
        idle(5000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(1000);
        assertEquals(1, shownInterstitials().size());
    }

    @Test
    public void leavingMenuWhileInterstitialLoadsDismissesDialog() throws Exception {
        com.facebook.ads.InterstitialAd.nextFillDelayMillis = 1000L;
        // Destroyed before the 1000 ms answer is due, the menu must still close its loading
        // dialog.
        Robolectric.buildActivity(TrainMainButtonActivity.class, StartApp.launchIntent()).setup().pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
