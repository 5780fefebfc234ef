/*
 * Holds the device brand, screen size and notch measurements as public fields, which Gson writes
 * under the keys named in each annotation. The setters and the notch getters only assign or return
 * their field.
 */
package com.evlato.sdk.f.device;

import com.google.gson.annotations.SerializedName;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * 设备品牌名
     */
    @SerializedName("brand")
    public String brand;

    /**
     * 设备屏幕宽度
     */
    @SerializedName("screenWidth")
    public int screenWidth;

    /**
     * 设备屏幕高度
     */
    @SerializedName("screenHeigh")
    public int screenHeight;

    /**
     * 是否刘海屏
     */
    @SerializedName("isNotchScreen")
    public boolean notchScreen;

    /**
     * 刘海宽度
     */
    @SerializedName("notchWidth")
    public int notchWidth;

    /**
     * 刘海高度
     */
    @SerializedName("notchHeigh")
    public int notchHeight;

    /**
     * 设置品牌名
     *
     * @param brand 品牌名
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * 设置屏幕宽度
     *
     * @param screenWidth 屏幕宽度
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * 设置屏幕高度
     *
     * @param screenHeight 屏幕高度
     */
    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * 设置是否是刘海屏
     *
     * @param notchScreen 是否是刘海屏
     */
    public void setNotchScreen(boolean notchScreen) {
        // notchScreen is written under the JSON key isNotchScreen, and screenHeight and
        // notchHeight under screenHeigh and notchHeigh; the annotations keep these keys fixed even
        // if the Java names change.
        this.notchScreen = notchScreen;
    }

    public int getNotchWidth() {
        return notchWidth;
    }

    public void setNotchWidth(int notchWidth) {
        this.notchWidth = notchWidth;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }
}
