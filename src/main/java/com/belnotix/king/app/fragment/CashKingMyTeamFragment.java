/*
 * Shows the user's seven-level team screen: it inflates a data-bound layout, fills each level's
 * joining count from a network response, and opens a per-level team list when a level card is
 * tapped. onCreateView reads the title-bar argument and builds the progress dialog and stored user
 * data, then calls initView. initView wires the clicks and starts the team request. A card tap
 * goes through loadFullScreenAd, which holds a blocking dialog while an interstitial loads and
 * starts CashKingTeamByLevelActivity once the ad is closed or fails to load.
 */
package com.belnotix.king.app.fragment;

import static add.Native.com.admodule.Constants.TAG_MY_NETWORK;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.StoreUserData;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.activity.CashKingTeamByLevelActivity;
import com.belnotix.king.app.databinding.FragmentMyTeamBinding;
import com.belnotix.king.app.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashKingMyTeamFragment extends Fragment {
    FragmentMyTeamBinding binding;
    /**
     * Replaced in onCreateView by the "show_title_bar" argument, and only the exact string "true"
     * changes the layout.
     */
    String is_title_bar_show = "false";
    AdView adView;
    private ProgressDialog progressDialog;
    private StoreUserData storeUserData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_team, container, false);
        // The caller must supply an arguments Bundle holding "show_title_bar", since initView
        // calls equals on this value.
        is_title_bar_show = getArguments().getString("show_title_bar");
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the dialog stays up until a listener callback in loadFullScreenAd
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        storeUserData = new StoreUserData(getActivity());
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // Any other value leaves the title bar and chart at their layout visibility.
        if (is_title_bar_show.equals("true")) {
            binding.linTitle.setVisibility(View.VISIBLE);
            binding.chart.setVisibility(View.VISIBLE);
        }
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the host activity's last back-stack entry, such as the web view transaction
                // that WebViewFragment adds.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        binding.chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment();
            }
        });
        Util.loadAd(getActivity(), binding.layoutAdView);

        // Each card passes its own level as a string from "1" to "7", which becomes the "level"
        // extra of the opened activity.
        binding.cardLevel1.setOnClickListener(v -> loadFullScreenAd("1"));

        binding.cardLevel2.setOnClickListener(v -> loadFullScreenAd("2"));
        binding.cardLevel3.setOnClickListener(v -> loadFullScreenAd("3"));
        binding.cardLevel4.setOnClickListener(v -> loadFullScreenAd("4"));
        binding.cardLevel5.setOnClickListener(v -> loadFullScreenAd("5"));
        binding.cardLevel6.setOnClickListener(v -> loadFullScreenAd("6"));
        binding.cardLevel7.setOnClickListener(v -> loadFullScreenAd("7"));

        // Request the team data and show the joining count of each of the seven levels
        new AddShow().handleCall(getActivity(), TAG_MY_NETWORK, stringHashMap, new ErrorListner() {
            @Override
            public void onLoaded(Object object) {
                Log.d("response", object.toString());
                try {
                    // The response is read as data.team, where array index i holds level i+1, so
                    // team[0].joining fills tvLvl1 and team[6].joining fills tvLvl7. With fewer
                    // than seven entries, getJSONObject throws at the first missing index. The
                    // catch then leaves the levels set so far in place and the rest unchanged.
                    JSONObject mainObj = new JSONObject(object.toString());
                    JSONObject dataObj = mainObj.getJSONObject("data");
                    JSONArray teamArray = dataObj.getJSONArray("team");
                    binding.tvLvl1.setText(teamArray.getJSONObject(0).getString("joining"));
                    binding.tvLvl2.setText(teamArray.getJSONObject(1).getString("joining"));
                    binding.tvLvl3.setText(teamArray.getJSONObject(2).getString("joining"));
                    binding.tvLvl4.setText(teamArray.getJSONObject(3).getString("joining"));
                    binding.tvLvl5.setText(teamArray.getJSONObject(4).getString("joining"));
                    binding.tvLvl6.setText(teamArray.getJSONObject(5).getString("joining"));
                    binding.tvLvl7.setText(teamArray.getJSONObject(6).getString("joining"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object object) {
                // The failure object's string form is shown to the user as a long toast.
                Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_LONG).show();
                Log.e("onFailed", "");
            }
        }, true);
    }

    /**
     * Builds a default ad request for the given banner and adds it to layoutAdView, full width
     * with wrapped height, logging any exception.
     */
    private void loadBanner1(AdView adView) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            binding.layoutAdView.addView(adView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void WebViewFragment() {
        CashKingWebViewFragment webViewFragment = new CashKingWebViewFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // add rather than replace keeps this fragment under the web view, and the back-stack entry
        // lets back or ivBack remove it again.
        ft.add(R.id.frame_container, webViewFragment, "webViewFragment");
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * The request parameters passed to handleCall. Field initializers run at construction, so the
     * map exists before onCreateView calls initView, and it is sent with no entries.
     */
    private HashMap<String, String> stringHashMap = new HashMap<>();

    // Shows an interstitial ad, then opens the team list of the given level
    private void loadFullScreenAd(String level) {
        // Blocks interaction until the ad either loads, fails or is closed, each of which
        // dismisses the dialog.
        progressDialog.show();
        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        // The interstitial ad unit id is read from stored user data under the Util.FULLSCREEN key.
        interstitialAd.setAdUnitId(storeUserData.getString(Util.FULLSCREEN));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The dismiss is posted to the UI thread and guarded by isShowing, so a dialog
                // that is already dismissed is left alone.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
                // The list opens only after the user closes the ad, so the ad is seen before the
                // team list.
                startActivity(new Intent(getActivity(), CashKingTeamByLevelActivity.class).putExtra("level", level));
            }


            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
                // A failed load still opens the list, so the user reaches the level even when no
                // ad is available.
                startActivity(new Intent(getActivity(), CashKingTeamByLevelActivity.class).putExtra("level", level));
            }

            // This and the remaining overrides only call the superclass and add no behaviour.
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                // The dialog is removed before show so it does not sit over the interstitial.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
                super.onAdLoaded();
                interstitialAd.show();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

    }
}
