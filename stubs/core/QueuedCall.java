// Stand-in for Google Play services' queued call message (not available here): a call, the
// manager's request number when it was queued, and the client it belongs to.
package core;

import api.ApiClient;

public final class QueuedCall {
    public final TaskCall call;
    public final int requestNumber;
    public final ApiClient client;

    public QueuedCall(TaskCall call, int requestNumber, ApiClient client) {
        this.call = call;
        this.requestNumber = requestNumber;
        this.client = client;
    }
}
