package a1;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Stand-in for Play services' background provider-installer task (not available here). The
 * install runs in the background; the listener hears the outcome on the main thread.
 */
public final class b extends AsyncTask<Void, Void, Integer> {
    public final Context context;
    public final c listener;

    public b(Context context, c listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return a_2.b(context);
    }

    @Override
    protected void onPostExecute(Integer status) {
        if (status == 0) {
            listener.onProviderInstalled();
        } else {
            listener.onProviderInstallFailed(status);
        }
    }
}
