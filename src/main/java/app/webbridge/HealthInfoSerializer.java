package app.webbridge;

import java.util.List;

import codec.Codec;
import collections.EmptyItems;
import descriptors.Descriptor;
import encoding.StructureEncoder;
import json.JsonSettings;
import model.BaseModel;
import runtime.Checks;
import serialization.IntCodec;
import serialization.ObjectSerializer;
import serialization.SerialDescriptorBuilder;
import serialization.StringCodec;

/**
 * Writes HealthInfo. Each element is left out when it holds its default value, unless defaults are
 * being written.
 */
public final class HealthInfoSerializer implements ObjectSerializer {
    public static final HealthInfoSerializer INSTANCE = new HealthInfoSerializer();
    public static final SerialDescriptorBuilder descriptor;

    static {
        SerialDescriptorBuilder builder = new SerialDescriptorBuilder("com.valdenia.pbank.app.controls.HealthInfo", INSTANCE, 3);
        builder.addElement("TotalSteps", true);
        builder.addElement("YearMonth", true);
        builder.addElement("StepCountDetail", true);
        descriptor = builder;
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(StructureEncoder encoder, Object value) {
        HealthInfo info = (HealthInfo) value;
        Checks.checkNotNullParameter(encoder, "encoder");
        Checks.checkNotNullParameter(info, "value");
        SerialDescriptorBuilder serialDesc = descriptor;
        StructureEncoder structure = encoder.beginStructure(serialDesc);
        // Throws ClassCastException if the encoder's configuration is not JsonSettings.
        JsonSettings settings = (JsonSettings) structure.configuration;
        // Optional elements are written when defaults are encoded or the value differs from its default.
        Integer totalSteps = info.totalSteps;
        if (settings.writeDefaults || totalSteps != null) {
            structure.encodeNullableElement(serialDesc, 0, IntCodec.INSTANCE, totalSteps);
        }
        String yearMonth = info.yearMonth;
        if (settings.writeDefaults || yearMonth != null) {
            structure.encodeNullableElement(serialDesc, 1, StringCodec.INSTANCE, yearMonth);
        }
        List stepCountDetail = info.stepCountDetail;
        // The list counts as default when it equals EmptyItems.INSTANCE, so an empty-equal list is
        // skipped unless writeDefaults is on.
        if (settings.writeDefaults || !Checks.areEqual(stepCountDetail, EmptyItems.INSTANCE)) {
            // The list codec comes from HealthInfo's table, so slot 2 there must stay the list
            // serializer.
            Codec serializer = HealthInfo.$childSerializers[2];
            Checks.checkNotNullParameter(serializer, "serializer");
            // The element is opened and then serialized directly, without going through
            // encodeNullableElement.
            structure.startElement(serialDesc, 2);
            serializer.serialize(structure, stepCountDetail);
        }
        structure.endStructure(serialDesc);
    }

    @Override
    public final Codec[] childSerializers() {
        // The first two elements accept null. The third reuses the same list codec that serialize
        // uses.
        Codec[] serializers = new Codec[]{BaseModel.nullable(IntCodec.INSTANCE), BaseModel.nullable(StringCodec.INSTANCE), HealthInfo.$childSerializers[2]};
        return serializers;
    }
}
