/*
 * Holds one parsed tag-length-value element, its parent tag and its nested children; toString
 * prints parent:tag:length:value.
 */
package app.emvco;

import java.util.ArrayList;

import app.base.BaseModel;

public final class TlvRecord extends BaseModel {
    public String parentTag;
    public String value;
    public String tagId;
    public int length;
    public Boolean constructed;
    public ArrayList children;

    public TlvRecord() {
        super(0);
    }

    @Override
    public final String toString() {
        return String.format("%s:%s:%d:%s", this.parentTag, this.tagId, this.length, this.value);
    }
}
