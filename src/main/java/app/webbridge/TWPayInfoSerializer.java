package app.webbridge;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Element indices 0 to 5 must agree across the descriptor, childSerializers, serialize and
 * TWPayInfo.typeSerializers. Reordering any one of them mismatches the fields.
 */
public final class TWPayInfoSerializer implements GeneratedSerializer {
    public static final TWPayInfoSerializer INSTANCE = new TWPayInfoSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The element count passed here, 6, must equal the number of addElement calls below.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.valdenia.pbank.app.controls.TWPayInfo", INSTANCE, 6);
        // Each element is added with isOptional false, so every name is required when decoding.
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
        // Only positions 3 and 5 hold list serializers. Every other entry in typeSerializers is
        // null.
        KSerializer supportSchemeSerializer = TWPayInfo.typeSerializers[3];
        KSerializer recordsSerializer = TWPayInfo.typeSerializers[5];
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The array order must follow the element order declared in the static block.
        return new KSerializer[]{BooleanSerializer.INSTANCE, M0.a_2.F(stringSerializer), M0.a_2.F(IntSerializer.INSTANCE), M0.a_2.F(supportSchemeSerializer), M0.a_2.F(stringSerializer), M0.a_2.F(recordsSerializer)};
    }

    @Override
    public final void serialize(E0.p_2 encoder, Object obj) {
        TWPayInfo twPayInfo = (TWPayInfo) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(twPayInfo, "value");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        E0.p_2 composite = encoder.a(serialDescriptor);
        // Fields are written in descriptor index order. Each index argument must match its
        // addElement position.
        composite.c(serialDescriptor, 0, twPayInfo.checkCRC);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        composite.e(serialDescriptor, 1, stringSerializer, twPayInfo.convertToTaiwanPay);
        composite.e(serialDescriptor, 2, IntSerializer.INSTANCE, twPayInfo.qrType);
        KSerializer[] serializers = TWPayInfo.typeSerializers;
        composite.e(serialDescriptor, 3, serializers[3], twPayInfo.supportScheme);
        composite.e(serialDescriptor, 4, stringSerializer, twPayInfo.detail);
        composite.e(serialDescriptor, 5, serializers[5], twPayInfo.records);
        // Runs after all six fields are written, so keep it last.
        composite.h(serialDescriptor);
    }
}
