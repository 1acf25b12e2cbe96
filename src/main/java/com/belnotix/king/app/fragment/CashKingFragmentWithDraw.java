/*
 * Builds the withdraw screen as a view pager with a tab strip on top. Page 0 is a
 * CashKingFragmentPaytm that is handed this fragment, and page 1 is a CashKingFragmentRedeem. The
 * tabs take their labels from the adapter's page titles.
 */
package com.belnotix.king.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnotix.king.app.R;

/**
 * Withdraw screen: two tabs, "Withdraw" (the payout tiles) and "History" (the withdraw requests).
 */
public class CashKingFragmentWithDraw extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The adapter uses the child fragment manager, so both pages are children of this fragment
        // and live and die with it, not with the activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the history page, and getCount limits positions
                // to 0 and 1.
                return position == 0 ? new CashKingFragmentPaytm(CashKingFragmentWithDraw.this) : new CashKingFragmentRedeem();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Withdraw" : "History";
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // This runs after setAdapter, so one tab is built per page and titled by getPageTitle. Tab
        // selection and the pager's current page then follow each other.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
