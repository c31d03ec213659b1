/*
 * Stand-in for Facebook's sign-in service under Robolectric (see ShadowLoginManager): Kotlin calls
 * LoginManager.getInstance() through LoginManager.Companion, so the companion hands out one
 * LoginManager built without the SDK's initialisation check. Registered in robolectric.properties.
 */
package com.alrovo.thepinnacle.stubs;

import com.facebook.login.LoginManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

@Implements(className = "com.facebook.login.LoginManager$Companion")
public class ShadowLoginManagerCompanion {
    private static LoginManager instance;

    @Implementation
    public LoginManager getInstance() {
        if (instance == null) instance = Shadow.newInstanceOf(LoginManager.class);
        return instance;
    }

    @Resetter
    public static void reset() {
        instance = null;
    }
}
