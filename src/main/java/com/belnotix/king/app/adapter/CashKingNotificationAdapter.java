/*
 * Shows notification rows with their text and a creation date reformatted for display. The
 * constructor keeps the caller's list, getItemCount takes its size from that list, and
 * onBindViewHolder fills each row's data-binding holder, passing the raw date through
 * getDateFormate.
 */
package com.belnotix.king.app.adapter;

import add.Native.com.admodule.models.NotificationItem;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnotix.king.app.R;
import com.belnotix.king.app.databinding.NotificationAdapterBinding;
import com.belnotix.king.app.pojo.NotificationPojo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CashKingNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The caller's own list, not a copy; rows reflect its contents whenever the adapter is
     * notified.
     */
    ArrayList<NotificationItem.Notification> dataArrayList;
    ArrayList<NotificationPojo.Data> arrayList;

    public CashKingNotificationAdapter(Context context, ArrayList<NotificationItem.Notification> arrayList) {
        this.context = context;
        this.dataArrayList = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification, parent, false);
        return new itemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder recycleHolder, final int position) {
        if (recycleHolder instanceof itemViewHolder) {

            itemViewHolder holder = (itemViewHolder) recycleHolder;

            holder.notificationAdapterBinding.tvText.setText(dataArrayList.get(position).getText());
            // A created date that does not match the expected pattern comes back as the empty
            // string, leaving the date text blank for that row.
            holder.notificationAdapterBinding.tvCreatedDate.setText(getDateFormate(dataArrayList.get(position).getCreated_date()));
        }

    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }


    public class itemViewHolder extends RecyclerView.ViewHolder {


        NotificationAdapterBinding notificationAdapterBinding;
        public itemViewHolder(View itemView) {
            super(itemView);
            notificationAdapterBinding = DataBindingUtil.bind(itemView);

        }

    }
    /**
     * Input must match "yyyy-MM-dd HH:mm:ss"; output is two-digit day, short month name in the
     * default locale and year. A ParseException is caught, printed, and yields the empty string.
     */
    public String getDateFormate(String date){
        String out = "";
        try {
            DateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsedDate = srcDf.parse(date);
            DateFormat destDf = new SimpleDateFormat("dd MMM yyyy"); //Date Format You Want
            out = destDf.format(parsedDate);
        } catch (ParseException e){
            e.printStackTrace();
        }
        return out;
    }
}
