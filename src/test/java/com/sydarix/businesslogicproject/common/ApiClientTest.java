/*
 * Runs ApiClient against the stub server started in setUp, with a fresh test number. A secure call
 * must still succeed after the stored key is replaced, and a call through an offline context must
 * return null.
 */
package com.sydarix.businesslogicproject.common;

import static com.sydarix.TestStatics.newTel;
import static com.sydarix.TestStatics.offline;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private Context context;
    private String tel;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        startServer(context);
        tel = newTel("139");
    }

    @Test
    public void secureCallGetsNewKeyWhenServerDoesNotKnowIt() throws Exception {
        ApiClient api = new ApiClient();
        api.sendLoginRequest(context, "getKey", "device-a", "", "login");
        // key is a static field, so this value outlives the test object that sets it.
        ApiClient.key = "0123456789abcdef";
        String[] reply = api.callSecure(context, "SpreadAction", "getSpreadRecords", "{\"usertel\":\"" + tel + "\"}");
        // The second element must read 1 and the third must be an empty JSON array, since the new
        // number has no records.
        assertEquals("1", reply[1]);
        assertEquals("[]", reply[2]);
    }

    @Test
    public void unreachableServerGivesNull() throws Exception {
        assertNull(new ApiClient().call(offline(context), "CostAction", "getFees", "{\"usertel\":\"" + tel + "\"}"));
    }
}
