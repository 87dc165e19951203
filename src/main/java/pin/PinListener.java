package pin;

/**
 * The listener a PinEditText reports to. Its text watcher (PinTextWatcher) reads the PIN screen
 * held by the listener and evaluates a complete PIN for it; the listener itself declares no
 * method.
 */
public interface PinListener {
}
