/*
 * Defines the body of one analytics report for Gson: public fields tied by @Ranges to argument
 * positions of given event ids, private fields for event type, identity, session, economy, ad and
 * timing data, and two transient fields that carry a stored row's JSON and _id. Field initialisers
 * run before either constructor body, so each new record takes the access token AuthManager holds
 * at that moment; a later login does not change it, only setToken does. The device getters expose
 * inherited ReportPayload fields.
 */
package com.evlato.sdk.report.model.payload;

import com.evlato.sdk.annotation.Range;
import com.evlato.sdk.annotation.Ranges;
import com.evlato.sdk.oauth.AuthManager;
import com.evlato.sdk.report.payload.ReportPayload;
import com.google.gson.annotations.SerializedName;

/**
 * One analytics event. The @Ranges fields here, with those of ReportPayload, are the values the
 * game passes for each event id, in order (index = max). Fields left null are not sent.
 */
public class EventRecord extends ReportPayload {

    /** Login mode the game passes last with role (112/113) and pay (115-118) events. */
    @Ranges({@Range(min = 112, max = 11), @Range(min = 113, max = 11),
            @Range(min = 115, max = 10), @Range(min = 116, max = 10),
            @Range(min = 117, max = 10), @Range(min = 118, max = 10)})
    @SerializedName("mode")
    public Integer mode;

    /** Store product id (iapId). */
    @Ranges({@Range(min = 115, max = 5), @Range(min = 116, max = 5),
            @Range(min = 117, max = 5), @Range(min = 118, max = 5)})
    @SerializedName("product_id")
    public String productId;

    /** Real money amount for pay events, currency amount for 124/125. */
    @Ranges({@Range(min = 115, max = 6), @Range(min = 116, max = 6),
            @Range(min = 117, max = 6), @Range(min = 118, max = 6),
            @Range(min = 124, max = 5), @Range(min = 125, max = 5)})
    @SerializedName("amount")
    public Integer amount;

    /** Real currency type for pay events, virtual currency type for 124/125. */
    @Ranges({@Range(min = 115, max = 7), @Range(min = 116, max = 7),
            @Range(min = 117, max = 7), @Range(min = 118, max = 7),
            @Range(min = 124, max = 0), @Range(min = 125, max = 0)})
    @SerializedName("currency")
    public String currency;

    /** The game's order id. */
    @Ranges({@Range(min = 115, max = 8), @Range(min = 116, max = 8),
            @Range(min = 117, max = 8), @Range(min = 118, max = 8)})
    @SerializedName("order_id")
    public String orderId;

    /** extParams of pay and currency events. */
    @Ranges({@Range(min = 115, max = 9), @Range(min = 116, max = 9),
            @Range(min = 117, max = 9), @Range(min = 118, max = 9),
            @Range(min = 124, max = 6), @Range(min = 125, max = 6)})
    @SerializedName("extra")
    public String extra;

    /** Step id. */
    @Ranges({@Range(min = 134, max = 0), @Range(min = 135, max = 0)})
    @SerializedName("stage")
    public Integer stage;

    /** Step name. */
    @Ranges({@Range(min = 134, max = 1), @Range(min = 135, max = 1)})
    @SerializedName("scene_name")
    public String sceneName;

    /** Time the step or task took. */
    @Ranges({@Range(min = 134, max = 2), @Range(min = 135, max = 2),
            @Range(min = 136, max = 4), @Range(min = 137, max = 4), @Range(min = 138, max = 4)})
    @SerializedName("cost_time")
    public Integer costTime;

    /**
     * Task id, the first value (index 0) of 136, 137 and 138; for 137 the six values map in order
     * to mission_id, mission_name, mission_type, status, cost_time and progress, indexes 0 to 5.
     */
    @Ranges({@Range(min = 136, max = 0), @Range(min = 137, max = 0), @Range(min = 138, max = 0)})
    @SerializedName("mission_id")
    public Integer missionId;

    /**
     * Task name, index 1 of 136 to 138, and the only String among the task fields.
     */
    @Ranges({@Range(min = 136, max = 1), @Range(min = 137, max = 1), @Range(min = 138, max = 1)})
    @SerializedName("mission_name")
    public String missionName;

    /**
     * Task type, index 2 of 136 to 138, between the name and the status.
     */
    @Ranges({@Range(min = 136, max = 2), @Range(min = 137, max = 2), @Range(min = 138, max = 2)})
    @SerializedName("mission_type")
    public Integer missionType;

    /** Task status. */
    @Ranges({@Range(min = 136, max = 3), @Range(min = 137, max = 3), @Range(min = 138, max = 3)})
    @SerializedName("status")
    public Integer status;

    /** Task progress, sent with 137 only. */
    @Ranges({@Range(min = 137, max = 5)})
    @SerializedName("progress")
    public Integer progress;

    /** Log type of 144. */
    @Ranges({@Range(min = 144, max = 0)})
    @SerializedName("error_code")
    public Integer errorCode;

    /** Message of 123 (crash), 141 (error log) and 144. */
    @Ranges({@Range(min = 123, max = 0), @Range(min = 141, max = 0), @Range(min = 144, max = 1)})
    @SerializedName("error_message")
    public String errorMessage;

    /** Bearer token of the user the event was recorded for. */
    @SerializedName("access_token")
    private String accessToken = AuthManager.getUserInfo().getAccessToken();

    /** Stored JSON read back from the database; never sent. */
    private transient String dataJson;
    /** _id of the database row it was read from; never sent. */
    private transient int rowId;

    /**
     * A primitive int, so event_type is always in the JSON, as 0 if setEventType is never called.
     */
    @SerializedName("event_type")
    private int eventType;
    /**
     * Write-only in this class: setUserId stores it and only serialisation reads it.
     */
    @SerializedName("user_id")
    private String userId;
    /**
     * Returned by getOpenId, but no method here assigns it.
     */
    @SerializedName("open_id")
    private String openId;
    /**
     * A String sent as login_type, separate from the Integer mode field above; setting one does
     * not fill the other.
     */
    @SerializedName("login_type")
    private String loginType;
    /**
     * Boxed, so a record given null and one never given a value both leave customize_event_id out.
     */
    @SerializedName("customize_event_id")
    private Integer customizeEventId;
    /** Seconds for 131-133, milliseconds for the session report 126. */
    @SerializedName("duration")
    private Integer duration;
    @SerializedName("channel")
    private String channel;
    @SerializedName("event_value")
    private Integer eventValue;
    @SerializedName("coin_count")
    private Integer coinCount;
    @SerializedName("diamond_count")
    private Integer diamondCount;
    @SerializedName("guild_id")
    private Integer guildId;
    @SerializedName("guild_name")
    private String guildName;
    @SerializedName("score")
    private Integer score;
    @SerializedName("rank")
    private Integer rank;
    @SerializedName("balance")
    private Integer balance;
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("item_name")
    private String itemName;
    @SerializedName("item_count")
    private Integer itemCount;
    @SerializedName("pay_type")
    private Integer payType;
    /**
     * The only floating-point field, so a value such as 0.99 keeps its decimals here, unlike the
     * Integer amount field.
     */
    @SerializedName("revenue")
    private Double revenue;
    @SerializedName("ad_platform")
    private String adPlatform;
    @SerializedName("ad_type")
    private Integer adType;
    @SerializedName("ad_unit_id")
    private String adUnitId;
    @SerializedName("ad_status")
    private Integer adStatus;
    @SerializedName("reward_type")
    private Integer rewardType;
    @SerializedName("reward_amount")
    private Integer rewardAmount;
    @SerializedName("reward_name")
    private String rewardName;
    /**
     * Long rather than Integer, so values above Integer.MAX_VALUE (2,147,483,647), such as
     * millisecond clock readings, fit; end_time below has the same type.
     */
    @SerializedName("start_time")
    private Long startTime;
    @SerializedName("end_time")
    private Long endTime;
    @SerializedName("result")
    private Integer result;
    @SerializedName("op_type")
    private Integer opType;
    @SerializedName("sequence")
    private Integer sequence;
    @SerializedName("reason")
    private String reason;

    /**
     * Every report field starts null or 0 apart from access_token, which the field initialiser has
     * already taken from AuthManager.
     */
    public EventRecord() {
    }

    /**
     * Boxes the int into duration; for example new EventRecord(1500) sends duration 1500, which
     * for the session report 126 means 1.5 seconds.
     */
    public EventRecord(int duration) {
        this.duration = duration;
    }

    /**
     * getAccessToken and getToken return the same field; setToken replaces the token taken from
     * AuthManager at construction.
     */
    public String getAccessToken() { return accessToken; }
    public String getToken() { return accessToken; }
    public void setToken(String token) { this.accessToken = token; }

    /**
     * setDataJson and setContent write the same field, so either name may be used when a row is
     * loaded back.
     */
    public String getDataJson() { return dataJson; }
    public void setDataJson(String dataJson) { this.dataJson = dataJson; }
    public void setContent(String content) { this.dataJson = content; }
    public int getRowId() { return rowId; }
    /**
     * rowId stays 0 until setRowId is called.
     */
    public void setRowId(int rowId) { this.rowId = rowId; }

    public int getEventType() { return eventType; }
    public void setEventType(int eventType) { this.eventType = eventType; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getOpenId() { return openId; }
    /**
     * Goes through the inherited setAccountName, so the account is stored in a superclass field,
     * not in one declared here.
     */
    public void setAccount(String account) { setAccountName(account); }
    public void setLoginType(String loginType) { this.loginType = loginType; }
    public void setCustomizeEventId(Integer customizeEventId) { this.customizeEventId = customizeEventId; }
    /**
     * Boxed Integer: getDuration returns null, not 0, on a record made with the no-arg constructor
     * and never given a duration.
     */
    public Integer getDuration() { return duration; }
    public void setDuration(Integer duration) { this.duration = duration; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }

    /** Device getters read the ReportPayload fields under the names the database uses. */
    public Integer getScreenWidth() { return screenWidth; }
    public Integer getScreenHeight() { return screenHeight; }
    /**
     * getAppVersion and getOsVersion read different inherited fields, androidVersionName and
     * osVersion, so one cannot stand in for the other.
     */
    public String getAppVersion() { return androidVersionName; }
    public String getSdkVersion() { return sdkVersion; }
    public String getOsVersion() { return osVersion; }
    public String getNetworkType() { return networkInfo; }
    public String getDeviceId() { return androidId; }
    public String getDeviceModel() { return model; }

    public String getProductId() { return productId; }
    /**
     * For the pay events 115 to 118 the game's values map product_id, amount, currency, order_id,
     * extra and mode to indexes 5, 6, 7, 8, 9 and 10.
     */
    public Integer getMode() { return mode; }
    public void setMode(Integer mode) { this.mode = mode; }
    public void setProductId(String productId) { this.productId = productId; }
    public Integer getAmount() { return amount; }
    /**
     * Integer, so a pay amount is held as a whole number; fractional revenue belongs in the Double
     * field.
     */
    public void setAmount(Integer amount) { this.amount = amount; }
    public String getCurrency() { return currency; }
    /**
     * currency and amount serve two event families: for 124 and 125 the currency type is index 0,
     * the amount index 5 and extra index 6.
     */
    public void setCurrency(String currency) { this.currency = currency; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public Integer getStage() { return stage; }
    /**
     * For 134 and 135, stage, scene_name and cost_time are indexes 0, 1 and 2.
     */
    public void setStage(Integer stage) { this.stage = stage; }
    public String getSceneName() { return sceneName; }
    public void setSceneName(String sceneName) { this.sceneName = sceneName; }
    public Integer getCostTime() { return costTime; }
    /**
     * cost_time sits at index 2 for the step events 134 and 135 but at index 4 for the task events
     * 136 to 138.
     */
    public void setCostTime(Integer costTime) { this.costTime = costTime; }
    public Integer getMissionId() { return missionId; }
    public void setMissionId(Integer missionId) { this.missionId = missionId; }
    public String getMissionName() { return missionName; }
    public void setMissionName(String missionName) { this.missionName = missionName; }
    public Integer getMissionType() { return missionType; }
    public void setMissionType(Integer missionType) { this.missionType = missionType; }
    public Integer getProgress() { return progress; }
    public void setProgress(Integer progress) { this.progress = progress; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
    public Integer getErrorCode() { return errorCode; }
    /**
     * For 144 the log type is index 0 and the message index 1; 123 and 141 carry only the message,
     * at index 0.
     */
    public void setErrorCode(Integer errorCode) { this.errorCode = errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }

    /**
     * eventValue, coinCount, diamondCount, guildId and guildName are write-only here: no getter in
     * this class returns them.
     */
    public void setEventValue(Integer eventValue) { this.eventValue = eventValue; }
    public void setCoinCount(Integer coinCount) { this.coinCount = coinCount; }
    public void setDiamondCount(Integer diamondCount) { this.diamondCount = diamondCount; }
    public void setGuildId(Integer guildId) { this.guildId = guildId; }
    public void setGuildName(String guildName) { this.guildName = guildName; }
    public Integer getScore() { return score; }
    public void setScore(Integer score) { this.score = score; }
    /**
     * getRank, getBalance and getItemId read fields that no method of this class assigns, so they
     * return null on a record built by either constructor.
     */
    public Integer getRank() { return rank; }
    public Integer getBalance() { return balance; }
    public String getItemId() { return itemId; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public Integer getItemCount() { return itemCount; }
    public void setItemCount(Integer itemCount) { this.itemCount = itemCount; }
    /**
     * payType, revenue, the ad fields and the reward fields likewise have setters but no getters
     * here.
     */
    public void setPayType(Integer payType) { this.payType = payType; }
    public void setRevenue(Double revenue) { this.revenue = revenue; }
    public void setAdPlatform(String adPlatform) { this.adPlatform = adPlatform; }
    public void setAdType(Integer adType) { this.adType = adType; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdStatus(Integer adStatus) { this.adStatus = adStatus; }
    public void setRewardType(Integer rewardType) { this.rewardType = rewardType; }
    public void setRewardAmount(Integer rewardAmount) { this.rewardAmount = rewardAmount; }
    public void setRewardName(String rewardName) { this.rewardName = rewardName; }
    public Long getStartTime() { return startTime; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }
    /**
     * endTime has only a setter here, while startTime has both a getter and a setter.
     */
    public void setEndTime(Long endTime) { this.endTime = endTime; }
    /**
     * The same holds for result, opType, sequence and reason: nothing here assigns them, so these
     * getters return null on a record built by a constructor.
     */
    public Integer getResult() { return result; }
    public Integer getOpType() { return opType; }
    public Integer getSequence() { return sequence; }
    public String getReason() { return reason; }
}
