/*
 * Declares the Facebook calls the host relies on: logging of plain, purchase, group-join,
 * group-creation, tutorial, level and purchased-item app events, and a friend-list request;
 * getFriendList returns nothing, so its answer comes back only through the listener's callbacks.
 */
package com.braletor.engine_common.listener;

/**
 * Facebook app events and the friend list.
 */
public interface IFacebook {
    void logEvent(String eventName);

    void logPurchase(double amount, String currency);

    void getFriendList(IGameFriendsListener listener);

    void logJoinGroupEvent(String groupId, String groupName, String extra);

    void logCompletedTutorialEvent(String tutorialId, boolean isSuccess);

    void logAchievedLevelEvent(String level);

    void logCreateGroupEvent(String groupId, String groupName, String userId, String extra);

    void logPurchasedEvent(String productId, int quantity, String contentType, String orderId, String currency, double price);
}
