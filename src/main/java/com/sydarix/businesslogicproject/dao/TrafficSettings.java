/*
 * Abstract traffic settings: the flow type, the flow value and the auto-off-net switch.
 * getInstance lazily creates one shared SharedPrefTrafficSettings backed by preferences.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

public abstract class TrafficSettings {
    private static TrafficSettings instance;
    protected Context context;

    protected TrafficSettings(Context context) {
        this.context = context;
    }

    public static TrafficSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefTrafficSettings(context);
        }
        return instance;
    }

    public abstract FlowType getFlowType();

    public abstract int getFlowValue();

    public abstract boolean isAutoOffNet();

    public abstract void setAutoOffNet(boolean autoOffNet);

    /**
     * SharedPrefTrafficSettings stores these constants as ordinals, so reordering them changes the
     * meaning of saved values.
     */
    public static enum FlowType {
        REMAIN_TRAFFIC, REMAIN_TRAFFIC_PERSENT;
    }
}
