/*
 * Equality and hash both come from the int alone, and the hash is the value itself. For example,
 * new TlvValue(7) equals another TlvValue(7) and hashes to 7.
 */
package app.tlv;

/**
 * An int TLV value.
 */
public final class TlvValue {
    public final int value;

    public TlvValue(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TlvValue && this.value == ((TlvValue) o).value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
