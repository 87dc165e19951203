/*
 * Holds a field's name and a map of its properties keyed by annotation class, with value equality
 * over both. getAnnotation looks a class up in that map. withName builds a descriptor with an
 * empty map, so every lookup on it returns null.
 */
package model.descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor
{
    //~ Instance/static variables ----------------------------------------------

    public final String name;

    /**
     * A raw map, stored as passed; getAnnotation expects Annotation instances as its values.
     */
    public final Map properties;

    //~ Constructors -----------------------------------------------------------

    /**
     * Creates a new FieldDescriptor object.
     */
    public FieldDescriptor(String name, Map properties)
    {
        this.name = name;
        // The map reference is kept without a copy, so a later change to the caller's map changes
        // equals and hashCode results.
        this.properties = properties;
    }

    //~ Methods ----------------------------------------------------------------

    public static FieldDescriptor withName(String name)
    {
        // Collections.emptyMap is immutable, and its get returns null for every key.
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    /**
     * @param   annotationClass  the annotation class
     *
     * @return  the requested annotation of this field or null if it does not provide the given annotation
     */
    @SuppressWarnings("unchecked")
    public final Annotation getAnnotation(Class annotationClass)
    {
        // Returns null for an absent key; a value that is not an Annotation throws
        // ClassCastException.
        return (Annotation)properties.get(annotationClass);
    }

    @Override public final boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }

        if (!(o instanceof FieldDescriptor)) {
            return false;
        }

        FieldDescriptor that = (FieldDescriptor)o;

        // True only when both name and properties are equal; name must be non-null, since it is
        // dereferenced here and in hashCode.
        return !(!name.equals(that.name) || !properties.equals(that.properties));
    }

    @Override public final int hashCode()
    {
        int result = name.hashCode();

        // Uses the same two fields as equals. For name "id" and an empty map: 31 * 3355 + 0 =
        // 104005.
        result = (31 * result) + properties.hashCode();

        return result;
    }

    @Override public final String toString()
    {
        // Prints only the map's values, not its annotation-class keys.
        return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + '}';
    }
}
