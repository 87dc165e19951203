/*
 * Process-wide application state. It lazily loads the language list, keeps last-use and
 * last-download timestamps that the two timeout checks compare against, and logs out by starting a
 * LogoutTask and then clearing ConfigStore and RelogStatusStore entries. onCreate zeroes both
 * timestamps, so until a caller updates lastUsed or lastDownload, any non-negative timeout counts
 * as expired.
 */
package de.soldavik.android.soldavik2go2016;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.preference.PreferenceManager;

import app.images.AppSettings;
import app.io.IoUtils;
import app.images.Languages;
import app.images.LanguagesParser;

import de.soldavik.android.myto.R;

import app.base.AppLog;

import java.io.FileInputStream;

import app.platform.BaseApplication;

import app.status.LogEvent;

import org.xmlpull.v1.XmlPullParserException;

import app.tasks.LogoutTask;

import app.util.AppUtils;
import app.util.ConfigStore;
import app.util.RelogStatusStore;
import app.util.InternalFileStorage;

public class Soldavik2GoApplication extends BaseApplication {
    /**
     * Shared fallback that getLanguages returns whenever nothing has been parsed.
     */
    public static final Languages defaultLanguages = new Languages();
    public boolean flag = false;
    public String cachedValue;
    public String language = "";
    public Languages languages;
    public Location location = null;
    public long lastUsed;
    public long lastDownload;

    public String text2;

    public String text3;

    /**
     * Uses task type -1 for the current configuration: the logout task gets it first, and only
     * then are the stored default and the -1 status reset.
     */
    public static void logOutAll(Activity activity) {
        new LogoutTask(activity, -1).execute(new AppSettings[]{ConfigStore.getCurrentConfig()});
        ConfigStore.clearDefaultConfig();
        RelogStatusStore.setStatus(-1, LogEvent.READY_FOR_LOG);
    }

    /**
     * Parses languages.xml only while languages is null and language is non-empty. If the file is
     * missing or parsing throws XmlPullParserException, the field stays null, so the next call
     * tries again and the default set is returned meanwhile.
     */
    public final Languages getLanguages() {
        if (this.languages == null && this.language != null && this.language.length() > 0) {
            LanguagesParser languagesParser = new LanguagesParser(this);
            InternalFileStorage internalFileStorage = new InternalFileStorage(this);
            if (internalFileStorage.fileExists("languages.xml")) {
                FileInputStream openLanguagesFile = internalFileStorage.openLanguagesFile();
                try {
                    this.languages = languagesParser.parse(openLanguagesFile);
                } catch (XmlPullParserException e) {
                    AppLog.logError(getClass().getName(), "getLanguages", "Issue with parsing languages xml file", e);
                } finally {
                    // Runs on both success and failure, so the stream opened above is always
                    // handed back.
                    IoUtils.closeQuietly(openLanguagesFile);
                }
            }
        }
        return this.languages == null ? defaultLanguages : this.languages;
    }

    public final boolean isTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        Context applicationContext = getApplicationContext();
        String pinCheckTimeout = PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext())
                .getString("pin_check_timeout", "10");
        // Old values 2 and -1 are replaced by 1 and 1440 minutes
        if (pinCheckTimeout.equalsIgnoreCase("2") || pinCheckTimeout.equalsIgnoreCase("-1")) {
            if (pinCheckTimeout.equalsIgnoreCase("2")) {
                pinCheckTimeout = "1";
            } else if (pinCheckTimeout.equalsIgnoreCase("-1")) {
                pinCheckTimeout = "1440";
            }
            // The migrated value is used for this check whether or not the store call succeeds.
            AppUtils.setPinCheckTimeout(getApplicationContext(), pinCheckTimeout);
        }
        long j;
        // Long.parseLong throws NumberFormatException if the stored preference is not a whole
        // number.
        j = Long.parseLong(pinCheckTimeout);
        // A negative setting other than the migrated -1 becomes Long.MAX_VALUE, which elapsed time
        // can never exceed, so the timeout is disabled.
        if (j < 0) {
            j = Long.MAX_VALUE;
        } else {
            // Converts minutes to milliseconds, e.g. the default 10 becomes 600000.
            j = j * 60 * 1000;
        }
        AppLog.logInfo(getClass().getName(), "isTimeout()", "Current time:" + currentTimeMillis + "; lastUsed:" + this.lastUsed + "; pinCheckTimeout:" + j, null);
        // Strictly greater than: with lastUsed still 0 after onCreate, elapsed time is the full
        // epoch time and the check returns true.
        if (currentTimeMillis - this.lastUsed > j) {
            return true;
        }
        return false;
    }

    public final boolean isLoginAvailable(int taskType) {
        // && short-circuits, so the null test protects the later getConfig calls. All four
        // conditions must hold, ending with the relog store reporting the type as logged in.
        return ConfigStore.getConfig(taskType) != null && !ConfigStore.getConfig(taskType).hasError() && !ConfigStore.getConfig(taskType).isExpired(getApplicationContext()) && RelogStatusStore.isLogged(taskType);
    }

    public final void logOut(Activity activity, int taskType) {
        AppLog.logInfo(getClass().getName(), "logOut(Activity, int)", "Logout will be performed. Task type: " + taskType, null);
        // The config is read and handed to the task before setConfig(null) clears it. Reversing
        // the order would give the task null.
        new LogoutTask(activity, taskType).execute(new AppSettings[]{ConfigStore.getConfig(taskType)});
        ConfigStore.setConfig(null, taskType);
        RelogStatusStore.setStatus(taskType, LogEvent.READY_FOR_LOG);
    }

    public final boolean isDownloadTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        String downloadXmlTimeout = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("download_xml_timeout", getResources().getString(R.string.XmlDownloadTimeoutDefaultValue));
        // Same minute-to-millisecond conversion as isTimeout, but with no negative case: a
        // negative value makes any elapsed time count as a timeout.
        return currentTimeMillis - this.lastDownload > Long.parseLong(downloadXmlTimeout) * 60 * 1000;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.lastUsed = 0;
        this.lastDownload = 0;
    }
}
