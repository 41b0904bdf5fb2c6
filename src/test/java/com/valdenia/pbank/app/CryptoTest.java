package com.valdenia.pbank.app;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Base64;
import android.view.WindowManager;

import com.valdenia.pbank.app.start.PhoneSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    private static final String KEY = "0123456789abcdef";
    private PhoneSession s;

    @After
    public void close() throws Exception {
        if (s != null) s.close();
    }

    private String call(String name, String payload) throws Exception {
        return s.call(name, payload);
    }

    private static String answer(boolean ok, String value) {
        return "window.NativeBridge.onResponse(\"1\"," + ok + "," + value + ")";
    }

    @Test
    public void initKey() throws Exception {
        s = new PhoneSession(new JSONObject(), true);
        String pem = new String(s.activity.getAssets().open("keys/app_public.pem").readAllBytes()).replaceAll("-----[A-Z ]+-----|\\s", "");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(pem, 0))));
        String sealed = Base64.encodeToString(rsa.doFinal(KEY.getBytes()), Base64.NO_WRAP);
        assertEquals(answer(true, "true"), call("initKey", "[\"" + sealed + "\"]"));
        assertEquals(KEY, s.activity.getWebViewRequestHandler().aesKey);
        // Text that the private key does not open: false, and the key stays.
        assertEquals(answer(true, "false"), call("initKey", "[\"bm90IGEga2V5\"]"));
        assertEquals(KEY, s.activity.getWebViewRequestHandler().aesKey);
    }

    @Test
    public void encryptDecrypt() throws Exception {
        s = new PhoneSession(new JSONObject(), true);
        String out = call("encrypt", "[\"hello\",\"" + KEY + "\"]");
        assertTrue(out, out.matches("window\\.NativeBridge\\.onResponse\\(\"1\",true,\"[A-Za-z0-9+/=]+\"\\)"));
        String sealed = out.substring(out.indexOf("true,\"") + 6, out.length() - 2);
        assertEquals(answer(true, "\"hello\""), call("decrypt", "[\"" + sealed + "\",\"" + KEY + "\"]"));
        // A wrong key, a key of a bad size: the error path with the exception's message.
        String error = "window\\.NativeBridge\\.onResponse\\(\"1\",false,\".+\"\\)";
        assertTrue(call("decrypt", "[\"" + sealed + "\",\"fedcba9876543210\"]").matches(error));
        assertTrue(call("encrypt", "[\"hello\",\"short\"]").matches(error));
    }

    @Test
    public void secureStorage() throws Exception {
        s = new PhoneSession(new JSONObject(), true);
        assertEquals(answer(true, "null"), call("setSecureStorage", "[\"p.k\",\"kept\",false]"));
        assertEquals(answer(true, "null"), call("setSecureStorage", "[\"k\",\"short-lived\",true]"));
        assertEquals(answer(true, "\"kept\""), call("getSecureStorage", "[\"k\",\"p.\",false]"));
        assertEquals(answer(true, "\"kept\""), call("getSecureStorage", "[\"p.k\",null,false]"));
        assertEquals(answer(true, "\"short-lived\""), call("getSecureStorage", "[\"k\",null,true]"));
        assertEquals(answer(true, "null"), call("getSecureStorage", "[\"k\",null,false]"));
        String stored = s.activity.getSharedPreferences("secure_storage", Context.MODE_PRIVATE).getString("p.k", "");
        assertFalse(stored, stored.isEmpty() || stored.contains("kept"));
        // The next start empties the autoClear store only.
        s.close();
        s = new PhoneSession(new JSONObject(), true);
        assertEquals(answer(true, "null"), call("getSecureStorage", "[\"k\",null,true]"));
        assertEquals(answer(true, "\"kept\""), call("getSecureStorage", "[\"k\",\"p.\",false]"));
    }

    @Test
    public void deviceChecks() throws Exception {
        s = new PhoneSession(new JSONObject(), true);
        assertEquals(answer(true, "false"), call("isRooted", "[]"));
        assertEquals(answer(true, "false"), call("isAppSignatureValid", "[]"));
        assertTrue(call("getAppBuildHash", "[]").matches("window\\.NativeBridge\\.onResponse\\(\"1\",true,\"[0-9a-f]{64}\"\\)"));
        assertEquals(answer(true, "\"unknown\""), call("getDeviceSerial", "[]"));
        int secure = WindowManager.LayoutParams.FLAG_SECURE;
        assertEquals("", call("disableScreenshot", "[]"));
        assertEquals(secure, s.activity.getWindow().getAttributes().flags & secure);
        call("enableScreenshot", "[]");
        assertEquals(0, s.activity.getWindow().getAttributes().flags & secure);
    }
}
