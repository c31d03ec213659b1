/*
 * Stand-in for Google One Tap under Robolectric (the service is not rebuilt): Identity hands out
 * StubSignInClient, so AuthModule.provideOneTapClient and GoogleAuthUiClient run unchanged.
 * Registered in robolectric.properties.
 */
package com.alrovo.thepinnacle.stubs;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Identity.class)
public class ShadowIdentity {
    @Implementation
    public static SignInClient getSignInClient(Context context) { return new StubSignInClient(context); }

    @Implementation
    public static SignInClient getSignInClient(Activity activity) { return new StubSignInClient(activity); }
}
