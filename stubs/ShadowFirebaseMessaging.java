/*
 * Stand-in for Firebase Cloud Messaging under Robolectric (the service itself is not rebuilt):
 * FirebaseMessaging.getInstance() is built without Firebase's wiring, and getToken() answers with
 * this device's registration token, a placeholder, so FcmTokenManager runs unchanged. Pushes are
 * delivered by a test to MyFirebaseMessagingService.onMessageReceived, as FCM would deliver them.
 * Registered in robolectric.properties.
 */
package com.alrovo.thepinnacle.stubs;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.concurrent.Executor;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    public static String token = "placeholder-fcm-registration-token";
    private static FirebaseMessaging instance;

    /** Replaces the body of the (package-private) 9-arg constructor: nothing of the real wiring runs. */
    @Implementation
    protected void __constructor__(FirebaseApp app, FirebaseInstanceIdInternal iid, Provider<?> transportFactory,
            Subscriber subscriber, @ClassName("com.google.firebase.messaging.Metadata") Object metadata,
            @ClassName("com.google.firebase.messaging.GmsRpc") Object gmsRpc,
            Executor taskExecutor, Executor initExecutor, Executor fileIoExecutor) {}

    @Implementation
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            try {
                ClassLoader cl = FirebaseMessaging.class.getClassLoader();
                instance = ReflectionHelpers.callConstructor(FirebaseMessaging.class,
                        ClassParameter.from(FirebaseApp.class, null),
                        ClassParameter.from(FirebaseInstanceIdInternal.class, null),
                        ClassParameter.from(Provider.class, null),
                        ClassParameter.from(Subscriber.class, null),
                        ClassParameter.from(cl.loadClass("com.google.firebase.messaging.Metadata"), null),
                        ClassParameter.from(cl.loadClass("com.google.firebase.messaging.GmsRpc"), null),
                        ClassParameter.from(Executor.class, null),
                        ClassParameter.from(Executor.class, null),
                        ClassParameter.from(Executor.class, null));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    @Implementation
    protected Task<String> getToken() { return Tasks.forResult(token); }

    @Implementation
    protected Task<Void> deleteToken() { token = null; return Tasks.forResult(null); }

    @Resetter
    public static void reset() { instance = null; token = "placeholder-fcm-registration-token"; }
}
