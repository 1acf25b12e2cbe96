/*
 * Shows a list of videos from the backend and lets the user watch a rewarded video ad for a bonus.
 * onCreateView sets up the view binding, the rewarded ad instance and the progress dialog. It
 * attaches the adapter to dataArrayList and then calls callVideoListApi, whose callback refills
 * that list in place. Tapping the video card runs watchVideo, which shows the dialog, registers a
 * listener that plays the ad once it loads, and on a reward posts the amount to the backend
 * through AddShow. The list call and the ad flow share one progress dialog, so every callback
 * dismisses it only when it is showing.
 */
package com.belnotix.king.app.fragment;

import static add.Native.com.admodule.Constants.TAG_ADD_REWARDS;
import static add.Native.com.admodule.Constants.TAG_VIDEO_LIST;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.models.InfoItem;
import add.Native.com.admodule.models.VideoList;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.adapter.CashKingVideoAdapter;
import com.belnotix.king.app.databinding.FragmentEarningBinding;
import com.belnotix.king.app.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CashKingFragmentEarning extends Fragment {

    AdView adView;
    FragmentEarningBinding binding;
    StoreUserData storeUserData;
    /**
     * Created in onCreateView. watchVideo sets a new listener on every tap, and since the ad
     * instance holds a single listener, only the one set by the latest tap gets callbacks.
     */
    public RewardedVideoAd mAd;
    private String TAG_AdMOb = "REWARD_VIDEO";
    /**
     * Starts out non-cancelable. watchVideo switches it to cancelable before showing it, and that
     * setting stays for every later show of the same dialog.
     */
    private ProgressDialog dialog;
    private CashKingVideoAdapter videoAdapter;


    @Override
    public void onResume() {
        super.onResume();

    }
    private Runnable runnable1,runnable2;
    private Handler handler1 =  new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view and the framework
        // attaches it to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_earning, container, false);
        mAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        storeUserData = new StoreUserData(getActivity());

        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage("Please wait...");
        binding.cardVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                watchVideo();

            }
        });


        // A span count of 1 turns the grid into a single-column list.
        binding.recVideo.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        binding.recVideo.setNestedScrollingEnabled(false);
        // The same dataArrayList instance passed here is later cleared, refilled and followed by
        // notifyDataSetChanged, so that list must be changed in place rather than reassigned.
        videoAdapter = new CashKingVideoAdapter(getActivity(), dataArrayList);
        binding.recVideo.setAdapter(videoAdapter);


        Util.loadAd(getActivity(),binding.layoutAdView);

        callVideoListApi();

        return binding.getRoot();
    }

    /**
     * The field initializer runs when the fragment is constructed, so the list already exists when
     * onCreateView hands it to the adapter.
     */
    ArrayList<VideoList.DataBean> dataArrayList = new ArrayList<>();

    /**
     * Sends an empty parameter map under TAG_VIDEO_LIST. On status "1" the rows are cleared before
     * the response data is added, so calling it again replaces the list instead of duplicating it;
     * any other status leaves the current rows as they are.
     */
    private void callVideoListApi() {


        HashMap<String, String> hashMap = new HashMap<>();

        new AddShow().handleCall(getActivity(), TAG_VIDEO_LIST, hashMap, new ErrorListner() {
            @Override
            public void onLoaded(Object data) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // If the cast or getStatus throws, the exception is printed and the list stays
                // unchanged. The finally block still dismisses the dialog in that case.
                try {
                    VideoList pojo = (VideoList) data;
                    if (pojo.getStatus().equals("1")) {
                        dataArrayList.clear();
                        dataArrayList.addAll(pojo.getData());
                        videoAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {


                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                }
            }

            @Override
            public void onFailed(Object data) {
                // A Toast needs a context, so nothing is shown once the fragment has left its
                // activity.
                if(getActivity()==null){
                    return;
                }
                Toast.makeText(getActivity(),  "" + data, Toast.LENGTH_LONG).show();
            }
        }, true);


    }

    private Handler handler = null;
    /**
     * When run, returns early if the fragment is detached. Otherwise it posts a fixed "Rate Bonus"
     * reward of "0.50" under TAG_ADD_REWARDS, shows the message returned, and finally sets handler
     * back to null.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(getActivity()==null){
                return;
            }
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("title","Rate Bonus");
            hashMap.put("amount","0.50");


            new AddShow().handleCall(getActivity(), TAG_ADD_REWARDS, hashMap, new ErrorListner() {
                @Override
                public void onLoaded(Object data) {

                    InfoItem pojo =(InfoItem) data;
                    Toast.makeText(getActivity(),  "" + pojo.getMsg(), Toast.LENGTH_LONG).show();

                }

                @Override
                public void onFailed(Object data) {

                }
            },true);
            handler = null;
        }
    };

    /**
     * The ad unit id is read from StoreUserData under the key Util.VIDEO, and each load builds a
     * fresh default AdRequest.
     */
    private void loadRewardedVideoAd() {

        mAd.loadAd(storeUserData.getString(Util.VIDEO), new AdRequest.Builder().build());
    }

    /**
     * Starts a load, shows the wait dialog, and then registers the listener that drives the rest
     * of the flow. The load at the end is issued after that listener is in place.
     */
    private void watchVideo() {
        loadRewardedVideoAd();

        if (dialog != null) {
            if (!dialog.isShowing()) {
                // Made cancelable here so the user can close the wait dialog while the ad loads.
                dialog.setCancelable(true);
                dialog.show();
            }
        }

        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.show();
                    }
                }
                mAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {

                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                Log.d(TAG_AdMOb, "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d(TAG_AdMOb, "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d(TAG_AdMOb, "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.d(TAG_AdMOb, "onRewarded");


                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put("title","Watch Video Bonus");
                hashMap.put("amount",rewardItem.getAmount()+"");



                new AddShow().handleCall(getActivity(), TAG_ADD_REWARDS, hashMap, new ErrorListner() {
                    @Override
                    public void onLoaded(Object data) {
                        // The request can return after the user has left the screen, so the
                        // message is skipped when no activity is attached.
                        if(getActivity()==null){
                            return;
                        }
                        InfoItem pojo =(InfoItem) data;
                        Toast.makeText(getActivity(),  "" + pojo.getMsg(), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onFailed(Object data) {
                        if(getActivity()==null){
                            return;
                        }
                        Toast.makeText(getActivity(),  "" + data, Toast.LENGTH_LONG).show();

                    }
                },true);



            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d(TAG_AdMOb, "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.d(TAG_AdMOb, "onRewardedVideoAdFailedToLoad=" + errorCode);
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if(getActivity()==null){
                    return;
                }
                Toast.makeText(getActivity(), "Failed to load Video Ad", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        loadRewardedVideoAd();
    }

    /**
     * Starts a load on the given AdView, clears any earlier child of layoutAdView so the container
     * holds only one banner, and adds the view at full width and wrapped height. Any exception is
     * printed and swallowed.
     */
    private void loadBanner1(final AdView adView_float) {
        try {

            adView_float.loadAd(new AdRequest.Builder().build());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (binding.layoutAdView.getChildCount() > 0) {
                binding.layoutAdView.removeAllViews();
            }
            binding.layoutAdView.addView(adView_float, params);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
