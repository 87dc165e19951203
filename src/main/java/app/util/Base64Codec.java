package app.util;

import java.io.IOException;
import java.util.Arrays;

/**
 * Standard Base64 (RFC 4648 alphabet, "=" padding) without line breaks.
 */
public abstract class Base64Codec {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Encodes the first length bytes of data.
     */
    public static String encode(int length, byte[] data) {
        StringBuilder builder = new StringBuilder((length + 2) / 3 * 4);
        for (int i = 0; i < length; i += 3) {
            int b0 = data[i] & 255;
            int b1 = i + 1 < length ? data[i + 1] & 255 : 0;
            int b2 = i + 2 < length ? data[i + 2] & 255 : 0;
            builder.append(ALPHABET[b0 >> 2]);
            builder.append(ALPHABET[((b0 & 3) << 4) | (b1 >> 4)]);
            builder.append(i + 1 < length ? ALPHABET[((b1 & 15) << 2) | (b2 >> 6)] : '=');
            builder.append(i + 2 < length ? ALPHABET[b2 & 63] : '=');
        }
        return builder.toString();
    }

    /**
     * Whitespace anywhere in the text is skipped, so wrapped or untrimmed content decodes. Any
     * other character outside the alphabet, text after the padding, or a dangling single character
     * throws an IOException; the message for a bad character starts with "Bad Base64 input
     * character".
     */
    public static byte[] decode(String text) throws IOException {
        byte[] out = new byte[text.length() * 3 / 4 + 3];
        int outLength = 0;
        int buffer = 0;
        int bits = 0;
        boolean padded = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (c == '=') {
                padded = true;
                continue;
            }
            int value = valueOf(c);
            if (value < 0 || padded) {
                throw new IOException("Bad Base64 input character decimal " + (int) c + " at position " + i);
            }
            buffer = (buffer << 6) | value;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out[outLength++] = (byte) (buffer >> bits);
                buffer &= (1 << bits) - 1;
            }
        }
        if (bits >= 6) {
            throw new IOException("Invalid Base64 input length");
        }
        return Arrays.copyOf(out, outLength);
    }

    private static int valueOf(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        }
        if (c == '+') {
            return 62;
        }
        if (c == '/') {
            return 63;
        }
        return -1;
    }
}
