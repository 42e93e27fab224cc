/*
 * Runs the same calls as the game's scripts, one after another, and prints the values the activity
 * reports. Its messages to Unity appear on the console instead of being checked.
 */
package com.jalvevel.aresvirus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, then calls it as the game's scripts do. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Uses the lenient syntax of org.json, with unquoted names and values, quoting only values
     * that contain a space or a dot. MainActivityTest reuses it for its pay checks.
     */
    static final String ORDER = "{productName:Gems,productDesc:'60 gems',merchantId:m1,applicationID:a1,amount:'6.00',"
            + "requestId:r1,country:CN,currency:CNY,sdkChannel:7,urlver:2,merchantName:Ares,serviceCatalog:X6,url:u,sign:s1}";

    @Test
    public void run() {
        // Sends Robolectric's log, where the Unity stub writes each message, to the console.
        ShadowLog.stream = System.out;
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("version " + game.GetVersionName() + ", channel " + game.GetChannel()
                + ", server " + game.GetServerIP_Enter() + ", adult " + game.IsAdult());
        game.RequestLogin(false);
        game.RequestPay(ORDER, 0);
        game.RequestExit();
    }
}
