// Stand-in for Huawei Mobile Services' agent (sign-in, billing, store update, float window); no service is reached.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.pay.PayResultInfo;

public class HMSAgent {
    public static final int FAILED = -1;
    private static boolean initialized;

    // starts afresh: nobody signed in, unpaid
    public static void init(Application application) {
        initialized = true;
        Game.floatWindowShown = false;
        Game.player = null;
        Game.certification = null;
        Game.loginHandler = null;
        Pay.answerCode = FAILED;
        Pay.lastRequest = null;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(initialized ? 0 : FAILED);
    }

    // 0: no update
    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(0);
    }

    public static class Game {
        public static boolean floatWindowShown;
        // player, certification and answerCode are set only by a test's own call
        public static GameUserData player;
        public static PlayerCertificationInfo certification;
        public static LoginHandler loginHandler;

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }

        public static void login(LoginHandler handler, int forceLogin) {
            loginHandler = handler;
            // Answers at once on the caller's thread, whereas the real agent reports the sign-in
            // result later through the handler.
            handler.onResult(player == null ? FAILED : 0, player);
        }

        // answers later on the main thread, as the service does
        public static void getCertificationInfo(GetCertificationInfoHandler handler) {
            new Handler(Looper.getMainLooper()).post(() -> handler.onResult(certification == null ? FAILED : 0, certification));
        }
    }

    public static class Pay {
        public static int answerCode = FAILED;
        public static PayReq lastRequest;

        public static void pay(PayReq request, PayHandler handler) {
            lastRequest = request;
            // Answers at once with the preset answerCode and shows no payment screen; the real
            // agent answers only after the user finishes the payment flow.
            handler.onResult(answerCode, answerCode == 0 ? new PayResultInfo() : null);
        }
    }
}
