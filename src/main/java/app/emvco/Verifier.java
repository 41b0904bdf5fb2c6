/*
 * Parses a transaction message made of two-digit tags and two-digit decimal lengths into a tree of
 * TlvRecord objects, then flattens it and writes it out. fullParse walks the string and nests
 * under constructed tags. For each element it looks up the full tag id in emvcoModel, records a
 * scheme through addToSupportScheme and marks isTwqrp. On success it calls dumpRecord, which fills
 * a fresh DataModel, writes parse_result.json and then has that DataModel write twqrp.json.
 * txnMessage, emvcoModel and context must be set before fullParse runs.
 */
package app.emvco;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;

import org.json.JSONObject;

import app.base.BaseModel;

public final class Verifier extends BaseModel {
    public ArrayList records;
    public String txnMessage;
    /**
     * Keys are the single scheme letters set by addToSupportScheme, each mapped to 1. The table is
     * recreated at the start of every fullParse.
     */
    public Hashtable supportedSchemes;
    /**
     * Set to TRUE when tag 3500 carries the fixed id. Nothing in this class sets it back, so it
     * carries over between parses on the same instance.
     */
    public Boolean isTwqrp;
    public Boolean parsed;
    public DataModel dataModel;
    public EmvcoModel emvcoModel;
    public Context context;

    /**
     * Maps a numeric full tag id to a scheme letter; ids with non-digits are ignored, and numbers
     * outside the listed cases add nothing. Because the id is parent tag plus tag, only tags under
     * "00" reach these small numbers. For example, "0004" parses to 4 and gives M, while "3504"
     * parses to 3504 and gives nothing.
     */
    public final void addToSupportScheme(String fullTagId) {
        if (!fullTagId.matches("[0-9]+")) {
            return;
        }
        switch (Integer.parseInt(fullTagId)) {
            case 4:
            case 5:  this.supportedSchemes.put("M", 1); Log.d("Verifier", "  **Verifier.addToSupportScheme(" + fullTagId + ") to M"); break;
            case 6:
            case 7:
            case 8:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25: this.supportedSchemes.put("E", 1); Log.d("Verifier", "  **Verifier.addToSupportScheme(" + fullTagId + ") to E"); break;
            case 2:
            case 3:  this.supportedSchemes.put("V", 1); Log.d("Verifier", "  **Verifier.addToSupportScheme(" + fullTagId + ") to V"); break;
            case 9:
            case 10: this.supportedSchemes.put("D", 1); Log.d("Verifier", "  **Verifier.addToSupportScheme(" + fullTagId + ") to D"); break;
            case 11:
            case 12: this.supportedSchemes.put("A", 1); Log.d("Verifier", "  **Verifier.addToSupportScheme(" + fullTagId + ") to A"); break;
            case 13:
            case 14: this.supportedSchemes.put("J", 1); Log.d("Verifier", "  **Verifier.addToSupportScheme(" + fullTagId + ") to J"); break;
            case 15:
            case 16: this.supportedSchemes.put("U", 1); Log.d("Verifier", "  **Verifier.addToSupportScheme(" + fullTagId + ") to U"); break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51: this.supportedSchemes.put("T", 1); Log.d("Verifier", "  **Verifier.addToSupportScheme(" + fullTagId + ") to T"); break;
        }
    }

    /**
     * Rebuilds dataModel from records on every call. It inserts each top-level record followed by
     * its direct children, so a child's full tag id is its parent's tag plus its own. Insertion
     * goes one level deep, so grandchildren are not added. If records is null, only the scheme log
     * runs.
     */
    public final void dumpRecord(Context context) {
        Log.d("Verifier", "dumpRecord >>>");
        this.dataModel = new DataModel();
        if (this.records != null) {
            DataModel dm = this.dataModel;
            for (int i = 0; i < this.records.size(); i++) {
                TlvRecord rec = (TlvRecord) this.records.get(i);
                Log.d("Verifier", String.format("  record [%d]: [%s][%s][%d][%s]",
                        i, rec.parentTag, rec.tagId, Integer.valueOf(rec.length), rec.value));
                dm.insertRecord(rec.parentTag, rec.tagId, rec.length, rec.value);
                if (rec.constructed) {
                    for (int j = 0; j < rec.children.size(); j++) {
                        TlvRecord child = (TlvRecord) rec.children.get(j);
                        Log.d("Verifier", String.format("    ->[%d]:[%s][%s][%d][%s]",
                                j, child.parentTag, child.tagId, Integer.valueOf(child.length), child.value));
                        dm.insertRecord(child.parentTag, child.tagId, child.length, child.value);
                    }
                }
            }

            // write the flat parse result to parse_result.json
            Log.d("DataModel", "saveToJsonFile(context) >>>");
            // Overwrites parse_result.json in the files directory with dm.json. An IOException is
            // only logged, and the TWQRP step below still runs.
            try {
                Log.d("DataModel", "    jsonFilePath=" + context.getFilesDir().getAbsolutePath() + "/parse_result.json");
                String path = String.format("%s/%s", context.getFilesDir(), "parse_result.json");
                File jsonFile = new File(path);
                BufferedWriter bw = new BufferedWriter(new FileWriter(jsonFile));
                JSONObject json = (JSONObject) dm.json;
                if (json != null) {
                    bw.write(json.toString());
                    Log.d("DataModel", "    json is not null, write to [" + path + "] OK.");
                } else {
                    Log.d("DataModel", "    **Error: json is null");
                }
                bw.close();
            } catch (IOException e) {
                Log.d("DataModel", e.toString());
            } finally {
                Log.d("DataModel", "saveToJsonFile(context) <<<");
            }
            this.dataModel.saveTWQRPJsonFile(context);
        }
        if (this.supportedSchemes != null) {
            Log.d("Verifier", String.format("    supported_scheme=%s", this.supportedSchemes));
        }
        Log.d("Verifier", "dumpRecord <<<");
    }

    /**
     * Returns 0 on success, and also when txnMessage is null, in which case records stays empty.
     * It returns -1 when any exception escapes the walk, such as a truncated element, a
     * non-numeric tag or length, or a missing emvcoModel. On -1, records keeps what was parsed so
     * far and dumpRecord is not called.
     */
    public final int fullParse() {
        int tagNumber;
        Log.d("Verifier", "fullParse >>>");
        String txnMsg = this.txnMessage;
        Log.d("Verifier", "  txn_msg=" + txnMsg);
        // limitStack holds end offsets, and a constructed element's end sits below its children's
        // ends. recStack and tagStack save the list and the parent tag to return to when a
        // constructed value closes.
        Stack limitStack = new Stack();
        Stack recStack = new Stack();
        Stack tagStack = new Stack();
        this.records = new ArrayList();
        this.supportedSchemes = new Hashtable();
        ArrayList currentRec = this.records;
        String currentTag = "00";
        if (txnMsg != null) {
            int maxLimit = txnMsg.length();
            Log.d("Verifier", String.format("  max_limit=%d", maxLimit));
            limitStack.push(new Integer(maxLimit));
            tagStack.push("00");

            int prev = 0;
            try {
                while (prev < maxLimit) {
                    Log.d("Verifier", String.format("  prev=[%d], stack_limit=[%s], stack_record=[%s], stack_tag=[%s]",
                            prev, limitStack, recStack, tagStack));
                    int depth = 0;
                    // At an element boundary, the first pop removes the end of the element just
                    // finished. Each further pop at the same offset closes one enclosing
                    // constructed tag and restores its saved list and tag. Example:
                    // "000201"+"3508"+"0004abcd" gives 00 at 0-6, constructed 35 at 6-18, and
                    // child 00 at 10-18 with full id 3500. The loop then stops at 18 without
                    // unwinding.
                    while (prev == ((Integer) limitStack.peek()).intValue()) {
                        limitStack.pop();
                        if (depth > 0) {
                            if (recStack.size() > 0) currentRec = (ArrayList) recStack.pop();
                            if (tagStack.size() > 0) currentTag = (String) tagStack.pop();
                        }
                        Log.d("Verifier", String.format("  prev=[%d], stack_limit=[%s], stack_record=[%s], stack_tag=[%s]",
                                prev, limitStack, recStack, tagStack));
                        depth++;
                    }

                    // Tag and length are two characters each and the length is decimal, so "3508"
                    // means tag 35 with an eight-character value.
                    String tagId = txnMsg.substring(prev, prev + 2);
                    String lengthStr = txnMsg.substring(prev + 2, prev + 4);
                    int lengthVal = Integer.parseInt(lengthStr);
                    String value = txnMsg.substring(prev + 4, prev + 4 + lengthVal);

                    // The full id pairs the enclosing tag (or "00" at top level) with this tag,
                    // and every lookup below uses it.
                    String fullTagId = currentTag + tagId;
                    addToSupportScheme(fullTagId);
                    if (fullTagId.equalsIgnoreCase("3500")) {
                        Log.d("Verifier", "  full_tagid equal 3500");
                        if (value.equalsIgnoreCase("tw.com.twqrp")) {
                            this.isTwqrp = Boolean.TRUE;
                            Log.d("Verifier", "  isTWQRP -> true");
                        }
                    }
                    Log.d("Verifier", "  tag_id=" + tagId + ", full_tagid=" + fullTagId + ", length=" + lengthStr + ", value=" + value);

                    if (tagId != null) {
                        DataModel tagRow = this.emvcoModel.getEmvcoTag(fullTagId);
                        if (tagRow == null) {
                            Log.d("Verifier", "   **EMVCoModel.getRecordByTagID(" + fullTagId + ") NOT FOUND.");
                        } else {
                            Log.d("Verifier", "   EMVCoModel.getRecordByTagID(" + fullTagId + ") OK");
                            Log.d("Verifier", String.format(
                                    "     tagName=%s, format=%s, compare_method=%s, length=%d",
                                    tagRow.json, tagRow.twqrpJson, tagRow.rowIndex, tagRow.recordCount));
                        }
                    }

                    int next = prev + 4 + Integer.parseInt(lengthStr);
                    limitStack.push(Integer.valueOf(next));
                    Log.d("Verifier", String.format("  [%d-%d]: T=%s, L=%s, V=%s, full_tagid=%s",
                            prev, prev + 4 + Integer.parseInt(lengthStr), tagId, lengthStr, value, fullTagId));
                    // move past tag and length; a constructed tag continues with its nested value
                    prev += 4;

                    TlvRecord rec = new TlvRecord();
                    rec.children = null;
                    rec.parentTag = currentTag;
                    rec.tagId = tagId;
                    rec.length = lengthVal;
                    rec.value = value;
                    rec.constructed = false;
                    rec.children = new ArrayList();

                    currentRec.add(rec);
                    tagNumber = Integer.parseInt(tagId);
                    // Tag numbers are parsed as decimal, so these hex constants equal 29, 31, 35,
                    // 62, 64, 80, 86 and 91. Only these tags open a nested level, at any depth.
                    if (tagNumber == 0x1d || tagNumber == 0x1f || tagNumber == 0x23
                            || tagNumber == 0x3e || tagNumber == 0x40 || tagNumber == 0x50
                            || tagNumber == 0x56 || tagNumber == 0x5b) {
                        rec.constructed = true;
                    }

                    // A constructed element leaves prev at the start of its value, so the next
                    // iteration reads its first child, and its children list becomes the target. A
                    // primitive element skips over its value instead.
                    if (rec.constructed) {
                        recStack.push(currentRec);
                        currentRec = rec.children = new ArrayList();
                        tagStack.push(currentTag);
                        currentTag = tagId;
                    } else {
                        prev += Integer.parseInt(lengthStr);
                    }
                    Log.d("Verifier", String.format("    prev=[%d], stack_limit=[%s], stack_record=[%s], stack_tag=[%s]",
                            prev, limitStack, recStack, tagStack));
                }
                // parsed is set before dumpRecord. If dumpRecord throws, for example on a null
                // context, the method still returns -1.
                this.parsed = true;
                dumpRecord(this.context);
            } catch (Exception ex) {
                return -1;
            }
        }

        Log.d("Verifier", "fullParse <<<");
        return 0;
    }

    public Verifier() {
        super(0);
    }
}
