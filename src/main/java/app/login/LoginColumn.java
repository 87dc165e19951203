/*
 * Columns of the login table. The create statement lists them in declaration order, so each
 * constant's ordinal is also its cursor column index.
 */
package app.login;

public enum LoginColumn {
    ROW_ID_COLUMN("row_id", "integer not null"),
    USER_ID_COLUMN("user_id", "text not null"),
    PASSWORD_COLUMN("password", "text not null"),
    PIN_COLUMN("pin", "text not null"),
    DB_VERSION_COLUMN("db_version", "integer not null");

    public final String columnName;
    public final String columnType;

    LoginColumn(String name, String type) {
        this.columnName = name;
        this.columnType = type;
    }
}
