/*
 * A request-parameter map that starts with the device uuid already in it and prints itself as
 * JSON.
 */
package com.hr.guess.rest;

import com.google.gson.Gson;
import com.hr.guess.App;
import com.ta.utdid2.device.UTDevice;

import java.util.HashMap;

public class PostData extends HashMap {

    public PostData() {
        put("uuid", UTDevice.getUtdid(App.getAppContext()));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
