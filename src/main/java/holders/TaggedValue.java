/*
 * Pairs a fixed int tag with a replaceable value so both travel together and the value can be
 * updated in place.
 */
package holders;

/**
 * A value with an int tag saying what it is; the value can be replaced after construction.
 */
public final class TaggedValue {
    public final int tag;
    public Object value;

    public TaggedValue(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }
}
