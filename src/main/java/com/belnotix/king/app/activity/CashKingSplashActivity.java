/*
 * Runs the launch flow: it makes sure a preference row exists, walks the user through the overlay
 * permission and then the keyguard and wake-lock permissions, and arms the lock screen. It then
 * shows a full-screen ad and routes to login or the main screen. onCreate starts either
 * checkDrawOverlayPermission (API 23+) or checkLock directly. Results come back through
 * onActivityResult and onRequestPermissionsResult, and both funnel into checkPermissions and then
 * checkLock. checkLock always ends in loadFullAd, and the ad callbacks call callactivitymethod,
 * which leaves the splash. Two server calls run alongside, storing today's date and the ad unit
 * ids.
 */
package com.belnotix.king.app.activity;

import static add.Native.com.admodule.Constants.TAG_GET_AD_ID;
import static add.Native.com.admodule.Constants.TAG_TODAY_DATE;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.models.ADItem;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.belnotix.king.app.R;
import com.belnotix.king.app.lockscreen.DatabaseHelper;
import com.belnotix.king.app.lockscreen.PrefModel;
import com.belnotix.king.app.lockscreen.SharedPreferencesUtil;
import com.belnotix.king.app.lockscreen.service.LockscreenService;
import com.belnotix.king.app.lockscreen.service.RestartLockReceiver;
import com.belnotix.king.app.util.Constants;
import com.belnotix.king.app.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CashKingSplashActivity extends AppCompatActivity {

    /**
     * Request code for the overlay-settings screen; onActivityResult uses it to tell that screen's
     * return apart from any other result.
     */
    private static final int REQUEST_CODE = 1001;

    private DatabaseHelper databaseHelper;

    private StoreUserData storeUserData;

    /**
     * Holds the last Settings.canDrawOverlays answer seen in onActivityResult.
     */
    private boolean canDrawerOverlay = false;

    /**
     * Set when the user is sent to the app settings page after a denied runtime permission.
     */
    private boolean askOnceAgain = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        storeUserData = new StoreUserData(this);

        try {
            databaseHelper = new DatabaseHelper(this);
            // Seeds a row when none exists (null, or an id of -1) so later getPref/updatePref
            // calls in checkLock and onActivityResult have a row to work with. Failures are only
            // logged, so databaseHelper may stay null and those later calls then land in their own
            // catch blocks.
            if (databaseHelper.getPref()==null || databaseHelper.getPref().getId()==-1) {
                databaseHelper.insertPref(0, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Overlay permission is a special settings grant only from API 23. Older devices skip
        // straight to checkLock, which arms the lock screen and starts the ad.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           checkDrawOverlayPermission();
        } else {
            checkLock();
        }
        // Both calls are fired here without waiting, so the permission flow and ad display do not
        // depend on their answers.
        calltodaydateapi();
        calladidapi();
    }

    private void loadFullAd() {
        // Navigation happens only from this ad's callbacks. If the ad loads, it is shown at once
        // and closing it continues; if loading fails, the flow continues without it.
        InterstitialAd interstitialAd=new InterstitialAd(this);
        // Reads the unit id stored under Util.FULLSCREEN, which calladidapi writes when the ad-id
        // call reports status "1".
        interstitialAd.setAdUnitId(storeUserData.getString(Util.FULLSCREEN));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Waits 350 ms after the ad closes before leaving the splash.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callactivitymethod();
                    }
                },350);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A load failure takes the same 350 ms path as a close, so the user still leaves
                // the splash without an ad.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callactivitymethod();
                    }
                },350);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                interstitialAd.show();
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

    private void callactivitymethod() {
        // An empty "isLoggedIn" value routes to login, and any other value routes to the main
        // screen. finish() removes the splash so Back does not return to it.
        if (new StoreUserData(CashKingSplashActivity.this).getString("isLoggedIn").isEmpty()) {
            startActivity(new Intent(this, CashKingLoginActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, CashKingMainActivity.class));
            finish();
        }
    }

    /**
     * Fetches the banner, full-screen and video ad unit ids and saves them in StoreUserData. Only
     * a status of exactly "1" writes them; any other status or a failure leaves the earlier values
     * in place.
     */
    private void calladidapi() {

        HashMap<String, String> data = new HashMap<String, String>();
        new AddShow().handleCall(this, TAG_GET_AD_ID, data, new ErrorListner() {
            @Override
            public void onLoaded(Object data) {

                ADItem adItem= (ADItem) data;
                if (adItem.getStatus().equals("1")){

                    storeUserData.setString(Util.BANNER,adItem.getData().getBanner());
                    storeUserData.setString(Util.FULLSCREEN,adItem.getData().getFullscreen());
                    storeUserData.setString(Util.VIDEO,adItem.getData().getVideo());

                }
            }

            @Override
            public void onFailed(Object data) {

            }
        },true);

    }

    /**
     * Fetches the current date from the server and keeps its string form in the shared
     * Constants.DATE. A failure leaves Constants.DATE unchanged.
     */
    private void calltodaydateapi() {


        HashMap<String, String> data = new HashMap<String, String>();
        new AddShow().handleCall(this, TAG_TODAY_DATE, data, new ErrorListner() {
            @Override
            public void onLoaded(Object object) {

                Log.d("date--","onLoaded: "+object.toString());

                Constants.DATE=object.toString();


            }

            @Override
            public void onFailed(Object data) {

            }
        }, false);
    }


    /**
     * If the grant is missing, this opens this package's overlay settings page, and
     * onActivityResult picks up on return. Otherwise it moves on to the runtime permissions.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void checkDrawOverlayPermission() {
        /** check if we already  have permission to draw over other apps */
        Log.v("App", "Package Name: " + getApplicationContext().getPackageName());
        if (!Settings.canDrawOverlays(this)) {
            Log.v("App", "Requesting Permission" + Settings.canDrawOverlays(this));
            /** if not construct intent to request permission */
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getApplicationContext().getPackageName()));
            /** request permission via start activity for result */
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            checkPermissions();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The settings screen's resultCode does not change the outcome here: both outer branches
        // behave the same. For REQUEST_CODE the decision rests only on a fresh
        // Settings.canDrawOverlays check.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                // When granted, this records ISLOCK=true and lockEnabled=1 and continues to
                // checkPermissions. When still refused, it records ISLOCK=false and lockEnabled=0
                // and reopens the settings page, so the user stays in this loop until the grant is
                // given.
                canDrawerOverlay = Settings.canDrawOverlays(this);
                if (canDrawerOverlay) {
                    SharedPreferencesUtil.init(this);
                    SharedPreferencesUtil.setBoolean("ISLOCK", true);
                    try {
                        PrefModel prefModel = databaseHelper.getPref();
                        prefModel.setLockEnabled(1);
                        databaseHelper.updatePref(prefModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkPermissions();
                } else {
                    SharedPreferencesUtil.init(this);
                    SharedPreferencesUtil.setBoolean("ISLOCK", false);
                    try {
                        PrefModel prefModel = databaseHelper.getPref();
                        prefModel.setLockEnabled(0);
                        databaseHelper.updatePref(prefModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkDrawOverlayPermission();
                }
            } else {
                checkPermissions();
            }
        } else {
            // Same handling as the RESULT_OK branch above, so backing out of the settings screen
            // still rechecks the actual grant.
            if (requestCode == REQUEST_CODE) {
                canDrawerOverlay = Settings.canDrawOverlays(this);
                if (canDrawerOverlay) {
                    SharedPreferencesUtil.init(this);
                    SharedPreferencesUtil.setBoolean("ISLOCK", true);
                    try {
                        PrefModel prefModel = databaseHelper.getPref();
                        prefModel.setLockEnabled(1);
                        databaseHelper.updatePref(prefModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkPermissions();
                } else {
                    SharedPreferencesUtil.init(this);
                    SharedPreferencesUtil.setBoolean("ISLOCK", false);
                    try {
                        PrefModel prefModel = databaseHelper.getPref();
                        prefModel.setLockEnabled(0);
                        databaseHelper.updatePref(prefModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkDrawOverlayPermission();
                }
            } else {
                checkPermissions();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 99 is the request code checkPermissions passes to requestPermissions.
            case 99: {

                boolean denied = false;

                // If request is cancelled, the result arrays are empty.
                for (int i = 0; i < permissions.length; i++) {
                    // Results that are neither granted nor denied are ignored. If the arrays are
                    // empty, denied stays false and the flow goes on to checkLock.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                        denied = true;
                    }
                }

                // On any denial, a non-cancelable dialog sends the user to this app's details
                // settings page. This path does not call checkLock, so it starts no ad and no
                // navigation.
                if (denied) {
                    showCustomDialog("You need to allow access to some permissions.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // flag that permissions should be asked for again
                            askOnceAgain = true;
                        }
                    });
                } else {
                    checkLock();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Because the dialog is not cancelable, the positive button is the only way to dismiss it.
     */
    private void showCustomDialog(String message, DialogInterface.OnClickListener onOkClick) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Ok", onOkClick)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Only the permissions not yet granted are requested, under code 99. When both are already
     * granted, the flow goes straight to checkLock.
     */
    private void checkPermissions() {
        int PERM_DISABLE_KEYGUARD = ContextCompat.checkSelfPermission(this, Manifest.permission.DISABLE_KEYGUARD);
        int PERM_WAKE_LOCK = ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK);

        List<String> permsNeeded = new ArrayList<>();
        if (PERM_DISABLE_KEYGUARD != PackageManager.PERMISSION_GRANTED) {
            permsNeeded.add(Manifest.permission.DISABLE_KEYGUARD);
        }

        if (PERM_WAKE_LOCK != PackageManager.PERMISSION_GRANTED) {
            permsNeeded.add(Manifest.permission.WAKE_LOCK);
        }

        if (!permsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permsNeeded.toArray(new String[permsNeeded.size()]),
                    99);
        } else {
            checkLock();
        }
    }

    /**
     * This first forces lockEnabled to 1 in the stored preference. The second block then arms the
     * lock screen when LockscreenService is not running, or when the re-read preference still
     * shows 0.
     */
    private void checkLock() {
        try {
            PrefModel prefModel = databaseHelper.getPref();
            prefModel.setLockEnabled(1);
            databaseHelper.updatePref(prefModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PrefModel pref = databaseHelper.getPref();
            if (!Util.isMyServiceRunning(this, LockscreenService.class) || pref.isLockEnabled() == 0) {
                initLockScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            loadFullAd();
        }
    }

    private void initLockScreen() {
        System.out.println("lockscreen splash initLockScreen");
        try {
            SharedPreferencesUtil.init(CashKingSplashActivity.this);
            Intent restartIntent = new Intent(CashKingSplashActivity.this, RestartLockReceiver.class);
            // A broadcast to RestartLockReceiver is scheduled about 100 ms ahead. The exact-alarm
            // API is picked by level: setExactAndAllowWhileIdle from API 23, setExact from API 19,
            // plain set below that.
            PendingIntent pintent = PendingIntent.getBroadcast(CashKingSplashActivity.this, 0, restartIntent, 0);
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 100, pintent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarm.setExact(AlarmManager.RTC, System.currentTimeMillis() + 100, pintent);
            } else {
                alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 100, pintent);
            }
            // This marks the lock as on only after the alarm call returns without throwing.
            SharedPreferencesUtil.setBoolean("ISLOCK", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
