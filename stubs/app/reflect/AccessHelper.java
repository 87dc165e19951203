// Plain stand-in for a renamed internal of Gson (reflection helpers of its ConstructorConstructor) (outside code that can't be had); it lets the project's code compile and run, and does no real work.
package app.reflect;

import java.lang.reflect.AccessibleObject;

/** Makes a constructor accessible through setAccessible. */
public class AccessHelper {
    public static final AccessHelper instance = new AccessHelper();

    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
