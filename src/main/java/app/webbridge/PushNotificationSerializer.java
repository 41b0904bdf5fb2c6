/*
 * Encoder-only kotlinx serializer for PushNotification with five string elements. The descriptor
 * declares every element as required, and serialize writes all five fields in descriptor order as
 * nullable strings, so a null field is written as a null value rather than skipped.
 * childSerializers reports the matching nullable string serializers, and decoding throws.
 */
package app.webbridge;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PushNotificationSerializer implements GeneratedSerializer {
    public static final PushNotificationSerializer INSTANCE = new PushNotificationSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The count of five must match the addElement calls below and the indexes 0 to 4 used in
        // serialize.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.valdenia.pbank.app.controls.PushNotification", INSTANCE, 5);
        // These capitalized names are the keys that appear in the encoded output.
        builder.addElement("Title", false);
        builder.addElement("Body", false);
        builder.addElement("Message", false);
        builder.addElement("Type", false);
        builder.addElement("TxnID", false);
        descriptor = builder;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PushNotification notification = (PushNotification) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(notification, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serialDesc);
        // Each field goes through encodeNullableSerializableElement, so a null title is encoded as
        // null under Title instead of failing.
        structure.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, notification.title);
        structure.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, notification.body);
        structure.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, notification.message);
        structure.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, notification.type);
        // Index 4 holds txnId under the TxnID name; keeping the order in step with the descriptor
        // maps each value to its key.
        structure.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, notification.txnId);
        structure.endStructure(serialDesc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringCodec = StringSerializer.INSTANCE;
        // One nullable string serializer per element, all built from the same base serializer
        // instance.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringCodec),
                BuiltinSerializersKt.getNullable(stringCodec),
                BuiltinSerializersKt.getNullable(stringCodec),
                BuiltinSerializersKt.getNullable(stringCodec),
                BuiltinSerializersKt.getNullable(stringCodec)};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Decoding this type is unsupported and always throws.
        throw new UnsupportedOperationException("PushNotification is never decoded");
    }
}
