/*
 * Stand-in for Facebook's sign-in service under Robolectric (the service itself is not rebuilt):
 * LoginManager's constructor checks that the Facebook SDK was initialised against Facebook's
 * servers. This shadow skips that check so the app's own code, which builds a LoginManager in
 * AuthModule, runs unchanged. Registered in robolectric.properties.
 */
package com.alrovo.thepinnacle.stubs;

import com.facebook.login.LoginManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LoginManager.class)
public class ShadowLoginManager {
    @Implementation
    protected void __constructor__() {}
}
