/*
 * Static helpers for checking and describing argument values: a three-state Boolean packed into a
 * byte, a lenient %s formatter that survives a failing toString, index and range checks that throw
 * IndexOutOfBoundsException naming the offending value, a bit-spreading hash, and bulk removal
 * from a Set. The checks come in pairs that differ only in whether the message goes through
 * Formats.format or Formats.formatMessage. No method reads or writes state between calls.
 */
package app.core;

import app.shared.SharedComponent;
import app.text.Formats;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CheckUtils {
    public static SharedComponent sharedComponent;
    public static CoreComponent coreComponent;

    /**
     * Null becomes -1, TRUE becomes 1 and FALSE becomes 0, so all three states fit in a byte-only
     * field.
     */
    public static byte booleanToByte(Boolean bool) {
        return (byte) (bool == null ? -1 : bool.booleanValue() ? 1 : 0);
    }

    /**
     * Reverses booleanToByte: 0 and 1 give FALSE and TRUE, and any other byte, including the -1
     * used for null, gives null.
     */
    public static Boolean byteToBoolean(byte b) {
        if (b == 0) {
            return Boolean.FALSE;
        }
        if (b == 1) {
            return Boolean.TRUE;
        }
        return null;
    }

    /**
     * Returns i + 1 when i is 0, 1 or 2, found by scanning the values 1 to 3 for one whose value
     * minus one equals i; any other i, such as 5 or -1, falls through to 1.
     */
    public static int findIndexedValue(int i) {
        int[] iArr = {1, 2, 3};
        for (int i2 = 0; i2 < 3; i2++) {
            int i3 = iArr[i2];
            if (i3 == 0) {
                throw null;
            }
            if (i3 - 1 == i) {
                return i3;
            }
        }
        return 1;
    }

    /**
     * Fills each %s left to right with the next argument and lists surplus arguments in brackets:
     * ("x=%s", 1, 2) gives "x=1 [2]", and ("a %s b %s", 1) gives "a 1 b %s" because unmatched
     * placeholders stay as written. Each element of the argument array is replaced in place by its
     * string form, so an explicitly passed array is changed.
     */
    public static String formatArgs(String str, Object... objArr) {
        int i = 0;
        for (int i2 = 0; i2 < objArr.length; i2++) {
            Object obj = objArr[i2];
            if (obj == null) {
                obj = "null";
            } else {
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    String name = obj.getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(obj));
                    int length = name.length();
                    int length2 = String.valueOf(hexString).length();
                    StringBuilder sb = new StringBuilder(length + 1 + length2);
                    sb.append(name);
                    sb.append('@');
                    sb.append(hexString);
                    String sb2 = sb.toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    String valueOf = String.valueOf(sb2);
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", valueOf.length() != 0 ? "Exception during lenientFormat for ".concat(valueOf) : new String("Exception during lenientFormat for "), (Throwable) e);
                    String name2 = e.getClass().getName();
                    StringBuilder sb3 = new StringBuilder(String.valueOf(sb2).length() + 9 + name2.length());
                    sb3.append("<");
                    sb3.append(sb2);
                    sb3.append(" threw ");
                    sb3.append(name2);
                    sb3.append(">");
                    obj = sb3.toString();
                }
            }
            objArr[i2] = obj;
        }
        StringBuilder sb4 = new StringBuilder((objArr.length * 16) + str.length());
        int i3 = 0;
        while (true) {
            if (i >= objArr.length) {
                break;
            }
            // i3 is where the unread template starts; the loop ends when arguments run out or no
            // %s follows i3, and each match moves i3 past the two placeholder characters.
            int indexOf = str.indexOf("%s", i3);
            if (indexOf == -1) {
                break;
            }
            sb4.append((CharSequence) str, i3, indexOf);
            sb4.append(objArr[i]);
            i3 = indexOf + 2;
            i++;
        }
        sb4.append((CharSequence) str, i3, str.length());
        if (i < objArr.length) {
            sb4.append(" [");
            sb4.append(objArr[i]);
            for (int i4 = i + 1; i4 < objArr.length; i4++) {
                sb4.append(", ");
                sb4.append(objArr[i4]);
            }
            sb4.append(']');
        }
        return sb4.toString();
    }

    /**
     * Runs the same steps as formatArgs with the same result, including the in-place rewrite of
     * the argument array.
     */
    public static String formatArgsSafe(String str, Object... objArr) {
        int i = 0;
        for (int i2 = 0; i2 < objArr.length; i2++) {
            Object obj = objArr[i2];
            if (obj == null) {
                obj = "null";
            } else {
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    String name = obj.getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(obj));
                    int length = name.length();
                    int length2 = String.valueOf(hexString).length();
                    StringBuilder sb = new StringBuilder(length + 1 + length2);
                    sb.append(name);
                    sb.append('@');
                    sb.append(hexString);
                    String sb2 = sb.toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    String valueOf = String.valueOf(sb2);
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", valueOf.length() != 0 ? "Exception during lenientFormat for ".concat(valueOf) : new String("Exception during lenientFormat for "), (Throwable) e);
                    String name2 = e.getClass().getName();
                    StringBuilder sb3 = new StringBuilder(String.valueOf(sb2).length() + 9 + name2.length());
                    sb3.append("<");
                    sb3.append(sb2);
                    sb3.append(" threw ");
                    sb3.append(name2);
                    sb3.append(">");
                    obj = sb3.toString();
                }
            }
            objArr[i2] = obj;
        }
        StringBuilder sb4 = new StringBuilder((objArr.length * 16) + str.length());
        int i3 = 0;
        while (true) {
            if (i >= objArr.length) {
                break;
            }
            int indexOf = str.indexOf("%s", i3);
            if (indexOf == -1) {
                break;
            }
            sb4.append((CharSequence) str, i3, indexOf);
            sb4.append(objArr[i]);
            i3 = indexOf + 2;
            i++;
        }
        sb4.append((CharSequence) str, i3, str.length());
        if (i < objArr.length) {
            sb4.append(" [");
            sb4.append(objArr[i]);
            for (int i4 = i + 1; i4 < objArr.length; i4++) {
                sb4.append(", ");
                sb4.append(objArr[i4]);
            }
            sb4.append(']');
        }
        return sb4.toString();
    }

    /**
     * Requires 0 <= i < i2, where i2 is the size. A negative index is reported first even if the
     * size is also negative, and a nonnegative index with a negative size throws
     * IllegalArgumentException. For example, (3, 3) fails because 3 is not below 3.
     */
    public static void checkIndex(int i, int i2) {
        String message;
        if (i < 0 || i >= i2) {
            if (i < 0) {
                message = Formats.format("%s (%s) must not be negative", "index", Integer.valueOf(i));
            } else if (i2 >= 0) {
                message = Formats.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
            } else {
                throw new IllegalArgumentException(androidx.appcompat.app.c_2.j(26, "negative size: ", i2));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    // Spreads the hash code bits using fixed multiplier constants.
    public static int smearedHash(Object obj) {
        // A null object hashes as 0 and stays 0 through the multiply and rotate; the long products
        // cast back to int keep the same low 32 bits as wrapping int multiplication.
        return (int) (Integer.rotateLeft((int) ((obj == null ? 0 : obj.hashCode()) * -862048943L), 15) * 461845907L);
    }

    /**
     * Returns whether set changed. A CountingCollection is reduced to its distinct elements first,
     * so each value is looked up once.
     */
    public static boolean removeAllFrom(Set set, Collection collection) {
        // Dereferencing collection makes a null argument throw NullPointerException before set is
        // modified.
        collection.getClass();
        if (collection instanceof CountingCollection) {
            collection = ((CountingCollection) collection).distinctElements();
        }
        // When collection is a larger Set, walking the smaller set and probing the larger costs
        // fewer lookups: a 3-element set against a 10-element Set needs 3 checks, not 10 removals.
        if ((collection instanceof Set) && collection.size() > set.size()) {
            Iterator it = set.iterator();
            boolean z = false;
            while (it.hasNext()) {
                if (collection.contains(it.next())) {
                    it.remove();
                    z = true;
                }
            }
            return z;
        }
        boolean z2 = false;
        for (Object obj : collection) {
            z2 |= set.remove(obj);
        }
        return z2;
    }

    /**
     * Same checks and exception types as checkIndex; only the message goes through
     * Formats.formatMessage.
     */
    public static void checkIndexAlt(int i, int i2) {
        String message;
        if (i < 0 || i >= i2) {
            if (i < 0) {
                message = Formats.formatMessage("%s (%s) must not be negative", "index", Integer.valueOf(i));
            } else if (i2 >= 0) {
                message = Formats.formatMessage("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
            } else {
                throw new IllegalArgumentException(androidx.appcompat.app.c_2.j(26, "negative size: ", i2));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Requires 0 <= i <= i2 <= i3. Failures are reported in fixed order: start outside [0, i3],
     * then end outside [0, i3], then end before start. For example, (2, 1, 5) gets the
     * end-less-than-start message, while (6, 1, 5) reports the start index.
     */
    public static void checkPositionIndexes(int i, int i2, int i3) {
        String message;
        if (i >= 0 && i2 >= i && i2 <= i3) {
            return;
        }
        if (i >= 0 && i <= i3) {
            if (i2 < 0 || i2 > i3) {
                message = badPositionIndex(i2, i3, "end index");
            } else {
                message = Formats.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
            }
        } else {
            message = badPositionIndex(i, i3, "start index");
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Labels the failing position with str. A nonnegative position with a negative size throws
     * IllegalArgumentException; for example, (0, -1) throws, which is how a negative size reaches
     * callers of checkPositionIndexes.
     */
    public static String badPositionIndex(int i, int i2, String str) {
        if (i >= 0) {
            if (i2 >= 0) {
                return Formats.format("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
            }
            throw new IllegalArgumentException(androidx.appcompat.app.c_2.j(26, "negative size: ", i2));
        }
        return Formats.format("%s (%s) must not be negative", str, Integer.valueOf(i));
    }

    /**
     * Same order and exception types as checkPositionIndexes, with messages made through
     * Formats.formatMessage.
     */
    public static void checkPositionIndexesAlt(int i, int i2, int i3) {
        String message;
        if (i >= 0 && i2 >= i && i2 <= i3) {
            return;
        }
        if (i >= 0 && i <= i3) {
            if (i2 < 0 || i2 > i3) {
                message = badPositionIndexAlt(i2, i3, "end index");
            } else {
                message = Formats.formatMessage("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
            }
        } else {
            message = badPositionIndexAlt(i, i3, "start index");
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Matches badPositionIndex except that Formats.formatMessage does the formatting.
     */
    public static String badPositionIndexAlt(int i, int i2, String str) {
        if (i >= 0) {
            if (i2 >= 0) {
                return Formats.formatMessage("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
            }
            throw new IllegalArgumentException(androidx.appcompat.app.c_2.j(26, "negative size: ", i2));
        }
        return Formats.formatMessage("%s (%s) must not be negative", str, Integer.valueOf(i));
    }
}
