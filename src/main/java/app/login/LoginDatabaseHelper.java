/*
 * Builds the login_table schema from LoginColumn and lets SQLiteOpenHelper create or upgrade it to
 * schema version 8. A new database runs the generated create statement. An older one has its table
 * dropped and recreated, and row 0's user id and password survive only when the old version is 7.
 */
package app.login;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.base.AppLog;

/** Helps to open {@code SQLiteDatabase} and upgrade its version, if applicable. */
public final class LoginDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Only an upgrade from exactly this version keeps data; LoginStore.getDbVersion also falls
     * back to it when the version column cannot be read.
     */
    static final int DB_VERSION_EARLIEST_SUPPORTED = 7;
    public static final String dropTableSql = "DROP TABLE IF EXISTS login_table;";
    public static final String createTableSql;

    static {
        StringBuilder createSqlBuilder = new StringBuilder("create table ");
        createSqlBuilder.append("login_table");
        createSqlBuilder.append(" (");
        for (LoginColumn loginColumn : LoginColumn.values()) {
            createSqlBuilder.append(loginColumn.columnName);
            createSqlBuilder.append(" ");
            createSqlBuilder.append(loginColumn.columnType);
            createSqlBuilder.append(",");
        }
        // Removes the comma after the last column, giving "create table login_table (row_id
        // integer not null,...,db_version integer not null);".
        createSqlBuilder.deleteCharAt(createSqlBuilder.length() - 1);
        createSqlBuilder.append(");");
        createTableSql = createSqlBuilder.toString();
    }

    public LoginDatabaseHelper(Context context) {
        // SQLiteOpenHelper compares 8 with the version stored in the file and calls onCreate for a
        // new file or onUpgrade when the stored version is lower.
        super(context, "soldavik2go.db", null, 8);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLog.logWarning(LoginDatabaseHelper.class.getName(), "onUpgrade",
                "Upgrading from version " + oldVersion + " to " + newVersion
                        + ", which will destroy all old data");
        String userId = "", password = "";
        if (oldVersion == DB_VERSION_EARLIEST_SUPPORTED) {
            /** Preserve existing {@code userId} and {@code password}. */
            Cursor cursor = db.query("login_table", null,
                    LoginColumn.ROW_ID_COLUMN.columnName + "=0", null, null, null, null);
            // Reads by ordinal, which relies on the version 7 table holding user_id and password
            // at the same positions as in LoginColumn.
            if (cursor.moveToFirst()) {
                userId = cursor.getString(LoginColumn.USER_ID_COLUMN.ordinal());
                password = cursor.getString(LoginColumn.PASSWORD_COLUMN.ordinal());
            }
            cursor.close();
        }
        db.execSQL(dropTableSql);
        db.execSQL(createTableSql);
        // The copied strings are written back unchanged, and the row is tagged 7 so readers keep
        // decoding it the version 7 way. A row missing either value is not restored.
        if (oldVersion == DB_VERSION_EARLIEST_SUPPORTED
                && !userId.isEmpty() && !password.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put(LoginColumn.ROW_ID_COLUMN.columnName, 0);
            values.put(LoginColumn.USER_ID_COLUMN.columnName, userId);
            values.put(LoginColumn.PASSWORD_COLUMN.columnName, password);
            /** {@code pin} value is meaningful in db version 8 & above. */
            values.put(LoginColumn.PIN_COLUMN.columnName, "");
            values.put(LoginColumn.DB_VERSION_COLUMN.columnName, DB_VERSION_EARLIEST_SUPPORTED);
            db.insert("login_table", null, values);
        }
    }
}
