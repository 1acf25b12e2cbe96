/*
 * Shows the coin history in a swipe-to-refresh list that reuses the withdrawal history layout but
 * has its own row layout. At view creation and on each swipe it sends the coin-history request
 * through AddShow.handleCall with an empty parameter map. When the reply's status is "1", it swaps
 * in the returned list and a new adapter that reads coinHistoryList directly. Unlike the
 * withdrawal list, a swipe does not clear the old rows first.
 */
package com.belnotix.king.app.fragment;

import static add.Native.com.admodule.Constants.TAG_COIN_HISTORY;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.models.CoinHistoryItem;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnotix.king.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CashKingFragmentTransaction extends Fragment {

  private SwipeRefreshLayout swipeRefreshLayout;
  /**
   * Starts empty so the adapter reports zero rows before the first reply, and is replaced, not
   * appended to, on each success.
   */
  private List<CoinHistoryItem.DataBean> coinHistoryList = new ArrayList<>();
  RecyclerView rv_news_list;
  private Context context;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_reedem, container, false);
    context = getActivity();
    initView(view);
    return view;
  }

  private void initView(View view) {

    rv_news_list = view.findViewById(R.id.rv_news_list);
    rv_news_list.setLayoutManager(new LinearLayoutManager(context));
    rv_news_list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    // Get the widgets reference from XML layout
    swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

    // A swipe reloads without clearing, so the current rows stay visible until a successful reply
    // replaces them. A failure or a non-"1" status keeps them.
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        swipeRefreshLayout.measure(
            swipeRefreshLayout.getMeasuredWidth()
            , swipeRefreshLayout.getMeasuredHeight()
        );
        swipeRefreshLayout.setRefreshing(true);
        loadData();
      }
    });
    // The first load runs as soon as the view is built, without setting the spinner.
    loadData();
  }

  /**
   * Both callbacks stop the spinner first, so it ends whether or not the reply carries data.
   */
  private void loadData() {
    try {
      new AddShow().handleCall(getActivity(), TAG_COIN_HISTORY, new HashMap<String, String>(), new ErrorListner() {
        @Override
        public void onLoaded(Object result) {
          swipeRefreshLayout.setRefreshing(false);
          CoinHistoryItem coinHistoryItem = (CoinHistoryItem) result;
          if (coinHistoryItem.getStatus().equals("1")) {
            coinHistoryList = coinHistoryItem.getData();
            rv_news_list.setAdapter(new NewsAdapter());
          }
        }

        @Override
        public void onFailed(Object result) {
          swipeRefreshLayout.setRefreshing(false);
        }
      }, false);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Binds each coin history entry to a row of title, date and amount.
   */
  private class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_list_adapter_row, parent, false);
      return new NewsAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      NewsAdapterViewHolder viewHolder = (NewsAdapterViewHolder) holder;
      CoinHistoryItem.DataBean item = coinHistoryList.get(position);
      viewHolder.tvTitle.setText(item.getTitle());
      viewHolder.tvDate.setText(item.getCreatedDate());

      // The amount is parsed and printed back as a float: "25" becomes "25.0". Text that is not a
      // number makes Float.parseFloat throw NumberFormatException.
      float money = Float.parseFloat(item.getAmount());
      viewHolder.tvAmount.setText(money + "");
    }

    @Override
    public int getItemCount() {
      return coinHistoryList.size();
    }

    private class NewsAdapterViewHolder extends RecyclerView.ViewHolder {

      TextView tvTitle, tvDate, tvAmount;

      public NewsAdapterViewHolder(View itemView) {
        super(itemView);
        tvDate = itemView.findViewById(R.id.tvDate);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvAmount = itemView.findViewById(R.id.tvAmount);
      }
    }
  }
}
