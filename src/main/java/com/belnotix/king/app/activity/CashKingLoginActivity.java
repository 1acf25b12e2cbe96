/*
 * Signs the user in through Google and then completes a login request handed to
 * AddShow.handleCall. onCreate first reads the stored "isLoggedIn" flag: if it is set, the
 * activity jumps straight to CashKingMainActivity; otherwise cointinueTask builds GoogleUtils and
 * registers its listener. Tapping the login image starts Google sign-in, and the result comes back
 * through onActivityResult to that listener. The account details then go to loginAPICall. A
 * successful first sign-up opens a referral-code dialog whose submit button calls
 * callAddReferalAPI. Every other success goes straight to the main screen.
 */
package com.belnotix.king.app.activity;

import static add.Native.com.admodule.Constants.TAG_ADD_REFERAL_CODE;
import static add.Native.com.admodule.Constants.TAG_LOGIN;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.models.RegisterItem;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.util.GoogleUtils;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CashKingLoginActivity extends AppCompatActivity {

    /**
     * Assigned only in cointinueTask, yet both the login click and onActivityResult call it, so
     * they rely on that method having run.
     */
    private GoogleUtils googleUtils;
    private StoreUserData storeUserData;

    /**
     * Non-cancellable; the login success callback dismisses it only if it is showing.
     */
    private ProgressDialog progressDialog;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Holds the referral dialog built in showAddReferalPopup, which callAddReferalAPI dismisses
     * and, on a rejected code, shows again.
     */
    private AlertDialog alertDialog;
    private ImageView iv_login;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        storeUserData = new StoreUserData(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");

        // Records this app's package name under "app" in the user store on every launch.
        storeUserData.setString("app", getPackageName());
        iv_login = findViewById(R.id.iv_login);

        // Starts Google sign-in; the outcome arrives through onActivityResult and is delivered to
        // the listener set in cointinueTask.
        iv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleUtils.signIn();
            }
        });

        try {
            // Any non-empty value counts as logged in, such as the "login" written after a
            // successful login call; an exception here is only printed, leaving the screen without
            // a sign-in listener.
            String isLoggedIn = new StoreUserData(this).getString("isLoggedIn");
            if (!isLoggedIn.isEmpty()){
                startActivity(new Intent(this,CashKingMainActivity.class));
                finish();
            }else{
                cointinueTask();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void cointinueTask() {
        try {
            googleUtils = new GoogleUtils(this);
            // Failures are only logged, so the user stays on this screen and can tap the login
            // image again.
            googleUtils.setGoogleListener(new GoogleUtils.GoogleListener() {
                @Override
                public void onConnectionFailed(int i, String s) {
                    Log.d("googleutils", "onConnectionFailed : "+i+" : "+s);
                }
                @Override
                public void onLoginSuccess(GoogleSignInAccount googleSignInAccount) {
                    try {
                        Log.d("googleutils", "onLoginSuccess : " + googleSignInAccount.getId() + " : " + googleSignInAccount.getDisplayName());
                        // A missing photo URL is stored as an empty string rather than null.
                        storeUserData.setString("photo", googleSignInAccount.getPhotoUrl()!=null?googleSignInAccount.getPhotoUrl().toString():"");
                        // Passes the Google display name, email and account id on; the photo
                        // argument uses the same null-to-empty rule as the line above.
                        loginAPICall(googleSignInAccount.getDisplayName(), googleSignInAccount.getEmail(), googleSignInAccount.getId(),"g", googleSignInAccount.getPhotoUrl()!=null?googleSignInAccount.getPhotoUrl().toString():"");
                        // Signs out of the Google session right after the details are handed on;
                        // from then on, the app's own stored flag marks the user as logged in.
                        googleUtils.signOut();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Status status) {
                    Log.d("googleutils", "onFailed : "+status.getStatusCode()+" : "+status.getStatusMessage());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves email and image URL before the request, then sends name, email, social_id and the
     * stored referral code; logintype is accepted but not placed in the map.
     */
    private void loginAPICall(String name, String email, String socialid,String logintype, String imageurl) {

        new StoreUserData(this).setString("email",email);
        new StoreUserData(this).setString("imageurl",imageurl);

        HashMap<String, String> data = new HashMap<>();
        data.put("name", name);
        data.put("email", email);
        data.put("social_id", socialid);
        // Takes whatever referral code is already stored under "REFERRAL_CODE", so a code saved
        // earlier is sent with the first login.
        data.put("code", storeUserData.getString("REFERRAL_CODE"));

        new AddShow().handleCall(this, TAG_LOGIN, data, new ErrorListner() {
            @Override
            public void onLoaded(Object object) {
                Log.e("onSuccess", "" + object.toString());
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                // The result is cast to RegisterItem, and only status "1" counts as success.
                RegisterItem registerItem = (RegisterItem) object;
                if (registerItem.getStatus().equals("1")){
                    new StoreUserData(CashKingLoginActivity.this).setString("name",registerItem.getData().getData().getName());
                    // The flag is written before the sign-up check, so even a user who is sent to
                    // the referral dialog skips sign-in on the next launch.
                    new StoreUserData(CashKingLoginActivity.this).setString("isLoggedIn","login");

                    // When getIsSingup equals 1, the activity stays open behind the referral
                    // dialog instead of opening the main screen.
                    if (registerItem.getData().getIsSingup()==1){
                        showAddReferalPopup();
                    }else{
                        startActivity(new Intent(CashKingLoginActivity.this,CashKingMainActivity.class));
                        finish();
                    }
                }else{
                    Toast.makeText(CashKingLoginActivity.this, registerItem.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(Object object) {
                // Shows the failure object's text to the user as a long toast.
                Toast.makeText(CashKingLoginActivity.this, object.toString(), Toast.LENGTH_LONG).show();
                Log.e("onFailed", "");
            }
        },true);
    }

    /**
     * Sends the already-trimmed code under the single key "code".
     */
    private void callAddReferalAPI(String code) {

        HashMap<String, String> data = new HashMap<>();
        data.put("code",code);

        new AddShow().handleCall(this, TAG_ADD_REFERAL_CODE, data, new ErrorListner() {
            @Override
            public void onLoaded(Object object) {

                // The dialog is dismissed before the response is read. For example, status "0"
                // shows the server's msg and reopens the dialog so another code can be tried.
                if (alertDialog != null && alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
                try {
                    // The result object's string form is parsed as JSON; a parse error is only
                    // printed, and the dialog stays dismissed.
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getString("status").equals("1")) {

                        startActivity(new Intent(CashKingLoginActivity.this,CashKingMainActivity.class));
                        finish();

                    } else {
                        Toast.makeText(CashKingLoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                        alertDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object object) {
                // Unlike a rejected code, a failed call leaves the dialog dismissed, and the user
                // remains on the login screen.
                if (alertDialog != null && alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
                Toast.makeText(CashKingLoginActivity.this, object.toString(), Toast.LENGTH_LONG).show();
            }
        },true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the sign-in result to googleUtils, which reports it through the listener
        // registered in cointinueTask.
        googleUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog has no title, a transparent window background, and cannot be cancelled by back or
     * by an outside touch, so a successful submit is the only way onward.
     */
    private void showAddReferalPopup() {

        dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.add_referal_dialog, null);
        dialogBuilder.setView(dialogView);

        alertDialog = dialogBuilder.create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        final Button submit = dialogView.findViewById(R.id.btn_submit);
        final EditText editCode = dialogView.findViewById(R.id.edit_code);

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The emptiness check runs on the untrimmed text. Input "   " therefore passes and
                // is sent as an empty code after trim.
                if (TextUtils.isEmpty(editCode.getText().toString())) {
                    // The field's hint text doubles as both the snackbar message and the inline
                    // error.
                    Snackbar.make(view, editCode.getHint().toString(), Snackbar.LENGTH_LONG).show();
                    editCode.requestFocus();
                    editCode.setError(editCode.getHint().toString());
                } else {

                    callAddReferalAPI(editCode.getText().toString().trim());
                }
            }
        });
        alertDialog.show();
    }
}
