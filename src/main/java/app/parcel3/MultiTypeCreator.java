/*
 * Rebuilds objects of many library parcelable types from a Parcel, picking the type by the integer
 * kind fixed when the creator is built, and writes one of those types back out. Each
 * createFromParcel branch takes an end position from the object header, then loops: it reads a
 * field header, dispatches on the header's low 16 bits as a field id, and fills local variables
 * that start at per-type defaults. Ids a branch does not handle are passed to skipUnknownField.
 * After the loop each branch calls ensureAtEnd and hands the locals to the type's constructor.
 * newArray follows the same kind-to-type mapping, and writeGetServiceRequest emits the field ids
 * that kind 0 reads.
 */
package app.parcel3;

import android.accounts.Account;
import android.app.PendingIntent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.ParcelFieldWriter;
import app.core.ParcelReader;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;
import com.google.android.gms.common.server.response.zan;
import com.google.android.gms.common.stats.WakeLockEvent;
import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;
import com.google.android.gms.internal.clearcut.zzr;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.internal.location.zzbc;
import com.google.android.gms.internal.location.zzbe;
import com.google.android.gms.internal.location.zzj;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzad;
import com.google.android.gms.internal.mlkit_vision_barcode.zzaj;
import com.google.android.gms.internal.mlkit_vision_barcode.zze;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzly;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzme;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzp;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;

// One creator for many parcelable types; kind selects the type.
public final class MultiTypeCreator implements Parcelable.Creator {

    /**
     * Chooses the branch in both createFromParcel and newArray; kinds 0 to 28 each have their own
     * case and every other value, including negatives, falls to the last zzmf branch, so both
     * methods must keep the same mapping.
     */
    public final int kind;

    /**
     * Any int is accepted without a range check; an unknown kind does not fail here but silently
     * selects the zzmf branch on every later call.
     */
    public MultiTypeCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Writes a GetServiceRequest as one headed object whose field ids match exactly the ids that
     * the kind 0 branch of createFromParcel reads, so the two must change together: a new id
     * written here is only skipped on read until a matching case is added there. Null reference
     * fields are handled inside the ParcelFieldWriter helpers, which get the id and, for nested
     * parcelables, the caller's flags.
     */
    public static void writeGetServiceRequest(GetServiceRequest getServiceRequest, Parcel out, int flags) {
        // The position returned here marks where the object header starts and must be passed to
        // finishObjectHeader after the last field; every field write has to fall between these two
        // calls.
        int headerStart = ParcelFieldWriter.beginObjectHeader(out, 20293);
        int fieldJ = getServiceRequest.j;
        // Primitive ints are written inline as a field header declaring 4 bytes followed by the
        // value itself, rather than through a helper; ids 1, 2 and 3 carry j, k and l in that
        // order.
        ParcelFieldWriter.writeHeader(out, 1, 4);
        out.writeInt(fieldJ);
        int fieldK = getServiceRequest.k;
        ParcelFieldWriter.writeHeader(out, 2, 4);
        out.writeInt(fieldK);
        int fieldL = getServiceRequest.l;
        ParcelFieldWriter.writeHeader(out, 3, 4);
        out.writeInt(fieldL);
        // String, binder, array, bundle and parcelable fields go through helpers that write their
        // own header for the given id, so only the id and value are passed here.
        ParcelFieldWriter.writeString(out, 4, getServiceRequest.m);
        ParcelFieldWriter.writeIBinder(out, 5, getServiceRequest.n);
        ParcelFieldWriter.writeTypedArray(out, 6, getServiceRequest.o, flags);
        ParcelFieldWriter.writeBundle(out, 7, getServiceRequest.p);
        ParcelFieldWriter.writeParcelable(out, 8, getServiceRequest.q, flags);
        // Id 9 is never written; ids jump from 8 to 10, which the reader tolerates because it
        // switches on ids rather than counting positions.
        ParcelFieldWriter.writeTypedArray(out, 10, getServiceRequest.r, flags);
        ParcelFieldWriter.writeTypedArray(out, 11, getServiceRequest.s, flags);
        boolean fieldT = getServiceRequest.t;
        // Booleans use the same 4-byte int slot as ints, written as 1 for true and 0 for false;
        // the reader's readBoolean at id 12 and id 14 consumes this form.
        ParcelFieldWriter.writeHeader(out, 12, 4);
        out.writeInt(fieldT ? 1 : 0);
        int fieldU = getServiceRequest.u;
        ParcelFieldWriter.writeHeader(out, 13, 4);
        out.writeInt(fieldU);
        boolean fieldV = getServiceRequest.v;
        ParcelFieldWriter.writeHeader(out, 14, 4);
        out.writeInt(fieldV ? 1 : 0);
        ParcelFieldWriter.writeString(out, 15, getServiceRequest.w);
        // Closes the object opened at headerStart; it must be the last call, because anything
        // written after it would lie outside the object the reader bounds by its end position.
        ParcelFieldWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case reads one object of its own type from the current position and leaves the
        // parcel just past it, so a caller can read further data after the returned object.
        switch (kind) {
            case 0: {
                // The returned value is the parcel position where this object's fields stop; the
                // loop below reads headers only while dataPosition is below it, so an object with
                // no fields leaves every local at its default.
                int end = ParcelReader.validateObjectHeader(parcel);
                // Scopes and both feature arrays start from static arrays on GetServiceRequest and
                // the bundle starts empty, so an absent id 6, 7, 10 or 11 gives those values
                // rather than null.
                Scope[] scopes = GetServiceRequest.x;
                Bundle bundle = new Bundle();
                Feature[] features10 = GetServiceRequest.y;
                // Until id 11 is read, features11 refers to the same array object as the initial
                // features10; if neither id 10 nor id 11 appears, both constructor arguments are
                // the same shared static array.
                Feature[] features11 = features10;
                String string4 = null;
                IBinder binder = null;
                Account account = null;
                String string15 = null;
                int int1 = 0;
                int int2 = 0;
                int int3 = 0;
                boolean flag12 = false;
                int int13 = 0;
                boolean flag14 = false;
                // Every branch of the switch must move dataPosition forward; one that left it in
                // place would read the same header again and never leave the loop.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting the int header to char keeps only its low 16 bits as the field id,
                    // while the full header still goes to each ParcelReader call; for example a
                    // header of 0x00040003 casts to 3 and selects the id 3 case.
                    switch ((char) header) {
                        case 1:
                            int1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            int2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            int3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            string4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            binder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 6:
                            scopes = (Scope[]) ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            bundle = ParcelReader.createBundle(parcel, header);
                            break;
                        // Escaped char literals stand for small ids in these switches: '\b' is 8,
                        // '\t' is 9, '\n' is 10, '\f' is 12 and '\r' is 13; id 9 has no case here,
                        // matching the writer, and falls to the default.
                        case '\b':
                            account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case '\n':
                            features10 = (Feature[]) ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            features11 = (Feature[]) ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case '\f':
                            flag12 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\r':
                            int13 = ParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            flag14 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            string15 = ParcelReader.createString(parcel, header);
                            break;
                        // Any id without a case, including id 9 and ids above 15, is handed to
                        // skipUnknownField with its header so that the following fields can still
                        // be read.
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Runs only after the loop has consumed everything up to end, handing the bound
                // back to ParcelReader for the end-of-object check.
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor arguments follow field id order here, with the two feature arrays as
                // separate parameters; a swap between same-typed neighbours such as the three
                // leading ints or the two feature arrays would compile but assign values to the
                // wrong fields.
                return new GetServiceRequest(int1, int2, int3, string4, binder, scopes, bundle, account, features10, features11, flag12, int13, flag14, string15);
            }

            // Kind 1 reads id 1 as an int and id 2 as a nested StringToIntConverter built with its
            // own CREATOR; a missing id 2 leaves the converter null in the zaa that is returned.
            case 1: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int int1 = 0;
                StringToIntConverter stringToIntConverter = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        int1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        stringToIntConverter = (StringToIntConverter) ParcelReader.createParcelable(parcel, header, StringToIntConverter.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zaa(int1, stringToIntConverter);
            }

            // Kind 2 builds a StringToIntConverter from an int at id 1 and a typed list of zac
            // objects at id 2; the list stays null when id 2 is missing, not empty.
            case 2: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList arrayList = null;
                int int1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Nested negative tests like this chain check each known id in turn and leave
                    // unknown ids for the innermost branch; the order of the tests does not matter
                    // because each id matches one branch at most.
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            arrayList = ParcelReader.createTypedList(parcel, header, zac.CREATOR);
                        }
                    } else {
                        int1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new StringToIntConverter(int1, arrayList);
            }

            // Kind 3 reads an int at id 1, a string at id 2 and an int at id 3, yet passes them to
            // zac as (id 1, id 3, id 2), so both ints come before the string.
            case 3: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int int3 = 0;
                String string2 = null;
                int int1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                int3 = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            string2 = ParcelReader.createString(parcel, header);
                        }
                    } else {
                        int1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zac(int1, int3, string2);
            }

            // Kind 4 reads an int, a string and a nested FastJsonResponse.Field at ids 1 to 3 and
            // passes them to zam in that same order; a missing id 3 yields a null field.
            case 4: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int int1 = 0;
                String string2 = null;
                FastJsonResponse.Field field = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                field = (FastJsonResponse.Field) ParcelReader.createParcelable(parcel, header, FastJsonResponse.Field.CREATOR);
                            }
                        } else {
                            string2 = ParcelReader.createString(parcel, header);
                        }
                    } else {
                        int1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zam(int1, string2, field);
            }

            // Kind 5 reads id 2 as a typed list of zal and id 3 as a string, but zan takes them as
            // (id 1, id 3, id 2), placing the string before the list.
            case 5: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String string3 = null;
                int int1 = 0;
                ArrayList arrayList = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                string3 = ParcelReader.createString(parcel, header);
                            }
                        } else {
                            arrayList = ParcelReader.createTypedList(parcel, header, zal.CREATOR);
                        }
                    } else {
                        int1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zan(int1, string3, arrayList);
            }

            // Kind 6 mirrors kind 5 one level down: id 3 is a typed list of zam, and zal takes (id
            // 1, id 2, id 3) in field order, so the two creators differ in which id holds the
            // list.
            case 6: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList arrayList = null;
                String string2 = null;
                int int1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                arrayList = ParcelReader.createTypedList(parcel, header, zam.CREATOR);
                            }
                        } else {
                            string2 = ParcelReader.createString(parcel, header);
                        }
                    } else {
                        int1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zal(int1, string2, arrayList);
            }

            // Kind 7 builds a SafeParcelResponse whose id 2 is copied into a separate Parcel,
            // while id 3 is a nested zan decoded through zan.CREATOR.
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Parcel parcelData = null;
                zan zanValue = null;
                int int1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                zanValue = (zan) ParcelReader.createParcelable(parcel, header, zan.CREATOR);
                            }
                        } else {
                            // Field 2 holds raw parcel bytes, copied into a new Parcel
                            int size = ParcelReader.readSize(parcel, header);
                            // The payload starts at the position right after the size was read, so
                            // the position must be captured here, before anything else moves the
                            // parcel.
                            int dataPosition = parcel.dataPosition();
                            // A zero size yields a null Parcel rather than an empty one, and since
                            // there are no payload bytes the read position needs no adjustment in
                            // that case.
                            if (size == 0) {
                                parcelData = null;
                            } else {
                                // The copy is taken from a fresh Parcel obtained from the pool,
                                // and appendFrom copies the size bytes that begin at dataPosition;
                                // for example a size of 24 at position 100 copies bytes 100 to
                                // 123.
                                Parcel copy = Parcel.obtain();
                                copy.appendFrom(parcel, dataPosition, size);
                                // The read position is set past the copied bytes, to 124 in the
                                // example above, so the next header is read after the payload;
                                // without this step the loop would treat payload bytes as field
                                // headers.
                                parcel.setDataPosition(dataPosition + size);
                                parcelData = copy;
                            }
                        }
                    } else {
                        int1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SafeParcelResponse(int1, parcelData, zanValue);
            }

            // Kind 8 uses the same layout as kind 3, an int, a string and an int at ids 1 to 3,
            // and FavaDiagnosticsEntity takes them in the same reordered way, ints first as (id 1,
            // id 3, id 2).
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int int3 = 0;
                String string2 = null;
                int int1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                int3 = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            string2 = ParcelReader.createString(parcel, header);
                        }
                    } else {
                        int1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new FavaDiagnosticsEntity(int1, int3, string2);
            }

            // Kind 9 reads fifteen fields of mixed types; longs at ids 2, 8 and 16 use readLong,
            // the float at id 15 uses readFloat, and id 6 is a list of strings; ids 3, 7 and 9
            // have no case and are skipped.
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long long2 = 0;
                long long16 = 0;
                long long8 = 0;
                String string4 = null;
                ArrayList stringList6 = null;
                String string10 = null;
                String string12 = null;
                String string13 = null;
                String string17 = null;
                int int1 = 0;
                int int11 = 0;
                int int5 = 0;
                int int14 = 0;
                // Every local in this branch defaults to zero, false or null, so a WakeLockEvent
                // read from a parcel missing some ids gets those values for them.
                float f = 0.0f;
                boolean flag18 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            int1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            long2 = ParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            string4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            int5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            stringList6 = ParcelReader.createStringList(parcel, header);
                            break;
                        case '\b':
                            long8 = ParcelReader.readLong(parcel, header);
                            break;
                        case '\n':
                            string10 = ParcelReader.createString(parcel, header);
                            break;
                        case 11:
                            int11 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\f':
                            string12 = ParcelReader.createString(parcel, header);
                            break;
                        case '\r':
                            string13 = ParcelReader.createString(parcel, header);
                            break;
                        case 14:
                            int14 = ParcelReader.readInt(parcel, header);
                            break;
                        case 15:
                            f = ParcelReader.readFloat(parcel, header);
                            break;
                        case 16:
                            long16 = ParcelReader.readLong(parcel, header);
                            break;
                        case 17:
                            string17 = ParcelReader.createString(parcel, header);
                            break;
                        case 18:
                            flag18 = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The argument order is not id order: after ids 1 and 2 it takes id 11, then ids
                // 4, 5, 6 and 12, then ids 8, 14, 10, 13, 15, 16, 17 and 18; a new field must be
                // placed by the constructor's parameter position, not by its id.
                return new WakeLockEvent(int1, long2, int11, string4, int5, stringList6, string12, long8, int14, string10, string13, f, long16, string17, flag18);
            }

            // Kind 10 reads two ints at ids 1 and 2, a PendingIntent at id 3 through
            // PendingIntent.CREATOR and a string at id 4, and ConnectionResult takes them in that
            // same id order.
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String string4 = null;
                PendingIntent pendingIntent = null;
                int int2 = 0;
                int int1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    ParcelReader.skipUnknownField(parcel, header);
                                } else {
                                    string4 = ParcelReader.createString(parcel, header);
                                }
                            } else {
                                pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            }
                        } else {
                            int2 = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        int1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ConnectionResult(int1, int2, pendingIntent, string4);
            }

            // Kind 11 reads a string at id 1, an int at id 2 and a long at id 3 for a Feature; the
            // long starts at -1, so a parcel without id 3 gives -1 rather than zero.
            case 11: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String string1 = null;
                int int2 = 0;
                long long3 = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                long3 = ParcelReader.readLong(parcel, header);
                            }
                        } else {
                            int2 = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        string1 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Feature(string1, int2, long3);
            }

            // Kind 12 reads a string, two booleans, a binder and a boolean at ids 1 to 5 and
            // passes them to zzo in id order; the binder stays null when id 4 is absent.
            case 12: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String string1 = null;
                IBinder binder = null;
                boolean flag2 = false;
                boolean flag3 = false;
                boolean flag5 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        ParcelReader.skipUnknownField(parcel, header);
                                    } else {
                                        flag5 = ParcelReader.readBoolean(parcel, header);
                                    }
                                } else {
                                    binder = ParcelReader.readIBinder(parcel, header);
                                }
                            } else {
                                flag3 = ParcelReader.readBoolean(parcel, header);
                            }
                        } else {
                            flag2 = ParcelReader.readBoolean(parcel, header);
                        }
                    } else {
                        string1 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzo(string1, flag2, flag3, binder, flag5);
            }

            // Kind 13 reads a boolean at id 1, a string at id 2 and ints at ids 3 and 4, and zzq
            // takes them in that same order.
            case 13: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean flag1 = false;
                String string2 = null;
                int int3 = 0;
                int int4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    ParcelReader.skipUnknownField(parcel, header);
                                } else {
                                    int4 = ParcelReader.readInt(parcel, header);
                                }
                            } else {
                                int3 = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            string2 = ParcelReader.createString(parcel, header);
                        }
                    } else {
                        flag1 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzq(flag1, string2, int3, int4);
            }

            // Kind 14 reads a string, a binder and two booleans at ids 1 to 4 and builds zzs in
            // that order; the local names follow ids, so flag3 is id 3 and flag4 is id 4.
            case 14: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean flag3 = false;
                String string1 = null;
                IBinder binder = null;
                boolean flag4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    ParcelReader.skipUnknownField(parcel, header);
                                } else {
                                    flag4 = ParcelReader.readBoolean(parcel, header);
                                }
                            } else {
                                flag3 = ParcelReader.readBoolean(parcel, header);
                            }
                        } else {
                            binder = ParcelReader.readIBinder(parcel, header);
                        }
                    } else {
                        string1 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzs(string1, binder, flag3, flag4);
            }

            // Kind 15 has no id 1 case, so its fields start at id 2 and an id 1 in the parcel is
            // skipped; zzr gets ids 2 to 10 in id order.
            case 15: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String string2 = null;
                String string5 = null;
                String string6 = null;
                String string8 = null;
                int int3 = 0;
                int int4 = 0;
                // This boolean alone starts as true, so a parcel without id 7 yields true while
                // the other flag, at id 9, defaults to false.
                boolean flag7 = true;
                boolean flag9 = false;
                int int10 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            string2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            int3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            int4 = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            string5 = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            string6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            flag7 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\b':
                            string8 = ParcelReader.createString(parcel, header);
                            break;
                        case '\t':
                            flag9 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\n':
                            int10 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzr(string2, int3, int4, string5, string6, flag7, string8, flag9, int10);
            }

            // Kind 16 holds a single nested Status at id 1; any other id is skipped and a missing
            // id 1 produces zzaa with a null status.
            case 16: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Status status = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        status = (Status) ParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzaa(status);
            }

            // Kind 17 has no cases for ids 2 to 4; it reads a LocationRequest at id 1, a list of
            // ClientIdentity at id 5, and strings, booleans and a long at ids 6 to 14.
            case 17: {
                int end = ParcelReader.validateObjectHeader(parcel);
                LocationRequest locationRequest = null;
                // The list starts as the static zzba.u and the long at id 14 starts at
                // Long.MAX_VALUE, so a parcel missing id 5 or id 14 gets those values rather than
                // null or zero.
                List list = zzba.u;
                String string6 = null;
                String string10 = null;
                String string13 = null;
                boolean flag7 = false;
                boolean flag8 = false;
                boolean flag9 = false;
                boolean flag11 = false;
                boolean flag12 = false;
                long long14 = Long.MAX_VALUE;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            locationRequest = (LocationRequest) ParcelReader.createParcelable(parcel, header, LocationRequest.CREATOR);
                            break;
                        case 5:
                            list = ParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
                            break;
                        case 6:
                            string6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            flag7 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\b':
                            flag8 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\t':
                            flag9 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\n':
                            string10 = ParcelReader.createString(parcel, header);
                            break;
                        case 11:
                            flag11 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\f':
                            flag12 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\r':
                            string13 = ParcelReader.createString(parcel, header);
                            break;
                        case 14:
                            long14 = ParcelReader.readLong(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments run in id order: 1, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, with the three
                // strings placed among the booleans by id.
                return new zzba(locationRequest, list, string6, flag7, flag8, flag9, string10, flag11, flag12, string13, long14);
            }

            // Kind 18 nests a whole zzba at id 2, decoded by calling zzba.CREATOR, alongside three
            // binders at ids 3, 5 and 6 and a PendingIntent at id 4.
            case 18: {
                int end = ParcelReader.validateObjectHeader(parcel);
                zzba zzbaValue = null;
                IBinder binder3 = null;
                PendingIntent pendingIntent = null;
                IBinder binder5 = null;
                IBinder binder6 = null;
                // The int at id 1 starts at 1, not 0, so an object without id 1 still gets 1.
                int int1 = 1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            int1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            zzbaValue = (zzba) ParcelReader.createParcelable(parcel, header, zzba.CREATOR);
                            break;
                        case 3:
                            binder3 = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 4:
                            pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 5:
                            binder5 = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 6:
                            binder6 = ParcelReader.readIBinder(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzbc(int1, zzbaValue, binder3, pendingIntent, binder5, binder6);
            }

            // Kind 19 mixes a string, a long, two doubles, a float and ints; the int at id 9
            // starts at -1 and every other numeric local at zero.
            case 19: {
                int end = ParcelReader.validateObjectHeader(parcel);
                double double4 = 0.0d;
                double double5 = 0.0d;
                float f = 0.0f;
                long long2 = 0;
                int int7 = 0;
                int int8 = 0;
                int int9 = -1;
                String string1 = null;
                short s = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            string1 = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            long2 = ParcelReader.readLong(parcel, header);
                            break;
                        case 3:
                            // Id 3 has no short reader: the size from the header is checked
                            // against 4, then a whole int is read and cast to short, which keeps
                            // its low 16 bits as a signed value, so 70000 becomes 4464 and 65535
                            // becomes -1.
                            ParcelReader.checkSize(parcel, ParcelReader.readSize(parcel, header), 4);
                            s = (short) parcel.readInt();
                            break;
                        case 4:
                            double4 = ParcelReader.readDouble(parcel, header);
                            break;
                        case 5:
                            double5 = ParcelReader.readDouble(parcel, header);
                            break;
                        case 6:
                            f = ParcelReader.readFloat(parcel, header);
                            break;
                        case 7:
                            int7 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\b':
                            int8 = ParcelReader.readInt(parcel, header);
                            break;
                        case '\t':
                            int9 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The order differs from id order: id 1, then id 7, then the short from id 3, the
                // doubles from ids 4 and 5, the float from id 6, the long from id 2, and finally
                // ids 8 and 9.
                return new zzbe(string1, int7, s, double4, double5, f, long2, int8, int9);
            }

            // Kind 20 starts from the statics zzj.n and zzj.m, so a parcel lacking id 1 or id 2
            // keeps those shared values rather than null.
            case 20: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // The fully qualified name keeps this zzs, from the location package, apart from
                // the zzs imported from the common package that kind 14 builds.
                com.google.android.gms.location.zzs zzsValue = zzj.n;
                List list = zzj.m;
                String string3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                string3 = ParcelReader.createString(parcel, header);
                            }
                        } else {
                            list = ParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
                        }
                    } else {
                        zzsValue = (com.google.android.gms.location.zzs) ParcelReader.createParcelable(parcel, header, com.google.android.gms.location.zzs.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzj(zzsValue, list, string3);
            }

            // Kind 21 nests a zzj at id 2, decoded through zzj.CREATOR, with binders at ids 3 and
            // 4; as in kind 18, the int at id 1 starts at 1.
            case 21: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int int1 = 1;
                zzj zzjValue = null;
                IBinder binder3 = null;
                IBinder binder4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    ParcelReader.skipUnknownField(parcel, header);
                                } else {
                                    binder4 = ParcelReader.readIBinder(parcel, header);
                                }
                            } else {
                                binder3 = ParcelReader.readIBinder(parcel, header);
                            }
                        } else {
                            zzjValue = (zzj) ParcelReader.createParcelable(parcel, header, zzj.CREATOR);
                        }
                    } else {
                        int1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzl(int1, zzjValue, binder3, binder4);
            }

            // Kind 22 reads only strings at ids 2 and 3; there is no id 1 case, so any id 1 in the
            // parcel is skipped.
            case 22: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String string2 = null;
                String string3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            string3 = ParcelReader.createString(parcel, header);
                        }
                    } else {
                        string2 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzn(string2, string3);
            }

            // Kind 23 has the same two-string layout as kind 22 but builds a different class, the
            // zzo in the barcode package, named in full to avoid a clash with the imported common
            // zzo that kind 12 builds.
            case 23: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String string2 = null;
                String string3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            string3 = ParcelReader.createString(parcel, header);
                        }
                    } else {
                        string2 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.internal.mlkit_vision_barcode.zzo(string2, string3);
            }

            // Kind 24 reads strings at ids 2 and 3 and an int at id 4, but zzp takes the int
            // first, as (id 4, id 2, id 3).
            case 24: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String string2 = null;
                String string3 = null;
                int int4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                int4 = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            string3 = ParcelReader.createString(parcel, header);
                        }
                    } else {
                        string2 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzp(int4, string2, string3);
            }

            // Kind 25 reads an int at id 2 and a boolean at id 3 and passes them to zzad in that
            // order.
            case 25: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean flag3 = false;
                int int2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            flag3 = ParcelReader.readBoolean(parcel, header);
                        }
                    } else {
                        int2 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzad(int2, flag3);
            }

            // Kind 26 reads ints at ids 2, 3, 4 and 6 and a long at id 5; the constructor puts the
            // long last, taking (2, 3, 4, 6, 5).
            case 26: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long long5 = 0;
                int int2 = 0;

                int int3 = 0;
                int int4 = 0;
                int int6 = 0;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                if (fieldId != 5) {
                                    if (fieldId != 6) {
                                        ParcelReader.skipUnknownField(parcel, header);
                                    } else {
                                        int6 = ParcelReader.readInt(parcel, header);
                                    }
                                } else {
                                    long5 = ParcelReader.readLong(parcel, header);
                                }
                            } else {
                                int4 = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            int3 = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        int2 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzaj(int2, int3, int4, int6, long5);
            }

            // Kind 27 reads an int at id 2 and a string array at id 3; a missing id 3 leaves the
            // array null rather than empty.
            case 27: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String[] strings = null;
                int int2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            strings = ParcelReader.createStringArray(parcel, header);
                        }
                    } else {
                        int2 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zze(int2, strings);
            }

            // Kind 28 has the same int-plus-string-array shape as kind 27 but shifted down one id,
            // to ids 1 and 2, so the two cases cannot share field numbers.
            case 28: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String[] strings = null;
                int int1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            strings = ParcelReader.createStringArray(parcel, header);
                        }
                    } else {
                        int1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzlt(int1, strings);
            }

            // The fallback for every kind not listed above builds zzmf from fifteen fields: an
            // int, two strings, a byte array, an array of Point, another int and nine nested
            // parcelables at ids 7 to 15.
            default: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String string2 = null;
                String string3 = null;
                byte[] bytes = null;
                Point[] points = null;
                // Each nested value is decoded by its own class's CREATOR and stays null when its
                // id is missing, so the zzmf constructor must accept nulls in any of these slots.
                zzly zzlyValue = null;
                zzmb zzmbValue = null;
                zzmc zzmcValue = null;
                zzme zzmeValue = null;
                zzmd zzmdValue = null;
                zzlz zzlzValue = null;
                zzlv zzlvValue = null;
                zzlw zzlwValue = null;
                zzlx zzlxValue = null;
                int int1 = 0;
                int int6 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            int1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            string2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            string3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            bytes = ParcelReader.createByteArray(parcel, header);
                            break;
                        case 5:
                            points = (Point[]) ParcelReader.createTypedArray(parcel, header, Point.CREATOR);
                            break;
                        case 6:
                            int6 = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            zzlyValue = (zzly) ParcelReader.createParcelable(parcel, header, zzly.CREATOR);
                            break;
                        case '\b':
                            zzmbValue = (zzmb) ParcelReader.createParcelable(parcel, header, zzmb.CREATOR);
                            break;
                        case '\t':
                            zzmcValue = (zzmc) ParcelReader.createParcelable(parcel, header, zzmc.CREATOR);
                            break;
                        case '\n':
                            zzmeValue = (zzme) ParcelReader.createParcelable(parcel, header, zzme.CREATOR);
                            break;
                        case 11:
                            zzmdValue = (zzmd) ParcelReader.createParcelable(parcel, header, zzmd.CREATOR);
                            break;
                        case '\f':
                            zzlzValue = (zzlz) ParcelReader.createParcelable(parcel, header, zzlz.CREATOR);
                            break;
                        case '\r':
                            zzlvValue = (zzlv) ParcelReader.createParcelable(parcel, header, zzlv.CREATOR);
                            break;
                        case 14:
                            zzlwValue = (zzlw) ParcelReader.createParcelable(parcel, header, zzlw.CREATOR);
                            break;
                        case 15:
                            zzlxValue = (zzlx) ParcelReader.createParcelable(parcel, header, zzlx.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order from 1 to 15, so a field added to this layout must go
                // in at the matching constructor position.
                return new zzmf(int1, string2, string3, bytes, points, int6, zzlyValue, zzmbValue, zzmcValue, zzmeValue, zzmdValue, zzlzValue, zzlvValue, zzlwValue, zzlxValue);
            }
        }
    }

    /**
     * Allocates an empty array of the same type that createFromParcel builds for this kind, with
     * every element null.
     */
    @Override
    public final Object[] newArray(int size) {
        // The case list must stay in step with createFromParcel; if the two mappings drift apart,
        // arrays of one type would be offered for objects of another, and storing into them would
        // fail with an ArrayStoreException.
        switch (kind) {
            case 0:
                return new GetServiceRequest[size];
            case 1: return new zaa[size];
            case 2: return new StringToIntConverter[size];
            case 3: return new zac[size];
            case 4: return new zam[size];
            case 5: return new zan[size];
            case 6: return new zal[size];
            case 7: return new SafeParcelResponse[size];
            case 8: return new FavaDiagnosticsEntity[size];
            case 9: return new WakeLockEvent[size];
            case 10: return new ConnectionResult[size];
            case 11: return new Feature[size];
            case 12: return new zzo[size];
            case 13: return new zzq[size];
            case 14: return new zzs[size];
            case 15: return new zzr[size];
            case 16: return new zzaa[size];
            case 17: return new zzba[size];
            case 18: return new zzbc[size];
            case 19: return new zzbe[size];
            case 20: return new zzj[size];
            case 21: return new zzl[size];
            case 22: return new zzn[size];
            case 23: return new com.google.android.gms.internal.mlkit_vision_barcode.zzo[size];
            case 24: return new zzp[size];
            case 25: return new zzad[size];
            case 26: return new zzaj[size];
            case 27: return new zze[size];
            case 28: return new zzlt[size];
            // Any kind outside 0 to 28 allocates zzmf, the same type the default read branch
            // creates.
            default:
                return new zzmf[size];
        }
    }
}
