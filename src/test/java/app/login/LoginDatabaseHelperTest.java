/*
 * Checks how LoginDatabaseHelper upgrades a login database that already exists. storedLogin writes
 * a three-column login_table with one row through the platform, stamps it with a given schema
 * version and closes it. It then opens the file through the helper, so the upgrade from that
 * version runs, and returns a cursor over all columns of the upgraded table. From version 7 the
 * row survives with its new columns filled; from an older version the table comes back empty but
 * with one column per LoginColumn constant.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The stored login survives the upgrade from schema 7 only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginDatabaseHelperTest {

    private static Cursor storedLogin(Context context, int oldVersion) {
        // The old table is written straight through the platform rather than through the helper,
        // so it holds only the three early columns.
        SQLiteDatabase old = context.openOrCreateDatabase("soldavik2go.db", 0, null);
        old.execSQL("create table login_table (row_id integer not null, user_id text not null,"
                + " password text not null);");
        old.execSQL("insert into login_table values (?, ?, ?)", new Object[] {0, "traveller", "secret"});
        // The stamped version is what the opening helper reads to pick the upgrade path. Closing
        // first releases the connection before the helper opens the file.
        old.setVersion(oldVersion);
        old.close();
        // The query asks for all columns (null projection), so positions can be read by
        // LoginColumn ordinals.
        return new LoginDatabaseHelper(context).getReadableDatabase()
                .query("login_table", null, null, null, null, null, null);
    }

    @Test
    public void upgradeFromVersion7KeepsTheLoginInTheVersion7Encoding() {
        Cursor cursor = storedLogin(RuntimeEnvironment.getApplication(), 7);
        assertTrue(cursor.moveToFirst());
        // Column positions are taken from LoginColumn's declaration order, so the enum and the
        // upgraded table must list columns in the same order.
        assertEquals("traveller", cursor.getString(LoginColumn.USER_ID_COLUMN.ordinal()));
        assertEquals("secret", cursor.getString(LoginColumn.PASSWORD_COLUMN.ordinal()));
        // The PIN column, absent from the old table, reads as an empty string, and the version
        // column holds 7, the schema the row was written under.
        assertEquals("", cursor.getString(LoginColumn.PIN_COLUMN.ordinal()));
        assertEquals(7, cursor.getInt(LoginColumn.DB_VERSION_COLUMN.ordinal()));
    }

    @Test
    public void upgradeFromAnOlderVersionDropsTheLogin() {
        Cursor cursor = storedLogin(RuntimeEnvironment.getApplication(), 6);
        assertFalse(cursor.moveToFirst());
        // Even with the row dropped, the upgraded table has exactly as many columns as LoginColumn
        // has constants.
        assertEquals(LoginColumn.values().length, cursor.getColumnCount());
    }
}
