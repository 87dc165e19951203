/*
 * Receives the outcome of a data refresh; DataSyncTask calls onRefreshed after a successful sync.
 */
package app.tasks;

public interface RefreshCallback {
	void onRefreshed();

	void onRefreshFailed();
}
