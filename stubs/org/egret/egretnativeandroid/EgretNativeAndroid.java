/*
 * Stand-in for the Egret native engine (org.egret.egretnativeandroid.EgretNativeAndroid): no game
 * runs here. It keeps the native interfaces the shell registers, lets a caller play the game's
 * part (callNativeInterface delivers a game request by name) and records what the shell sends to
 * the game (callExternalInterface).
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";
    public final Config config = new Config();
    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<String[]> sent = Collections.synchronizedList(new ArrayList<>());
    private GameReceiver receiver;
    private FrameLayout root;

    /** The engine's start-up settings. */
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public String preloadPath;
    }

    /** Plays the game's side: gets each message the shell sends to the game. */
    public interface GameReceiver {
        void receive(String name, String message);
    }

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /** Shell to game: recorded, logged and passed to the GameReceiver if one is set. */
    public void callExternalInterface(String name, String message) {
        sent.add(new String[]{name, message});
        Log.d(TAG, "to game " + name + ": " + message);
        GameReceiver r = receiver;
        if (r != null) r.receive(name, message);
    }

    /** Game to shell: runs the interface registered under name; false if there is none. */
    public boolean callNativeInterface(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = interfaces.get(name);
        if (nativeInterface == null) {
            Log.w(TAG, "no native interface " + name);
            return false;
        }
        nativeInterface.callback(message);
        return true;
    }

    public void setGameReceiver(GameReceiver receiver) {
        this.receiver = receiver;
    }

    /** The messages sent to the game under name, oldest first. */
    public List<String> getMessagesSentToGame(String name) {
        List<String> out = new ArrayList<>();
        synchronized (sent) {
            for (String[] m : sent) {
                if (m[0].equals(name)) out.add(m[1]);
            }
        }
        return out;
    }

    /** Loads the game from gameUrl; false when there is no http(s) or file URL to load. */
    public boolean initialize(String gameUrl) {
        if (gameUrl == null || !gameUrl.matches("(?i)(https?|file)://.+")) {
            return false;
        }
        TextView label = new TextView(context);
        label.setText("Game: " + gameUrl);
        label.setGravity(Gravity.CENTER);
        root = new FrameLayout(context);
        root.addView(label);
        Log.d(TAG, "initialize " + gameUrl);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return root;
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void exitGame() {
        interfaces.clear();
    }
}
