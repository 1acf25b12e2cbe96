package com.belnotix.king.app.fragment;

import static add.Native.com.admodule.Constants.TAG_NOTIFICATIONS;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.models.NotificationItem;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnotix.king.app.R;
import com.belnotix.king.app.adapter.CashKingNotificationAdapter;
import com.belnotix.king.app.databinding.FragmentNotificationBinding;
import com.belnotix.king.app.pojo.NotificationPojo;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the user's notifications from the backend in a single-column RecyclerView, with a back
 * arrow that pops the back stack. onCreateView builds the binding, the dialog and the adapter over
 * dataArrayList, then calls callNotificationApi1. That call shows the dialog, requests
 * TAG_NOTIFICATIONS with no parameters and appends the returned items before notifying the
 * adapter. Either callback dismisses the dialog.
 */
public class CashKingFragmentNotification extends Fragment {

    FragmentNotificationBinding binding;
    private ProgressDialog dialog;
    private CashKingNotificationAdapter adapter;
    StoreUserData storeUserData;
    public RewardedVideoAd mAd;
    AdView adView;


    ArrayList<NotificationPojo.Data> List = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false);

        mAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        storeUserData = new StoreUserData(getActivity());
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage("Please wait...");

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen by popping the activity's top back-stack entry instead of
                // finishing the activity.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        binding.recOffers.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        binding.recOffers.setNestedScrollingEnabled(false);
        adapter = new CashKingNotificationAdapter(getActivity(), dataArrayList);
        binding.recOffers.setAdapter(adapter);


        callNotificationApi1();

        return binding.getRoot();
    }


    /**
     * The field initializer creates the list before onCreateView hands it to the adapter. Later
     * calls add to this same instance.
     */
    ArrayList<NotificationItem.Notification> dataArrayList = new ArrayList<>();

    private void callNotificationApi1() {
        // The dialog is non-cancelable, so it stays on screen until onLoaded or onFailed dismisses
        // it.
        dialog.show();

        HashMap<String, String> hashMap = new HashMap<>();

        new AddShow().handleCall(getActivity(), TAG_NOTIFICATIONS, hashMap, new ErrorListner() {
            @Override
            public void onLoaded(Object data) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                NotificationItem item = (NotificationItem) data;
                // Items are appended without clearing first, so every successful call on this
                // fragment instance adds to the rows already present. Any status other than "1"
                // leaves the list as it is.
                if (item.getStatus().equals("1")) {

                    dataArrayList.addAll(item.getData());

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(Object data) {

                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, true);


    }

}
