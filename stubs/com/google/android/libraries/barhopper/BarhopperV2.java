// Plain stand-in for an internal of ML Kit barcode scanning (the native barhopper engine, which can't be had); it does no work of its own beyond letting the project's code run: every scan is handed on to ZXing.
package com.google.android.libraries.barhopper;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The barcode engine: a() opens it, b, c and d scan a frame and close() shuts it. Frames given as
 * bytes are YUV images whose first width x height bytes are the luminance plane (NV21, YV12 and the
 * Y plane of YUV_420_888 all start that way); a Bitmap is read through its pixels.
 */
public class BarhopperV2 implements Closeable {
    /** ZXing formats in the order of the ML Kit format bits 1, 2, 4 ... 4096. */
    private static final BarcodeFormat[] FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};

    public MultiFormatReader reader;

    public void a() {
        this.reader = new MultiFormatReader();
    }

    /** Scans a direct buffer; the buffer's position is left as it was. */
    public Barcode[] b(int width, int height, ByteBuffer buffer, RecognitionOptions options) {
        ByteBuffer copy = buffer.duplicate();
        byte[] data = new byte[copy.remaining()];
        copy.get(data);
        return c(width, height, data, options);
    }

    public Barcode[] c(int width, int height, byte[] data, RecognitionOptions options) {
        // A plane shorter than width x height (a cut-off frame) is scanned over the rows it holds.
        int rows = Math.min(height, data.length / width);
        return scan(new PlanarYUVLuminanceSource(data, width, rows, 0, 0, width, rows, false), options);
    }

    public Barcode[] d(Bitmap bitmap, RecognitionOptions options) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return scan(new RGBLuminanceSource(width, height, pixels), options);
    }

    @Override
    public void close() {
        this.reader = null;
    }

    private Barcode[] scan(LuminanceSource source, RecognitionOptions options) {
        MultiFormatReader reader = this.reader;
        if (reader == null) {
            throw new IllegalStateException("BarhopperV2 is not open");
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int bit = 0; bit < FORMATS.length; bit++) {
            if (options.formats == 0 || (options.formats & (1 << bit)) != 0) {
                formats.add(FORMATS[bit]);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] results = decode(reader, source, hints);
        int rotatedHeight = -1;
        if (results.length == 0) {
            // Barcodes lying across the frame: the image is scanned again turned by a quarter.
            rotatedHeight = source.getHeight();
            results = decode(reader, rotate(source), hints);
        }
        Barcode[] barcodes = new Barcode[results.length];
        for (int index = 0; index < results.length; index++) {
            barcodes[index] = toBarcode(results[index], rotatedHeight);
        }
        return barcodes;
    }

    private static Result[] decode(MultiFormatReader reader, LuminanceSource source, Map<DecodeHintType, Object> hints) {
        try {
            return new GenericMultipleBarcodeReader(reader).decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return new Result[0];
        } finally {
            reader.reset();
        }
    }

    /** The luminance turned a quarter clockwise: pixel (x, y) goes to (height - 1 - y, x). */
    private static LuminanceSource rotate(LuminanceSource source) {
        int width = source.getWidth();
        int height = source.getHeight();
        byte[] pixels = source.getMatrix();
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + (height - 1 - y)] = pixels[y * width + x];
            }
        }
        return new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
    }

    /** rotatedHeight is the height of the unturned image when the result comes from the turned one, else -1. */
    private static Barcode toBarcode(Result result, int rotatedHeight) {
        Barcode barcode = new Barcode();
        barcode.format = 1 << java.util.Arrays.asList(FORMATS).indexOf(result.getBarcodeFormat());
        barcode.rawValue = result.getText();
        barcode.rawBytes = rawBytes(result);
        ResultPoint[] points = result.getResultPoints();
        if (rotatedHeight >= 0 && points != null) {
            ResultPoint[] unturned = new ResultPoint[points.length];
            for (int index = 0; index < points.length; index++) {
                ResultPoint point = points[index];
                unturned[index] = point == null ? null : new ResultPoint(point.getY(), rotatedHeight - 1 - point.getX());
            }
            points = unturned;
        }
        // The box is upright, around whatever points ZXing reports, unlike ML Kit, whose corner
        // points follow the code's own four corners even when it lies tilted in the frame.
        barcode.cornerPoints = corners(points);
        ParsedResult parsed = ResultParser.parseResult(result);
        barcode.displayValue = parsed.getDisplayResult();
        switch (parsed.getType()) {
            case ADDRESSBOOK:
                barcode.valueFormat = 1;
                barcode.contactInfo = contact((AddressBookParsedResult) parsed);
                break;
            case EMAIL_ADDRESS:
                barcode.valueFormat = 2;
                EmailAddressParsedResult mail = (EmailAddressParsedResult) parsed;
                barcode.email = email(0, first(mail.getTos()), mail.getSubject(), mail.getBody());
                break;
            case ISBN:
                barcode.valueFormat = 3;
                break;
            case TEL:
                barcode.valueFormat = 4;
                barcode.phone = phone(((TelParsedResult) parsed).getNumber(), 0);
                break;
            case PRODUCT:
                barcode.valueFormat = 5;
                break;
            case SMS:
                barcode.valueFormat = 6;
                SMSParsedResult sms = (SMSParsedResult) parsed;
                barcode.sms = new Barcode.Sms();
                barcode.sms.message = sms.getBody();
                barcode.sms.phoneNumber = first(sms.getNumbers());
                break;
            case URI:
                barcode.valueFormat = 8;
                URIParsedResult uri = (URIParsedResult) parsed;
                barcode.url = new Barcode.UrlBookmark();
                barcode.url.title = uri.getTitle();
                barcode.url.url = uri.getURI();
                break;
            case WIFI:
                barcode.valueFormat = 9;
                WifiParsedResult wifi = (WifiParsedResult) parsed;
                barcode.wifi = new Barcode.WiFi();
                barcode.wifi.ssid = wifi.getSsid();
                barcode.wifi.password = wifi.getPassword();
                String encryption = String.valueOf(wifi.getNetworkEncryption()).toUpperCase(Locale.ROOT);
                // 1 open, 2 WPA, 3 WEP
                barcode.wifi.encryptionType = encryption.startsWith("WPA") ? 2 : encryption.equals("WEP") ? 3 : 1;
                break;
            case GEO:
                barcode.valueFormat = 10;
                GeoParsedResult geo = (GeoParsedResult) parsed;
                barcode.geoPoint = new Barcode.GeoPoint();
                barcode.geoPoint.lat = geo.getLatitude();
                barcode.geoPoint.lng = geo.getLongitude();
                break;
            case CALENDAR:
                barcode.valueFormat = 11;
                CalendarParsedResult event = (CalendarParsedResult) parsed;
                barcode.calendarEvent = new Barcode.CalendarEvent();
                barcode.calendarEvent.summary = event.getSummary();
                barcode.calendarEvent.description = event.getDescription();
                barcode.calendarEvent.location = event.getLocation();
                barcode.calendarEvent.organizer = event.getOrganizer();
                barcode.calendarEvent.start = dateTime(event.getStartTimestamp());
                barcode.calendarEvent.end = event.getEndTimestamp() < 0 ? null : dateTime(event.getEndTimestamp());
                break;
            default:
                // Every other parsed type is reported as 7 (text); ML Kit itself reports driver
                // licence PDF417 codes as 12, which this stub never gives.
                barcode.valueFormat = 7;
                break;
        }
        return barcode;
    }

    /** The payload bytes: the byte segments a 2D code carries, or else the text as UTF-8. */
    private static byte[] rawBytes(Result result) {
        Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
        Object segments = metadata == null ? null : metadata.get(ResultMetadataType.BYTE_SEGMENTS);
        if (segments instanceof List) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (Object segment : (List) segments) {
                bytes.write((byte[]) segment, 0, ((byte[]) segment).length);
            }
            return bytes.toByteArray();
        }
        return result.getText() == null ? null : result.getText().getBytes(StandardCharsets.UTF_8);
    }

    /** The box around the points ZXing found, clockwise from the top left corner. */
    private static Point[] corners(ResultPoint[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (ResultPoint point : points) {
            if (point == null) {
                continue;
            }
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        if (left > right) {
            return null;
        }
        return new Point[]{new Point((int) left, (int) top), new Point((int) right, (int) top),
                new Point((int) right, (int) bottom), new Point((int) left, (int) bottom)};
    }

    private static Barcode.ContactInfo contact(AddressBookParsedResult card) {
        Barcode.ContactInfo contact = new Barcode.ContactInfo();
        String fullName = first(card.getNames());
        if (fullName != null) {
            contact.name = new Barcode.PersonName();
            contact.name.formattedName = fullName;
            contact.name.pronunciation = card.getPronunciation();
        }
        contact.organization = card.getOrg();
        contact.title = card.getTitle();
        String[] numbers = card.getPhoneNumbers();
        if (numbers != null) {
            contact.phones = new Barcode.Phone[numbers.length];
            for (int index = 0; index < numbers.length; index++) {
                contact.phones[index] = phone(numbers[index], typeOf(card.getPhoneTypes(), index));
            }
        }
        String[] emails = card.getEmails();
        if (emails != null) {
            contact.emails = new Barcode.Email[emails.length];
            for (int index = 0; index < emails.length; index++) {
                contact.emails[index] = email(typeOf(card.getEmailTypes(), index), emails[index], null, null);
            }
        }
        contact.urls = card.getURLs();
        String[] addresses = card.getAddresses();
        if (addresses != null) {
            contact.addresses = new Barcode.Address[addresses.length];
            for (int index = 0; index < addresses.length; index++) {
                contact.addresses[index] = new Barcode.Address();
                contact.addresses[index].type = typeOf(card.getAddressTypes(), index);
                contact.addresses[index].addressLines = addresses[index].split("\n");
            }
        }
        return contact;
    }

    /** ML Kit's type numbers: 1 work, 2 home, 3 fax, 4 mobile, 0 anything else. */
    private static int typeOf(String[] types, int index) {
        String type = types == null || index >= types.length || types[index] == null ? "" : types[index].toUpperCase(Locale.ROOT);
        if (type.contains("FAX")) {
            return 3;
        }
        if (type.contains("CELL") || type.contains("MOBILE")) {
            return 4;
        }
        if (type.contains("WORK")) {
            return 1;
        }
        return type.contains("HOME") ? 2 : 0;
    }

    private static Barcode.Email email(int type, String address, String subject, String body) {
        Barcode.Email email = new Barcode.Email();
        email.type = type;
        email.address = address;
        email.subject = subject;
        email.body = body;
        return email;
    }

    private static Barcode.Phone phone(String number, int type) {
        Barcode.Phone phone = new Barcode.Phone();
        phone.number = number;
        phone.type = type;
        return phone;
    }

    private static Barcode.CalendarDateTime dateTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        Barcode.CalendarDateTime dateTime = new Barcode.CalendarDateTime();
        dateTime.year = calendar.get(Calendar.YEAR);
        dateTime.month = calendar.get(Calendar.MONTH) + 1;
        dateTime.day = calendar.get(Calendar.DAY_OF_MONTH);
        dateTime.hours = calendar.get(Calendar.HOUR_OF_DAY);
        dateTime.minutes = calendar.get(Calendar.MINUTE);
        dateTime.seconds = calendar.get(Calendar.SECOND);
        return dateTime;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }
}
