/*
 * The activity has to route its own onActivityResult through this class, because the picker's
 * result returns to the activity and is matched here by request code. The listener must be set
 * before any result arrives, since it is called without a null check.
 */
package com.belnotix.king.app.util;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Google sign-in for an activity: signIn starts the account picker, and the activity hands its
 * result to onActivityResult, which reports the account or the failure to the listener.
 */
public class GoogleUtils {

    /**
     * Tags the sign-in result. onActivityResult ignores every other request code, so the activity
     * can forward all of its results here.
     */
    private static final int RC_SIGN_IN = 9001;

    private final Activity activity;

    private final GoogleSignInClient client;

    private GoogleListener googleListener;

    public GoogleUtils(Activity activity) {
        this.activity = activity;
        this.client = GoogleSignIn.getClient(activity);
    }

    public void setGoogleListener(GoogleListener googleListener) {
        this.googleListener = googleListener;
    }

    public void signIn() {
        activity.startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
    }

    public void signOut() {
        // The returned Task is not observed, so callers get no signal of when sign-out finished.
        client.signOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        // resultCode is never read, so the outcome depends on the data intent alone. A failure is
        // reported through the ApiException's Status to onFailed.
        try {
            googleListener.onLoginSuccess(GoogleSignIn.getSignedInAccountFromIntent(data));
        } catch (ApiException e) {
            googleListener.onFailed(e.getStatus());
        }
    }

    /** Outcome of a sign-in. */
    public interface GoogleListener {

        void onConnectionFailed(int errorCode, String errorMessage);

        void onLoginSuccess(GoogleSignInAccount googleSignInAccount);

        void onFailed(Status status);
    }
}
