/*
 * Static helpers for the activity and application layers, grouped around four jobs. The first is
 * loading the itinerary list from internal XML, caching it on the TabBarActivity and merging
 * stored order files into it. The second is reading, saving and re-encrypting login credentials
 * through LoginStore. The third is reading and writing many single-value SharedPreferences
 * entries, which resetAppData sets back to defaults. The fourth is building preview bitmaps from
 * image or PDF bytes, plus date, hex, stream and log-masking helpers. The application's pin field
 * must be non-empty, for example through setCompanyId, before getItineraries parses anything.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.c_2;
import androidx.appcompat.widget.x_2;
import androidx.appcompat.widget.z2_2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.Soldavik2GoApplication;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.base.AppLog;
import app.base.BaseActivity;
import app.base.TabStack;
import app.base.ThemeConstants;
import app.crypto.Crypto;
import app.dispatch.ActionDispatcher;
import androidx.core.graphics.drawable.DrawableCompat;
import app.dispatch2.DecodeResult;
import app.enums.FlagUtils;
import compat.DrawableLoader;
import app.images.OrderItineraryStore;
import app.images.XmlDataParser;
import app.io.IoUtils;
import app.itinerary.BaseItinerary;
import app.itinerary.OrderFileItinerary;
import app.itinerary.TrainTrip;
import app.login.Credentials;
import app.login.LoginColumn;
import app.login.LoginDatabaseHelper;
import app.login.LoginStore;
import androidx.core.view.ViewCompat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static members; being abstract, it is never instantiated and is used purely as a
 * namespace.
 */
public abstract class AppUtils {

    /**
     * Parameter names that maskSensitiveParams blanks out. The list is public and mutable, so any
     * entry added at run time is masked as well. Matching is case-sensitive, which is why both
     * "UserName" and "username" appear.
     */
    public static final ArrayList sensitiveParamNames = new ArrayList(Arrays.asList("User", "Password", "UserName", "username", "cid"));

    public static boolean isStringEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isCollectionEmpty(Collection objectList) {
        return objectList == null || objectList.isEmpty();
    }

    /**
     * Reads the same file and key that setPinCodeDefined writes, and defaults to false when
     * nothing has been stored yet.
     */
    public static boolean isPinCodeDefined(Context context) {
        return context.getSharedPreferences("PinCodeSharedPreferences", Context.MODE_PRIVATE).getBoolean("pinCodeDefined", false);
    }

    /**
     * Fields 5, 2 and 1 are Calendar.DAY_OF_MONTH, MONTH and YEAR, so the time of day and the time
     * zone fields are ignored. Day and month are compared before the year only to fail fast.
     */
    public static boolean isSameDay(Calendar calendar, Calendar calendar2) {
        return calendar.get(5) == calendar2.get(5) && calendar.get(2) == calendar2.get(2) && calendar.get(1) == calendar2.get(1);
    }

    public static void setHeadingAccessibility(View view) {
        ViewCompat.setAccessibilityHeading(view, true);
    }

    /**
     * The context must be a TabBarActivity, or the cast throws. It returns the cached list, a
     * freshly parsed list, or null. Null comes back when the pin is empty or itineraries.xml is
     * missing. A parsed list is returned but not stored back into tabBarActivity.itineraries here.
     */
    public static List getItineraries(Context context) {
        TabBarActivity tabBarActivity = (TabBarActivity) context;
        boolean reload = tabBarActivity.itinerariesChanged;
        List list = null;
        FileInputStream fis = null;
        // The cache is used only when no reload was requested and it holds at least one entry. A
        // null or empty cache always leads to a reparse, even when itinerariesChanged is false.
        if (!reload && !isCollectionEmpty(tabBarActivity.itineraries)) {
            return tabBarActivity.itineraries;
        }
        // Without a pin nothing is read, and the method returns null rather than an empty list.
        if (!isStringEmpty(getApp(context).pin)) {
            if (context.getFileStreamPath("itineraries.xml").exists()) {
                ArrayList parsedItineraries = new ArrayList(0);
                // The file is checked a second time through getFilesDir. If opening it still
                // fails, the error is logged and fis stays null when handed to the parser.
                if (new File(context.getFilesDir(), "itineraries.xml").exists()) {
                    try {
                        fis = context.openFileInput("itineraries.xml");
                    } catch (FileNotFoundException ex) {
                        AppLog.logError(InternalFileStorage.class.getName(), "getFromFile", "Problem with getting file(itineraries.xml) from internal storage. You may forgot to ask if file exists?", ex);
                    }
                }
                try {
                    // itinerariesChanged is cleared only after a successful parse. After an XML
                    // error it stays set, so the next call retries, and this call returns an empty
                    // list.
                    parsedItineraries = new XmlDataParser(context, 3).parseList(fis);
                    ((TabBarActivity) context).itinerariesChanged = false;
                } catch (XmlPullParserException e) {
                    AppLog.logError(AppUtils.class.getName(), "parseItineraries", "Problem with parsing xml. Invalid data.", e);
                } finally {
                    IoUtils.closeQuietly(fis);
                }
                // Reached after a parse error as well. In that case list is the initial empty
                // ArrayList, not null.
                list = parsedItineraries;
            } else {
                AppLog.logInfo(AppUtils.class.getName(), "parseItineraries", "Unable to parse data. Itinerary file doesn't exist.", null);
            }
        } else {
            AppLog.logInfo(AppUtils.class.getName(), "parseItineraries", "Unable to parse data. Pin is not filled.", null);
        }
        return list;
    }

    /**
     * Starts from getItineraries and, when tabBarActivity.mergeOrderFiles is set, folds in the
     * order files stored in orderfiles.xml. When getItineraries returned the cached list, that
     * same list is changed in place. The flag is cleared only after a merge, so each load merges
     * at most once.
     */
    public static List getMergedItineraries(Context ctx) {
        TabBarActivity tabBarActivity = (TabBarActivity) ctx;
        List itineraries = getItineraries(ctx);
        ArrayList mobileTickets = new ArrayList();

        // Both early exits leave mergeOrderFiles untouched, so a later call can still merge.
        if (itineraries == null || !tabBarActivity.mergeOrderFiles) {
            return itineraries;
        }

        // All mobile-ticket order files are taken out first. The stored copies are then re-added
        // below as segments of their train trips, which avoids duplicates.
        Iterator iterator = itineraries.iterator();
        while (iterator.hasNext()) {
            BaseItinerary baseItinerary = (BaseItinerary) iterator.next();
            if ((baseItinerary instanceof OrderFileItinerary) && ((OrderFileItinerary) baseItinerary).type2 != null && ((OrderFileItinerary) baseItinerary).type2.equalsIgnoreCase("MobileTicket")) {
                mobileTickets.add(baseItinerary);
            }
        }
        Iterator ticketIterator = mobileTickets.iterator();
        while (ticketIterator.hasNext()) {
            itineraries.remove((BaseItinerary) ticketIterator.next());
        }

        List orderFiles;
        FileInputStream fis = null;
        if (new File(ctx.getFilesDir(), "orderfiles.xml").exists()) {
            try {
                fis = ctx.openFileInput("orderfiles.xml");
            } catch (FileNotFoundException e) {
                AppLog.logError(InternalFileStorage.class.getName(), "getFromFile", "Problem with getting file(orderfiles.xml) from internal storage. You may forgot to ask if file exists?", e);
            }
        }
        // Order files are deserialized only for a BaseActivity context. Otherwise, or when the
        // file could not be opened, an empty list is used, so the merge loop does nothing.
        if (fis == null || !(ctx instanceof BaseActivity)) {
            orderFiles = new ArrayList();
            IoUtils.closeQuietly(fis);
        } else {
            // A null store or a store without orders is turned into an empty list, so the loop
            // below never sees null.
            OrderItineraryStore orderItineraryStore = (OrderItineraryStore) IoUtils.getInstance(ctx).deserialize(fis);
            List storedOrderFiles = orderItineraryStore != null ? orderItineraryStore.getOrders() : null;
            if (storedOrderFiles == null) {
                storedOrderFiles = new ArrayList();
            }
            orderFiles = storedOrderFiles;
        }
        // Unassigned order files are inserted by date, assigned ones update the matching itineraries
        Iterator orderIterator = orderFiles.iterator();
        while (orderIterator.hasNext()) {
            OrderFileItinerary orderFileItinerary = (OrderFileItinerary) orderIterator.next();
            // An unattached order file goes in before the first itinerary whose startDate is
            // strictly later. With start dates [1, 3, 5] and an order file dated 3, the checks at
            // 1 and 3 fail and 5 succeeds, so it lands at index 2. The result is [1, 3, new, 5],
            // which places it after entries with an equal date.
            if (!orderFileItinerary.attached) {
                int i = 0;
                while (true) {
                    if (i >= itineraries.size()) {
                        break;
                    } else if (((BaseItinerary) itineraries.get(i)).startDate.compareTo(orderFileItinerary.startDate) > 0) {
                        itineraries.add(i, orderFileItinerary);
                        break;
                    } else {
                        i++;
                    }
                }
                // The loop leaves i equal to size only when no later itinerary was found, so the
                // order file is appended at the end. This also covers an empty list.
                if (i >= itineraries.size()) {
                    itineraries.add(itineraries.size(), orderFileItinerary);
                }
            } else {
                // An attached order file updates every itinerary with the same itineraryId,
                // ignoring case. Such an entry is cast to OrderFileItinerary, so it must be of
                // that type or a ClassCastException is thrown.
                for (BaseItinerary baseItinerary2 : (List<BaseItinerary>) itineraries) {
                    if (orderFileItinerary.itineraryId.equalsIgnoreCase(baseItinerary2.itineraryId)) {
                        OrderFileItinerary orderFileItinerary2 = (OrderFileItinerary) baseItinerary2;
                        orderFileItinerary2.ownerName = orderFileItinerary.ownerName;
                        orderFileItinerary2.attached = orderFileItinerary.attached;
                        orderFileItinerary2.storagePath = orderFileItinerary.storagePath;
                    }
                    // A mobile ticket is added to the segments of each TrainTrip whose
                    // itineraryFiles list contains the ticket's id. This is checked for every
                    // itinerary, independent of the id match above.
                    if (orderFileItinerary.type2 != null && orderFileItinerary.type2.equalsIgnoreCase("MobileTicket") && (baseItinerary2 instanceof TrainTrip)) {
                        TrainTrip trainTrip = (TrainTrip) baseItinerary2;
                        ArrayList relatedIds = trainTrip.itineraryFiles;
                        if (relatedIds.size() > 0 && relatedIds.contains(orderFileItinerary.itineraryId)) {
                            trainTrip.segments.add(orderFileItinerary);
                        }
                    }
                }
            }
        }
        // Cleared here so that a later call returns the merged list as it stands, without
        // re-inserting order files.
        tabBarActivity.mergeOrderFiles = false;
        return itineraries;
    }

    /**
     * Sets the app back to a first-start state. The context must be a TabBarActivity, because it
     * is cast to Activity for the log-outs and to TabBarActivity at the end. The log-outs run
     * first, then the login table is cleared and the whole files directory is deleted. That
     * deletion includes itineraries.xml and orderfiles.xml. Each preference is then written back
     * to its default, and the activity's in-memory state is replaced.
     */
    public static void resetAppData(Context context) {
        Soldavik2GoApplication app = getApp(context);
        Activity activity = (Activity) context;

        // A global log-out followed by per-service log-outs with the numeric ids 6, 14, 15, 2 and
        // 1, in that order.
        Soldavik2GoApplication.logOutAll(activity);
        getApp(context).logOut((Activity) context, 6);
        getApp(context).logOut((Activity) context, 14);
        getApp(context).logOut((Activity) context, 15);
        getApp(context).logOut((Activity) context, 2);
        getApp(context).logOut((Activity) context, 1);

        // dbVersion is loaded from the database before clear(), the same open, read-version, act,
        // close sequence the other LoginStore users follow.
        LoginStore loginStore = new LoginStore(context);
        loginStore.open();
        loginStore.dbVersion = loginStore.getDbVersion();
        loginStore.clear();
        loginStore.close();

        InternalFileStorage.deleteDirectory(context.getFilesDir());

        setLastAndroidVersion(context, "");
        setLastAppVersion(context, "");

        // -1 is written as the last sync timestamp, not 0.
        SharedPreferences.Editor editor2 = context.getSharedPreferences("de.soldavik.soldavik2go.lastSyncUnixTimeStampSharedPreferences", Context.MODE_PRIVATE).edit();
        editor2.putLong("lastSyncUnixTimeStamp", -1L);
        editor2.commit();

        setUploadAllowed(context, false);
        setScannerAgreements(context, false);
        // The pin check timeout is stored as the string "10", matching setPinCheckTimeout, which
        // writes a String into the default preferences.
        setPinCheckTimeout(context.getApplicationContext(), "10");

        // The past-days index goes into the same default preferences file as the future-days index
        // set two steps later, and both are reset to 7.
        SharedPreferences.Editor editor7 = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext().getApplicationContext()).edit();
        editor7.putInt("savedPastDaysTimeFrameIndex", 7);
        editor7.commit();

        setFutureDaysTimeFrameIndex(context.getApplicationContext(), 7);

        setEndpointUrl(context.getApplicationContext(), "");

        setLocationTrackingToken(context.getApplicationContext(), "");

        setLocationTracking(context.getApplicationContext(), false);

        // emergencyTracking and geoFencingDistanceToken share the location tracking file with the
        // locationTracking flag and token that were reset just above. The distance defaults to
        // 5000.
        SharedPreferences.Editor editor9 = context.getApplicationContext().getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).edit();
        editor9.putBoolean("emergencyTracking", false);
        editor9.commit();

        SharedPreferences.Editor editor10 = context.getApplicationContext().getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).edit();
        editor10.putInt("geoFencingDistanceToken", 5000);
        editor10.commit();

        setCirculaSSOToken(context.getApplicationContext(), "");

        SharedPreferences.Editor editor12 = context.getApplicationContext().getSharedPreferences("circulaSharedPreferences", Context.MODE_PRIVATE).edit();
        editor12.putBoolean("circulaFullIntegration", false);
        editor12.commit();

        SharedPreferences.Editor editor13 = context.getApplicationContext().getSharedPreferences("circulaSharedPreferences", Context.MODE_PRIVATE).edit();
        editor13.putBoolean("approveMode", false);
        editor13.commit();

        // A session timeout of -1 is written to the general preferences.
        SharedPreferences.Editor editor14 = context.getApplicationContext().getSharedPreferences("generalSharedPreferences", Context.MODE_PRIVATE).edit();
        editor14.putInt("sessionTimeout", -1);
        editor14.commit();

        TabBarActivity tabBarActivity = (TabBarActivity) context;
        tabBarActivity.setMenuBarTitle("");

        // Resetting lastDownload to 0 and clearing the cached value drop what the application
        // object still holds in memory.
        getApp(context).lastDownload = 0L;

        getApp(tabBarActivity).cachedValue = null;

        // With itineraries null, the next getItineraries call always reparses, whatever
        // itinerariesChanged holds.
        tabBarActivity.itineraries = null;
        // The dispatcher, tab stack and widget helpers are replaced with new instances, so no
        // state from the previous session survives.
        tabBarActivity.actionDispatcher = new ActionDispatcher(16);

        tabBarActivity.tabStack = new TabStack();
        tabBarActivity.widgetHelper = new x_2(7, 0);
        tabBarActivity.widgetHandler = new z2_2();
    }

    /**
     * Only the in-memory pin on the application object is set; nothing is persisted here.
     * getItineraries and the LoginStore calls read this field.
     */
    public static void setCompanyId(Context context, String companyId) {
        getApp(context).pin = companyId;
    }

    /**
     * Each setter below writes one key into its own private preferences file and calls commit(),
     * so the write finishes before returning. The boolean result of commit() is not checked.
     */
    public static void setScannerAgreements(Context ctx, boolean newValue) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("scannerAgreementsSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("scannerAgreements", newValue);
        editor.commit();
    }

    public static void setPinCodeDefined(Context ctx, boolean newId) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("PinCodeSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("pinCodeDefined", newId);
        editor.commit();
    }

    public static void setSecretKey(Context ctx, String secretKey) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("secretKeySharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("secretKey", secretKey);
        editor.commit();
    }

    public static void setUsedLanguage(Soldavik2GoApplication app, String usedLanguage) {
        SharedPreferences.Editor editor = app.getSharedPreferences("usedLanguageSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("usedLanguage", usedLanguage);
        editor.commit();
    }

    public static void setLocationTracking(Context ctx, boolean newValue) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("locationTracking", newValue);
        editor.commit();
    }

    public static void setUploadAllowed(Context ctx, boolean newValue) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("uploadAllowedSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("uploadallowed", newValue);
        editor.commit();
    }

    public static void setLocationTrackingToken(Context ctx, String locationToken) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("locationTrackingToken", locationToken);
        editor.commit();
    }

    public static void setCirculaSSOToken(Context ctx, String circulaSSOToken) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("circulaSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("circulaSSOToken", circulaSSOToken);
        editor.commit();
    }

    public static void setEndpointUrl(Context ctx, String endpointUrl) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("endpointUrlSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("endpointUrl", endpointUrl);
        editor.commit();
    }

    public static void setTouchIdUse(Activity context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("touchIDUseSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("touchIDUse", value);
        editor.commit();
    }

    /**
     * Unlike most setters, this one and setPinCheckTimeout use the default shared preferences of
     * the application context, not a named file.
     */
    public static void setFutureDaysTimeFrameIndex(Context ctx, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).edit();
        editor.putInt("savedFutureDaysTimeFrameIndex", value);
        editor.commit();
    }

    public static void setLastAndroidVersion(Context context, String version) {
        SharedPreferences.Editor editor = context.getSharedPreferences("lastAndroidVersionSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("lastAndroidVersion", version);
        editor.commit();
    }

    public static void setLastAppVersion(Context context, String version) {
        SharedPreferences.Editor editor = context.getSharedPreferences("lastAppVersionSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("lastAppVersion", version);
        editor.commit();
    }

    public static void setColorBackground(Context ctx, String colorBackground) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("colorBackgroundSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("colorbackground", colorBackground);
        editor.commit();
    }

    public static void setColorSoldavikButton(Context ctx, String colorSoldavikButton) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("colorSoldavikButtonPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("colorSoldavikButton", colorSoldavikButton);
        editor.commit();
    }

    public static void setColorSoldavikDarkCell(Context ctx, String colorSoldavikDarkCell) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("colorSoldavikDarkCellSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("colorSoldavikDarkCell", colorSoldavikDarkCell);
        editor.commit();
    }

    public static void setColorSoldavikHead(Context ctx, String colorSoldavikHead) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("colorSoldavikHeadSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("colorSoldavikHead", colorSoldavikHead);
        editor.commit();
    }

    public static void setPinCheckTimeout(Context ctx, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).edit();
        editor.putString("pin_check_timeout", value);
        editor.commit();
    }

    /**
     * Builds lowercase hex, two characters per byte, in input order. An empty array gives "", and
     * null throws IllegalArgumentException.
     */
    public static String bytesToHex(byte[] array) {
        if (array != null) {
            StringBuffer stringBuffer = new StringBuffer(array.length);
            for (byte b : array) {
                // Masking with 255 removes sign extension: byte -1 becomes 255 and gives "ff".
                // Byte 10 gives "a", which is then padded to "0a".
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(hexString);
            }
            return stringBuffer.toString();
        }
        throw new IllegalArgumentException("array is null");
    }

    /**
     * Works only on a login table at database version 8. It reads row 0 and tries the current
     * decryption of the pin. If that fails or yields an empty pin, it decrypts all three fields
     * the legacy way. Successful legacy data is written back encrypted under a newly generated
     * key. If no pin can be recovered, the stored login and pin preferences are wiped.
     */
    public static void migrateLegacyLogin(Context context) {
        LoginStore loginStore = new LoginStore(context);
        loginStore.open();
        loginStore.dbVersion = loginStore.getDbVersion();

        if (loginStore.getDbVersion() == 8) {
            boolean dataIsValid = false;
            boolean resetRequired = false;
            Context context2 = loginStore.context;
            Crypto crypto = loginStore.crypto;
            int dbVersion = loginStore.getDbVersion();
            if (dbVersion == 8) {
                String selection = LoginColumn.ROW_ID_COLUMN.columnName + "=0";
                String userId = "";
                String userPwd = userId;
                String userPin = userId;
                // The selection targets only row id 0, so just the first matching row is examined.
                Cursor query = loginStore.database.query("login_table", null, selection, null, null, null, null);
                try {
                    if (query.moveToFirst()) {
                        try {
                            // An empty decrypted pin is turned into an exception, so it takes the
                            // same legacy path as a decryption failure.
                            userPin = crypto.decrypt(query.getString(LoginColumn.PIN_COLUMN.ordinal()));
                            if (userPin.isEmpty()) {
                                throw new IllegalArgumentException();
                            }
                        } catch (Exception exception) {
                            // The stored pin is not readable with the current coding, try the legacy one
                            try {
                                userId = crypto.decryptLegacy(query.getString(LoginColumn.USER_ID_COLUMN.ordinal()));
                                userPwd = crypto.decryptLegacy(query.getString(LoginColumn.PASSWORD_COLUMN.ordinal()));
                                userPin = crypto.decryptLegacy(query.getString(LoginColumn.PIN_COLUMN.ordinal()));
                                dataIsValid = true;
                            } catch (Exception e) {
                                AppLog.logInfo(LoginStore.class.getName(), "convertToB64Coding()", "Failed to decrypt data. User will be redirected to Login page.", null);
                            }
                            // This runs when legacy decryption failed, since userPin then still
                            // holds "". It also runs when the legacy pin itself is empty. The
                            // store, company id, pin flag and secret key are then cleared.
                            if (userPin.isEmpty()) {
                                loginStore.clear();
                                setCompanyId(context2, "");
                                setPinCodeDefined(context2, false);
                                setSecretKey(context2, "");
                                resetRequired = true;
                            }
                        }
                    }
                } finally {
                    query.close();
                }
                // When legacy decryption succeeded but gave an empty pin, both flags are set.
                // Because this branch is tested first, the row is then written back after the
                // earlier clear.
                if (dataIsValid) {
                    // Store the credentials again with a new key
                    setSecretKey(context2, "");
                    crypto.generateKey();

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(LoginColumn.ROW_ID_COLUMN.columnName, 0);
                    contentValues.put(LoginColumn.USER_ID_COLUMN.columnName, crypto.encrypt(userId));
                    contentValues.put(LoginColumn.PASSWORD_COLUMN.columnName, crypto.encrypt(userPwd));
                    contentValues.put(LoginColumn.PIN_COLUMN.columnName, crypto.encrypt(userPin));
                    contentValues.put(LoginColumn.DB_VERSION_COLUMN.columnName, dbVersion);
                    // Acts as an upsert on row 0: insert when no row matches, otherwise update.
                    // This is needed because clear() may already have removed the row.
                    Cursor existingRows = loginStore.database.query("login_table", null, selection, null, null, null, null);
                    if (existingRows.getCount() == 0) {
                        loginStore.database.insert("login_table", null, contentValues);
                    } else {
                        loginStore.database.update("login_table", contentValues, selection, null);
                    }
                    existingRows.close();
                    // After a successful re-encryption all internal files are deleted as well, the
                    // same as on reset.
                    InternalFileStorage.deleteDirectory(context.getFilesDir());
                } else if (resetRequired) {
                    InternalFileStorage.deleteDirectory(context.getFilesDir());
                }
            }
        }
        loginStore.close();
    }

    /**
     * Saves the credentials together with the application pin. A store reporting version 0 is
     * treated as version 8 before saving, so the write uses the current format.
     */
    public static void saveLogin(Context context, Credentials credentials) {
        LoginStore loginStore = new LoginStore(context);
        loginStore.open();
        loginStore.dbVersion = loginStore.getDbVersion();
        if (loginStore.getDbVersion() == 0) {
            String str = LoginDatabaseHelper.createTableSql;
            loginStore.dbVersion = 8;
        }
        loginStore.save(credentials, getApp(context).pin);
        loginStore.close();
    }

    /**
     * Expects a four-digit year, two-digit month and day, and two-digit hour directly joined, then
     * a colon and minutes. It uses the default locale and time zone. On a ParseException it logs
     * and returns null, so callers must handle null.
     */
    public static Date parseDate(String object) {
        try {
            return new SimpleDateFormat("yyyyMMddHH:mm").parse(object);
        } catch (ParseException e) {
            AppLog.logError(AppUtils.class.getName(), "convertString2Date(String, String)", "Exception thrown when converting String to Date.", e);
            return null;
        }
    }

    /**
     * A null date gives "" rather than throwing. The pattern is applied with the default locale.
     */
    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Gives the full weekday name in the language of languageCode, followed by day, month and year
     * separated by dots. A null date gives "".
     */
    public static String formatDateForLocale(Date date, String languageCode) {
        return date == null ? "" : new SimpleDateFormat("EEEE, dd.MM.yyyy", new Locale(languageCode, "")).format(date);
    }

    /**
     * Reads in 10 KiB chunks until read returns -1 and returns everything read. The stream is not
     * closed here, so the caller keeps ownership.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[10240];
        while (true) {
            int read = inputStream.read(buffer);
            if (-1 != read) {
                byteArrayOutputStream.write(buffer, 0, read);
            } else {
                return byteArrayOutputStream.toByteArray();
            }
        }
    }

    /**
     * The "\\A" delimiter makes the whole input one token, using the default charset. An empty
     * stream throws NoSuchElementException and a null stream throws NullPointerException from the
     * Scanner constructor; both give "". The stream is not closed.
     */
    public static String readStreamToString(InputStream inputStream) {
        try {
            return new Scanner(inputStream).useDelimiter("\\A").next();
        } catch (NoSuchElementException | NullPointerException ignored) {
            return "";
        }
    }

    /**
     * Both fields are trimmed, so leading and trailing spaces never reach the stored credentials.
     */
    public static Credentials readLoginFields(EditText userId, EditText userPwd) {
        Credentials credentials = new Credentials();
        String userIdText = userId.getText().toString();
        if (userIdText != null) {
            userIdText = userIdText.trim();
        }
        credentials.username = userIdText == null ? "" : userIdText;
        String passwordText = userPwd.getText().toString();
        if (passwordText != null) {
            passwordText = passwordText.trim();
        }
        credentials.password = passwordText == null ? "" : passwordText;
        return credentials;
    }

    /**
     * Tries the decoders selected by flags in turn. Bit 1 means decode as an image, and bit 2
     * means render a PDF page, with type used as the page index. The first non-null bitmap wins.
     * Null data, any exception or no successful decoder all give the bundled no-preview image with
     * 1 as the second value.
     */
    public static DecodeResult createPreview2(Context context, byte[] data, int flags, int type, int trainWagon, boolean scaleToScreen) {
        if (data != null) {
            try {
                // When both bits are set and the bytes are not a decodable image, bitmap is null
                // here and control falls through to the PDF attempt.
                if (FlagUtils.matches(flags, 1)) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        if (scaleToScreen) {
                            ByteArrayOutputStream compress = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, compress);
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // The target width is the screen width minus 52 dp. On a 1080 px
                            // screen with density 3 that is 1080 - 156 = 924. A 2000 x 1000 bitmap
                            // is then scaled to 924 x 462, since 1000 / (2000 / 924) gives 462.
                            // Narrower bitmaps keep their size.
                            int width2 = Resources.getSystem().getDisplayMetrics().widthPixels - ((int) (Resources.getSystem().getDisplayMetrics().density * 52.0f));
                            // Scale down to the screen width, keeping the aspect ratio
                            if (width > width2) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, width2, (int) (((double) height) / (((double) width) / ((double) width2))), false);
                            }
                        }
                    }
                    if (bitmap != null) {
                        return new DecodeResult(type, trainWagon, bitmap);
                    }
                }
                // createPdfPreview never returns null, so only its bitmap needs checking.
                if (FlagUtils.matches(flags, 2)) {
                    DecodeResult pdfPreview = createPdfPreview(context, data, type);
                    if ((Bitmap) pdfPreview.value != null) {
                        return pdfPreview;
                    }
                }
            } catch (Exception e) {
                AppLog.logError(AppUtils.class.getName(), "createPreview(Context, byte[], ImageInfo.Type, int, int, boolean)", "Unable to create preview", e);
            }
        }

        // Reached only after every selected decoder failed or threw; exceptions are logged but
        // never passed on.
        Bitmap noPreviewBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.nopreview_orderfile);
        return new DecodeResult(type, 1, noPreviewBitmap);
    }

    /**
     * Renders page index type of the PDF bytes into a 700 x 1000 bitmap. It returns type, the page
     * count and the bitmap. The count is 0 when the file cannot be opened, and the bitmap is null
     * when rendering was skipped or failed.
     */
    public static DecodeResult createPdfPreview(Context context, byte[] inputBuffer, int type) {
        Bitmap renderedBitmap = null;
        int pageCount = 0;
        try {
            int apiLevel = Build.VERSION.SDK_INT;
            // PdfRenderer exists only from API 21, so older devices just log and get a null bitmap
            // with page count 0.
            if (apiLevel >= 21) {
                InternalFileStorage internalFileStorage = new InternalFileStorage(context);
                // PdfRenderer needs a seekable file descriptor, so the bytes are first written to
                // a temporary file in internal storage.
                File pdfFile = internalFileStorage.saveFileToFolder("extension_pdfTemp", "/soldavik2go", new ByteArrayInputStream(inputBuffer));
                ParcelFileDescriptor fd = null;
                PdfRenderer renderer = null;
                try {
                    fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                    renderer = new PdfRenderer(fd);
                    pageCount = renderer.getPageCount();
                    // The page index must be below the count. For a one-page PDF and type 1, 1 > 1
                    // fails, so the error is logged and the bitmap stays null.
                    if (pageCount != 0 && pageCount > type) {
                        PdfRenderer.Page page = renderer.openPage(type);
                        try {
                            // With a null transform and clip, the page is scaled to fill the whole
                            // 700 x 1000 bitmap, whatever its own aspect ratio.
                            renderedBitmap = Bitmap.createBitmap(700, 1000, Bitmap.Config.ARGB_8888);
                            // The page is drawn over a white background.
                            renderedBitmap.eraseColor(Color.WHITE);
                            page.render(renderedBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            renderedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        } finally {
                            page.close();
                        }
                    } else {
                        AppLog.logError(AppUtils.class.getName(), "getPdfPreview(Context, byte[], int)", "Requested page index is out of bounds", null);
                    }
                } finally {
                    // The temporary file is deleted even when rendering throws. Closing the
                    // renderer also closes the descriptor it took over, so fd is closed directly
                    // only when the renderer was never created.
                    internalFileStorage.deleteFile("extension_pdfTemp", "/soldavik2go");
                    if (renderer != null) {
                        renderer.close();
                    } else if (fd != null) {
                        fd.close();
                    }
                }
            } else {
                AppLog.logInfo(AppUtils.class.getName(), "getPdfPreview(Context, byte[], int)", "Unable to create pdf preview for current android version (" + apiLevel + ")", null);
            }
        } catch (Exception e) {
            AppLog.logError(AppUtils.class.getName(), "getPdfPreview(Context, byte[], int)", "Problem occurred while rendering pdf for preview", e);
        }

        // pageCount is set before rendering, so it is still returned when the render itself fails.
        return new DecodeResult(type, pageCount, renderedBitmap);
    }

    /**
     * Draws the drawable stretched to exactly width x height. It returns null when the drawable
     * cannot be loaded, and width and height must be positive for createBitmap.
     */
    public static Bitmap drawableToBitmap(Context context, int drawableId, int width, int height) {
        Drawable drawable = DrawableLoader.load(context, drawableId);
        if (drawable == null) {
            return null;
        }
        // Below API 21 the drawable is wrapped and mutated first, so changes to it do not affect
        // other users of the same resource.
        if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * For each name in sensitiveParamNames, only the first occurrence of name followed by "=" is
     * handled. Its value, up to the next "&" or the end of the message, becomes FILTERED.
     * "User=abc&Password=x" first becomes "User=FILTERED&Password=x" and then
     * "User=FILTERED&Password=FILTERED". A null or empty message is returned unchanged.
     */
    public static String maskSensitiveParams(String message) {
        ArrayList paramNames = AppUtils.sensitiveParamNames;
        int size = paramNames.size();
        for (int i = 0; i < size; i++) {
            String paramName = (String) paramNames.get(i);
            if (!isStringEmpty(message) && !isStringEmpty(paramName)) {
                StringBuilder keyBuilder = new StringBuilder();
                keyBuilder.append(paramName);
                keyBuilder.append("=");
                String key = keyBuilder.toString();
                int indexOf = message.indexOf(key);
                if (indexOf != -1) {
                    StringBuilder prefixBuilder = new StringBuilder();
                    prefixBuilder.append((String) paramNames.get(i));
                    prefixBuilder.append("=");
                    // length is the index just past the "=", so the name and the "=" are kept and
                    // only the value is replaced.
                    int length = prefixBuilder.length() + indexOf;
                    String rest = message.substring(length);
                    int valueLength = rest.contains("&") ? rest.indexOf("&") : rest.length();
                    StringBuilder result = new StringBuilder();
                    result.append(message.substring(0, length));
                    result.append("FILTERED");
                    result.append(message.substring(length + valueLength));
                    message = result.toString();
                }
            }
        }
        return message;
    }

    /**
     * Prefers the stored language and falls back to the system language. The chosen code is passed
     * to c_2.D; if that throws IllegalArgumentException, the index keeps its default of 12 before
     * c_2.d builds the result.
     */
    public static String getLocaleCode(Context context) {
        int i = 12;
        String localeCode;
        if (!getUsedLanguage(context).isEmpty()) {
            String usedLanguage = getUsedLanguage(context);
            try {
                i = c_2.D(usedLanguage);
            } catch (IllegalArgumentException ignored) {
            }
            localeCode = c_2.d(i);
        } else {
            String language = Locale.getDefault().getLanguage();
            try {
                i = c_2.D(language);
            } catch (IllegalArgumentException ignored) {
            }
            localeCode = c_2.d(i);
        }
        return localeCode;
    }

    /**
     * Returns the stored language when one is set, otherwise the system default language, without
     * any lookup.
     */
    public static String getLanguage2(Context context) {
        return !getUsedLanguage(context).isEmpty() ? getUsedLanguage(context) : Locale.getDefault().getLanguage();
    }

    /**
     * Only Activity and Application contexts are accepted. Any other context throws. The
     * application must be an Soldavik2GoApplication.
     */
    public static Soldavik2GoApplication getApp(Context context) {
        if (context instanceof Activity) {
            return (Soldavik2GoApplication) ((Activity) context).getApplication();
        }
        if (context instanceof Application) {
            return (Soldavik2GoApplication) context;
        }
        throw new IllegalArgumentException("param Context must be instance of Activity or Application");
    }

    /**
     * A stored color string is parsed and then forced fully opaque with alpha 255, so a stored
     * alpha is ignored. An empty value, or one that Color.parseColor rejects, gives the theme's
     * brand color.
     */
    public static int getHeadColor(Context context) {
        String string = context.getSharedPreferences("colorSoldavikHeadSharedPreferences", Context.MODE_PRIVATE).getString("colorSoldavikHead", "");
        if (!isStringEmpty(string)) {
            try {
                int parseColor = Color.parseColor(string);
                return Color.argb(255, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor));
            } catch (Exception ignored) {
            }
        }
        return ThemeConstants.brandColor;
    }

    /**
     * Follows the same rule as getHeadColor, with the accent color as the fallback.
     */
    public static int getSoldavikButtonColor(Context context) {
        String string = context.getSharedPreferences("colorSoldavikButtonPreferences", Context.MODE_PRIVATE).getString("colorSoldavikButton", "");
        if (!isStringEmpty(string)) {
            try {
                int parseColor = Color.parseColor(string);
                return Color.argb(255, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor));
            } catch (Exception ignored) {
            }
        }
        return ThemeConstants.accentColor;
    }

    public static int getDarkCellColor(Context context) {
        String string = context.getSharedPreferences("colorSoldavikDarkCellSharedPreferences", Context.MODE_PRIVATE).getString("colorSoldavikDarkCell", "");
        if (!isStringEmpty(string)) {
            try {
                int parseColor = Color.parseColor(string);
                // Alpha 76 out of 255 gives roughly 30 percent opacity, and any alpha in the
                // stored value is replaced.
                return Color.argb(76, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor));
            } catch (Exception ignored) {
            }
        }
        return ThemeConstants.accentColorTranslucent;
    }

    public static int getBackgroundColor(Context ctx) {
        String string = ctx.getSharedPreferences("colorBackgroundSharedPreferences", Context.MODE_PRIVATE).getString("colorbackground", "");
        if (!isStringEmpty(string)) {
            try {
                int parseColor = Color.parseColor(string);
                // Alpha 179 out of 255 gives roughly 70 percent opacity, with the theme's muted
                // text color as the fallback.
                return Color.argb(179, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor));
            } catch (Exception ignored) {
            }
        }
        return ThemeConstants.mutedTextColor;
    }

    public static String getBarCodeType(Context context) {
        return context.getSharedPreferences("barCodeTypePreferences", Context.MODE_PRIVATE).getString("barCodeType", "");
    }

    public static String getSecretKey(Context ctx) {
        return ctx.getSharedPreferences("secretKeySharedPreferences", Context.MODE_PRIVATE).getString("secretKey", "");
    }

    public static String getUsedLanguage(Context context) {
        return context.getSharedPreferences("usedLanguageSharedPreferences", Context.MODE_PRIVATE).getString("usedLanguage", "");
    }

    /**
     * Reads the credentials for the current pin. A version 7 store holding a username, a password
     * and a non-empty pin is rewritten as version 8 through save, so later reads use the newer
     * format. The credentials are returned as read, either way.
     */
    public static Credentials getLoginData(Context context) {
        LoginStore loginStore = new LoginStore(context);
        loginStore.open();
        loginStore.dbVersion = loginStore.getDbVersion();
        Credentials credentials = loginStore.getCredentials(getApp(context).pin);
        if (loginStore.getDbVersion() == 7 && !credentials.username.isEmpty() && !credentials.password.isEmpty() && !getApp(context).pin.isEmpty()) {
            String str = LoginDatabaseHelper.createTableSql;
            loginStore.dbVersion = 8;
            loginStore.save(credentials, getApp(context).pin);
        }
        loginStore.close();
        return credentials;
    }

    /**
     * "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The result is true only when an
     * active network exists and reports connected; roaming does not change it.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) ctx.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        activeNetworkInfo.isRoaming();
        return true;
    }

    /**
     * Calls the number through the activity, as the car rental telephone row does. The context
     * must be a TabBarActivity.
     */
    public static void makeCallDialog(Context context, String phoneNumber) {
        TabBarActivity tabBarActivity = (TabBarActivity) context;
        tabBarActivity.callNumber = phoneNumber;
        tabBarActivity.startCall();
    }

    /**
     * Reads the flag that setLocationTracking writes and that resetAppData sets to false. It
     * defaults to false.
     */
    public static boolean isLocationTracking(Context ctx) {
        return ctx.getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).getBoolean("locationTracking", false);
    }

    /**
     * Reads the full-integration flag that resetAppData sets to false. It defaults to false when
     * the flag was never written.
     */
    public static boolean isCirculaFullIntegration(Context context) {
        return context.getSharedPreferences("circulaSharedPreferences", Context.MODE_PRIVATE).getBoolean("circulaFullIntegration", false);
    }
}
