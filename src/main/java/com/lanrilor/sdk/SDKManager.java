/*
 * Binds to an anchor application's SDK service and makes raw binder calls on it. connect picks an
 * anchor package with findAnchorPackage, finds its service class with findServiceClass, binds, and
 * then blocks on bindLatch until SDKServiceConnection stores the proxy in service and counts the
 * latch down. applyRemoteSettings and getConfiguration call connect first, send a transaction that
 * holds only the interface token, and read one string from the reply. All state is static and
 * shared with SDKServiceConnection and SDKDeathRecipient; appContext must be set before any of it
 * runs, and disconnect clears it again.
 */
package com.lanrilor.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.c_2;

import app.core.ParcelReader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jsontree.SettingsParser;

import logging.FileLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SDKManager {
    private static final String LOG_TAG = "LanriLorSDK";
    /**
     * Number of entries the search loop walks in AnchorAppInfo's two arrays. It must not exceed
     * their length, and the last-index test in findAnchorPackage assumes it is 5.
     */
    private static final int MAX_ANCHOR_APPS = 5;
    /**
     * Encoded strings handed to ParcelReader.hasTrustedSignature for each candidate package;
     * findAnchorPackage returns a package only when that call gives true.
     */
    public static final String[] CERT_CHAINS = {"MIICUTCCAbqgAwIBAgIES2IHpTANBgkqhkiG9w0BAQUFADBtMRAwDgYDVQQGEwdVbmtub3duMRAwDgYDVQQIEwdVbmtub3duMRAwDgYDVQQHEwdVbmtub3duMREwDwYDVQQKEwhBaXJXYXRjaDEQMA4GA1UECxMHVW5rbm93bjEQMA4GA1UEAxMHVW5rbm93bjAeFw0xMDAxMjgyMTU0NDVaFw0zNzA2MTUyMTU0NDVaMG0xEDAOBgNVBAYTB1Vua25vd24xEDAOBgNVBAgTB1Vua25vd24xEDAOBgNVBAcTB1Vua25vd24xETAPBgNVBAoTCEFpcldhdGNoMRAwDgYDVQQLEwdVbmtub3duMRAwDgYDVQQDEwdVbmtub3duMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCb6dXyXFztqu+0UJrhhQ5JejJokKxntGLeJ/IiTxJzXYMqe13slO8bh5bSvOOCfHTTSakOeaI5E1jBAgs0+5v0s90VGKBkAHk+85/XpfuJarf8q66w7aIAc5FtB12SYONLLdCJXSVooOwmWY8bL16OWFH+RHm/gDf1hwXX4dEMjQIDAQABMA0GCSqGSIb3DQEBBQUAA4GBAFeiL6z869Z8JVJvdNGOLC05GnozgceBbxdL9gAIJvW5jZ/J9wRYQiJijhiXG3mhDluhXkncqaT0IA8gjFyoYRosKL3S6FN6cT+o4XdfwXjWNGzfJ88jiOd12QaUOC8WAhxOMPr5jYYg72f1+a2jcNu9CawhsDWt4HEjSccI7t/M", "MIIDVTCCAj2gAwIBAgIEWsP6ujANBgkqhkiG9w0BAQsFADBbMQswCQYDVQQGEwJ1czELMAkGA1UECBMCZ2ExDDAKBgNVBAcTA2F0bDERMA8GA1UEChMIYWlyd2F0Y2gxDDAKBgNVBAsTA2RldjEQMA4GA1UEAxMHYW5kcm9pZDAeFw0xNTA1MDEyMDIzMjJaFw00MjA5MTYyMDIzMjJaMFsxCzAJBgNVBAYTAnVzMQswCQYDVQQIEwJnYTEMMAoGA1UEBxMDYXRsMREwDwYDVQQKEwhhaXJ3YXRjaDEMMAoGA1UECxMDZGV2MRAwDgYDVQQDEwdhbmRyb2lkMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvBxFngKwo5Mjeoj3V7Z3pfplXL/TGIfy0b3en9WefnPG/WMgOPA1pHWpZWeVLezB1YNvlVtZKAEt/3GJffOnrH78T8o6TmWek4BUpRllJpWCb1igzhjlIVXCkBRea4r4EHlDsKvrLZYR+NrisZWtkb7UJVgIr3qn2RAraHVP82uPDj9twVvto1ICNao0znCGNlGbZbnlTTNzHMEUSzbJS/dwk2FLl+8bh9xDwvT6O2DguvbssZHxi1LmAdsXGiV53oSFEYj1rdYzJXPy36t5ozb9LTukcVo3LKwwqx8lZoXWT3IDk2Lm7A9sP09pt05TjutfxRIhY51mhxsnV4zYmQIDAQABoyEwHzAdBgNVHQ4EFgQUxYhKWryVx5HUALSLxmYJWNdhMk4wDQYJKoZIhvcNAQELBQADggEBAKm9NVEH2O0pTFG0ODGZAvqBcOZ5eKArJaGa/VEXjBVXMoQL5ahyftpHAbha89YA8fMOi/pivHq0vAhpqr9pJaeXnyDQtDN4NkzVLCeEqor9H/XKA2PJt9Q2I1yUbhK6Mj3xqie6oHvuz0ObaZ41ivz+3QsIoPRBNmxVolox73yc3okxnRIon6K1v8bpRqanzwcYVoPRBfAXqZuFbwandEvMrf1dM9d80BX//C7OVdCpagMX+oHCOD3XIoRQWenTMFW7A1y19YVHDmpkP7iXV3ihnHsXoqmDheudEe0XonfjVJQ1nuYYhZJbg6+dUxB7h7Hl8x88yXRtY3f7fAZPICg=", "MIICtDCCAZygAwIBAgIET1opTDANBgkqhkiG9w0BAQUFADAcMRowGAYDVQQDExFBaXJXYXRjaCBBaXJXYXRjaDAeFw0xMjAzMDkxNjAxMTZaFw0zOTA3MjYxNjAxMTZaMBwxGjAYBgNVBAMTEUFpcldhdGNoIEFpcldhdGNoMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhyHNobIB9VU45Eu/MoL/Hq6M7kyBueeaxy5qXdSRyemY38DiPDoMo2gZaw5+O7keHfWMDYcb2pxPoG0aDwho30X/qhtxYYffY30/OSJN/bXSOTMZOGXxahgsNyWcmvYX2LG+K12Bqybn8eGBLxUKR2O9aItZ79JBkXYBs69Ow3S143WA4AUfx7nwf29nOTVBW0m4vANS1gSpLJdhTxm+xUY17yrqsRAjnqFMHRAmRV+HWLfatc2gpTkFCYR33ih8zFHJcDynHNQlAzNdmS/gcjZShzSL8NO9Wayins4oMl2AE1PsubnzlQrxx8D5A5Bkp0vMFPn0NQHVPd6Ce2fDOwIDAQABMA0GCSqGSIb3DQEBBQUAA4IBAQAx7/dj+fMc7q39FrqfeeliTxT9gh0byX0U5aIVYryTuKVZAHczS6hTppax3XLAM/IRD78aQjgJPdYz+i3+/xxnvgWTU+d7Q9oHMfmsvXdObwN80oYF2mNnAbGh6S0g+DPxDG9xbthWS9RGvQwwAk/RCJq9yDo5B2hlj2hw+o8Gz4jP9gZZBdQCQlLIQ9Tr92DAa/NkeOHVkM11uTlLYKpcdLkklTe/nzHDSyDw8N94iW2kMaw0NTiiFdsdu3geC6+OkXjcsvynL+vxcm70+QjLiTI6wceW1UcLa4WA41c9OrV9pljCrS4M5cELcbWm5raCbw/nEhTrebdsGTn9Qgzn"};
    /**
     * Set by the caller before connect; connect calls checkError(10) while it is null, and
     * disconnect resets it to null.
     */
    public static Context appContext = null;
    /**
     * Non-null only while connect waits for the bind; SDKServiceConnection counts it down once the
     * service is stored, and connect sets it back to null after the wait.
     */
    public static CountDownLatch bindLatch = null;
    public static String anchorPackage = null;
    /**
     * Written by SDKServiceConnection.onServiceConnected and cleared by onServiceDisconnected and
     * by disconnect; connect skips binding while it is set.
     */
    public static ILanriLorSDKService service = null;
    /**
     * Created lazily by ensureConnected and cleared by disconnect.
     */
    public static SDKManager instance = null;
    /**
     * A single connection object is used for every bindService and unbindService call, so an
     * unbind always names the same connection that the bind used.
     */
    public static final SDKServiceConnection serviceConnection = new SDKServiceConnection();
    public static final SDKDeathRecipient deathRecipient = new SDKDeathRecipient();

    /**
     * Applies remote (server) SDK settings to override defaults.
     *
     * @throws LanriLorSDKException If the anchor application is unable to apply remote configuration settings.
     */
    public static void applyRemoteSettings() throws LanriLorSDKException {
        // Binds first if needed; when service is already set, connect returns without doing any
        // work.
        connect();
        try {
            ServiceProxy proxy = (ServiceProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String settings;
            try {
                data.writeInterfaceToken("com.lanrilor.sdk.ILanriLorSDKService");
                // readException rethrows any error the service reported in the reply before the
                // settings string is read.
                proxy.binder.transact(57, data, reply, 0);
                reply.readException();
                settings = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            // A null settings string skips both parsing and the call to c_2.t.
            if (settings != null) {
                c_2.t(new SettingsParser().parse(settings));
            }
        } catch (Exception e) {
            Log.e("SDKManager", "", e);
            // Any failure in the transaction, the parsing or c_2.t is logged and turned into
            // checkError(9), which throws only when c_2.b(9) is zero or less.
            checkError(9);
        }
        // Also reached on success, so whether this method throws depends on c_2.b(56).
        checkError(56);
    }

    /**
     * Opens a connection to LanriLor that allows access to methods.
     *
     * @throws LanriLorSDKException on error
     */
    public static synchronized void connect() throws LanriLorSDKException {
        if (appContext == null) {
            checkError(10);
        }
        // A new bind happens only after service has been cleared, so repeated calls return here
        // cheaply.
        if (service != null) {
            return;
        }
        // Created before bindService so a callback during the wait has a latch to release; a
        // callback after the wait finds null, which onServiceConnected checks for.
        bindLatch = new CountDownLatch(1);

        // The stored enrolled package is tried first, then the fixed list; a null or empty result
        // is reported as error 9.
        anchorPackage = findAnchorPackage(appContext);
        if (anchorPackage == null || anchorPackage.isEmpty()) {
            Log.e(LOG_TAG, "Error in retrieving the AnchorApp. Binding Failed!!");
            checkError(9);
        }
        String bindingClassName = findServiceClass(anchorPackage);
        if (bindingClassName == null || bindingClassName.isEmpty()) {
            Log.e(LOG_TAG, "Error in retrieving the Classname for binding. Binding Failed!!");
            checkError(9);
        }
        // The component names the exact service class that the chosen package declared for the SDK
        // action, so the bind targets that package only.
        Intent intent = new Intent().setComponent(new ComponentName(anchorPackage, bindingClassName));
        try {
            // BIND_AUTO_CREATE starts the service if it is not running.
            if (!appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                checkError(9);
                return;
            }

            try {

                // Waits at most 30000 ms for onServiceConnected; a timeout shows up below as
                // service still being null.
                bindLatch.await(30000, TimeUnit.MILLISECONDS);
                bindLatch = null;
                // No service after the wait, whether from a timeout or a failed callback, so the
                // bind is released; connect itself reports no error in this case, and callers see
                // only that service is null.
                if (service == null) {
                    appContext.unbindService(serviceConnection);
                }

            } catch (Exception e) {
                Log.e("SDKManager", "", e);
                checkError(9);
            }

        } catch (SecurityException e) {

            Log.e(LOG_TAG, "This application does not have permission to bind to AnchorSDK Service.");
            checkError(9);

        }


    }

    /**
     * Closes the connection to LanriLor.
     */
    public static synchronized void disconnect() {
        // Unbinds only when a bind was stored; a failed unbind is only logged, so the static
        // fields below are still cleared.
        if (appContext != null && service != null) {
            try {
                appContext.unbindService(serviceConnection);
            } catch (Exception e) {
                Log.e("SDKManager", "", e);
            }
        }

        // Because appContext is cleared, a later connect hits checkError(10) until the context is
        // set again.
        service = null;
        instance = null;
        appContext = null;
    }

    /*
     * Reads the configuration of the anchor application as a map of setting names to values.
     */
    public static Map getConfiguration() throws LanriLorSDKException {
        Map values;

        connect();

        try {
            ServiceProxy proxy = (ServiceProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String configuration;
            try {
                data.writeInterfaceToken("com.lanrilor.sdk.ILanriLorSDKService");
                proxy.binder.transact(68, data, reply, 0);
                reply.readException();
                configuration = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            // Expected reply form is {"configuration":[{"name":"a","value":"1"},...]}; for
            // example, entries a=1 and then a=2 give the map {a=2}, because a repeated name keeps
            // its last value.
            if (!TextUtils.isEmpty(configuration)) {
                JSONArray jsonSettings = new JSONObject(configuration).getJSONArray("configuration");
                if (jsonSettings.length() > 0) {
                    values = new HashMap();
                    for (int c = 0; c < jsonSettings.length(); c++) {
                        JSONObject element = jsonSettings.getJSONObject(c);
                        // getString throws JSONException when a key is missing, which sends the
                        // whole call to checkError(55) instead of returning a partial map.
                        values.put(element.getString("name"), element.getString("value"));
                    }

                    return values;
                }
            }
        } catch (Exception e) {
            Log.e("SDKManager", "", e);
            checkError(55);
        }

        // Reached for an empty reply, an empty array, or a caught error when checkError(55) does
        // not throw; the returned map cannot be modified.
        return Collections.emptyMap();
    }

    /**
     * Queries the services that answer the SDK action and returns the class name of the first one
     * whose package equals the given name, ignoring case. It returns null when nothing resolves or
     * nothing matches, and it needs appContext to be set.
     */
    public static String findServiceClass(String currentBindingPackageName) {
        String bindingServiceClassName = null;
        List<ResolveInfo> resolveInfo = appContext.getPackageManager().queryIntentServices(new Intent("com.lanrilor.sdk.ILanriLorSDKService"), 128);
        if (resolveInfo == null || resolveInfo.size() < 1) {
            Log.e(LOG_TAG, "resolveInfo is null or empty! No Anchor package found!!");
            return null;
        }



        for (ResolveInfo resolveEntry: resolveInfo) {
            Log.v(LOG_TAG, "Found Anchor package : " + resolveEntry.serviceInfo.packageName);
            if (currentBindingPackageName.equalsIgnoreCase(resolveEntry.serviceInfo.packageName)) {
                Log.d(LOG_TAG, "Anchor package matches the bindingPackageName.");
                bindingServiceClassName = resolveEntry.serviceInfo.name;
                break;
            }
        }
        return bindingServiceClassName;
    }

    /**
     * Returns the previously enrolled package from preferences if it is installed and passes
     * hasTrustedSignature, otherwise the first passing entry of ANCHOR_PACKAGES in array order,
     * otherwise null. For example, when the first two packages are missing and the third is
     * installed and passes, indexes 0 and 1 go through the catch and index 2 returns
     * "com.lanrilor.androidagent.connect".
     */
    public static String findAnchorPackage(Context context) {
        String[] anchorApps = AnchorAppInfo.ANCHOR_PACKAGES;
        String[] anchorAppsDisplayName = AnchorAppInfo.ANCHOR_LABELS;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // SDKServiceConnection writes this key after each bind; an empty value means no enrolled
        // package is recorded.
        String enrolledAnchorApp = prefs.getString("awSdkEnrolledAnchorAppPkgName", "");
        if (!TextUtils.isEmpty(enrolledAnchorApp)) {
            try {
                context.getPackageManager().getPackageInfo(enrolledAnchorApp, 1);
                Log.d(LOG_TAG, "Enrolled anchor app is present, using same package: " + enrolledAnchorApp + " for service binding");
                // A stored package that is installed but fails the signature check is not
                // returned, and the search falls back to the list.
                if (ParcelReader.hasTrustedSignature(enrolledAnchorApp, context, CERT_CHAINS)) {
                    return enrolledAnchorApp;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(LOG_TAG, "Previous enrolled anchor package is not present, trying with anchor app packages list");
            }
        }
        for (int curApp = 0; curApp < MAX_ANCHOR_APPS; curApp++) {
            String nextAnchorAppDisplayName;
            try {
                // An installed package that fails the signature check is skipped without a log
                // entry, and the loop moves on.
                if (context.getPackageManager().getPackageInfo(anchorApps[curApp], 1) != null) {
                    if (ParcelReader.hasTrustedSignature(anchorApps[curApp], context, CERT_CHAINS)) {
                        String packageTobeBound = anchorApps[curApp];
                        String tobeBoundDisplayName = anchorAppsDisplayName[curApp];
                        Log.i(LOG_TAG, tobeBoundDisplayName + " is installed. Returning " + tobeBoundDisplayName + " as the Binding Package");
                        return packageTobeBound;
                    }
                }
            } catch (PackageManager.NameNotFoundException e2) {
                String log = anchorAppsDisplayName[curApp] + " is not installed on device.";
                // Index 4 is the last entry, so the message names the next label only when one
                // exists; at index 4, curApp + 1 would run past the arrays.
                if (curApp != 4) {
                    nextAnchorAppDisplayName = anchorAppsDisplayName[curApp + 1];
                    log = (log + " Searching for ") + nextAnchorAppDisplayName + " now";
                }
                Log.d(LOG_TAG, log);
            }
        }
        Log.d(LOG_TAG, "Agent and Workspace, neither is installed. Returning null as the binding Package");
        return null;
    }

    /*
     * Ensure that there is a connection to the anchor application and that the instance object has been
     * created.
     */
    public static synchronized void ensureConnected() throws LanriLorSDKException {
        // Only checks state and does not call connect, so callers must connect first or get error
        // 52.
        if (appContext == null || service == null) {
            throw new LanriLorSDKException(52);
        }
        // Created once and kept until disconnect clears it.
        if (instance == null) {
            instance = new SDKManager();
        }
    }

    /**
     * Initialises the singleton file logger if it is not yet created, then applies the remote settings.
     */
    public static void initLogging() {
        if (FileLogger.instance == null) {

            // The context is read before the lock is taken; the second null check inside the lock
            // stops two threads from each creating a logger.
            Context localContext = SDKManager.appContext;
            synchronized (FileLogger.class) {
                if (localContext != null) {
                    if (FileLogger.instance == null) {
                        FileLogger.instance = new FileLogger(localContext);
                    }
                } else {
                    FileLogger.instance = null;
                }
            }

            // Failures here are logged and swallowed, so the logger stays created even when the
            // settings could not be applied; the whole block runs again only while no logger
            // exists.
            try {
                applyRemoteSettings();
            } catch (LanriLorSDKException e) {
                Log.e("LanriLorSDK", "LanriLorSDKException during initialising logging PG");
                return;
            }
        }
    }

    /**
     * Retrieves an error by code and throws it if the error does indeed exist.
     *
     * @param code The error code to translate.
     *
     * @throws LanriLorSDKException if an error should occur.
     */
    public static void checkError(int code) throws LanriLorSDKException {
        // Throws only when c_2.b(code) is zero or less; otherwise it returns quietly and the
        // caller continues past the check.
        if (c_2.b(code) <= 0) {
            Log.e(LOG_TAG, c_2.c(code));
            throw new LanriLorSDKException(code);
        }
    }
}
