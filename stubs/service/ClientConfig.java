// Stand-in for Google Play services' client settings (not available here): the package the client
// acts for.
package service;

public final class ClientConfig {
    public final String packageName;

    public ClientConfig(String packageName) {
        this.packageName = packageName;
    }
}
