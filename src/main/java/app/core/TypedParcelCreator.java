/*
 * Rebuilds objects from Android Parcels in which each object is a run of id-tagged fields, with
 * one Parcelable.Creator class serving many target classes chosen by the int given to the
 * constructor. createFromParcel and newArray both switch on that same stored value: selectors 0
 * through 28 each map to one class, and every other value falls to LocationSettingsResult in both
 * methods. Every branch of createFromParcel follows the same order. It gets an end position from
 * ParcelReader.validateObjectHeader, reads headers until the parcel position reaches that end, and
 * dispatches on the low 16 bits of each header. It then calls ParcelReader.ensureAtEnd and passes
 * the collected values to the target constructor. Ids a branch does not handle go to
 * ParcelReader.skipUnknownField, and ids that never appear leave the starting values set at the
 * top of the branch.
 */
package app.core;

import android.graphics.Point;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzbe;
import com.google.android.gms.internal.mlkit_vision_barcode.zze;
import com.google.android.gms.internal.mlkit_vision_barcode.zzf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzly;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzma;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzme;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzna;
import com.google.android.gms.internal.mlkit_vision_barcode.zzo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzq;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.places.PlaceReport;
import com.google.android.gms.location.zzbj;
import com.google.android.gms.location.zzbo;

import java.util.ArrayList;
import java.util.List;

/**
 * Both methods read the selector from the same final field, so createFromParcel and newArray on
 * one instance always agree on which class they deal with.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Selector for both switches. Values 0 to 28 pick a specific class, and any other value,
     * including a negative one, reaches the default branches and picks LocationSettingsResult.
     */
    public final int type;

    /**
     * The value is stored without any range check, so an out-of-range selector is accepted here
     * and only takes effect as the default branch of each switch.
     */
    public TypedParcelCreator(int i) {
        this.type = i;
    }

    // Locals named fieldN hold the value of the parcel field with id N.
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The branches differ only in their field ids, reader calls, starting values and the
        // constructor they feed. A new selector needs a case here and a case with the same number
        // in newArray, or the two methods will disagree about the class.
        switch (this.type) {
            // Keeps only field id 1, read as an int. Every other id is skipped, and an absent id 1
            // leaves the value at 0.
            case 0: {
                // The returned int is used as the exclusive upper bound on dataPosition for the
                // field loop below, so fields are only read up to that position.
                int end = ParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                // The loop only ends when dataPosition reaches end. Each read or skip call
                // therefore has to move the position forward past the field it handles.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting the header to char keeps its low 16 bits as the field id, so a
                    // header of 0x00080001 is treated as id 1. The full int header is still handed
                    // to the reader call.
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field1 = ParcelReader.readInt(parcel, header);
                    }
                }
                // Runs once the loop has finished and before the constructor, so whatever check it
                // makes on the position against end happens before any result object exists.
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzmh(field1);
            }
            // Reads ids 1 to 6 as ints, id 7 as a boolean and id 8 as a string. If an id appears
            // twice, the later value wins, because each case simply reassigns its local.
            case 1: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field8 = null;
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                int field4 = 0;
                int field5 = 0;
                int field6 = 0;
                boolean field7 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            // Unknown ids, including 0 and anything above 8, are handed to the
                            // skip helper with their full header instead of being read.
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 8. Missing ints arrive as 0, a missing boolean as
                // false and a missing string as null.
                return new zzlu(field1, field2, field3, field4, field5, field6, field7, field8);
            }
            // Ids 1 to 5 are strings, and ids 6 and 7 are nested zzlu objects, the class that
            // selector 1 produces. Each nested object is decoded through zzlu.CREATOR inside the
            // bounds of this outer object.
            case 2: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                zzlu field6 = null;
                zzlu field7 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            // The nested read uses zzlu's own creator rather than this instance,
                            // so this instance's selector does not affect how the inner object is
                            // decoded. The cast is needed because createParcelable returns a
                            // general type.
                            field6 = (zzlu) ParcelReader.createParcelable(parcel, header, zzlu.CREATOR);
                            break;
                        case 7:
                            field7 = (zzlu) ParcelReader.createParcelable(parcel, header, zzlu.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // If ids 6 or 7 are absent, the corresponding constructor argument is null rather
                // than an empty zzlu.
                return new zzlv(field1, field2, field3, field4, field5, field6, field7);
            }
            // Combines a nested zzma at id 1, strings at ids 2 and 3, typed arrays of zzmb, zzly
            // and zzlt at ids 4, 5 and 7, and a plain string array at id 6.
            case 3: {
                int end = ParcelReader.validateObjectHeader(parcel);
                zzma field1 = null;
                String field2 = null;
                String field3 = null;
                zzmb[] field4 = null;
                zzly[] field5 = null;
                String[] field6 = null;
                zzlt[] field7 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = (zzma) ParcelReader.createParcelable(parcel, header, zzma.CREATOR);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            // createTypedArray builds the elements with zzmb.CREATOR, and the cast
                            // gives the array its concrete type. When id 4 is absent the local
                            // stays null rather than becoming an empty array.
                            field4 = (zzmb[]) ParcelReader.createTypedArray(parcel, header, zzmb.CREATOR);
                            break;
                        case 5:
                            field5 = (zzly[]) ParcelReader.createTypedArray(parcel, header, zzly.CREATOR);
                            break;
                        case 6:
                            // String arrays need no creator, so this read takes only the parcel
                            // and the header.
                            field6 = ParcelReader.createStringArray(parcel, header);
                            break;
                        case 7:
                            field7 = (zzlt[]) ParcelReader.createTypedArray(parcel, header, zzlt.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 7, so the three typed arrays and the string array
                // keep their relative positions from the parcel.
                return new zzlw(field1, field2, field3, field4, field5, field6, field7);
            }
            // Reads fourteen string fields at ids 1 to 14. Each stays null until its id is read,
            // and any id outside that range is skipped.
            case 4: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                String field9 = null;
                String field10 = null;
                String field11 = null;
                String field12 = null;
                String field13 = null;
                String field14 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            field9 = ParcelReader.createString(parcel, header);
                            break;
                        // The char literal '\n' has the value 10, so this case handles field id 10
                        // just like the numeric cases around it.
                        case '\n':
                            field10 = ParcelReader.createString(parcel, header);
                            break;
                        case 11:
                            field11 = ParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            field12 = ParcelReader.createString(parcel, header);
                            break;
                        case 13:
                            field13 = ParcelReader.createString(parcel, header);
                            break;
                        case 14:
                            field14 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // All fourteen strings are passed in id order, and absent ones are passed as null.
                return new zzlx(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14);
            }
            // This branch uses an if-chain instead of a switch with the same effect: ids 1 to 4
            // are read and everything else is skipped. The last else only runs for id 4, because
            // the test just before it sends every other unmatched id to the skip helper.
            case 5: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field4 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order: the int from id 1, which defaults to 0, then the
                // strings from ids 2 to 4, which default to null.
                return new zzly(field1, field2, field3, field4);
            }
            // Reads two doubles at ids 1 and 2. Each defaults to 0.0, so an absent field cannot be
            // told apart from an explicit zero.
            case 6: {
                int end = ParcelReader.validateObjectHeader(parcel);
                double field1 = 0.0d;
                double field2 = 0.0d;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readDouble(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = ParcelReader.readDouble(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The doubles are passed in id order.
                return new zzlz(field1, field2);
            }
            // Reads seven strings at ids 1 to 7 and passes them to zzma in id order. This is the
            // class that selector 3 nests at its id 1.
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzma(field1, field2, field3, field4, field5, field6, field7);
            }
            // Reads an int at id 1 and a string at id 2. These are the elements of the array that
            // selector 3 reads at its id 4.
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes the string before the int, so the arguments are reversed
                // relative to id order. For example, id 1 = 3 and id 2 = "x" produce zzmb("x", 3).
                return new zzmb(field2, field1);
            }
            // Reads two strings at ids 1 and 2 and skips everything else.
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The arguments are passed in id order, with null for any string that is absent.
                return new zzmc(field1, field2);
            }
            // Has the same layout as the previous selector but builds zzmd: strings at ids 1 and
            // 2.
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzmd(field1, field2);
            }
            // Reads strings at ids 1 and 2 and an int at id 3.
            case 11: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                int field3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field3 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The int from id 3 is passed first, followed by the strings from ids 1 and 2. For
                // example, ids 1 = "a", 2 = "b", 3 = 7 produce zzme(7, "a", "b").
                return new zzme(field3, field1, field2);
            }
            // Reads four ints at ids 1 to 4 and a long at id 5. The local for id 5 is a long, so
            // the full 64-bit value from readLong is kept.
            case 12: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                int field4 = 0;
                long field5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 4) {
                        field4 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field5 = ParcelReader.readLong(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 5, and absent fields arrive as 0.
                return new zzna(field1, field2, field3, field4, field5);
            }
            // Ids start at 2 in this branch. A field with id 1 matches no case and is skipped, as
            // is any id above 17.
            case 13: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field2 = 0;
                String field3 = null;
                String field4 = null;
                Point[] field6 = null;
                zzj field7 = null;
                zzm field8 = null;
                zzn field9 = null;
                zzp field10 = null;
                zzo field11 = null;
                zzk field12 = null;
                zzg field13 = null;
                zzh field14 = null;
                zzi field15 = null;
                byte[] field16 = null;
                // Although it is declared after the others, this local holds id 5 and is passed in
                // the fourth argument position.
                int field5 = 0;
                boolean field17 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            // The elements are built by the platform's Point.CREATOR, so each
                            // Point is decoded by android.graphics.Point itself.
                            field6 = (Point[]) ParcelReader.createTypedArray(parcel, header, Point.CREATOR);
                            break;
                        case 7:
                            field7 = (zzj) ParcelReader.createParcelable(parcel, header, zzj.CREATOR);
                            break;
                        case 8:
                            field8 = (zzm) ParcelReader.createParcelable(parcel, header, zzm.CREATOR);
                            break;
                        case 9:
                            field9 = (zzn) ParcelReader.createParcelable(parcel, header, zzn.CREATOR);
                            break;
                        case 10:
                            // Ids 10 and 11 map to zzp and zzo in that order, which is not
                            // alphabetical. Check these two lines against the constructor before
                            // reordering either one.
                            field10 = (zzp) ParcelReader.createParcelable(parcel, header, zzp.CREATOR);
                            break;
                        case 11:
                            field11 = (zzo) ParcelReader.createParcelable(parcel, header, zzo.CREATOR);
                            break;
                        case 12:
                            field12 = (zzk) ParcelReader.createParcelable(parcel, header, zzk.CREATOR);
                            break;
                        case 13:
                            field13 = (zzg) ParcelReader.createParcelable(parcel, header, zzg.CREATOR);
                            break;
                        case 14:
                            field14 = (zzh) ParcelReader.createParcelable(parcel, header, zzh.CREATOR);
                            break;
                        case 15:
                            field15 = (zzi) ParcelReader.createParcelable(parcel, header, zzi.CREATOR);
                            break;
                        case 16:
                            // Raw bytes at id 16 are kept exactly as returned by the reader, and
                            // the local stays null when id 16 is absent.
                            field16 = ParcelReader.createByteArray(parcel, header);
                            break;
                        case 17:
                            field17 = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 2 to 17, with id 5 in the fourth position despite
                // where its local is declared.
                return new zzq(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17);
            }
            // Reads ints at ids 2 to 7, a boolean at id 8 and a string at id 9. This is the layout
            // of selector 1 shifted up by one id.
            case 14: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field9 = null;
                int field2 = 0;
                int field3 = 0;
                int field4 = 0;
                int field5 = 0;
                int field6 = 0;
                int field7 = 0;
                boolean field8 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readInt(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            field9 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The values are passed in id order 2 to 9. An id 1 field, if present, was
                // skipped.
                return new zzf(field2, field3, field4, field5, field6, field7, field8, field9);
            }
            // Reads strings at ids 2 to 6 and two nested zzf objects at ids 7 and 8. The nested
            // objects are decoded by zzf.CREATOR.
            case 15: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                zzf field7 = null;
                zzf field8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            field7 = (zzf) ParcelReader.createParcelable(parcel, header, zzf.CREATOR);
                            break;
                        case 8:
                            field8 = (zzf) ParcelReader.createParcelable(parcel, header, zzf.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order, and a missing nested object is passed as null.
                return new zzg(field2, field3, field4, field5, field6, field7, field8);
            }
            // Reads a nested zzl at id 2, strings at ids 3 and 4, typed arrays of zzm, zzj and zze
            // at ids 5, 6 and 8, and a string array at id 7.
            case 16: {
                int end = ParcelReader.validateObjectHeader(parcel);
                zzl field2 = null;
                String field3 = null;
                String field4 = null;
                zzm[] field5 = null;
                zzj[] field6 = null;
                String[] field7 = null;
                zze[] field8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = (zzl) ParcelReader.createParcelable(parcel, header, zzl.CREATOR);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            field5 = (zzm[]) ParcelReader.createTypedArray(parcel, header, zzm.CREATOR);
                            break;
                        case 6:
                            field6 = (zzj[]) ParcelReader.createTypedArray(parcel, header, zzj.CREATOR);
                            break;
                        case 7:
                            field7 = ParcelReader.createStringArray(parcel, header);
                            break;
                        case 8:
                            field8 = (zze[]) ParcelReader.createTypedArray(parcel, header, zze.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 2 to 8. Any array that is absent is passed as null,
                // not as an empty array.
                return new zzh(field2, field3, field4, field5, field6, field7, field8);
            }
            // Reads fourteen string fields at ids 2 to 15. This is the layout of selector 4
            // shifted up by one id, with id 1 skipped.
            case 17: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                String field9 = null;
                String field10 = null;
                String field11 = null;
                String field12 = null;
                String field13 = null;
                String field14 = null;
                String field15 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            field9 = ParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            field10 = ParcelReader.createString(parcel, header);
                            break;
                        case 11:
                            field11 = ParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            field12 = ParcelReader.createString(parcel, header);
                            break;
                        case 13:
                            field13 = ParcelReader.createString(parcel, header);
                            break;
                        case 14:
                            field14 = ParcelReader.createString(parcel, header);
                            break;
                        case 15:
                            field15 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // All fourteen strings are passed in id order, with null for any that are absent.
                return new zzi(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15);
            }
            // Reads an int at id 2 and strings at ids 3 to 5. These are the objects that selector
            // 13 reads at its id 7 and selector 16 reads as an array at its id 6.
            case 18: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field2 = 0;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 4) {
                        field4 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field5 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The arguments are passed in id order.
                return new zzj(field2, field3, field4, field5);
            }
            // Reads two doubles at ids 2 and 3, each defaulting to 0.0. This is the layout of
            // selector 6 shifted up by one id.
            case 19: {
                int end = ParcelReader.validateObjectHeader(parcel);
                double field2 = 0.0d;
                double field3 = 0.0d;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        field2 = ParcelReader.readDouble(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field3 = ParcelReader.readDouble(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The doubles are passed in id order.
                return new zzk(field2, field3);
            }
            // Reads seven strings at ids 2 to 8 and passes them to zzl in id order.
            case 20: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzl(field2, field3, field4, field5, field6, field7, field8);
            }
            // Reads an int at id 2 and a string at id 3.
            case 21: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field2 = 0;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field3 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The string from id 3 is passed before the int from id 2. This is the same
                // reversal that selector 8 makes, so ids 2 = 4 and 3 = "y" produce zzm("y", 4).
                return new zzm(field3, field2);
            }
            // Reads an int at id 1 and strings at ids 2 to 4, and passes them in id order to
            // PlaceReport.
            case 22: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field4 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new PlaceReport(field1, field2, field3, field4);
            }
            // The string at id 3 starts as the empty string rather than null. A parcel without id
            // 3 therefore still hands the constructor a non-null string, while id 4 stays null
            // when it is absent.
            case 23: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field4 = null;
                ArrayList field1 = null;
                int field2 = 0;
                String field3 = "";
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // createTypedList builds an ArrayList whose elements come from
                        // zzbe.CREATOR. Without id 1 the local stays null.
                        field1 = ParcelReader.createTypedList(parcel, header, zzbe.CREATOR);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field4 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The list from id 1 is passed first, followed by ids 2, 3 and 4 in order.
                return new GeofencingRequest(field1, field2, field3, field4);
            }
            // Three fields start with non-zero values: ids 1 and 2 start at 1 and id 4 starts at
            // 1000. An absent field of these three therefore does not arrive as 0, whereas id 3
            // defaults to 0 and id 5 to null.
            case 24: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long field3 = 0;
                zzbo[] field5 = null;
                int field1 = 1;
                int field4 = 1000;
                int field2 = 1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.readLong(parcel, header);
                    } else if (fieldId == 4) {
                        field4 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Elements are built by zzbo.CREATOR. The cast is needed because
                        // createTypedArray returns a general array type.
                        field5 = (zzbo[]) ParcelReader.createTypedArray(parcel, header, zzbo.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The int from id 4 is passed first, followed by ids 1, 2, 3 and 5. For example,
                // ids 1 = 2, 2 = 3, 3 = 7L and 4 = 5 with no id 5 produce LocationAvailability(5,
                // 2, 3, 7L, null).
                return new LocationAvailability(field4, field1, field2, field3, field5);
            }
            // Reads nine fields, each with a starting value that remains if its id is absent. Id 1
            // starts at 102, ids 2 and 3 start at 3600000 and 600000, id 5 starts at
            // Long.MAX_VALUE and id 6 at Integer.MAX_VALUE, and the rest start at zero or false.
            case 25: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field1 = 102;
                long field2 = 3600000;
                long field3 = 600000;
                boolean field4 = false;
                long field5 = Long.MAX_VALUE;
                int field6 = Integer.MAX_VALUE;
                float field7 = 0.0f;
                long field8 = 0;
                boolean field9 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readLong(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            // Id 7 is the only float in this branch and starts at 0.0f.
                            field7 = ParcelReader.readFloat(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readLong(parcel, header);
                            break;
                        case 9:
                            field9 = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 9.
                return new LocationRequest(field1, field2, field3, field4, field5, field6, field7, field8, field9);
            }
            // Handles only id 1, a list of platform Location objects. Every other id is skipped.
            case 26: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // The list starts as LocationResult.k and is replaced only when id 1 is present. A
                // parcel with no id 1 therefore passes that same reference to the constructor.
                List field1 = LocationResult.k;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // The elements come from the platform's Location.CREATOR.
                        field1 = ParcelReader.createTypedList(parcel, header, Location.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LocationResult(field1);
            }
            // Reads strings at ids 1, 2 and 5. Ids 3 and 4 have no case, so they are skipped like
            // any unknown id.
            case 27: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field1 = "";
                // field2 starts as the same empty string that field1 holds. Reading id 1 later
                // replaces only field1's reference, so field2 keeps the empty string unless id 2
                // is read.
                String field2 = field1;
                String field5 = "";
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field5 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The string from id 5 is passed first, followed by those from ids 1 and 2. For
                // example, ids 1 = "a", 2 = "b" and 5 = "c" produce zzbj("c", "a", "b").
                return new zzbj(field5, field1, field2);
            }
            // Reads a list of LocationRequest at id 1, booleans at ids 2 and 3, and a nested zzbj
            // at id 5. Id 4 has no case and is skipped.
            case 28: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList field1 = null;
                boolean field2 = false;
                boolean field3 = false;
                zzbj field5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // The elements come from LocationRequest.CREATOR, which is the class that
                        // selector 25 builds.
                        field1 = ParcelReader.createTypedList(parcel, header, LocationRequest.CREATOR);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // The nested zzbj is the class that selector 27 builds, read here through
                        // zzbj.CREATOR.
                        field5 = (zzbj) ParcelReader.createParcelable(parcel, header, zzbj.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1, 2, 3, 5. An absent list or nested object is passed
                // as null, and absent booleans as false.
                return new LocationSettingsRequest(field1, field2, field3, field5);
            }
            // Reached for every selector that did not match above, so any value other than 0 to 28
            // rebuilds a LocationSettingsResult. It reads a Status at id 1 and a
            // LocationSettingsStates at id 2.
            default: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Status field1 = null;
                LocationSettingsStates field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Status is decoded by its own CREATOR, and the local stays null when id 1
                        // is absent.
                        field1 = (Status) ParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = (LocationSettingsStates) ParcelReader.createParcelable(parcel, header, LocationSettingsStates.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Both nested objects are passed in id order, each null if its id never appeared.
                return new LocationSettingsResult(field1, field2);
            }
        }
    }

    /**
     * Returns an array of length i typed to the same class that createFromParcel builds for this
     * selector. The two switches must keep the same mapping, or the arrays would have a different
     * element type from the objects stored in them. A negative i makes array creation throw
     * NegativeArraySizeException, and zero gives an empty array.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new zzmh[i];
            case 1:
                return new zzlu[i];
            case 2:
                return new zzlv[i];
            case 3:
                return new zzlw[i];
            case 4:
                return new zzlx[i];
            case 5:
                return new zzly[i];
            case 6:
                return new zzlz[i];
            case 7:
                return new zzma[i];
            case 8:
                return new zzmb[i];
            case 9:
                return new zzmc[i];
            case 10:
                return new zzmd[i];
            case 11:
                return new zzme[i];
            case 12:
                return new zzna[i];
            case 13:
                return new zzq[i];
            case 14:
                return new zzf[i];
            case 15:
                return new zzg[i];
            case 16:
                return new zzh[i];
            case 17:
                return new zzi[i];
            case 18:
                return new zzj[i];
            case 19:
                return new zzk[i];
            case 20:
                return new zzl[i];
            case 21:
                return new zzm[i];
            case 22:
                return new PlaceReport[i];
            case 23:
                return new GeofencingRequest[i];
            case 24:
                return new LocationAvailability[i];
            case 25:
                return new LocationRequest[i];
            case 26:
                return new LocationResult[i];
            case 27:
                return new zzbj[i];
            case 28:
                return new LocationSettingsRequest[i];
            // Matches the default branch of createFromParcel, so every selector outside 0 to 28
            // gets a LocationSettingsResult array.
            default:
                return new LocationSettingsResult[i];
        }
    }
}
