/*
 * Holds a flat table of parsed tag records and derives a TWQRP-style summary from it, and also
 * serves as a holder for one tag-definition row. The no-argument constructor sets json to an
 * object with an empty parse_result array and rowIndex to a Hashtable. insertRecord appends rows
 * to that array and indexes each row under parent tag plus tag, and getValueByFullTagId reads rows
 * back through that index. saveTWQRPJsonFile combines several looked-up values into a record,
 * builds a URL and writes twqrp.json. The JSONObject constructor instead puts plain strings and an
 * int into the same fields, so an instance built that way cannot serve insertRecord or the
 * lookups, which cast those fields.
 */
package app.emvco;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseModel;

public final class DataModel extends BaseModel {
    /**
     * In the table form, json is the container object, rowIndex maps a full tag id to a row
     * number, and recordCount is the next row number. The row form stores name in json, format in
     * twqrpJson, compare method in rowIndex and length in recordCount.
     */
    public Object json;
    public Object twqrpJson;
    public int recordCount;
    public Serializable rowIndex;

    public DataModel(JSONObject obj) {
        super(0);
        /* JSONObject field (emvco table row):
         * "TagID" — tag ID as JSON string
         * "TagName" — tag name as string
         * "Format" — format as string
         * "CompareMethod" — compare method as string
         * "Length" — length as string
         */
        if (obj == null) return;

        try {
            // TagID is read only so that a row without it throws before any field is set. A
            // non-numeric Length throws NumberFormatException, which this catch does not handle,
            // so it leaves the constructor.
            obj.getString("TagID");
            this.json = obj.getString("TagName");
            this.twqrpJson = obj.getString("Format");
            this.rowIndex = obj.getString("CompareMethod");
            this.recordCount = Integer.parseInt(obj.getString("Length"));
        }
        catch (JSONException e) {
            Log.d("EmvcoTag", e.toString());
        }
    }

    public DataModel() {
        super(0);
        this.recordCount = 0;
        this.rowIndex = null;
        Log.d("DataModel", "DataModel() >>>");

        try {
            this.json = new JSONObject();
            ((JSONObject) this.json).put("parse_result", new JSONArray());
            this.recordCount = 0;
            this.rowIndex = new Hashtable();
        }
        catch (JSONException e) {
            Log.d("DataModel", e.toString());
        }
        finally {
            Log.d("DataModel", "DataModel() <<<");
        }
    }

    /**
     * Finds the row number for a full tag id such as "0054" (parent "00" plus tag "54") and
     * returns that row's value string. An unknown id or a JSON failure returns the empty string,
     * which every caller in this class treats as absent. When an id was inserted more than once,
     * the index points at the latest row.
     */
    public final String getValueByFullTagId(String fullTagID) {
        Log.d("DataModel", "getValueByFullTagID(" + fullTagID + ") >>>");
        Hashtable index = (Hashtable) this.rowIndex;
        if (index.get(fullTagID) != null) {
            Integer rowNo = (Integer) index.get(fullTagID);
            Log.d("DataModel", String.format("  ** record found. row_no = [%d]", rowNo));
            try {
                JSONObject rec = ((JSONObject) this.json)
                        .getJSONArray("parse_result")
                        .getJSONObject(rowNo);
                Log.d("DataModel", "  parent_tagid = " + rec.getString("parent_tagid"));
                Log.d("DataModel", "         tagid = " + rec.getString("tagid"));
                int length = rec.getInt("length");
                Log.d("DataModel", String.format("        length = %d", length));
                Log.d("DataModel", "         value = " + rec.getString("value"));
                Log.d("DataModel", "getValueByFullTagID(" + fullTagID + ") <<<");
                return rec.getString("value");
            }
            catch (JSONException e) {
                Log.d("DataModel", e.toString());
            }
        }
        Log.d("DataModel", "  **Error: record(" + fullTagID + ") not found.");
        Log.d("DataModel", "getValueByFullTagID(" + fullTagID + ") <<<");
        return "";
    }

    /**
     * Appends a row to parse_result and indexes it under parentTagId + tagId. recordCount is
     * post-incremented, so the first row gets number 0 and each number matches the row's position
     * in the array. A later row with the same full id replaces the index entry, but the earlier
     * row stays in the array.
     */
    public final void insertRecord(
            String parentTagId, String tagId, int length, String value) {

        Log.d("DataModel", "  insertRecord() >>>");
        Log.d("DataModel", String.format(
                "  parent_tagid=%s, tagid=%s, length=%d, value=%s",
                parentTagId, tagId, length, value));

        try {
            JSONArray results = ((JSONObject) this.json).getJSONArray("parse_result");
            JSONObject record = new JSONObject();
            record.put("parent_tagid", parentTagId);
            record.put("tagid", tagId);
            record.put("length", length);
            record.put("value", value);
            results.put(record);

            ((Hashtable) this.rowIndex).put(
                    parentTagId + tagId, Integer.valueOf(this.recordCount++));

            Log.d("DataModel", String.format(
                    "    index_ByFullTagID() OK. current_record_no=[%d] ",
                    this.recordCount));
        }
        catch (JSONException e) {
            Log.d("DataModel", e.toString());
        }
        finally {
            Log.d("DataModel", "  insertRecord() >>>");
        }
    }

    /**
     * Replaces twqrpJson with a fresh object holding exactly one record, so repeated calls do not
     * pile up rows. Tags that are missing come back as empty strings and are stored as such. It
     * depends on rows having been inserted first, since every value is read through the index.
     */
    public final void saveTWQRPJsonFile(Context context) {
        Log.d("DataModel", "saveTWQRPJsonFile(context) >>>");

        try {
            this.twqrpJson = new JSONObject();
            ((JSONObject) this.twqrpJson).put("parse_result", new JSONArray());

            JSONObject record = new JSONObject();
            String globalUniqueId = this.getValueByFullTagId("3500");
            Log.d("DataModel", "  global_unique_id = [" + globalUniqueId + "]");
            String merchantName = this.getValueByFullTagId("6401");
            String tag3501 = this.getValueByFullTagId("3501");

            Log.d("DataModel", "  tag_3501 = [" + tag3501 + "]");

            String version;
            String countryCode;
            String securityCode;
            String merchantAcqInfo;
            // A 3501 value is split by position: version 0-2, country code 2-5, security code 5-17,
            // acquirer info from 17. Under 17 characters it gives empty parts, as a missing one does.
            if (tag3501.length() >= 17) {
                version = tag3501.substring(0, 2);
                countryCode = tag3501.substring(2, 5);
                securityCode = tag3501.substring(5, 17);
                merchantAcqInfo = tag3501.substring(17);
            }
            else {
                securityCode = "";
                merchantAcqInfo = securityCode;
                countryCode = securityCode;
                version = securityCode;
            }

            record.put("global_unique_id", globalUniqueId);
            record.put("merchant_name", merchantName);
            record.put("version", version);
            record.put("country_code", countryCode);
            record.put("security_code", securityCode);
            record.put("merchant_acqinfo", merchantAcqInfo);

            String txnAmount = this.getValueByFullTagId("0054");
            record.put("txn_amount", txnAmount);
            Log.d("DataModel", "  txn_amount = [" + txnAmount + "]");

            String billNumber = this.getValueByFullTagId("6201");
            record.put("bill_number", billNumber);
            Log.d("DataModel", "  bill_number = [" + billNumber + "]");

            String txnCurrency = this.getValueByFullTagId("0053");
            record.put("txn_currency", txnCurrency);
            Log.d("DataModel", "  txn_currency = [" + txnCurrency + "]");

            ArrayList params = new ArrayList<>();
            // The amount becomes whole hundredths, rounded down. For example, "12.345" becomes
            // 1234.5 after moving the point and 1234 after flooring, which gives D1=1234.
            if (!txnAmount.equals("")) {
                try {
                    String pointValue = String.valueOf(new java.math.BigDecimal(txnAmount)
                            .movePointRight(2).setScale(0, java.math.RoundingMode.FLOOR).intValue());
                    params.add("D1=" + pointValue);
                }
                catch (NumberFormatException e) {
                    // an amount that is not a number is left out of the query
                }
            }

            if (!billNumber.equals("")) {
                // Bill number, security code, currency and acquirer info are percent-encoded with
                // Uri.encode. Merchant name and country code go into the URL unencoded.
                params.add("D2=".concat(Uri.encode(billNumber)));
            }

            // D3 and D11 are always added, even empty when 3501 is missing or short. D1, D2 and D10
            // appear only when their tag has a value.
            params.add("D3=" + Uri.encode(securityCode));

            if (!txnCurrency.equals("")) {
                params.add("D10=".concat(Uri.encode(txnCurrency)));
            }

            params.add("D11=" + Uri.encode(merchantAcqInfo));

            // Joins the parameters with "&" and adds no trailing separator. Since D3 and D11 are
            // always present, the query is never empty.
            StringBuilder query = new StringBuilder();
            for (int i = 0; i < params.size(); i++) {
                query.append(params.get(i));
                if (i < params.size() - 1) {
                    query.append("&");
                }
            }
            String queryString = query.toString();

            String url;
            if (globalUniqueId.equalsIgnoreCase("tw.com.twqrp")) {
                url = "TWQRP://" + merchantName + "/" + countryCode + "/01/" + version + "?" + queryString;
            } else {
                url = globalUniqueId + "://" + merchantName + "/" + countryCode + "/01/" + version + "?" + queryString;
            }

            record.put("twqrp_url", url);
            ((JSONObject) this.twqrpJson).getJSONArray("parse_result").put(record);

            Log.d("DataModel", "  twqrp_url = [" + url + "]");
            Log.d("DataModel", "    twqrp_json=" + ((JSONObject) this.twqrpJson).toString());

            // The file goes into the app's files directory, and FileWriter replaces any earlier
            // content. JSON and I/O errors are only logged, so twqrpJson may already be rebuilt
            // while the file was not written.
            File jsonFile = new File(String.format("%s/%s", context.getFilesDir(), "twqrp.json"));
            BufferedWriter bw = new BufferedWriter(new FileWriter(jsonFile));
            bw.write(((JSONObject) this.twqrpJson).toString());
            bw.close();
        }
        catch (JSONException e) {
            Log.d("DataModel", e.toString());
        }
        catch (IOException e) {
            Log.d("DataModel", e.toString());
        }
        finally {
            Log.d("DataModel", "saveTWQRPJsonFile(context) <<<");
        }
    }
}
