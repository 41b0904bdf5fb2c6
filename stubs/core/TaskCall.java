// Stand-in for Google Play services' task-completing call (not available here): runs its call
// against the service, or fails its task with the mapped exception.
package core;

import android.os.RemoteException;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.tasks.TaskCompletionSource;

import service.ServiceClient;

public final class TaskCall {
    public final CallSpec callSpec;
    public final TaskCompletionSource taskSource;
    public final StatusExceptionMapper exceptionMapper;

    public TaskCall(CallSpec callSpec, TaskCompletionSource taskSource, StatusExceptionMapper exceptionMapper) {
        this.callSpec = callSpec;
        this.taskSource = taskSource;
        this.exceptionMapper = exceptionMapper;
    }

    public void run(ServiceClient client) {
        try {
            this.callSpec.execute(client, this.taskSource);
        } catch (RemoteException e) {
            fail(CommonStatusCodes.INTERNAL_ERROR, e.toString());
        } catch (RuntimeException e) {
            this.taskSource.trySetException(e);
        }
    }

    public void fail(int statusCode, String message) {
        this.taskSource.trySetException(this.exceptionMapper.getException(new Status(statusCode, message)));
    }
}
