/*
 * Stand-in for Facebook's sign-in service under Robolectric (the service itself is not rebuilt):
 * LoginManager's constructor checks that the Facebook SDK was initialised against Facebook's
 * servers. This shadow skips that check so the app's own code, which builds a LoginManager in
 * AuthModule, runs unchanged, and keeps the callback the app registers for the login result.
 * Registered in robolectric.properties.
 */
package com.alrovo.thepinnacle.stubs;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LoginManager.class)
public class ShadowLoginManager {
    /** The app's callback for the next Facebook login result; ShadowFacebookLoginContract answers it. */
    static FacebookCallback<LoginResult> callback;

    @Implementation
    protected void __constructor__() {}

    @Implementation
    protected void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // Ignores callbackManager; a later registration replaces any earlier one.
        ShadowLoginManager.callback = callback;
    }
}
