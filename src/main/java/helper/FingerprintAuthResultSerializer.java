/*
 * Writes a FingerprintAuthResult with kotlinx.serialization as three elements named Authenticated,
 * Status and ErrorMessage, in that order. The descriptor, the element indexes in serialize and the
 * order of childSerializers must all stay the same, because the encoder matches them by index.
 * Only Authenticated is marked optional, so it is the only element that can be left out. Decoding
 * always throws, so results can only be written.
 */
package helper;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class FingerprintAuthResultSerializer implements GeneratedSerializer {
    public static final FingerprintAuthResultSerializer INSTANCE = new FingerprintAuthResultSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.valdenia.pbank.app.helper.FingerprintAuthResult", INSTANCE, 3);
        // The true flag marks this element optional, which is what lets serialize skip it.
        serialDescriptor.addElement("Authenticated", true);
        serialDescriptor.addElement("Status", false);
        serialDescriptor.addElement("ErrorMessage", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        FingerprintAuthResult result = (FingerprintAuthResult) value;
        Intrinsics.checkParameterIsNotNull(encoder, "encoder");
        Intrinsics.checkParameterIsNotNull(result, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serialDesc);
        // the flag is written only when defaults are encoded or it is set
        if (structure.shouldEncodeElementDefault(serialDesc, 0) || result.authenticated) {
            structure.encodeBooleanElement(serialDesc, 0, result.authenticated);
        }
        // Status is required and goes out on every call; a null status throws here.
        String status = result.status;
        Intrinsics.checkParameterIsNotNull(status, "value");
        structure.encodeStringElement(serialDesc, 1, status);
        // The message goes through the nullable string serializer, so a null message is written as
        // null rather than left out.
        structure.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, result.errorMessage);
        structure.endStructure(serialDesc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // These are the serializers for elements 0, 1 and 2 in turn: a boolean, a string and a
        // nullable string.
        return new KSerializer[]{BooleanSerializer.INSTANCE, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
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
        // Any attempt to read this type back fails here.
        throw new UnsupportedOperationException("FingerprintAuthResult is never decoded");
    }
}
