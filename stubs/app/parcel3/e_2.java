// Plain stand-in for Google Play services basement's BaseGmsClient, whose members used here (the connection-failed listener, getScopes) are private or protected there; it lets the project's code compile and run, and does no real work.
package app.parcel3;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Collections;
import java.util.Set;

/**
 * A client of a Play services API: p is its connection-failed listener.
 */
public class e_2 {
    public BaseGmsClient.BaseOnConnectionFailedListener p;

    /** Binds the remote service; the stand-in binds nothing. */
    public void g(IAccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    /** The scopes the client asks for. */
    public Set<Scope> p() {
        return Collections.emptySet();
    }
}
