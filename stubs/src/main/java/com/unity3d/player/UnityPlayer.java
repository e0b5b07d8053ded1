// Stand-in for Unity's UnityPlayer, which no registry serves. UnitySendMessage prints each message
// the game would receive and keeps it, so that a run can read what the game got.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity " + gameObject + "." + method + ": " + message);
        messages.add(message);
    }
}
