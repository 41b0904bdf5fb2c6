/*
 * Transformer that returns the given node info unchanged.
 */
package accessibility;

public final class IdentityTransformer implements Transformer {
    @Override
    public final NodeInfo apply(NodeInfo nodeInfo) {
        return nodeInfo;
    }
}
