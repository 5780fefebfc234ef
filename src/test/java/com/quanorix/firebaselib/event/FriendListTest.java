/*
 * Calls getFriendList three times and reads each reply from Unity. Before any login the reply is
 * empty. After a Facebook login it is JSON whose data ids carry the _6 suffix. Once the current
 * token has expired the reply is empty again.
 */
package com.quanorix.firebaselib.event;

import static org.junit.Assert.assertEquals;

import com.braletor.GameHost;
import com.facebook.AccessToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FriendListTest {

    @Test
    public void friendsReachUnityWithLoginTypeInTheirIds() throws Exception {
        GameHost host = new GameHost().launch();
        host.unity.getFriendList();
        // awaitUnity counts all messages so far, so waiting for 1, 2 and 3 waits for each new
        // reply in turn.
        host.awaitUnity("getFriendsList", 1);
        assertEquals("", GameHost.unityMessages("getFriendsList").get(0));

        host.loginWithFacebook("fb-3003", "[{\"id\":\"41\",\"name\":\"Ann\"},{\"id\":\"42\",\"name\":\"Bob\"}]");
        host.unity.getFriendList();
        host.awaitUnity("getFriendsList", 2);

        JSONObject friends = new JSONObject(GameHost.unityMessages("getFriendsList").get(1));
        // Friend id 41 arrives as 41_6: the id, an underscore and the login type, while names pass
        // through unchanged.
        assertEquals("41_6", friends.getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals("42_6", friends.getJSONArray("data").getJSONObject(1).getString("id"));
        assertEquals("Bob", friends.getJSONArray("data").getJSONObject(1).getString("name"));

        // The token has expired since: the friends request fails.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-fb-3003", "fb-3003", new Date(1), "Fay", null, null));
        host.unity.getFriendList();
        host.awaitUnity("getFriendsList", 3);
        assertEquals("", GameHost.unityMessages("getFriendsList").get(2));
    }
}
