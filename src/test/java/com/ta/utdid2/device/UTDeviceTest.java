/*
 * Checks under Robolectric that UTDevice.getUtdid returns a 24-character id that is not the string
 * of 24 f's, and that it returns the same id after DeviceInfo.cachedDevice is cleared.
 */
package com.ta.utdid2.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UTDeviceTest {

    @Test
    public void getUtdidGivesOneIdAcrossCalls() {
        Context context = RuntimeEnvironment.getApplication();
        String id = UTDevice.getUtdid(context);
        assertNotEquals("ffffffffffffffffffffffff", id);
        assertEquals(24, id.length());
        DeviceInfo.cachedDevice = null; // the record is built again from the stored id
        assertEquals(id, UTDevice.getUtdid(context));
    }
}
