/*
 * Holds one tracked event as a flat bean of optional fields that is turned into JSON for the event
 * table and rebuilt from it. The accessors are plain reads and writes with no checks, so whatever
 * a caller sets is what gets stored. Most fields are boxed, so an unset value stays null and can
 * be told apart from zero. eventTime, eventType and accountType are primitives that read as 0 when
 * never set. Some fields have only a setter and some only a getter, so for those the value passes
 * through this class in one direction only.
 */
package com.evlato.sdk.report.model.payload;

/**
 * The JSON kept in event.event_content: written by TrackDatabase.toEventJson, read back by
 * AnalyticsDispatcher.fillEvent.
 */
public class EventRecordDto {

    /**
     * Primitive long: a record whose time was never set, or JSON without it, gives 0 here rather
     * than null, so 0 is the only sign of a missing time.
     */
    private long eventTime;
    /**
     * Also primitive, so an unset type and a real type 0 look the same once stored.
     */
    private int eventType;
    /**
     * eventName and eventId are stored separately, and nothing in this class keeps them consistent
     * with each other.
     */
    private String eventName;
    /**
     * Boxed like most fields below: null means never set, which a JSON reader can tell apart from
     * a real 0.
     */
    private Integer eventId;
    private Integer serverId;
    private String openId;
    private String roleId;
    private Integer roleLevel;
    private Integer vipLevel;
    private Integer vipType;
    private Integer vipRemain;
    private Integer svipRemain;
    private String roleName;
    private Integer historyRecharge;
    /**
     * Primitive, unlike the role and VIP fields around it, so it is always present as a number and
     * defaults to 0.
     */
    private int accountType;
    private Integer screenWidth;
    private String appVersion;
    private String sdkVersion;
    private Integer screenHeight;
    private String channel;
    private String deviceId;
    private String deviceModel;
    private Integer amount;
    private Integer itemCount;
    private Integer result;
    private String osVersion;
    private Integer duration;
    private String networkType;
    private String itemId;
    private Integer stage;
    private String itemName;
    private Integer score;
    private Integer rank;
    private Integer balance;
    private String orderId;
    private Integer opType;
    private Integer status;
    private Integer errorCode;
    private String currency;
    /**
     * Free text kept as one String; this class does not parse or check it.
     */
    private String extra;
    private Integer sequence;
    private String reason;
    private Integer eventValue;
    private String userId;
    private Integer coinCount;
    private Integer diamondCount;
    private String guildName;
    private Integer guildId;
    private String productId;
    private String payOrderId;
    private Integer payType;
    /**
     * The only floating-point field, boxed so events without revenue leave it null.
     */
    private Double revenue;
    private Integer missionId;
    private String missionName;
    private String adPlatform;
    private Integer adType;
    private String adUnitId;
    private Integer adStatus;
    private Integer rewardType;
    private Integer rewardAmount;
    private String rewardName;
    /**
     * startTime and endTime are Long, while costTime, duration and roleCreateTime are Integer, so
     * a value moved from one of these into an Integer field must fit in an int.
     */
    private Long startTime;
    private Long endTime;
    private Integer costTime;
    private String sceneName;
    private String errorMessage;
    private Integer mode;
    private Integer roleCreateTime;
    /**
     * One String; any structure inside it belongs to whoever writes it and is not parsed here.
     */
    private String currencyBalanceInfo;
    private Integer missionType;
    private Integer progress;

    /**
     * The type and name of each field are part of the stored format: rows already in event_content
     * were written with them and are read back into this class, so renaming or retyping a field
     * affects old rows too.
     */
    public long getEventTime() { return eventTime; }
    public void setEventTime(long eventTime) { this.eventTime = eventTime; }
    public int getEventType() { return eventType; }
    public void setEventType(int eventType) { this.eventType = eventType; }
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public Integer getEventId() { return eventId; }
    public void setEventId(Integer eventId) { this.eventId = eventId; }
    public Integer getServerId() { return serverId; }
    public void setServerId(Integer serverId) { this.serverId = serverId; }
    /**
     * openId has a setter but no getter, so it is written into the JSON but never read back
     * through this class's accessors.
     */
    public void setOpenId(String openId) { this.openId = openId; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public Integer getRoleLevel() { return roleLevel; }
    public void setRoleLevel(Integer roleLevel) { this.roleLevel = roleLevel; }
    public Integer getVipLevel() { return vipLevel; }
    public void setVipLevel(Integer vipLevel) { this.vipLevel = vipLevel; }
    public Integer getVipType() { return vipType; }
    public void setVipType(Integer vipType) { this.vipType = vipType; }
    public Integer getVipRemain() { return vipRemain; }
    public void setVipRemain(Integer vipRemain) { this.vipRemain = vipRemain; }
    public Integer getSvipRemain() { return svipRemain; }
    public void setSvipRemain(Integer svipRemain) { this.svipRemain = svipRemain; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public Integer getHistoryRecharge() { return historyRecharge; }
    public void setHistoryRecharge(Integer historyRecharge) { this.historyRecharge = historyRecharge; }
    public int getAccountType() { return accountType; }
    public void setAccountType(int accountType) { this.accountType = accountType; }
    /**
     * Setter-only, like openId: screenWidth, appVersion, sdkVersion, screenHeight, deviceId,
     * deviceModel, result, osVersion, networkType, itemId, rank, balance, opType, sequence and
     * reason can be set for storage but have no getter here.
     */
    public void setScreenWidth(Integer screenWidth) { this.screenWidth = screenWidth; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public void setScreenHeight(Integer screenHeight) { this.screenHeight = screenHeight; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public Integer getAmount() { return amount; }
    public void setAmount(Integer amount) { this.amount = amount; }
    public Integer getItemCount() { return itemCount; }
    public void setItemCount(Integer itemCount) { this.itemCount = itemCount; }
    public void setResult(Integer result) { this.result = result; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public Integer getDuration() { return duration; }
    public void setDuration(Integer duration) { this.duration = duration; }
    public void setNetworkType(String networkType) { this.networkType = networkType; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public Integer getStage() { return stage; }
    public void setStage(Integer stage) { this.stage = stage; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public Integer getScore() { return score; }
    public void setScore(Integer score) { this.score = score; }
    public void setRank(Integer rank) { this.rank = rank; }
    public void setBalance(Integer balance) { this.balance = balance; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setOpType(Integer opType) { this.opType = opType; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
    public Integer getErrorCode() { return errorCode; }
    public void setErrorCode(Integer errorCode) { this.errorCode = errorCode; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public void setSequence(Integer sequence) { this.sequence = sequence; }
    public void setReason(String reason) { this.reason = reason; }
    /**
     * Getter-only from eventValue to guildId: with no setter, their values can only come from the
     * deserializer filling the fields from stored JSON.
     */
    public Integer getEventValue() { return eventValue; }
    public String getUserId() { return userId; }
    public Integer getCoinCount() { return coinCount; }
    public Integer getDiamondCount() { return diamondCount; }
    public String getGuildName() { return guildName; }
    public Integer getGuildId() { return guildId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    /**
     * payOrderId, payType and revenue are likewise read-only here, as are the ad, reward,
     * startTime and endTime fields further down.
     */
    public String getPayOrderId() { return payOrderId; }
    public Integer getPayType() { return payType; }
    public Double getRevenue() { return revenue; }
    public Integer getMissionId() { return missionId; }
    public void setMissionId(Integer missionId) { this.missionId = missionId; }
    public String getMissionName() { return missionName; }
    public void setMissionName(String missionName) { this.missionName = missionName; }
    public String getAdPlatform() { return adPlatform; }
    public Integer getAdType() { return adType; }
    public String getAdUnitId() { return adUnitId; }
    public Integer getAdStatus() { return adStatus; }
    public Integer getRewardType() { return rewardType; }
    public Integer getRewardAmount() { return rewardAmount; }
    public String getRewardName() { return rewardName; }
    public Long getStartTime() { return startTime; }
    public Long getEndTime() { return endTime; }
    public Integer getCostTime() { return costTime; }
    /**
     * costTime is the one timing field with a setter; startTime and endTime above have none.
     */
    public void setCostTime(Integer costTime) { this.costTime = costTime; }
    public String getSceneName() { return sceneName; }
    public void setSceneName(String sceneName) { this.sceneName = sceneName; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public Integer getMode() { return mode; }
    public void setMode(Integer mode) { this.mode = mode; }
    public Integer getRoleCreateTime() { return roleCreateTime; }
    public void setRoleCreateTime(Integer roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public String getCurrencyBalanceInfo() { return currencyBalanceInfo; }
    public void setCurrencyBalanceInfo(String currencyBalanceInfo) { this.currencyBalanceInfo = currencyBalanceInfo; }
    public Integer getMissionType() { return missionType; }
    public void setMissionType(Integer missionType) { this.missionType = missionType; }
    public Integer getProgress() { return progress; }
    public void setProgress(Integer progress) { this.progress = progress; }
}
