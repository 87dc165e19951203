/*
 * Receives the company id and the login outcome from a mode-1 DataSyncTask's onPostExecute.
 */
package app.tasks;

public  interface LoginCallback {
	int getCompanyId();

	void onLoginSuccess(Object result, String username, String password, String companyCode, String forceSync, boolean notifyOnError);

	void onRefreshFailed();
}
