/*
 * Robolectric tests of AllInfoActivity, reached the way a user reaches it: the launcher intent
 * opens TrainMainButtonActivity, a click on its PNR Status entry starts the details activity, and
 * that intent is then built and resumed. Each test checks one behavior of the opened screen
 * against the title and link the menu passed as extras. The banner's load answer is posted to the
 * main looper, so banner tests idle it before looking. NativeBannerAd.nextFill is static and
 * shared, so it is set just before a screen opens and cleared after every test.
 */
package com.bramerel.corner.indianrail.railwaytrain.pnr.apps;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeBannerAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The details screen, opened the way the menu opens it: its fields, copy, share, back and banner ad. */
@RunWith(RobolectricTestRunner.class)
public class DetailsScreenTest {

    /**
     * A fill left in nextFill by a test that failed before its screen loaded would otherwise be
     * consumed by the next test's banner.
     */
    @After
    public void resetStandIn() {
        NativeBannerAd.nextFill = null;
    }

    /** Opens the details of the menu's PNR Status entry. */
    private static AllInfoActivity openFromMenu() throws Exception {
        // The started intent is read straight after the click, without idling the looper, and
        // StartApp.show builds whatever activity class that intent names.
        TrainMainButtonActivity menu = (TrainMainButtonActivity) StartApp.show(StartApp.launchIntent());
        menu.findViewById(R.id.pnrStatus).performClick();
        return (AllInfoActivity) StartApp.show(shadowOf(menu).getNextStartedActivity());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsTitleAndLinkFromExtrasAndNothingWithoutThem() throws Exception {
        AllInfoActivity details = openFromMenu();
        // PNR Status is the seventh menu entry, so these are the title and link the menu holds at
        // index 6.
        assertEquals("PNR Status", text(details.findViewById(R.id.myText)));
        assertEquals("http://www.indianrail.gov.in/enquiry/StaticPages/StaticEnquiry.jsp?StaticPage=index.html",
                text(details.findViewById(R.id.tv_link)));

        // Built with no intent, the screen has no extras and shows empty text in both fields.
        details = Robolectric.buildActivity(AllInfoActivity.class).setup().get();
        assertEquals("", text(details.findViewById(R.id.myText)));
        assertEquals("", text(details.findViewById(R.id.tv_link)));
    }

    @Test
    public void copyPutsLinkOnClipboard() throws Exception {
        AllInfoActivity details = openFromMenu();
        details.findViewById(R.id.ll_copy).performClick();
        // Copy must place exactly the shown link as the first clip item and confirm with a toast.
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(details.findViewById(R.id.tv_link)), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersLinkInChooser() throws Exception {
        AllInfoActivity details = openFromMenu();
        details.findViewById(R.id.ll_share).performClick();
        // Share starts a chooser, not the send intent itself; the ACTION_SEND intent travels
        // inside it as EXTRA_INTENT, with the link as plain text.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text(details.findViewById(R.id.tv_link)), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesDetails() throws Exception {
        AllInfoActivity details = openFromMenu();
        details.findViewById(R.id.id_back).performClick();
        // isFinishing turns true as soon as finish() is called, before the activity is destroyed.
        assertTrue(details.isFinishing());
    }

    @Test
    public void bannerNoFillHidesCard() throws Exception {
        AllInfoActivity details = openFromMenu();
        // nextFill is null here, so the posted load answer is onError with NO_FILL; idling runs
        // it, after which the card must be gone.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, details.findViewById(R.id.cv_native_ad).getVisibility());
    }

    private static ViewGroup showBanner(String callToAction) throws Exception {
        // The order is advertiser name, social context, sponsored label and call to action. It is
        // set before opening because loadAd reads and clears nextFill at the moment it is called.
        NativeBannerAd.nextFill = new String[] {"Maker", "1k people like this", "Sponsored", callToAction};
        AllInfoActivity details = openFromMenu();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, details.findViewById(R.id.cv_native_ad).getVisibility());
        ViewGroup container = details.findViewById(R.id.native_banner_ad_container);
        // The loaded banner is expected as the container's only child, and its fields are looked
        // up inside it.
        assertEquals(1, container.getChildCount());
        return (ViewGroup) container.getChildAt(0);
    }

    @Test
    public void bannerShowsAdTextsAndHidesMissingCallToAction() throws Exception {
        ViewGroup banner = showBanner("Install");
        assertEquals("Maker", text(banner.findViewById(R.id.native_ad_title)));
        assertEquals("1k people like this", text(banner.findViewById(R.id.native_ad_social_context)));
        assertEquals("Sponsored", text(banner.findViewById(R.id.native_ad_sponsored_label)));
        assertEquals("Install", text(banner.findViewById(R.id.native_ad_call_to_action)));
        assertEquals(View.VISIBLE, banner.findViewById(R.id.native_ad_call_to_action).getVisibility());
        RelativeLayout choices = banner.findViewById(R.id.ad_choices_container);
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);

        banner = showBanner(null);
        // A null call to action makes hasCallToAction false, and the button is then INVISIBLE
        // rather than GONE. This second call opens a fresh menu and a fresh details screen.
        assertEquals(View.INVISIBLE, banner.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    @Test
    public void bannerArrivingAfterScreenIsLeftIsDropped() throws Exception {
        NativeBannerAd.nextFill = new String[] {"Maker", "1k people like this", "Sponsored", "Install"};
        // The screen runs through its whole lifecycle to destroy before the looper runs, so the
        // banner's posted answer comes due only after the screen is gone, and nothing may be added
        // to the container. NativeBannerAd.destroy removes pending posts, so an ad destroyed with
        // its screen never answers.
        AllInfoActivity details = Robolectric.buildActivity(AllInfoActivity.class).create().start().resume().pause().stop().destroy().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewGroup) details.findViewById(R.id.native_banner_ad_container)).getChildCount());
    }
}
