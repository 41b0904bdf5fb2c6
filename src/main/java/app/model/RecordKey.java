/*
 * Immutable three-part key compared field by field with null-aware equality; toString prints the
 * first two parts and the third part's value field, or null.
 */
package app.model;

import app.tlv.TlvTag;
import app.tlv.TlvValue;

import java.util.Objects;

public final class RecordKey {
    public final TlvTag first;
    public final TlvTag second;
    public final TlvValue third;

    public RecordKey(TlvTag first, TlvTag second, TlvValue third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof RecordKey)) {
            return false;
        }
        RecordKey other = (RecordKey) o;
        return Objects.equals(this.first, other.first)
                && Objects.equals(this.second, other.second)
                && Objects.equals(this.third, other.third);
    }

    @Override
    public final int hashCode() {
        // XOR keeps the hash consistent with equals. Keys with first and second swapped share a
        // hash but are still unequal.
        return Objects.hashCode(this.first)
                ^ Objects.hashCode(this.second)
                ^ Objects.hashCode(this.third);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[ ");
        builder.append(this.first);
        builder.append(" , ");
        builder.append(this.second);
        builder.append(" : ");
        builder.append(this.third == null ? "null" : Integer.valueOf(this.third.value));
        builder.append(" ]");
        return builder.toString();
    }
}
