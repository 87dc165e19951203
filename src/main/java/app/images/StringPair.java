/*
 * Serializable pair of two public string fields, key and value, with no checks.
 */
package app.images;

import java.io.Serializable;

public final class StringPair implements Serializable
{
    public String key;

    public String value;
}
