/*
 * Static helpers with no state of their own. They read ad unit ids from StoreUserData, query the
 * activity manager, or hand intents to other apps. The key constants must match the keys under
 * which the ad ids answer was stored.
 */
package com.belnotix.king.app.util;

import add.Native.com.admodule.StoreUserData;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Ads, sharing, store and service helpers shared by the screens.
 */
public class Util {

    /** Stored keys of the ad unit ids the ad ids request (10023) delivers. */
    public static final String BANNER = "banner";
    public static final String FULLSCREEN = "fullscreen";
    public static final String VIDEO = "video";

    /**
     * Adds a banner with the stored BANNER unit id to the container and loads it.
     */
    public static void loadAd(Context context, LinearLayout container) {
        AdView adView = new AdView(context);
        // The unit id is read on each call, so a newly stored id takes effect on the next banner.
        // Before anything is stored, the id is whatever StoreUserData returns for a missing key.
        // It is set before loadAd, which the ads library requires.
        adView.setAdUnitId(new StoreUserData(context).getString(BANNER));
        // The banner fills the width and wraps its height. It is added before loading, so it stays
        // empty until the ad arrives.
        container.addView(adView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adView.loadAd(getAdRequest());
    }

    public static AdRequest getAdRequest() {
        // A fresh request on each call, with default settings only.
        return new AdRequest.Builder().build();
    }

    /**
     * Whether a service of the given class is running.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report. On newer
        // Android versions that list holds only the caller's own services, which still covers this
        // app's classes.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Fully qualified names are compared, so a class with the same simple name in another
            // package does not match.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shares the referral link (with the user's id as referral code) through any app that sends text.
     */
    public static void shareIntent(Activity activity, String userId, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Example: userId "7" gives the text "Join me and earn coins. My referral code: 7", then
        // the url on the next line.
        intent.putExtra(Intent.EXTRA_TEXT, "Join me and earn coins. My referral code: " + userId + "\n" + url);
        // createChooser shows the app picker every time, even if the user has set a default app
        // for sending text.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the store page of a package, or its web page where no store app answers.
     */
    public static void playStoreIntent(Activity activity, String packageName) {
        try {
            // The market scheme is handled by a store app. With none installed, startActivity
            // throws ActivityNotFoundException, and the catch opens the same page over https
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
