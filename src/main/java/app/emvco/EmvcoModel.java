/*
 * Looks up tag definitions. indexByTagId maps a full tag id to a row number in rootJson's emvco
 * array, and getEmvcoTag wraps that row in a DataModel.
 */
package app.emvco;

import android.util.Log;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseModel;

public final class EmvcoModel extends BaseModel {
    public Hashtable tagTable;
    public JSONObject rootJson;
    public Hashtable indexByTagId;

    /**
     * Returns null for an unknown id, for row 0, for a row past the array end, or when reading
     * fails. indexByTagId must be non-null, since its lookup runs outside the try.
     */
    public final DataModel getEmvcoTag(String tagId) {
        int row = -1;
        Integer rowVal = (Integer) this.indexByTagId.get(tagId);
        if (rowVal != null) row = rowVal;

        if (row != -1 && row > 0) {
            try {
                if (row < this.rootJson.getJSONArray("emvco").length()) {
                    JSONObject tagRow = this.rootJson.getJSONArray("emvco").getJSONObject(row);
                    return new DataModel(tagRow);
                }
            }
            catch (JSONException e) {
                Log.d("EmvcoModel", e.toString());
            }
            catch (Throwable e) {
                // any other failure yields no record
            }
        }
        return null;
    }

    public EmvcoModel() {
        super(0);
    }
}
