// Stand-in for Google Play services' task completion source (not available here): the side that
// completes its task.
package tasks;

public final class TaskSource {
    public final PendingTask task = new PendingTask();

    public boolean trySetResult(Object result) {
        return task.trySetResult(result);
    }

    public boolean trySetException(Exception exception) {
        return task.trySetException(exception);
    }
}
