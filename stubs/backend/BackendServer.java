// Stand-in for the app's backend server, which can't be had here: a small HTTPS server on
// 127.0.0.1 (JDK only) that answers the calls the app makes, from the in-memory BackendData.
// Test code only; not part of the app.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves the login chain, the session calls (XML data, cancel, archive, uploads, logout, Circula)
 * and the fixed-address calls (endpoint.asp, sendnewapppassword, addPNSToken.asp) on one
 * HTTPS port of 127.0.0.1. Parameters are read from the query and from a form or multipart body
 * alike. Session calls need the cookie {@value #SESSION_COOKIE} of an authenticated session, else
 * they get 401.
 */
public final class BackendServer {
    public static final String SESSION_COOKIE = "SESSIONID";
    /** The key the app's ServerConnection.generateSecureToken uses. */
    public static final String SECURE_TOKEN_KEY = "YOUR_SECURE_TOKEN_SECRET";
    public static final int SESSION_TIMEOUT_MINUTES = 30;
    public static final int MAX_UPLOAD_BYTES = 20 * 1024 * 1024;

    public record Part(String name, String fileName, String contentType, byte[] data) {
    }

    /** kind is "orderFile", "travelExpense" or "circulaReceipt". */
    public record Upload(String kind, Map<String, String> params, List<Part> files) {
    }

    public record PushRegistration(String userName, String token, String companyCode, String internalCompanyCode) {
    }

    private static final class Session {
        final String id;
        volatile String user;
        volatile long lastUsed = System.currentTimeMillis();

        Session(String id) {
            this.id = id;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static SSLContext sslContext;
    private static X509Certificate certificate;

    private final int requestedPort;
    private HttpsServer server;
    private ExecutorService executor;
    private final BackendData data = new BackendData();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> circulaTokens = new ConcurrentHashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> logins = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> locationUpdates = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> emergencyCalls = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> passwordRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> deviceLogouts = Collections.synchronizedList(new ArrayList<>());
    private final List<PushRegistration> pushRegistrations = Collections.synchronizedList(new ArrayList<>());
    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger loginCount = new AtomicInteger();
    private final AtomicInteger failedLoginCount = new AtomicInteger();
    private final AtomicInteger logoutCount = new AtomicInteger();
    private volatile String lastPushToken;
    private volatile String maintenanceMessage;
    /** Sent in the login reply as circulaFullIntegration and approveMode. */
    public volatile boolean circulaFullIntegration;
    public volatile boolean approveMode;
    /** While set, the Circula receipt listing answers with an error code. */
    public volatile boolean circulaListFails;

    public BackendServer() {
        this(0);
    }

    /** port 0 lets the OS choose. */
    public BackendServer(int port) {
        this.requestedPort = port;
    }

    // ---------------------------------------------------------------- lifecycle and TLS

    public synchronized BackendServer start() throws IOException {
        if (server != null) return this;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), requestedPort), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverSslContext()));
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port", what endpoint.asp hands out and the app keeps as endpointUrl. */
    public String hostPort() {
        return "127.0.0.1:" + port();
    }

    public String baseUrl() {
        return "https://" + hostPort();
    }

    public X509Certificate certificate() {
        return certificate;
    }

    public byte[] certificateDer() {
        try {
            return certificate.getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String certificatePem() {
        return "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(certificateDer())
                + "\n-----END CERTIFICATE-----\n";
    }

    /** A client SSLContext that trusts this server's certificate only. */
    public SSLContext clientSslContext() {
        return clientSslContext(certificatePem());
    }

    public static SSLContext clientSslContext(String pem) {
        try {
            KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
            trust.load(null, null);
            trust.setCertificateEntry("backend", CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII))));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);
            return ctx;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Made once per JVM: keytool writes a self-signed key pair (CN=localhost) into a temp PKCS12 file. */
    private static synchronized SSLContext serverSslContext() throws IOException {
        if (sslContext != null) return sslContext;
        Path dir = Files.createTempDirectory("backend-tls");
        Path file = dir.resolve("server.p12");
        String pass = HexFormat.of().formatHex(randomBytes(12));
        Path keytool = Path.of(System.getProperty("java.home"), "bin", "keytool");
        if (!Files.exists(keytool)) keytool = Path.of(System.getProperty("java.home"), "bin", "keytool.exe");
        try {
            Process p = new ProcessBuilder(keytool.toString(), "-genkeypair", "-alias", "backend", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "30", "-dname", "CN=localhost",
                    "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-keystore", file.toString(), "-storetype", "PKCS12",
                    "-storepass", pass, "-keypass", pass, "-noprompt").redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (var in = Files.newInputStream(file)) {
                store.load(in, pass.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            certificate = (X509Certificate) store.getCertificate("backend");
            sslContext = ctx;
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            Files.deleteIfExists(file);
            Files.deleteIfExists(dir);
        }
    }

    // ---------------------------------------------------------------- API for tests

    public BackendData data() {
        return data;
    }

    /** Ends every session and revokes every Circula token: the next session call gets 401. */
    public void expireSessions() {
        sessions.clear();
        circulaTokens.clear();
    }

    /** Revokes the Circula bearer tokens only: Circula calls then answer responseCode 401. */
    public void expireCirculaTokens() {
        circulaTokens.clear();
    }

    /** While set, every call gets 503 with the message in {@code <div class="content_area">}. */
    public void setMaintenanceMessage(String message) {
        maintenanceMessage = message;
    }

    public void setPassword(String password) {
        data.password = password;
    }

    public int activeSessionCount() {
        return (int) sessions.values().stream().filter(s -> s.user != null).count();
    }

    public int loginCount() {
        return loginCount.get();
    }

    public int failedLoginCount() {
        return failedLoginCount.get();
    }

    public int logoutCount() {
        return logoutCount.get();
    }

    public int deviceLogoutCount() {
        return deviceLogouts.size();
    }

    public String lastPushToken() {
        return lastPushToken;
    }

    public List<PushRegistration> pushRegistrations() {
        return copy(pushRegistrations);
    }

    /** The parameters of every login POST, first to last. */
    public List<Map<String, String>> logins() {
        return copy(logins);
    }

    public List<Map<String, String>> locationUpdates() {
        return copy(locationUpdates);
    }

    public List<Map<String, String>> emergencyCalls() {
        return copy(emergencyCalls);
    }

    public List<Map<String, String>> passwordRequests() {
        return copy(passwordRequests);
    }

    public List<Map<String, String>> deviceLogouts() {
        return copy(deviceLogouts);
    }

    public List<Upload> uploads() {
        return copy(uploads);
    }

    /** "METHOD /path" of every request, first to last. */
    public List<String> requestLog() {
        return copy(requestLog);
    }

    private static <T> List<T> copy(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public static String secureToken(String userName) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECURE_TOKEN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexFormat.of().withUpperCase().formatHex(mac.doFinal(userName.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a server: args [port [file to write the PEM certificate to]]; runs until killed. */
    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        if (args.length > 1) Files.writeString(Path.of(args[1]), s.certificatePem());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("backend listening on " + s.hostPort() + " (user " + BackendData.USER_NAME
                + ", password " + BackendData.DEFAULT_PASSWORD + ")");
        System.out.print(s.certificatePem());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- requests

    private static final class Request {
        final HttpExchange ex;
        final String method;
        final String path;
        final byte[] body;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();

        Request(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath() == null || ex.getRequestURI().getPath().isEmpty() ? "/" : ex.getRequestURI().getPath();
            body = ex.getRequestBody().readAllBytes();
            form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (type.startsWith("multipart/form-data")) {
                multipart(ex.getRequestHeaders().getFirst("Content-Type").replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (!type.contains("json") && body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8));
            }
            for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String c : header.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (!key.isEmpty()) params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int end = headerEnd < 0 ? -1 : indexOf(body, next, headerEnd + 4);
                if (end < 0) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                String contentType = headers.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                byte[] data = Arrays.copyOfRange(body, headerEnd + 4, end);
                if (fileName == null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    files.add(new Part(name, fileName, contentType.equals(headers) ? "" : contentType.trim(), data));
                }
                pos = end + 2;
            }
        }

        private static String headerValue(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        /** A parameter, its name matched exactly first and then ignoring case. */
        String p(String name) {
            String value = params.get(name);
            if (value != null) return value;
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }

        String p(String name, String fallback) {
            String value = p(name);
            return value == null ? fallback : value;
        }
    }

    private void handle(HttpExchange ex) {
        try {
            Request r = new Request(ex);
            requestLog.add(r.method + " " + r.path);
            String message = maintenanceMessage;
            if (message != null) {
                send(ex, 503, "text/html; charset=utf-8", "<html><body><div class=\"content_area\">"
                        + BackendData.esc(message) + "</div></body></html>");
                return;
            }
            String path = r.path.toLowerCase(Locale.ROOT);
            switch (path) {
                case "/endpoint.asp" -> endpoint(r);
                case "/" -> text(ex, "true".equalsIgnoreCase(r.p("isIphoneApplication"))
                        ? baseUrl() + "/session.asp" : "<html><body>Please use the app.</body></html>");
                case "/session.asp" -> printSessionId(r);
                case "/login.asp" -> login(r);
                case "/sendnewapppassword" -> sendNewPassword(r);
                case "/addpnstoken.asp" -> addPushToken(r);
                case "/api/updatedevicelocation" -> location(r);
                case "/emergency.asp" -> {
                    emergencyCalls.add(new LinkedHashMap<>(r.params));
                    text(ex, "OK");
                }
                default -> {
                    boolean page = path.startsWith("/images/") || path.equals("/main.asp") || path.equals("/rebook.asp")
                            || path.equals("/approvals.asp") || path.startsWith("/circula/expense") || path.equals("/circula/order.asp");
                    Session s = session(r, page);
                    if (s == null) {
                        send(ex, 401, "text/plain; charset=utf-8", "Session expired");
                    } else if (page) {
                        page(r, s, path);
                    } else {
                        sessionCall(r, s, path);
                    }
                }
            }
        } catch (Throwable t) {
            try {
                send(ex, 500, "text/plain; charset=utf-8", "Server error: " + t);
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    /** The authenticated session of the cookie (or, for web pages, of the cid parameter). */
    private Session session(Request r, boolean allowCid) {
        String id = r.cookies.get(SESSION_COOKIE);
        if (id == null && allowCid) id = r.p("cid");
        Session s = id == null ? null : sessions.get(id);
        if (s == null || s.user == null) return null;
        long now = System.currentTimeMillis();
        if (now - s.lastUsed > SESSION_TIMEOUT_MINUTES * 60_000L) {
            sessions.remove(id);
            return null;
        }
        s.lastUsed = now;
        return s;
    }

    private boolean secureTokenOk(Request r, String userName) {
        return userName != null && secureToken(userName).equals(r.p("securetoken"));
    }

    private void endpoint(Request r) throws IOException {
        String user = r.p("UserName");
        text(r.ex, data.isKnownUser(user) && secureTokenOk(r, user) ? hostPort() : "");
    }

    private void printSessionId(Request r) throws IOException {
        if (!"true".equalsIgnoreCase(r.p("PrintSessionID"))) {
            text(r.ex, "<html><body>No session requested.</body></html>");
            return;
        }
        Session s = new Session(HexFormat.of().withUpperCase().formatHex(randomBytes(16)));
        sessions.put(s.id, s);
        r.ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + s.id + "; Path=/; Secure; HttpOnly");
        text(r.ex, baseUrl() + "/login.asp?cid=" + s.id);
    }

    private void login(Request r) throws IOException {
        String id = r.cookies.get(SESSION_COOKIE);
        Session s = id == null ? null : sessions.get(id);
        if (s == null) {
            send(r.ex, 401, "text/plain; charset=utf-8", "No session");
            return;
        }
        logins.add(new LinkedHashMap<>(r.params));
        String user = r.p("User", "");
        List<String[]> f = new ArrayList<>();
        if (!data.isKnownUser(user)) {
            failedLoginCount.incrementAndGet();
            f.add(new String[]{"errorCode", "UNKNOWNUSERNAME"});
            f.add(new String[]{"errorMsg", "The user name is not known."});
        } else if (!data.password.equals(r.p("Password"))) {
            failedLoginCount.incrementAndGet();
            f.add(new String[]{"errorCode", "WRONGPASSWORD"});
            f.add(new String[]{"errorMsg", "The password is wrong."});
        } else {
            s.user = BackendData.USER_NAME;
            loginCount.incrementAndGet();
            long lastSync;
            try {
                lastSync = Long.parseLong(r.p("lastSync", "0"));
            } catch (NumberFormatException e) {
                lastSync = 0;
            }
            boolean syncRequired = "true".equalsIgnoreCase(r.p("syncrequired")) || lastSync < data.changedAt;
            String u = baseUrl();
            String c = "?cid=" + s.id;
            String[][] fields = {
                    {"action", "login"}, {"redirect", u + "/main.asp" + c},
                    {"itinerariesURL", u + "/itineraries.asp" + c}, {"orderfilesurl", u + "/orderfiles.asp" + c},
                    {"uploadorderfileurl", u + "/uploadorderfile.asp" + c}, {"openOrder", ""},
                    {"contactURL", u + "/ordersinfo.asp" + c}, {"languagesURL", u + "/languages.asp" + c},
                    {"languagesTimestamp", "20240101"}, {"errorCode", ""}, {"errorMsg", ""},
                    {"companycode", BackendData.COMPANY_CODE}, {"internalcompanycode", BackendData.INTERNAL_COMPANY_CODE},
                    {"logoutURL", u + "/logout.asp" + c}, {"readonly", "false"},
                    {"cancelurl", u + "/cancel.asp" + c}, {"archiveurl", u + "/archive.asp" + c},
                    {"syncRequired", String.valueOf(syncRequired)}, {"deviceLogoutURL", u + "/devicelogout.asp" + c},
                    {"rebookurl", u + "/rebook.asp" + c},
                    {"colors.buttonBackgroundColor", "62A0EA"}, {"colors.darkBackgroundColor", "26415E"},
                    {"colors.headlineBackgroundColor", "0B2E59"}, {"colors.mainbackgroundColor", "F4F6F8"},
                    {"travelAndExpenseBarCodeCheckURL", u + "/barcodecheck.asp" + c},
                    {"travelAndExpenseBarCodeUploadURL", u + "/taeupload.asp" + c},
                    {"travelAndExpenseBarCodeType", BackendData.BARCODE_TYPE},
                    {"enableEmergencyAndTracking", "true"}, {"geoFencingDistance", "500"},
                    {"trackingToken", data.trackingToken}, {"sessionTimeout", String.valueOf(SESSION_TIMEOUT_MINUTES)},
                    {"circulaSSOTokenURL", u + "/circula/ssotoken.asp" + c},
                    {"circulaExpenseListURL", u + "/circula/expenses.asp" + c},
                    {"circulaExpenseDetailsURL", u + "/circula/expense.asp" + c},
                    {"circulaRestApiURL", u + "/circula/api.asp" + c},
                    {"remoteResourceURL", u + "/circula/resource.asp" + c},
                    {"circulaFullIntegration", String.valueOf(circulaFullIntegration)},
                    {"approveMode", String.valueOf(approveMode)},
                    {"approvalListURL", u + "/approvals.asp" + c},
                    {"circulaOfflineItineraryRedirectURL", u + "/circula/order.asp" + c}};
            f.addAll(Arrays.asList(fields));
            String[] images = {"background", "contact", "imprint", "login", "tae.scan", "tae.send", "tae.overview"};
            for (int i = 0; i < images.length; i++) {
                f.add(new String[]{"images.image#" + i + ".key", "soldavik2go." + images[i]});
                f.add(new String[]{"images.image#" + i + ".fileName", u + "/images/" + images[i] + ".png" + c});
            }
        }
        xml(r.ex, "login", f);
    }

    private void sendNewPassword(Request r) throws IOException {
        passwordRequests.add(new LinkedHashMap<>(r.params));
        String user = r.p("username");
        if (!data.isKnownUser(user)) {
            text(r.ex, "ERROR_UNKNOWN_USER");
        } else if (!secureTokenOk(r, user)) {
            text(r.ex, "ERROR");
        } else {
            text(r.ex, "OK: a new password has been sent to the e-mail address on file.");
        }
    }

    private void addPushToken(Request r) throws IOException {
        String user = r.p("username");
        String token = r.p("token", "");
        if (!data.isKnownUser(user) || !secureTokenOk(r, user) || token.isEmpty()) {
            send(r.ex, 503, "text/html; charset=utf-8",
                    "<html><body><div class=\"content_area\">The device could not be registered.</div></body></html>");
            return;
        }
        pushRegistrations.removeIf(p -> p.token().equals(token));
        pushRegistrations.add(new PushRegistration(user, token, r.p("companycode"), r.p("internalcompanycode")));
        lastPushToken = token;
        text(r.ex, "OK");
    }

    private void location(Request r) throws IOException {
        if (!data.trackingToken.equals(r.p("token"))) {
            json(r.ex, "{\"success\":false,\"newtoken\":\"\",\"errorcode\":\"INVALID_TOKEN\",\"errormessage\":\"Unknown tracking token.\"}");
            return;
        }
        locationUpdates.add(new LinkedHashMap<>(r.params));
        json(r.ex, "{\"success\":true,\"newtoken\":\"\",\"errorcode\":\"\",\"errormessage\":\"\"}");
    }

    private void sessionCall(Request r, Session s, String path) throws IOException {
        switch (path) {
            case "/itineraries.asp" -> send(r.ex, 200, "text/xml; charset=utf-8", data.itinerariesXml());
            case "/ordersinfo.asp" -> send(r.ex, 200, "text/xml; charset=utf-8", data.ordersInfoXml(baseUrl()));
            case "/languages.asp" -> send(r.ex, 200, "text/xml; charset=utf-8", data.languagesXml());
            case "/orderfiles.asp" -> send(r.ex, 200, "text/xml; charset=utf-8",
                    data.orderFilesXml(r.p("OrderNumber", ""), r.p("AttachedItineraryIds"), null, true));
            case "/uploadorderfile.asp" -> uploadOrderFile(r);
            case "/cancel.asp" -> cancel(r);
            case "/archive.asp" -> {
                String reason = data.archive(r.p("ItineraryId", ""));
                List<String[]> f = new ArrayList<>();
                f.add(reason.isEmpty() ? new String[]{"message", "The trip has been archived."} : new String[]{"error", reason});
                xml(r.ex, "archive", f);
            }
            case "/logout.asp" -> {
                sessions.remove(s.id);
                logoutCount.incrementAndGet();
                text(r.ex, "OK");
            }
            case "/devicelogout.asp" -> {
                deviceLogouts.add(new LinkedHashMap<>(r.params));
                String token = r.p("token", "");
                pushRegistrations.removeIf(p -> p.token().equals(token));
                text(r.ex, "OK");
            }
            case "/barcodecheck.asp" -> barcodeCheck(r);
            case "/taeupload.asp" -> travelExpenseUpload(r);
            case "/circula/ssotoken.asp" -> {
                String token = "CIR-" + HexFormat.of().formatHex(randomBytes(16));
                circulaTokens.put(token, s.user);
                text(r.ex, token);
            }
            case "/circula/api.asp" -> circula(r);
            case "/circula/resource.asp" -> {
                String url = r.p("url", "");
                BackendData.Receipt found = null;
                synchronized (data) {
                    for (BackendData.Receipt receipt : data.receipts.values()) {
                        if (url.contains("/" + receipt.id + "/")) found = receipt;
                    }
                }
                if (found == null) send(r.ex, 404, "text/plain; charset=utf-8", "Not found");
                else send(r.ex, 200, "image/png", found.image);
            }
            default -> send(r.ex, 404, "text/plain; charset=utf-8", "Not found");
        }
    }

    private void uploadOrderFile(Request r) throws IOException {
        String order = r.p("OrderNumber", "");
        if (r.body.length > MAX_UPLOAD_BYTES) {
            send(r.ex, 413, "text/plain; charset=utf-8", "Payload too large");
            return;
        }
        List<BackendData.OrderFile> added = new ArrayList<>();
        if (!r.files.isEmpty() && data.hasOrder(order)) {
            Part part = r.files.get(0);
            added.add(data.addOrderFile(order, part.fileName(), part.contentType(), part.data()));
            uploads.add(new Upload("orderFile", new LinkedHashMap<>(r.params), List.copyOf(r.files)));
        }
        send(r.ex, 200, "text/xml; charset=utf-8", data.orderFilesXml(order, null, added, false));
    }

    private void cancel(Request r) throws IOException {
        String order = r.p("OrderNumber", "");
        String groupId = r.p("GroupId", "");
        boolean manual = "true".equalsIgnoreCase(r.p("ManualCancel"));
        List<BackendData.Itinerary> its = data.order(order);
        StringBuilder details = new StringBuilder();
        for (BackendData.Itinerary it : its) {
            if (details.length() > 0) details.append('\n');
            details.append(it.type).append(' ').append(it.field("reservation_number")).append(", ")
                    .append(it.field("start_date"));
        }
        List<String[]> f = new ArrayList<>();
        if (its.isEmpty()) {
            f.add(new String[]{"error", "Order " + order + " was not found."});
        } else if (its.stream().noneMatch(it -> groupId.trim().equals(it.field("groupid")))) {
            f.add(new String[]{"error", "The group does not match the order."});
        } else if (!manual) {
            f.add(new String[]{"cancelallowed", "true"});
            f.add(new String[]{"manualcancel", "false"});
            f.add(new String[]{"message", "Order " + order + " can be cancelled free of charge."});
            f.add(new String[]{"itinerarydetails", details.toString()});
        } else {
            data.cancelOrder(order);
            f.add(new String[]{"cancelallowed", "false"});
            f.add(new String[]{"message", "Order " + order + " has been cancelled."});
            f.add(new String[]{"itinerarydetails", details.toString()});
        }
        xml(r.ex, "cancel", f);
    }

    /** "" when the barcode may be used, else the reason. */
    private String barcodeProblem(String code) {
        synchronized (data) {
            if (!data.barcodes.containsKey(code)) return "Unknown barcode.";
            if (data.usedBarcodes.contains(code)) return "This barcode has already been used.";
            return "";
        }
    }

    private void barcodeCheck(Request r) throws IOException {
        String code = r.p("barcode", "");
        String problem = barcodeProblem(code);
        List<String[]> f = new ArrayList<>();
        f.add(new String[]{"errorMessage", problem});
        if (problem.isEmpty()) {
            BackendData.Barcode b = data.barcodes.get(code);
            f.add(new String[]{"barCodeType", b.type()});
            f.add(new String[]{"barCode", b.code()});
            f.add(new String[]{"checkNumber", b.checkNumber()});
            f.add(new String[]{"barCodeNumber", b.barCodeNumber()});
            f.add(new String[]{"projectNumber", b.projectNumber()});
            f.add(new String[]{"tripNumber", b.tripNumber()});
            f.add(new String[]{"employeeNumber", b.employeeNumber()});
        }
        xml(r.ex, "barcodeCheck", f);
    }

    private void travelExpenseUpload(Request r) throws IOException {
        if (r.body.length > MAX_UPLOAD_BYTES) {
            send(r.ex, 413, "text/plain; charset=utf-8", "Payload too large");
            return;
        }
        String code = r.p("barcode", "");
        synchronized (data) {
            String problem = barcodeProblem(code);
            if (!problem.isEmpty()) {
                text(r.ex, problem);
                return;
            }
            if (r.files.isEmpty()) {
                text(r.ex, "No documents were received.");
                return;
            }
            data.usedBarcodes.add(code);
        }
        uploads.add(new Upload("travelExpense", new LinkedHashMap<>(r.params), List.copyOf(r.files)));
        text(r.ex, "OK");
    }

    private void circula(Request r) throws IOException {
        String auth = String.valueOf(r.ex.getRequestHeaders().getFirst("Authorization"));
        if (!auth.startsWith("Bearer ") || !circulaTokens.containsKey(auth.substring(7).trim())) {
            json(r.ex, "{\"responseCode\":401,\"errorCode\":401,\"message\":\"Unauthorized\"}");
            return;
        }
        switch (r.p("CirculaApi", "")) {
            case "listUnattached" -> {
                if (circulaListFails) {
                    json(r.ex, "{\"errorCode\":500,\"responseCode\":500,\"message\":\"Storage unavailable\"}");
                    return;
                }
                StringBuilder sb = new StringBuilder("{\"errorCode\":0,\"responseCode\":200,\"receipts\":[");
                synchronized (data) {
                    String sep = "";
                    for (BackendData.Receipt receipt : data.receipts.values()) {
                        // extraction finishes by the first listing after the upload
                        receipt.status = "DONE";
                        sb.append(sep).append(receiptJson(receipt));
                        sep = ",";
                    }
                }
                json(r.ex, sb.append("]}").toString());
            }
            case "uploadReceipt2Storage" -> {
                String body = new String(r.body, StandardCharsets.UTF_8);
                String file = jsonString(body, "file");
                byte[] image;
                try {
                    image = Base64.getMimeDecoder().decode(file == null ? "" : file.substring(file.indexOf(',') + 1));
                } catch (IllegalArgumentException e) {
                    image = new byte[0];
                }
                if (image.length == 0) {
                    json(r.ex, "{\"errorCode\":\"400\",\"responseCode\":400,\"message\":\"No image received\"}");
                    return;
                }
                BackendData.Receipt receipt = data.addReceipt(image);
                Map<String, String> params = new LinkedHashMap<>(r.params);
                for (String key : new String[]{"imageSource", "manualCrop", "receiptUnlisted", "rectangleRecognized"}) {
                    params.put(key, jsonString(body, key));
                }
                uploads.add(new Upload("circulaReceipt", params, List.of(new Part("file", receipt.id + ".png", "image/png", image))));
                json(r.ex, "{\"errorCode\":\"0\",\"responseCode\":200,\"receipt\":" + receiptJson(receipt) + "}");
            }
            case "deleteReceiptFromStorage" -> {
                boolean removed;
                synchronized (data) {
                    removed = data.receipts.remove(r.p("ReceiptId", "")) != null;
                }
                json(r.ex, removed ? "{\"errorCode\":0,\"responseCode\":200}"
                        : "{\"errorCode\":404,\"responseCode\":404,\"message\":\"Receipt not found\"}");
            }
            default -> json(r.ex, "{\"errorCode\":400,\"responseCode\":400,\"message\":\"Unknown CirculaApi\"}");
        }
    }

    private String receiptJson(BackendData.Receipt receipt) {
        String base = baseUrl() + "/circula/files/" + receipt.id + "/1/";
        String images = "{\"w200\":" + q(base + "w200") + ",\"w400\":" + q(base + "w400") + ",\"w600\":"
                + q(base + "w600") + ",\"w1200\":" + q(base + "w1200") + "}";
        return "{\"id\":" + q(receipt.id) + ",\"pageCount\":1,\"extractionStatus\":" + q(receipt.status)
                + ",\"images\":" + images + ",\"pages\":[{\"number\":1,\"images\":" + images + "}]"
                + ",\"previewBroken\":false,\"invoiceDate\":\"\",\"updated\":" + q(receipt.updated)
                + ",\"merchantName\":\"\"}";
    }

    private void page(Request r, Session s, String path) throws IOException {
        if (path.startsWith("/images/")) {
            int colour = switch (path) {
                case "/images/background.png" -> 0xF4F6F8;
                case "/images/login.png" -> 0x1A5FB4;
                default -> 0x26415E;
            };
            send(r.ex, 200, "image/png", BackendData.png(32, 32, colour));
            return;
        }
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(path)
                .append("</title></head><body><h1>").append(path).append("</h1><p>Signed in as ")
                .append(BackendData.esc(s.user)).append("</p><ul>");
        r.params.forEach((k, v) -> sb.append("<li>").append(BackendData.esc(k)).append(" = ")
                .append(BackendData.esc(v)).append("</li>"));
        send(r.ex, 200, "text/html; charset=utf-8", sb.append("</ul></body></html>").toString());
    }

    // ---------------------------------------------------------------- replies

    private static void xml(HttpExchange ex, String root, List<String[]> fields) throws IOException {
        StringBuilder sb = new StringBuilder(BackendData.head()).append('<').append(root).append('>');
        BackendData.nested(sb, fields);
        send(ex, 200, "text/xml; charset=utf-8", sb.append("</").append(root).append('>').toString());
    }

    private static void text(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/plain; charset=utf-8", body);
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    static String q(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : (s == null ? "" : s).toCharArray()) {
            switch (ch) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> {
                    if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                    else sb.append(ch);
                }
            }
        }
        return sb.append('"').toString();
    }

    /** The string value of "key" in a flat JSON object, unescaped; null when absent. */
    static String jsonString(String json, String key) {
        int k = json.indexOf("\"" + key + "\"");
        if (k < 0) return null;
        int i = json.indexOf(':', k + key.length() + 2);
        while (i >= 0 && ++i < json.length() && Character.isWhitespace(json.charAt(i))) {
            // skip blanks
        }
        if (i < 0 || i >= json.length() || json.charAt(i) != '"') return null;
        StringBuilder sb = new StringBuilder();
        for (i++; i < json.length() && json.charAt(i) != '"'; i++) {
            char ch = json.charAt(i);
            if (ch == '\\' && i + 1 < json.length()) {
                char e = json.charAt(++i);
                switch (e) {
                    case 'n' -> sb.append('\n');
                    case 'r' -> sb.append('\r');
                    case 't' -> sb.append('\t');
                    case 'b' -> sb.append('\b');
                    case 'f' -> sb.append('\f');
                    case 'u' -> {
                        sb.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16));
                        i += 4;
                    }
                    default -> sb.append(e);
                }
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
