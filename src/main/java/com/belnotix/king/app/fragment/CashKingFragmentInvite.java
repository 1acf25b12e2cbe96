/*
 * Builds a Play Store referral link that carries the stored user_id as the referrer parameter, and
 * lets the user share it, copy the id or open a web-view screen. init reads StoreUserData and
 * builds longurl. It starts URLShort in the background only when nothing is stored under
 * REFERRER_URL; that task posts the link to a URL-shortening endpoint and saves the returned id.
 * Both share buttons go through onClick to Util.shareIntent with the same id and link. The text
 * shown on screen is always the long link built in init.
 */
package com.belnotix.king.app.fragment;

import add.Native.com.admodule.StoreUserData;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CashKingFragmentInvite extends Fragment implements View.OnClickListener {
    TextView textView;
    Button btn_invite;
    String longurl;
    ImageView imageView_invite_copy, btnShare;
    AdView adView;
    private StoreUserData storeUserData;
    private LinearLayout layoutAdView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        init(view);
        return view;

    }

    void init(View view) {
        storeUserData = new StoreUserData(getActivity());
        // The user id is added as an encoded query parameter. For a user_id of 42, the link is the
        // store details URL for this package followed by "&referrer=42".
        longurl = Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()).buildUpon().
                appendQueryParameter("referrer", storeUserData.getString("user_id")).build().toString();
        // Once a short id has been saved, later visits skip the network call. If shortening fails,
        // the key stays empty and the next visit tries again.
        if (storeUserData.getString("REFERRER_URL").isEmpty()){
            new URLShort().execute(longurl);
        }

        layoutAdView = view.findViewById(R.id.layout_adView);
        imageView_invite_copy = view.findViewById(R.id.imageView_invite_copy);
        textView = view.findViewById(R.id.tvReferCode);
        textView.setText(longurl);
        btnShare = view.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);

        imageView_invite_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies only the user_id, not the link, which matches the "Referral code" wording
                // of the Toast.
                setClipboard(getActivity(), storeUserData.getString("user_id"));

            }
        });

        Util.loadAd(getActivity(),layoutAdView);
        TextView btn_myplan = view.findViewById(R.id.btn_myplan);
        btn_myplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewFragment();
            }
        });

        btn_invite = view.findViewById(R.id.btn_invite);
        btn_invite.setOnClickListener(this);

    }


    private void loadBanner1(final AdView adView_float) {
        try {

            adView_float.loadAd(new AdRequest.Builder().build());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (layoutAdView.getChildCount() > 0) {
                layoutAdView.removeAllViews();
            }
            layoutAdView.addView(adView_float, params);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both buttons share the same user_id and long link. Clicks from any other view fall through
     * the switch and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite:
                String id =storeUserData.getString("user_id");
                Util.shareIntent(getActivity(),id,longurl);
                break;

            case R.id.btnShare:
                String uid = storeUserData.getString("user_id");
                Util.shareIntent(getActivity(),uid,longurl);
                break;
        }

    }

    /**
     * Below Honeycomb it uses the older text ClipboardManager. From Honeycomb on it stores a
     * plain-text ClipData labelled "Copied Text". Both branches show the same Toast.
     */
    public static void setClipboard(Context context, String text) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            Toast.makeText(context, "Referral code copied Successfully", Toast.LENGTH_SHORT).show();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Referral code copied Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the web-view fragment on top of R.id.frame_container (without removing this one) and
     * records the transaction on the back stack, so Back pops it and returns here. The activity's
     * layout must contain frame_container.
     */
    private void WebViewFragment(){
        CashKingWebViewFragment webViewFragment = new CashKingWebViewFragment();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.frame_container, webViewFragment, "webViewFragment");
        ft.addToBackStack(null);
        ft.commit();

    }


    // Shortens the referral link and stores the short form as REFERRER_URL.
    public class URLShort extends AsyncTask<String, Void, Void> {

        /**
         * Runs on a background thread, because OkHttp's execute blocks until the reply arrives.
         */
        @Override
        protected Void doInBackground(String... strings) {

            // A retry after a reply without an id brings no link, so it ends here rather than
            // posting an empty link and retrying again without end.
            if (strings.length == 0) {
                return null;
            }
            // The body is built by string concatenation, so a link ending in "&referrer=42" is
            // sent as {"longUrl": "…&referrer=42"}.
            final String longUrl ="{\"longUrl\": \""+strings[0]+"\"}";

            OkHttpClient urlclient = new OkHttpClient();

            MediaType mediaType = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(mediaType,longUrl );
            Request request = new Request.Builder()
                    .url("https://www.googleapis.com/urlshortener/v1/url?key=YOUR_API_KEY")
                    .post(body)
                    .addHeader("content-type", "application/json")
                    .addHeader("cache-control", "no-cache")
                    .addHeader("postman-token", "YOUR_POSTMAN_TOKEN")
                    .build();
            Response response = null;
            try {
                response = urlclient.newCall(request).execute();

            try {
                // Reading or parsing the body can throw, and the inner catch handles it. An
                // IOException from the call itself goes to the outer catch. In both cases nothing
                // is stored.
                final String jsonData = response.body().string();

                final JSONObject Jobject = new JSONObject(jsonData);
                if (Jobject.has("id")){
                    String id = Jobject.getString("id");
                    if(id==null) {
                        URLShort short1 = new URLShort();
                        short1.execute();

                    }else
                        storeUserData.setString("REFERRER_URL",id);
                    }else{
                    // A reply without an "id" field, such as an error object, also ends up
                    // starting an argument-less task.
                    URLShort short1 = new URLShort();
                    short1.execute();
                }
            }catch (Exception e){
                    e.printStackTrace();
            }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
