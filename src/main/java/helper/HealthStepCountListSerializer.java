package helper;

import core.StructureEncoder;

import misc.TypeGuard;

import runtime.Checks;

import serialcore.Serializer;

import serialdesc.Descriptor;

import serialgen.PluginDescriptor;
import serialgen.PluginSerializer;
import serialgen.TextSerializer;
import serialgen.WholeNumberSerializer;

/**
 *  Serializer for [StepCountList] class
 */
public final class HealthStepCountListSerializer implements PluginSerializer {
    public static final HealthStepCountListSerializer INSTANCE;
    public static final PluginDescriptor descriptor;

    static {
        HealthStepCountListSerializer serializer = new HealthStepCountListSerializer();
        INSTANCE = serializer;
        // Two elements, Date then stepCount, and neither is added with true. The order matches
        // childSerializers.
        PluginDescriptor builtinSerializer = new PluginDescriptor("com.valdenia.pbank.app.helper.HealthHelper.StepCountList", serializer, 2);
        builtinSerializer.addElement("Date", false);
        builtinSerializer.addElement("stepCount", false);
        descriptor = builtinSerializer;
    }

    @Override
    public final void serialize(StructureEncoder encoder, Object value) {
        TypeGuard.check(value);
        Checks.checkParameterNotNull(encoder, "encoder");
        Checks.checkParameterNotNull(null, "value");
        throw null;
    }

    @Override
    public final Serializer[] childSerializers() {
        // Date is written as text and stepCount as a whole number.
        return new Serializer[]{TextSerializer.INSTANCE, WholeNumberSerializer.INSTANCE};
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }
}
