/*
 * Sends the app's HTTPS requests to its backend: login, fetching and storing XML, multipart file
 * uploads, password resets, location updates and JSON receipt calls, and it keeps per-account
 * cookies in step with the shared cookie manager. Callers fill the header table and JSON body,
 * then call getContentStream or requestStream, which pass through executeRequest and
 * prepareConnection; executeRequest clears the headers after every attempt. getContentStream saves
 * headers and body first, so that after a 401 or timeout it can log in again through
 * resolveLoginUri, buildLoginUri and authenticate and then repeat the request. The multipart
 * constructor reuses the same fields for an open upload, which addFilePart and finishUpload must
 * then complete in that order.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.widget.z2_2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.Soldavik2GoApplication;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.base.AppLog;
import app.base.BaseActivity;
import app.base.InvalidUserNameException;
import app.enums.FlagUtils;
import app.crypto.CryptoCipher;
import app.images.AppSettings;
import app.images.ScannerImage;
import app.images.LanguagesParser;
import app.images.XmlDataParser;
import app.io.IoUtils;
import app.itinerary.OrderFileItinerary;
import app.login.Credentials;
import app.net.HttpMethodNames;
import app.status.LogEvent;
import net.jalvovia.ApiException;
import net.jalvovia.HttpStatusException;
import net.jalvovia.SessionEndException;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class ServerConnection {
    /**
     * Created lazily by getSslSocketFactory and shared by every instance; prepareConnection
     * installs it as the process-wide HTTPS default before each request.
     */
    public static CustomSslSocketFactory sslSocketFactory;
    /**
     * A Hashtable of request headers in normal mode, filled by putHeader and sent by applyHeaders;
     * in multipart mode it holds the charset String, which is why the field is typed Serializable.
     */
    public Serializable headers;
    /**
     * A JSONObject sent by the next JSON POST in normal mode, which prepareConnection sets back to
     * null once it is sent; in multipart mode it is the connection's raw output stream.
     */
    public Object body;
    /**
     * In normal mode, a copy of headers taken by backupState so a request can be replayed after
     * login again; in multipart mode, the open connection.
     */
    public Object savedHeaders;
    public Object savedBody;
    public final Context context;
    /**
     * The locale code sent as a language parameter in normal mode, but the multipart boundary in
     * multipart mode.
     */
    public final String language;
    /**
     * Selects which account's cookies and login status are used; -1 when built with the context
     * alone.
     */
    public final int accountId;

    /**
     * Normal mode for the default account -1, with an empty header table and no body.
     */
    public ServerConnection(Context context) {
        this.headers = new Hashtable<>();
        this.body = null;
        this.savedHeaders = new Hashtable<>();
        this.savedBody = null;
        this.context = context;
        this.language = AppUtils.getLocaleCode(context);
        this.accountId = -1;
    }

    public ServerConnection(Context context, int accountId) {
        this.headers = new Hashtable<>();
        this.body = null;
        this.savedHeaders = new Hashtable<>();
        this.savedBody = null;
        this.context = context;
        this.language = AppUtils.getLocaleCode(context);
        this.accountId = accountId;
    }

    public ServerConnection(Context context, URL url, List cookies, int accountId) throws IOException {
        // Multipart mode: headers holds the charset, language the boundary, savedHeaders the connection,
        // body its output stream and savedBody the writer
        this.headers = "UTF-8";
        this.context = context;
        this.accountId = accountId;
        // Fixed boundary that separates the form parts; finishUpload closes the body with this
        // value followed by "--".
        this.language = "----------xKbHqkTycXkMgTnqRvqhv8u9wwH4wu4c";
        // A separate instance is used here, so the cookies copied into the cookie manager are
        // those of account -1, not of the accountId passed in.
        new ServerConnection(context).syncCookies(url.toString());
        // The query is dropped from the connection address; each query parameter is written below
        // as its own form field instead.
        this.savedHeaders = (HttpsURLConnection) stripQuery(url).openConnection();
        // With a null list no Cookie header is set. Otherwise the header becomes "name=value;"
        // pairs, for example "a=1;b=2;".
        if (cookies != null) {
            StringBuilder cookieHeader = new StringBuilder();
            for (HttpCookie cookie : (List<HttpCookie>) cookies) {
                cookieHeader.append(cookie.getName()).append("=").append(cookie.getValue()).append(";");
            }
            ((HttpsURLConnection) this.savedHeaders).setRequestProperty("Cookie", cookieHeader.toString());
        }
        ((HttpsURLConnection) this.savedHeaders).setUseCaches(false);
        ((HttpsURLConnection) this.savedHeaders).setRequestMethod("POST");
        ((HttpsURLConnection) this.savedHeaders).setDoOutput(true);
        ((HttpsURLConnection) this.savedHeaders).setDoInput(true);
        ((HttpsURLConnection) this.savedHeaders).setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.language);
        // Opening the output stream begins the request, so all request properties must be set
        // above this line.
        this.body = ((HttpsURLConnection) this.savedHeaders).getOutputStream();
        // The writer and the raw stream share one underlying stream. Text parts go through the
        // writer, and addFilePart flushes it before writing raw bytes so the two stay in order.
        this.savedBody = new PrintWriter(new OutputStreamWriter((OutputStream) this.body, "UTF-8"), true);
        StringBuilder logParams = new StringBuilder();
        Uri uri = Uri.parse(url.toString());
        // Each query parameter becomes a text/plain form-data part. For "?a=1&b=2" two parts are
        // written, named "a" and "b".
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            ((PrintWriter) this.savedBody).append("--").append(this.language).append("\r\n");
            ((PrintWriter) this.savedBody).append("Content-Disposition: form-data; name=\"" + key + "\"").append("\r\n");
            ((PrintWriter) this.savedBody).append("Content-Type: text/plain; charset=" + ((String) this.headers)).append("\r\n");
            ((PrintWriter) this.savedBody).append("\r\n");
            ((PrintWriter) this.savedBody).append(value).append("\r\n");
            ((PrintWriter) this.savedBody).flush();
            // Only masked key=value pairs reach the log; the unmasked values go into the request
            // body.
            logParams.append(AppUtils.maskSensitiveParams(key + "=" + uri.getQueryParameter(key))).append("; ");
        }
        AppLog.logInfo(ServerConnection.class.getName(), "MultiPartUtility(URL, String, List<Cookie>)", "Method: POST; URL: " + stripQuery(url) + "; params:[" + logParams.toString() + "]", null);
    }

    /**
     * Builds an HMAC-SHA256 of the UTF-8 user name, keyed with a fixed string constant, and
     * returns it as upper-case hex. The 32-byte MAC gives 64 characters.
     */
    public static String generateSecureToken(String userName) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            Charset charset = StandardCharsets.UTF_8;
            mac.init(new SecretKeySpec("YOUR_SECURE_TOKEN_SECRET".getBytes(charset), "HmacSHA256"));
            return AppUtils.bytesToHex(mac.doFinal(userName.getBytes(charset))).toUpperCase();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            AppLog.logError(ServerConnection.class.getName(), "generateSecureToken(String)", "Error during secure token creation. User name:" + userName, e);
            // When the algorithm or key is rejected, an empty string is returned and the request
            // is still sent with an empty token.
            return "";
        }
    }

    /**
     * A fixed address of the backend, moved to the server that the setting "serverHost"
     * (host:port in serverSharedPreferences) names, where one is set.
     */
    public static String serverUrl(Context context, String url) {
        String host = context.getSharedPreferences("serverSharedPreferences", Context.MODE_PRIVATE).getString("serverHost", "");
        return host.isEmpty() ? url : url.replaceFirst("^https://[^/]+", "https://" + host);
    }

    /**
     * Synchronized so that concurrent first calls create only one factory; a construction failure
     * throws and leaves the field null, so the next call tries again.
     */
    public static synchronized SSLSocketFactory getSslSocketFactory(Context context) throws KeyManagementException,
            NoSuchAlgorithmException {
        if (sslSocketFactory == null) {
            sslSocketFactory = new CustomSslSocketFactory(context);
        }
        return sslSocketFactory;
    }

    /**
     * Uploads one file as multipart form data and returns the response body held in memory, or
     * null after any failure, which is only logged.
     */
    public final ByteArrayInputStream uploadImage(URL url, OrderFileItinerary itinerary) {
        ByteArrayInputStream stream = null;
        ServerConnection upload = null;
        try {
            upload = new ServerConnection(this.context, url, CookieHelper.getCookies(this.accountId), this.accountId);
            String fileName = itinerary.filename;
            byte[] data = itinerary.getFileData2(this.context);
            // itinerary.ownerName is passed as the part's Content-Type argument, and the form
            // field name is fixed.
            upload.addFilePart("DocumentData_0", fileName, itinerary.ownerName, data);
            // finishUpload already closes and disconnects; the finally block below does so again,
            // so the upload is also released when an earlier step throws.
            stream = upload.finishUpload();
            AppLog.logUploadReply(ServerConnection.class.getName());
        } catch (MalformedURLException e) {
            AppLog.logError(ServerConnection.class.getName(), "uploadImage", "Error: " + e.getMessage(), e);
        } catch (HttpStatusException e) {
            AppLog.logError(ServerConnection.class.getName(), "uploadImage", "Server returned non-OK (status: " + e.statusCode + ")", e);
        } catch (Exception e) {
            AppLog.logError(ServerConnection.class.getName(), "uploadImage", "Exception: " + e.getMessage(), e);
        } finally {
            if (upload != null) {
                ((PrintWriter) upload.savedBody).close();
                ((HttpsURLConnection) upload.savedHeaders).disconnect();
            }
        }
        return stream;
    }

    /**
     * Valid only on an instance built with the multipart constructor, and only before
     * finishUpload. It writes the part headers, the raw bytes and a closing CRLF.
     */
    public final void addFilePart(String fieldName, String fileName, String contentType, byte[] data) throws IOException {
        ((PrintWriter) this.savedBody).append("--").append(this.language).append("\r\n");
        ((PrintWriter) this.savedBody).append("Content-Disposition: form-data; name=\"").append(fieldName).append("\"; filename=\"").append(fileName).append("\"").append("\r\n");
        ((PrintWriter) this.savedBody).append("Content-Type: ").append(contentType).append("\r\n");
        ((PrintWriter) this.savedBody).append("Content-Transfer-Encoding: binary").append("\r\n");
        ((PrintWriter) this.savedBody).append("\r\n");
        ((PrintWriter) this.savedBody).flush();
        ((OutputStream) this.body).write(data);
        ((OutputStream) this.body).flush();
        ((PrintWriter) this.savedBody).append("\r\n");
        ((PrintWriter) this.savedBody).flush();
    }

    /**
     * Turns a login page URL into the full login request carrying credentials, device data and
     * sync state. The context must be a TabBarActivity, or the cast throws ClassCastException.
     */
    public final Uri buildLoginUri(Credentials credentials, String loginUrlStr) {
        Uri.Builder builder = Uri.parse(loginUrlStr).buildUpon();
        String packageVersion = null;
        if (builder != null) {
            Context context = this.context;
            TabBarActivity tabBarActivity = (TabBarActivity) context;
            Soldavik2GoApplication application = AppUtils.getApp(tabBarActivity);
            // A null managed-device token is normalized to empty on the shared application object,
            // so it is never appended as a parameter.
            if (application.managedDeviceToken == null) {
                application.managedDeviceToken = "";
            }
            String managedDeviceToken = application.managedDeviceToken;
            if (!managedDeviceToken.isEmpty()) {
                builder.appendQueryParameter("managedDeviceToken", managedDeviceToken);
            }
            builder.appendQueryParameter("User", credentials.username);
            builder.appendQueryParameter("Password", credentials.password);
            builder.appendQueryParameter("ButtonLogin", "true");
            builder.appendQueryParameter("language", this.language);
            builder.appendQueryParameter("XMLSupported", "true");
            // The location is sent only when tracking is on and the application already holds a
            // location; otherwise only allowTracking is added.
            if (AppUtils.isLocationTracking(context)) {
                builder.appendQueryParameter("allowTracking", "true");
                if (AppUtils.getApp(context).location != null) {
                    builder.appendQueryParameter("locLatitude", String.valueOf(AppUtils.getApp(context).location.getLatitude()));
                    builder.appendQueryParameter("locLongitude", String.valueOf(AppUtils.getApp(context).location.getLongitude()));
                }
            }
            builder.appendQueryParameter("CallMode", "MainRedirect");
            // If the package lookup fails, packageVersion stays null, which forces the full-sync
            // branch below.
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    packageVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }
            } else {
                packageVersion = "";
            }
            String androidVersionName = Build.VERSION.RELEASE;
            // The stored last-sync time is sent only when both the stored app version and the
            // stored Android version match the current ones, ignoring case. After an update of
            // either one, lastSync=0 and syncrequired=true request a full sync.
            if (packageVersion != null && context.getSharedPreferences("lastAppVersionSharedPreferences", Context.MODE_PRIVATE).getString("lastAppVersion", "").equalsIgnoreCase(packageVersion) && androidVersionName != null && androidVersionName.equalsIgnoreCase(context.getSharedPreferences("lastAndroidVersionSharedPreferences", Context.MODE_PRIVATE).getString("lastAndroidVersion", ""))) {
                builder.appendQueryParameter("lastSync", String.valueOf(context.getSharedPreferences("de.soldavik.soldavik2go.lastSyncUnixTimeStampSharedPreferences", Context.MODE_PRIVATE).getLong("lastSyncUnixTimeStamp", 0L)));
            } else {
                builder.appendQueryParameter("lastSync", "0");
                builder.appendQueryParameter("syncrequired", "true");
            }
            builder.appendQueryParameter("appversion", packageVersion);
            builder.appendQueryParameter("androidversion", androidVersionName);
            builder.appendQueryParameter("osVersion", androidVersionName);
            builder.appendQueryParameter("versionnumber", "4");
            // When ANDROID_ID is empty, the literal "defaultID" is sent instead.
            String deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            builder.appendQueryParameter("deviceID", AppUtils.isStringEmpty(deviceId) ? "defaultID" : deviceId);
            builder.appendQueryParameter("deviceType", "android");
            builder.appendQueryParameter("deviceModel", Build.MANUFACTURER + " " + Build.DEVICE + " " + Build.MODEL);
            builder.appendQueryParameter("deviceName", Settings.Global.getString(context.getContentResolver(), "device_name"));
            if (((TabBarActivity) context).iAmFineFeedback) {
                builder.appendQueryParameter("iAmFineFeedback", "true");
            }
            return builder.build();
        }
        return null;
    }

    /**
     * Headers collect until the next executeRequest, which clears the whole table after the
     * attempt, whether it succeeds or fails.
     */
    public final void putHeader(String name, String value) {
        ((Hashtable) this.headers).put(name, value);
    }

    /**
     * Copies every collected header onto the connection. It must run before the connection is
     * written to, because request properties cannot be set after that.
     */
    public final void applyHeaders(HttpsURLConnection httpsURLConnection) {
        if (((Hashtable) this.headers).isEmpty()) {
            return;
        }
        for (String name : (Set<String>) ((Hashtable) this.headers).keySet()) {
            httpsURLConnection.setRequestProperty(name, (String) ((Hashtable) this.headers).get(name));
        }
    }

    public static URL stripQuery(URL url) throws MalformedURLException {
        return new URL(url.getProtocol() + "://" + url.getAuthority() + url.getPath());
    }

    /**
     * Clones the header table and keeps a reference to the body, so the exact request can be
     * rebuilt after executeRequest clears the headers and prepareConnection clears the body.
     */
    public final void backupState() {
        this.savedHeaders = (Hashtable) ((Hashtable) this.headers).clone();
        this.savedBody = (JSONObject) this.body;
    }

    /**
     * Sends the request and returns the open connection only on HTTP 200; every other status
     * becomes an exception. The headers are cleared in every case.
     */
    public final HttpsURLConnection executeRequest(String url, int method) throws ApiException, IOException {
        HttpsURLConnection connection = prepareConnection(url, method);
        try {
            int responseCode = connection.getResponseCode();
            // On 405 or 501, the request is repeated once with method 1, which prepareConnection
            // opens as a GET, unless FlagUtils.matches already accepts method 1. The retry's
            // status code is then judged as below.
            if ((responseCode == 405 || responseCode == 501) && !FlagUtils.matches(method, 1)) {
                connection = executeRequest(url, 1);
                responseCode = connection.getResponseCode();
            }
            if (responseCode == 200) {
                return connection;
            }
            // 401 is reported as the end of the session, which lets getContentStream log in again
            // and retry; other non-503 statuses become "serverproblem".
            if (responseCode == 401) {
                throw new SessionEndException();
            } else if (responseCode != 503) {
                throw new ApiException("serverproblem");
            } else {
                // On 503 the error page becomes the message text. If it contains the content_area
                // div, only the text between that div's 26-character opening tag and the next
                // "</div>" is kept, converted from HTML.
                byte[] errorBytes = AppUtils.readBytes(connection.getErrorStream());
                String errorText = AppUtils.readStreamToString(new ByteArrayInputStream(errorBytes));
                if (errorText.contains("<div class=\"content_area\">")) {
                    int indexOf = errorText.indexOf("<div class=\"content_area\">") + 26;
                    errorText = TextFormatter.htmlToText(errorText.substring(indexOf, errorText.indexOf("</div>", indexOf)));
                }
                throw new HttpStatusException(responseCode, errorText);
            }
        } catch (SocketTimeoutException e) {
            // A read or connect timeout (6000 ms in prepareConnection) is treated like a 401, so
            // it also triggers a new login.
            throw new SessionEndException();
        } finally {
            ((Hashtable) this.headers).clear();
        }
    }

    /**
     * Deletes a stored receipt through a GET with a bearer token; method 1 sends no body, so the
     * receipt id travels only in the query.
     */
    public final String deleteReceipt(String baseUrl, String tokenUrl, String receiptId) throws ApiException, IOException {
        Uri.Builder buildAppUri = buildAppUri(baseUrl);
        buildAppUri.appendQueryParameter("CirculaApi", "deleteReceiptFromStorage");
        buildAppUri.appendQueryParameter("ReceiptId", receiptId);
        Uri build = buildAppUri.build();
        // The token is fetched before any header is put, because the token request's own
        // executeRequest clears the header table.
        putHeader("Authorization", "Bearer " + getSsoToken(tokenUrl));
        putHeader("Content-Type", "application/json; charset=utf-8");
        return AppUtils.readStreamToString(getContentStream(build.toString(), 1));
    }

    /**
     * Adds the app type and the fixed SystemType=DEV to the given base URL and returns the
     * builder, so callers can append more parameters.
     */
    public static Uri.Builder buildAppUri(String url) {
        Uri.Builder build = Uri.parse(url).buildUpon();
        build.appendQueryParameter("apptype", "android_2016");
        build.appendQueryParameter("SystemType", "DEV");
        return build;
    }

    /**
     * Both values are cast to String; a field holding another type throws ClassCastException.
     */
    public static Uri buildBarcodeUri(z2_2 option, String url) {
        Uri.Builder build = Uri.parse(url).buildUpon();
        build.appendQueryParameter("barcodetype", (String) option.a);
        build.appendQueryParameter("barcode", (String) option.b_3);
        build.appendQueryParameter("apptype", "android_2016");
        return build.build();
    }

    public final Uri buildLocationUpdateUri(long timestamp, double latitude, double longitude) {
        Context context = this.context;
        String url = "https://" + context.getSharedPreferences("endpointUrlSharedPreferences", Context.MODE_PRIVATE).getString("endpointUrl", "") + "/api/updatedevicelocation";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("token", context.getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).getString("locationTrackingToken", ""));
        // The timestamp and coordinates come from the arguments, but they are sent only when
        // tracking is on and the application holds a location.
        if (AppUtils.isLocationTracking(context)) {
            builder.appendQueryParameter("allowTracking", "true");
            if (AppUtils.getApp(context).location != null) {
                builder.appendQueryParameter("timestamp", String.valueOf(timestamp));
                builder.appendQueryParameter("latitude", String.valueOf(latitude));
                builder.appendQueryParameter("longitude", String.valueOf(longitude));
            }
        }
        return builder.build();
    }

    /**
     * Opens and, for POST, already writes the request. Method 1 is GET, 2 is POST and any other
     * non-zero value falls back to GET; 0 throws. Every failure is rethrown unchecked through
     * sneakyThrow.
     */
    public final HttpsURLConnection prepareConnection(String url, int method) {
        try {
            try {
                // A failure to build the factory is only logged, and the request continues with
                // whatever default factory is already installed.
                HttpsURLConnection.setDefaultSSLSocketFactory(getSslSocketFactory(this.context));
            } catch (NoSuchAlgorithmException e) {
                AppLog.logError(ServerConnection.class.getSimpleName(), "prepareConnection(String, HttpMethod)", "Requested cryptographic algorithm is not available.", e);
            } catch (KeyManagementException e) {
                AppLog.logError(ServerConnection.class.getSimpleName(), "prepareConnection(String, HttpMethod)", "KeyManagement exception thrown.", e);
            }
            // 0 stands for a missing HTTP method
            if (method == 0) {
                throw new NullPointerException();
            }
            HttpsURLConnection httpsURLConnection;
            // Shifts the method so that index 0 is GET and index 1 is POST.
            int methodIndex = method - 1;
            if (methodIndex == 0) {
                httpsURLConnection = (HttpsURLConnection) new URL(url).openConnection();
                httpsURLConnection.setConnectTimeout(6000);
                httpsURLConnection.setReadTimeout(6000);
                httpsURLConnection.setRequestMethod("GET");
                applyHeaders(httpsURLConnection);
                AppLog.logInfo(ServerConnection.class.getName(), "prepareConnection(String, HttpMethod)", "Method: " + HttpMethodNames.nameOf(method) + "; URL: " + AppUtils.maskSensitiveParams(url), null);
            } else if (methodIndex == 1) {
                String query = "";
                // The full URL, query included, is kept for API-selector calls other than the
                // delete call, and for one named host; such requests may carry a JSON body.
                boolean sendFullUrl = (url.contains("CirculaApi=") && !url.contains("deleteReceiptFromStorage")) || url.contains("circula-stage-preview.beckettlabs");
                if (sendFullUrl) {
                    httpsURLConnection = (HttpsURLConnection) new URL(url).openConnection();
                    httpsURLConnection.setConnectTimeout(6000);
                    httpsURLConnection.setReadTimeout(6000);
                    httpsURLConnection.setUseCaches(false);
                    httpsURLConnection.setRequestMethod("POST");
                    httpsURLConnection.setDoOutput(true);
                    httpsURLConnection.setDoInput(true);
                    httpsURLConnection.setRequestProperty("charset", "utf-8");
                    applyHeaders(httpsURLConnection);
                    String contentType = httpsURLConnection.getRequestProperty("Content-Type");
                    JSONObject jsonBody;
                    byte[] bytes;
                    // The JSON body is sent only when the collected Content-Type contains "json"
                    // and a body is set; otherwise the query string after the first "?" becomes
                    // the body. For example, "…/x?a=1&b=2" sends "a=1&b=2".
                    if (contentType != null && contentType.contains("json") && (jsonBody = (JSONObject) this.body) != null) {
                        bytes = jsonBody.toString().getBytes("UTF-8");
                    } else {
                        if (!AppUtils.isStringEmpty(url)) {
                            String[] split = url.split("\\?", 2);
                            if (split.length == 2) {
                                query = split[1];
                            }
                        }
                        bytes = query.getBytes("UTF-8");
                    }
                    // Content-Length is the UTF-8 byte count, not the character count, and it is
                    // set after applyHeaders, so it overrides any collected value.
                    httpsURLConnection.setRequestProperty("Content-Length", Integer.toString(bytes.length));
                    DataOutputStream dataOutputStream = new DataOutputStream(httpsURLConnection.getOutputStream());
                    try {
                        dataOutputStream.write(bytes);
                        dataOutputStream.flush();
                    } finally {
                        dataOutputStream.close();
                    }
                    // The body is consumed here, so a later POST on this instance sends the query
                    // string unless a new body is set.
                    this.body = null;
                    AppLog.logInfo(ServerConnection.class.getName(), "prepareConnection(String, HttpMethod)", "Method: " + HttpMethodNames.nameOf(method) + "; URL: " + AppUtils.maskSensitiveParams(url), null);
                } else {
                    // Form-style POST: the connection goes to the address without the query, and
                    // the query is sent as the body. A URL with no "?" sends an empty body with
                    // Content-Length 0.
                    String path = stripQuery(new URL(url)).toString();
                    if (!AppUtils.isStringEmpty(url)) {
                        String[] split = url.split("\\?", 2);
                        if (split.length == 2) {
                            query = split[1];
                        }
                    }
                    byte[] bytes = query.getBytes("UTF-8");
                    httpsURLConnection = (HttpsURLConnection) new URL(path).openConnection();
                    httpsURLConnection.setConnectTimeout(6000);
                    httpsURLConnection.setReadTimeout(6000);
                    httpsURLConnection.setUseCaches(false);
                    httpsURLConnection.setRequestMethod("POST");
                    httpsURLConnection.setDoOutput(true);
                    httpsURLConnection.setDoInput(true);
                    httpsURLConnection.setRequestProperty("charset", "utf-8");
                    httpsURLConnection.setRequestProperty("Content-Length", Integer.toString(bytes.length));
                    applyHeaders(httpsURLConnection);
                    DataOutputStream dataOutputStream = new DataOutputStream(httpsURLConnection.getOutputStream());
                    try {
                        dataOutputStream.write(bytes);
                        dataOutputStream.flush();
                    } finally {
                        dataOutputStream.close();
                    }
                    AppLog.logInfo(ServerConnection.class.getName(), "prepareConnection(String, HttpMethod)", "Method: " + HttpMethodNames.nameOf(method) + "; URL: " + path + "; params:[" + AppUtils.maskSensitiveParams(query) + "]", null);
                }
            } else {
                // Methods other than 1 and 2 are opened as GET.
                httpsURLConnection = prepareConnection(url, 1);
            }
            return httpsURLConnection;
        } catch (Throwable th) {
            // Lets checked exceptions such as IOException leave this method without being
            // declared.
            throw sneakyThrow(th);
        }
    }

    /**
     * Asks the backend to send a new password by POST; the user name and its HMAC token go in the
     * form body.
     */
    public final String sendNewPassword(String userName) throws ApiException, IOException {
        String url = serverUrl(this.context, "https://www.vendor.example/sendnewapppassword");
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("username", userName);
        String secureToken = generateSecureToken(userName);
        builder.appendQueryParameter("securetoken", secureToken);
        builder.appendQueryParameter("appname", "partnerapp");
        Uri build = builder.build();
        return AppUtils.readStreamToString(getContentStream(build.toString(), 2));
    }

    /**
     * Downloads an XML file and saves it under fileName. It returns false, without saving, when
     * the activity is not in the foreground; otherwise it returns true.
     */
    public final boolean storeXml(String fileName, String url) throws ApiException, IOException {
        InputStream fetchContent = fetchContent(url);
        Context activityContext = this.context;
        InternalFileStorage internalFileStorage = new InternalFileStorage(activityContext);
        if (activityContext instanceof BaseActivity) {
            if (!((BaseActivity) activityContext).isAppInForeground()) {
                return false;
            }
            // languages.xml is read fully into memory so it can be parsed into the application's
            // language list and then saved; a parse failure is logged and the file is still saved.
            if (fileName.equals("languages.xml")) {
                byte[] contentBytes = AppUtils.readBytes(fetchContent);
                ByteArrayInputStream languagesStream = new ByteArrayInputStream(contentBytes);
                TabBarActivity activity = (TabBarActivity) activityContext;
                Soldavik2GoApplication application = AppUtils.getApp(activity);
                try {
                    application.languages = new LanguagesParser(application).parseStream(languagesStream, false);
                } catch (Exception e) {
                    AppLog.logError(application.getClass().getName(), "setLanguages", "Issue with parsing languages", e);
                }
                // The first stream was consumed by the parser, so a new one is built over the same
                // bytes for storage.
                fetchContent = new ByteArrayInputStream(contentBytes);
            }
            CryptoCipher cryptoCipher = IoUtils.getCipher(activityContext);
            // The "\A" delimiter makes the Scanner return the whole input as one token; empty
            // input is encrypted as "".
            Scanner scanner = new Scanner(fetchContent).useDelimiter("\\A");
            String encrypted = cryptoCipher.encrypt(scanner.hasNext() ? scanner.next() : "");
            ByteArrayInputStream bais = new ByteArrayInputStream(encrypted.getBytes("UTF-8"));
            // A saved itinerary file marks the activity's itineraries as changed; this needs the
            // context to be a TabBarActivity.
            if (fileName.equals("itineraries.xml")) {
                ((TabBarActivity) activityContext).itinerariesChanged = true;
            }
            fetchContent = bais;
        } else {
            // Without a BaseActivity the cipher cannot be obtained, so the file is saved
            // unencrypted and only an error is logged.
            AppLog.logError(ServerConnection.class.getName(), "storeXml", "XML were not encrypted, because of bad instance of Activity, cannot get pin code.", null);
        }
        internalFileStorage.saveToFile(fetchContent, fileName);
        return true;
    }

    /**
     * The cookie manager's store is shared by all accounts, so it is emptied and refilled with
     * this account's cookies under the given URL. When the account has no stored cookies, the
     * store is left as it is.
     */
    public final void syncCookies(String url) {
        int accountId = this.accountId;
        if (CookieHelper.getCookies(accountId) != null) {
            CookieHelper.getCookieManager().getCookieStore().removeAll();
            try {
                URI uri = new URL(url).toURI();
                for (HttpCookie cookie : (List<HttpCookie>) CookieHelper.getCookies(accountId)) {
                    CookieHelper.getCookieManager().getCookieStore().add(uri, cookie);
                }
            } catch (URISyntaxException | MalformedURLException e) {
                AppLog.logError(ServerConnection.class.getName(), "syncCookies(String)", "Unable to sync cookies.", e);
            }
        }
    }

    /**
     * Performs the full login and returns the parsed settings. Failures never throw; they are
     * returned as settings carrying an error code and a localized message.
     */
    public final AppSettings authenticate(Credentials credentials) {
        int accountId = this.accountId;
        Context context = this.context;
        AppSettings appSettings = new AppSettings();
        ByteArrayInputStream inputStream = null;
        try {
            // Finds the login page through the endpoint and session lookups; a null or empty
            // result takes the else branch, which reports a general failure.
            Uri loginUri = resolveLoginUri(credentials);
            String string = loginUri != null ? loginUri.toString() : "";
            if (!AppUtils.isStringEmpty(string)) {
                CookieHelper.resetCookies(context, accountId);
                CookieHelper.clearCookies(accountId);
                // The first POST returns the address of the login form as text; buildLoginUri adds
                // credentials and device data, and that URL is posted in turn.
                Uri loginUri2 = buildLoginUri(credentials, AppUtils.readStreamToString(requestStream(string, 2)));
                inputStream = requestStream(loginUri2 != null ? loginUri2.toString() : "", 2);
                // Uploads are switched off before the login reply is parsed; nothing in this
                // method switches them back on.
                AppUtils.setUploadAllowed(context, false);
                appSettings = new XmlDataParser(context, 4).parseLogin(inputStream);
                if (!appSettings.hasError()) {
                    AppUtils.setColorSoldavikButton(context, appSettings.colorSoldavikButton);
                    AppUtils.setColorSoldavikDarkCell(context, appSettings.colorSoldavikDarkCell);
                    AppUtils.setColorSoldavikHead(context, appSettings.colorSoldavikHead);
                    AppUtils.setColorBackground(context, appSettings.colorBackground);
                }
                // Stores the session cookies received during login for this account.
                CookieHelper.syncCookies(context, accountId);
            } else {
                AppSettings failedSettings = new AppSettings();
                failedSettings.errorCode = "GeneralIssue";
                failedSettings.errorMessage = ((TabBarActivity) this.context).getStrings().getString(R.string.AccountActivity_authentication_fail);
                appSettings = failedSettings;
            }
        } catch (InvalidUserNameException e) {
            // Raised by resolveLoginUri when a lookup answers with an empty or HTML reply.
            appSettings.errorCode = "WrongUsername";
            appSettings.errorMessage = ((TabBarActivity) context).getStrings().getString(R.string.ONUserCredentialsViewController_PasswordAlertText);
        } catch (IOException | XmlPullParserException e) {
            // Replaced with fresh settings so that no partly parsed values are returned next to
            // the error.
            appSettings = new AppSettings();
            appSettings.errorCode = "GeneralIssue";
            appSettings.errorMessage = ((TabBarActivity) this.context).getStrings().getString(R.string.AccountActivity_authentication_fail);
        } catch (ApiException e) {
            // The exception message becomes the code, for example "serverproblem" from
            // executeRequest. For 503 the server's own text is shown instead of the generic
            // message.
            appSettings.errorCode = e.getMessage();
            if (e instanceof HttpStatusException && ((HttpStatusException) e).statusCode == 503) {
                appSettings.errorMessage = ((HttpStatusException) e).reason;
            } else {
                appSettings.errorMessage = ((TabBarActivity) context).getStrings().getString(R.string.AccountActivity_authentication_fail);
            }
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return appSettings;
    }

    /**
     * Adds language, app type and version parameters, then fetches by POST with login again on
     * session end.
     */
    public final InputStream fetchContent(String url) throws ApiException, IOException {
        Uri.Builder paramBuilder = Uri.parse(url).buildUpon();
        paramBuilder.appendQueryParameter("language", this.language);
        paramBuilder.appendQueryParameter("AppType", "android");
        paramBuilder.appendQueryParameter("versionnumber", "4");
        return getContentStream(paramBuilder.build().toString(), 2);
    }

    /**
     * Completes a multipart request: it writes the final boundary, closes the writer (and with it
     * the request stream) and reads the response fully into memory. Only after this can the
     * instance be discarded.
     */
    public final ByteArrayInputStream finishUpload() throws HttpStatusException, IOException {
        ((PrintWriter) this.savedBody).append("\r\n").flush();
        ((PrintWriter) this.savedBody).append("--").append(this.language).append("--").append("\r\n");
        ((PrintWriter) this.savedBody).close();
        ByteArrayInputStream reader;
        try {
            // Any status other than 200 throws with a null reason; the finally block still
            // disconnects.
            int responseCode = ((HttpsURLConnection) this.savedHeaders).getResponseCode();
            if (responseCode != 200) {
                throw new HttpStatusException(responseCode, null);
            }
            byte[] responseBytes = AppUtils.readBytes(((HttpsURLConnection) this.savedHeaders).getInputStream());
            reader = new ByteArrayInputStream(responseBytes);
            new ServerConnection(this.context);
            // Saves the cookies from the upload response for this account.
            CookieHelper.setCookies(this.accountId, CookieHelper.getCookieManager().getCookieStore().getCookies());
        } finally {
            ((HttpsURLConnection) this.savedHeaders).disconnect();
        }
        return reader;
    }

    /**
     * Fetches the bearer token by POST only when none is cached in preferences. It returns the
     * stored value, which may still be empty if the fetch returned nothing.
     */
    public final String getSsoToken(String tokenUrl) throws ApiException, IOException {
        Context context = this.context;
        if (context.getSharedPreferences("circulaSharedPreferences", Context.MODE_PRIVATE).getString("circulaSSOToken", "").isEmpty()) {
            Uri.Builder builder = Uri.parse(tokenUrl).buildUpon();
            builder.appendQueryParameter("apptype", "android_2016");
            AppUtils.setCirculaSSOToken(context, AppUtils.readStreamToString(getContentStream(builder.build().toString(), 2)));
        }
        return context.getSharedPreferences("circulaSharedPreferences", Context.MODE_PRIVATE).getString("circulaSSOToken", "");
    }

    /**
     * Entry point for requests that should survive an expired session. On a 401 or timeout it logs
     * in again with the saved credentials and repeats the request once per successful login; it
     * returns null when there are no credentials or the login fails.
     */
    public final InputStream getContentStream(String url, int method) throws ApiException, IOException {
        InputStream stream;
        try {
            // Must run before the request, because executeRequest clears the headers and a JSON
            // POST clears the body.
            backupState();
            return requestStream(url, method);
        } catch (SessionEndException e) {
            if (AppUtils.getLoginData(this.context).isEmpty()) {
                AppLog.logInfo(ServerConnection.class.getName(), "getContentIS(String, HttpMethod)", "No credential available. Could not preform relog.", null);
                return null;
            }
            // The status is marked as relogging before taking the lock, so other callers for this
            // account see a login in progress.
            RelogStatusStore.setStatus(this.accountId, LogEvent.PERFORMING_RELOG);
            // Only one login runs per instance at a time; after the lock is released,
            // isReadyOrRelogging decides whether another login is still needed.
            synchronized (this) {
                if (RelogStatusStore.isReadyOrRelogging(this.accountId)) {
                    AppLog.logInfo(ServerConnection.class.getName(), "getContentIS(String, HttpMethod)", "Application will perform relog", null);
                    // authenticate sends its requests through requestStream, so a session end
                    // during login is not handled again here.
                    AppSettings config = authenticate(AppUtils.getLoginData(this.context));
                    if (!config.hasError()) {
                        AppLog.logInfo(ServerConnection.class.getName(), "getContentIS(String, HttpMethod)", "Relog performed successfully", null);
                        RelogStatusStore.setStatus(this.accountId, LogEvent.LOGGED);
                        ConfigStore.setConfig(config, this.accountId);
                        SharedPreferences.Editor editor = this.context.getSharedPreferences("CompanyCodesSharedPreferences", Context.MODE_PRIVATE).edit();
                        editor.putString("InternalCompanyCode", config.internalCompanyCode);
                        editor.commit();
                        SharedPreferences.Editor editor2 = this.context.getSharedPreferences("CompanyCodesSharedPreferences", Context.MODE_PRIVATE).edit();
                        editor2.putString("CompanyCode", config.companyCode);
                        editor2.commit();
                        ((TabBarActivity) this.context).applySettings(config.openOrder);
                        ((TabBarActivity) this.context).updateMenu();
                        ((TabBarActivity) this.context).updateTabs();
                        ((TabBarActivity) this.context).updateNavigationBar();
                    }
                }
                // After login the stored configuration may name a different cid. For example,
                // "…?a=1&cid=old&b=2" becomes "…?a=1&cid=new&b=2" when both cids are present.
                String requestCid = Uri.parse(url).getQueryParameter("cid");
                AppSettings storedConfig = ConfigStore.getConfig(this.accountId);
                storedConfig.ensureLoaded();
                String configCid = Uri.parse(storedConfig.url).getQueryParameter("cid");
                if (!AppUtils.isStringEmpty(requestCid) && !AppUtils.isStringEmpty(configCid)) {
                    url = url.replaceAll("([?&]cid=)[^&#]*", "$1" + Uri.encode(configCid));
                }
                // Puts back the headers and body saved before the failed attempt, so the repeated
                // request is identical.
                this.headers = (Hashtable) this.savedHeaders;
                this.body = (JSONObject) this.savedBody;
                if (!RelogStatusStore.isLogged(this.accountId)) {
                    AppLog.logInfo(ServerConnection.class.getName(), "getContentIS(String, HttpMethod)", "Unable to try request again due to unsuccessful relog.", null);
                    return null;
                }
                // The nested call saves the state again, and its finally block clears the saved
                // copies before this one's does.
                stream = getContentStream(url, method);
            }
        } finally {
            // Clears the saved copies after every call, so state from one request never carries
            // over to the next.
            this.savedHeaders = new Hashtable<>();
            this.savedBody = null;
        }
        return stream;
    }

    /**
     * Finds the login page in two steps. It first reads or looks up the account's endpoint host,
     * then asks that endpoint for a session URL, and adds PrintSessionID=true.
     */
    public final Uri resolveLoginUri(Credentials credentials) throws ApiException, IOException {
        String endpointUrl;
        Uri.Builder finalUriBuilder;
        String username = credentials.username;
        Context ctx = this.context;
        // A cached endpoint skips the lookup, so the user name is checked against the backend only
        // on first use.
        if (!AppUtils.isStringEmpty(ctx.getSharedPreferences("endpointUrlSharedPreferences", Context.MODE_PRIVATE).getString("endpointUrl", ""))) {
            endpointUrl = ctx.getSharedPreferences("endpointUrlSharedPreferences", Context.MODE_PRIVATE).getString("endpointUrl", "");
        } else {
            Uri endpointUriBase = Uri.parse(serverUrl(ctx, "https://www.vendor.example/endpoint.asp"));
            if (endpointUriBase != null) {
                Uri.Builder endpointBuilder = endpointUriBase.buildUpon();
                endpointBuilder.appendQueryParameter("UserName", username);
                endpointBuilder.appendQueryParameter("securetoken", generateSecureToken(username));
                endpointBuilder.appendQueryParameter("appname", "partnerapp");
                // The reply is trimmed text naming the endpoint; it is stored so later logins skip
                // this request.
                endpointUrl = AppUtils.readStreamToString(requestStream(endpointBuilder.build().toString(), 2)).trim();
                // An empty reply or any HTML page counts as an unknown user, not as a server
                // error.
                if (AppUtils.isStringEmpty(endpointUrl) || endpointUrl.contains("<html>") || endpointUrl.contains("</html>")) {
                    throw new InvalidUserNameException("Invalid user name: " + username);
                }
                AppUtils.setEndpointUrl(ctx, endpointUrl);
            } else {
                endpointUrl = null;
            }
        }
        if (endpointUrl != null) {
            Uri.Builder builder;
            if (endpointUrl.startsWith("http")) {
                builder = Uri.parse(endpointUrl).buildUpon();
            } else {
                builder = Uri.parse("https://".concat(endpointUrl)).buildUpon();
            }
            builder.appendQueryParameter("isIphoneApplication", "true");
            builder.appendQueryParameter("language", this.language);
            String sessionUrl = AppUtils.readStreamToString(requestStream(builder.build().toString(), 2)).trim();
            if (AppUtils.isStringEmpty(sessionUrl) || sessionUrl.contains("<html>") || sessionUrl.contains("</html>")) {
                throw new InvalidUserNameException("Invalid user name: " + username);
            }
            if (sessionUrl.startsWith("http")) {
                finalUriBuilder = Uri.parse(sessionUrl).buildUpon();
            } else {
                finalUriBuilder = Uri.parse("https://".concat(sessionUrl)).buildUpon();
            }
        } else {
            finalUriBuilder = null;
        }
        if (finalUriBuilder != null) {
            finalUriBuilder.appendQueryParameter("PrintSessionID", "true");
            return finalUriBuilder.build();
        }
        return null;
    }

    /**
     * Sends one request and reads the whole response into memory before disconnecting, so the
     * returned stream stays usable after the connection closes. It does no login retry.
     */
    public final ByteArrayInputStream requestStream(String url, int method) throws ApiException, IOException {
        HttpsURLConnection conn = null;
        ByteArrayInputStream inputStream;
        try {
            // Loads this account's cookies into the shared store before the request, so the
            // connection sends them.
            syncCookies(url);
            conn = executeRequest(url, method);
            byte[] rawBytes = AppUtils.readBytes(conn.getInputStream());
            inputStream = new ByteArrayInputStream(rawBytes);
            // Saves every cookie now in the shared store as this account's cookies, including any
            // the server just set.
            CookieHelper.setCookies(this.accountId, CookieHelper.getCookieManager().getCookieStore().getCookies());
            // Loads the store again from the saved account cookies.
            syncCookies(url);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return inputStream;
    }

    /**
     * Requests the newest 50 receipts not yet attached, page 0, sorted by creation time
     * descending, as a JSON POST.
     */
    public final String listUnattachedReceipts(String baseUrl, String tokenUrl) throws ApiException, IOException, JSONException {
        Uri.Builder builder = buildAppUri(baseUrl);
        builder.appendQueryParameter("CirculaApi", "listUnattached");
        Uri uri = builder.build();
        putHeader("Authorization", "Bearer " + getSsoToken(tokenUrl));
        putHeader("Content-Type", "application/json; charset=utf-8");
        JSONObject object = new JSONObject();
        object.put("page", 0);
        object.put("size", 50);
        object.put("sortBy", "CREATED");
        object.put("direction", "DESC");
        // Set after the token fetch, whose own request would otherwise send and clear this body.
        this.body = object;
        return AppUtils.readStreamToString(getContentStream(uri.toString(), 2));
    }

    /**
     * Uploads the first page of a scanned image as a data URI inside a JSON POST and returns the
     * response text.
     */
    public final String uploadReceipt(String baseUrl, String tokenUrl, ScannerImage image) throws ApiException, IOException, JSONException {
        Uri.Builder builder = buildAppUri(baseUrl);
        builder.appendQueryParameter("CirculaApi", "uploadReceipt2Storage");
        Uri uri = builder.build();
        putHeader("Authorization", "Bearer " + getSsoToken(tokenUrl));
        putHeader("Content-Type", "application/json; charset=utf-8");
        byte[] imageBytes = image.getPageData(this.context, 0);
        JSONObject object = new JSONObject();
        object.put("imageSource", "LIBRARY");
        object.put("manualCrop", "false");
        object.put("receiptUnlisted", "false");
        object.put("rectangleRecognized", "true");
        // The prefix declares PNG content followed directly by the encoded bytes from Base64Codec.
        StringBuilder dataUri = new StringBuilder("data:image/png;,");
        String encodedImage = Base64Codec.encode(imageBytes.length, imageBytes);
        object.put("file", dataUri.append(encodedImage).toString());
        this.body = object;
        return AppUtils.readStreamToString(getContentStream(uri.toString(), 2));
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable, checked or not, is thrown as it is;
        // the declared RuntimeException return type is never produced.
        throw (T) thrown;
    }
}
