/*
 * Stand-in for Facebook's Graph API under Robolectric (the service is not rebuilt): a "me" request
 * answers with the name and e-mail of the account the request's access token was issued for by
 * StubIdentityProvider; any other token gets an error. Registered in robolectric.properties.
 */
package com.alrovo.thepinnacle.stubs;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(GraphRequest.class)
public class ShadowGraphRequest {
    @RealObject private GraphRequest request;

    @Implementation
    public GraphResponse executeAndWait() {
        AccessToken token = request.getAccessToken();
        StubIdentityProvider.Account account =
                token == null ? null : StubIdentityProvider.verify("facebook", token.getToken());
        // Only "me" answers, always with id, name and email, whatever fields were requested.
        if (account == null || !"me".equals(request.getGraphPath())) {
            return new GraphResponse(request, null, new FacebookRequestError(400, "OAuthException", "Invalid OAuth access token"));
        }
        try {
            JSONObject me = new JSONObject().put("id", token.getUserId()).put("name", account.getName()).put("email", account.getEmail());
            return new GraphResponse(request, null, me.toString(), me);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
