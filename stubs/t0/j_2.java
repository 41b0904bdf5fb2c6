package t0;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.callbacks.DispatchCallback;

/**
 * Stand-in for Firebase transport's SQLite event store (not available here): events waiting to be
 * sent, per transport context, and the counts of events dropped per log source and reason. The
 * tables are those of {@link l_2#SCHEMA}.
 */
public final class j_2 {
    public final l_2 i;
    // Wall clock and uptime clock.
    public final c_2 j;
    public final c_2 k;
    public final a_2 l;

    public j_2(Context context, String databaseName, c_2 wallClock, c_2 uptimeClock, a_2 settings) {
        this.i = new l_2(context, databaseName, wallClock);
        this.j = wallClock;
        this.k = uptimeClock;
        this.l = settings;
    }

    // Applies the function to the cursor, then closes it.
    public static Object h(Cursor cursor, h_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public SQLiteDatabase a() {
        return i.getWritableDatabase();
    }

    // Runs the section while no other section of this store runs.
    public synchronized Object b(u0.b section) {
        return section.c();
    }

    // Applies the function to the database in one transaction.
    public Object c(h_2 function) {
        SQLiteDatabase database = a();
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    // Deletes the events older than l.d, recording them as dropped; answers how many went.
    public int d() {
        return (Integer) b(new DispatchCallback(13, this));
    }

    // Adds count to the events dropped for the log source and reason.
    public void e(long count, p0.c_2 reason, String logSource) {
        SQLiteDatabase database = a();
        String[] key = {logSource, String.valueOf(reason.a)};
        Cursor cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key);
        boolean known;
        try {
            known = cursor.moveToFirst();
        } finally {
            cursor.close();
        }
        if (known) {
            database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                    + " WHERE log_source = ? AND reason = ?", new Object[] {count, logSource, reason.a});
        } else {
            ContentValues row = new ContentValues();
            row.put("log_source", logSource);
            row.put("reason", reason.a);
            row.put("events_dropped_count", count);
            database.insert("log_event_dropped", null, row);
        }
    }

    // The dropped counts since the last metrics upload, and the store's size.
    public p0.a_2 f() {
        return (p0.a_2) b(new DispatchCallback(12, this));
    }

    // Stores an event for the context; answers its row id.
    public long g(m0.i_2 context, String transportName, long timestampMs, byte[] payload) {
        SQLiteDatabase database = a();
        database.beginTransaction();
        try {
            String extras = context.b == null ? null : Base64.encodeToString(context.b, Base64.NO_WRAP);
            long contextId = -1;
            Cursor cursor = database.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ? AND "
                    + (extras == null ? "extras IS NULL" : "extras = ?"),
                    extras == null ? new String[] {context.a, String.valueOf(context.c)}
                            : new String[] {context.a, String.valueOf(context.c), extras});
            try {
                if (cursor.moveToFirst()) {
                    contextId = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
            if (contextId == -1) {
                ContentValues row = new ContentValues();
                row.put("backend_name", context.a);
                row.put("priority", context.c);
                row.put("extras", extras);
                contextId = database.insert("transport_contexts", null, row);
            }
            ContentValues event = new ContentValues();
            event.put("context_id", contextId);
            event.put("transport_name", transportName);
            event.put("timestamp_ms", timestampMs);
            event.put("uptime_ms", k.a());
            event.put("payload", payload);
            long id = database.insert("events", null, event);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }
}
