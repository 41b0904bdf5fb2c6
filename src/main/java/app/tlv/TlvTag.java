/*
 * Compares and hashes by name alone, so two instances with the same name act as one map key. name
 * must be non-null for equals and hashCode to work.
 */
package app.tlv;

/**
 * A TLV tag, known by its name; it prints as that name.
 */
public final class TlvTag {
    public final String name;

    public TlvTag(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TlvTag && this.name.equals(((TlvTag) o).name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
