/*
 * Stand-in for the Google Mobile Ads SDK: hands out rewarded video ads. A load succeeds and is
 * reported on the main looper; a load while one is pending or a loaded ad waits brings no second ad.
 * show() reports opened, started, a reward of 1, completed, closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new VideoAd();
    }

    private static class VideoAd implements RewardedVideoAd {

        private final Handler handler = new Handler(Looper.getMainLooper());

        private RewardedVideoAdListener listener;

        private boolean loading;

        private boolean loaded;

        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
            if (loading || loaded) {
                return;
            }
            loading = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    loaded = true;
                    if (listener != null) {
                        listener.onRewardedVideoAdLoaded();
                    }
                }
            });
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        /** Plays a loaded video once, to its end. */
        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoStarted();
                    listener.onRewarded(new RewardItem(1));
                    listener.onRewardedVideoCompleted();
                    listener.onRewardedVideoAdClosed();
                }
            });
        }
    }
}
