package Z0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' looper executor (not available here): posts each command to the
 * looper's thread.
 */
public final class J0_2 implements Executor {
    public final Handler a;

    public J0_2(Looper looper) {
        this.a = new Handler(looper);
    }

    @Override
    public void execute(Runnable command) {
        a.post(command);
    }
}
