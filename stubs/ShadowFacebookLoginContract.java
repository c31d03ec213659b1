/*
 * Stand-in for Facebook Login's sign-in dialog under Robolectric (the service is not rebuilt): the
 * login contract launches a plain intent; the test plays the user and picks an account with
 * StubAccountPicker; the result becomes a LoginResult whose access token StubIdentityProvider issues
 * for that account, handed to the callback the app registered. Registered in robolectric.properties.
 */
package com.alrovo.thepinnacle.stubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.login.LoginManager$FacebookLoginActivityResultContract")
public class ShadowFacebookLoginContract {
    static final String ACTION_LOGIN = "com.alrovo.thepinnacle.stubs.FACEBOOK_LOGIN";

    @Implementation
    public Intent createIntent(Context context, Collection<String> permissions) {
        return new Intent(ACTION_LOGIN).setPackage(context.getPackageName());
    }

    @Implementation
    public CallbackManager.ActivityResultParameters parseResult(int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = ShadowLoginManager.callback;
        String email = data == null ? null : data.getStringExtra(StubAccountPicker.EXTRA_EMAIL);
        if (callback != null) {
            if (resultCode != Activity.RESULT_OK || email == null) {
                callback.onCancel();
            } else {
                String name = data.getStringExtra(StubAccountPicker.EXTRA_NAME);
                // Grants email and public_profile whatever was requested; real Facebook grants
                // only what the user accepted.
                HashSet<String> granted = new HashSet<>(Arrays.asList("email", "public_profile"));
                AccessToken token = new AccessToken(StubIdentityProvider.issue("facebook", email, name),
                        "stub-facebook-app", "fb-" + email, granted, null, null,
                        AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null, "facebook");
                callback.onSuccess(new LoginResult(token, granted, new HashSet<>()));
            }
        }
        return new CallbackManager.ActivityResultParameters(0, resultCode, data);
    }
}
