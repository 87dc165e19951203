package net.jalvovia;

/**
 * Checked exception for a folder in internal storage that could not be created.
 */
public final class FolderException extends Exception {
    public FolderException(String message) {
        super(message);
    }
}
