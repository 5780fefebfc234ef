package com.quanorix;

/**
 * Stand-in for the local user-center SDK's sensor callback; each reading comes as "x,y,z".
 */
public interface SensorListener {
    void onGravity(String msg);

    void onGyroscope(String msg);
}
