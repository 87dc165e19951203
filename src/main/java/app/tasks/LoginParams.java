/*
 * Carries the login input that DataSyncTask reads in both its background step and its result
 * handling. The first constructor leaves username, password and company code empty, which sends
 * onPostExecute down the branch that passes companyId instead; only the second constructor sets
 * forceSync.
 */
package app.tasks;

import app.login.Credentials;

public  final class LoginParams {
	public final String username;
	public final String password;
	public final String companyCode;
	public final Credentials account;
	public Boolean companyId;
	public boolean forceSync;
	public final boolean notifyOnError;

	public LoginParams(Credentials account, Boolean type, boolean notifyOnError) {
		this.username = "";
		this.password = "";
		this.companyCode = "";
		this.account = account;
		this.companyId = type;
		this.notifyOnError = notifyOnError;
	}

    public LoginParams(Credentials account, String username, String password, String companyCode, boolean forceSync, boolean notifyOnError) {
		this.account = account;
		this.username = username;
		this.password = password;
		this.companyCode = companyCode;
		this.forceSync = forceSync;
		this.notifyOnError = notifyOnError;
    }
}
