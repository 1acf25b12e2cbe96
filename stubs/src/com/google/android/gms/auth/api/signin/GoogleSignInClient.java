/*
 * Stand-in for Google sign-in: the client an activity signs in with. Its sign-in intent is answered
 * by the device's account picker (see GoogleSignIn for what the answer holds).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    /** The action of the real sign-in screen. */
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /** The picker answers every sign-in afresh and no session is kept, so there is nothing to clear. */
    public void signOut() {
    }
}
