/*
 * Reads and writes traffic settings in the "user_setting" preference file.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.util.PropertyStore;

public final class SharedPrefTrafficSettings extends TrafficSettings {
    protected SharedPrefTrafficSettings(Context context) {
        super(context);
    }

    @Override
    public final boolean isAutoOffNet() {
        // Defaults to false when the key has never been written.
        return PropertyStore.getBoolean(this.context, "user_setting", "autoOffNet", false);
    }

    @Override
    public final void setAutoOffNet(boolean autoOffNet) {
        PropertyStore.putBoolean(this.context, "user_setting", "autoOffNet", autoOffNet);
    }

    @Override
    public final TrafficSettings.FlowType getFlowType() {
        // the flow type is stored as the enum ordinal
        int storedType = PropertyStore.getInt(this.context, "user_setting", "flowType", 0);
        // Maps the stored ordinal back to its constant. For example, 1 gives
        // REMAIN_TRAFFIC_PERSENT, while an unknown value such as 7 falls back to REMAIN_TRAFFIC.
        TrafficSettings.FlowType[] flowTypes = FlowType.values();
        for (int j = 0; j < flowTypes.length; j++) {
            if (storedType == flowTypes[j].ordinal())
                return flowTypes[j];
        }
        return FlowType.REMAIN_TRAFFIC;
    }

    @Override
    public final int getFlowValue() {
        // Defaults to 5 when unset.
        return PropertyStore.getInt(this.context, "user_setting", "flowValue", 5);
    }
}
