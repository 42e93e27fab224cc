// Stand-in for Huawei Mobile Services agent's GetCertificationInfoHandler.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.PlayerCertificationInfo;

public interface GetCertificationInfoHandler {
    void onResult(int rst, PlayerCertificationInfo result);
}
