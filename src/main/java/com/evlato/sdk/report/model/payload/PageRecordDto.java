/*
 * Holds one page-usage record as a bean of optional fields that is turned into JSON for the page
 * table and rebuilt from it, with nothing beyond plain accessors. Most fields are boxed and stay
 * null when unset, while eventTime alone is a primitive long and reads as 0.
 */
package com.evlato.sdk.report.model.payload;

/**
 * The JSON kept in pages.page_content: written by TrackDatabase.toPageJson, read back by
 * AnalyticsDispatcher.fillPage.
 */
public class PageRecordDto {

    private Integer pageType;
    private Long startTime;
    private Integer serverId;
    private String pageName;
    private String roleId;
    private Integer roleLevel;
    private Integer vipLevel;
    private Integer vipType;
    private Integer vipRemain;
    private Integer svipRemain;
    private String roleName;
    private Integer historyRecharge;
    /**
     * Primitive, so JSON without an event time reads back as 0, not null.
     */
    private long eventTime;
    private Integer duration;
    private Integer eventValue;
    private String userId;
    private Integer coinCount;
    private Integer diamondCount;
    private String guildName;
    private Integer guildId;

    /**
     * pageType, startTime, serverId and pageName have only setters: they are written into the JSON
     * but not read back through this class.
     */
    public void setPageType(Integer pageType) { this.pageType = pageType; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }
    public void setServerId(Integer serverId) { this.serverId = serverId; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public Integer getRoleLevel() { return roleLevel; }
    public void setRoleLevel(Integer roleLevel) { this.roleLevel = roleLevel; }
    public Integer getVipLevel() { return vipLevel; }
    public void setVipLevel(Integer vipLevel) { this.vipLevel = vipLevel; }
    /**
     * vipType, vipRemain, svipRemain and historyRecharge are setter-only as well, unlike roleId,
     * roleLevel, vipLevel and roleName.
     */
    public void setVipType(Integer vipType) { this.vipType = vipType; }
    public void setVipRemain(Integer vipRemain) { this.vipRemain = vipRemain; }
    public void setSvipRemain(Integer svipRemain) { this.svipRemain = svipRemain; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setHistoryRecharge(Integer historyRecharge) { this.historyRecharge = historyRecharge; }
    /**
     * eventTime through guildId have only getters, so their values come only from the deserializer
     * filling the fields from stored JSON.
     */
    public long getEventTime() { return eventTime; }
    public Integer getDuration() { return duration; }
    public Integer getEventValue() { return eventValue; }
    public String getUserId() { return userId; }
    public Integer getCoinCount() { return coinCount; }
    public Integer getDiamondCount() { return diamondCount; }
    public String getGuildName() { return guildName; }
    public Integer getGuildId() { return guildId; }
}
