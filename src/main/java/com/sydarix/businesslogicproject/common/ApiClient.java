package com.sydarix.businesslogicproject.common;

import android.content.Context;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.net.exception.ServiceException;
import com.sydarix.util.AppUtils;
import com.sydarix.util.CryptoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the app's server (R.string.api_url). Each call posts the JSON params to
 * <api_url><action>/<method> with the session, and hands back {token, code, payload}: code "1" is
 * success, the payload is JSON text on success and a message otherwise. null means the server
 * cannot be reached.
 */
public class ApiClient {
    /** Logged-in phone number. */
    public static String userTel;
    /** Session of the last login, sent with every call. */
    public static String sessionKey;
    /** Key the server gave this device for encrypted calls (16 characters). */
    public static String key;
    /** The device the key was given to. */
    private static String keyDevice;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int TIMEOUT = 15000;
    /** Reply code of an encrypted call whose key the server does not know. */
    private static final String KEY_REFUSED = "15";

    public ApiClient() {
    }

    public String[] call(Context context, String action, String method, String json)
            throws SocketTimeoutException, SocketException, ServiceException {
        return post(context, action + "/" + method, json, null, true);
    }

    public String[] sendRequest(Context context, String action, String method, String json)
            throws SocketTimeoutException, SocketException, ServiceException {
        return call(context, action, method, json);
    }

    /** A call that needs no session (version check, feedback). */
    public String[] sendDirectRequest(Context context, String action, String method, String json)
            throws SocketTimeoutException, SocketException, ServiceException {
        return post(context, action + "/" + method, json, null, false);
    }

    /** A call whose body is encrypted with {@link #key}, fetched first when there is none. */
    public String[] callSecure(Context context, String action, String method, String json)
            throws SocketTimeoutException, SocketException, ServiceException {
        String[] reply = secure(context, action + "/" + method, json);
        if (reply != null && KEY_REFUSED.equals(reply[1])) {
            // the server no longer knows the key: get a new one once
            key = null;
            reply = secure(context, action + "/" + method, json);
        }
        return reply;
    }

    /**
     * The login family: op "toImsi" logs the account in from the device's IMSI (token = session),
     * op "getKey" fetches the key of the device (token = key, kept in {@link #key}).
     */
    public String[] sendLoginRequest(Context context, String op, String deviceId, String account, String action)
            throws SocketTimeoutException, SocketException {
        String body = "{\"deviceid\":" + JSONObject.quote(deviceId) + ",\"account\":" + JSONObject.quote(account) + "}";
        try {
            String[] reply = post(context, action + "/" + op, body, null, false);
            if (reply != null && "getKey".equals(op) && "1".equals(reply[1])) {
                key = reply[0];
                keyDevice = deviceId;
            }
            return reply;
        } catch (ServiceException e) {
            return null;
        }
    }

    private String[] secure(Context context, String path, String json)
            throws SocketTimeoutException, SocketException, ServiceException {
        if (key == null) {
            String[] reply = sendLoginRequest(context, "getKey", AppUtils.getImei(context), "", "login");
            if (key == null)
                return reply;
        }
        return post(context, path, CryptoUtil.encrypt(key, json.getBytes(UTF8)), keyDevice, true);
    }

    private String[] post(Context context, String path, String body, String device, boolean withSession)
            throws SocketTimeoutException, SocketException, ServiceException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(context.getString(R.string.api_url) + path).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (withSession && sessionKey != null)
                conn.setRequestProperty("session", sessionKey);
            if (device != null) {
                conn.setRequestProperty("secure", "1");
                conn.setRequestProperty("imei", device);
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(UTF8));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new ServiceException("HTTP " + conn.getResponseCode());
            JSONObject reply = new JSONObject(read(conn.getInputStream()));
            return new String[] { reply.optString("key"), reply.getString("code"), reply.optString("data") };
        } catch (ConnectException e) {
            return null;
        } catch (NoRouteToHostException e) {
            return null;
        } catch (UnknownHostException e) {
            return null;
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (SocketException e) {
            throw e;
        } catch (IOException e) {
            throw new ServiceException(e.toString());
        } catch (JSONException e) {
            throw new ServiceException(e.toString());
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
        in.close();
        return new String(out.toByteArray(), UTF8);
    }
}
