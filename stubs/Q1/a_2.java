// Stand-in for the analytics connector's listener type (not available here); it has no members.
package Q1;

/**
 * Declares no onMessageTriggered, which Firebase's AnalyticsConnectorListener has.
 */
public interface a_2 {
}
