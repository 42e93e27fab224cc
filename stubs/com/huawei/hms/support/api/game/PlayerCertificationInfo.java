// Stand-in for Huawei Mobile Services' player certification (1: adult).
package com.huawei.hms.support.api.game;

public class PlayerCertificationInfo {
    private final int adult;

    public PlayerCertificationInfo(int adult) {
        this.adult = adult;
    }

    public int hasAdault() {
        return adult;
    }
}
