package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        a_2 device = b_2.b(context);
        String utdid;
        if ((device == null) || (a.h.a.a.a.e_2.a(device.f())))
            utdid = "ffffffffffffffffffffffff";
        else
            utdid = device.f();
        return utdid;
    }

    public static String getUtdidForUpdate(Context context) {
        String utdid = c_2.a(context).h();
        if ((utdid == null) || (a.h.a.a.a.e_2.a(utdid)))
            utdid = "ffffffffffffffffffffffff";
        return utdid;
    }
}
