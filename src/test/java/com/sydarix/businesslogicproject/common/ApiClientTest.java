package com.sydarix.businesslogicproject.common;

import static com.sydarix.TestStatics.newTel;
import static com.sydarix.TestStatics.offline;
import static com.sydarix.TestStatics.smsCode;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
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
    public void loginOpensSessionAndReturnsUserInfo() throws Exception {
        String[] reply = new ApiClient().sendLoginRequest(context, "toImsi", "460001234", tel, "login");
        assertEquals("1", reply[1]);
        assertEquals(32, reply[0].length());
        assertEquals(tel, new JSONObject(reply[2]).getString("userTel"));
        // a wrong number is refused with a code the login treats as failure
        assertTrue(Integer.parseInt(new ApiClient().sendLoginRequest(context, "toImsi", "460001234", "12", "login")[1]) >= 10);
    }

    @Test
    public void randomCodeSentSecurelyIsAcceptedOnceByOrder() throws Exception {
        ApiClient api = new ApiClient();
        ApiClient.key = null;
        String[] sent = api.callSecure(context, "RandomCodeAction", "downRandomCode", "{\"usertel\":\"" + tel + "\"}");
        assertEquals("1", sent[1]);
        assertEquals(16, ApiClient.key.length());
        String order = String.format("{\"usertel\":\"%s\",\"code\":\"LL010\",\"randomcode\":\"%s\"}", tel, smsCode(context, tel, 5000));
        assertEquals("1", api.call(context, "BusinessAction", "OrderBusiness", order)[1]);
        assertEquals("12", api.call(context, "BusinessAction", "OrderBusiness", order)[1]);
    }

    @Test
    public void secureCallGetsNewKeyWhenServerDoesNotKnowIt() throws Exception {
        ApiClient api = new ApiClient();
        api.sendLoginRequest(context, "getKey", "device-a", "", "login");
        ApiClient.key = "0123456789abcdef";
        String[] reply = api.callSecure(context, "SpreadAction", "getSpreadRecords", "{\"usertel\":\"" + tel + "\"}");
        assertEquals("1", reply[1]);
        assertEquals("[]", reply[2]);
    }

    @Test
    public void unreachableServerGivesNull() throws Exception {
        assertNull(new ApiClient().call(offline(context), "CostAction", "getFees", "{\"usertel\":\"" + tel + "\"}"));
    }
}
