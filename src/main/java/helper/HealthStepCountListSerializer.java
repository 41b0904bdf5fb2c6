/*
 * Writes a HealthHelper.StepCountList entry with kotlinx.serialization as two required elements:
 * Date as a string at index 0 and stepCount as an int at index 1. The descriptor, serialize and
 * childSerializers must keep the same order, because elements are matched by index. Neither
 * element is optional, so both are written every time. For example, an entry with stepCount 1200
 * comes out with a Date string followed by "stepCount":1200. Decoding always throws.
 */
package helper;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import com.valdenia.pbank.app.helper.HealthHelper;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.IntSerializer;

/**
 *  Serializer for [StepCountList] class
 */
public final class HealthStepCountListSerializer implements GeneratedSerializer {
    public static final HealthStepCountListSerializer INSTANCE = new HealthStepCountListSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The name given here is the serial name, and the 2 is the element count; it must match
        // the addElement calls below.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.valdenia.pbank.app.helper.HealthHelper.StepCountList", INSTANCE, 2);
        serialDescriptor.addElement("Date", false);
        serialDescriptor.addElement("stepCount", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        HealthHelper.StepCountList entry = (HealthHelper.StepCountList) value;
        Intrinsics.checkParameterIsNotNull(encoder, "encoder");
        Intrinsics.checkParameterIsNotNull(entry, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serialDesc);
        // The date goes out as-is; nothing here checks or parses its format.
        structure.encodeStringElement(serialDesc, 0, entry.date);
        structure.encodeIntElement(serialDesc, 1, entry.stepCount);
        structure.endStructure(serialDesc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // These follow the element order: the string serializer for Date, then the int serializer
        // for stepCount.
        return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Entries can only be written, never read back.
        throw new UnsupportedOperationException("HealthStepCountList is never decoded");
    }
}
