// Stand-in for the app's backend server, which can't be had here: the in-memory data it serves
// (one user, itineraries, contacts, languages, order files, barcodes, receipts) and the XML the
// app's parsers read. Test code only; not part of the app.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The server's state. Every method that reads or changes it is synchronized on this object.
 * Field paths use dots for nesting ("address.city" is {@code <address><city>}); a segment may
 * carry "#n" to start a new element of the same name ("images.image#2.key").
 */
public final class BackendData {
    public static final String USER_NAME = "max.mustermann";
    public static final String DEFAULT_PASSWORD = "Reise!2024";
    public static final String FIRST_NAME = "Max";
    public static final String LAST_NAME = "Mustermann";
    public static final String EMAIL = "max.mustermann@company.example";
    public static final String COMPANY_CODE = "SOLDAVIK";
    public static final String INTERNAL_COMPANY_CODE = "SLD-0042";
    public static final String BARCODE_TYPE = "QR_CODE";
    /** A known travel-expense barcode (26 characters) and a second one (28 characters). */
    public static final String BARCODE_1 = "10" + "000001" + "P04711" + "T00042" + "E00007";
    public static final String BARCODE_2 = "2001" + "000002" + "P04712" + "T00043" + "E00007";

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMddHH:mm");

    /** One itinerary as the app's itinerary classes read it. */
    public static final class Itinerary {
        public final String id;
        public final String orderNumber;
        public final String type;
        public final List<String[]> fields = new ArrayList<>();

        Itinerary(String type, String id, String orderNumber) {
            this.type = type;
            this.id = id;
            this.orderNumber = orderNumber;
        }

        Itinerary f(String path, String value) {
            fields.add(new String[]{path, value});
            return this;
        }

        public String field(String path) {
            for (String[] f : fields) {
                if (f[0].equals(path)) return f[1];
            }
            return null;
        }
    }

    public record OrderFile(String itineraryId, String groupId, String orderNumber, String fileName,
                            String contentType, byte[] data) {
    }

    public record Barcode(String code, String type, String checkNumber, String barCodeNumber,
                          String projectNumber, String tripNumber, String employeeNumber) {
    }

    public static final class Receipt {
        public final String id;
        public volatile String status;
        public final byte[] image;
        public final String updated;

        Receipt(String id, String status, byte[] image, String updated) {
            this.id = id;
            this.status = status;
            this.image = image;
            this.updated = updated;
        }
    }

    public volatile String password = DEFAULT_PASSWORD;
    public volatile String trackingToken = "TRK-" + Long.toHexString(System.nanoTime());
    /** When the user's data last changed (ms); a login with an older lastSync gets syncRequired. */
    public volatile long changedAt = System.currentTimeMillis();

    public final List<Itinerary> itineraries = new ArrayList<>();
    public final List<Itinerary> archived = new ArrayList<>();
    public final List<String> cancelledOrders = new ArrayList<>();
    public final Map<String, OrderFile> orderFiles = new LinkedHashMap<>();
    public final Map<String, Barcode> barcodes = new LinkedHashMap<>();
    public final List<String> usedBarcodes = new ArrayList<>();
    public final Map<String, Receipt> receipts = new LinkedHashMap<>();
    private int nextId = 90001;
    private int nextReceipt = 1;

    BackendData() {
        LocalDateTime day = LocalDateTime.now().withHour(0).withMinute(0).withSecond(0).withNano(0);
        // Order 7001001: flight, hotel, rental car, flight back, order file
        String o1 = "7001001";
        add(base("flight", "10001", o1, "1", "Customer meeting Berlin", "LHX7Q2", true, true, "249.00 EUR")
                .f("start_date", d(day, 3, 7, 30)).f("end_date", d(day, 3, 8, 40))
                .f("origin", "Frankfurt").f("destination", "Berlin")
                .f("originairport", "Frankfurt am Main").f("destinationairport", "Berlin Brandenburg")
                .f("origincode", "FRA").f("destinationcode", "BER").f("departure_place", "Terminal 1")
                .f("arrival_place", "Terminal 1").f("seat", "12A").f("flightnumber", "LH 170")
                .f("flightclass", "Economy").f("duration", "01:10").f("airlinename", "Lufthansa")
                .f("operatingairline", "Lufthansa").f("gate", "A22").f("checkin", "Online check-in open")
                .f("checkinlink", "https://checkin.airline.example/LH170").f("ticketnumber", "220-1234567890")
                .f("flighttype", "out").f("latitude", "50.0379").f("longitude", "8.5622")
                .f("fareinfo", "Economy Classic").f("itineraryfiles.itineraryfile.itineraryid", "10005"));
        add(base("hotel", "10002", o1, "2", "Customer meeting Berlin", "H-88231", true, false, "318.00 EUR")
                .f("start_date", d(day, 3, 14, 0)).f("end_date", d(day, 5, 11, 0))
                .f("name", "Hotel am Gendarmenmarkt").f("address.street", "Charlottenstr. 50")
                .f("address.zip_code", "10117").f("address.city", "Berlin").f("address.country", "DE")
                .f("telephone", "+49 30 1234560").f("fax", "+49 30 1234569").f("email", "info@hotel.example")
                .f("arrival", "late arrival").f("breakfast", "included").f("checkin", "from 14:00")
                .f("roomtype", "Single room").f("openinghours", "24h").f("smarthotel", "false")
                .f("cancelinfo", "Free cancellation until 18:00 on the day of arrival.")
                .f("latitude", "52.5136").f("longitude", "13.3926"));
        add(base("car", "10003", o1, "3", "Customer meeting Berlin", "CAR-5521", false, false, "120.00 EUR")
                .f("start_date", d(day, 3, 9, 0)).f("car_code", "CDMR").f("car_example", "VW Golf or similar")
                .f("stationtype", "Airport").f("origin", "Berlin Brandenburg")
                .f("station.name", "Rental station BER").f("station.telephone", "+49 30 5550100")
                .f("station.opening_hours", "06:00-23:00").f("station.time", d(day, 3, 9, 0))
                .f("station.address.street", "Melli-Beese-Ring 1").f("station.address.zip_code", "12529")
                .f("station.address.city", "Schoenefeld").f("remark", "Return with a full tank.")
                .f("latitude", "52.3667").f("longitude", "13.5033"));
        add(base("flight", "10004", o1, "4", "Customer meeting Berlin", "LHX7Q2", true, true, "199.00 EUR")
                .f("start_date", d(day, 5, 19, 15)).f("end_date", d(day, 5, 20, 25))
                .f("origin", "Berlin").f("destination", "Frankfurt").f("origincode", "BER")
                .f("destinationcode", "FRA").f("flightnumber", "LH 183").f("flightclass", "Economy")
                .f("seat", "14C").f("gate", "-").f("airlinename", "Lufthansa").f("duration", "01:10")
                .f("flighttype", "back").f("latitude", "52.3667").f("longitude", "13.5033"));
        add(base("OrderFile", "10005", o1, "5", "Customer meeting Berlin", "LHX7Q2", false, false, null)
                .f("start_date", d(day, 3, 7, 30)).f("filename", "Itinerary_7001001.pdf")
                .f("passengers.string", FIRST_NAME + " " + LAST_NAME).f("passengers.string", "Erika Musterfrau"));
        orderFiles.put("10005", new OrderFile("10005", "5", o1, "Itinerary_7001001.pdf", "application/pdf",
                pdf("Itinerary for order " + o1)));
        // Order 7001002: trains, park & rail, ground transport, mobile ticket, parking
        String o2 = "7001002";
        add(base("train", "20001", o2, "1", "Workshop Munich", "DB-448812", true, true, "139.90 EUR")
                .f("start_date", d(day, 10, 8, 0)).f("end_date", d(day, 10, 11, 10))
                .f("origin", "Frankfurt(Main) Hbf").f("destination", "Muenchen Hbf")
                .f("departure_city", "Frankfurt(Main) Hbf").f("arrival_city", "Muenchen Hbf")
                .f("departure_line", "Gleis 7").f("arrival_line", "Gleis 22").f("train_number", "ICE 625")
                .f("railclass", "1").f("seatnumber", "55").f("wagonnumber", "11").f("duration", "03:10")
                .f("railtype", "out").f("purchaseonsite", "false")
                .f("db_navigator_url", "https://rail.example/ice625").f("latitude", "50.1071").f("longitude", "8.6636")
                .f("itineraryfiles.itineraryfile.itineraryid", "20004"));
        add(base("train", "20002", o2, "2", "Workshop Munich", "PR-1120", false, false, "12.00 EUR")
                .f("start_date", d(day, 10, 6, 30)).f("end_date", d(day, 10, 7, 30))
                .f("departure_city", "Park & Rail").f("arrival_city", "Frankfurt(Main) Hbf")
                .f("origin", "P+R Frankfurt Sued").f("destination", "Frankfurt(Main) Hbf").f("railtype", "out"));
        add(base("car", "20003", o2, "3", "Workshop Munich", "TX-3391", false, false, "45.00 EUR")
                .f("start_date", d(day, 10, 11, 30)).f("isgroundtransportation", "true")
                .f("origin", "Muenchen Hbf").f("destination", "Messe Muenchen").f("car_example", "Limousine")
                .f("station.name", "Muenchen Hbf, Arnulfstrasse").f("destinationstation.name", "Messe Muenchen Eingang West")
                .f("destinationstation.address.city", "Muenchen").f("remark", "Driver waits with a name sign."));
        add(base("MobileTicket", "20004", o2, "4", "Workshop Munich", "DB-448812", false, false, null)
                .f("start_date", d(day, 10, 8, 0)).f("filename", "MobileTicket_7001002.pdf")
                .f("passengers.string", FIRST_NAME + " " + LAST_NAME));
        orderFiles.put("20004", new OrderFile("20004", "4", o2, "MobileTicket_7001002.pdf", "application/pdf",
                pdf("Mobile ticket ICE 625, order " + o2)));
        add(base("neutral", "20005", o2, "5", "Workshop Munich", "PK-7710", true, false, "36.00 EUR")
                .f("neutralsubtype", "parkplace").f("start_date", d(day, 10, 6, 0)).f("end_date", d(day, 12, 21, 0))
                .f("area", "P3 Covered parking").f("details", "Level 2, bays 200-260")
                .f("distancetoterminal", "800 m").f("timetoterminal", "10 min").f("traveltype", "Shuttle bus")
                .f("latitude", "50.0500").f("longitude", "8.5700"));
        add(base("train", "20006", o2, "6", "Workshop Munich", "DB-448812", true, true, "139.90 EUR")
                .f("start_date", d(day, 12, 17, 0)).f("end_date", d(day, 12, 20, 10))
                .f("origin", "Muenchen Hbf").f("destination", "Frankfurt(Main) Hbf")
                .f("departure_city", "Muenchen Hbf").f("arrival_city", "Frankfurt(Main) Hbf")
                .f("train_number", "ICE 628").f("railclass", "1").f("railtype", "back").f("duration", "03:10"));
        add(base("train", "20007", o2, "7", "Workshop Munich", "DB-448813", true, true, "59.90 EUR")
                .f("start_date", d(day, 11, 9, 0)).f("end_date", d(day, 11, 10, 5))
                .f("origin", "Muenchen Hbf").f("destination", "Nuernberg Hbf")
                .f("departure_city", "Muenchen Hbf").f("arrival_city", "Nuernberg Hbf")
                .f("train_number", "ICE 1004").f("railclass", "2").f("railtype", "out").f("purchaseonsite", "false")
                .f("itineraryfiles.itineraryfile.itineraryid", "20008").f("itineraryfiles.itineraryfile.itineraryid", "20009"));
        add(base("MobileTicket", "20008", o2, "8", "Workshop Munich", "DB-448813", false, false, null)
                .f("start_date", d(day, 11, 9, 0)).f("filename", "MobileTicket_7001002_1.png")
                .f("passengers.string", FIRST_NAME + " " + LAST_NAME));
        orderFiles.put("20008", new OrderFile("20008", "8", o2, "MobileTicket_7001002_1.png", "image/png",
                png(60, 40, 0xC03030)));
        add(base("MobileTicket", "20009", o2, "9", "Workshop Munich", "DB-448813", false, false, null)
                .f("start_date", d(day, 11, 9, 0)).f("filename", "MobileTicket_7001002_2.png")
                .f("passengers.string", FIRST_NAME + " " + LAST_NAME));
        orderFiles.put("20009", new OrderFile("20009", "9", o2, "MobileTicket_7001002_2.png", "image/png",
                png(60, 40, 0x3030C0)));
        // Order 7001003: to be cancelled in tests
        String o3 = "7001003";
        add(base("flight", "30001", o3, "1", "Conference Hamburg", "HAM9K1", true, true, "179.00 EUR")
                .f("start_date", d(day, 20, 6, 45)).f("end_date", d(day, 20, 7, 50))
                .f("origin", "Frankfurt").f("destination", "Hamburg").f("origincode", "FRA")
                .f("destinationcode", "HAM").f("flightnumber", "LH 2").f("gate", "-")
                .f("airlinename", "Lufthansa").f("flighttype", "out"));
        add(base("hotel", "30002", o3, "2", "Conference Hamburg", "H-10992", true, false, "142.00 EUR")
                .f("start_date", d(day, 20, 15, 0)).f("end_date", d(day, 21, 10, 0))
                .f("name", "Hotel an der Alster").f("address.street", "An der Alster 1")
                .f("address.zip_code", "20099").f("address.city", "Hamburg"));

        barcodes.put(BARCODE_1, new Barcode(BARCODE_1, BARCODE_TYPE, "10", "000001", "P04711", "T00042", "E00007"));
        barcodes.put(BARCODE_2, new Barcode(BARCODE_2, BARCODE_TYPE, "2001", "000002", "P04712", "T00043", "E00007"));
        receipts.put("rcpt-0001", new Receipt("rcpt-0001", "DONE", png(40, 60, 0xE0E0D0), "2024-05-02T10:15:30.000Z"));
    }

    private static String d(LocalDateTime day, int plusDays, int hour, int minute) {
        return day.plusDays(plusDays).withHour(hour).withMinute(minute).format(DATE);
    }

    private static Itinerary base(String type, String id, String order, String group, String orderName,
                                  String reservation, boolean archivable, boolean rebookable, String price) {
        Itinerary it = new Itinerary(type, id, order).f("type", type).f("itineraryid", id)
                .f("ordernumber", order).f("groupid", group).f("ordername", orderName)
                .f("reservation_number", reservation).f("archivable", String.valueOf(archivable))
                .f("rebookable", String.valueOf(rebookable));
        return price == null ? it : it.f("price", price);
    }

    private void add(Itinerary it) {
        itineraries.add(it);
    }

    // ---------------------------------------------------------------- state changes

    public synchronized boolean isKnownUser(String name) {
        return name != null && (USER_NAME.equalsIgnoreCase(name.trim()) || EMAIL.equalsIgnoreCase(name.trim()));
    }

    public synchronized boolean hasOrder(String orderNumber) {
        for (Itinerary it : itineraries) {
            if (it.orderNumber.equals(orderNumber)) return true;
        }
        return false;
    }

    public synchronized List<Itinerary> order(String orderNumber) {
        List<Itinerary> list = new ArrayList<>();
        for (Itinerary it : itineraries) {
            if (it.orderNumber.equals(orderNumber)) list.add(it);
        }
        return list;
    }

    /** Removes every itinerary of the order; gives the removed ones. */
    public synchronized List<Itinerary> cancelOrder(String orderNumber) {
        List<Itinerary> removed = order(orderNumber);
        itineraries.removeAll(removed);
        orderFiles.values().removeIf(f -> f.orderNumber().equals(orderNumber));
        if (!removed.isEmpty()) {
            cancelledOrders.add(orderNumber);
            changedAt = System.currentTimeMillis();
        }
        return removed;
    }

    /** Moves an archivable itinerary to the archive: "" when done, else the reason. */
    public synchronized String archive(String itineraryId) {
        for (Iterator<Itinerary> i = itineraries.iterator(); i.hasNext(); ) {
            Itinerary it = i.next();
            if (it.id.equals(itineraryId)) {
                if (!"true".equals(it.field("archivable"))) return "This trip cannot be archived.";
                i.remove();
                archived.add(it);
                changedAt = System.currentTimeMillis();
                return "";
            }
        }
        return "Trip " + itineraryId + " was not found.";
    }

    /** Stores an uploaded order file and lists it as an OrderFile itinerary of its order. */
    public synchronized OrderFile addOrderFile(String orderNumber, String fileName, String contentType, byte[] data) {
        String id = String.valueOf(nextId++);
        String group = String.valueOf(nextId++);
        List<Itinerary> order = order(orderNumber);
        String orderName = order.isEmpty() ? "" : order.get(0).field("ordername");
        OrderFile file = new OrderFile(id, group, orderNumber, fileName, contentType, data);
        orderFiles.put(id, file);
        add(base("OrderFile", id, orderNumber, group, orderName, "", false, false, null)
                .f("start_date", LocalDateTime.now().format(DATE)).f("filename", fileName)
                .f("passengers.string", FIRST_NAME + " " + LAST_NAME));
        changedAt = System.currentTimeMillis();
        return file;
    }

    public synchronized Receipt addReceipt(byte[] image) {
        String id = String.format("rcpt-%04d", ++nextReceipt);
        Receipt r = new Receipt(id, "PROCESSING", image, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now()));
        receipts.put(id, r);
        return r;
    }

    // ---------------------------------------------------------------- XML replies

    public synchronized String itinerariesXml() {
        StringBuilder sb = new StringBuilder(head()).append("<itineraries>");
        for (Itinerary it : itineraries) {
            sb.append("<itinerary>");
            nested(sb, it.fields);
            sb.append("</itinerary>");
        }
        return sb.append("</itineraries>").toString();
    }

    public String ordersInfoXml(String baseUrl) {
        List<String[]> f = new ArrayList<>();
        f.add(new String[]{"contacts.contact#1.name", "Travel agency hotline"});
        f.add(new String[]{"contacts.contact#1.phone_number", "+49 69 1234567"});
        f.add(new String[]{"contacts.contact#1.detail", "Mon-Fri 08:00-18:00"});
        f.add(new String[]{"contacts.contact#2.name", "After-hours service"});
        f.add(new String[]{"contacts.contact#2.phone_number", "+49 69 1234500"});
        f.add(new String[]{"contacts.contact#2.detail", "Sat-Sun 09:00-17:00"});
        f.add(new String[]{"contacts.contact#3.name", "Emergency service"});
        f.add(new String[]{"contacts.contact#3.phone_number", "+49 69 7654321"});
        f.add(new String[]{"contacts.contact#3.detail", "24/7 for travellers in an emergency"});
        f.add(new String[]{"contacts.contact#3.emergencyURL", baseUrl
                + "/emergency.asp?user={{username}}&lat={{latitude}}&lon={{longitude}}&message={{message}}"});
        f.add(new String[]{"contacts.contact#3.smsTemplate",
                "Emergency: {{username}} at {{latitude}},{{longitude}}"});
        f.add(new String[]{"contacts.contact#3.smsRecipientNumber", "+49 171 0000000"});
        StringBuilder sb = new StringBuilder(head()).append("<orders_info>");
        nested(sb, f);
        return sb.append("</orders_info>").toString();
    }

    public String languagesXml() {
        String[][] de = {{"button_ok", "OK"}, {"button_abort", "Abbrechen"},
                {"archive_question", "Diese Reise archivieren?"}, {"archive_ok", "Die Reise wurde archiviert."},
                {"button_itinerarycancel", "Reise stornieren"},
                {"ScannerAgreementsText", "Gescannte Belege werden zur Reisekostenabrechnung an Ihre Firma gesendet."}};
        String[][] en = {{"button_ok", "OK"}, {"button_abort", "Cancel"},
                {"archive_question", "Archive this trip?"}, {"archive_ok", "The trip has been archived."},
                {"button_itinerarycancel", "Cancel trip"},
                {"ScannerAgreementsText", "Scanned documents are sent to your company for expense processing."}};
        StringBuilder sb = new StringBuilder(head()).append("<languages>");
        for (Object[] lang : new Object[][]{{"de", de}, {"en", en}}) {
            sb.append("<language code=\"").append(lang[0]).append("\">");
            for (String[] s : (String[][]) lang[1]) {
                sb.append("<string name=\"").append(esc(s[0])).append("\">").append(esc(s[1])).append("</string>");
            }
            sb.append("</language>");
        }
        return sb.append("</languages>").toString();
    }

    /** The order's files minus those listed in attachedIds ("id1,id2,"); withContent adds the bytes. */
    public synchronized String orderFilesXml(String orderNumber, String attachedIds, List<OrderFile> only, boolean withContent) {
        List<String[]> f = new ArrayList<>();
        List<String> attached = List.of((attachedIds == null ? "" : attachedIds).split(","));
        int n = 0;
        for (OrderFile file : only != null ? only : new ArrayList<>(orderFiles.values())) {
            if (only == null && (!file.orderNumber().equals(orderNumber) || attached.contains(file.itineraryId()))) continue;
            String p = "orderFile#" + (++n) + ".";
            f.add(new String[]{p + "itineraryid", file.itineraryId()});
            f.add(new String[]{p + "groupid", file.groupId()});
            f.add(new String[]{p + "ordernumber", file.orderNumber()});
            f.add(new String[]{p + "filename", file.fileName()});
            f.add(new String[]{p + "type", "OrderFile"});
            f.add(new String[]{p + "contenttype", file.contentType()});
            if (withContent) f.add(new String[]{p + "contentdata", Base64.getEncoder().encodeToString(file.data())});
        }
        StringBuilder sb = new StringBuilder(head()).append("<ordersFiles>");
        nested(sb, f);
        return sb.append("</ordersFiles>").toString();
    }

    static String head() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    }

    /** Writes dotted paths as nested elements, reusing open parents; "name#n" starts a new one. */
    static void nested(StringBuilder sb, List<String[]> fields) {
        List<String> open = new ArrayList<>();
        for (String[] f : fields) {
            String[] parts = f[0].split("\\.");
            int parents = parts.length - 1;
            int common = 0;
            while (common < open.size() && common < parents && open.get(common).equals(parts[common])) common++;
            for (int i = open.size() - 1; i >= common; i--) sb.append("</").append(tag(open.remove(i))).append('>');
            for (int i = common; i < parents; i++) {
                sb.append('<').append(tag(parts[i])).append('>');
                open.add(parts[i]);
            }
            String leaf = tag(parts[parents]);
            sb.append('<').append(leaf).append('>').append(esc(f[1] == null ? "" : f[1])).append("</").append(leaf).append('>');
        }
        for (int i = open.size() - 1; i >= 0; i--) sb.append("</").append(tag(open.get(i))).append('>');
    }

    private static String tag(String segment) {
        int hash = segment.indexOf('#');
        return hash < 0 ? segment : segment.substring(0, hash);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- generated files

    /** A one-page PDF showing the text (ASCII). */
    static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 72 770 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) sb.append(String.format("%010d 00000 n \n", offset));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A PNG of one colour (0xRRGGBB). */
    static byte[] png(int width, int height, int rgb) {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, p = 0; y < height; y++) {
            raw[p++] = 0;
            for (int x = 0; x < width; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
