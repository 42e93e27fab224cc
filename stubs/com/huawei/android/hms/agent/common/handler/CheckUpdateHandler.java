// Stand-in for Huawei Mobile Services agent's CheckUpdateHandler.
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rst);
}
