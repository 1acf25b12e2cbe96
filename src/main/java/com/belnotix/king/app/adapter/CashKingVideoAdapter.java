/*
 * Lists videos as coloured cards showing a title and an amount, and turns a tap into a reward.
 * Tapping a card opens the video's link with ACTION_VIEW and at once calls callAdCoin, which
 * starts a ten-second CountDownTimer; when it finishes, callAdCoinApi sends the item's amount with
 * the title Video Bonus through AddShow and toasts the message from the reply. The adapter keeps
 * the caller's list, and the click handler reads the item from it by adapter position.
 * getDateFormate converts a server timestamp into a short display date.
 */
package com.belnotix.king.app.adapter;

import static add.Native.com.admodule.Constants.TAG_ADD_REWARDS;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.models.InfoItem;
import add.Native.com.admodule.models.VideoList;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.databinding.VideoListAdapterBinding;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CashKingVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Replaced in the constructor by the caller's own list, not a copy.
     */
    ArrayList<VideoList.DataBean> dataArrayList = new ArrayList<>();


    public CashKingVideoAdapter(Context context, ArrayList<VideoList.DataBean> arrayList) {
        this.context = context;
        dataArrayList = arrayList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_list, parent, false);
        return new itemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder recycleHolder, final int position) {
        if (recycleHolder instanceof itemViewHolder) {

            itemViewHolder holder = (itemViewHolder) recycleHolder;
            holder.binding.title.setText(dataArrayList.get(position).getTitle());
            // The amount is shown as the same string that a tap later sends to the reward call.
            holder.binding.amount.setText(dataArrayList.get(position).getAmount());
            // Card colours repeat every eight rows by position modulo 8: position 10 gives 10 % 8
            // = 2 and takes color3. Because positions are never negative, one of the eight
            // branches always applies, so a recycled card never keeps an old colour.
            if ((position % 8 == 0)) {
                holder.binding.cardItem.setCardBackgroundColor(context.getResources().getColor(R.color.color1));
            } else if (position % 8 == 1) {
                holder.binding.cardItem.setCardBackgroundColor(context.getResources().getColor(R.color.color2));
            } else if (position % 8 == 2) {
                holder.binding.cardItem.setCardBackgroundColor(context.getResources().getColor(R.color.color3));
            } else if (position % 8 == 3) {
                holder.binding.cardItem.setCardBackgroundColor(context.getResources().getColor(R.color.color4));
            } else if (position % 8 == 4) {
                holder.binding.cardItem.setCardBackgroundColor(context.getResources().getColor(R.color.color5));
            } else if (position % 8 == 5) {
                holder.binding.cardItem.setCardBackgroundColor(context.getResources().getColor(R.color.color6));
            } else if (position % 8 == 6) {
                holder.binding.cardItem.setCardBackgroundColor(context.getResources().getColor(R.color.color7));
            } else if (position % 8 == 7) {
                holder.binding.cardItem.setCardBackgroundColor(context.getResources().getColor(R.color.color8));
            }
        }

    }

    @Override
    public int getItemCount() {
        return (dataArrayList.size());
    }


    public class itemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        VideoListAdapterBinding binding;

        public itemViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The link opens before the countdown starts; both use the position read at tap time,
            // so the amount credited matches the card tapped.
            Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataArrayList.get(getAdapterPosition()).getLink()));
            context.startActivity(openUrlIntent);
            callAdCoin(context, dataArrayList.get(getAdapterPosition()).getAmount());
        }

    }

    // Credits the bonus once a 10 second countdown has finished.
    public void callAdCoin(final Context con, final String amount) {

        // 10000 ms in steps of 1000 ms: ticks log about 9, 8 and so on downward, and onFinish
        // sends the reward request ten seconds after the tap.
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
     * Parses "yyyy-MM-dd HH:mm:ss" and re-formats it as day, short month name and year in the
     * default locale; on a ParseException the trace is printed and the empty string returned.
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
        // The request carries only a fixed title and the amount string as given, with no
        // conversion; AddShow receives it under TAG_ADD_REWARDS.
        HashMap<String, String> data = new HashMap<>();
        data.put("title", "Video Bonus");
        data.put("amount", amount);
        new AddShow().handleCall(con, TAG_ADD_REWARDS, data, new ErrorListner() {
            @Override
            public void onLoaded(Object response) {

                // onLoaded expects an InfoItem; prefixing with "" turns a null message into the
                // text null.
                InfoItem infoItem = (InfoItem) response;
                Toast.makeText(con, ""+infoItem.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailed(Object response) {

            }
        }, true);
    }
}
