package app.crypto;

import app.base.AppLog;
import app.util.Base64Codec;

import net.jalvovia.WrappedException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app cipher for stored data, on the per-install key of Crypto: texts (the login pin, the
 * downloaded XML files) and serialized objects, each stored as the Base64 text of Crypto's
 * encrypted bytes.
 */
public final class CryptoCipher {

    public final Crypto crypto;

    public CryptoCipher(Crypto crypto) {
        this.crypto = crypto;
    }

    /**
     * Throws a WrappedException when encryption fails.
     */
    public String encrypt(String value) {
        return this.crypto.encrypt(value);
    }

    /**
     * Throws a WrappedException when the value is not encrypted with this key.
     */
    public String decrypt(String value) {
        return this.crypto.decrypt(value);
    }

    /**
     * Reads the whole stream (left open) and gives its decrypted text. Throws an IOException when
     * the stream cannot be read or its text is not encrypted with this key.
     */
    public InputStream decrypt(InputStream in) throws IOException {
        String text = new String(readAll(in), StandardCharsets.UTF_8);
        try {
            return new ByteArrayInputStream(this.crypto.decrypt(text).getBytes(StandardCharsets.UTF_8));
        } catch (WrappedException e) {
            throw new IOException("Data are not encrypted with the app key.", e.getCause());
        }
    }

    /**
     * Serializes the object (Java serialization) and encrypts it. Throws a WrappedException when
     * the object cannot be serialized.
     */
    public ByteArrayInputStream serializeToStream(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
        } catch (IOException e) {
            throw new WrappedException(e);
        }
        byte[] encrypted = this.crypto.encryptBytes(bytes.toByteArray());
        return new ByteArrayInputStream(Base64Codec.encode(encrypted.length, encrypted).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reverses serializeToStream and closes the stream. Any failure is logged and gives null.
     */
    public Object deserialize(InputStream in) {
        try {
            byte[] encrypted = Base64Codec.decode(new String(readAll(in), StandardCharsets.UTF_8));
            ObjectInputStream objectIn = new ObjectInputStream(new ByteArrayInputStream(this.crypto.decryptBytes(encrypted)));
            try {
                return objectIn.readObject();
            } finally {
                objectIn.close();
            }
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            AppLog.logError(CryptoCipher.class.getName(), "deserialize(InputStream)", "Unable to read stored object.", e);
            return null;
        } finally {
            try {
                // null: the file to read is missing (InternalFileStorage.openFileInFolder)
                if (in != null) in.close();
            } catch (IOException e) {
                AppLog.logError(CryptoCipher.class.getName(), "deserialize(InputStream)", "Unable to close input stream", e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[10240];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
