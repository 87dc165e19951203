/*
 * Runs a cleanup of older scan storage when the version code changes. It reads the last recorded
 * version code. When that code differs from the current one and is at most 185002, it deletes the
 * circulascannedimages and circulascannedimagepages directories and the circulascannedimages.xml
 * file from internal storage, logging each path. Any exception stops the remaining steps and is
 * logged with both version codes.
 */
package app.base;

import android.content.Context;
import android.net.Uri;

import app.util.InternalFileStorage;

import java.io.File;

public final class VersionUpgradeTask implements Runnable {
    public final HermeticOverridesProvider provider;
    public final int versionCode;

    public VersionUpgradeTask(HermeticOverridesProvider hermeticOverridesProvider, int i) {
        this.provider = hermeticOverridesProvider;
        this.versionCode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HermeticOverridesProvider hermeticOverridesProvider = this.provider;
        hermeticOverridesProvider.getClass();
        // A missing entry yields -1, which also passes the threshold. Stored -1 or 185002 with
        // current 190000 runs the cleanup, while stored 185003, or a stored value equal to the
        // current one, skips it.
        int lastVersionCode = hermeticOverridesProvider.context.getSharedPreferences("lastAppVersionSharedPreferences", Context.MODE_PRIVATE).getInt("lastAppVersionCode", -1);
        int currentVersionCode = this.versionCode;
        if (lastVersionCode != currentVersionCode && lastVersionCode <= 185002) {
            try {
                File file = new File(hermeticOverridesProvider.context.getFilesDir(), "/circulascannedimages");
                String name = HermeticOverridesProvider.class.getName();
                StringBuilder sb = new StringBuilder("Delete folder: ");
                Uri fromFile = Uri.fromFile(file);
                sb.append(fromFile);
                AppLog.logInfo(name, "performVersionUpdates(int, int)", sb.toString(), null);
                InternalFileStorage.deleteDirectory(file);
                File file2 = new File(hermeticOverridesProvider.context.getFilesDir(), "/circulascannedimagepages");
                String name2 = HermeticOverridesProvider.class.getName();
                StringBuilder sb2 = new StringBuilder("Delete folder: ");
                Uri fromFile2 = Uri.fromFile(file2);
                sb2.append(fromFile2);
                AppLog.logInfo(name2, "performVersionUpdates(int, int)", sb2.toString(), null);
                InternalFileStorage.deleteDirectory(file2);
                File file3 = new File(hermeticOverridesProvider.context.getFilesDir(), "circulascannedimages.xml");
                String name3 = HermeticOverridesProvider.class.getName();
                StringBuilder sb3 = new StringBuilder("Delete folder: ");
                Uri fromFile3 = Uri.fromFile(file3);
                sb3.append(fromFile3);
                AppLog.logInfo(name3, "performVersionUpdates(int, int)", sb3.toString(), null);
                // The file is deleted only if it exists, while the log line above is written
                // either way.
                if (hermeticOverridesProvider.context.getFileStreamPath("circulascannedimages.xml").exists()) {
                    hermeticOverridesProvider.context.deleteFile("circulascannedimages.xml");
                }
            } catch (Exception e) {
                AppLog.logError(HermeticOverridesProvider.class.getName(), "performVersionUpdates(int, int)", "Update failed from version " + lastVersionCode + " to " + currentVersionCode, e);
            }
        }
    }
}
