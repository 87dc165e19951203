/*
 * Serializable map from language code to Language. DEFAULT_LANGUAGE is one shared, initially empty
 * Language held as a static constant.
 */
package app.images;

import java.io.Serializable;
import java.util.HashMap;

public final class Languages implements Serializable
{
    public final static Language DEFAULT_LANGUAGE = new Language();
    public final HashMap languages = new HashMap();

    @Override
    public String toString()
    {
        return "Languages [languages=" + languages + "]";
    }
}
