package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player. The real one hands a message to a script of the running
 * game; this one writes it to the log (tag "Unity") and to standard output as obj.method(msg).
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        String line = gameObject + "." + methodName + "(" + message + ")";
        Log.i("Unity", line);
        System.out.println(line);
    }
}
