package app.webbridge;

import codec.Codec;
import descriptors.Descriptor;
import encoding.StructureEncoder;
import runtime.Checks;
import serialization.BooleanCodec;
import serialization.ObjectSerializer;
import serialization.SerialDescriptorBuilder;

/**
 * Writes AuthorityResponse as a structure with four boolean elements, always in the same fixed
 * order.
 */
public final class AuthorityResponseSerializer implements ObjectSerializer {
    public static final AuthorityResponseSerializer INSTANCE = new AuthorityResponseSerializer();
    public static final SerialDescriptorBuilder descriptor;

    static {
        // The element count, 4, must equal the number of addElement calls.
        SerialDescriptorBuilder builder = new SerialDescriptorBuilder("com.valdenia.pbank.app.controls.AuthorityResponse", INSTANCE, 4);
        builder.addElement("isGoogleFitInstalled", false);
        builder.addElement("isHealthConnectInstalled", false);
        builder.addElement("authorized", false);
        builder.addElement("permissionDeniedTwice", false);
        descriptor = builder;
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(StructureEncoder encoder, Object value) {
        // Each element index passed to encodeBooleanElement must match the position of its
        // addElement call. All four elements are always written, with no default skipping.
        AuthorityResponse response = (AuthorityResponse) value;
        Checks.checkNotNullParameter(encoder, "encoder");
        Checks.checkNotNullParameter(response, "value");
        SerialDescriptorBuilder serialDesc = descriptor;
        StructureEncoder structure = encoder.beginStructure(serialDesc);
        structure.encodeBooleanElement(serialDesc, 0, response.isGoogleFitInstalled);
        structure.encodeBooleanElement(serialDesc, 1, response.isHealthConnectInstalled);
        structure.encodeBooleanElement(serialDesc, 2, response.authorized);
        structure.encodeBooleanElement(serialDesc, 3, response.permissionDeniedTwice);
        structure.endStructure(serialDesc);
    }

    @Override
    public final Codec[] childSerializers() {
        // One boolean codec per element, listed in descriptor order.
        BooleanCodec booleanCodec = BooleanCodec.INSTANCE;
        return new Codec[]{booleanCodec, booleanCodec, booleanCodec, booleanCodec};
    }
}
