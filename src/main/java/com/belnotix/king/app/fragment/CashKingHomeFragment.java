/*
 * Home screen that shows the signed-in user's name, photo, sponsor id and three money figures, all
 * read from StoreUserData. On view creation it asks the coins endpoint through AddShow, writes the
 * returned amounts back into StoreUserData and then calls setValues to copy them into the text
 * views. A receiver for UPDATE_UI runs the same setValues, so anything that updates the store and
 * sends that broadcast refreshes the screen. The receiver is registered in onCreateView and
 * unregistered in onDestroyView, and the two calls must stay paired.
 */
package com.belnotix.king.app.fragment;

import static add.Native.com.admodule.Constants.TAG_TOTAL_COINS;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.models.BalanceItem;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.databinding.FragmentHomeBinding;
import com.belnotix.king.app.util.Constants;
import com.belnotix.king.app.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class CashKingHomeFragment extends Fragment {
    FragmentHomeBinding binding;
    StoreUserData storeUserData;
    AdView adView;
    /**
     * Built once per view creation and reused by every invite click.
     */
    private String longurl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        storeUserData = new StoreUserData(getActivity());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.UPDATE_UI);
        // Registered per view, not per fragment, to match the unregister in onDestroyView; if
        // either call moves, the next view recreation can register twice or unregister a receiver
        // that is not registered.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        // Play Store link carrying the user's id as referrer
        longurl = Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())
                .buildUpon()
                .appendQueryParameter("referrer", storeUserData.getString("user_id"))
                .build()
                .toString();

        binding.homeTvName.setText(storeUserData.getString("name"));
        // With an empty photo value Picasso is not called, so the layout's own image stays in
        // place.
        if (!storeUserData.getString("photo").isEmpty()) {
            Picasso.with(binding.imgUser.getContext())
                    .load(storeUserData.getString("photo"))
                    .placeholder(R.drawable.icon_user)
                    .into(binding.imgUser);
        }

        binding.invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time, so a value stored after the view was built is
                // still used.
                String uid = storeUserData.getString("user_id");
                Util.shareIntent(getActivity(), uid, longurl);
            }
        });

        binding.imageCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uid = storeUserData.getString("user_id");
                setClipboard(uid);
            }
        });

        binding.sponsorId.setText(storeUserData.getString("user_id"));

        new AddShow().handleCall(getActivity(), TAG_TOTAL_COINS, new HashMap<>(), new ErrorListner() {
            @Override
            public void onLoaded(Object data) {

                // The cast assumes the TAG_TOTAL_COINS call always returns a BalanceItem.
                BalanceItem dataResult = (BalanceItem) data;
                // Only status "1" stores and shows amounts; on any other status the three text
                // views keep their layout defaults until an UPDATE_UI broadcast arrives.
                if (dataResult.getStatus().equals("1")) {

                    // A null field is stored as the string "0", so a reply with no balance shows
                    // "0" rather than the previous amount.
                    if (dataResult.getData().getBalance() == null) {
                        new StoreUserData(getActivity()).setString("amount", String.valueOf(0));
                    } else {
                        new StoreUserData(getActivity()).setString("amount", dataResult.getData().getBalance());
                    }
                    if (dataResult.getData().getWithdraw() == null) {
                        new StoreUserData(getActivity()).setString("withdraw_amount", String.valueOf(0));
                    } else {
                        new StoreUserData(getActivity()).setString("withdraw_amount", dataResult.getData().getWithdraw());
                    }
                    if (dataResult.getData().getExpIncome()== null) {
                        new StoreUserData(getActivity()).setString("exp_income", String.valueOf(0));
                    } else {
                        new StoreUserData(getActivity()).setString("exp_income", dataResult.getData().getExpIncome());
                    }
                    setValues();
                }
            }

            @Override
            public void onFailed(Object data) {
                // On failure nothing is stored or shown, so the balance views stay as they were.
                Log.e("","");
            }
        }, false);

        Util.loadAd(getActivity(), binding.layoutAdView);

        return binding.getRoot();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this depends on onCreateView having run for this view.
        getActivity().unregisterReceiver(broadcastReceiver);

    }
    private void loadBanner1(AdView mAdView) {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            // Old children are removed first so the container holds only this ad view, and an
            // AdView can have only one parent.
            if (binding.layoutAdView.getChildCount() > 0) {
                binding.layoutAdView.removeAllViews();
            }
            binding.layoutAdView.addView(mAdView, params);

        } catch (Exception io) {
            io.printStackTrace();
        }

    }

    /**
     * Created as a field initializer, so it already exists when onCreateView registers it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.UPDATE_UI)) {
                setValues();
            }
        }
    };

    /**
     * Values come from the store rather than from the reply, so the server callback and the
     * broadcast share one display path.
     */
    private void setValues() {
        binding.homeTvBalance.setText(storeUserData.getString("amount"));
        binding.homeTvWithdrawAmount.setText(storeUserData.getString("withdraw_amount"));
        binding.homeTvExpAmount.setText(storeUserData.getString("exp_income"));
    }

    private void setClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "Copied Text" is only a description for the clip; the user id itself is the
        // copied content.
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), "Sponsor ID copied successfully", Toast.LENGTH_SHORT).show();
    }
}
