/*
 * Plays one of two unrelated roles, chosen by constructor, through the same four untyped fields.
 * Built from a password, it derives a PBEWithMD5AndDES key from a fixed salt and 19 iterations and
 * keeps one encrypt and one decrypt cipher. encrypt2 and decrypt2 use those ciphers to turn UTF-8
 * text into Base64 and back. Built from a context and an executor, as the getInstance singleton
 * is, it keeps a current IpcConnection, a request id counter, the executor and the application
 * context; send queues requests on the connection and nextId hands out ids. encrypt2 and decrypt2
 * cast fields to Cipher and send casts handler to IpcConnection, so each method needs an instance
 * from the matching constructor.
 */
package app.dispatch2;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import app.base.AppLog;
import app.concurrent.NamedThreadFactory;
import app.util.Base64Codec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public final class IpcClient {

    // Fields ------------------------

    /**
     * PBE salt
     */
    private static final byte[] PBE_SALT = new byte[]{1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * iteration count
     */
    private static final int ITERATION = 19;

    /**
     * Cipher iteration count in password mode; in connection mode, the next request id handed out
     * by nextId.
     */
    public int counter;
    /**
     * Decrypt-mode Cipher in password mode; the scheduled executor in connection mode.
     */
    public Object decryptor;
    /**
     * Encrypt-mode Cipher in password mode; the application context in connection mode.
     */
    public Object encryptor;
    /**
     * The salt array in password mode; the current IpcConnection in connection mode, which send
     * replaces when it refuses a request.
     */
    public Object handler;

    /**
     * Set on the first getInstance call; later calls return it and ignore their context.
     */
    public static IpcClient instance = null;

    // Functions ------------------------

    public IpcClient(String password) {
        this.handler = PBE_SALT;
        this.counter = ITERATION;
        try {
            // The literal 19 equals ITERATION, and the same salt and count go into the parameter
            // spec below, so key derivation and cipher setup agree.
            PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), (byte[]) this.handler, 19);

            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
            Key secretKey = secretKeyFactory.generateSecret(pbeKeySpec);
            // Each Cipher is initialised once for a single mode and reused across calls.
            this.encryptor = Cipher.getInstance(secretKey.getAlgorithm());
            this.decryptor = Cipher.getInstance(secretKey.getAlgorithm());

            // Modes 1 and 2 in the init calls below are Cipher.ENCRYPT_MODE and
            // Cipher.DECRYPT_MODE.
            PBEParameterSpec pbeParameterSpec = new PBEParameterSpec((byte[]) this.handler, 19);
            ((Cipher) this.encryptor).init(1, secretKey, pbeParameterSpec);
            ((Cipher) this.decryptor).init(2, secretKey, pbeParameterSpec);

        } catch (InvalidAlgorithmParameterException e) {
            // Each setup failure is only logged and the constructor still returns, leaving
            // encryptor or decryptor null or uninitialised for later calls.
            AppLog.logError(IpcClient.class.getName(), "DESCoder(String)", "Invalid or inappropriate algorithm parameters.", e);
        } catch (InvalidKeySpecException e) {
            AppLog.logError(IpcClient.class.getName(), "DESCoder(String)", "Invalid key specifications.", e);
        } catch (NoSuchPaddingException e) {
            AppLog.logError(IpcClient.class.getName(), "DESCoder(String)", "Padding mechanism is requested but is not available in the environment.", e);
        } catch (NoSuchAlgorithmException e) {
            AppLog.logError(IpcClient.class.getName(), "DESCoder(String)", "Cryptographic algorithm is requested but is not available in the environment.", e);
        } catch (InvalidKeyException e) {
            AppLog.logError(IpcClient.class.getName(), "DESCoder(String)", "Invalid keys.", e);
        }
    }

    public IpcClient (Context context, ScheduledExecutorService executor) {
        // Request ids start at 1 on this path.
        this.handler = new IpcConnection(this);
        this.counter = 1;

        this.decryptor = executor;
        this.encryptor = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create one instance; the one-thread pool is wrapped
     * so callers cannot cast it back and reconfigure it.
     */
    public static synchronized IpcClient getInstance(Context context) {
        if (instance == null) {
            instance = new IpcClient(
                    context,
                    Executors.unconfigurableScheduledExecutorService(
                            Executors.newScheduledThreadPool(
                                    1,
                                    new NamedThreadFactory("MessengerIpcClient")))
            );
        }
        return instance;
    }

    /**
     * Decrypts the given String.
     *
     * @param value The String to decrypt.
     * @return The decrypted data as a String.
     */
    public final String decrypt2(String value) {
        try {
            byte[] decoded = Base64Codec.decode(value);
            byte[] decrypted = ((Cipher) this.decryptor).doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (BadPaddingException e) {
            AppLog.logError(IpcClient.class.getName(), "decrypt(String)", "Padding mechanism is expected for the input data but the data is not padded properly.", e);
        } catch (IllegalBlockSizeException e) {
            AppLog.logError(IpcClient.class.getName(), "decrypt(String)", "Length of data provided to a block cipher is incorrect.", e);
        } catch (IOException e) {
            // Input with a bad Base64 character is treated as plain, unencrypted text and logged
            // at info level rather than as an error.
            if (e.getMessage().contains("Bad Base64 input character")) {
                AppLog.logInfo(IpcClient.class.getName(), "decrypt(String)", "Input data are not encrypted.", null);
            } else {
                AppLog.logError(IpcClient.class.getName(), "decrypt(String)", "Parameter str is not encrypted. Reason: " + e.getMessage(), e);
            }
        }
        // Reached after any caught failure, so callers get null instead of an exception.
        return null;
    }

    /**
     * Encrypts the given String and encodes it as Base64.
     *
     * @param value The String to encrypt.
     * @return The encrypted data as a String.
     */
    public final String encrypt2(String value) {
        try {
            // doFinal resets the cipher to its initialised state, so the shared encryptor can
            // serve the next call.
            byte[] encrypted =  ((Cipher) this.encryptor).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64Codec.encode(encrypted.length, encrypted);
        } catch (BadPaddingException e) {
            AppLog.logError(IpcClient.class.getName(), "encrypt(String)", "Padding mechanism is expected for the input data but the data is not padded properly.", e);
        } catch (IllegalBlockSizeException e) {
            AppLog.logError(IpcClient.class.getName(), "encrypt(String)", "Length of data provided to a block cipher is incorrect.", e);
        }
        return null;
    }

    /**
     * Post-increment returns the current id: with counter at 1, the first call returns 1 and
     * leaves 2; it shares the instance lock with send.
     */
    public final synchronized int nextId() {
        return counter++;
    }

    public final synchronized Task send(IpcRequest request) {
        // Level 3 is Log.DEBUG; the builder capacity adds 9 for the length of "Queueing ".
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String requestStr = String.valueOf(request);
            Log.d("MessengerIpcClient", new StringBuilder(requestStr.length() + 9).append("Queueing ").append(requestStr).toString());
        }

        // When the current connection refuses the request, a new connection replaces it in handler
        // and receives the request, so later sends use the new one.
        if (!((IpcConnection) this.handler).tryEnqueue(request)) {
            IpcConnection connection = new IpcConnection(this);
            this.handler = connection;
            connection.tryEnqueue(request);
        }

        // Callers observe the outcome through the request's completion task.
        return request.completion.getTask();
    }
}
