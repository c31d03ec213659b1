/*
 * Stand-in for Google One Tap (Play services' SignInClient), which is not rebuilt here. beginSignIn
 * offers an account-picker intent; the test plays the user and picks an account with
 * StubAccountPicker; the credential read back from the picker's result carries an id token that
 * StubIdentityProvider issues for that account. Handed out by ShadowIdentity.
 */
package com.alrovo.thepinnacle.stubs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Its beginSignIn ignores the request and always succeeds, unlike Play services, which fails when
 * no matching account or credential is available.
 */
public class StubSignInClient implements SignInClient {
    static final String ACTION_PICK_ACCOUNT = "com.alrovo.thepinnacle.stubs.PICK_GOOGLE_ACCOUNT";

    private final Context context;

    public StubSignInClient(Context context) {
        this.context = context;
    }

    @Override public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        Intent picker = new Intent(ACTION_PICK_ACCOUNT).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, picker, PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forResult(new BeginSignInResult(pendingIntent));
    }

    @Override public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        String email = data == null ? null : data.getStringExtra(StubAccountPicker.EXTRA_EMAIL);
        if (email == null) throw new ApiException(Status.RESULT_CANCELED);
        String name = data.getStringExtra(StubAccountPicker.EXTRA_NAME);
        String idToken = StubIdentityProvider.issue("google", email, name);
        return ReflectionHelpers.callConstructor(SignInCredential.class,
                ClassParameter.from(String.class, email),
                ClassParameter.from(String.class, name),
                ClassParameter.from(String.class, null),
                ClassParameter.from(String.class, null),
                ClassParameter.from(Uri.class, null),
                ClassParameter.from(String.class, null),
                ClassParameter.from(String.class, idToken),
                ClassParameter.from(String.class, null),
                ClassParameter.from(PublicKeyCredential.class, null));
    }

    /**
     * Unlike Play services, this does nothing to turn off automatic sign-in; it just completes at
     * once.
     */
    @Override public Task<Void> signOut() { return Tasks.forResult(null); }

    /**
     * Always fails as cancelled, where Play services returns a phone-number hint intent.
     */
    @Override public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest r) {
        return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
    }

    @Override public Task<PendingIntent> getSignInIntent(GetSignInIntentRequest r) {
        return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
    }

    @Override public String getPhoneNumberFromIntent(Intent data) throws ApiException {
        throw new ApiException(Status.RESULT_CANCELED);
    }

    /**
     * Throws, whereas Play services returns the client's API key.
     */
    @SuppressWarnings({"rawtypes"})
    @Override public ApiKey getApiKey() { throw new UnsupportedOperationException("stand-in"); }
}
