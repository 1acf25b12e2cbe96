/*
 * Shows withdrawal history in a swipe-to-refresh list. At view creation and on each swipe it sends
 * the withdraw-history request through AddShow.handleCall with an empty parameter map. When the
 * reply's status is "1", it replaces the list reference and installs a new adapter. The inner
 * adapter reads the fragment's withdrawItems field directly, so the list and the adapter stay in
 * step because each successful load swaps both together. Success and failure both stop the refresh
 * spinner.
 */
package com.belnotix.king.app.fragment;

import static add.Native.com.admodule.Constants.TAG_WITHDRAW_HISTORY;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.models.WithdrawItem;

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

public class CashKingFragmentRedeem extends Fragment {

  private SwipeRefreshLayout swipeRefreshLayout;
  /**
   * Starts empty so getItemCount returns 0 before any load; a successful load replaces it with the
   * list taken from the reply.
   */
  private List<WithdrawItem.Withdraw> withdrawItems = new ArrayList<>();
  private RecyclerView rv_news_list;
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

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        swipeRefreshLayout.measure(
            swipeRefreshLayout.getMeasuredWidth()
            , swipeRefreshLayout.getMeasuredHeight()
        );
        swipeRefreshLayout.setRefreshing(true);
      }
    });
    // The first load runs as soon as the view is built, without setting the spinner.
    loadData();

    swipeRefreshLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            // The old rows are cleared and the adapter, once a load has set one, is notified first,
            // so stale entries disappear while the reload runs.
            withdrawItems.clear();
            if (rv_news_list.getAdapter() != null) {
              rv_news_list.getAdapter().notifyDataSetChanged();
            }
            loadData();
          }

        }
    );
  }

  /**
   * A status other than "1" leaves withdrawItems untouched. After a swipe it is already cleared,
   * so the list stays empty until a later load succeeds.
   */
  private void loadData() {
    try {
      new AddShow().handleCall(getActivity(), TAG_WITHDRAW_HISTORY, new HashMap<String, String>(), new ErrorListner() {
        @Override
        public void onLoaded(Object result) {
          swipeRefreshLayout.setRefreshing(false);
          WithdrawItem withdrawItem = (WithdrawItem) result;
          if (withdrawItem.getStatus().equals("1")) {
            withdrawItems = withdrawItem.getData();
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
   * Maps each withdrawal to a row of method and account, date, and amount.
   */
  private class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.redeem_list_adapter_row, parent, false);
      return new NewsAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      NewsAdapterViewHolder viewHolder = (NewsAdapterViewHolder) holder;
      WithdrawItem.Withdraw item = withdrawItems.get(position);
      // Code "0" and code "1" get their own labels, and every other code gets the third label. The
      // title is that label, then " - ", then the account number.
      String type = item.getMethod();
        if (type.equals("0")){
            type = "Paytm"+" - ";
        } else if (type.equals("1")){
            type = "Bkash"+" - ";
        } else {
            type = "Eendeals"+" - ";
        }
      viewHolder.tvTitle.setText(type+item.getNumber());
      viewHolder.tvDate.setText(item.getCreated_date());

      // The amount string is parsed and printed back as a float, so "50" shows as "50.0" and
      // "12.5" stays "12.5". Text that is not a number makes Float.parseFloat throw
      // NumberFormatException.
      float money = Float.parseFloat(item.getAmount());
      viewHolder.tvAmount.setText(money + "");
    }

    @Override
    public int getItemCount() {
      return withdrawItems.size();
    }

    /**
     * Looks up the three TextViews once per row view, so binding only sets text.
     */
    private class NewsAdapterViewHolder extends RecyclerView.ViewHolder {

      TextView tvAmount, tvDate, tvTitle;

      public NewsAdapterViewHolder(View itemView) {
        super(itemView);
        tvAmount = itemView.findViewById(R.id.tvAmount);
        tvDate = itemView.findViewById(R.id.tvDate);
        tvTitle = itemView.findViewById(R.id.tvTitle);
      }
    }
  }
}
