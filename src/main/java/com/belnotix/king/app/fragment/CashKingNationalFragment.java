/*
 * Lists the items of a Hindi news RSS feed and puts an interstitial ad in front of each article it
 * opens. A tap on a row stores the row's position in pos and calls loadad. The ad listener then
 * opens CashKingNewsDetailActivity for articleList.get(pos), adding extras chosen from counters
 * kept in StoreUserData. Those counters are an impression count and a task count, both under keys
 * suffixed with Constants.DATE. Leaving the app through the ad on certain tasks starts a 30-second
 * timer whose finish counts an impression, and the 40th impression requests a reward. The counts
 * persist in storage, while the timers, handlers, baselines and pos live only in this fragment.
 */
package com.belnotix.king.app.fragment;

import static add.Native.com.admodule.Constants.TAG_ADD_REWARDS;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.models.InfoItem;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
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
import com.belnotix.king.app.databinding.FragmentNationalBinding;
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

/**
 * Fragment state is shared by the feed loader, the adapter's click handler and the ad callbacks,
 * so pos, the counters and the app-count baselines must be set before any ad callback reads them.
 */
public class CashKingNationalFragment extends Fragment {
    FragmentNationalBinding nationalBinding;
    private InterstitialAd interstitialAd;
    private StoreUserData storeUserData;
    /**
     * Set when a qualifying ad leave starts the 30 s timer, and cleared only in onFinish, so
     * further leaves cannot start it again while it is pending.
     */
    private boolean didAdLeft;
    /**
     * Preference keys are built in onCreateView by appending Constants.DATE to a fixed prefix, and
     * they stay null until then; callimpression and the ad callbacks depend on them.
     */
    private String impression_count, ad_task, readnews_counter;
    /**
     * Launcher-activity count taken once when the view is made; in loadad, an ad close that finds
     * exactly one more counts as an install.
     */
    int app_count;
    /**
     * Posted 20 s after the user leaves through a showAd ad; onResume removes it, so runnableFired
     * only becomes true if the user stays away at least that long.
     */
    public Handler handler;
    public Runnable runnable;
    private Handler bannerHandler;
    boolean runnableFired, banner_b;

    private Runnable bannerRunnable;
    CustomLoader customLoader;
    private String ad_clicked;
    /**
     * Adapter position of the last accepted tap; every ad callback opens articleList.get(pos), so
     * a later tap overwrites which article a pending ad leads to.
     */
    int pos;
    String ad_counter = "ad_counter";
    String fbad_key = "fb_ad_key";
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Non-system app count from getAppCount, used as the baseline for the one-more-app test in
     * showAd and onResume and moved forward each time that test passes.
     */
    private int appcount;
    int tapCount = 0;
    private boolean task_completed = false;
    private boolean ad_closed_boolean;
    /**
     * True except between a qualifying ad leave and the timer's finish; loadad passes it to the
     * detail screen as isclick.
     */
    private boolean check_timer = true;
    private String timer_check = "timerCheck";
    /**
     * Runs 30 s in 1 s ticks. onResume and onDestroy cancel it, so it only finishes, and counts an
     * impression, when the user stays away for the whole 30 seconds.
     */
    private CountDownTimer ad_left_timer = new CountDownTimer(30000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("Time **** : ", "" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            check_timer = true;
            didAdLeft = false;
            storeUserData.setBoolean(timer_check, check_timer);
            Toast.makeText(getActivity(), "30 सेकंड पूरा हो गया है", Toast.LENGTH_SHORT).show();
            callimpression();
        }
    };

    /**
     * Adds one to the stored impression count, and only an exact 40 triggers the reward. Example:
     * a stored 39 becomes 40, so the bonus is requested, the task count goes from 5 to 6 and
     * impressions go back to 0.
     */
    private void callimpression() {
        int imp_count = storeUserData.getInt(impression_count);
        imp_count++;
        storeUserData.setInt(impression_count, imp_count);
        if (imp_count == 40) {
            callAddCoinApi();
            int taskcount = storeUserData.getInt(ad_task);
            taskcount++;
            storeUserData.setInt(ad_task, taskcount);
            storeUserData.setInt(impression_count, 0);
        }
    }

    /**
     * Sends a fixed title and amount through AddShow under TAG_ADD_REWARDS; on success, the result
     * is cast to InfoItem and its message is shown.
     */
    private void callAddCoinApi() {
        HashMap<String, String> data = new HashMap<>();
        data.put("title", "Read News Bonus");
        data.put("amount", "0.70");
        // A failed bonus request puts the counts back as they were before the 40th impression.
        new AddShow().handleCall(getActivity(), TAG_ADD_REWARDS, data, new ErrorListner() {
            @Override
            public void onFailed(Object failed) {
                storeUserData.setInt(ad_task, storeUserData.getInt(ad_task) - 1);
                storeUserData.setInt(impression_count, 39);
            }

            @Override
            public void onLoaded(Object data) {
                InfoItem infoItem = (InfoItem) data;
                // Repeats the reset that callimpression already did, so the count is 0 after a
                // successful bonus whatever happened between.
                storeUserData.setInt(impression_count, 0);
                Toast.makeText(getActivity(), "" + infoItem.getMsg(), Toast.LENGTH_LONG).show();
            }
        }, true);
    }

    Gson gson = new Gson();
    String url = "https://hindi.news18.com/rss/khabar/nation/nation.xml";
    NewsAdapter newsAdapter;
    /**
     * Backing list for the adapter, filled only by loadNews and indexed by pos when an article is
     * opened.
     */
    ArrayList<News.RssBean.ChannelBean.ItemBean> articleList = new ArrayList<>();

    public CashKingNationalFragment() {
    }


    /**
     * Storage, keys and both app-count baselines are set here before loadNews runs, and taps can
     * only happen once rows exist, so the callbacks always find them ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        nationalBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_national, container, false);
        nationalBinding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsAdapter();
        nationalBinding.recycler.setAdapter(newsAdapter);
        Util.loadAd(getActivity(), nationalBinding.adView);
        Util.loadAd(getActivity(), nationalBinding.adViewTop);
        interstitialAd = new InterstitialAd(getActivity());
        storeUserData = new StoreUserData(getActivity());
        runnable = new Runnable() {
            @Override
            public void run() {
                runnableFired = true;
            }
        };
        bannerRunnable = new Runnable() {
            @Override
            public void run() {
                banner_b = true;
            }
        };
        // The same prefix with a different Constants.DATE value gives a separate key, so the
        // counts under one suffix do not carry over to another.
        ad_clicked = "ad_clicked" + Constants.DATE;
        impression_count = "impression_count" + Constants.DATE;
        ad_task = "ad_task" + Constants.DATE;
        readnews_counter = "readnews_counter" + Constants.DATE;
        // The two baselines are counted differently: appcount counts non-system packages, while
        // app_count counts launcher entries.
        appcount = getAppCount();
        customLoader = new CustomLoader(getActivity(), false);
        istaskdone = storeUserData.getBoolean("istaskdone" + Constants.DATE);
        app_count = getInstalledAppsCount();

        new CustomLoader(getActivity(), false);

        loadNews();
        return nationalBinding.getRoot();
    }


    /**
     * Fetches the feed with a 20 s timeout and a desktop browser user agent, converts the XML to
     * JSON with XmlToJson, then maps it into News with Gson. The loader is shown first and
     * dismissed on either outcome.
     */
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
                // Each load replaces the rows, so a view made anew lists the feed once.
                articleList.clear();
                // Articles are read from the rss, channel and item path of the converted JSON.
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


    /**
     * Loads an interstitial into the instance made in onCreateView and shows it as soon as it
     * loads. On close, the outcome is sorted into a type code for Track, and every branch bumps
     * ad_counter before the article opens.
     */
    private void showAd() {

        customLoader.showLoader();
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Example: appcount is 50 and the device now has 51 non-system apps, so type 2 is
                // used and the baseline becomes 51, meaning the next close needs 52.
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
                    // Removes the pending 20 s check so it cannot mark a later close as type 1.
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
                // Flips the stored fbad_key boolean on each leave through the ad.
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
                // Flips the stored Constants.ad_boolean flag every time an ad loads and is shown.
                boolean adShown = storeUserData.getBoolean(Constants.ad_boolean);
                storeUserData.setBoolean(Constants.ad_boolean, !adShown);
            }
        });
    }

    /**
     * Read-modify-write of ad_counter; a missing key starts from whatever getInt returns for it.
     */
    private void updateCounter() {
        int counter = storeUserData.getInt(ad_counter);
        storeUserData.setInt(ad_counter, counter + 1);
    }

    /**
     * Clears the shared map first, so it only ever holds the latest type code with app id 7.
     */
    private void Track(int type) {
        map.clear();
        map.put("app_id", "7");
        map.put("type", type + "");
    }


    /**
     * Counts installed apps whose flags lack FLAG_SYSTEM; it calls getActivity, so it needs the
     * fragment to be attached.
     */
    public int getAppCount() {
        int numberOfNonSystemApps = 0;
        List<ApplicationInfo> listofApps = getActivity().getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo appInfo : listofApps) {
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                numberOfNonSystemApps++;
            }
        }
        return numberOfNonSystemApps;
    }

    /**
     * Coming back to the fragment cancels the 20 s check, the banner check and the 30 s timer, so
     * each one takes effect only if the user stays away past its delay.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }

        if (bannerHandler != null) {
            // Same one-more-app test as in showAd; banner_b is reset whether or not it was set, so
            // each banner check counts at most once.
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

    /**
     * Removes the timer and pending callbacks so none of them runs against a destroyed fragment.
     */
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

    /**
     * Builds a fresh InterstitialAd for each tap, using the unit id stored under Util.FULLSCREEN.
     * The listener decides whether the detail screen opens and which extras it gets.
     */
    private void loadad() {
        interstitialAd = null;
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(storeUserData.getString(Util.FULLSCREEN));
        customLoader.showLoader();
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                int imp_count = storeUserData.getInt(impression_count);
                int task_count = storeUserData.getInt(ad_task);
                // At 39 impressions on task 3 or 7, the article opens only if there is one more
                // launcher app than at view creation, and that close then counts the 40th
                // impression and passes isinstall. Example: app_count 30 and now 31 leads to
                // callimpression, 40 impressions and the bonus. If the count is still 30, nothing
                // opens.
                if (imp_count == 39 && (task_count == 3 || task_count == 7)) {
                    if ((app_count + 1) == getInstalledAppsCount()) {
                        callimpression();
                        startActivity(new Intent(getActivity(), CashKingNewsDetailActivity.class).putExtra("joke", articleList.get(pos)).putExtra("isinstall", true));
                    }
                } else {
                    // All other closes open the article with isclick taken from check_timer, which
                    // is false while a 30 s timer is pending.
                    startActivity(new Intent(getActivity(), CashKingNewsDetailActivity.class).putExtra("joke", articleList.get(pos)).putExtra("isclick", check_timer));
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Loader and navigation run on the UI thread. A failed load still opens the tapped
                // article, with no extras, unless the fragment has left its activity meanwhile.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (customLoader != null) {
                            customLoader.dismissLoader();
                        }

                        if (storeUserData.getInt(impression_count) < 40) {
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
                // Only on the 39th impression of task 1, 5 or 9 does leaving the app through the
                // ad start the 30-second timer, and only once until that timer finishes, which
                // clears didAdLeft. check_timer stays false until the timer finishes and reaches the
                // detail screen as "isclick".
                if (imp_count == 39 && (task_count == 1 || task_count == 9 || task_count == 5) && !didAdLeft) {
                    didAdLeft = true;
                    check_timer = false;
                    // The timer starts after a 1 s delay and only if the fragment is still added,
                    // because onFinish uses getActivity and storeUserData.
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
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Ad callbacks can arrive after the fragment has detached; returning early avoids
                // using a null activity.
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

    /**
     * Called from onAdLoaded on the UI thread; it shows the ad only when isLoaded confirms it, and
     * dismisses the loader first.
     */
    private void showInterstitialad() {
        Log.e("showInterstitial", "showInterstitial()");
        if (interstitialAd.isLoaded()) {
            if (customLoader != null) {
                customLoader.dismissLoader();
            }

            interstitialAd.show();

        }
    }

    /**
     * Read in onCreateView from the key istaskdone plus the Constants.DATE suffix.
     */
    boolean istaskdone = false;
    /**
     * Counts activities that answer MAIN with CATEGORY_LAUNCHER, so an app with two launcher
     * entries adds two. Any exception, such as having no attached activity, makes it return 0.
     */
    private int getInstalledAppsCount() {
        int count = 0;
        try {

            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> pkgAppsList = getActivity().getPackageManager().
                    queryIntentActivities(mainIntent, 0);
            count = pkgAppsList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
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
            // The description is decoded twice: the first pass turns escaped entities into markup
            // text, and the second renders that markup as styled text.
            Spanned spanned = Html.fromHtml(Html.fromHtml(description).toString());

            // Image URL is the src of the first img in the description; Jsoup returns an empty
            // string when there is none, and then no image is loaded.
            String image = Jsoup.parse(description).select("img").attr("src");
            Picasso.with(getActivity()).load(image.isEmpty() ? null : image).into(newsAdapterViewHolder.news_image);
            try {
                newsAdapterViewHolder.txt_news.setText(spanned);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Title and date are set on every bind, because recycled holders still show the
            // previous row's values.
            newsAdapterViewHolder.txt_title.setText(articleList.get(position).getTitle());
            newsAdapterViewHolder.txt_date.setText(articleList.get(position).getPubDate());


        }


        @Override
        public int getItemCount() {
            return articleList.size();
        }

        /**
         * Each holder keeps its own last-tap time, so the 3 s guard applies per row view, and a
         * recycled view keeps the time of its previous row.
         */
        private class NewsAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private static final long CLICK_TIME_INTERVAL = 3000;
            private long mLastClickTime = 0;
            TextView txt_news, txt_date, txt_title;
            ImageView news_image;

            public NewsAdapterViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                txt_news = view.findViewById(R.id.txt_news);
                txt_date = view.findViewById(R.id.txt_date);
                txt_title = view.findViewById(R.id.txt_title);
                news_image = view.findViewById(R.id.news_image);

            }

            @Override
            public void onClick(View v) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return; // a row being refreshed
                // Taps closer together than 3 s are ignored; the first tap on a holder counts.
                long now = System.currentTimeMillis();
                if ((now - mLastClickTime) < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = now;

                // Stores the position in the shared field that the ad callbacks read later, when
                // they open the article.
                pos = this.getAdapterPosition();

                // Each accepted tap starts a new ad load; the article only opens from that ad's
                // close or failure callback.
                loadad();
            }
        }
    }

}
