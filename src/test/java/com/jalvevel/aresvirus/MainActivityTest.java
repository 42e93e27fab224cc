/*
 * Drives MainActivity under Robolectric against the Huawei and Unity stubs. Each test sets the
 * stubs' static fields, starts the activity, calls the methods the game's scripts call, and checks
 * what reached the stubs. Messages to the game are read back from the log that the Unity stub
 * writes. Answers that a stub posts to the main looper arrive only after idle().
 */
package com.jalvevel.aresvirus;

import static com.jalvevel.aresvirus.UnityHostExample.ORDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The three permissions whose grant state decides whether the permission dialog appears and
     * what it asks for.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE, WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE,
            PHONE = Manifest.permission.READ_PHONE_STATE;

    /**
     * setup() takes the activity through create, start and resume, so the float window is already
     * shown when this returns.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the tasks waiting on the main looper, such as the certification answer that the stub's
     * getCertificationInfo posts; without it that answer never reaches the activity.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Unity stub logs each message as object.method(param); removing the "CSendMessageHelper."
     * prefix leaves method(param), e.g. "OnSDKLoginCallback(p1)".
     */
    private static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg.replace("CSendMessageHelper.", ""));
        }
        return messages;
    }

    @Test
    public void startHostsPlayerAndFloatWindow() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(controller.get().mUnityPlayer, shadowOf(controller.get()).getContentView());
        assertTrue(HMSAgent.Game.floatWindowShown);
        controller.pause();
        assertFalse(HMSAgent.Game.floatWindowShown);
    }

    @Test
    public void permissionDialogRequestsOnlyMissingOnes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        MainActivity game = start();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("权限声明", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(new String[] {READ, WRITE}, shadowOf(game).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void noPermissionDialogWhenAllGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE, PHONE);
        start();
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void configAnswers() {
        MainActivity game = start();
        assertEquals("3.10", game.GetVersionName());
        assertEquals(103, game.GetChannel());
    }

    @Test
    public void loginSendsPlayerAndSetsAgeLimits() throws Exception {
        HMSAgent.Game.player = new GameUserData("p1", "Ann", 7, "sig", "123", 1);
        MainActivity game = start();
        game.RequestLogin(false);
        assertEquals(0, sent().size());
        idle();
        assertEquals("Ann", game.GetAccountName());
        JSONObject data = new JSONObject(game.GetSDKCheckLoginData());
        assertEquals("p1 7 sig 123 external.hms.gs.checkPlayerSign", data.getString("playerId") + " " + data.getString("playerLevel")
                + " " + data.getString("playerSSign") + " " + data.getString("ts") + " " + data.getString("method"));
        assertFalse(game.IsAdult());
        assertEquals(5400, game.GetLimitPlayTimeSecond());
        HMSAgent.Game.certification = new PlayerCertificationInfo(1);
        game.RequestLogin(false);
        idle();
        assertTrue(game.IsAdult());
        assertEquals(999999, game.GetLimitPlayTimeSecond());
        HMSAgent.Game.loginHandler.onChange();
        assertEquals(Arrays.asList("OnSDKLoginCallback(p1)", "OnSDKLoginCallback(p1)", "OnSDKLogoutCallback()"), sent());
    }

    @Test
    public void loginFailureSendsLogoutAndUnauthenticatedNothing() {
        MainActivity game = start();
        game.RequestLogin(false);
        HMSAgent.Game.player = new GameUserData("p2", "Bo", 1, "sig", "123", 0);
        game.RequestLogin(false);
        idle();
        assertEquals(Arrays.asList("OnSDKLogoutCallback()"), sent());
    }

    @Test
    public void payHandsOrderOnAndReportsResult() {
        MainActivity game = start();
        game.RequestPay(ORDER, 0);
        PayReq r = HMSAgent.Pay.lastRequest;
        assertEquals("Gems 60 gems m1 a1 6.00 r1 CN CNY 2 Ares X6 u s1 7", r.productName + " " + r.productDesc + " " + r.merchantId
                + " " + r.applicationID + " " + r.amount + " " + r.requestId + " " + r.country + " " + r.currency
                + " " + r.urlVer + " " + r.merchantName + " " + r.serviceCatalog + " " + r.url + " " + r.sign + " " + r.sdkChannel);
        HMSAgent.Pay.answerCode = 0;
        game.RequestPay(ORDER, 0);
        HMSAgent.Pay.answerCode = 30002;
        game.RequestPay(ORDER, 0);
        assertEquals(Arrays.asList("OnSDKPayCallback(支付失败)", "OnSDKPayCallback(1)", "OnSDKPayCallback(1)"), sent());
    }

    @Test
    public void payOfIncompleteOrderFails() {
        HMSAgent.Pay.answerCode = 0;
        start().RequestPay("{productName:Gems}", 0);
        assertNull(HMSAgent.Pay.lastRequest);
        assertEquals(Arrays.asList("OnSDKPayCallback(支付失败)"), sent());
    }

    @Test
    public void exitAndToast() {
        MainActivity game = start();
        game.RequestExit();
        assertEquals(Arrays.asList("OnRequestExitGameByGame()"), sent());
        game.ShowToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }
}
