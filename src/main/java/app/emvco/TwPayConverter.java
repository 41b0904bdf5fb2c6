/*
 * Parses scanned QR text with Verifier.fullParse against a tag table read from assets, then copies
 * the parse into a TWPayInfo. toTwPayInfo builds a fresh Verifier for each scan and sets its
 * context, the model from loadEmvcoModel and the text before fullParse runs, so no parse state is
 * shared between scans. The CRC is recomputed here with crc16 instead of being taken from the
 * parse. The scheme link and the detail come from the DataModel's twqrpJson.
 */
package app.emvco;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.webbridge.TWPayInfo;

/**
 * Turns scanned QR text into the TWPayInfo answered to the page's twPay call, through Verifier,
 * EmvcoModel and DataModel.
 */
public final class TwPayConverter {
    // The emvco tag table shipped in assets: {"emvco":[{"TagID","TagName","Format","CompareMethod","Length"}]}.
    // Row 0 is the column header row, which EmvcoModel.getEmvcoTag never returns.
    public static final String TAG_TABLE_ASSET = "emvco.json";

    private TwPayConverter() {
    }

    /**
     * Loads the tag table into rootJson and indexes each row by its full tag id (parent tag plus
     * tag, e.g. "0054" or "3500"). A missing or broken file leaves an empty table.
     */
    public static EmvcoModel loadEmvcoModel(Context context) {
        EmvcoModel model = new EmvcoModel();
        // Empty table and index are set first, so a missing file or a JSON failure still returns a
        // model with non-null fields.
        model.indexByTagId = new Hashtable();
        model.rootJson = new JSONObject();
        try (InputStream in = context.getAssets().open(TAG_TABLE_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            model.rootJson = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            // rootJson is already replaced at this point. If the JSON parses but lacks "emvco" or
            // a row lacks TagID, rootJson keeps the parsed object while the index stays empty or
            // partial.
            JSONArray rows = model.rootJson.getJSONArray("emvco");
            for (int i = 0; i < rows.length(); i++) {
                // A duplicate TagID keeps the later row's position, since put overwrites the
                // earlier entry.
                model.indexByTagId.put(rows.getJSONObject(i).getString("TagID"), Integer.valueOf(i));
            }
        }
        catch (IOException | JSONException e) {
            Log.d("TwPayConverter", e.toString());
        }
        return model;
    }

    /**
     * Parses text with Verifier.fullParse (which writes parse_result.json and twqrp.json) and
     * fills every TWPayInfo field from the parse:
     * CheckCRC - the CRC tag (63, last in the text) equals the CRC-16/CCITT of all text before its value;
     * ConvertToTaiwanPay - the twqrp_url built by DataModel, when the code names a scheme (tag 3500);
     * QRType - the Point of Initiation Method (tag 01: 11 static, 12 dynamic), null if absent;
     * SupportScheme - the sorted scheme letters of supportedSchemes;
     * Detail - the twqrp.json summary record as JSON text;
     * Records - every record as "parent:tag:length:value", each top-level one followed by its children.
     * Text that does not parse gives CheckCRC false, empty lists and null for the rest.
     */
    public static TWPayInfo toTwPayInfo(Context context, String text) {
        Verifier verifier = new Verifier();
        verifier.context = context;
        verifier.emvcoModel = loadEmvcoModel(context);
        verifier.txnMessage = text;
        int rc = verifier.fullParse();

        TWPayInfo info = new TWPayInfo();
        info.checkCRC = false;
        info.supportScheme = new ArrayList();
        info.records = new ArrayList();
        // A parse that reports 0 but leaves dataModel null is treated as a failure too.
        if (rc != 0 || verifier.dataModel == null) {
            Log.d("TwPayConverter", "fullParse failed: " + rc);
            return info;
        }

        // Keys are copied out and sorted by natural order, so the result does not depend on the
        // map's iteration order. For example, keys U, A and M become A, M, U.
        ArrayList schemes = new ArrayList(verifier.supportedSchemes.keySet());
        Collections.sort(schemes);
        info.supportScheme = schemes;

        // Output order is each top-level record followed by its own children, then the next
        // top-level record.
        for (int i = 0; i < verifier.records.size(); i++) {
            TlvRecord rec = (TlvRecord) verifier.records.get(i);
            info.records.add(rec.toString());
            for (int j = 0; j < rec.children.size(); j++) {
                info.records.add(rec.children.get(j).toString());
            }
        }

        DataModel dm = verifier.dataModel;
        String crc = dm.getValueByFullTagId("0063");
        // For a 100-character text, crcStart is 96. Characters 92 to 95 must be "6304", characters
        // 96 to 99 must equal the parsed tag 63 value, and crc16 runs over characters 0 to 95 with
        // "6304" included. crcStart >= 4 rejects texts under 8 characters before substring could
        // get a negative index. Hex case is ignored on both sides.
        int crcStart = text.length() - 4;
        info.checkCRC = crc.length() == 4 && crcStart >= 4
                && text.startsWith("6304", crcStart - 4)
                && text.substring(crcStart).equalsIgnoreCase(crc)
                && crc.equalsIgnoreCase(crc16(text.substring(0, crcStart)));

        String initiation = dm.getValueByFullTagId("0001");
        // Only an all-digit value is converted, so "11" gives 11 and anything else leaves qrType
        // null.
        if (initiation.matches("[0-9]+")) {
            info.qrType = Integer.valueOf(initiation);
        }

        try {
            // A wrong type, a missing key or an empty array ends in the catch. If the failure
            // comes after detail is set, detail stays filled and convertToTaiwanPay stays null.
            JSONObject record = ((JSONObject) dm.twqrpJson).getJSONArray("parse_result").getJSONObject(0);
            info.detail = record.toString();
            // An empty global_unique_id leaves convertToTaiwanPay null.
            if (!"".equals(record.getString("global_unique_id"))) {
                info.convertToTaiwanPay = record.getString("twqrp_url");
            }
        }
        catch (JSONException | RuntimeException e) {
            Log.d("TwPayConverter", e.toString());
        }
        return info;
    }

    /** CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) as four upper-case hex digits, as EMV QR codes use. */
    public static String crc16(String data) {
        // This is the CCITT-FALSE variant: bits are taken most significant first and there is no
        // final XOR. For example, crc16("123456789") returns "29B1". The text is hashed as UTF-8,
        // so a non-ASCII character adds two or more bytes.
        int crc = 0xFFFF;
        for (byte b : data.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                // Shift left and, when the bit shifted out was set, XOR the polynomial. The mask
                // then cuts crc back to 16 bits, since the int would otherwise keep growing.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                crc &= 0xFFFF;
            }
        }
        // %04X pads with zeros, so 0xA3 prints as "00A3" and the four-character comparison above
        // still matches.
        return String.format("%04X", crc);
    }
}
