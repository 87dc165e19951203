/*
 * Runs barcode detection on camera frames or bitmaps with a BarhopperV2 detector and copies each
 * detected barcode into a flat result object. Callers must call initialize before detect, because
 * both detection paths check the detector field for null. release closes the detector and clears
 * the field, so a later initialize can build a new one. detect picks a path from the frame's
 * format code and sends buffer-based frames through detectBuffer. When the metadata carries a
 * nonzero rotation, it then maps every barcode's corner points through a rotation matrix before
 * copying each optional payload into its counterpart object or null.
 */
package app.barcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.Image;

import app.core.Detector;
import app.core.ParcelReader;

import com.google.android.gms.internal.mlkit_vision_barcode.zzlt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzly;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzma;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzme;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzna;
import com.google.android.libraries.barhopper.Barcode;
import com.google.android.libraries.barhopper.BarhopperV2;
import com.google.android.libraries.barhopper.RecognitionOptions;

import app.util.Holder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class BarcodeScanner extends Detector {
    /**
     * Null until initialize runs and again after release; both detect paths throw through
     * checkNotNull while it is null.
     */
    public BarhopperV2 barhopper;
    /**
     * Created with the scanner and passed unchanged to every detector call, so whatever the
     * constructor applies to it holds for the scanner's lifetime.
     */
    public final RecognitionOptions options = new RecognitionOptions();

    public BarcodeScanner(zzmh barcodeOptions) {
        this.options.a(barcodeOptions.j);
    }

    /**
     * Chooses how to hand the frame's bytes to the detector from the kind of buffer, so the
     * detector gets either a direct buffer or a byte array. The two metadata values passed along
     * are the same ones detect later treats as width and height.
     */
    public final Barcode[] detectBuffer(ByteBuffer buffer, zzna metadata) {
        BarhopperV2 detector = this.barhopper;
        ParcelReader.checkNotNull(detector);
        if (buffer == null) {
            throw new NullPointerException("null reference");
        } else {
            Barcode[] barcodes;
            // Direct buffers go to the detector as they are, with no copy.
            if (buffer.isDirect()) {
                barcodes = detector.b(metadata.k, metadata.l, buffer, this.options);
            } else if (buffer.hasArray() && buffer.arrayOffset() == 0) {
                // A heap buffer whose data starts at offset zero of its backing array lends that
                // whole array; its position and limit are not applied here.
                barcodes = detector.c(metadata.k, metadata.l, buffer.array(), this.options);
            } else {
                // Any other buffer, such as a read-only one or a slice with a nonzero array
                // offset, is copied from its position to its limit; this get advances the caller's
                // buffer position to the limit.
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                barcodes = detector.c(metadata.k, metadata.l, bytes, this.options);
            }

            return barcodes;
        }
    }

    /**
     * Returns one result object per barcode, in the order the detector returned them, or an empty
     * list when nothing is found. A format code other than -1 or the three buffer codes throws
     * IllegalArgumentException before the detector runs.
     */
    @Override
    public final ArrayList detect(IObjectWrapper frame, zzna metadata) {
        Barcode[] barcodes;
        int format;
        label76: {
            format = metadata.j;
            // A format code of -1 marks a Bitmap frame, handled after the labelled block; every
            // other code must match one of the three buffer formats below.
            if(format != -1) {
                if(format == 17) {
                    barcodes = this.detectBuffer((ByteBuffer)ObjectWrapper.unwrap(frame), metadata);
                    break label76;
                }

                if(format == '#') {
                    // Only the first plane's buffer is read, so the detector sees the data of that
                    // plane alone.
                    Image image = (Image)ObjectWrapper.unwrap(frame);
                    ParcelReader.checkNotNull(image);
                    barcodes = this.detectBuffer(image.getPlanes()[0].getBuffer(), metadata);
                    break label76;
                }

                if(format == 842094169) {
                    barcodes = this.detectBuffer((ByteBuffer)ObjectWrapper.unwrap(frame), metadata);
                    break label76;
                }

                // 37 is only the builder's starting capacity; it grows if the message is longer.
                StringBuilder message = new StringBuilder(37);
                message.append("Unsupported image format: ");
                message.append(metadata.j);
                throw new IllegalArgumentException(message.toString());
            }

            // Bitmap frames skip detectBuffer but still need initialize to have run.
            BarhopperV2 detector = this.barhopper;
            ParcelReader.checkNotNull(detector);
            barcodes = detector.d((Bitmap)ObjectWrapper.unwrap(frame), this.options);
        }

        ArrayList results = new ArrayList();
        // getClass here only forces a NullPointerException when Holder.instance is unset; its
        // result is discarded.
        Holder.instance.getClass();
        Matrix matrix = null;
        // The value counts quarter turns, since the matrix rotates by rotation times 90 degrees.
        // Zero leaves the matrix null and the corner points untouched.
        int rotation = metadata.m;
        if(rotation != 0) {
            // Rotates around the image centre, then moves back into the rotated image's bounds.
            Matrix rotationMatrix = new Matrix();
            float width = (float)metadata.k;
            float height = (float)metadata.l;
            rotationMatrix.postTranslate(-width / 2.0F, -height / 2.0F);
            rotationMatrix.postRotate((float)rotation * 90.0F);
            float rotatedWidth;
            // Quarter and three-quarter turns swap the extents; the second test overwrites height
            // only after rotatedWidth has already kept the old height.
            if(rotation % 2 != 0) {
                rotatedWidth = height;
            } else {
                rotatedWidth = width;
            }

            if(rotation % 2 != 0) {
                height = width;
            }

            // For rotation 1 on a 640 by 480 frame, the steps translate by (-320, -240), rotate 90
            // degrees and translate by (240, 320). Corner (0, 0) therefore lands at (480, 0), the
            // top right of the 480-wide rotated frame. For rotation 2 the extents stay as they
            // are.
            rotationMatrix.postTranslate(rotatedWidth / 2.0F, height / 2.0F);
            matrix = rotationMatrix;
        }

        int count = barcodes.length;

        for(int index = 0; index < count; ++index) {
            zzly emailResult;
            zzmb phoneResult;
            zzme wifiResult;
            zzmd urlResult;
            zzlz geoPointResult;
            zzlw contactResult;
            zzlx driverLicenseResult;
            Barcode barcode = barcodes[index];
            if(barcode.cornerPoints != null && matrix != null) {
                // Holds x,y pairs for four corners, packed so that corner i sits at indices 2i and
                // 2i+1, the layout mapPoints expects.
                float[] points = new float[8];

                int pointIndex;
                Point[] cornerPoints;
                Point point;
                for(pointIndex = 0; pointIndex < barcode.cornerPoints.length; ++pointIndex) {
                    int offset = pointIndex + pointIndex;
                    point = barcode.cornerPoints[pointIndex];
                    points[offset] = (float)point.x;
                    points[offset + 1] = (float)point.y;
                }

                // Transforms every pair in the array in place with one call.
                matrix.mapPoints(points);

                // Writes the mapped points back, shifted so the first corner follows the rotation.
                for(pointIndex = 0; pointIndex < (cornerPoints = barcode.cornerPoints).length; ++pointIndex) {
                    // With rotation 1 and four corners, mapped pair 0 is written into corner 1,
                    // pair 1 into corner 2 and pair 3 into corner 0. The Point objects are changed
                    // in place, so the cornerPoints array handed to the result below already holds
                    // the rotated coordinates.
                    point = cornerPoints[(pointIndex + rotation) % cornerPoints.length];
                    int offset = pointIndex + pointIndex;
                    // The float-to-int cast truncates toward zero rather than rounding.
                    point.x = (int)points[offset];
                    point.y = (int)points[offset + 1];
                }
            }

            // Each optional payload below is copied field by field when present and left null
            // otherwise, so the result carries the same presence pattern as the detector's
            // Barcode.
            Barcode.Email email = barcode.email;
            if(email != null) {
                String address = email.address;
                String subject = email.subject;
                String body = email.body;
                emailResult = new zzly(email.type, address, subject, body);
            } else {
                emailResult = null;
            }

            Barcode.Phone phone = barcode.phone;
            if(phone != null) {
                String number = phone.number;
                phoneResult = new zzmb(number, phone.type);
            } else {
                phoneResult = null;
            }

            Barcode.Sms sms = barcode.sms;
            zzmc smsResult;
            if(sms != null) {
                smsResult = new zzmc(sms.message, sms.phoneNumber);
            } else {
                smsResult = null;
            }

            Barcode.WiFi wifi = barcode.wifi;
            if(wifi != null) {
                String ssid = wifi.ssid;
                String password = wifi.password;
                wifiResult = new zzme(wifi.encryptionType, ssid, password);
            } else {
                wifiResult = null;
            }

            Barcode.UrlBookmark url = barcode.url;
            if(url != null) {
                String title = url.title;
                String link = url.url;
                urlResult = new zzmd(title, link);
            } else {
                urlResult = null;
            }

            Barcode.GeoPoint geoPoint = barcode.geoPoint;
            if(geoPoint != null) {
                geoPointResult = new zzlz(geoPoint.lat, geoPoint.lng);
            } else {
                geoPointResult = null;
            }

            Barcode.CalendarEvent calendarEvent = barcode.calendarEvent;
            zzlv calendarResult;
            if(calendarEvent != null) {
                String summary = calendarEvent.summary;
                String description = calendarEvent.description;
                String location = calendarEvent.location;
                String organizer = calendarEvent.organizer;
                String status = calendarEvent.status;
                // Start and end are checked separately, so an event may carry either, both or
                // neither.
                Barcode.CalendarDateTime start = calendarEvent.start;
                zzlu startResult;
                if(start == null) {
                    startResult = null;
                } else {
                    startResult = new zzlu(start.year, start.month, start.day, start.hours, start.minutes, start.seconds, start.isUtc, start.rawValue);
                }

                Barcode.CalendarDateTime end = calendarEvent.end;
                zzlu endResult;
                if(end == null) {
                    endResult = null;
                } else {
                    endResult = new zzlu(end.year, end.month, end.day, end.hours, end.minutes, end.seconds, end.isUtc, end.rawValue);
                }

                calendarResult = new zzlv(summary, description, location, organizer, status, startResult, endResult);
            } else {
                calendarResult = null;
            }

            Barcode.ContactInfo contactInfo = barcode.contactInfo;
            if(contactInfo != null) {
                zzma nameResult;
                Barcode.PersonName name = contactInfo.name;
                if(name != null) {
                    nameResult = new zzma(name.formattedName, name.pronunciation, name.prefix, name.first, name.middle, name.last, name.suffix);
                } else {
                    nameResult = null;
                }

                String organization = contactInfo.organization;
                String title = contactInfo.title;
                Barcode.Phone[] phones = contactInfo.phones;
                zzmb[] phoneResults;
                // A null array stays null rather than becoming empty; a present array keeps its
                // input length and order.
                if(phones == null) {
                    phoneResults = null;
                } else {
                    phoneResults = new zzmb[phones.length];

                    for(int phoneIndex = 0; phoneIndex < phones.length; ++phoneIndex) {
                        phoneResults[phoneIndex] = new zzmb(phones[phoneIndex].number, phones[phoneIndex].type);
                    }
                }

                Barcode.Email[] emails = contactInfo.emails;
                zzly[] emailResults;
                if(emails == null) {
                    emailResults = null;
                } else {
                    emailResults = new zzly[emails.length];

                    for(int emailIndex = 0; emailIndex < emails.length; ++emailIndex) {
                        emailResults[emailIndex] = new zzly(emails[emailIndex].type, emails[emailIndex].address, emails[emailIndex].subject, emails[emailIndex].body);
                    }
                }

                // The URL array is passed on as the same reference, not copied.
                String[] urls = contactInfo.urls;
                Barcode.Address[] addresses = contactInfo.addresses;
                zzlt[] addressResults;
                if(addresses == null) {
                    addressResults = null;
                } else {
                    addressResults = new zzlt[addresses.length];

                    for(int addressIndex = 0; addressIndex < addresses.length; ++addressIndex) {
                        addressResults[addressIndex] = new zzlt(addresses[addressIndex].type, addresses[addressIndex].addressLines);
                    }
                }

                contactResult = new zzlw(nameResult, organization, title, phoneResults, emailResults, urls, addressResults);
            } else {
                contactResult = null;
            }

            Barcode.DriverLicense driverLicense = barcode.driverLicense;
            if(driverLicense != null) {
                zzlx license = new zzlx(driverLicense.documentType, driverLicense.firstName, driverLicense.middleName, driverLicense.lastName, driverLicense.gender, driverLicense.addressStreet, driverLicense.addressCity, driverLicense.addressState, driverLicense.addressZip, driverLicense.licenseNumber, driverLicense.issueDate, driverLicense.expiryDate, driverLicense.birthDate, driverLicense.issuingCountry);
                driverLicenseResult = license;
            } else {
                driverLicenseResult = null;
            }

            // Corner points, raw bytes and the display and raw values are handed over by reference
            // from the Barcode.
            results.add(new zzmf(barcode.format, barcode.displayValue, barcode.rawValue, barcode.rawBytes, barcode.cornerPoints, barcode.valueFormat, emailResult, phoneResult, smsResult, wifiResult, urlResult, geoPointResult, calendarResult, contactResult, driverLicenseResult));
        }

        return results;
    }

    @Override
    public final void release() {
        // A second call finds the field null and does nothing; clearing the field lets initialize
        // build a fresh detector.
        BarhopperV2 detector = this.barhopper;
        if(detector != null) {
            detector.close();
            this.barhopper = null;
        }

    }

    @Override
    public final void initialize() {
        // Returns early when a detector already exists, so repeated calls keep the first instance.
        if(this.barhopper != null) {
            return;
        }

        this.barhopper = new BarhopperV2();
        // a is called once on each newly built detector, never on one that already existed.
        this.barhopper.a();
    }
}
