/*
 * Inflates the web view layout through data binding and loads a page bundled in the app's assets.
 * The back icon is wired to the activity's fragment back stack.
 */
package com.belnotix.king.app.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnotix.king.app.R;
import com.belnotix.king.app.databinding.FragmentWebviewBinding;

/**
 * Shows the referral plan page (assets/plan.html) over the screen that added it; back pops it.
 */
public class CashKingWebViewFragment extends Fragment {
    /**
     * Set in onCreateView; gives typed access to ivBack and webView in fragment_webview.
     */
    FragmentWebviewBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top entry of the activity's fragment back stack. With an empty stack
                // the pop does nothing and the page stays.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        binding.webView.loadUrl("file:///android_asset/plan.html");
        return binding.getRoot();
    }
}
