/*
 * Serializable container for one language's strings, held in a raw, untyped HashMap keyed by
 * string name.
 */
package app.images;

import java.io.Serializable;
import java.util.HashMap;

public final class Language implements Serializable
{
    public final HashMap strings = new HashMap();

    @Override
    public String toString()
    {
        return "Language [strings=" + strings + "]";
    }
}
