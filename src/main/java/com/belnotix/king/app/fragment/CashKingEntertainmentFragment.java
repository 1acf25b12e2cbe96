package com.belnotix.king.app.fragment;

import static add.Native.com.admodule.Constants.TAG_ADD_REWARDS;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.models.InfoItem;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.activity.CashKingNewsDetailActivity;
import com.belnotix.king.app.databinding.FragmentEntertainmentBinding;
import com.belnotix.king.app.pojo.News;
import com.belnotix.king.app.util.Constants;
import com.belnotix.king.app.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.wang.avi.CustomLoader;

import cz.msebera.android.httpclient.Header;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;

public class CashKingEntertainmentFragment extends Fragment {

    public Handler handler;
    public Runnable runnable;
    Gson gson = new Gson();

    int app_count;
    String ad_counter = "ad_counter";
    int pos;
    String url = "https://hindi.news18.com/rss/khabar/nation/entertainment.xml";

    ArrayList<News.RssBean.ChannelBean.ItemBean> articleList = new ArrayList<>();
    boolean runnableFired;
    String fbad_key = "fb_ad_key";
    FragmentEntertainmentBinding entertainmentBinding;
    CustomLoader customLoader;
    boolean istaskdone = false;
    int index = 0;
    private String ad_clicked;
    private boolean ad_closed_boolean;
    private String ad_task;
    private String impression_count;
    private boolean didAdLeft;
    private StoreUserData storeUserData;
    private HashMap<String, String> map = new HashMap<>();
    private int appcount;
    private InterstitialAd interstitialAd;
    private boolean task_completed = false;
    private boolean check_timer = true;
    private String timer_check = "timerCheck";
    private Runnable bannerRunnable;
    private boolean banner_b;
    private Handler bannerHandler;
    private String readnews_counter;
    NewsAdapter newsAdapter;

    private CountDownTimer ad_left_timer = new CountDownTimer(30000, 1000) {

        public void onTick(long millisUntilFinished) {
            Log.d("Time **** : ", (millisUntilFinished / 1000) + "");
        }

        public void onFinish() {
            check_timer = true;
            didAdLeft = false;
            storeUserData.setBoolean(timer_check, check_timer);
            Toast.makeText(getActivity(), "30 सेकंड पूरा हो गया है", Toast.LENGTH_SHORT).show();

            callimpression();
        }
    };

    // Counts an impression; every 40th one requests the bonus and advances the task counter
    private void callimpression() {

        int imp_count = storeUserData.getInt(impression_count);
        imp_count = imp_count + 1;
        storeUserData.setInt(impression_count, imp_count);

        if (imp_count == 40) {
            callAddCoinApi();
            int taskcount = storeUserData.getInt(ad_task);
            taskcount = taskcount + 1;
            storeUserData.setInt(ad_task, taskcount);
            storeUserData.setInt(impression_count, 0);
        }
    }

    private void loadad() {

        interstitialAd = null;
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(storeUserData.getString(Util.FULLSCREEN));
        customLoader.showLoader();
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
        //Set the ad listener
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                int imp_count = storeUserData.getInt(impression_count);
                int task_count = storeUserData.getInt(ad_task);
                if (imp_count == 39 && (task_count == 3 || task_count == 7)) {
                    if (app_count + 1 == getInstalledAppsCount()) {
                        callimpression();
                        startActivity(new Intent(getActivity(), CashKingNewsDetailActivity.class).putExtra("joke", articleList.get(pos)).putExtra("isinstall", true));
                    }
                } else {

                    startActivity(new Intent(getActivity(), CashKingNewsDetailActivity.class).putExtra("joke", articleList.get(pos)).putExtra("isclick", check_timer));
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (customLoader != null) {
                            customLoader.dismissLoader();
                        }
                        int imp_count = storeUserData.getInt(impression_count);
                        if (imp_count < 40) {

                        }
                        startActivity(new Intent(getActivity(), CashKingNewsDetailActivity.class).putExtra("joke", articleList.get(pos)));
                    }
                });

                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("onAdLeftApplication", "onAdLeftApplication()");
                int imp_count = storeUserData.getInt(impression_count);
                int task_count = storeUserData.getInt(ad_task);
                if (imp_count == 39 && (task_count == 1 || task_count == 9 || task_count == 5)) {
                    if (!didAdLeft) {
                        didAdLeft = true;
                        check_timer = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (isAdded()) ad_left_timer.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1000);

                    }
                }
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (customLoader != null) {
                            customLoader.dismissLoader();
                        }
                        showInterstitialad();
                    }
                });
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }


        });
    }

    private void showInterstitialad() {
        Log.e("showInterstitial", "showInterstitial()");
        if (interstitialAd.isLoaded()) {
            if (customLoader != null) {
                customLoader.dismissLoader();
            }
            interstitialAd.show();
        }
    }

    private void callAddCoinApi() {
        HashMap<String, String> data = new HashMap<>();
        data.put("title", "Read News Bonus");
        data.put("amount", "0.70");
        new AddShow().handleCall(getActivity(), TAG_ADD_REWARDS, data, new ErrorListner() {
            @Override
            public void onLoaded(Object data) {
                InfoItem infoItem = (InfoItem) data;
                storeUserData.setInt(impression_count, 0);
                Toast.makeText(getActivity(), "" + infoItem.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailed(Object failError) {
                // the bonus failed: count back to before the 40th impression
                storeUserData.setInt(ad_task, storeUserData.getInt(ad_task) - 1);
                storeUserData.setInt(impression_count, 39);
            }
        }, true);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        if (bannerHandler != null) {
            if (appcount + 1 == getAppCount()) {
                Track(2);
                appcount = getAppCount();
            } else if (banner_b) {
                Track(1);
            }
            banner_b = false;
            bannerHandler.removeCallbacks(bannerRunnable);
            bannerHandler = null;
        }

        if (ad_left_timer != null) {
            ad_left_timer.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        entertainmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_entertainment, container, false);

        entertainmentBinding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsAdapter();
        entertainmentBinding.recycler.setAdapter(newsAdapter);

        Util.loadAd(getActivity(), entertainmentBinding.adView);
        Util.loadAd(getActivity(), entertainmentBinding.adViewTop);

        interstitialAd = new InterstitialAd(getActivity());
        ad_clicked = "ad_clicked" + Constants.DATE;
        impression_count = "impression_count" + Constants.DATE;
        ad_task = "ad_task" + Constants.DATE;
        readnews_counter = "readnews_counter" + Constants.DATE;

        runnable = new Runnable() {
            @Override
            public void run() {
                runnableFired = true;
            }
        };
        storeUserData = new StoreUserData(getActivity());

        bannerRunnable = new Runnable() {
            @Override
            public void run() {
                banner_b = true;
            }
        };
        appcount = getAppCount();
        customLoader = new CustomLoader(getActivity(), false);
        istaskdone = storeUserData.getBoolean("istaskdone" + Constants.DATE);
        app_count = getInstalledAppsCount();
        new CustomLoader(getActivity(), false);
        loadNews();
        return entertainmentBinding.getRoot();
    }

    private void loadNews() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(20000);
        asyncHttpClient.setUserAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:43.0) Gecko/20100101 Firefox/43.0");
        customLoader.showLoader();
        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                customLoader.dismissLoader();

                String res = new String(responseBody);
                XmlToJson xmlToJson = new XmlToJson.Builder(res).build();
                String jsonRes = xmlToJson.toString();
                Log.d("onSuccess", jsonRes);
                News news = new Gson().fromJson(jsonRes, News.class);
                articleList.clear();
                articleList.addAll(news.getRss().getChannel().getItem());
                newsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                customLoader.dismissLoader();
                Log.d("onFailure", "" + error.getMessage());
            }
        });

    }

    private void showAd() {

        customLoader.showLoader();

        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (appcount + 1 == getAppCount()) {
                    Track(2);
                    updateCounter();
                    appcount = getAppCount();
                    storeUserData.setInt(ad_counter, 0);
                } else if (runnableFired) {
                    Track(1);
                    updateCounter();
                    runnableFired = false;
                    storeUserData.setInt(ad_counter, 0);
                } else if (!runnableFired) {

                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                        handler = null;
                    }
                    Track(0);
                    updateCounter();
                }
                startActivity(new Intent(getActivity(), CashKingNewsDetailActivity.class).putExtra("joke", articleList.get(pos)));
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                customLoader.dismissLoader();
                startActivity(new Intent(getActivity(), CashKingNewsDetailActivity.class).putExtra("joke", articleList.get(pos)));
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                boolean fbAdValue = storeUserData.getBoolean(fbad_key);
                storeUserData.setBoolean(fbad_key, !fbAdValue);
                handler = new Handler();
                handler.postDelayed(runnable, 20000);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                customLoader.dismissLoader();
                interstitialAd.show();
                boolean adBoolean = storeUserData.getBoolean(Constants.ad_boolean);
                storeUserData.setBoolean(Constants.ad_boolean, !adBoolean);
            }
        });
    }

    private void updateCounter() {
        int counter = storeUserData.getInt(ad_counter);
        storeUserData.setInt(ad_counter, counter + 1);
    }

    private void Track(int type) {
        map.clear();
        map.put("app_id", "7");
        map.put("type", "" + type);
    }

    public int getAppCount() {
        int numberOfNonSystemApps = 0;
        PackageManager pm = getActivity().getPackageManager();
        List<ApplicationInfo> appList = pm.getInstalledApplications(0);
        for (ApplicationInfo info : appList) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                numberOfNonSystemApps++;
            }
        }
        return numberOfNonSystemApps;
    }

    private int getInstalledAppsCount() {
        int count = 0;
        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = getActivity().getPackageManager().queryIntentActivities(mainIntent, 0);

            count = pkgAppsList.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ad_left_timer.cancel();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        if (bannerHandler != null) {
            bannerHandler.removeCallbacks(bannerRunnable);
            bannerHandler = null;
        }
    }

    private class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_adapter_row, parent, false);
            return new NewsAdapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NewsAdapterViewHolder newsAdapterViewHolder = (NewsAdapterViewHolder) holder;

            String description = articleList.get(position).getDescription();

            Spanned spannedText = Html.fromHtml(Html.fromHtml(description)
                    .toString());

            String image = Jsoup.parse(description).select("img").attr("src");

            Picasso.with(getActivity()).load(image.isEmpty() ? null : image).into(newsAdapterViewHolder.news_image);

            try {
                newsAdapterViewHolder.txt_news.setText(spannedText);
            } catch (Exception e) {
                e.printStackTrace();
            }

            newsAdapterViewHolder.txt_title.setText(articleList.get(position).getTitle());
            newsAdapterViewHolder.txt_date.setText(articleList.get(position).getPubDate());
        }

        @Override
        public int getItemCount() {
            return articleList.size();
        }

        private class NewsAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private static final long CLICK_TIME_INTERVAL = 3000;
            TextView txt_news, txt_date, txt_title;
            ImageView news_image;
            private long mLastClickTime = 0;

            public NewsAdapterViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                txt_news = view.findViewById(R.id.txt_news);
                txt_date = view.findViewById(R.id.txt_date);
                txt_title = view.findViewById(R.id.txt_title);
                news_image = view.findViewById(R.id.news_image);
            }

            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return; // a row being refreshed

                long now = System.currentTimeMillis();
                if (now - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                } else {
                    mLastClickTime = now;
                    pos = getAdapterPosition();

                    storeUserData.getInt(ad_task);
                    storeUserData.getInt(impression_count);
                    loadad();
                }
            }
        }
    }

}
