package helper;

import base.BaseModel;

import core.StructureEncoder;

import jsonformat.JsonSettings;

import runtime.Checks;

import serialcore.Serializer;

import serialdesc.Descriptor;

import serialgen.FlagSerializer;
import serialgen.PluginDescriptor;
import serialgen.PluginSerializer;
import serialgen.TextSerializer;

/**
 * Serializer for FingerprintAuthResult that writes the keys Authenticated, Status and
 * ErrorMessage.
 */
public final class FingerprintAuthResultSerializer implements PluginSerializer {
    public static final FingerprintAuthResultSerializer INSTANCE;
    public static final PluginDescriptor descriptor;

    static {
        FingerprintAuthResultSerializer fingerprintAuthResultSerializer = new FingerprintAuthResultSerializer();
        INSTANCE = fingerprintAuthResultSerializer;
        // Element indices follow addElement order: 0 Authenticated, 1 Status, 2 ErrorMessage.
        // serialize and childSerializers rely on this order. Only Authenticated is added with
        // true.
        PluginDescriptor serialDescriptor = new PluginDescriptor("com.valdenia.pbank.app.helper.FingerprintAuthResult", fingerprintAuthResultSerializer, 3);
        serialDescriptor.addElement("Authenticated", true);
        serialDescriptor.addElement("Status", false);
        serialDescriptor.addElement("ErrorMessage", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final void serialize(StructureEncoder encoder, Object value) {
        FingerprintAuthResult self = (FingerprintAuthResult) value;
        Checks.checkParameterNotNull(encoder, "encoder");
        Checks.checkParameterNotNull(self, "value");
        PluginDescriptor serialDesc = descriptor;
        StructureEncoder encoded = encoder.beginStructure(serialDesc);
        // the flag is written only when defaults are encoded or it is set
        if (((JsonSettings) encoded.config).encodeDefaults || self.authenticated) {
            encoded.encodeBooleanElement(serialDesc, 0, self.authenticated);
        }
        String status = self.status;
        // Status must be non-null, and a null status throws before anything is written for it.
        Checks.checkParameterNotNull(status, "value");
        encoded.encodeElement(serialDesc, 1);
        encoded.encodeString(status);
        // ErrorMessage goes through the nullable path, so a null message is accepted.
        encoded.encodeNullableElement(serialDesc, 2, TextSerializer.INSTANCE, self.errorMessage);
        encoded.endStructure(serialDesc);
    }

    @Override
    public final Serializer[] childSerializers() {
        TextSerializer stringSerializer = TextSerializer.INSTANCE;
        // Same order as the descriptor. The third serializer is nullable to match errorMessage.
        return new Serializer[]{FlagSerializer.INSTANCE, stringSerializer, BaseModel.nullable(stringSerializer)};
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }
}
