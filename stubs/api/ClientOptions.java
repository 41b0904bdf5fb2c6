// Stand-in for Google Play services' API options marker (not available here).
package api;

public interface ClientOptions {
}
