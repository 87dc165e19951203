package app.io;

import android.content.Context;

import app.base.AppLog;
import app.crypto.Crypto;
import app.crypto.CryptoCipher;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers and the stored-file coder: objects and downloaded XML files are kept encrypted
 * with the app cipher (CryptoCipher on the per-install key). Each getInstance, getCipher and
 * getCrypto call loads the key anew, so a key replaced in between is always picked up.
 */
public final class IoUtils {

    public final CryptoCipher cipher;

    public IoUtils(CryptoCipher cipher) {
        this.cipher = cipher;
    }

    public static IoUtils getInstance(Context context) {
        return new IoUtils(getCipher(context));
    }

    public static CryptoCipher getCipher(Context context) {
        return new CryptoCipher(getCrypto(context));
    }

    public static Crypto getCrypto(Context context) {
        return new Crypto(context);
    }

    /**
     * Null is skipped; an IOException on close is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                AppLog.logDebug(IoUtils.class.getName(), "closeQuietly(Closeable)", "Unable to close stream.", e);
            }
        }
    }

    /**
     * The object serialized and encrypted, ready to be written to a file.
     */
    public ByteArrayInputStream serialize(Object object) {
        return this.cipher.serializeToStream(object);
    }

    /**
     * The object written by serialize, or null when it cannot be read. The stream is closed.
     */
    public Object deserialize(InputStream in) {
        return this.cipher.deserialize(in);
    }

    /**
     * The decrypted content of an encrypted XML file. The stream is read to its end, not closed.
     */
    public InputStream decrypt(InputStream in) throws IOException {
        return this.cipher.decrypt(in);
    }
}
