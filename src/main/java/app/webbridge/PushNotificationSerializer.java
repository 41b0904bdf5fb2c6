package app.webbridge;

import codec.Codec;
import descriptors.Descriptor;
import encoding.StructureEncoder;
import model.BaseModel;
import runtime.Checks;
import serialization.ObjectSerializer;
import serialization.SerialDescriptorBuilder;
import serialization.StringCodec;

/**
 * Writes PushNotification as five nullable strings. Every element is written, including null ones,
 * and none are skipped as defaults.
 */
public final class PushNotificationSerializer implements ObjectSerializer {
    public static final PushNotificationSerializer INSTANCE = new PushNotificationSerializer();
    public static final SerialDescriptorBuilder descriptor;

    static {
        // The count 5 must match the number of addElement calls, in the order Title, Body,
        // Message, Type, TxnID.
        SerialDescriptorBuilder builder = new SerialDescriptorBuilder("com.valdenia.pbank.app.controls.PushNotification", INSTANCE, 5);
        builder.addElement("Title", false);
        builder.addElement("Body", false);
        builder.addElement("Message", false);
        builder.addElement("Type", false);
        builder.addElement("TxnID", false);
        descriptor = builder;
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(StructureEncoder encoder, Object value) {
        PushNotification notification = (PushNotification) value;
        Checks.checkNotNullParameter(encoder, "encoder");
        Checks.checkNotNullParameter(notification, "value");
        SerialDescriptorBuilder serialDesc = descriptor;
        StructureEncoder structure = encoder.beginStructure(serialDesc);
        // The indices 0 to 4 pair each field with its descriptor element. Reordering either one
        // mislabels the output.
        structure.encodeNullableElement(serialDesc, 0, StringCodec.INSTANCE, notification.title);
        structure.encodeNullableElement(serialDesc, 1, StringCodec.INSTANCE, notification.body);
        structure.encodeNullableElement(serialDesc, 2, StringCodec.INSTANCE, notification.message);
        structure.encodeNullableElement(serialDesc, 3, StringCodec.INSTANCE, notification.type);
        structure.encodeNullableElement(serialDesc, 4, StringCodec.INSTANCE, notification.txnId);
        structure.endStructure(serialDesc);
    }

    @Override
    public final Codec[] childSerializers() {
        // Five nullable string codecs, one for each element, in descriptor order.
        StringCodec stringCodec = StringCodec.INSTANCE;
        return new Codec[]{BaseModel.nullable(stringCodec),
                BaseModel.nullable(stringCodec),
                BaseModel.nullable(stringCodec),
                BaseModel.nullable(stringCodec),
                BaseModel.nullable(stringCodec)};
    }
}
