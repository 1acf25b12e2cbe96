/*
 * Shows a list of daily check-in records, each row giving the record's date, its status text and a
 * cross or tick icon chosen from that status. The adapter keeps the caller's list, and
 * RecyclerView reads rows through getItemCount and onBindViewHolder, each row using a data-binding
 * view holder. It also carries a reward path: callAdCoin starts a ten-second CountDownTimer whose
 * onFinish calls callAdCoinApi, which posts a titled amount through AddShow and toasts the reply
 * message. getDateFormate turns a server timestamp into a short display date.
 */
package com.belnotix.king.app.adapter;

import static add.Native.com.admodule.Constants.TAG_ADD_REWARDS;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.models.DailyCheckInHistoryItem;
import add.Native.com.admodule.models.InfoItem;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.databinding.DailyCheckInHistoryAdapterBinding;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CashKingDailyCheckInHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Replaced by the constructor with the caller's own list, not a copy, so later changes the
     * caller makes to that list show once the adapter is notified.
     */
    ArrayList<DailyCheckInHistoryItem.DataBean> dataArrayList = new ArrayList<>();


    public CashKingDailyCheckInHistoryAdapter(Context context, ArrayList<DailyCheckInHistoryItem.DataBean> arrayList) {
        this.context = context;
        dataArrayList = arrayList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_daily_checkin_history, parent, false);
        return new itemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder recycleHolder, final int position)
    {
        if (recycleHolder instanceof itemViewHolder) {

            itemViewHolder holder = (itemViewHolder) recycleHolder;
            holder.binding.title.setText(dataArrayList.get(position).getDate());
            holder.binding.amount.setText(dataArrayList.get(position).getStatus());
            // Only the exact, case-sensitive status "Not Done" gets the cross icon; every other
            // status, including any unexpected value, gets the tick.
            if (dataArrayList.get(position).getStatus().equals("Not Done")) {
                holder.binding.sign.setImageResource(R.drawable.ic_clear_black_24dp);
            } else {
                holder.binding.sign.setImageResource(R.drawable.ic_check_black_24dp);
            }

        }
    }

    @Override
    public int getItemCount() {
        return (dataArrayList.size());
    }


    public class itemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        DailyCheckInHistoryAdapterBinding binding;

        public itemViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind requires the row layout to be a data-binding layout; the holder
            // keeps the binding so onBindViewHolder reaches title, amount and sign without view
            // lookups.
            binding = DataBindingUtil.bind(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }

    }

    // Credits the bonus once a 10 second countdown has finished.
    public void callAdCoin(final Context con, final String amount) {

        // Runs 10000 ms in steps of 1000 ms; each tick logs whole seconds left, the first about 9,
        // and onFinish fires after the last tick.
        final CountDownTimer ad_left_timer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.d("Time **** : ", millisUntilFinished / 1000 + "");
            }

            public void onFinish() {

                callAdCoinApi(con, amount);
            }
        };
        ad_left_timer.start();
    }


    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" timestamp and re-formats it as day, short month name in the
     * default locale and four-digit year; if parsing fails the stack trace is printed and the
     * empty string is returned, so callers show a blank instead.
     */
    public String getDateFormate(String date) {
        String out = "";
        try {
            DateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsedDate = srcDf.parse(date);
            DateFormat destDf = new SimpleDateFormat("dd MMM yyyy");
            out = destDf.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return out;
    }

    private void callAdCoinApi(final Context con, String amount) {
        HashMap<String, String> data = new HashMap<>();
        data.put("title", "Rate Bonus");
        data.put("amount", amount);
        // The reply is cast to InfoItem, so the reward call must deliver that type to onLoaded;
        // prefixing with "" makes a null message show as the text null.
        new AddShow().handleCall(con, TAG_ADD_REWARDS, data, new ErrorListner() {
            @Override
            public void onLoaded(Object response) {

                InfoItem infoItem = (InfoItem) response;
               Toast.makeText(con, ""+infoItem.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailed(Object response) {

            }
        }, true);
    }
}
