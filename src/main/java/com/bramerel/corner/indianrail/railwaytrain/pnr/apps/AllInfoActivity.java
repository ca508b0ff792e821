/*
 * Shows a title and a link received in the launching Intent under the extras "Name" and "Urls".
 * The user can copy the displayed link to the clipboard or share it as plain text through a
 * chooser. onCreate binds the views and starts loading a Facebook native banner ad. The ad
 * listener shows or hides the cv_native_ad card, and once the ad arrives showBannerAd inflates the
 * ad layout into adContainer. onDestroy releases the ad.
 */
package com.bramerel.corner.indianrail.railwaytrain.pnr.apps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class AllInfoActivity extends AppCompatActivity {
    TextView nameText, linkText, copyButton, shareButton;
    ImageView backButton;
    /**
     * name and url hold the Intent extras and are null when an extra is absent. copiedText holds
     * whatever the copy or share button last read from linkText.
     */
    String name,url,copiedText;

    /**
     * Created in loadBannerAd and released in onDestroy. The listener compares incoming ads
     * against this reference.
     */
    private NativeBannerAd bannerAd;

    private NativeAdLayout adContainer;
    private LinearLayout adView;

    /**
     * Builds the ad with the placement id from the fb_banner_native string resource, attaches the
     * listener and starts an asynchronous load. Results arrive only through the listener
     * callbacks, which run against this activity's views.
     */
    private void loadBannerAd(Context context) {
        bannerAd = new NativeBannerAd(context, context.getString(R.string.fb_banner_native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("diversity","onError: "+adError.getErrorMessage());
                // Hides the whole card on failure so the screen shows no empty ad frame.
                CardView cardView = findViewById(R.id.cv_native_ad);
                cardView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity","onAdLoaded: "+ad);
                CardView cardView = findViewById(R.id.cv_native_ad);
                cardView.setVisibility(View.VISIBLE);

                // Skips callbacks for any ad object other than the current bannerAd, so only the
                // instance this activity created is rendered.
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                showBannerAd(context, bannerAd);
            }


            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        bannerAd.setAdListener(nativeAdListener);
        bannerAd.loadAd();

    }

    private void showBannerAd(Context context, NativeBannerAd bannerAd) {
        // Detaches the ad from views bound by an earlier call before the container is emptied and
        // a fresh layout is inflated.
        bannerAd.unregisterView();

        adContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so the container supplies layout params; the view is added
        // explicitly on the next line.
        adView = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
        adContainer.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The ad choices view is placed first in its own container after that container is
        // cleared, so repeated calls do not stack copies.
        AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
        sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to taps; the icon is passed
        // separately as the ad's icon view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        bannerAd.registerViewForInteraction(
                adView, nativeAdIcon, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bannerAd.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_info);

        // Assigned before loadBannerAd because showBannerAd writes into adContainer when the ad
        // arrives.
        adContainer = findViewById(R.id.native_banner_ad_container);
        loadBannerAd(this);

        backButton = findViewById(R.id.id_back);
        linkText = findViewById(R.id.tv_link);
        nameText = findViewById(R.id.myText);
        copyButton = findViewById(R.id.ll_copy);
        shareButton = findViewById(R.id.ll_share);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        Intent intent = getIntent();
        // These keys must match the ones TrainMainButtonActivity.openSelectedItem puts into the
        // Intent.
        name = intent.getStringExtra("Name");
        url = intent.getStringExtra("Urls");

        nameText.setText(name);
        linkText.setText(url);

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text currently shown, not the url field, so the clipboard matches
                // the screen.
                copiedText = linkText.getText().toString();

                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(copiedText);
                Toast.makeText(AllInfoActivity.this, "Text Copied successfully", Toast.LENGTH_SHORT).show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the displayed link as a plain-text ACTION_SEND, wrapped in a chooser so
                // the user picks the receiving app each time.
                copiedText = linkText.getText().toString();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,copiedText);
                AllInfoActivity.this.startActivity(Intent.createChooser(intent,"Share using"));
            }
        });

    }
}
