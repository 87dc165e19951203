/*
 * Map or set key whose equality and hash depend only on the integer key. The Executor given to the
 * constructor is not stored.
 */
package app.core2;

import java.util.Arrays;
import java.util.concurrent.Executor;

public final class TaskKey {

    public final int key;

    public TaskKey(int key, Executor executor) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TaskKey)) {
            return false;
        }
        TaskKey other = (TaskKey) object;
        return this.key == other.key;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array of the key, so keys equal by equals always hash alike.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.key)});
    }
}
