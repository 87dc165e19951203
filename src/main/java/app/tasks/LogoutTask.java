/*
 * Sends a logout request in the background to the logout URL of the settings passed as the first
 * parameter, using a ServerConnection for companyId. If those settings are null or have a blank
 * logout URL, it falls back to the current config from ConfigStore with a ServerConnection that
 * has no company id. Network failures are logged and ApiExceptions are dropped, and the result is
 * always null, so callers get no outcome.
 */
package app.tasks;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import app.base.AppLog;
import app.images.AppSettings;
import app.util.AppUtils;
import app.util.ConfigStore;
import app.util.ServerConnection;
import app.util.WaitDialogTask;
import net.jalvovia.ApiException;

public final class LogoutTask extends WaitDialogTask {
	public final int companyId;

	public LogoutTask(Context context, int companyId) {
		super(context, -1);
		this.companyId = companyId;
	}

	@Override
	public final int getMessageId() {
		return 0;
	}

	@Override
	public final boolean isAttached() {
		return false;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		AppSettings appSettings = ((AppSettings[]) params)[0];
		if (appSettings != null) {
			appSettings.ensureLoaded();
			if (appSettings.logoutUrl.trim().length() > 0) {
				ServerConnection serverConnection = new ServerConnection(super.context, companyId);
				appSettings.ensureLoaded();
				Uri uri = Uri.parse(appSettings.logoutUrl);
				try {
					final String urlString = uri.toString();
					serverConnection.executeRequest(urlString, 2);
				} catch (IOException err) {
					AppLog.logError(LogoutTask.class.getName(), "doInBackground", "Issue with logout - not big deal. Session on server will expire till about an hour, but it is resource consuming.", err);
				} catch (ApiException err) {
					// ignored
				}
				// Returning here means the fallback config is not contacted once a
				// company-specific request was attempted, whether it succeeded or not.
				return null;
			}
		}
		AppUtils.getApp(super.context).getClass();
		// Reached when no settings were passed or their logout URL is blank; nothing is sent if no
		// current config exists or its URL is blank.
		if (ConfigStore.getCurrentConfig() != null) {
			AppSettings appConfig = ConfigStore.getCurrentConfig();
			appConfig.ensureLoaded();
			if (appConfig.logoutUrl.trim().length() > 0) {
				ServerConnection serverConnection = new ServerConnection(super.context);
				appConfig = ConfigStore.getCurrentConfig();
				appConfig.ensureLoaded();
				Uri uri = Uri.parse(appConfig.logoutUrl);
				try {
					final String urlString = uri.toString();
					serverConnection.executeRequest(urlString, 2);
				} catch (IOException err) {
					AppLog.logError(LogoutTask.class.getName(), "doInBackground", "Issue with logout - not big deal. Session on server will expire till about an hour, but it is resource consuming.", err);
				} catch (ApiException err) {
					// ignored
				}
			}
		}
		return null;
	}
}
