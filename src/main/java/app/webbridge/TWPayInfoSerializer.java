/*
 * Encodes a TWPayInfo as a six-element structure. The static descriptor fixes each element's name
 * and index, childSerializers lists a serializer for each index, and serialize writes the fields
 * at those same indexes between beginStructure and endStructure. The list elements reuse
 * TWPayInfo.typeSerializers, so that array, the descriptor and serialize must keep one index
 * order. Only encoding is supported.
 */
package app.webbridge;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class TWPayInfoSerializer implements GeneratedSerializer {
    public static final TWPayInfoSerializer INSTANCE = new TWPayInfoSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The 6 is the element count and must equal the number of addElement calls below. The
        // first argument is the serial name the format sees, not this class's own name.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.valdenia.pbank.app.controls.TWPayInfo", INSTANCE, 6);
        // Each element's name is its output key and its position is its index. Passing false marks
        // the element as required rather than optional.
        serialDescriptor.addElement("CheckCRC", false);
        serialDescriptor.addElement("ConvertToTaiwanPay", false);
        serialDescriptor.addElement("QRType", false);
        serialDescriptor.addElement("SupportScheme", false);
        serialDescriptor.addElement("Detail", false);
        serialDescriptor.addElement("Records", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer supportSchemeSerializer = TWPayInfo.typeSerializers[3];
        KSerializer recordsSerializer = TWPayInfo.typeSerializers[5];
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Index 0 is a plain boolean, and indexes 1 to 5 are wrapped as nullable, matching the
        // fields that allow null and the nullable encode calls in serialize.
        return new KSerializer[]{BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(supportSchemeSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(recordsSerializer)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // A non-TWPayInfo argument throws ClassCastException here. A null value passes the cast
        // and is then rejected by checkNotNullParameter.
        TWPayInfo twPayInfo = (TWPayInfo) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(twPayInfo, "value");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        composite.encodeBooleanElement(serialDescriptor, 0, twPayInfo.checkCRC);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // A null field is passed through to the encoder, which decides how a null element is
        // written.
        composite.encodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, twPayInfo.convertToTaiwanPay);
        composite.encodeNullableSerializableElement(serialDescriptor, 2, IntSerializer.INSTANCE, twPayInfo.qrType);
        KSerializer[] serializers = TWPayInfo.typeSerializers;
        composite.encodeNullableSerializableElement(serialDescriptor, 3, serializers[3], twPayInfo.supportScheme);
        composite.encodeNullableSerializableElement(serialDescriptor, 4, stringSerializer, twPayInfo.detail);
        composite.encodeNullableSerializableElement(serialDescriptor, 5, serializers[5], twPayInfo.records);
        composite.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Any attempt to decode with this serializer, for example through a JSON decode call,
        // fails with this exception.
        throw new UnsupportedOperationException("TWPayInfo is never decoded");
    }
}
