// Stand-in for Google Play services' service client builder (not available here).
package api;

import android.content.Context;
import android.os.Looper;

import service.ClientConfig;
import service.ServiceClient;

public abstract class ClientBuilder {
    public abstract ServiceClient buildClient(Context context, Looper looper, ClientConfig clientConfig, ClientOptions options, ConnectionListener connectionListener, ConnectionFailureListener connectionFailureListener);
}
