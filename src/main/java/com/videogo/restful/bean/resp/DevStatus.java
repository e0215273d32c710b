/*
 * Holds six integer readings of a device's state, each with a plain getter and setter and no
 * validation or range checks.
 */
package com.videogo.restful.bean.resp;

/**
 * 设备状态
 */
public class DevStatus {
    /**
     * led状态
     */
    private int ledState;

    /**
     * 马达状态
     */
    private int motorState;

    /**
     * 电量
     */
    private int batteryLevel;

    /**
     * 温度
     */
    private int temperature;

    /**
     * 湿度
     */
    private int humidity;

    /**
     * wifi信号强度
     */
    private int signalStrength;

    /**
     * All readings start at 0, so a reading that was never set cannot be told apart from a real
     * zero.
     */
    public final int getLedState() {
        return ledState;
    }

    public final void setLedState(int ledState) {
        this.ledState = ledState;
    }

    public final int getMotorState() {
        return motorState;
    }

    public final void setMotorState(int motorState) {
        this.motorState = motorState;
    }

    public final int getBatteryLevel() {
        return batteryLevel;
    }

    public final void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public final int getTemperature() {
        return temperature;
    }

    public final void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public final int getHumidity() {
        return humidity;
    }

    public final void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public final int getSignalStrength() {
        return signalStrength;
    }

    public final void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
}
