/*
 * Fetches the signed-in Facebook user's friends with an asynchronous Graph request and hands the
 * response to a listener as JSON text, after tagging each friend id with the stored login type.
 * init must supply a Context first, since handleFriendList reads the login type from
 * SharedPreferences with it. Both fetch methods feed the same handleFriendList. Failures found
 * before the request is sent reach onError at once; the rest arrive later from the request
 * callback.
 */
package com.quanorix.firebaselib.event;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.quanorix.firebaselib.util.Constant;
import com.quanorix.firebaselib.util.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameFriendsProvider {
    /**
     * Set by init and read only when a response is handled.
     */
    private static Context sContext;
    /**
     * Overwritten from preferences on each response; -1 means no login type is known.
     */
    public static int sLoginType=-1;

    public static void getFriends(final OnGameFriendsListener listener) {
        Log.d("LogUtils", "GameFriendsProvider--getFriends");
        try {
            // With no current token, getCurrentAccessToken returns null and this line throws, so
            // the catch below reports the failure to the listener.
            String userId = AccessToken.getCurrentAccessToken().getUserId();
            if(userId.isEmpty()){
                Log.d("LogUtils", "GameFriendsProvider--getFriends fail : user id is null");
                if(listener != null){
                    listener.onError("get friends fail : user id is null");
                }
                return;
            }
            GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
                @Override
                public void onCompleted(JSONArray jsonArray, GraphResponse response) {
                    Log.d("LogUtils", "GameFriendsProvider--getFriends--onCompleted");
                    // Runs after getFriends has returned, on the request's callback.
                    handleFriendList(response,listener);
                }
            });

            Bundle parameters = new Bundle();
            // Asks for up to 5000 friends in one page; only the data array of that page is
            // handled.
            parameters.putString("limit", "5000");
            parameters.putString("fields", "id,name,picture");
            request.setParameters(parameters);
            request.executeAsync();
        } catch (Exception e) {
            Log.d("LogUtils", "GameFriendsProvider--getFriends fail : " + e.getCause());
            if(listener != null){
                listener.onError("get friends fail : " + e.getCause());
            }
            e.printStackTrace();
        }
    }

    public static void getFriendsNoPicture(final OnGameFriendsListener listener) {
        Log.d("LogUtils", "GameFriendsProvider--getFriendsNoPicture");
        try {
            String userId = AccessToken.getCurrentAccessToken().getUserId();
            if(userId.isEmpty()){
                Log.d("LogUtils", "GameFriendsProvider--getFriends fail : user id is null");
                if(listener != null){
                    listener.onError("get friends fail : user id is null");
                }
                return;
            }
            GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
                @Override
                public void onCompleted(JSONArray jsonArray, GraphResponse response) {
                    Log.d("LogUtils", "GameFriendsProvider--getFriendsNoPicture--onCompleted");
                    handleFriendList(response,listener);
                }
            });

            Bundle parameters = new Bundle();
            // Same request as getFriends, except that fields is "friends" and no limit is set.
            parameters.putString("fields", "friends");
            request.setParameters(parameters);
            request.executeAsync();
        } catch (Exception e) {
            Log.d("LogUtils", "GameFriendsProvider--getFriendsNoPicture fail : " + e.getCause());
            if(listener != null){
                listener.onError("get friends fail : " + e.getCause());
            }
            e.printStackTrace();
        }
    }


    private static void handleFriendList(GraphResponse response,OnGameFriendsListener listener){
        Log.d("LogUtils", "GameFriendsProvider--handleFriendList");
        JSONArray tmpRawFriends = null;
        // A failed request has no JSON object, which leads to the no-data error below.
        JSONObject object = response.getJSONObject();
        if(object!=null){
            tmpRawFriends = object.optJSONArray("data");
        }
        sLoginType = SharedPreferencesUtils.getSpInt(sContext,Constant.LOGIN_TYPE);
        // When the response has no data array (a failed request), onError is called.
        if (tmpRawFriends != null) {
            try {
                // With -1, ids are left untouched and only onError is called.
                if(sLoginType==-1){
                    Log.d("LogUtils", "login type error");
                    if(listener != null){
                        listener.onError("login type error");
                    }
                    return;
                }
                // Entries are edited in place so that object.toString below carries the new ids,
                // e.g. id "1234" with login type 6 becomes "1234_6"; an entry without an id
                // becomes "_6".
                for(int i=0;i<tmpRawFriends.length();i++){
                    JSONObject friend = tmpRawFriends.getJSONObject(i);
                    String id = friend.optString(Constant.ID);
                    // 在这里加上登录类型作为id标识
                    friend.put(Constant.ID,id+"_"+sLoginType);
                }
                if(listener != null){
                    // The whole response object is passed, including any fields beside data.
                    listener.onCompleted(object.toString());
                }
            } catch (Exception e) {
                Log.i("LogUtils", "GameFriendsProvider--handleFriendList fail : " + e.getCause());
                if(listener != null){
                    listener.onError("get friend fail : " + e.getCause());
                }
                e.printStackTrace();
            }
        } else if (listener != null) {
            listener.onError("get friends fail : no data");
        }
    }
    public static void init(Context context) {
        Log.d("LogUtils", "GameFriendsProvider--init");
        sContext = context;
    }
    /**
     * Callers get either onError with a message or onCompleted with the tagged response JSON.
     */
    public interface OnGameFriendsListener{
        void onError(String msg);
        void onCompleted(String msg);
    }
}
