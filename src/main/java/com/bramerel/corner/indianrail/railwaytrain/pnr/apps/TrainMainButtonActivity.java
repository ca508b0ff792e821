/*
 * Presents eight rail-enquiry tiles and opens AllInfoActivity with the title and link that sit at
 * the tapped tile's index in two parallel arrays. Each tile's click handler writes selectedIndex,
 * and openSelectedItem then reads it. Three ad flows run beside this. An AdMob native ad loads
 * into native_ad_container in onCreate. A Facebook interstitial also loads in onCreate behind a
 * blocking progress dialog and is shown as soon as it loads, or dropped after five seconds. An
 * AdMob interstitial is recreated on every onResume and shown after a tile opens its screen,
 * provided it has loaded by then.
 */
package com.bramerel.corner.indianrail.railwaytrain.pnr.apps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class TrainMainButtonActivity extends AppCompatActivity {
    ImageView runningStatusView, fareEnquiryView, trainScheduleView, trainBetweenStationView, cancelledTrainView, stationStatusView, pnrStatusView, divertedTrainView, backButton;

    /**
     * menuTitles and menuUrls are parallel arrays of eight entries each: index i in one belongs
     * with index i in the other. The click handlers use indices 0 to 7, so any reordering must
     * change both arrays and the handlers together.
     */
    String[] menuTitles = {"Running Status", "Fare Enquiry", "Train Schedule", "Train between Station", "Cancelled Train", "Station Status", "PNR Status", "Diverted Train"};

    String[] menuUrls = {"https://www.railyatri.in/live-train-status", "http://www.indianrail.gov.in/enquiry/FARE/FareEnquiry.html?locale=en", "http://www.indianrail.gov.in/enquiry/SCHEDULE/TrainSchedule.html?locale=en",
            "http://www.indianrail.gov.in/enquiry/TBIS/TrainBetweenImportantStations.html?locale=en/",
            "https://runningstatus.in/cancelledtrains", "https://enquiry.indianrail.gov.in/ntes/index.html",
            "http://www.indianrail.gov.in/enquiry/StaticPages/StaticEnquiry.jsp?StaticPage=index.html",
            "https://enquiry.indianrail.gov.in/ntes/index.html"};

    /**
     * Written by a tile's click handler immediately before openSelectedItem reads it. It stays 0
     * until the first tap.
     */
    int selectedIndex;

    /**
     * Fully qualified because the simple name InterstitialAd is taken by the Facebook import.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private InterstitialAd facebookInterstitial;
    /**
     * Created in loadFacebookInterstitial. It is dismissed on a successful load, on an error, by
     * the 5000 ms timer, or in onDestroy.
     */
    private ProgressDialog loadingDialog;

    /**
     * Creates a new interstitial on every call, replacing the previous reference. The reference is
     * nulled in onAdFailedToLoad and in onAdClosed, which makes showAdmobInterstitialIfLoaded skip
     * it.
     */
    private void loadAdmobInterstitial(Context context) {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        final AdRequest admobAdRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(admobAdRequest);
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Dropping the reference after close keeps a finished ad from being shown again.
                // The next onResume builds a new one.
                admobInterstitial = null;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                admobInterstitial = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }
        });


    }

    /**
     * Fills the small native ad layout. With video content the media view is used and the image
     * view is hidden. Otherwise the first image is shown if the list is non-empty, and the media
     * view is the fallback when it is empty.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() != 0) {
                adView.setImageView(mainImageView);
                mediaView.setVisibility(View.GONE);
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            } else {
                adView.setMediaView(mediaView);
            }
        }

        // Each asset view is registered with the ad view before the getters below cast and fill
        // them, so the SDK can track which child shows which asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Optional assets: a missing icon is removed with GONE, while a missing price, store,
        // rating or advertiser uses INVISIBLE so the row keeps its size.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Binds the ad last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

    }
    /**
     * Does nothing unless an instance exists and is loaded, so a tap before the ad is ready
     * or after a failure shows nothing.
     */
    private void showAdmobInterstitialIfLoaded() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    /**
     * Shows a non-cancelable "Loading Ads.." dialog, starts a 5000 ms timer and begins loading the
     * ad. If the ad loads first, the dialog closes and the ad is shown at once. On an error, the
     * reference is cleared and the dialog closes. If the load takes, say, 6 seconds, the timer
     * fires at 5 seconds, dismisses the dialog and nulls facebookInterstitial. The onAdLoaded
     * guard then fails at 6 seconds and nothing is shown.
     */
    private void loadFacebookInterstitial() {
        loadingDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isShowing check makes the timer do nothing when a load or an error has
                // already dismissed the dialog.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    facebookInterstitial = null;
                }
            }
        }, 5000);
        // The user cannot close the dialog with back while waiting; only the load, an error or the
        // timer closes it.
        loadingDialog.setCancelable(false);

        facebookInterstitial = new InterstitialAd(this, getString(R.string.fb_interstitial));
        InterstitialAdListener facebookAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                facebookInterstitial = null;
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Fails after a timeout or an error has nulled the reference, so a late ad is
                // never shown.
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    loadingDialog.dismiss();
                    facebookInterstitial.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Clearing the reference here lets onDestroy skip destroy for an ad that has
                // already finished.
                facebookInterstitial = null;
            }
        };
        facebookInterstitial.setAdListener(facebookAdListener);
        facebookInterstitial.loadAd();

    }
    /**
     * Loads one native ad and replaces everything in adContainer with it. The cv_native_ad card is
     * hidden on load failure and made visible in onAdLoaded.
     */
    public void loadAdmobNativeAd(final LinearLayout adContainer) {
        // Uses the native ad unit from the admob_native string resource. The loaded-ad listener
        // renders the ad, and the AdListener toggles the cv_native_ad card.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Inflated with no parent and then swapped in after removeAllViews, so the
                // container only ever holds the newest ad.
                UnifiedNativeAdView adsView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                populateNativeAd(ad, adsView);
                adContainer.removeAllViews();
                adContainer.addView(adsView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        // Uses default video options, so a video ad plays with the SDK's standard behaviour in the
        // media view chosen by populateNativeAd.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Hides the card around the ad slot so a failed load leaves no empty frame.
                CardView cardView = findViewById(R.id.cv_native_ad);
                cardView.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                CardView cardView = findViewById(R.id.cv_native_ad);
                cardView.setVisibility(View.VISIBLE);
            }
        });
        AdLoader adLoader = builder.build();
        final AdRequest admobAdRequest = new AdRequest.Builder().build();
        adLoader.loadAd(admobAdRequest);
    }

    /**
     * Reads selectedIndex to pick the matching pair. For example, 6 sends "PNR Status" with the
     * seventh URL. The new screen is started first, and then an interstitial is shown only if
     * showAdmobInterstitialIfLoaded finds one ready.
     */
    public void openSelectedItem(){
        Intent intent = new Intent(TrainMainButtonActivity.this,AllInfoActivity.class);
        intent.putExtra("Name",menuTitles[selectedIndex]);
        intent.putExtra("Urls",menuUrls[selectedIndex]);
        startActivity(intent);

        showAdmobInterstitialIfLoaded();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_main_button);

        // The container is local and is captured by the native-ad callback, which replaces its
        // contents.
        LinearLayout adContainer = findViewById(R.id.native_ad_container);
        loadAdmobNativeAd(adContainer);
        // Runs on every onCreate, so the blocking dialog appears each time this screen is created.
        loadFacebookInterstitial();

        // Two shared Animation objects alternate down the tiles: the first tile slides in from the
        // right, the second from the left, and so on. Each object drives four views.
        final Animation leftAnimation = AnimationUtils.loadAnimation(TrainMainButtonActivity.this, R.anim.slide_from_left);
        final Animation rightAnimation = AnimationUtils.loadAnimation(TrainMainButtonActivity.this, R.anim.slide_from_right);

        runningStatusView = findViewById(R.id.runningStatus);
        runningStatusView.setAnimation(rightAnimation);
        fareEnquiryView = findViewById(R.id.fareEnquiry);
        fareEnquiryView.setAnimation(leftAnimation);
        trainScheduleView = findViewById(R.id.trainSchedule);
        trainScheduleView.setAnimation(rightAnimation);
        trainBetweenStationView = findViewById(R.id.trainBetweenStation);
        trainBetweenStationView.setAnimation(leftAnimation);
        cancelledTrainView = findViewById(R.id.cancledTrain);
        cancelledTrainView.setAnimation(rightAnimation);
        stationStatusView = findViewById(R.id.stationStatus);
        stationStatusView.setAnimation(leftAnimation);
        pnrStatusView = findViewById(R.id.pnrStatus);
        pnrStatusView.setAnimation(rightAnimation);
        divertedTrainView = findViewById(R.id.divertedtrain);
        divertedTrainView.setAnimation(leftAnimation);
        backButton = findViewById(R.id.id_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Every handler below follows the same order: set selectedIndex, apply the YoYo FadeIn
        // config (800L, 0) to the tapped view v, then call openSelectedItem. Each index must match
        // the position of that entry in menuTitles and menuUrls.
        divertedTrainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 7 is the last index and matches "Diverted Train".
                selectedIndex = 7;

                YoYo.AnimationComposer config = YoYo.with(Techniques.FadeIn);
                config.duration(800L);
                config.repeat(0);
                config.playOn(v);

                openSelectedItem();

            }
        });
        pnrStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 6;

                YoYo.AnimationComposer config = YoYo.with(Techniques.FadeIn);
                config.duration(800L);
                config.repeat(0);
                config.playOn(v);

                openSelectedItem();
            }
        });
        stationStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 5;

                YoYo.AnimationComposer config = YoYo.with(Techniques.FadeIn);
                config.duration(800L);
                config.repeat(0);
                config.playOn(v);

                openSelectedItem();
            }
        });
        cancelledTrainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 4;

                YoYo.AnimationComposer config = YoYo.with(Techniques.FadeIn);
                config.duration(800L);
                config.repeat(0);
                config.playOn(v);

                openSelectedItem();
            }
        });
        trainBetweenStationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 3;

                YoYo.AnimationComposer config = YoYo.with(Techniques.FadeIn);
                config.duration(800L);
                config.repeat(0);
                config.playOn(v);

                openSelectedItem();
            }
        });
        trainScheduleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;

                YoYo.AnimationComposer config = YoYo.with(Techniques.FadeIn);
                config.duration(800L);
                config.repeat(0);
                config.playOn(v);

                openSelectedItem();
            }
        });
        fareEnquiryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;

                YoYo.AnimationComposer config = YoYo.with(Techniques.FadeIn);
                config.duration(800L);
                config.repeat(0);
                config.playOn(v);

                openSelectedItem();
            }
        });

        runningStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is the first index and matches "Running Status".
                selectedIndex = 0;

                YoYo.AnimationComposer config = YoYo.with(Techniques.FadeIn);
                config.duration(800L);
                config.repeat(0);
                config.playOn(v);

                openSelectedItem();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog before the activity goes away, whatever state the load
        // reached.
        loadingDialog.dismiss();
        // The reference may already be null after an error, a timeout or a dismissal, so destroy
        // runs only on a live ad.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
            facebookInterstitial = null;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, including the first start and coming back from
        // AllInfoActivity. Each run replaces any previous AdMob interstitial with a freshly
        // loading one.
        loadAdmobInterstitial(this);


    }
}
