// Stand-in for Google Play services' API client base class (not available here): it ties an API
// handle and its options to the process-wide manager that runs its calls.
package api;

import android.content.Context;

import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.internal.measurement.z1_2;

import core.ApiManager;

public abstract class ApiClient {
    public final Context context;
    public final z1_2 api;
    public final ClientOptions options;
    public final ApiManager manager;
    public final StatusExceptionMapper exceptionMapper;

    public ApiClient(Context context, z1_2 api, ClientOptions options, ApiSettings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.manager = ApiManager.getInstance(this.context);
        this.exceptionMapper = settings.exceptionMapper;
    }
}
