/*
 * Sends encrypted requests to a backend through Retrofit, then decodes and parses each reply and
 * hands the result to an ErrorListner. handleCall flattens a key/value map into one string and
 * passes it to CallFinalApi. CallFinalApi encrypts that string and a device description under a
 * new session key, sets headers, picks the endpoint from the request id and enqueues the call. The
 * asynchronous callback decodes the body according to the id and passes it to handleResponse,
 * which parses it with Gson and reports onLoaded or onFailed; for register and login it also
 * stores the returned token and user fields in StoreUserData. A ProgressDialog kept in progressDlg
 * is created on every call and is shown and dismissed around the request when isShow is true.
 */
package add.Native.com.admodule;

import add.Native.com.admodule.models.ADItem;
import add.Native.com.admodule.models.BalanceItem;
import add.Native.com.admodule.models.CoinHistoryItem;
import add.Native.com.admodule.models.DailyCheckInHistoryItem;
import add.Native.com.admodule.models.InfoItem;
import add.Native.com.admodule.models.NotificationItem;
import add.Native.com.admodule.models.RegisterItem;
import add.Native.com.admodule.models.VideoList;
import add.Native.com.admodule.models.WithdrawItem;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddShow {
    /**
     * Public constant that no code in this class reads.
     */
    public static final String d1 = "adhh";
    /**
     * Replaced by each CallFinalApi call, so overlapping calls on one instance share whichever
     * dialog was created last; dissmissDialog sets it back to null.
     */
    ProgressDialog progressDlg;

    /**
     * Builds the device description that CallFinalApi encrypts and sends as a body field of every
     * callData request. For example, with manufacturer "maker" and model "m1" it returns
     * "name=maker||model=m1||imei=...||version=...||udid=...", where the telephony id and version
     * name keep their preset values if reading them fails.
     */
    public static String getDeviceInfo(Context mct) {
        String udid = "";
        if (udid.equals("")) {
            // The secure-settings ANDROID_ID becomes the udid field of the returned string.
            udid = (Settings.Secure.getString(mct.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        String Device = Build.MANUFACTURER;
        String Model = Build.MODEL;
        String Version = "2.4.4";
        String serial = Build.SERIAL;
        String imei = "3481156846581195";
        // getDeviceId throws a SecurityException when the app lacks phone-state access. That
        // exception, or a missing service, is swallowed here and the preset imei value is sent
        // instead.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mct.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            // Reads the version name of the running app's own package; if the lookup throws, the
            // preset Version stays.
            PackageManager pm = mct.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mct.getPackageName(), 0);
            Version = pi.versionName;
        } catch (Exception ex) {
        }
        // Null or empty fields become "unknown" so no slot in the delimited string is left blank.
        // imei and udid are not normalized here, so a null from either lookup is concatenated as
        // the text "null".
        if (Device == null || Device.equals("")) {
            Device = "unknown";
        }
        if (Model == null || Model.equals("")) {
            Model = "unknown";
        }
        if (Version == null || Version.equals("")) {
            Version = "unknown";
        }
        if (serial == null || serial.equals("")) {
            serial = "unknown";
        }
        return "name=" + Device + "||model=" + Model + "||imei=" + imei + "||version=" + Version + "||udid=" + udid;
    }

    /**
     * Calls dismiss only while the dialog is showing, then drops the reference, so a later
     * startDialog does nothing until a new CallFinalApi creates another dialog. If dismiss throws,
     * the catch still clears the field.
     */
    public void dissmissDialog() {
        try {
            if (progressDlg != null) {
                if (progressDlg.isShowing()) {
                    progressDlg.dismiss();
                }
                progressDlg = null;
            }
        } catch (Exception e) {
            progressDlg = null;
        }

    }

    /**
     * Shows only a dialog that CallFinalApi has just created; when progressDlg is null nothing
     * happens, and exceptions from show are swallowed.
     */
    public void startDialog() {
        try {
            if (progressDlg != null) {
                progressDlg.setMessage("Please Wait...");
                progressDlg.show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * this is the main call api with one time thing and session based api
     */
    public void handleCall(final Context context, final int hId, Map<String, String> sessionMaps, final ErrorListner error, final boolean isShow) {
        try {

            // For example, a map {email=a, pass=b} becomes "email=a::pass=b". Keys follow the
            // map's iteration order, so a HashMap gives no fixed order. A null or empty map sends
            // an empty string.
            StringBuilder sbString = new StringBuilder();
            if (sessionMaps != null && sessionMaps.size() > 0) {
                for (String key : sessionMaps.keySet()) {
                    if (sbString.length() > 0) {
                        sbString.append("::");
                    }
                    sbString.append(key + "=" + sessionMaps.get(key));

                }
            }
            // Only errors raised while building the string reach this catch; network and parsing
            // outcomes arrive later through the ErrorListner.
            CallFinalApi(context, error, hId, sbString.toString(), isShow);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * this method is used to call the api
     */
    public void CallFinalApi(final Context context, final ErrorListner error, final int hId, final String sessionValue, final boolean isShow) {
        // A new dialog is created on every call, even when isShow is false. It cannot be cancelled
        // by the user, so it stays up until a callback dismisses it.
        progressDlg = new ProgressDialog(context);
        progressDlg.setCancelable(false);
        try {
            // A new session value is made for each call and used twice. Prefixed with
            // Constants.thing1, it keys both encrypted body fields, and encrypted under
            // Constants.thing, it fills the session header. Generating them separately would break
            // that pairing.
            String session_val = AndroidUtils.newSessionValue();
            String encrypted_session_val = Security.encrypt(sessionValue, Constants.thing1 + session_val);
            String device_info = getDeviceInfo(context);
            String encrypted_device_info = Security.encrypt(device_info, Constants.thing1 + session_val);

            Map<String, String> headerMap = new HashMap<>();
            // trim removes leading and trailing whitespace, such as a trailing line break, which
            // OkHttp rejects in a header value.
            headerMap.put("session", Security.encrypt(session_val, Constants.thing).trim());
            String token = new StoreUserData(context).getString("token");
            // The stored token goes on every request except register and login, the two calls
            // whose replies store a new token in handleResponse. With no stored token the header
            // is omitted.
            if (token != null && token.length() > 0 && hId != Constants.TAG_REGISTER && hId != Constants.TAG_LOGIN)
                headerMap.put("token", token);

            Call<ResponseBody> call = null;
            // The today-date request uses getDate with empty parameters, and the ads-id request
            // uses callAPI(true) with the stored "app" value. Every other id posts the two
            // encrypted fields to the path from getUrlBytes, though both fields are computed for
            // every id.
            if (Constants.TAG_TODAY_DATE == hId) {
                call = AndroidUtils.callAPI(false).getDate(headerMap, AndroidUtils.bytesToString(Constants.URL_TODAY_DATE), new HashMap<String, String>());
            } else if (Constants.TAG_ADS_ID == hId) {
                Map<String, String> para = new HashMap<>();
                para.put("app", new StoreUserData(context).getString("app"));
                call = AndroidUtils.callAPI(true).getDate(headerMap, AndroidUtils.bytesToString(Constants.URL_ADS_ID), para);
            } else {
                call = AndroidUtils.callAPI(false).callData(headerMap, AndroidUtils.bytesToString(getUrlBytes(hId)), encrypted_session_val, encrypted_device_info);
            }

            // The dialog is shown only after the call object exists, so an exception while
            // building the request never leaves a dialog open.
            if (isShow)
                startDialog();

            // Retrofit on Android delivers these callbacks on the main thread, which lets them
            // dismiss the dialog directly.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The dialog is dismissed before any body handling, so it closes on every
                    // response. Retrofit gives a null body for a non-2xx status, which ends in the
                    // "Error" branch below.
                    if (isShow)
                        dissmissDialog();
                    String strValue = null;
                    try {
                        ResponseBody bodyData = response.body();
                        String mString = null;
                        if (bodyData != null) {
                            mString = bodyData.string();
                            if (mString != null) {
                                strValue = mString;
                            }
                        }
                        // A missing or empty body is reported as "Error". An IOException while
                        // reading the body is reported with its message.
                        if (strValue != null && strValue.length() > 0) {

                            // Only the ads-id reply goes through decodeString, and only the
                            // today-date reply stays as received. Every other id, notifications
                            // included, is decrypted with Constants.thing3 before parsing.
                            if (hId == Constants.TAG_ADS_ID) {
                                strValue = Security.decodeString(strValue);
                            } else if (hId != Constants.TAG_TODAY_DATE && hId != Constants.TAG_NOTIFICATIONS) {

                                strValue = Security.decrypt(strValue, Constants.thing3);

                            } else if (hId == Constants.TAG_NOTIFICATIONS) {

                                strValue = Security.decrypt(strValue, Constants.thing3);

                            } else if (hId == Constants.TAG_VIDEO_LIST) {

                                strValue = Security.decrypt(strValue, Constants.thing3);

                            } else if (hId == Constants.TAG_DAILY_CHECKIN_HISTORY) {

                                strValue = Security.decrypt(strValue, Constants.thing3);

                            }
                            // handleResponse receives the decoded text, not the raw body.
                            handleResponse(context, hId, strValue, error);
                        } else {
                            error.onFailed("Error");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // getMessage can be null, in which case the listener receives a null
                        // failure text.
                        error.onFailed(e.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (isShow)
                        dissmissDialog();
                    // Connection, timeout and other transport failures land here, and the listener
                    // gets only the throwable's message, which can be null.
                    error.onFailed(t.getMessage());
                }

            });
        } catch (Exception ex) {
            // Errors while preparing or enqueuing the request are only printed, and the listener
            // is never called for this request.
            ex.printStackTrace();
        }


    }

    /**
     * Parses the decoded text into the model for hId and reports through the listener. Gson
     * returns null for empty input, and branches with no else for that case then call neither
     * callback. Any exception, such as a JSON syntax error or a null nested field, is reported as
     * "Error : " plus its message.
     */
    private void handleResponse(final Context context, final int hId, String success, ErrorListner error) {
        try {


            Gson gson = new Gson();
            //User
            if (hId == Constants.TAG_REGISTER) {
                RegisterItem registerItem = gson.fromJson(success, RegisterItem.class);
                if (registerItem != null) {
                    if (registerItem.getData() != null) {
                        // Status "1" counts as success. The token stored here is what CallFinalApi
                        // later sends in the token header. A null status throws and goes to the
                        // catch below.
                        if (registerItem.getData().getStatus().equals("1")) {
                            StoreUserData storeUserData = new StoreUserData(context);
                            storeUserData.setString("token", registerItem.getData().getToken());
                            storeUserData.setString("user_id", registerItem.getData().getData().getUserId());
                            storeUserData.setString("name", registerItem.getData().getData().getName());
                            storeUserData.setString("email", registerItem.getData().getData().getUserId());
                            error.onLoaded(registerItem);
                        } else {
                            error.onFailed(registerItem.getMsg());
                        }

                    } else
                        error.onFailed("Error");
                }
            } else if (hId == Constants.TAG_LOGIN) {
                // Same as register, except that when data is missing the item's own message is
                // reported instead of "Error".
                RegisterItem registerItem = gson.fromJson(success, RegisterItem.class);
                if (registerItem != null) {
                    if (registerItem.getData() != null) {
                        if (registerItem.getData().getStatus().equals("1")) {
                            StoreUserData storeUserData = new StoreUserData(context);
                            storeUserData.setString("token", registerItem.getData().getToken());
                            storeUserData.setString("user_id", registerItem.getData().getData().getUserId());
                            storeUserData.setString("name", registerItem.getData().getData().getName());
                            storeUserData.setString("email", registerItem.getData().getData().getUserId());
                            error.onLoaded(registerItem);
                        } else {
                            error.onFailed(registerItem.getMsg());
                        }
                    } else {
                        error.onFailed(registerItem.getMsg());
                    }

                }
            } else if (hId == Constants.TAG_COIN_HISTORY) {

                // A parsed reply without data reports an empty failure message.
                CoinHistoryItem coinHistoryItem = gson.fromJson(success, CoinHistoryItem.class);
                if (coinHistoryItem != null) {
                    if (coinHistoryItem.getData() != null) {

                        error.onLoaded(coinHistoryItem);

                    } else {
                        error.onFailed("");

                    }
                }
            } else if (hId == Constants.TAG_TOTAL_COINS) {

                // The balance is passed on whenever parsing yields an object, without checking its
                // data.
                BalanceItem balanceItem = gson.fromJson(success, BalanceItem.class);
                if (balanceItem != null) {
                    error.onLoaded(balanceItem);
                } else {
                    error.onFailed("");

                }

            } else if (hId == Constants.TAG_WITHDRAW_HISTORY) {

                WithdrawItem withdrawItem = gson.fromJson(success, WithdrawItem.class);
                if (withdrawItem != null) {
                    if (withdrawItem.getData() != null) {
                        error.onLoaded(withdrawItem);
                    } else {
                        error.onFailed(withdrawItem.getMsg());
                    }
                }

            } else if (hId == Constants.TAG_EDIT_PROFILE) {

                RegisterItem registerItem = gson.fromJson(success, RegisterItem.class);
                if (registerItem != null) {
                    if (registerItem.getData() != null) {
                        error.onLoaded(registerItem);
                    } else
                        error.onFailed("Error");
                }

            } else if (hId == Constants.TAG_ADD_REFERRAL) {
                RegisterItem registerItem = gson.fromJson(success, RegisterItem.class);
                if (registerItem != null) {
                    if (registerItem.getData() != null) {
                        error.onLoaded(registerItem);
                    } else
                        error.onFailed("Error");
                }
            } else if (hId == Constants.TAG_FORGOT_PASSWORD) {
                RegisterItem registerItem = gson.fromJson(success, RegisterItem.class);
                if (registerItem != null) {
                    if (registerItem.getData() != null) {
                        error.onLoaded(registerItem);
                    } else
                        error.onFailed("Error");
                }
            } else if (hId == Constants.TAG_MAKE_REQUEST) {
                // The parsed item is handed over without a data check; the else runs only when
                // parsing yields null.
                InfoItem infoItem = gson.fromJson(success, InfoItem.class);
                if (infoItem != null) {
                    error.onLoaded(infoItem);
                } else
                    error.onFailed(infoItem);
            } else if (hId == Constants.TAG_CHANGE_PASSWORD) {
                RegisterItem registerItem = gson.fromJson(success, RegisterItem.class);
                if (registerItem != null) {
                    if (registerItem.getData() != null) {
                        error.onLoaded(registerItem);
                    } else
                        error.onFailed("Error");
                }
            } else if (hId == Constants.TAG_ADD_REWARDS) {
                InfoItem infoItem = gson.fromJson(success, InfoItem.class);
                if (infoItem != null) {
                    error.onLoaded(infoItem);
                } else
                    error.onFailed(infoItem);
            } else if (hId == Constants.TAG_REFERRAL_LIST) {
                RegisterItem registerItem = gson.fromJson(success, RegisterItem.class);
                if (registerItem != null) {
                    if (registerItem.getData() != null) {
                        error.onLoaded(registerItem);
                    } else
                        error.onFailed("Error");
                }
            } else if (hId == Constants.TAG_NOTIFICATIONS) {

                NotificationItem notificationItem = gson.fromJson(success, NotificationItem.class);
                if (notificationItem != null) {
                    if (notificationItem.getData() != null) {
                        error.onLoaded(notificationItem);
                    } else
                        error.onFailed("");
                }
            } else if (hId == Constants.TAG_VIDEO_LIST) {

                VideoList videoItem = gson.fromJson(success, VideoList.class);
                if (videoItem != null) {
                    if (videoItem.getData() != null) {
                        error.onLoaded(videoItem);
                    } else
                        error.onFailed("");
                }
            } else if (hId == Constants.TAG_DAILY_CHECKIN_HISTORY) {

                DailyCheckInHistoryItem dailyCheckInHistoryItem = gson.fromJson(success, DailyCheckInHistoryItem.class);
                if (dailyCheckInHistoryItem != null) {
                    if (dailyCheckInHistoryItem.getData() != null) {
                        error.onLoaded(dailyCheckInHistoryItem);
                    } else
                        error.onFailed("");
                }
            } else if (hId == Constants.TAG_ADD_REFERAL_CODE || hId == Constants.TAG_OFFER || hId == Constants.TAG_TODAY_DATE || hId == Constants.TAG_MY_NETWORK || hId == Constants.TAG_TEAM_BY_LEVEL || hId == Constants.TAG_DAILY_CHECKIN) {
                error.onLoaded(success);

            } else if (hId == Constants.TAG_ADS_ID) {
                // The decoded value is saved under "AD_ID", and the listener gets only the fixed
                // text "Success", so callers read the value from StoreUserData.
                new StoreUserData(context).setString("AD_ID", success);
                error.onLoaded("Success");

            } else if (hId == Constants.TAG_GET_AD_ID) {
                // There is no null check here, so a null parse result is passed to onLoaded.
                ADItem adItem = new Gson().fromJson(success, ADItem.class);
                error.onLoaded(adItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error.onFailed("Error : " + e.getMessage());

        }
    }

    /**
     * Maps a request id to its URL bytes, which AndroidUtils.bytesToString turns into a path. Ids not
     * listed return an empty array.
     */
    private byte[] getUrlBytes(int hId) {
        if (hId == Constants.TAG_LOGIN) {
            return Constants.URL_LOGIN;
        } else if (hId == Constants.TAG_REGISTER) {
            return Constants.URL_REGISTER;
        } else if (hId == Constants.TAG_COIN_HISTORY) {

            return Constants.URL_COIN_HISTORY;
        } else if (hId == Constants.TAG_TOTAL_COINS) {
            return Constants.URL_TOTAL_COINS;
        } else if (hId == Constants.TAG_WITHDRAW_HISTORY) {
            return Constants.URL_WITHDRAW_HISTORY;
        } else if (hId == Constants.TAG_MAKE_REQUEST) {
            return Constants.URL_MAKE_REQUEST;
        } else if (hId == Constants.TAG_FORGOT_PASSWORD) {
            return Constants.URL_FORGOT_PASSWORD;
        } else if (hId == Constants.TAG_ADD_REFERRAL) {
            return Constants.URL_ADD_REFERRAL;
        } else if (hId == Constants.TAG_EDIT_PROFILE) {
            return Constants.URL_EDIT_PROFILE;
        } else if (hId == Constants.TAG_CHANGE_PASSWORD) {
            return Constants.URL_CHANGE_PASSWORD;
        } else if (hId == Constants.TAG_ADD_REWARDS) {
            return Constants.URL_ADD_REWARDS;
        } else if (hId == Constants.TAG_REFERRAL_LIST) {
            return Constants.URL_REFERRAL_LIST;
        } else if (hId == Constants.TAG_TODAY_DATE) {
            return Constants.URL_TODAY_DATE;
        } else if (hId == Constants.TAG_ADS_ID) {
            return Constants.URL_ADS_ID;
        } else if (hId == Constants.TAG_NOTIFICATIONS) {
            return Constants.URL_NOTIFICATIONS;
        } else if (hId == Constants.TAG_VIDEO_LIST) {
            return Constants.URL_VIDEO_LIST;
        } else if (hId == Constants.TAG_DAILY_CHECKIN_HISTORY) {
            return Constants.URL_DAILY_CHECKIN_HISTORY;
        } else if (hId == Constants.TAG_ADD_REFERAL_CODE) {
            return Constants.URL_ADD_REFERAL_CODE;
        } else if (hId == Constants.TAG_TEAM_BY_LEVEL) {
            return Constants.URL_TEAM_BY_LEVEL;
        } else if (hId == Constants.TAG_OFFER) {
            return Constants.URL_OFFER;
        } else if (hId == Constants.TAG_MY_NETWORK) {
            return Constants.URL_MY_NETWORK;
        } else if (hId == Constants.TAG_DAILY_CHECKIN) {
            return Constants.URL_DAILY_CHECKIN;
        } else if (hId == Constants.TAG_GET_AD_ID) {
            return Constants.URL_GET_AD_ID;
        }
        // Any id not listed above sends an empty array to callData as the path. A new request id
        // needs an entry here and a branch in handleResponse; otherwise its reply is decoded but
        // never reported.
        return new byte[0];
    }


}
