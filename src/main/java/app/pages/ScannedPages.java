package app.pages;

import app.reflect.alloc.Supplier;

import java.lang.reflect.Type;

/**
 * Merged class used in several roles, picked by kind.
 * <ul>
 * <li>kind 11: the image addresses of one Circula receipt page, one per width (the "w200",
 * "w400", "w600" and "w1200" entries of its "images" object).</li>
 * <li>kind 22 (built from its MultiTaskHelper, a raw class and its type): the last-resort supplier
 * of the JSON reflection helpers for a type without a usable no-argument constructor; it creates
 * nothing and fails with a message naming the type.</li>
 * <li>the scope handed to the callbacks of a measurement event evaluator; no member is read.</li>
 * </ul>
 */
public final class ScannedPages implements Supplier {
    public final int kind;
    public final Object owner;
    public final Class rawType;
    public final Type type;

    public String url200;
    public String url400;
    public String url600;
    public String url1200;

    public ScannedPages(int kind) {
        this.kind = kind;
        this.owner = null;
        this.rawType = null;
        this.type = null;
    }

    public ScannedPages(Object owner, Class rawType, Type type) {
        this.kind = 22;
        this.owner = owner;
        this.rawType = rawType;
        this.type = type;
    }

    @Override
    public final Object supply() {
        throw new RuntimeException("Unable to invoke no-args constructor for " + this.type
                + ". Registering an InstanceCreator with Gson for this type may fix this problem.");
    }
}
