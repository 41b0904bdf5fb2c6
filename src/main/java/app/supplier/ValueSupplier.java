/*
 * A single method that returns some value as an Object.
 */
package app.supplier;

public interface ValueSupplier {
    Object get();
}
