// Stand-in for Google Play services' task (not available here): e1.n_2, under the name the
// telemetry client uses.
package tasks;

import e1.n_2;

public final class PendingTask extends n_2<Object> {
}
