package D1;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Firebase event-store function (not available here); {@code kind} 16 lists the
 * transport contexts stored in the database it is given.
 */
public final class i_2 implements t0.h_2 {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // Every stored context is listed; Firebase's event store lists only contexts that still
        // have events.
        return t0.j_2.h(database.rawQuery("SELECT backend_name, priority, extras FROM transport_contexts", new String[0]),
                cursor -> {
                    List<m0.i_2> contexts = new ArrayList<>();
                    Cursor rows = (Cursor) cursor;
                    while (rows.moveToNext()) {
                        String extras = rows.getString(2);
                        contexts.add(new m0.i_2(rows.getString(0),
                                extras == null ? null : Base64.decode(extras, Base64.DEFAULT), rows.getInt(1)));
                    }
                    return contexts;
                });
    }
}
