package app.status;

/**
 * Login state of one account slot in RelogStatusStore: ready for a (new) login, logged in, or in
 * the middle of the re-login that follows an ended session.
 */
public enum LogEvent {
    READY_FOR_LOG,
    LOGGED,
    PERFORMING_RELOG
}
