package a2;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Firebase transport store function (not available here); {@code kind} 4 reads
 * rows of (log source, reason, count) into the map {@code b}, then has the builder {@code c} make
 * the client metrics of the store {@code a}.
 */
public final class n_2 implements t0.h_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public n_2(Object store, Object bySource, Object builder, int kind) {
        this.a = store;
        this.b = bySource;
        this.c = builder;
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        t0.j_2 store = (t0.j_2) a;
        Map<String, List<p0.b_2>> bySource = (Map<String, List<p0.b_2>>) b;
        t_2 builder = (t_2) c;
        while (cursor.moveToNext()) {
            p0.b_2 dropped = new p0.b_2(cursor.getLong(2), p0.c_2.b(cursor.getInt(1)));
            bySource.computeIfAbsent(cursor.getString(0), source -> new ArrayList<>()).add(dropped);
        }
        for (Map.Entry<String, List<p0.b_2>> entry : bySource.entrySet()) {
            builder.b(entry.getKey(), entry.getValue());
        }
        SQLiteDatabase database = store.a();
        // The window runs from the last metrics upload until now.
        long start = DatabaseUtils.longForQuery(database, "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", null);
        builder.a(start, store.j.a());
        long pages = DatabaseUtils.longForQuery(database, "PRAGMA page_count", null);
        builder.c(pages * database.getPageSize(), store.l.a);
        return builder.d();
    }
}
