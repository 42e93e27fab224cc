// Stand-in for Unity's engine player view: logs each message to the game under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public void resume() {
    }

    public void pause() {
    }

    public static void UnitySendMessage(String gameObject, String method, String param) {
        Log.i("Unity", gameObject + "." + method + "(" + param + ")");
    }
}
