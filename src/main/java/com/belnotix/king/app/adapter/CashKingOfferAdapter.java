/*
 * Lists offers, each row binding an Offers object to its layout and loading the offer image with
 * Picasso; tapping a row opens the offer's link with an ACTION_VIEW intent. The holder's click
 * handler reads from the same list the adapter binds from, using the row's current adapter
 * position.
 */
package com.belnotix.king.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnotix.king.app.R;
import com.belnotix.king.app.databinding.OfferAdapterBinding;
import com.belnotix.king.app.pojo.Offers;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CashKingOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    ArrayList<Offers> arrayList;
    Context context;

    public CashKingOfferAdapter(Context context, ArrayList<Offers> arrayList, RecyclerView listview)
    {
        this.arrayList = arrayList;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View rowview = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_item, parent, false);
        return new offerHolder(rowview);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {

        if (holder instanceof offerHolder)
        {
            final offerHolder offerItemHolder = (offerHolder) holder;
            // setOffers hands the whole item to the layout's binding variable; the image is set
            // separately because Picasso fetches it asynchronously into imgCmp.
            offerItemHolder.offerAdapterBinding.setOffers(arrayList.get(position));
            Picasso.with(context).load(arrayList.get(position).getImage()).into(offerItemHolder.offerAdapterBinding.imgCmp);
        }
    }



    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }

    class offerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OfferAdapterBinding offerAdapterBinding;

        public offerHolder(View itemView) {
            super(itemView);
            offerAdapterBinding = DataBindingUtil.bind(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // getAdapterPosition is NO_POSITION while the row is being removed or not yet laid
            // out; indexing the list with it would throw, so such clicks are dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent openUrlIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(arrayList.get(getAdapterPosition()).getLink()));
            context.startActivity(openUrlIntent);

        }
    }

}
