/*
 * Turns scan-result JSON into ResultRecord objects and, through a(), loads per-package name/value
 * overrides from a text file on debug-signed device builds. a() runs under a lock on m3_2.class
 * and stores its outcome in the static field m3_2.a. Once that field is set, later calls from any
 * instance return it without touching disk. The file is read only on eng or userdebug builds whose
 * tags contain dev-keys or test-keys. On other builds, or when the file is absent, the result is
 * u3_2.j.
 */
package app.base;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.os.UserManager;
import android.util.Log;

import androidx.collection.SimpleArrayMap;
import app.images.ConfigHolder;
import app.images.ResultRecord;
import app.pages.ScannedPages;

import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.gms.internal.measurement.x3_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HermeticOverridesProvider implements x3_2 {
    public final Context context;

    public HermeticOverridesProvider(Context context) {
        this.context = context;
    }

    /**
     * A null object is replaced by an empty one, and optString returns "" for absent keys, so
     * missing input gives four empty URLs.
     */
    public static ScannedPages parseImageUrls(JSONObject jsonObject) {
        ScannedPages imageUrls = new ScannedPages(11);
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String urlWidth200 = jsonObject.optString("w200");
        imageUrls.url200 = urlWidth200;
        String urlWidth400 = jsonObject.optString("w400");
        imageUrls.url400 = urlWidth400;
        String urlWidth600 = jsonObject.optString("w600");
        imageUrls.url600 = urlWidth600;
        String urlWidth1200 = jsonObject.optString("w1200");
        imageUrls.url1200 = urlWidth1200;
        return imageUrls;
    }

    /**
     * Needs a non-null object. Absent numbers become 0 and absent strings "". Each entry of pages
     * that is a JSON object becomes one ConfigHolder carrying that page's image URLs. Other
     * entries are skipped, and a missing pages array gives an empty list.
     */
    public static ResultRecord parseScanResult(JSONObject jsonObject) {
        ResultRecord resultRecord = new ResultRecord();
        int code = jsonObject.optInt("pageCount");
        resultRecord.code = code;
        parseImageUrls(jsonObject.optJSONObject("images"));
        String status = jsonObject.optString("extractionStatus");
        resultRecord.name = status;
        JSONArray pages = jsonObject.optJSONArray("pages");
        ArrayList configList = new ArrayList();
        for (int i = 0; pages != null && i < pages.length(); ++i) {
            JSONObject page = pages.optJSONObject(i);
            if (page != null) {
                ConfigHolder configHolder = new ConfigHolder();
                page.optInt("number");
                ScannedPages imageUrls = parseImageUrls(page.optJSONObject("images"));
                configHolder.service = imageUrls;
                configList.add(configHolder);
            }
        }
        resultRecord.items = configList;
        jsonObject.optBoolean("previewBroken");
        String id = jsonObject.optString("id");
        resultRecord.url = id;
        jsonObject.optString("invoiceDate");
        String updated = jsonObject.optString("updated");
        resultRecord.path = updated;
        jsonObject.optString("merchantName");
        return resultRecord;
    }

    @Override // com.google.android.gms.internal.measurement.x3_2
    public final Object a() {
        // Kept in a local because it may be swapped below for the device-protected storage
        // context, which leaves the field unchanged.
        Context applicationContext = this.context;
        Object f = s3_2.f;
        v3_2 result;
        synchronized (m3_2.class) {
            result = m3_2.a;
            // Only a call that finds m3_2.a unset does the work. An exception escapes before the
            // field is assigned, so the next call tries again.
            if (result == null) {
                String type = Build.TYPE;
                String tags = Build.TAGS;
                // Example: type "userdebug" with tags "release-keys,test-keys" reads the file,
                // while type "user" never does, whatever its tags.
                if (!type.equals("eng") && !type.equals("userdebug")
                        || !tags.contains("dev-keys") && !tags.contains("test-keys")) {
                    result = u3_2.j;
                } else {
                    UserManager userManager = h3_2.a;
                    // On API 24 and later the file is looked up in device-protected storage, which
                    // can be read before the user unlocks the device.
                    if (Build.VERSION.SDK_INT >= 24 && !applicationContext.isDeviceProtectedStorage()) {
                        applicationContext = applicationContext.createDeviceProtectedStorageContext();
                    }
                    // Disk reads and writes are allowed on this thread for the lookup. The finally
                    // block restores the previous policy even if parsing throws.
                    StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        StrictMode.allowThreadDiskWrites();
                        File file;
                        try {
                            // getDir can throw at runtime. That case is logged and treated like a
                            // missing file.
                            file = new File(applicationContext.getDir("phenotype_hermetic", 0), "overrides.txt");
                        } catch (RuntimeException e) {
                            Log.e("HermeticFileOverrides", "no data dir", e);
                            file = null;
                        }
                        v3_2 overridesFile;
                        if (file == null) {
                            overridesFile = u3_2.j;
                        } else {
                            overridesFile = !file.exists() ? u3_2.j : new w3_2(file);
                        }
                        if (overridesFile.b()) {
                            File file2 = (File) overridesFile.a();
                            try {
                                final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file2)));
                                k3_2 overrides;
                                try {
                                    // packages maps each package name to an inner map of decoded
                                    // name to value. hfv caches decoded values by their raw text,
                                    // so repeated raw values reuse one decoded string.
                                    SimpleArrayMap packages = new SimpleArrayMap();
                                    HashMap hfv = new HashMap();
                                    String nextLine;
                                    while ((nextLine = bufferedReader.readLine()) != null) {
                                        boolean isValid = true;
                                        // The split limit of 3 keeps any further spaces in the
                                        // value. For example, "my.pkg a%20b x y" gives package
                                        // "my.pkg", name "a b" and value "x y". Lines with fewer
                                        // than three parts are logged and skipped.
                                        String[] lineTuple = nextLine.split(" ", 3);
                                        if (lineTuple.length != 3) {
                                            Log.e("HermeticFileOverrides", "Invalid: " + nextLine);
                                        } else {
                                            String packageName = new String(lineTuple[0]);
                                            String name = Uri.decode(new String(lineTuple[1]));
                                            String value = (String) hfv.get(lineTuple[2]);
                                            if (value == null) {
                                                String bytes = new String(lineTuple[2]);
                                                value = Uri.decode(bytes);
                                                // isValid only decides whether the decoded value is
                                                // cached, and the value is stored in packages either
                                                // way. A value of 1024 characters or more is cached
                                                // only when decoding returned the same object.
                                                isValid = value.length() < 1024 || value == bytes;
                                                if (isValid) {
                                                    hfv.put(bytes, value);
                                                }
                                            }
                                            // Lines for the same package share one inner map, and
                                            // a repeated name within a package keeps the last
                                            // value read.
                                            if (!packages.containsKey(packageName)) {
                                                packages.put(packageName, new SimpleArrayMap());
                                            }
                                            ((SimpleArrayMap) packages.getOrDefault(packageName, null)).put(name, value);
                                        }
                                    }
                                    String file3 = file2.toString();
                                    String appPackage = applicationContext.getPackageName();
                                    Log.w("HermeticFileOverrides", "Parsed " + file3 + " for Android package " + appPackage);
                                    overrides = new k3_2(packages);
                                } catch (Throwable th) {
                                    try {
                                        bufferedReader.close();
                                    } catch (Throwable th2) {
                                        try {
                                            Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class}).invoke(th, new Object[]{th2});
                                        } catch (Exception e3) {
                                        }
                                    }
                                    throw th;
                                }
                                bufferedReader.close();
                                result = new w3_2(overrides);
                            } catch (IOException e4) {
                                // An I/O failure, including one while opening the file, escapes as
                                // RuntimeException and leaves m3_2.a unset.
                                throw new RuntimeException(e4);
                            }
                        } else {
                            result = u3_2.j;
                        }
                    } finally {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                }
                // Stores whichever outcome was reached, u3_2.j included, so later calls do not
                // read a newly added file while m3_2.a holds this value.
                m3_2.a = result;
            }
        }
        return result;
    }
}
