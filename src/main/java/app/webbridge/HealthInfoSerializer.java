/*
 * Encoder-only kotlinx serializer for HealthInfo with three optional elements. serialize writes an
 * element only when the encoder asks for defaults or the value differs from its default: null for
 * the total and the year-month, and the empty list for the detail list. The list goes through the
 * serializer stored in HealthInfo.typeSerializers, which childSerializers also returns, so both
 * share one ArrayListSerializer. Decoding throws.
 */
package app.webbridge;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlin.collections.EmptyList;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class HealthInfoSerializer implements GeneratedSerializer {
    public static final HealthInfoSerializer INSTANCE = new HealthInfoSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.valdenia.pbank.app.controls.HealthInfo", INSTANCE, 3);
        // true marks each element as optional, which is what lets serialize skip values equal to
        // their defaults.
        builder.addElement("TotalSteps", true);
        builder.addElement("YearMonth", true);
        builder.addElement("StepCountDetail", true);
        descriptor = builder;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        HealthInfo info = (HealthInfo) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(info, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serialDesc);
        // Optional elements are written when defaults are encoded or the value differs from its default.
        Integer totalSteps = info.totalSteps;
        // For example, when defaults are not encoded, a null totalSteps is left out of the output
        // entirely rather than written as null.
        if (structure.shouldEncodeElementDefault(serialDesc, 0) || totalSteps != null) {
            structure.encodeNullableSerializableElement(serialDesc, 0, IntSerializer.INSTANCE, totalSteps);
        }
        String yearMonth = info.yearMonth;
        if (structure.shouldEncodeElementDefault(serialDesc, 1) || yearMonth != null) {
            structure.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, yearMonth);
        }
        List stepCountDetail = info.stepCountDetail;
        // The list counts as default when it equals EmptyList.INSTANCE, so an empty-equal list is
        // skipped unless defaults are encoded (shouldEncodeElementDefault).
        if (structure.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(stepCountDetail, EmptyList.INSTANCE)) {
            // Reads the list serializer built in HealthInfo's static initializer;
            // checkNotNullParameter makes sure it is not null.
            KSerializer serializer = HealthInfo.typeSerializers[2];
            Intrinsics.checkNotNullParameter(serializer, "serializer");
            // The list is not nullable, so it goes through encodeSerializableElement.
            structure.encodeSerializableElement(serialDesc, 2, serializer, stepCountDetail);
        }
        // Closing the structure after the last optional element finishes the object even when
        // every element was skipped.
        structure.endStructure(serialDesc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The two optional scalars use nullable wrappers, matching the nullable encode calls in
        // serialize.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), HealthInfo.typeSerializers[2]};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Decoding is unsupported and always throws.
        throw new UnsupportedOperationException("HealthInfo is never decoded");
    }
}
