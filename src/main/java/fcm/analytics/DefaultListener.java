/*
 * An empty Q1.a_2 exposed through a shared instance.
 */
package fcm.analytics;

public final class DefaultListener implements Q1.a_2 {
    public static final DefaultListener INSTANCE = new DefaultListener();
}
