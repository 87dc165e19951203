/*
 * Builds many Parcelable types from a Parcel through one Parcelable.Creator whose behaviour is
 * picked by an integer fixed at construction, and writes two of those layouts back out. For types
 * 0 to 17, createFromParcel calls validateObjectHeader to learn where the object ends, then loops
 * over tagged fields. Each field's id selects a ParcelReader call, and the last value seen for an
 * id wins; the collected locals then go to the target constructor. Types 18 and up pass the Parcel
 * straight to a Barcode constructor. newArray uses the same numbering, and writeEvent and
 * writeUserAttribute emit the field ids that cases 8 and 9 read back.
 */
package app.parcel2;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.ParcelFieldWriter;
import app.core.ParcelReader;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewSource;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;
import com.google.android.gms.phenotype.Configuration;
import com.google.android.gms.phenotype.ExperimentTokens;
import com.google.android.gms.phenotype.zzi;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;
import com.google.android.libraries.barhopper.Barcode;

import java.util.ArrayList;

/**
 * One class serves 29 numbered cases plus a default instead of one creator class per type. The
 * only instance state is type, so one instance can decode any number of parcels of its type.
 */
public final class MultiParcelCreator implements Parcelable.Creator {
    // Selects which Parcelable type this creator builds.
    public final int type;

    /**
     * Stores the selector without a range check, so an out-of-range number gives a Barcode.Phone
     * creator rather than failing here.
     */
    public MultiParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Writes the layout that case 8 of createFromParcel reads: a string at id 2, a parcelable at
     * id 3 written with the caller's flags, a string at id 4 and a long at id 5. The position
     * returned by beginObjectHeader is handed to finishObjectHeader, so every field write must
     * happen between those two calls.
     */
    public static void writeEvent(zzaw event, Parcel parcel, int flags) {
        int start = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        ParcelFieldWriter.writeString(parcel, 2, event.j);
        ParcelFieldWriter.writeParcelable(parcel, 3, event.k, flags);
        ParcelFieldWriter.writeString(parcel, 4, event.l);
        // The long at id 5 gets a hand-written header whose size argument is 8, the byte width of
        // the long that parcel.writeLong adds right after it; case 8 reads it back with readLong.
        ParcelFieldWriter.writeFieldHeader(parcel, 5, 8);
        parcel.writeLong(event.m);
        ParcelFieldWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Writes the layout that case 9 of createFromParcel reads: an int at id 1, a string at 2, a
     * long at 3, an optional long at 4, strings at 6 and 7 and an optional double at 8. It takes
     * no flags argument because it writes no nested parcelable.
     */
    public static void writeUserAttribute(zzlc userAttribute, Parcel parcel) {
        int start = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        int intField1 = userAttribute.j;
        // The size argument 4 matches the single int that writeInt adds next; case 9 reads id 1
        // with readInt.
        ParcelFieldWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(intField1);
        ParcelFieldWriter.writeString(parcel, 2, userAttribute.k);
        ParcelFieldWriter.writeFieldHeader(parcel, 3, 8);
        parcel.writeLong(userAttribute.l);
        // The boxed long is written only when it is non-null. For null, no header for id 4 appears
        // at all, and case 9 leaves longObjectField4 at its initial null. For a value of 42, the
        // parcel holds a header for id 4 with size 8, followed by the long 42.
        Long l = userAttribute.m;
        if (l != null) {
            ParcelFieldWriter.writeFieldHeader(parcel, 4, 8);
            parcel.writeLong(l.longValue());
        }
        ParcelFieldWriter.writeString(parcel, 6, userAttribute.n);
        ParcelFieldWriter.writeString(parcel, 7, userAttribute.o);
        // The double at id 8 follows the same rule: a null leaves the id out, and the reader's
        // starting null stands in for it.
        Double d = userAttribute.p;
        if (d != null) {
            ParcelFieldWriter.writeFieldHeader(parcel, 8, 8);
            parcel.writeDouble(d.doubleValue());
        }
        // Closes the object begun above with the saved start position. It has to come after the
        // last field write so that the object covers all of them.
        ParcelFieldWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Returns an empty array of length i whose class matches what createFromParcel builds for the
     * same type, so arrays and single objects from one instance agree. Each branch only allocates
     * and fills in no elements. A negative i makes the array creation throw
     * NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new StreetViewSource[i];
            case 1:
                return new Tile[i];
            case 2:
                return new TileOverlayOptions[i];
            case 3:
                return new VisibleRegion[i];
            case 4:
                return new GoogleMapOptions[i];
            case 5:
                return new StreetViewPanoramaOptions[i];
            case 6:
                return new zzac[i];
            case 7:
                return new zzau[i];
            case 8:
                return new zzaw[i];
            case 9:
                return new zzlc[i];
            case 10:
                return new zzq[i];
            case 11:
                return new Configuration[i];
            case 12:
                return new ExperimentTokens[i];
            case 13:
                return new zzi[i];
            case 14:
                return new zaa[i];
            case 15:
                return new zag[i];
            case 16:
                return new zai[i];
            case 17:
                return new zak[i];
            case 18:
                return new Barcode[i];
            case 19:
                return new Barcode.Address[i];
            case 20:
                return new Barcode.BoardingPass[i];
            case 21:
                return new Barcode.CalendarDateTime[i];
            case 22:
                return new Barcode.CalendarEvent[i];
            case 23:
                return new Barcode.ContactInfo[i];
            case 24:
                return new Barcode.DriverLicense[i];
            case 25:
                return new Barcode.Email[i];
            case 26:
                return new Barcode.FlightSegment[i];
            case 27:
                return new Barcode.GeoPoint[i];
            case 28:
                return new Barcode.PersonName[i];
            // Every type outside 0 to 28 lands here, which lines up with createFromParcel's
            // default branch also producing Barcode.Phone.
            default:
                return new Barcode.Phone[i];
        }
    }

    /**
     * Reads one object starting at the parcel's current position and returns it as the class
     * chosen by type. Cases 0 to 17 share one pattern: find the end position, read header ints in
     * a loop, route each header to a ParcelReader call by its id, then pass the locals to the
     * constructor. A field missing from the parcel keeps the initial value its local was given
     * before the loop.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                // end is the position where this object's fields stop. The loop below runs only
                // while dataPosition is below it, so reading stops at this object's boundary
                // rather than running into what follows in the parcel.
                int end = ParcelReader.validateObjectHeader(parcel);
                int sourceType = 0;
                // Each pass consumes one header int and then that field's value through the
                // matched call. The next readInt only lands on a header if every branch takes
                // exactly its own field's bytes.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The low 16 bits of the header carry the field id, and the full header is
                    // still passed to the reader call. With one known id, an if stands in for a
                    // switch: id 2 sets sourceType, and any other id is skipped. If id 2 never
                    // appears, StreetViewSource is built with 0.
                    if ((65535 & header) != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        sourceType = ParcelReader.readInt(parcel, header);
                    }
                }
                // Runs once the loop has stopped and before the constructor, so the end position
                // is checked against where reading actually finished.
                ParcelReader.ensureAtEnd(parcel, end);
                return new StreetViewSource(sourceType);
            }
            case 1: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField2 = 0;
                int intField3 = 0;
                byte[] data = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Same id extraction with a switch. The (char) header form used by later cases
                    // yields the same low 16 bits, since char is an unsigned 16-bit type.
                    switch (65535 & header) {
                        case 2:
                            intField2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            intField3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            data = ParcelReader.createByteArray(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The byte array from id 4 is passed first, ahead of the ints from ids 2 and 3, so
                // argument order differs from field id order here. If id 4 is absent, data stays
                // null.
                return new Tile(data, intField2, intField3);
            }
            case 2: {
                int end = ParcelReader.validateObjectHeader(parcel);
                IBinder binder = null;
                boolean flagField3 = false;
                float floatField4 = 0.0f;
                // flagField5 starts true while flagField3 starts false. A parcel that omits id 5
                // therefore yields true for that argument, and one that omits id 3 yields false.
                boolean flagField5 = true;
                float floatField6 = 0.0f;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            binder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 3:
                            flagField3 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            floatField4 = ParcelReader.readFloat(parcel, header);
                            break;
                        case 5:
                            flagField5 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            floatField6 = ParcelReader.readFloat(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new TileOverlayOptions(binder, flagField3, floatField4, flagField5, floatField6);
            }
            case 3: {
                int end = ParcelReader.validateObjectHeader(parcel);
                LatLng firstLatLng = null;
                LatLng secondLatLng = null;
                LatLng thirdLatLng = null;
                LatLng fourthLatLng = null;
                LatLngBounds latLngBounds = null;
                // The four LatLng values at ids 2 to 5 and the LatLngBounds at id 6 are each
                // decoded through the nested type's CREATOR. A missing id leaves its argument
                // null.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            firstLatLng = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 3:
                            secondLatLng = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 4:
                            thirdLatLng = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 5:
                            fourthLatLng = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 6:
                            latLngBounds = (LatLngBounds) ParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new VisibleRegion(firstLatLng, secondLatLng, thirdLatLng, fourthLatLng, latLngBounds);
            }
            case 4: {
                int end = ParcelReader.validateObjectHeader(parcel);
                CameraPosition cameraPosition = null;
                Float floatField16 = null;
                Float floatField17 = null;
                LatLngBounds latLngBounds = null;
                Integer integerField20 = null;
                String stringField21 = null;
                // The byte fields start at -1, not 0, so each byte id absent from the parcel
                // reaches GoogleMapOptions as -1. intField4 is the one plain number here, and it
                // starts at 0.
                byte byteField2 = -1;
                byte byteField3 = -1;
                int intField4 = 0;
                byte byteField6 = -1;
                byte byteField7 = -1;
                byte byteField8 = -1;
                byte byteField9 = -1;
                byte byteField10 = -1;
                byte byteField11 = -1;
                byte byteField12 = -1;
                byte byteField14 = -1;
                byte byteField15 = -1;
                byte byteField19 = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 1 and 13 have no case here. Headers with those ids go to
                    // skipUnknownField along with any other id not listed.
                    switch ((char) header) {
                        case 2:
                            byteField2 = ParcelReader.readByte(parcel, header);
                            break;
                        case 3:
                            byteField3 = ParcelReader.readByte(parcel, header);
                            break;
                        case 4:
                            intField4 = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            cameraPosition = (CameraPosition) ParcelReader.createParcelable(parcel, header, CameraPosition.CREATOR);
                            break;
                        case 6:
                            byteField6 = ParcelReader.readByte(parcel, header);
                            break;
                        case 7:
                            byteField7 = ParcelReader.readByte(parcel, header);
                            break;
                        case 8:
                            byteField8 = ParcelReader.readByte(parcel, header);
                            break;
                        case 9:
                            byteField9 = ParcelReader.readByte(parcel, header);
                            break;
                        case 10:
                            byteField10 = ParcelReader.readByte(parcel, header);
                            break;
                        case 11:
                            byteField11 = ParcelReader.readByte(parcel, header);
                            break;
                        case 12:
                            byteField12 = ParcelReader.readByte(parcel, header);
                            break;
                        case 14:
                            byteField14 = ParcelReader.readByte(parcel, header);
                            break;
                        case 15:
                            byteField15 = ParcelReader.readByte(parcel, header);
                            break;
                        case 16:
                            // Ids 16 and 17 are read as Float objects, so an absent id leaves null
                            // rather than the 0.0f that the primitive floats of case 2 get.
                            floatField16 = ParcelReader.readFloatObject(parcel, header);
                            break;
                        case 17:
                            floatField17 = ParcelReader.readFloatObject(parcel, header);
                            break;
                        case 18:
                            latLngBounds = (LatLngBounds) ParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                            break;
                        case 19:
                            byteField19 = ParcelReader.readByte(parcel, header);
                            break;
                        // The nullable Integer is read by hand. readSize gives the payload size
                        // from the header, and any non-zero size is checked against 4 before one
                        // int is read. For a header of size 4 followed by 7, integerField20
                        // becomes 7.
                        case 20: {
                            // A zero size marks a null value.
                            int size = ParcelReader.readSize(parcel, header);
                            if (size == 0) {
                                integerField20 = null;
                                break;
                            }
                            // checkSize compares the declared size with the 4 bytes an int takes
                            // before readInt consumes them.
                            ParcelReader.checkSize(parcel, size, 4);
                            integerField20 = parcel.readInt();
                            break;
                        }
                        case 21:
                            stringField21 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ascending field id with 1 and 13 left out; the Float pair, the
                // bounds, byte 19, the Integer and the string come last.
                return new GoogleMapOptions(byteField2, byteField3, intField4, cameraPosition, byteField6, byteField7,
                        byteField8, byteField9, byteField10, byteField11, byteField12, byteField14, byteField15,
                        floatField16, floatField17, latLngBounds, byteField19, integerField20, stringField21);
            }
            case 5: {
                int end = ParcelReader.validateObjectHeader(parcel);
                StreetViewPanoramaCamera streetViewPanoramaCamera = null;
                String stringField3 = null;
                LatLng latLng = null;
                Integer integerField5 = null;
                StreetViewSource streetViewSource = null;
                // Unlike case 4, the byte fields here start at 0, so an absent id yields 0 rather
                // than -1.
                byte byteField6 = 0;
                byte byteField7 = 0;
                byte byteField8 = 0;
                byte byteField9 = 0;
                byte byteField10 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            streetViewPanoramaCamera = (StreetViewPanoramaCamera) ParcelReader.createParcelable(parcel, header,
                                    StreetViewPanoramaCamera.CREATOR);
                            break;
                        case 3:
                            stringField3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            latLng = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        // Id 5 uses the same size-checked Integer read as id 20 of case 4: an
                        // empty payload gives null, and otherwise the size must fit one 4-byte
                        // int.
                        case 5: {
                            // A zero size marks a null value.
                            int size = ParcelReader.readSize(parcel, header);
                            if (size == 0) {
                                integerField5 = null;
                                break;
                            }
                            ParcelReader.checkSize(parcel, size, 4);
                            integerField5 = parcel.readInt();
                            break;
                        }
                        case 6:
                            byteField6 = ParcelReader.readByte(parcel, header);
                            break;
                        case 7:
                            byteField7 = ParcelReader.readByte(parcel, header);
                            break;
                        case 8:
                            byteField8 = ParcelReader.readByte(parcel, header);
                            break;
                        case 9:
                            byteField9 = ParcelReader.readByte(parcel, header);
                            break;
                        case 10:
                            byteField10 = ParcelReader.readByte(parcel, header);
                            break;
                        case 11:
                            streetViewSource = (StreetViewSource) ParcelReader.createParcelable(parcel, header, StreetViewSource.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The StreetViewSource read from id 11 goes last, after the five bytes from ids 6
                // to 10. The camera, string, LatLng and Integer from ids 2 to 5 lead.
                return new StreetViewPanoramaOptions(streetViewPanoramaCamera, stringField3, latLng, integerField5,
                        byteField6, byteField7, byteField8, byteField9, byteField10, streetViewSource);
            }
            // Ids 2 to 12 hold strings, one zzlc, longs, a boolean and three zzaw values. The
            // nested objects are decoded through zzlc.CREATOR and zzaw.CREATOR. zzaw appears at
            // ids 8, 10 and 12, and each id fills its own local.
            case 6: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long longField5 = 0;
                long longField9 = 0;
                long longField11 = 0;
                String stringField2 = null;
                String stringField3 = null;
                zzlc userAttribute = null;
                String stringField7 = null;
                zzaw eventField8 = null;
                zzaw eventField10 = null;
                zzaw eventField12 = null;
                boolean flagField6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            stringField3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            userAttribute = (zzlc) ParcelReader.createParcelable(parcel, header, zzlc.CREATOR);
                            break;
                        case 5:
                            longField5 = ParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            flagField6 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 7:
                            stringField7 = ParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            eventField8 = (zzaw) ParcelReader.createParcelable(parcel, header, zzaw.CREATOR);
                            break;
                        case 9:
                            longField9 = ParcelReader.readLong(parcel, header);
                            break;
                        case 10:
                            eventField10 = (zzaw) ParcelReader.createParcelable(parcel, header, zzaw.CREATOR);
                            break;
                        case 11:
                            longField11 = ParcelReader.readLong(parcel, header);
                            break;
                        case 12:
                            eventField12 = (zzaw) ParcelReader.createParcelable(parcel, header, zzaw.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments run in field id order 2 through 12, so each local maps to the
                // constructor parameter in the same position.
                return new zzac(stringField2, stringField3, userAttribute, longField5, flagField6, stringField7,
                        eventField8, longField9, eventField10, longField11, eventField12);
            }
            // Reads a single Bundle at id 2 through createBundle; other ids are skipped. A parcel
            // without id 2 builds zzau with null.
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((65535 & header) != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = ParcelReader.createBundle(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzau(bundle);
            }
            // The ids read here match the ones writeEvent emits: strings at 2 and 4, a zzau at 3
            // decoded with zzau.CREATOR, and a long at 5. An absent long stays 0.
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long longField5 = 0;
                String stringField2 = null;
                zzau bundleWrapper = null;
                String stringField4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            bundleWrapper = (zzau) ParcelReader.createParcelable(parcel, header, zzau.CREATOR);
                            break;
                        case 4:
                            stringField4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            longField5 = ParcelReader.readLong(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzaw(stringField2, bundleWrapper, stringField4, longField5);
            }
            // Ids 4 and 8 are the two fields that writeUserAttribute writes only when non-null.
            // Here either an absent id or a zero size leaves them null, and a non-zero size is
            // checked against 8 bytes.
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long longField3 = 0;
                String stringField2 = null;
                Long longObjectField4 = null;
                Float floatField5 = null;
                String stringField6 = null;
                String stringField7 = null;
                Double doubleField8 = null;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            intField1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            stringField2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            longField3 = ParcelReader.readLong(parcel, header);
                            break;
                        case 4: {
                            // A zero size marks a null value.
                            int size = ParcelReader.readSize(parcel, header);
                            if (size == 0) {
                                longObjectField4 = null;
                                break;
                            }
                            ParcelReader.checkSize(parcel, size, 8);
                            longObjectField4 = parcel.readLong();
                            break;
                        }
                        case 5:
                            floatField5 = ParcelReader.readFloatObject(parcel, header);
                            break;
                        case 6:
                            stringField6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            stringField7 = ParcelReader.createString(parcel, header);
                            break;
                        // The double at id 8 follows the same rule as the long at id 4: size 0
                        // gives null, and otherwise the size is checked against 8 before
                        // readDouble.
                        case 8: {
                            int size = ParcelReader.readSize(parcel, header);
                            if (size == 0) {
                                doubleField8 = null;
                                break;
                            }
                            ParcelReader.checkSize(parcel, size, 8);
                            doubleField8 = parcel.readDouble();
                            break;
                        }
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzlc(intField1, stringField2, longField3, longObjectField4, floatField5, stringField6,
                        stringField7, doubleField8);
            }
            // The largest field set: strings, longs, booleans, one int, a nullable Boolean and a
            // string list spread over ids 2 to 27. Ids 17 and 20 have no case and are skipped like
            // any unknown id.
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // stringField25 and stringField26 start as empty strings rather than null. A
                // parcel lacking ids 25 or 26 passes empty strings for them, while every other
                // missing string passes null.
                String stringField25 = "";
                String stringField26 = "";
                long longField6 = 0;
                long longField7 = 0;
                long longField13 = 0;
                long longField14 = 0;
                long longField22 = 0;
                // longField11 starts at -2147483648, which is Integer.MIN_VALUE widened to long,
                // so an absent id 11 passes that value instead of 0.
                long longField11 = -2147483648L;
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                String stringField8 = null;
                String stringField12 = null;
                String stringField19 = null;
                Boolean booleanField21 = null;
                ArrayList stringList = null;
                String stringField24 = null;
                String stringField27 = null;
                // flagField9 and flagField16 start true; the other primitive booleans start false,
                // and the Boolean for id 21 starts null.
                boolean flagField9 = true;
                boolean flagField10 = false;
                int intField15 = 0;
                boolean flagField16 = true;
                boolean flagField18 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            stringField3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            stringField4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            stringField5 = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            longField6 = ParcelReader.readLong(parcel, header);
                            break;
                        case 7:
                            longField7 = ParcelReader.readLong(parcel, header);
                            break;
                        case 8:
                            stringField8 = ParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            flagField9 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            flagField10 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            longField11 = ParcelReader.readLong(parcel, header);
                            break;
                        case 12:
                            stringField12 = ParcelReader.createString(parcel, header);
                            break;
                        case 13:
                            longField13 = ParcelReader.readLong(parcel, header);
                            break;
                        case 14:
                            longField14 = ParcelReader.readLong(parcel, header);
                            break;
                        case 15:
                            intField15 = ParcelReader.readInt(parcel, header);
                            break;
                        case 16:
                            flagField16 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 18:
                            flagField18 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 19:
                            stringField19 = ParcelReader.createString(parcel, header);
                            break;
                        // The nullable Boolean is stored as an int. A non-zero size must fit 4
                        // bytes, and any non-zero int means true, so an int of 2 becomes true and
                        // 0 becomes false.
                        case 21: {
                            // A zero size marks a null value.
                            int size = ParcelReader.readSize(parcel, header);
                            if (size == 0) {
                                booleanField21 = null;
                                break;
                            }
                            ParcelReader.checkSize(parcel, size, 4);
                            booleanField21 = parcel.readInt() != 0;
                            break;
                        }
                        case 22:
                            longField22 = ParcelReader.readLong(parcel, header);
                            break;
                        case 23:
                            stringList = ParcelReader.createStringList(parcel, header);
                            break;
                        case 24:
                            stringField24 = ParcelReader.createString(parcel, header);
                            break;
                        case 25:
                            stringField25 = ParcelReader.createString(parcel, header);
                            break;
                        case 26:
                            stringField26 = ParcelReader.createString(parcel, header);
                            break;
                        case 27:
                            stringField27 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order: booleanField21 comes before longField22, and the list
                // from id 23 sits between longField22 and stringField24.
                return new zzq(stringField2, stringField3, stringField4, stringField5, longField6, longField7,
                        stringField8, flagField9, flagField10, longField11, stringField12, longField13, longField14,
                        intField15, flagField16, flagField18, stringField19, booleanField21, longField22, stringList,
                        stringField24, stringField25, stringField26, stringField27);
            }
            // Id 3 holds an array of zzi built by createTypedArray with zzi.CREATOR, and id 4
            // holds a String array. The constructor takes the int from id 2 first, then those two
            // arrays.
            case 11: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String[] stringArray = null;
                int intField2 = 0;
                zzi[] entries = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            intField2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            entries = (zzi[]) ParcelReader.createTypedArray(parcel, header, zzi.CREATOR);
                            break;
                        case 4:
                            stringArray = ParcelReader.createStringArray(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Configuration(intField2, entries, stringArray);
            }
            // Five ids hold arrays of byte arrays, one holds a single byte array and one an int
            // array. Each stays null when its id is absent from the parcel.
            case 12: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField2 = null;
                byte[] bytesField3 = null;
                byte[][] byteArraysField4 = null;
                byte[][] byteArraysField5 = null;
                byte[][] byteArraysField6 = null;
                byte[][] byteArraysField7 = null;
                int[] intArrayField8 = null;
                byte[][] byteArraysField9 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            bytesField3 = ParcelReader.createByteArray(parcel, header);
                            break;
                        case 4:
                            byteArraysField4 = ParcelReader.createByteArrayArray(parcel, header);
                            break;
                        case 5:
                            byteArraysField5 = ParcelReader.createByteArrayArray(parcel, header);
                            break;
                        case 6:
                            byteArraysField6 = ParcelReader.createByteArrayArray(parcel, header);
                            break;
                        case 7:
                            byteArraysField7 = ParcelReader.createByteArrayArray(parcel, header);
                            break;
                        case 8:
                            intArrayField8 = ParcelReader.createIntArray(parcel, header);
                            break;
                        case 9:
                            byteArraysField9 = ParcelReader.createByteArrayArray(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ExperimentTokens(stringField2, bytesField3, byteArraysField4, byteArraysField5,
                        byteArraysField6, byteArraysField7, intArrayField8, byteArraysField9);
            }
            // Mixed scalar fields at ids 2 to 9 are passed in id order. An absent numeric id
            // leaves 0 or false, and an absent string or byte array leaves null.
            case 13: {
                int end = ParcelReader.validateObjectHeader(parcel);
                double doubleField5 = 0.0d;
                long longField3 = 0;
                String stringField2 = null;
                String stringField6 = null;
                byte[] bytesField7 = null;
                boolean flagField4 = false;
                int intField8 = 0;
                int intField9 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            longField3 = ParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            flagField4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            doubleField5 = ParcelReader.readDouble(parcel, header);
                            break;
                        case 6:
                            stringField6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            bytesField7 = ParcelReader.createByteArray(parcel, header);
                            break;
                        case 8:
                            intField8 = ParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            intField9 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzi(stringField2, longField3, flagField4, doubleField5, stringField6, bytesField7,
                        intField8, intField9);
            }
            // Like case 9, cases 14 to 17 number their first field 1 instead of 2. Here ids 1 and
            // 2 are ints and id 3 is an Intent decoded with Intent.CREATOR.
            case 14: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField1 = 0;
                int intField2 = 0;
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            intField2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            intent = (Intent) ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zaa(intField1, intField2, intent);
            }
            // The list at id 1 comes from createStringList. The constructor takes the string from
            // id 2 first and the list second, the reverse of id order.
            case 15: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String stringField2 = null;
                ArrayList stringList = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            stringList = ParcelReader.createStringList(parcel, header);
                            break;
                        case 2:
                            stringField2 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zag(stringField2, stringList);
            }
            // Id 2 is decoded with zat.CREATOR. When it is missing, zai is built with a null
            // second argument and the int from id 1.
            case 16: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int intField1 = 0;
                zat payload = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            payload = (zat) ParcelReader.createParcelable(parcel, header, zat.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zai(intField1, payload);
            }
            // payload is declared before the header read here, unlike the other cases. This has no
            // effect on what is read, because validateObjectHeader is still the first call that
            // touches the parcel. ConnectionResult at id 2 and zav at id 3 are decoded through
            // their CREATOR fields.
            case 17: {
                zav payload = null;
                int end = ParcelReader.validateObjectHeader(parcel);
                ConnectionResult connectionResult = null;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            connectionResult = (ConnectionResult) ParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                            break;
                        case 3:
                            payload = (zav) ParcelReader.createParcelable(parcel, header, zav.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zak(intField1, connectionResult, payload);
            }
            // Types 18 to 28 and the default hand the parcel to a Barcode constructor that does
            // its own reading. No header loop or end check runs in this method for them.
            case 18:
                return new Barcode(parcel);
            case 19:
                return new Barcode.Address(parcel);
            case 20:
                return new Barcode.BoardingPass(parcel);
            case 21:
                return new Barcode.CalendarDateTime(parcel);
            case 22:
                return new Barcode.CalendarEvent(parcel);
            case 23:
                return new Barcode.ContactInfo(parcel);
            case 24:
                return new Barcode.DriverLicense(parcel);
            case 25:
                return new Barcode.Email(parcel);
            case 26:
                return new Barcode.FlightSegment(parcel);
            case 27:
                return new Barcode.GeoPoint(parcel);
            case 28:
                return new Barcode.PersonName(parcel);
            // Any type outside 0 to 28 builds a Barcode.Phone, matching the default branch of
            // newArray.
            default:
                return new Barcode.Phone(parcel);
        }
    }
}
