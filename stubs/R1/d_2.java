package R1;

/**
 * Stand-in for Firebase's heartbeat consumer marker (not available here): a library that reads the
 * recorded heartbeats.
 */
public interface d_2 {
}
