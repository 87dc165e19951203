/*
 * Keeps one saved login in login_table, always in the row whose row_id is 0, encoded one of two
 * ways. Version 7 encodes the user id and password with an IpcClient built from the pin, and a
 * null decode counts as a wrong pin. Version 8 encodes every field, the pin included, with the
 * Crypto from IoUtils, and checks the pin by comparing it with the decoded stored one. open() must
 * run before any other method. Reads take the version from the row itself; save() goes by the
 * dbVersion field.
 */
package app.login;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.base.AppLog;

import app.io.IoUtils;

import app.crypto.Crypto;

import app.dispatch2.IpcClient;

public final class LoginStore {

    public final LoginDatabaseHelper dbHelper;
    public final Crypto crypto;
    public final Context context;
    /**
     * Null until open(); every query, delete and close() goes through it.
     */
    public SQLiteDatabase database;
    /**
     * Picks the encoding that save() writes. Nothing in this class assigns it, so callers set it
     * first; any value other than 7 or 8, including the default 0, makes save() write nothing.
     */
    public int dbVersion;

    public LoginStore(Context context) {
        dbHelper = new LoginDatabaseHelper(context);
        crypto = IoUtils.getCrypto(context);
        this.context = context;
    }

    /**
     * Needs a prior open(), since database is null until then.
     */
    public void close() {
        database.close();
        dbHelper.close();
    }

    /**
     * @return
     *  if the version column is not found, returns {@code DB_VERSION_EARLIEST_SUPPORTED}.<br>
     *  if there is no row in table, returns 0.
     */
    public int getDbVersion() {
        String showQuery = LoginColumn.ROW_ID_COLUMN.columnName + "=0";
        Cursor cursor = database.query("login_table", null,
                showQuery, null, null, null, null);
        boolean ready;
        // A SQLiteBlobTooBigException from the first move is logged and the query is run once
        // more; an exception from the second attempt is not caught.
        try {
            ready = cursor.moveToFirst();
        } catch (SQLiteBlobTooBigException e) {
            AppLog.logInfo(LoginStore.class.toString(), "tryInitialQuery(String)",
                    "initial query performed with error - Cursor should be initialized", null);
            cursor.close();
            cursor = database.query("login_table", null,
                    showQuery, null, null, null, null);
            ready = cursor.moveToFirst();
        }
        int dbVersion;
        try {
            // With no row the result is 0, which getCredentials and checkPin treat as neither 7
            // nor 8: empty credentials and a false pin check.
            dbVersion = ready ? cursor.getInt(LoginColumn.DB_VERSION_COLUMN.ordinal())
                    : 0;
        } catch (IllegalStateException e) {
            /** All time earliest supported version. */
            AppLog.logInfo(LoginStore.class.toString(), "getDBVersion()",
                    "column of the table is not found", e);
            dbVersion = LoginDatabaseHelper.DB_VERSION_EARLIEST_SUPPORTED;
        }
        cursor.close();
        return dbVersion;
    }

    @NonNull
    public Credentials getCredentials(@NonNull String pin) {
        // Both fields stay empty strings when the version is neither 7 nor 8, when the row is
        // missing, or when a version 8 pin fails checkPin, so isEmpty() is true in those cases.
        int version = getDbVersion();
        Credentials credentials = new Credentials();
        if (version == 7) {
            IpcClient ks_dec = new IpcClient(pin);
            String showQuery = LoginColumn.ROW_ID_COLUMN.columnName + "=0";
            Cursor cursor = database.query("login_table", null, showQuery,
                    null, null, null, null);

            if (cursor.moveToFirst()) {
                String temp = cursor.getString(LoginColumn.USER_ID_COLUMN.ordinal());
                temp = ks_dec.decrypt2(temp);
                // A null from decrypt2, which checkPin treats as a wrong pin, becomes an empty
                // string here rather than an error.
                if (temp == null) {
                    credentials.username = "";
                } else {
                    credentials.username = temp;
                }

                temp = cursor.getString(LoginColumn.PASSWORD_COLUMN.ordinal());
                temp = ks_dec.decrypt2(temp);
                if (temp == null) {
                    credentials.password = "";
                } else {
                    credentials.password = temp;
                }
            }
            cursor.close();
        } else if (version == 8) {
            // checkPin queries the version and the row again before this branch reads anything.
            if (checkPin(pin)) {
                String showQuery = LoginColumn.ROW_ID_COLUMN.columnName + "=0";
                Cursor cursor = database.query("login_table", null, showQuery,
                        null, null, null, null);

                if (cursor.moveToFirst()) {
                    String userId = cursor.getString(LoginColumn.USER_ID_COLUMN.ordinal());
                    userId = crypto.decrypt(userId);
                    credentials.username = userId;

                    String password = cursor.getString(LoginColumn.PASSWORD_COLUMN.ordinal());
                    password = crypto.decrypt(password);
                    credentials.password = password;
                }
                cursor.close();
            }
        }
        return credentials;
    }

    public boolean checkPin(@NonNull String pin) {
        int version = getDbVersion();
        // Version 7 stores no usable pin; the pin passes when it decodes user_id to a non-null
        // value. With no row this throws a RuntimeException instead of returning false.
        if (version == 7) {
            IpcClient ks_dec = new IpcClient(pin);
            String showQuery = LoginColumn.ROW_ID_COLUMN.columnName + "=0";
            Cursor cursor = database.query("login_table", null,
                    showQuery, null, null, null, null);

            if (cursor.moveToFirst()) {
                String userId = cursor.getString(LoginColumn.USER_ID_COLUMN.ordinal());
                userId = ks_dec.decrypt2(userId);

                // NULL means the pin is invalid
                boolean match = (userId != null);
                cursor.close();
                return match;
            }

            throw new RuntimeException("There is no row in database.");
        }

        // The body always returns, so this runs at most once. With no row, pinPass stays an empty
        // string and the pin is compared against that.
        while (version == 8) {
            String showQuery = LoginColumn.ROW_ID_COLUMN.columnName + "=0";
            Cursor cursor = database.query("login_table", null,
                    showQuery, null, null, null, null);
            String pinPass = "";
            if (cursor.moveToFirst()) {
                pinPass = cursor.getString(LoginColumn.PIN_COLUMN.ordinal());
                pinPass = crypto.decrypt(pinPass);
            }
            cursor.close();
            return pin.equals(pinPass);
        }
        // Any other version, including 0 for an empty table, fails the check.
        return false;
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * After this, getDbVersion() returns 0 until save() inserts a row again.
     */
    public void clear() {
        String clearQuery = LoginColumn.ROW_ID_COLUMN.columnName + "=0";
        database.delete("login_table", clearQuery, null);
    }

    public void save(@NonNull Credentials credentials, @NonNull String pin) {

        // Branches on the dbVersion field, not on the stored row's version, so the caller chooses
        // the encoding written.
        if (dbVersion == 7) {

            IpcClient ks_dec = new IpcClient(pin);
            String showQuery;
            ContentValues values = new ContentValues();
            values.put(LoginColumn.ROW_ID_COLUMN.columnName, 0);
            // Version 7 writes only user_id and password. An update keeps the existing pin and
            // db_version; a new row gets an empty pin and version 7, as the upgrade writes them.
            String temp = ks_dec.encrypt2(credentials.username);
            values.put(LoginColumn.USER_ID_COLUMN.columnName, temp);

            temp = ks_dec.encrypt2(credentials.password);
            values.put(LoginColumn.PASSWORD_COLUMN.columnName, temp);

            showQuery = LoginColumn.ROW_ID_COLUMN.columnName + "=0";
            Cursor cursor = database.query("login_table", null,
                    showQuery, null, null, null, null);
            // Inserts only when no row_id 0 row exists and otherwise updates it, so save() never
            // adds a second login row.
            if (cursor.getCount() == 0) {
                values.put(LoginColumn.PIN_COLUMN.columnName, "");
                values.put(LoginColumn.DB_VERSION_COLUMN.columnName, dbVersion);
                database.insert("login_table", null, values);
            } else {
                database.update("login_table", values, showQuery, null);
            }
            cursor.close();

        } else if (dbVersion == 8) {

            String showQuery;
            ContentValues values = new ContentValues();
            values.put(LoginColumn.ROW_ID_COLUMN.columnName, 0);
            values.put(LoginColumn.USER_ID_COLUMN.columnName, crypto.encrypt(credentials.username));
            values.put(LoginColumn.PASSWORD_COLUMN.columnName, crypto.encrypt(credentials.password));
            // Unlike version 7, the pin itself is stored encrypted, and an update overwrites every
            // column, db_version included.
            values.put(LoginColumn.PIN_COLUMN.columnName, crypto.encrypt(pin));
            values.put(LoginColumn.DB_VERSION_COLUMN.columnName, dbVersion);
            showQuery = LoginColumn.ROW_ID_COLUMN.columnName + "=0";
            Cursor cursor = database.query("login_table", null, showQuery,
                    null, null, null, null);

            if (cursor.getCount() == 0) {
                database.insert("login_table", null, values);
            } else {
                database.update("login_table", values, showQuery, null);
            }
            cursor.close();
        }
    }
}
