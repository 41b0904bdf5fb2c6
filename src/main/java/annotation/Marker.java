/*
 * An annotation type with no members; it declares no retention, so reflection can't read it at run
 * time.
 */
package annotation;

public @interface Marker {
}
