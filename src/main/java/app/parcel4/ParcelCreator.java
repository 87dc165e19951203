/*
 * Rebuilds one of five parcelable types from a Parcel, with the constant kind chosen at
 * construction selecting the type in both createFromParcel and newArray. Kinds 0 to 2 hand the
 * parcel straight to the barcode class constructors. Kind 3 and every other value walk a
 * field-tagged block bounded by an end position from ParcelReader, reading the known fields and
 * skipping the rest. The two switches must map each kind to the same class, since array creation
 * and object creation are used as a pair.
 */
package app.parcel4;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.ParcelReader;

import com.google.android.libraries.barhopper.Barcode$Sms;
import com.google.android.libraries.barhopper.Barcode$UrlBookmark;
import com.google.android.libraries.barhopper.Barcode$WiFi;
import com.google.firebase.messaging.RemoteMessage;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the type: 0 SMS, 1 URL bookmark, 2 WiFi, 3 RemoteMessage, and any other value the
     * image metadata parcel.
     */
    public final int kind;

    public ParcelCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Stays null when the block holds no field 2, so the message is then built from a null
        // bundle.
        Bundle bundle = null;
        switch (kind) {
            case 0:
                return new Barcode$Sms(parcel);
            case 1:
                return new Barcode$UrlBookmark(parcel);
            case 2:
                return new Barcode$WiFi(parcel);
            case 3:
                int end = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // The char cast keeps the low 16 bits of the header as the field id; an id of
                    // 2 is read as the bundle and any other id is skipped.
                    if (((char) readInt) != 2) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        bundle = ParcelReader.readBundle(parcel, readInt);
                    }
                }
                // Checked after the loop so the parcel position sits exactly at the block end
                // before anything further is read.
                ParcelReader.ensureAtEnd(parcel, end);
                return new RemoteMessage(bundle);
            default:
                int metadataEnd = ParcelReader.readObjectEnd(parcel);
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                int field5 = 0;
                // Fields missing from the parcel keep these zero defaults.
                long field4 = 0;
                while (parcel.dataPosition() < metadataEnd) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (c == 3) {
                        field3 = ParcelReader.readInt(parcel, header);
                    } else if (c == 4) {
                        field4 = ParcelReader.readLong(parcel, header);
                    } else if (c != 5) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field5 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, metadataEnd);
                // The constructor takes fields 1, 2, 3 and 5 first and the long field 4 last, not
                // in tag order.
                return new VisionImageMetadataParcel(field1, field2, field3, field5, field4);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (kind) {
            case 0:
                return new Barcode$Sms[i];
            case 1:
                return new Barcode$UrlBookmark[i];
            case 2:
                return new Barcode$WiFi[i];
            case 3:
                return new RemoteMessage[i];
            default:
                return new VisionImageMetadataParcel[i];
        }
    }
}
