/*
 * A single-method interface, so a lambda can supply the node mapping.
 */
package accessibility;

/**
 * Turns one node into another (or the same one).
 */
public interface Transformer {
    NodeInfo apply(NodeInfo nodeInfo);
}
