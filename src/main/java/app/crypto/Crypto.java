package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import app.util.Base64Codec;

import net.jalvovia.WrappedException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The per-install AES key and the coding of the values encrypted with it.
 * <p>
 * The key is random, made once per install (and again by generateKey), and kept Base64 coded in
 * secretKeySharedPreferences/secretKey. While keystoreAvailableSharedPreferences/keystoreAvailable
 * is true (the default) it is kept wrapped (AES/GCM) by a key of the Android Keystore; once that
 * flag is false it is kept as it is ("AES only").
 * <p>
 * A value is AES/CBC/PKCS5Padding with a random IV: the current coding is Base64 of IV and cipher
 * text, the legacy coding holds the same bytes one char per byte (ISO-8859-1).
 * <p>
 * Every failure, the Keystore's included, is thrown as a WrappedException. Construction fails that
 * way when the Keystore is flagged available but cannot be used (as under Robolectric).
 */
public final class Crypto {

    private static final String KEYSTORE_ALIAS = "secretKeyWrapper";
    private static final int IV_LENGTH = 16;
    private static final int WRAP_IV_LENGTH = 12;

    public final Context context;
    public final boolean keystoreAvailable;
    public SecretKey secretKey;

    /**
     * Loads the stored key, or makes and stores a new one when none is stored.
     */
    public Crypto(Context context) {
        this.context = context;
        this.keystoreAvailable = context.getSharedPreferences("keystoreAvailableSharedPreferences", Context.MODE_PRIVATE)
                .getBoolean("keystoreAvailable", true);
        String storedKey = context.getSharedPreferences("secretKeySharedPreferences", Context.MODE_PRIVATE)
                .getString("secretKey", "");
        if (storedKey.isEmpty()) {
            generateKey();
        } else {
            try {
                byte[] keyBytes = Base64Codec.decode(storedKey);
                if (this.keystoreAvailable) {
                    keyBytes = unwrap(keyBytes);
                }
                this.secretKey = new SecretKeySpec(keyBytes, "AES");
            } catch (GeneralSecurityException | IOException e) {
                throw new WrappedException(e);
            }
        }
    }

    /**
     * Replaces the key with a new random one and stores it; values encrypted before can no longer
     * be decrypted.
     */
    public void generateKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            SecretKey newKey = keyGenerator.generateKey();
            byte[] storedBytes = this.keystoreAvailable ? wrap(newKey.getEncoded()) : newKey.getEncoded();
            SharedPreferences.Editor editor = this.context.getSharedPreferences("secretKeySharedPreferences", Context.MODE_PRIVATE).edit();
            editor.putString("secretKey", Base64Codec.encode(storedBytes.length, storedBytes));
            editor.commit();
            this.secretKey = newKey;
        } catch (GeneralSecurityException | IOException e) {
            throw new WrappedException(e);
        }
    }

    public String encrypt(String value) {
        byte[] encrypted = encryptBytes(value.getBytes(StandardCharsets.UTF_8));
        return Base64Codec.encode(encrypted.length, encrypted);
    }

    public String decrypt(String value) {
        try {
            return new String(decryptBytes(Base64Codec.decode(value)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new WrappedException(e);
        }
    }

    public String decryptLegacy(String value) {
        return new String(decryptBytes(value.getBytes(StandardCharsets.ISO_8859_1)), StandardCharsets.UTF_8);
    }

    /**
     * IV followed by the cipher text.
     */
    public byte[] encryptBytes(byte[] data) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, this.secretKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data);
            byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return result;
        } catch (GeneralSecurityException e) {
            throw new WrappedException(e);
        }
    }

    public byte[] decryptBytes(byte[] data) {
        try {
            if (data.length < IV_LENGTH) {
                throw new GeneralSecurityException("Encrypted data is shorter than its IV.");
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, this.secretKey, new IvParameterSpec(data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new WrappedException(e);
        }
    }

    private static byte[] wrap(byte[] keyBytes) throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keystoreKey(true));
        byte[] iv = cipher.getIV();
        byte[] wrapped = cipher.doFinal(keyBytes);
        byte[] result = Arrays.copyOf(iv, iv.length + wrapped.length);
        System.arraycopy(wrapped, 0, result, iv.length, wrapped.length);
        return result;
    }

    private static byte[] unwrap(byte[] stored) throws GeneralSecurityException, IOException {
        if (stored.length <= WRAP_IV_LENGTH) {
            throw new GeneralSecurityException("Stored key is shorter than its IV.");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keystoreKey(false), new GCMParameterSpec(128, stored, 0, WRAP_IV_LENGTH));
        return cipher.doFinal(stored, WRAP_IV_LENGTH, stored.length - WRAP_IV_LENGTH);
    }

    /**
     * The wrapping key in the Android Keystore, made when create is set and it is missing.
     */
    private static Key keystoreKey(boolean create) throws GeneralSecurityException, IOException {
        if (Build.VERSION.SDK_INT < 23) {
            throw new KeyStoreException("The Android Keystore holds AES keys from API 23 on.");
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key = keyStore.getKey(KEYSTORE_ALIAS, null);
        if (key == null) {
            if (!create) {
                throw new KeyStoreException("The key that wrapped the stored key is gone.");
            }
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEYSTORE_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            key = keyGenerator.generateKey();
        }
        return key;
    }
}
