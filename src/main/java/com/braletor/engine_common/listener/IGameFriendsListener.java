package com.braletor.engine_common.listener;

/**
 * Answer of a friend-list request: the friends as JSON text, or an error message.
 */
public interface IGameFriendsListener {
    void onCompleted(String friends);

    void onError(String errorMsg);
}
