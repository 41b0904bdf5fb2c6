/*
 * Carries six fields that TWPayInfoSerializer writes out in a fixed index order. Equality, hashing
 * and the text form cover the same six fields. typeSerializers supplies the list serializers that
 * the serializer looks up by element index, so its positions must match the descriptor's.
 */
package app.webbridge;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class TWPayInfo {
    public static final TWPayInfoCompanion Companion = new TWPayInfoCompanion();
    // Serializers for the list-typed properties, indexed by element position.
    public static final KSerializer[] typeSerializers = new KSerializer[]{null, null, null, new ArrayListSerializer(StringSerializer.INSTANCE), null, new ArrayListSerializer(StringSerializer.INSTANCE)};

    /**
     * checkCRC is the only primitive field and can never be null, which is why its serializer is
     * the only one not wrapped as nullable.
     */
    public boolean checkCRC;
    public String convertToTaiwanPay;
    public Integer qrType;
    /**
     * supportScheme and records are raw Lists, but they are encoded with the string-list
     * serializers at typeSerializers[3] and [5], so their elements must be strings.
     */
    public List supportScheme;
    public String detail;
    public List records;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TWPayInfo)) {
            return false;
        }
        TWPayInfo info = (TWPayInfo) o;
        if (this.checkCRC != info.checkCRC) {
            return false;
        }
        if (!Intrinsics.areEqual(convertToTaiwanPay, info.convertToTaiwanPay)) {
            return false;
        }
        if (!Intrinsics.areEqual(qrType, info.qrType)) {
            return false;
        }
        // Through areEqual, lists are compared element by element in order, so the same schemes in
        // a different order make the objects unequal.
        if (!Intrinsics.areEqual(supportScheme, info.supportScheme)) {
            return false;
        }
        if (!Intrinsics.areEqual(detail, info.detail)) {
            return false;
        }
        if (!Intrinsics.areEqual(records, info.records)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // checkCRC seeds the fold as 1 or 0. With checkCRC true and every other field null, the
        // result is 31 to the fifth power, which is 28629151.
        int seed = this.checkCRC ? 1 : 0;
        int hashCode = (((seed * 31) + (convertToTaiwanPay == null ? 0 : convertToTaiwanPay.hashCode())) * 31) + (qrType == null ? 0 : qrType.hashCode());
        return (((((hashCode * 31) + (supportScheme == null ? 0 : supportScheme.hashCode())) * 31) + (detail == null ? 0 : detail.hashCode())) * 31) + (records == null ? 0 : records.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TWPayInfo(CheckCRC=");
        sb.append(checkCRC);
        sb.append(", ConvertToTaiwanPay=");
        sb.append(convertToTaiwanPay);
        sb.append(", QRType=");
        sb.append(qrType);
        sb.append(", SupportScheme=");
        sb.append(supportScheme);
        sb.append(", Detail=");
        sb.append(detail);
        sb.append(", Records=");
        sb.append(records);
        sb.append(')');
        return sb.toString();
    }
}
