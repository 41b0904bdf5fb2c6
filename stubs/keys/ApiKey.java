// Stand-in for Google Play services' API client key (not available here): it tells apart the
// service connections the manager keeps.
package keys;

public final class ApiKey {
    /**
     * This stub has no equals or hashCode, so the manager's map matches keys only by identity,
     * unlike Play services' ApiKey, which compares its API and options.
     */
    public final int id;

    public ApiKey(int id) {
        this.id = id;
    }
}
