/*
 * Describes a game role: its id, name, level, VIP state, recharge history, currency balance text
 * and server, with each field mapped by Gson to a snake_case JSON key. Every setter returns the
 * same object, so a caller can fill a role in one chain and then pass it on. The numeric fields
 * are plain int, so an unset value reads as 0 rather than null.
 */
package com.evlato.sdk.f.account;

import com.google.gson.annotations.SerializedName;

public class RoleInfo {

    /**
     * 角色ID
     */
    @SerializedName("role_id")
    private String roleId;

    /**
     * 角色名称
     */
    @SerializedName("role_name")
    private String roleName;

    /**
     * 角色创建时间
     */
    @SerializedName("role_create_time")
    private int roleCreateTime;

    /**
     * 角色等级
     */
    @SerializedName("role_level")
    private int roleLevel;

    /**
     * 角色VIP剩余
     */
    @SerializedName("vip_remain")
    private int vipRemain;

    /**
     * 角色SVIP剩余
     */
    @SerializedName("svip_remain")
    private int svipRemain;

    /**
     * 角色历史充值
     */
    @SerializedName("history_recharge")
    private int historyRecharge;

    /**
     * 角色VIP等级
     */
    @SerializedName("vip_level")
    private int vipLevel;

    /**
     * 角色货币余额信息
     */
    @SerializedName("currency_balance_info")
    private String currencyBalanceInfo;

    /**
     * VIP类型
     */
    @SerializedName("vip_type")
    private int vipType;

    /**
     * 服务器ID
     */
    @SerializedName("server_id")
    private int serverId = 0;

    public String getRoleId() {
        return roleId;
    }

    /**
     * Returning this allows chaining; for example, new
     * RoleInfo().setRoleId("r1").setRoleLevel(10).setServerId(3) fills three fields in one
     * expression.
     */
    public RoleInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RoleInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    /**
     * roleCreateTime is a plain int, stored exactly as given with no conversion.
     */
    public RoleInfo setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public RoleInfo setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public int getVipRemain() {
        return vipRemain;
    }

    public RoleInfo setVipRemain(int vipRemain) {
        this.vipRemain = vipRemain;
        return this;
    }

    public int getSvipRemain() {
        return svipRemain;
    }

    public RoleInfo setSvipRemain(int svipRemain) {
        this.svipRemain = svipRemain;
        return this;
    }

    public int getHistoryRecharge() {
        return historyRecharge;
    }

    /**
     * historyRecharge is an int, so a total above Integer.MAX_VALUE cannot be held.
     */
    public RoleInfo setHistoryRecharge(int historyRecharge) {
        this.historyRecharge = historyRecharge;
        return this;
    }

    public int getServerId() {
        return serverId;
    }

    /**
     * serverId starts at 0, so a role built without calling setServerId reports server 0.
     */
    public RoleInfo setServerId(int serverId) {
        this.serverId = serverId;
        return this;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public RoleInfo setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public String getCurrencyBalanceInfo() {
        return currencyBalanceInfo;
    }

    /**
     * The balance info is one opaque String, kept as passed in; its inner format is not parsed or
     * checked here.
     */
    public RoleInfo setCurrencyBalanceInfo(String currencyBalanceInfo) {
        this.currencyBalanceInfo = currencyBalanceInfo;
        return this;
    }

    public int getVipType() {
        return vipType;
    }

    public RoleInfo setVipType(int vipType) {
        this.vipType = vipType;
        return this;
    }
}
