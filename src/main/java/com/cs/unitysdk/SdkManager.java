package com.cs.unitysdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

/**
 * The activity the Unity game runs in. A channel's manager extends it, sets activity and reports
 * each SDK callback to the game through CallUnity.
 */
public class SdkManager extends UnityPlayerActivity {
    // The game object in the Unity scene that receives SDK callbacks, and its method.
    public static final String UNITY_GAME_OBJECT = "SdkManager";
    public static final String UNITY_METHOD = "OnSdkCallback";

    protected Activity activity;

    /**
     * Sends one callback to the game as a JSON string.
     */
    protected void CallUnity(JSONObject json) {
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_METHOD, json.toString());
    }
}
