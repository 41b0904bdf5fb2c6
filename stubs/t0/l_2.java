package t0;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for Firebase transport's event database (not available here); the tables are made from
 * {@link #SCHEMA}.
 */
public final class l_2 extends SQLiteOpenHelper {
    public static final int VERSION = 1;

    // The tables of the event store.
    public static final String[] SCHEMA = {
        "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras TEXT, next_request_ms INTEGER NOT NULL DEFAULT 0)",
        "CREATE UNIQUE INDEX contexts_backend_priority_extras ON transport_contexts (backend_name, priority, extras)",
        "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL,"
                + " code INTEGER, num_attempts INTEGER NOT NULL DEFAULT 0,"
                + " FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)",
        "CREATE INDEX events_timestamp ON events (timestamp_ms)",
        "CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))",
        "CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)",
    };

    private final c_2 clock;

    public l_2(Context context, String name, c_2 wallClock) {
        super(context, name, null, VERSION);
        this.clock = wallClock;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
        // The metrics window starts when the store is made.
        ContentValues state = new ContentValues();
        state.put("last_metrics_upload_ms", clock.a());
        db.insert("global_log_event_state", null, state);
    }

    /**
     * An upgrade leaves the tables as they are in this stub, unlike Firebase transport's schema
     * manager, which runs its migration steps up to the new version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
