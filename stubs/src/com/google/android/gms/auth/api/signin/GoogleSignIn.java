/*
 * Stand-in for Google sign-in: hands out the client and reads the picker's answer. The answer is
 * the result intent of the sign-in intent; it holds the account in the extras "id", "email",
 * "displayName" and "photoUrl". An answer without an account means the user cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class GoogleSignIn {

    /** Status code of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) throws ApiException {
        if (data == null || data.getStringExtra("id") == null) {
            throw new ApiException(new Status(SIGN_IN_CANCELLED, "Sign-in cancelled"));
        }
        String photoUrl = data.getStringExtra("photoUrl");
        return new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                data.getStringExtra("displayName"), photoUrl != null ? Uri.parse(photoUrl) : null);
    }
}
