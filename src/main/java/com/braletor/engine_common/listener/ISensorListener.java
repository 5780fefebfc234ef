package com.braletor.engine_common.listener;

/**
 * Sensor readings of the user center, each as an "x,y,z" text.
 */
public interface ISensorListener {
    void onGravity(String value);

    void onGyroscope(String value);
}
