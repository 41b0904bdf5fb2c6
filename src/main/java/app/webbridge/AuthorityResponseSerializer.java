/*
 * Encoder-only kotlinx serializer for AuthorityResponse. The static descriptor lists four required
 * boolean elements, and serialize writes each field at the matching index inside one structure.
 * childSerializers gives a boolean serializer for each element. Decoding is not supported and
 * throws.
 */
package app.webbridge;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class AuthorityResponseSerializer implements GeneratedSerializer {
    public static final AuthorityResponseSerializer INSTANCE = new AuthorityResponseSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The element count passed here must match the four addElement calls and the indexes used
        // in serialize.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.valdenia.pbank.app.controls.AuthorityResponse", INSTANCE, 4);
        // false marks each element as required, and serialize writes all four without condition.
        builder.addElement("isGoogleFitInstalled", false);
        builder.addElement("isHealthConnectInstalled", false);
        builder.addElement("authorized", false);
        builder.addElement("permissionDeniedTwice", false);
        descriptor = builder;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        AuthorityResponse response = (AuthorityResponse) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(response, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serialDesc);
        // Indexes 0 to 3 follow the descriptor order; changing one side without the other would
        // put a value under the wrong name.
        structure.encodeBooleanElement(serialDesc, 0, response.isGoogleFitInstalled);
        structure.encodeBooleanElement(serialDesc, 1, response.isHealthConnectInstalled);
        structure.encodeBooleanElement(serialDesc, 2, response.authorized);
        structure.encodeBooleanElement(serialDesc, 3, response.permissionDeniedTwice);
        structure.endStructure(serialDesc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        BooleanSerializer booleanCodec = BooleanSerializer.INSTANCE;
        // One entry per element, in the same order as the descriptor.
        return new KSerializer[]{booleanCodec, booleanCodec, booleanCodec, booleanCodec};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Any attempt to decode this type fails with UnsupportedOperationException.
        throw new UnsupportedOperationException("AuthorityResponse is never decoded");
    }
}
