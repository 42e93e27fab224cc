// Stand-in for Huawei Mobile Services' signed-in player data.
package com.huawei.hms.support.api.entity.game;

/**
 * Immutable holder: the constructor sets six player fields once, and each getter returns one of
 * them unchanged.
 */
public class GameUserData {
    private final String playerId, displayName, gameAuthSign, ts;
    private final int playerLevel, isAuth;

    public GameUserData(String playerId, String displayName, int playerLevel, String gameAuthSign, String ts, int isAuth) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.playerLevel = playerLevel;
        this.gameAuthSign = gameAuthSign;
        this.ts = ts;
        this.isAuth = isAuth;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getPlayerLevel() {
        return playerLevel;
    }

    public String getGameAuthSign() {
        return gameAuthSign;
    }

    public String getTs() {
        return ts;
    }

    public int getIsAuth() {
        return isAuth;
    }
}
