/*
 * One-method interface through which callers obtain an Object by calling supply.
 */
package app.reflect.alloc;

public interface Supplier {
    Object supply();
}
