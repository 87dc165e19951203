/*
 * A message request that keeps its own type and passes 1 to the superclass when type is 1,
 * otherwise 2.
 */
package app.dispatch2;

import android.os.Bundle;

public final class IpcRequest extends IpcMessage {

    // Fields ------------------------

    public final int type;

    // Functions ------------------------

    public IpcRequest(int what, Bundle data, int type) {
        super(what, type != 1 ? 2: 1, data);

        this.type = type;
    }
}
