/*
 * Shows team members by binding each TeamListPojo.Data item to a data-binding row layout. The
 * constructor keeps the caller's list and the RecyclerView passed in, and onBindViewHolder hands
 * the item at each position to the layout's team variable.
 */
package com.belnotix.king.app.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnotix.king.app.R;
import com.belnotix.king.app.databinding.AdapterMyteamBinding;
import com.belnotix.king.app.pojo.TeamListPojo;

import java.util.ArrayList;

public class CashKingTeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    Activity activity;
    RecyclerView recyclerView;
    ArrayList<TeamListPojo.Data> arrayList;


    public CashKingTeamListAdapter(Activity activity, ArrayList<TeamListPojo.Data> arrayList, RecyclerView recyclerView) {
        this.activity = activity;
        this.arrayList=arrayList;
        this.recyclerView=recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_myteam, parent, false);
        return new itemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder recycleHolder, final int position) {
        if (recycleHolder instanceof itemViewHolder)
        {

            itemViewHolder holder = (itemViewHolder) recycleHolder;
            // Rebinding on every call matters because holders are recycled; setTeam replaces
            // whatever item the row showed before.
            holder.binding.setTeam(arrayList.get(position));
        }
    }

    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }


    public class itemViewHolder extends RecyclerView.ViewHolder {
        AdapterMyteamBinding binding;

        public itemViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder, when it is created, so recycled rows reuse the same
            // binding object.
            binding = DataBindingUtil.bind(itemView);

        }

    }
}
