// Stand-in for Google Play services' task-completing call (not available here): runs its call
// against the service, or fails its task with the mapped exception.
package core;

import android.os.RemoteException;

import api.ExceptionMapper;

import service.ServiceClient;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCall {
    // status of a call the service could not take
    public static final int INTERNAL_ERROR = 8;

    public final CallSpec callSpec;
    public final TaskCompletionSource taskSource;
    public final ExceptionMapper exceptionMapper;

    public TaskCall(CallSpec callSpec, TaskCompletionSource taskSource, ExceptionMapper exceptionMapper) {
        this.callSpec = callSpec;
        this.taskSource = taskSource;
        this.exceptionMapper = exceptionMapper;
    }

    public void run(ServiceClient client) {
        try {
            this.callSpec.execute(client, this.taskSource);
        } catch (RemoteException e) {
            fail(INTERNAL_ERROR, e.toString());
        } catch (RuntimeException e) {
            this.taskSource.trySetException(e);
        }
    }

    public void fail(int statusCode, String message) {
        this.taskSource.trySetException(this.exceptionMapper.getException(statusCode, message));
    }
}
