/*
 * Initializes HMSAgent in the Application's onCreate, which runs before any activity is created.
 */
package com.jalvevel.aresvirus;

import android.app.Application;

import com.huawei.android.hms.agent.HMSAgent;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HMSAgent.init(this);
    }
}
