/*
 * Returns a device identifier string, taken from DeviceInfo or from UtdidStore's update value, and
 * falls back to a fixed constant when none is available.
 */
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        Device device = DeviceInfo.getDevice(context);
        String utdid;
        if ((device == null) || (StringUtils.isEmpty(device.getUtdid())))
            utdid = "ffffffffffffffffffffffff";
        else
            utdid = device.getUtdid();
        return utdid;
    }

    public static String getUtdidForUpdate(Context context) {
        String utdid = UtdidStore.instance(context).getValueForUpdate();
        if ((utdid == null) || (StringUtils.isEmpty(utdid)))
            utdid = "ffffffffffffffffffffffff";
        return utdid;
    }
}
