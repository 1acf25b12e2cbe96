/*
 * Shows the daily check-in screen: a single-column list of past check-ins, and a card the user
 * taps to request today's check-in. When the view is created, the history request is sent once.
 * Its reply refills the fragment's own list, and the adapter is then told to redraw. A tap on the
 * card sends a separate check-in request; the reply's JSON message is shown as a toast, and the
 * history is not requested again. Both requests go through AddShow.handleCall with an empty
 * parameter map, and their results come back through ErrorListner callbacks.
 */
package com.belnotix.king.app.fragment;

import static add.Native.com.admodule.Constants.TAG_DAILY_CHECKIN;
import static add.Native.com.admodule.Constants.TAG_DAILY_CHECKIN_HISTORY;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.models.DailyCheckInHistoryItem;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.adapter.CashKingDailyCheckInHistoryAdapter;
import com.belnotix.king.app.databinding.FragmentDailyCheckinBinding;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CashKingFragmentDailyCheckIn extends Fragment {

    /**
     * The adapter is built on this exact list. Replies therefore change its contents with clear
     * and addAll rather than assigning a new list, so the list passed to the adapter is the one
     * that gets filled.
     */
    ArrayList<DailyCheckInHistoryItem.DataBean> dataArrayList = new ArrayList<DailyCheckInHistoryItem.DataBean>();
    StoreUserData storeUserData;
    public RewardedVideoAd mAd;
    FragmentDailyCheckinBinding binding;
    AdView adView;
    private ProgressDialog dialog;
    private CashKingDailyCheckInHistoryAdapter dailyCheckInHistoryAdapter;

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_daily_checkin, container, false);
        mAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        storeUserData = new StoreUserData(getActivity());
        dialog = new ProgressDialog(getActivity());
        // The dialog is set as not cancelable here. The history callback only dismisses it when it
        // is already showing.
        dialog.setCancelable(false);
        dialog.setMessage("Please wait...");
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow pops the top entry of the activity's back stack, which returns to
                // whatever screen added this fragment.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        binding.cardDailyCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDailyCheckin();
            }
        });

        // A grid with a span count of 1 lays items out as a plain vertical list. Nested scrolling
        // is turned off so the list does not take scroll events from a scrolling parent.
        binding.recOffers.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        binding.recOffers.setNestedScrollingEnabled(false);

        // The adapter has to exist before callDailyCheckInHistoryApi runs, because the success
        // callback calls notifyDataSetChanged on this field.
        dailyCheckInHistoryAdapter = new CashKingDailyCheckInHistoryAdapter(getActivity(), dataArrayList);
        binding.recOffers.setAdapter(dailyCheckInHistoryAdapter);
        callDailyCheckInHistoryApi();


        return binding.getRoot();
    }

    private void callDailyCheckin() {

        HashMap<String, String> data = new HashMap<>();
        new AddShow().handleCall(getActivity(), TAG_DAILY_CHECKIN, data, new ErrorListner() {
            @Override
            public void onLoaded(Object response) {
                // The reply can arrive after the fragment has left its activity. Returning early
                // avoids building a toast with a null context.
                if (getActivity() == null) return;
                Log.d("response", response.toString());
                try {
                    // The reply's string form is parsed as a JSON object and its msg value is
                    // toasted. A missing msg key throws JSONException, which is only printed, so
                    // the user sees nothing.
                    JSONObject object = new JSONObject(response.toString());
                    Toast.makeText(getActivity(), object.getString("msg"), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_LONG).show();
                Log.e("onFailed", "");
            }
        }, true);
    }

    private void callDailyCheckInHistoryApi() {

        HashMap<String, String> data = new HashMap<>();

        new AddShow().handleCall(getActivity(), TAG_DAILY_CHECKIN_HISTORY, data, new ErrorListner() {
            @Override
            public void onLoaded(Object object) {
                // The dialog is dismissed before parsing, and again in finally so it also closes
                // when parsing throws. The isShowing guard makes the second call do nothing when
                // the first one already ran.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // Unlike the check-in reply, this result is cast to DailyCheckInHistoryItem. A
                    // result of any other type throws, the exception is caught below, and the
                    // current list stays unchanged.
                    DailyCheckInHistoryItem response = (DailyCheckInHistoryItem) object;

                    // Only status "1" replaces the list, and every other status keeps the previous
                    // entries. Clearing before addAll means a repeated load shows, for example, 3
                    // entries rather than 6.
                    if (response.getStatus().equals("1")) {
                        dataArrayList.clear();
                        dataArrayList.addAll(response.getData());
                        dailyCheckInHistoryAdapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                if (getActivity() == null) return;
                // Concatenating with "" turns a null error into the text "null" instead of
                // throwing.
                Toast.makeText(getActivity(), "" + object, Toast.LENGTH_LONG).show();
            }
        }, true);
    }
}
