/*
 * Shows the earn screen: a banner ad, a list of offers fetched from the server, and routines that
 * credit the user through the add-rewards request. onCreateView builds the views and calls
 * callOfferApi once. The offer reply is parsed from JSON into Offers objects, and each successful
 * load gets a new list and a new adapter. watchVideo attaches a listener to the shared
 * rewarded-video instance mAd, shows the video as soon as it loads, and posts the SDK's reward
 * amount when onRewarded fires. showAdmobAd shows an interstitial and then, whether the ad closed
 * or failed to load, opens the given fragment through openFragment, which replaces frame_container
 * after 500 ms.
 */
package com.belnotix.king.app.fragment;

import static add.Native.com.admodule.Constants.TAG_ADD_REWARDS;
import static add.Native.com.admodule.Constants.TAG_OFFER;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.models.InfoItem;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.adapter.CashKingOfferAdapter;
import com.belnotix.king.app.databinding.FragmentEarnBinding;
import com.belnotix.king.app.pojo.Offers;
import com.belnotix.king.app.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashKingFragmentEarn extends Fragment {

    /**
     * Each successful offer reply assigns a new list here rather than clearing the old one. That
     * list then goes to a newly created adapter.
     */
    private ArrayList<Offers> arrayList;
    FragmentEarnBinding binding;
    CashKingOfferAdapter offerAdapter;
    StoreUserData storeUserData;
    public RewardedVideoAd mAd;
    /**
     * Log tag used for every rewarded-video callback below.
     */
    private String TAG_AdMOb = "REWARD_VIDEO";
    AdView adView;
    private ProgressDialog dialog;
    private Handler handler1 = new Handler();
    private Runnable runnable1;
    private Runnable runnable2;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_earn, container, false);
        // This rewarded-video instance is bound to the activity. watchVideo sets its listener and
        // loads ads into it.
        mAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        storeUserData = new StoreUserData(getActivity());
        dialog = new ProgressDialog(getActivity());
        // The dialog starts as not cancelable. watchVideo switches it to cancelable, and that
        // setting stays on this shared dialog afterwards.
        dialog.setCancelable(false);
        dialog.setMessage("Please wait...");
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        Util.loadAd(getActivity(), binding.adViewBanner);

        binding.recOffers.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        binding.recOffers.setNestedScrollingEnabled(false);
        callOfferApi();


        return binding.getRoot();
    }

    private void callOfferApi() {
        HashMap<String, String> data = new HashMap<>();

        new AddShow().handleCall(getActivity(), TAG_OFFER, data, new ErrorListner() {
            @Override
            public void onLoaded(Object object) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                try {

                    // The reply's string form is parsed as JSON. Status "1" carries a data array
                    // and status "0" carries a msg. Any other status only dismisses the dialog.
                    JSONObject response = new JSONObject(object.toString());

                    String status = response.getString("status");

                    if (status.equals("1")) {

                        JSONArray offerArray = response.getJSONArray("data");

                        // These are declared once and overwritten for each array element before
                        // being passed to the Offers constructor.
                        String id, title, description, link, reward,created_date,image;

                        arrayList = new ArrayList<>();

                        // Every element must have all seven keys. getString throws on a missing
                        // key, which ends the whole load in the catch block, so no adapter is set
                        // even for the elements that parsed.
                        for (int i = 0; i < offerArray.length(); i++) {

                            JSONObject jsonObject = offerArray.getJSONObject(i);

                            id = jsonObject.getString("id");

                            title = jsonObject.getString("name");

                            description = jsonObject.getString("detail");

                            link = jsonObject.getString("url");

                            reward = jsonObject.getString("amount");

                            created_date = jsonObject.getString("created_date");

                            image = jsonObject.getString("image");

                            arrayList.add(new Offers(id, title, description, link, reward,created_date,image));

                        }

                        // A status "1" reply with an empty array shows a toast instead of an empty
                        // list. An adapter set by an earlier load stays attached.
                        if (arrayList.size() > 0) {
                            offerAdapter = new CashKingOfferAdapter(getActivity(), arrayList, binding.recOffers);
                            binding.recOffers.setAdapter(offerAdapter);
                        } else {
                            Toast.makeText(getActivity(), "No offers Available at this time", Toast.LENGTH_SHORT).show();
                        }

                    } else if (status.equals("0")) {

                        String msg = response.getString("msg");

                        Toast.makeText(getActivity(), msg + "", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block repeats the dismissal so the dialog also closes when
                    // parsing throws. The isShowing guard makes the repeat do nothing otherwise.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                // The failure toast is skipped when the fragment is no longer attached to an
                // activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), object + "", Toast.LENGTH_SHORT).show();
                }
            }
        }, true);

    }

    /**
     * Sends the title and the amount as strings, so an amount of 5 is sent as "5". Both the
     * success and the failure result are read as InfoItem, and the server's msg is toasted either
     * way.
     */
    private void callAddCoinApi(int amount, String title) {
        HashMap<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("amount", String.valueOf(amount));
        new AddShow().handleCall(getActivity(), TAG_ADD_REWARDS, data, new ErrorListner() {
            @Override
            public void onLoaded(Object object) {
                InfoItem response = (InfoItem) object;
                Toast.makeText(getActivity(), response.getMsg() + "", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFailed(Object object) {
                InfoItem response = (InfoItem) object;
                Toast.makeText(getActivity(), response.getMsg() + "", Toast.LENGTH_LONG).show();
            }
        }, true);

    }

    private void loadRewardedVideoAd() {
        // The ad unit id is read from StoreUserData under the Util.VIDEO key, and every call
        // builds a fresh request.
        mAd.loadAd(storeUserData.getString(Util.VIDEO), new AdRequest.Builder().build());
    }

    private void watchVideo() {
        // A load starts here, before the listener exists, and again after the listener is attached
        // at the end of this method. A load that finishes once the listener is in place reaches
        // onRewardedVideoAdLoaded.
        loadRewardedVideoAd();
        if (dialog != null && !dialog.isShowing()) {
            // The dialog is made cancelable so the user can leave the wait with back. It is shown
            // only if it is not already on screen.
            dialog.setCancelable(true);
            dialog.show();
        }
        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.show();
                }
                // The video is shown as soon as it loads. The waiting dialog is closed later, in
                // onRewardedVideoAdOpened.
                mAd.show();

            }

            @Override
            public void onRewardedVideoAdOpened() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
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
                HashMap<String, String> data = new HashMap<>();
                data.put("title", "Watch Video Bonus");
                // The credited amount comes from the SDK's RewardItem, so a reward of 10 is sent
                // as "10" under the title "Watch Video Bonus". Both results are read as InfoItem
                // and toasted.
                data.put("amount", String.valueOf(rewardItem.getAmount()));
                new AddShow().handleCall(getActivity(), TAG_ADD_REWARDS, data, new ErrorListner() {
                    @Override
                    public void onLoaded(Object object) {
                        InfoItem response = (InfoItem) object;
                        Toast.makeText(getActivity(), response.getMsg() + "", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailed(Object object) {
                        InfoItem response = (InfoItem) object;
                        Toast.makeText(getActivity(), response.getMsg() + "", Toast.LENGTH_LONG).show();
                    }
                }, true);

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d(TAG_AdMOb, "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.d(TAG_AdMOb, "onRewardedVideoAdFailedToLoad");
                // A load failure closes the waiting dialog and tells the user, and no reward
                // request is sent.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(getActivity(), "Failed to load Video Ad", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

        loadRewardedVideoAd();




    }

    private void showAdmobAd(final Fragment fragmentUpgrade) {
        // Each call creates a new interstitial using the ad unit id stored under Util.FULLSCREEN.
        // A non-cancelable dialog covers the wait for the ad to load.
        final InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(storeUserData.getString(Util.FULLSCREEN));
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        interstitialAd.loadAd(Util.getAdRequest());
        // Once loaded, the ad replaces the dialog. The target fragment opens either after the ad
        // closes or right away when loading fails, so the user reaches it in both cases.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                progressDialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                progressDialog.dismiss();
                // The activity may be gone by the time the ad callback fires. Opening the fragment
                // is skipped in that case.
                if (getActivity() != null) {
                    openFragment(fragmentUpgrade);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (getActivity() != null) {
                    openFragment(fragmentUpgrade);
                }
            }
        });
    }


    private void openFragment(final Fragment fragmentUpgrade) {
        // After a 500 ms delay, fragmentUpgrade replaces whatever is in frame_container, tagged
        // with its class name. Because the transaction is added to the back stack, the back
        // arrow's popBackStack returns to this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragmentUpgrade, fragmentUpgrade.getClass().getName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }, 500);
    }

    private Handler handler = null;
    /**
     * When run while the fragment is attached, this credits a fixed "Rate Bonus" of "0.50". A
     * failure is ignored without any message. Afterwards it sets handler back to null.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {

                HashMap<String, String> data = new HashMap<>();
                data.put("title", "Rate Bonus");
                data.put("amount", "0.50");
                new AddShow().handleCall(getActivity(), TAG_ADD_REWARDS, data, new ErrorListner() {
                    @Override
                    public void onLoaded(Object object) {
                        InfoItem response = (InfoItem) object;
                        Toast.makeText(getActivity(), response.getMsg() + "", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailed(Object object) {
                    }
                }, true);

                handler = null;
            }
        }
    };
}
