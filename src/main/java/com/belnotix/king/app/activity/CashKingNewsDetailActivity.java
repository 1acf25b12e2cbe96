/*
 * Shows a news item, received as a serializable extra under "joke", by POSTing its title, its
 * description as plain text and its first image source to a page inside a WebView. When the screen
 * opens, a 30-second countdown starts and shows a toast each second. If the countdown finishes
 * while a login flag is stored, callAddCoinApi posts a fixed reward. Its success triggers
 * callbalanceapi, which saves the returned figures and broadcasts Constants.UPDATE_UI. Going back
 * or destroying the activity cancels the countdown, so leaving early earns nothing.
 */
package com.belnotix.king.app.activity;

import static add.Native.com.admodule.Constants.TAG_ADD_REWARDS;
import static add.Native.com.admodule.Constants.TAG_TOTAL_COINS;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.models.BalanceItem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.databinding.ActivityDetailBinding;
import com.belnotix.king.app.pojo.News;
import com.belnotix.king.app.util.Constants;
import com.belnotix.king.app.util.Util;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class CashKingNewsDetailActivity extends AppCompatActivity {

    ActivityDetailBinding detailBinding;
    int i = 0;
    int app_count;

    private Runnable bannerRunnable;
    private Handler bannerHandler;
    private boolean banner_b;
    /**
     * Read from intent extras; each defaults to false when the caller omits it.
     */
    boolean isappinstall, isclick;
    StoreUserData storeUserData;
    /**
     * Cancelled in onBackPressed and onDestroy so that onFinish, and with it the reward, never
     * runs after the screen is left.
     */
    CountDownTimer countDownTimer;
    /**
     * Kept so that each tick can cancel the previous toast, leaving only the latest countdown
     * message on screen.
     */
    private Toast toast;
    private String readnews_counter, impression_count, ad_task;
    private News.RssBean.ChannelBean.ItemBean newsItem;
    /**
     * Reused by Track, which clears it on every call.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        detailBinding = DataBindingUtil.setContentView(this, R.layout.activity_detail);
        // The caller must supply extras with the item under "joke"; without any extras, getExtras
        // returns null and this line throws.
        newsItem = (News.RssBean.ChannelBean.ItemBean) getIntent().getExtras().getSerializable("joke");
        isappinstall = getIntent().getBooleanExtra("isinstall", false);
        isclick = getIntent().getBooleanExtra("isclick", false);
        storeUserData = new StoreUserData(this);

        // Counts installed apps that lack FLAG_SYSTEM; see getAppCount.
        appcount = getAppCount();

        detailBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Key names carry Constants.DATE as a suffix, so each date gets its own pair of keys.
        ad_task = "ad_task" + Constants.DATE;
        impression_count = "impression_count" + Constants.DATE;

        startWebView(newsItem);

        Util.loadAd(CashKingNewsDetailActivity.this, detailBinding.adView);
        Util.loadAd(CashKingNewsDetailActivity.this, detailBinding.adViewTop);

        bannerRunnable = new Runnable() {
            @Override
            public void run() {
                banner_b = true;
            }
        };

        // 30000 ms in total, with a tick every 1000 ms. A tick at 29500 ms left shows "Wait for 29
        // seconds" through integer division.
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                // "timer" is kept false while counting and becomes true only in onFinish.
                storeUserData.setBoolean("timer", false);

                Log.d("Left Time **** : ", "" + millisUntilFinished / 1000);

                long sec = millisUntilFinished / 1000;
                if (toast == null) {
                    toast = Toast.makeText(CashKingNewsDetailActivity.this, "Wait for " + sec + " seconds", Toast.LENGTH_SHORT);
                } else {
                    toast.cancel();
                    toast = Toast.makeText(CashKingNewsDetailActivity.this, "Wait for " + sec + " seconds", Toast.LENGTH_SHORT);
                }
                toast.show();
            }

            // The reward is requested only when the stored login flag is non-empty.
            public void onFinish() {
                storeUserData.setBoolean("timer", true);

                String isLoggedIn = new StoreUserData(CashKingNewsDetailActivity.this).getString("isLoggedIn");
                if (!isLoggedIn.isEmpty()) {
                    callAddCoinApi();
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Get the count of number of "Launchable" apps available in the device.
     */
    private int getInstalledAppsCount() {
        int count = 0;
        try {
            Intent baseIntent = new Intent(Intent.ACTION_MAIN, null);
            baseIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Counts resolved launcher activities rather than packages, so an app with two
            // launcher entries counts twice; any exception leaves the count at 0.
            final List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(baseIntent, 0);
            count = pkgAppsList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends a fixed title and an amount of "0.10". Success chains to the balance request, and
     * failure is silently ignored.
     */
    private void callAddCoinApi() {
        HashMap<String, String> data = new HashMap<>();
        data.put("title", "News Bonus");
        data.put("amount", "0.10");

        new AddShow().handleCall(this, TAG_ADD_REWARDS, data, new ErrorListner() {
            @Override
            public void onLoaded(Object object) {
                callbalanceapi();
            }

            @Override
            public void onFailed(Object object) {

            }
        }, true);
    }

    /**
     * JavaScript is on, zoom is off, a wide viewport with overview mode fits the page to the
     * screen, and a fixed mobile user-agent string is sent.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void startWebView(News.RssBean.ChannelBean.ItemBean newsItem) {
        WebSettings localWebSettings = detailBinding.webView.getSettings();
        localWebSettings.setSupportZoom(false);
        localWebSettings.setBuiltInZoomControls(false);
        localWebSettings.setDomStorageEnabled(false);
        localWebSettings.setAllowFileAccess(true);

        detailBinding.webView.getSettings().setJavaScriptEnabled(true);
        detailBinding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        detailBinding.webView.getSettings().setDisplayZoomControls(false);
        detailBinding.webView.getSettings().setSupportMultipleWindows(false);
        detailBinding.webView.getSettings().setBuiltInZoomControls(false);
        detailBinding.webView.getSettings().setDisplayZoomControls(false);
        detailBinding.webView.getSettings().setUseWideViewPort(true);
        detailBinding.webView.getSettings().setLoadWithOverviewMode(true);
        detailBinding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        detailBinding.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.4; sdk Build/KRT16L) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");

        detailBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d("TestData", "onLoadResource : " + url);
            }

            // Always returns true, so the WebView never navigates by itself. Store links are
            // dropped, links on the news host load in place, and everything else opens in Chrome,
            // falling back to any app that can view the URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("https://play.google.com/store/apps/details") || url.contains("app.goo.gl")) {
                    // do nothing
                } else if (url.contains("http://newsfeed.example/")) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setPackage("com.android.chrome");
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception ex) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                }
                return true;
            }
        });

        // If building the body throws, this empty string is posted instead.
        String postData = "";
        try {

            String desc = newsItem.getDescription();
            // fromHtml runs twice, first decoding escaped markup and then stripping tags. For
            // example, "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>", then "Hi".
            Spanned spannedText = Html.fromHtml(Html.fromHtml(desc).toString());

            Document doc = Jsoup.parse(desc);
            Elements imgs = doc.select("img");
            // Jsoup returns the src of the first matched img that has one, or an empty string when
            // there is none.
            String link = imgs.attr("src");

            // Builds a URL-encoded form body with the fields title, description and image.
            postData = "title=" + URLEncoder.encode(newsItem.getTitle(), "UTF-8") + "&description=" + URLEncoder.encode(spannedText.toString(), "UTF-8") + "&image=" + URLEncoder.encode(link, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        detailBinding.webView.postUrl("http://newsfeed.example/news/big_news/index.php?", postData.getBytes());
    }

    /**
     * Returns 16 characters, each drawn uniformly from the 36 symbols a–z and 0–9.
     */
    public String getRandomString() {

        String randomStr = "";

        try {
            char[] chars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

            StringBuilder sb = new StringBuilder();
            Random random = new Random();
            for (int i = 0; i < 16; i++) {

                sb.append(chars[random.nextInt(chars.length)]);

            }
            randomStr = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return randomStr;
    }

    private int appcount;

    /**
     * Counts every installed application without FLAG_SYSTEM. For example, 100 installed apps with
     * 70 flagged as system gives 30.
     */
    public int getAppCount() {
        int count = 0;
        final PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo pkinfo : packages) {
            if ((pkinfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Replaces the map's contents with app_id "7" and the type converted to a string.
     */
    private void Track(int type) {
        map.clear();
        map.put("app_id", "7");
        map.put("type", type + "");
    }

    /**
     * Sends an empty map with the flag false. Each non-null field from the response is saved, with
     * balance written under both "balance" and "amount". UPDATE_UI is broadcast whichever fields
     * arrived.
     */
    private void callbalanceapi() {

        HashMap<String, String> data = new HashMap<>();

        new AddShow().handleCall(this, TAG_TOTAL_COINS, data, new ErrorListner() {
            @Override
            public void onLoaded(Object object) {

                BalanceItem balanceItem = (BalanceItem) object;
                if (balanceItem.getData().getBalance() != null) {
                    storeUserData.setString("balance", balanceItem.getData().getBalance());
                    storeUserData.setString("amount", balanceItem.getData().getBalance());

                }
                if (balanceItem.getData().getWithdraw() != null) {
                    storeUserData.setString("withdraw_amount", balanceItem.getData().getWithdraw());
                }
                if (balanceItem.getData().getExpIncome() != null) {
                    storeUserData.setString("exp_income", balanceItem.getData().getExpIncome());
                }
                Intent intent = new Intent();
                intent.setAction(Constants.UPDATE_UI);
                sendBroadcast(intent);
            }

            @Override
            public void onFailed(Object object) {
            }
        }, false);
    }
}
