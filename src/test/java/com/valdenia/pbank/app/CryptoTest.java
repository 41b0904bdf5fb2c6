/*
 * Checks the cryptographic bridge calls and secure storage by their answer scripts and by the
 * state they leave in the activity. initKey is fed a key sealed with the public key read from the
 * app's assets, so only the matching private key can open it. encrypt's output is fed back to
 * decrypt. Storage is checked across a restart with a second PhoneSession.
 */
package com.valdenia.pbank.app;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Base64;
import android.view.WindowManager;

import com.valdenia.pbank.app.start.PhoneSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest extends AppOnPhone {
    private static final String KEY = "0123456789abcdef";
    @Test
    public void initKey() throws Exception {
        // The PEM armor lines and all whitespace are stripped, leaving the Base64 of the X.509 key
        // that X509EncodedKeySpec expects.
        String pem = new String(s.activity.getAssets().open("keys/app_public.pem").readAllBytes()).replaceAll("-----[A-Z ]+-----|\\s", "");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT))));
        // NO_WRAP keeps the Base64 on one line, so it can sit inside the JSON argument array
        // without escaping.
        String sealed = Base64.encodeToString(rsa.doFinal(KEY.getBytes()), Base64.NO_WRAP);
        assertEquals(ok("true"), s.call("initKey", "[\"" + sealed + "\"]"));
        assertEquals(KEY, s.activity.getWebViewRequestHandler().aesKey);
        // Text that the private key does not open: false, and the key stays.
        assertEquals(ok("false"), s.call("initKey", "[\"bm90IGEga2V5\"]"));
        assertEquals(KEY, s.activity.getWebViewRequestHandler().aesKey);
    }

    @Test
    public void encryptDecrypt() throws Exception {
        String out = s.call("encrypt", "[\"hello\",\"" + KEY + "\"]");
        assertTrue(out, out.matches("window\\.NativeBridge\\.onResponse\\(\"1\",true,\"[A-Za-z0-9+/=]+\"\\)"));
        // The ciphertext starts 6 characters after the start of true," and ends before the closing
        // ") of the answer.
        String sealed = out.substring(out.indexOf("true,\"") + 6, out.length() - 2);
        assertEquals(ok("\"hello\""), s.call("decrypt", "[\"" + sealed + "\",\"" + KEY + "\"]"));
        // A wrong key, a key of a bad size: the error path with the exception's message.
        String error = "window\\.NativeBridge\\.onResponse\\(\"1\",false,\".+\"\\)";
        assertTrue(s.call("decrypt", "[\"" + sealed + "\",\"fedcba9876543210\"]").matches(error));
        assertTrue(s.call("encrypt", "[\"hello\",\"short\"]").matches(error));
    }

    @Test
    public void secureStorage() throws Exception {
        // The third argument picks the store: false for the lasting one, true for the one emptied
        // at the next start.
        assertEquals(ok("null"), s.call("setSecureStorage", "[\"p.k\",\"kept\",false]"));
        assertEquals(ok("null"), s.call("setSecureStorage", "[\"k\",\"short-lived\",true]"));
        // The second argument is a prefix put before the key, so k with p. reads p.k. With null
        // the key is used as given, and k in the lasting store finds nothing.
        assertEquals(ok("\"kept\""), s.call("getSecureStorage", "[\"k\",\"p.\",false]"));
        assertEquals(ok("\"kept\""), s.call("getSecureStorage", "[\"p.k\",null,false]"));
        assertEquals(ok("\"short-lived\""), s.call("getSecureStorage", "[\"k\",null,true]"));
        assertEquals(ok("null"), s.call("getSecureStorage", "[\"k\",null,false]"));
        // The text stored under p.k must be non-empty and must not contain the plain value.
        String stored = s.activity.getSharedPreferences("secure_storage", Context.MODE_PRIVATE).getString("p.k", "");
        assertFalse(stored, stored.isEmpty() || stored.contains("kept"));
        // The next start empties the autoClear store only.
        s.close();
        s = new PhoneSession(new JSONObject(), true);
        assertEquals(ok("null"), s.call("getSecureStorage", "[\"k\",null,true]"));
        assertEquals(ok("\"kept\""), s.call("getSecureStorage", "[\"k\",\"p.\",false]"));
    }

    @Test
    public void deviceChecks() throws Exception {
        assertEquals(ok("false"), s.call("isRooted", "[]"));
        // Under Robolectric the signature check answers false; the build hash is 64 lowercase hex
        // digits and the serial is unknown.
        assertEquals(ok("false"), s.call("isAppSignatureValid", "[]"));
        assertTrue(s.call("getAppBuildHash", "[]").matches("window\\.NativeBridge\\.onResponse\\(\"1\",true,\"[0-9a-f]{64}\"\\)"));
        assertEquals(ok("\"unknown\""), s.call("getDeviceSerial", "[]"));
        int secure = WindowManager.LayoutParams.FLAG_SECURE;
        // disableScreenshot answers nothing; its effect is read from FLAG_SECURE in the window
        // flags, masked so that other flags do not matter.
        assertEquals("", s.call("disableScreenshot", "[]"));
        assertEquals(secure, s.activity.getWindow().getAttributes().flags & secure);
        s.call("enableScreenshot", "[]");
        assertEquals(0, s.activity.getWindow().getAttributes().flags & secure);
    }
}
