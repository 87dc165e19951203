/*
 * Base for XML readers that decrypts an input stream with the PIN from the application or a
 * BaseActivity's app, and joins stacks of names into dotted paths. Without a PIN, or when
 * decryption throws IOException, the original stream is returned.
 */
package app.images;

import android.content.Context;

import app.base.AppLog;
import app.base.BaseActivity;
import app.io.IoUtils;
import app.util.AppUtils;

import de.soldavik.android.soldavik2go2016.Soldavik2GoApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

public abstract class XmlDecryptor {

    public final Context context;

    public final StringBuilder builder = new StringBuilder();

    public XmlDecryptor(Context context) {
        this.context = context;
    }

    public final InputStream decrypt(InputStream in) {
        String password = "";

        if (context instanceof Soldavik2GoApplication) {
            password = ((Soldavik2GoApplication) context).pin;
        } else if (context instanceof BaseActivity) {
            password = AppUtils.getApp((BaseActivity) context).pin;
        }

        // A null or whitespace-only PIN, including the empty string kept for any other Context
        // type, skips decryption.
        if (password == null || password.trim().length() <= 0) {
            AppLog.logWarning(this.getClass().getName(), "decrypt", "Pin code is empty so it's not possible to decrypt file.");
            return in;
        } else {
            try {
                return IoUtils.getInstance(context).decrypt(in);
            } catch (IOException e) {
                AppLog.logError(this.getClass().getName(), "decrypt", "Problem with decrypting xml file.", e);
                return in;
            }
        }
    }

    /**
     * Joins the stack bottom to top with dots, trimming the final dot: pushing a then b yields
     * a.b, and an empty stack yields an empty string.
     */
    public final String joinPath(Stack<String> stack) {
        builder.setLength(0);
        for (String s : stack) {
            builder.append(s).append(".");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
