/*
 * Reads fields from a parcel laid out as tagged fields inside a sized object, and adds
 * precondition checks, prefixed logging and a package-signature comparison. A caller starts with
 * validateObjectHeader to get the end position. For each field it calls readHeader and passes that
 * header to exactly one typed reader or skip method, which consumes the size and the value, and
 * ensureAtEnd then checks the final position. The methods keep no state of their own; only the
 * parcel's position carries over from one call to the next.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;

/**
 * Static helpers merged into one class: reading SafeParcelable fields (a header int whose low 16
 * bits are the field id and whose high 16 bits are the size, or 0xffff followed by an int size),
 * argument and state checks, transport log helpers, and the signature check of the MDM SDK.
 */
public final class ParcelReader {
    /** Field id of the header that opens every object. */
    private static final int OBJECT_HEADER = 20293;

    /**
     * Static members only, so no instances.
     */
    private ParcelReader() {
    }

    /**
     * Thrown when a parcel does not have the layout its reader expects.
     */
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            // Position and data size show where in the parcel the layout broke.
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    public static int readHeader(Parcel parcel) {
        // The raw header; the size in it is only taken apart by readSize, called from the reader
        // the header is handed to.
        return parcel.readInt();
    }

    /**
     * Sizes up to 0xfffe are kept in the header; a high half of 0xffff means the size follows as
     * its own int, which is read here.
     */
    public static int readSize(Parcel parcel, int header) {
        if ((header & 0xffff0000) != 0xffff0000) {
            // Header 0x00080003 gives field 3 of size 8; the mask is needed because >> keeps the
            // sign, so 0x80000001 would otherwise give 0xffff8000 instead of 0x8000.
            return (header >> 16) & 0xffff;
        }
        // This read moves the parcel forward, so readSize must run once per header, straight after
        // readHeader.
        return parcel.readInt();
    }

    /**
     * Reads the object header and returns the position where the object ends.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        int size = readSize(parcel, header);
        // Taken after readSize, so an extended size int is not counted as part of the object.
        int start = parcel.dataPosition();
        if ((header & 0xffff) != OBJECT_HEADER) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        // A negative extended size, say start 100 and size -4, gives end 96 below start; an end
        // beyond dataSize would run past the parcel.
        if (end < start || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    public static int readObjectEnd(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        // Any difference throws, a short read as well as an overread.
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, parcel);
        }
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Moves over the value without reading it; used for a field id the caller does not handle.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void skipField(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    /**
     * Checks a size already read with readSize against the size the value needs.
     */
    public static void checkSize(Parcel parcel, int size, int required) {
        if (size != required) {
            throw new ParseException("Expected size " + required + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    /**
     * Reads the size from the header, so it consumes an extended size int too.
     */
    private static void checkFieldSize(Parcel parcel, int header, int required) {
        checkSize(parcel, readSize(parcel, header), required);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        // Booleans and bytes take a full 4-byte int on the wire.
        return parcel.readInt() != 0;
    }

    public static byte readByte(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        // Only the low 8 bits are kept: 0x1FF becomes -1.
        return (byte) parcel.readInt();
    }

    public static int readInt(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        // Longs and doubles need exactly 8 bytes.
        checkFieldSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static float readFloat(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readFloat();
    }

    /**
     * A size of 0 stands for null.
     */
    public static Float readFloatObject(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // A null Float is written with size 0 and no value; any other size must be 4.
        if (size == 0) {
            return null;
        }
        checkSize(parcel, size, 4);
        return parcel.readFloat();
    }

    public static double readDouble(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 8);
        return parcel.readDouble();
    }

    // The readers below return null for a size of 0 and leave the parcel at the end of the field.

    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Start of the value; on size 0 nothing follows, so the position needs no reset.
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // Jumping to position + size leaves the parcel at the next header even if readString
        // consumed more or less than the declared size, for example padding.
        parcel.setDataPosition(position + size);
        return value;
    }

    public static IBinder readIBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder value = parcel.readStrongBinder();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The creator reads from the same parcel; the reset after it bounds the field to its
        // declared size whatever the creator consumed.
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return createBundle(parcel, header);
    }

    public static byte[] createByteArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(position + size);
        return value;
    }

    /**
     * The count comes first, then each array as Parcel.writeByteArray wrote it.
     */
    public static byte[][] createByteArrayArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The count is not checked against the field size; a wrong count is only caught later by
        // the reset position or ensureAtEnd.
        int count = parcel.readInt();
        byte[][] value = new byte[count][];
        for (int i = 0; i < count; i++) {
            value[i] = parcel.createByteArray();
        }
        parcel.setDataPosition(position + size);
        return value;
    }

    public static int[] createIntArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        int[] value = parcel.createIntArray();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static String[] createStringArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String[] value = parcel.createStringArray();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static ArrayList<String> createStringList(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> value = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static String checkNotEmpty(String value) {
        // A null value and "" both give IllegalArgumentException, not NullPointerException.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Below API 26 log tags are limited to 23 characters, so the prefixed tag is cut there.
     */
    public static String getLogTag(String tag) {
        String logTag = "TRuntime." + tag;
        // "TRuntime." plus "ServiceConnection" is 26 characters and becomes
        // "TRuntime.ServiceConnect" on older devices.
        if (Build.VERSION.SDK_INT < 26 && logTag.length() > 23) {
            return logTag.substring(0, 23);
        }
        return logTag;
    }

    public static void logError(String tag, String message, Throwable throwable) {
        String logTag = getLogTag(tag);
        // The loggable check uses the same cut tag that is logged with.
        if (Log.isLoggable(logTag, Log.ERROR)) {
            Log.e(logTag, message, throwable);
        }
    }

    public static void logWithArg(Object arg, String tag, String format) {
        String logTag = getLogTag(tag);
        // String.format only runs when DEBUG is loggable for the tag.
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    /**
     * True when one of the package's signing certificates, Base64-encoded, equals one of the
     * given certificates. A package that is not installed has none.
     */
    public static boolean hasTrustedSignature(String packageName, Context context, String[] certificates) {
        PackageInfo packageInfo;
        try {
            // GET_SIGNATURES fills packageInfo.signatures with the package's signing certificates.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // Without signature data nothing can match, so the result is false.
        if (packageInfo.signatures == null) {
            return false;
        }
        for (Signature signature : packageInfo.signatures) {
            // NO_WRAP yields one line with no breaks, so each given certificate must be the same
            // single-line Base64 text; the comparison is exact and case-sensitive.
            String encoded = Base64.encodeToString(signature.toByteArray(), Base64.NO_WRAP);
            for (String certificate : certificates) {
                if (encoded.equals(certificate)) {
                    return true;
                }
            }
        }
        // Also the result for an empty certificates array.
        return false;
    }
}
