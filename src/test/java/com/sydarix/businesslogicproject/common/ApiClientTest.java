package com.sydarix.businesslogicproject.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.net.Uri;

import com.sydarix.businesslogicproject.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private Context context;
    private String tel;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StubServer.start(Uri.parse(context.getString(R.string.api_url)).getPort());
        tel = "139" + (10000000 + new Random().nextInt(90000000));
    }

    private String sms() throws Exception {
        InputStream in = new URL(context.getString(R.string.api_url) + "sms/" + tel).openStream();
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return text;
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
        Matcher m = Pattern.compile("(\\d{6})").matcher(sms());
        assertTrue(m.find());
        String order = "{\"usertel\":\"" + tel + "\",\"code\":\"LL010\",\"randomcode\":\"%s\"}";
        assertEquals("12", api.call(context, "BusinessAction", "OrderBusiness", String.format(order, "000000"))[1]);
        assertEquals("1", api.call(context, "BusinessAction", "OrderBusiness", String.format(order, m.group(1)))[1]);
        assertEquals("12", api.call(context, "BusinessAction", "OrderBusiness", String.format(order, m.group(1)))[1]);
        String balance = api.call(context, "PackageBalanceActionNew2", "getPackageBalance", "{\"usertel\":\"" + tel + "\"}")[2];
        assertTrue(balance.contains("\"id\":\"LL010\""));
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
        final Resources res = context.getResources();
        Context offline = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.api_url ? "http://localhost:1/" : super.getString(id);
                    }
                };
            }
        };
        assertNull(new ApiClient().call(offline, "CostAction", "getFees", "{\"usertel\":\"" + tel + "\"}"));
    }
}
