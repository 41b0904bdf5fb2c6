/*
 * handle lines play the phone's side: biometric hardware state, prompt outcomes, installed
 * packages, health permission answers and step records. The page's calls are then checked against
 * the expected answer scripts. Calls answered later are collected by answer, and JSON payloads are
 * compared as quoted strings through text, because the app sends them as string values.
 */
package com.valdenia.pbank.app;

import static org.junit.Assert.assertEquals;

import com.valdenia.pbank.app.start.PhoneSession;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

// Fingerprint, speech, health data and TWQRP payment codes, through the page's calls.
@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest extends AppOnPhone {
    // For calls answered from a background coroutine: waits for the answer.
    private String answer(String name) throws Exception {
        // Tries the immediate answer first, then pumps up to 50 times until something arrives,
        // joining each batch with newlines; an empty string means nothing came.
        String r = s.call(name, "[]");
        for (int i = 0; i < 50 && r.isEmpty(); i++) r = String.join("\n", s.pump(100));
        return r;
    }

    /**
     * JSON-quotes the payload, because the app answers these calls with JSON text inside a string,
     * not a raw object.
     */
    private static String text(String value) {
        return ok(JSONObject.quote(value));
    }

    @Test
    public void getFingerprintAvailability() throws Exception {
        // The default phone has an enrolled fingerprint, and each biometrics line changes the
        // hardware state that the next call sees.
        assertEquals(text("available"), s.call("getFingerprintAvailability", "[]"));
        s.handle("biometrics none");
        assertEquals(text("noFingerprint"), s.call("getFingerprintAvailability", "[]"));
        s.handle("biometrics nosensor");
        assertEquals(text("noSensor"), s.call("getFingerprintAvailability", "[]"));
        s.handle("biometrics enrolled");
        assertEquals(text("available"), s.call("getFingerprintAvailability", "[]"));
    }

    @Test
    public void requestAuthWithFingerptint() throws Exception {
        // The prompt answers later. A non-matching finger yields nothing, and a match sends
        // Authenticated true with Status succeeded.
        assertEquals("", s.call("requestAuthWithFingerptint", "[]"));
        assertEquals("[]", s.handle("fingerprint nomatch").toString());
        assertEquals("[" + text("{\"Authenticated\":true,\"Status\":\"succeeded\",\"ErrorMessage\":null}") + "]", s.handle("fingerprint match").toString());
        // After a new request, error 7 gives tooManyAttempts with the error's text as
        // ErrorMessage, and Authenticated false is left out of the JSON.
        s.call("requestAuthWithFingerptint", "[]");
        assertEquals("[" + text("{\"Status\":\"tooManyAttempts\",\"ErrorMessage\":\"Too many attempts\"}") + "]", s.handle("fingerprint error 7 Too many attempts").toString());
    }

    @Test
    public void textToSpeechSpeaksOnceTheEngineIsReady() throws Exception {
        // The session returns the spoken text as a # spoken line, and the last log under the
        // handler's tag is speech ended.
        assertEquals("# spoken 您好", s.call("textToSpeech", "[\"您好\"]"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WebViewRequestHandler");
        assertEquals("speech ended", logs.get(logs.size() - 1).msg);
        assertEquals("# spoken 再見", s.call("textToSpeech", "[\"再見\"]"));
        // A phone without a Chinese voice does not speak.
        s.close();
        s = new PhoneSession(new JSONObject(), true);
        ShadowTextToSpeech.reset();
        assertEquals("", s.call("textToSpeech", "[\"您好\"]"));
    }

    @Test
    public void healthAuthorityStepsAndRevoke() throws Exception {
        String authority = "{\"isGoogleFitInstalled\":%s,\"isHealthConnectInstalled\":%s,\"authorized\":%s,\"permissionDeniedTwice\":%s}";
        // The flags are formatted in the order isGoogleFitInstalled, isHealthConnectInstalled,
        // authorized, permissionDeniedTwice; with nothing installed, all four are false.
        assertEquals(text(String.format(authority, false, false, false, false)), answer("GetAuthority_Android"));
        s.handle("install com.google.android.apps.fitness");
        s.handle("install com.google.android.apps.healthdata");
        // Two denials in a row set permissionDeniedTwice, and a later allow sets authorized and
        // clears it.
        s.handle("health deny");
        s.handle("health deny");
        assertEquals(text(String.format(authority, true, true, false, true)), answer("GetAuthority_Android"));
        s.handle("health allow");
        assertEquals(text(String.format(authority, true, true, true, false)), answer("GetAuthority_Android"));

        // Records for the same day are summed and days come out ascending: the later day's 1200
        // and 34 become 1234, listed after the earlier day's 300.
        s.handle("steps 2025-07-02 1200");
        s.handle("steps 2025-07-01 300");
        s.handle("steps 2025-07-02 34");
        assertEquals(text("{\"StepCountDetail\":[{\"Date\":\"2025-07-01\",\"stepCount\":300},{\"Date\":\"2025-07-02\",\"stepCount\":1234}]}"),
                answer("getHealthHelper_Android"));
        // Revoking answers null, after which step data is empty and authorized and
        // permissionDeniedTwice are both false again.
        assertEquals("window.NativeBridge.onResponse(\"1\",true,null)", answer("revokeHealthConnectPermissions"));
        assertEquals(text("{}"), answer("getHealthHelper_Android"));
        assertEquals(text(String.format(authority, true, true, false, false)), answer("GetAuthority_Android"));
    }

    /**
     * Takes the text after true, up to the closing parenthesis, which is a JSON string, and parses
     * the object inside it; this relies on a success answer.
     */
    private JSONObject twPay(String text) throws Exception {
        String script = s.call("twPay", "[\"" + text + "\"]");
        return new JSONObject((String) new JSONTokener(script.substring(script.indexOf("true,") + 5, script.length() - 1)).nextValue());
    }

    @Test
    public void twPay() throws Exception {
        // A TWQRP payload ending in the CRC field's 6304 header with its value left off; each use
        // appends a four-character checksum.
        String twqrp = "00020101021235470012tw.com.twqrp012701158ABCDEF12345601234567895204581253039015406125.505802TW5908Tea Shop6006Taipei62110107INV000164170002ZH0107TeaShop6304";
        JSONObject tw = twPay(twqrp + "6D21");
        // D1 is the amount 125.50 in hundredths, D10 the 901 from field 53, D2 the invoice from
        // field 62, and QRType 12 comes from field 01; 158, D3 and D11 are cut from the 3501
        // value.
        assertEquals("true TWQRP://TeaShop/158/01/01?D1=12550&D2=INV0001&D3=ABCDEF123456&D10=901&D11=0123456789 12 [\"T\"]",
                tw.get("CheckCRC") + " " + tw.get("ConvertToTaiwanPay") + " " + tw.get("QRType") + " " + tw.get("SupportScheme"));
        // Each record reads parent tag, tag, length and value. Top-level fields sit under 00, so
        // the CRC field shows as 00:63:4 and the tw.com.twqrp entry inside 35 shows as 35:00:12.
        assertEquals("17 00:35:47:0012tw.com.twqrp012701158ABCDEF1234560123456789 35:00:12:tw.com.twqrp 00:63:4:6D21", tw.getJSONArray("Records").length()
                + " " + tw.getJSONArray("Records").get(2) + " " + tw.getJSONArray("Records").get(3) + " " + tw.getJSONArray("Records").get(16));
        // merchant_name and the path use TeaShop from the field 64 template, not Tea Shop from
        // field 59.
        assertEquals("TeaShop 125.50", new JSONObject(tw.getString("Detail")).getString("merchant_name") + " " + new JSONObject(tw.getString("Detail")).getString("txn_amount"));
        // Changing only the last checksum character makes CheckCRC false.
        assertEquals(false, twPay(twqrp + "6D22").get("CheckCRC"));
        // A 3501 value under 17 characters gives empty parts.
        JSONObject shortId = twPay(twqrp.replace("35470012", "35250012").replace("012701158ABCDEF1234560123456789", "010501158") + "5A4A");
        assertEquals("true TWQRP://TeaShop//01/?D1=12550&D2=INV0001&D3=&D10=901&D11=", shortId.get("CheckCRC") + " " + shortId.get("ConvertToTaiwanPay"));
        // Hundredths taken exactly from the text: 19.99 * 100 in doubles is 1998.99...
        assertEquals("TWQRP://TeaShop/158/01/01?D1=1999&D2=INV0001&D3=ABCDEF123456&D10=901&D11=0123456789",
                twPay(twqrp.replace("5406125.50", "540519.99") + "6035").get("ConvertToTaiwanPay"));

        // A payload without the TWQRP template: CheckCRC still holds, no Taiwan Pay link is built,
        // QRType is 11 from field 01, the scheme is M and there are nine records.
        JSONObject card = twPay("000201010211041654123456789012345204541153038405802US5912Corner Store6006Boston630411F9");
        assertEquals("true null 11 [\"M\"] 9", card.get("CheckCRC") + " " + card.get("ConvertToTaiwanPay") + " " + card.get("QRType")
                + " " + card.get("SupportScheme") + " " + card.getJSONArray("Records").length());

        // Text that is not a tag-length-value payload gives every field its empty default instead
        // of an error.
        assertEquals("{\"CheckCRC\":false,\"ConvertToTaiwanPay\":null,\"QRType\":null,\"SupportScheme\":[],\"Detail\":null,\"Records\":[]}",
                twPay("hello").toString());
    }
}
