/*
 * Mutable holder for a username and password; the no-argument constructor starts both as empty
 * strings, so isEmpty() then returns true.
 */
package app.login;

/**
 * Represents login credentials.
 */
public final class Credentials {

    public String username;
    public String password;

    public Credentials() {
        username = "";
        password = "";
    }

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public boolean isEmpty() {
        return username.length() == 0 & password.length() == 0;
    }
}
