package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook Graph API request. It answers from the sign-in the token came from
 * (see AccessToken): "me" gives {"id","name","picture":{"data":{"url"}}}, "me/friends" gives
 * {"data":[friends]} from the friends list of the sign-in result ([] when it had none). Without a
 * token, or with an expired one, the request fails as the Graph API's would: no JSON.
 * executeAsync delivers the answer on the main looper. The parameters are kept but not read.
 */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback meCallback;
    private final GraphJSONArrayCallback friendsCallback;
    private Bundle parameters;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback meCallback, GraphJSONArrayCallback friendsCallback) {
        this.accessToken = accessToken;
        this.meCallback = meCallback;
        this.friendsCallback = friendsCallback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback, null);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, null, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (meCallback != null) {
                    JSONObject me = me();
                    meCallback.onCompleted(me, new GraphResponse(me));
                } else {
                    JSONArray friends = friends();
                    JSONObject body = null;
                    if (friends != null) {
                        body = new JSONObject();
                        try {
                            body.put("data", friends);
                        } catch (Exception ignored) {
                        }
                    }
                    friendsCallback.onCompleted(friends, new GraphResponse(body));
                }
            }
        });
    }

    /** Null without a token or with an expired one. */
    private JSONObject me() {
        if (accessToken == null || accessToken.isExpired()) {
            return null;
        }
        try {
            JSONObject data = new JSONObject().put("url", accessToken.pictureUrl == null ? "" : accessToken.pictureUrl);
            return new JSONObject()
                    .put("id", accessToken.getUserId())
                    .put("name", accessToken.name)
                    .put("picture", new JSONObject().put("data", data));
        } catch (Exception e) {
            return null;
        }
    }

    /** A fresh copy on every call; null without a token or with an expired one. */
    private JSONArray friends() {
        if (accessToken == null || accessToken.isExpired()) {
            return null;
        }
        try {
            return accessToken.friendsJson == null ? new JSONArray() : new JSONArray(accessToken.friendsJson);
        } catch (Exception e) {
            return null;
        }
    }
}
