// Stand-in for the Unity engine's player, which this build does not ship: a plain view in place
// of the game, and UnitySendMessage prints each message and keeps it for whoever reads them.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game's view: a dark grey area where Unity would draw.
 */
public class UnityPlayer extends FrameLayout {

    private static final String TAG = "UnityPlayer";

    /**
     * Every message sent to the game, oldest first.
     */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void quit() {
        Log.d(TAG, "quit");
    }

    /**
     * Prints the call on one line and keeps the message.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity invokes method on gameObject; this stub only prints and keeps it.
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
        messages.add(message);
    }
}
