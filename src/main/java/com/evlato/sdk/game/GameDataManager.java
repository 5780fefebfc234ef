package com.evlato.sdk.game;

import com.evlato.sdk.f.account.RoleInfo;

/**
 * Holds the current game role. Every report payload reads its role fields from here when it is
 * built, so the role is never null: an empty RoleInfo stands for "no role yet". It is also the
 * session manager that forgets the role on logout.
 */
public class GameDataManager {

    private static final GameDataManager instance = new GameDataManager();

    private volatile RoleInfo roleInfo = new RoleInfo();

    private GameDataManager() {
    }

    public static GameDataManager getInstance() {
        return instance;
    }

    public static GameDataManager getSessionManager() {
        return instance;
    }

    public RoleInfo getRoleData() {
        return roleInfo;
    }

    public RoleInfo getGameData() {
        return roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void saveRole(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    /** Forgets the role, so reports after a logout carry none of the previous account's. */
    public void reset() {
        roleInfo = new RoleInfo();
    }
}
