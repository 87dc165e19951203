/*
 * Rebuilds location, activity-recognition, sleep and map model objects from a Parcel, choosing the
 * model class by the integer type fixed at construction. createFromParcel has one branch per type
 * value. Each branch reads an object header through ParcelReader, then walks tagged fields until
 * the parcel position reaches the end offset that header returned. Recognized fields go into
 * locals and unknown tags are skipped. The branch then hands that end offset to ensureAtEnd and
 * passes the locals to the model's constructor. newArray maps the same numbers to arrays of the
 * same classes, values 0 to 28 have their own branch, and any other value, negative ones included,
 * falls to StreetViewPanoramaOrientation in both methods.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.action.ActionHandler;
import app.core.ParcelReader;
import app.frame.Frame;
import app.frame.FrameAccessor;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SleepClassifyEvent;
import com.google.android.gms.location.SleepSegmentEvent;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzbo;
import com.google.android.gms.location.zzbq;
import com.google.android.gms.location.zzbx;
import com.google.android.gms.location.zzs;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

import java.util.ArrayList;

/**
 * Implements the raw Parcelable.Creator, so both methods return Object and Object[], and callers
 * cast the result to the class that matches this instance's type value.
 */
public final class MapModelCreator implements Parcelable.Creator {
    // Selects which model type this creator reads and allocates.
    public final int type;

    /**
     * Stores the selector as given, with no range check. An out-of-range value such as 29 or -1 is
     * only seen later, when both methods send it to their default branches.
     */
    public MapModelCreator(int type) {
        this.type = type;
    }

    /**
     * Reads one model object starting at the parcel's current position and stops once the position
     * reaches the end offset from that object's header. Tags may arrive in any order. A tag seen
     * twice overwrites the earlier value, except the polygon hole list, where readList appends. A
     * tag that never appears leaves the default set at the top of its branch, so an empty object
     * body yields a model built entirely from those defaults.
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        // Declared outside the switch because all case labels share one block scope; only the Cap
        // branch (type 15) assigns it.
        ActionHandler token;
        // Each case number must name the same class as the matching case in newArray, or arrays
        // built for typed lists would hold the wrong component type.
        switch (this.type) {
            // Every flag starts false, so a tag missing from the parcel yields false for that
            // flag.
            case 0:
                boolean wiFiPresent = false;
                boolean wiFiUsable = false;
                boolean bleUsable = false;
                boolean bleWiFiPresent = false;
                boolean bleBlePresent = false;
                boolean bleUsablePresent = false;

                // readHeader consumes this object's header and returns the absolute offset where
                // its fields end. The loop compares dataPosition against that offset rather than
                // counting fields, which is why fields can come in any order.
                int set1 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set1) {
                    // Each field starts with one int that carries the field id in its low 16 bits.
                    // The ParcelReader helpers below are handed this whole int rather than the id
                    // alone.
                    int read1 = in.readInt();
                    // The char cast keeps only the low 16 bits as an unsigned value. For example,
                    // 0x00040003 switches as field 3, and 0xFFFF0001 switches as field 1.
                    switch ((char) read1) {

                        case 1:
                            wiFiPresent = ParcelReader.readBoolean(in, read1);
                            break;
                        case 2:
                            wiFiUsable = ParcelReader.readBoolean(in, read1);
                            break;
                        case 3:
                            bleUsable = ParcelReader.readBoolean(in, read1);
                            break;
                        case 4:
                            bleWiFiPresent = ParcelReader.readBoolean(in, read1);
                            break;
                        case 5:
                            bleBlePresent = ParcelReader.readBoolean(in, read1);
                            break;
                        case 6:
                            bleUsablePresent = ParcelReader.readBoolean(in, read1);
                            break;
                        default:
                            // Unknown ids are passed to skipField with their header instead of
                            // being rejected, so extra fields do not stop the object from being
                            // built. Without this call, the next readInt would land inside the
                            // skipped field's data.
                            ParcelReader.skipField(in, read1);
                            break;
                    }
                }
                // The loop only stops once the position is at or beyond the end offset, so this
                // call is where the final position is compared with that offset.
                ParcelReader.ensureAtEnd(in, set1);

                // Arguments follow tag order 1 to 6.
                return new LocationSettingsStates(wiFiPresent, wiFiUsable, bleUsable, bleWiFiPresent, bleBlePresent, bleUsablePresent);
            // The longs default to -1 and the ints to 1, so a parcel without tags 3 and 4 yields
            // -1 for both times, and one without tags 1 and 2 yields 1 for both counts.
            case 1:
                long latency = -1L;
                long interval = -1L;
                int paralimit = 1;
                int perreqd = 1;

                int set2 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set2) {
                    int read2 = in.readInt();
                    switch ((char) read2) {

                        case 1:
                            paralimit = ParcelReader.readInt(in, read2);
                            break;
                        case 2:
                            perreqd = ParcelReader.readInt(in, read2);
                            break;
                        case 3:
                            latency = ParcelReader.readLong(in, read2);
                            break;
                        case 4:
                            interval = ParcelReader.readLong(in, read2);
                            break;
                        default:
                            ParcelReader.skipField(in, read2);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set2);

                // The two longs from tags 3 and 4 go first and the ints from tags 1 and 2 last.
                // With tags 1=2, 2=3, 3=10 and 4=20, the call becomes zzbo(10, 20, 2, 3).
                return new zzbo(latency, interval, paralimit, perreqd);
            // The list and the PendingIntent stay null if their tags are absent.
            case 2:
                PendingIntent intent = null;
                ArrayList aol = null;
                String attributionTag1 = "";

                int set3 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set3) {
                    int read3 = in.readInt();
                    switch ((char) read3) {

                        case 1:
                            aol = ParcelReader.createStringList(in, read3);
                            break;
                        case 2:
                            // The nested PendingIntent is built with the framework's own
                            // PendingIntent.CREATOR, and the cast is needed because
                            // createParcelable returns a general type.
                            intent = (PendingIntent) ParcelReader.createParcelable(in, read3, PendingIntent.CREATOR);
                            break;
                        case 3:
                            attributionTag1 = ParcelReader.createString(in, read3);
                            break;
                        default:
                            ParcelReader.skipField(in, read3);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set3);

                // Arguments follow tag order 1, 2, 3.
                return new zzbq(aol, intent, attributionTag1);
            // Every count starts at 0 and the flag at false.
            case 3:
                int light_segments = 0;
                int total_epoch = 0;
                int motion_epoch = 0;
                int light_epoch = 0;
                int deep_segments = 0;
                int deep_epoch = 0;
                int unclassified = 0;
                int unknown = 0;
                boolean source = false;

                int set4 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set4) {
                    int read4 = in.readInt();
                    switch ((char) read4) {

                        case 1:
                            light_segments = ParcelReader.readInt(in, read4);
                            break;
                        case 2:
                            deep_segments = ParcelReader.readInt(in, read4);
                            break;
                        case 3:
                            total_epoch = ParcelReader.readInt(in, read4);
                            break;
                        case 4:
                            motion_epoch = ParcelReader.readInt(in, read4);
                            break;
                        case 5:
                            light_epoch = ParcelReader.readInt(in, read4);
                            break;
                        case 6:
                            deep_epoch = ParcelReader.readInt(in, read4);
                            break;
                        case 7:
                            unclassified = ParcelReader.readInt(in, read4);
                            break;
                        case 8:
                            // Tag 8 is the only boolean field in this branch.
                            source = ParcelReader.readBoolean(in, read4);
                            break;
                        case 9:
                            unknown = ParcelReader.readInt(in, read4);
                            break;
                        default:
                            ParcelReader.skipField(in, read4);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set4);

                // Tags 1 to 7 go in order, but tag 9 is passed eighth and the tag 8 boolean is
                // passed last.
                return new SleepClassifyEvent(light_segments, deep_segments, total_epoch, motion_epoch, light_epoch, deep_epoch, unclassified, unknown, source);
            // Both times start at 0, as do the three ints.
            case 4:
                long segmentStart = 0L;
                long segmentEnd = 0L;
                int totalSegments = 0;
                int segmentNum = 0;
                int segmentType = 0;

                int set5 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set5) {
                    int read5 = in.readInt();
                    switch ((char) read5) {

                        case 1:
                            segmentStart = ParcelReader.readLong(in, read5);
                            break;
                        case 2:
                            segmentEnd = ParcelReader.readLong(in, read5);
                            break;
                        case 3:
                            segmentType = ParcelReader.readInt(in, read5);
                            break;
                        case 4:
                            segmentNum = ParcelReader.readInt(in, read5);
                            break;
                        case 5:
                            totalSegments = ParcelReader.readInt(in, read5);
                            break;
                        default:
                            ParcelReader.skipField(in, read5);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set5);

                // The ints from tags 3, 4 and 5 go first and the two longs from tags 1 and 2 last.
                // With tag 1=100, 2=200, 3=1, 4=0 and 5=3, the call becomes SleepSegmentEvent(1,
                // 0, 3, 100, 200).
                return new SleepSegmentEvent(segmentType, segmentNum, totalSegments, segmentStart, segmentEnd);
            // req stays null when tag 1 is absent, and segment stays 0 when tag 2 is absent.
            case 5:
                int segment = 0;
                ArrayList req = null;

                int set6 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set6) {
                    int read6 = in.readInt();
                    switch ((char) read6) {

                        case 1:
                            // Each list element is read through zzbx.CREATOR, so a nested object
                            // is consumed in full before the loop checks the position again.
                            req = ParcelReader.createTypedList(in, read6, zzbx.CREATOR);
                            break;
                        case 2:
                            segment = ParcelReader.readInt(in, read6);
                            break;
                        default:
                            ParcelReader.skipField(in, read6);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set6);

                // The int from tag 2 is passed before the list from tag 1, the reverse of tag
                // order.
                return new SleepSegmentRequest(segment, req);
            // Four ints, all defaulting to 0.
            case 6:
                int minAngle = 0;
                int maxAngle = 0;
                int minDays = 0;
                int maxDays = 0;

                int set7 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set7) {
                    int read7 = in.readInt();
                    switch ((char) read7) {

                        case 1:
                            minAngle = ParcelReader.readInt(in, read7);
                            break;
                        case 2:
                            maxAngle = ParcelReader.readInt(in, read7);
                            break;
                        case 3:
                            minDays = ParcelReader.readInt(in, read7);
                            break;
                        case 4:
                            maxDays = ParcelReader.readInt(in, read7);
                            break;
                        default:
                            ParcelReader.skipField(in, read7);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set7);

                // Arguments follow tag order 1 to 4.
                return new zzbx(minAngle, maxAngle, minDays, maxDays);
            // The list and the Bundle stay null if absent, and the two longs and the int default
            // to 0.
            case 7:
                long currentDate = 0L;
                long previousDate = 0L;
                int interval1 = 0;
                ArrayList activities = null;
                Bundle bundle = null;

                int set8 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set8) {
                    int read8 = in.readInt();
                    switch ((char) read8) {

                        case 1:
                            // The elements are DetectedActivity objects, built through that
                            // class's own CREATOR.
                            activities = ParcelReader.createTypedList(in, read8, DetectedActivity.CREATOR);
                            break;
                        case 2:
                            currentDate = ParcelReader.readLong(in, read8);
                            break;
                        case 3:
                            previousDate = ParcelReader.readLong(in, read8);
                            break;
                        case 4:
                            interval1 = ParcelReader.readInt(in, read8);
                            break;
                        case 5:
                            // Tag 5 holds a Bundle read through ParcelReader.createBundle.
                            bundle = ParcelReader.createBundle(in, read8);
                            break;
                        default:
                            ParcelReader.skipField(in, read8);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set8);

                // Arguments follow tag order 1 to 5.
                return new ActivityRecognitionResult(activities, currentDate, previousDate, interval1, bundle);
            // Two ints, both defaulting to 0.
            case 8:
                int activityType = 0;
                int transitionType = 0;

                int set9 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set9) {
                    int read9 = in.readInt();
                    switch ((char) read9) {

                        case 1:
                            activityType = ParcelReader.readInt(in, read9);
                            break;
                        case 2:
                            transitionType = ParcelReader.readInt(in, read9);
                            break;
                        default:
                            ParcelReader.skipField(in, read9);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set9);

                // Arguments follow tag order 1, 2.
                return new ActivityTransition(activityType, transitionType);
            // The long defaults to 0, as do both ints.
            case 9:
                long eventTime = 0L;
                int activityType1 = 0;
                int transitionType1 = 0;

                int set10 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set10) {
                    int read10 = in.readInt();
                    switch ((char) read10) {

                        case 1:
                            activityType1 = ParcelReader.readInt(in, read10);
                            break;
                        case 2:
                            transitionType1 = ParcelReader.readInt(in, read10);
                            break;
                        case 3:
                            eventTime = ParcelReader.readLong(in, read10);
                            break;
                        default:
                            ParcelReader.skipField(in, read10);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set10);

                // The long from tag 3 is passed first, ahead of the ints from tags 1 and 2. With
                // tag 1=7, 2=0 and 3=500, the call becomes ActivityTransitionEvent(500, 7, 0).
                return new ActivityTransitionEvent(eventTime, activityType1, transitionType1);
            // By type, intents is a String from tag 2 and identities is a list from tag 3. All
            // four start null.
            case 10:
                String intents = null;
                ArrayList identities = null;
                String mode = null;
                ArrayList activities1 = null;

                int set11 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set11) {
                    int read11 = in.readInt();
                    switch ((char) read11) {

                        case 1:
                            activities1 = ParcelReader.createTypedList(in, read11, ActivityTransition.CREATOR);
                            break;
                        case 2:
                            intents = ParcelReader.createString(in, read11);
                            break;
                        case 3:
                            // Each element is built through ClientIdentity.CREATOR.
                            identities = ParcelReader.createTypedList(in, read11, ClientIdentity.CREATOR);
                            break;
                        case 4:
                            mode = ParcelReader.createString(in, read11);
                            break;
                        default:
                            ParcelReader.skipField(in, read11);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set11);

                // Arguments follow tag order 1 to 4.
                return new ActivityTransitionRequest(activities1, intents, identities, mode);
            // Both fields start null, so a parcel with neither tag yields a result holding a null
            // list and a null Bundle.
            case 11:
                Bundle bundle1 = null;
                ArrayList eleventyone = null;

                int set12 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set12) {
                    int read12 = in.readInt();
                    switch ((char) read12) {

                        case 1:
                            // Each element is built through ActivityTransitionEvent.CREATOR, the
                            // class that type 9 of this creator also builds.
                            eleventyone = ParcelReader.createTypedList(in, read12, ActivityTransitionEvent.CREATOR);
                            break;
                        case 2:
                            bundle1 = ParcelReader.createBundle(in, read12);
                            break;
                        default:
                            ParcelReader.skipField(in, read12);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set12);

                // Arguments follow tag order 1, 2.
                return new ActivityTransitionResult(eleventyone, bundle1);
            // Two ints, both defaulting to 0.
            case 12:
                int activityType2 = 0;
                int threeshold = 0;

                int set13 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set13) {
                    int read13 = in.readInt();
                    switch ((char) read13) {

                        case 1:
                            activityType2 = ParcelReader.readInt(in, read13);
                            break;
                        case 2:
                            threeshold = ParcelReader.readInt(in, read13);
                            break;
                        default:
                            ParcelReader.skipField(in, read13);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set13);

                // Arguments follow tag order 1, 2.
                return new DetectedActivity(activityType2, threeshold);
            // Unlike most branches, the defaults here are not zero: the boolean starts true, the
            // first long at 50, the second long at Long.MAX_VALUE and the int at
            // Integer.MAX_VALUE. An absent tag therefore yields these values, not 0.
            case 13:
                boolean boolEight = true;
                long interval2 = 50L;
                long maxmimumInterval = Long.MAX_VALUE;
                float minimumDistance = 0.0f;
                int networkPriority = Integer.MAX_VALUE;

                int set14 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set14) {
                    int read14 = in.readInt();
                    switch ((char) read14) {

                        case 1:
                            boolEight = ParcelReader.readBoolean(in, read14);
                            break;
                        case 2:
                            interval2 = ParcelReader.readLong(in, read14);
                            break;
                        case 3:
                            // Tag 3 is a float held in minimumDistance, sitting between the two
                            // long tags.
                            minimumDistance = ParcelReader.readFloat(in, read14);
                            break;
                        case 4:
                            maxmimumInterval = ParcelReader.readLong(in, read14);
                            break;
                        case 5:
                            networkPriority = ParcelReader.readInt(in, read14);
                            break;
                        default:
                            ParcelReader.skipField(in, read14);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set14);

                // Arguments follow tag order 1 to 5: boolean, tag 2 long, tag 3 float, tag 4 long,
                // tag 5 int.
                return new zzs(boolEight, interval2, minimumDistance, maxmimumInterval, networkPriority);
            // Map model branches start their tags at 2. A tag 1 here has no case and goes to
            // skipField like any unknown id.
            case 14:
                LatLng place = null;
                float zoom = 0.0f;
                float bearing = 0.0f;
                float tilt = 0.0f;

                int set15 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set15) {
                    int read15 = in.readInt();
                    switch ((char) read15) {

                        case 2:
                            // Reads a nested LatLng through LatLng.CREATOR; place stays null if
                            // tag 2 is absent.
                            place = (LatLng) ParcelReader.createParcelable(in, read15, LatLng.CREATOR);
                            break;
                        case 3:
                            zoom = ParcelReader.readFloat(in, read15);
                            break;
                        case 4:
                            tilt = ParcelReader.readFloat(in, read15);
                            break;
                        case 5:
                            bearing = ParcelReader.readFloat(in, read15);
                            break;
                        default:
                            ParcelReader.skipField(in, read15);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set15);

                // Arguments follow tag order 2 to 5: place, then the floats from tags 3, 4 and 5.
                return new CameraPosition(place, zoom, tilt, bearing);
            // length is a boxed Float that starts null, so an absent tag 4 is passed as null
            // rather than 0.0f.
            case 15:
                int type2 = 0;
                Float length = null;
                IBinder binder = null;

                int set16 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set16) {
                    int read16 = in.readInt();
                    switch ((char) read16) {

                        case 2:
                            type2 = ParcelReader.readInt(in, read16);
                            break;
                        case 3:
                            // Tag 3 carries a raw IBinder, which is only wrapped after the loop.
                            binder = ParcelReader.readIBinder(in, read16);
                            break;
                        case 4:
                            length = ParcelReader.readFloatObject(in, read16);
                            break;
                        default:
                            ParcelReader.skipField(in, read16);
                            break;
                    }
                }
                // The binder is wrapped only after the end check, so an object that fails that
                // check creates no wrapper.
                ParcelReader.ensureAtEnd(in, set16);

                // No binder means no wrapper: the constructor receives a null token.
                if (binder == null) {
                    token = null;
                } else {
                    // FrameAccessor.fromBinder turns the binder into a Frame, and ActionHandler
                    // wraps that Frame into the token the Cap constructor takes.
                    Frame iObjectWrapper = FrameAccessor.fromBinder(binder);
                    token = new ActionHandler(iObjectWrapper);
                }

                // Arguments follow tag order 2, 3, 4, with the tag 3 binder replaced by its
                // wrapper.
                return new Cap(type2, token, length);
            // Every field starts at zero, false or null, so a circle without tag 8 is built with
            // visible false.
            case 16:
                LatLng center = null;
                double radius = 0.0;
                float strokeWidth = 0.0f;
                int strokeColor = 0;
                int fillColor = 0;
                float zIndex = 0.0f;
                boolean visible = false;
                boolean clickable = false;
                ArrayList pattern = null;

                int set17 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set17) {
                    int read17 = in.readInt();
                    switch ((char) read17) {

                        case 2:
                            center = (LatLng) ParcelReader.createParcelable(in, read17, LatLng.CREATOR);
                            break;
                        case 3:
                            // Tag 3 is the only double field in this branch.
                            radius = ParcelReader.readDouble(in, read17);
                            break;
                        case 4:
                            strokeWidth = ParcelReader.readFloat(in, read17);
                            break;
                        case 5:
                            strokeColor = ParcelReader.readInt(in, read17);
                            break;
                        case 6:
                            fillColor = ParcelReader.readInt(in, read17);
                            break;
                        case 7:
                            zIndex = ParcelReader.readFloat(in, read17);
                            break;
                        case 8:
                            visible = ParcelReader.readBoolean(in, read17);
                            break;
                        case 9:
                            clickable = ParcelReader.readBoolean(in, read17);
                            break;
                        case 10:
                            // Each pattern element is read through PatternItem.CREATOR, the class
                            // that type 22 of this creator also builds.
                            pattern = ParcelReader.createTypedList(in, read17, PatternItem.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, read17);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set17);

                // Arguments follow tag order 2 to 10.
                return new CircleOptions(center, radius, strokeWidth, strokeColor, fillColor, zIndex, visible, clickable, pattern);
            // The locals are named apart from their types. bounds holds the LatLng from tag 3,
            // text holds the LatLngBounds from tag 6, and visible1, snippet and title are floats
            // from tags 5, 11 and 12.
            case 17:
                IBinder position2 = null;
                LatLng bounds = null;
                LatLngBounds text = null;
                float visible1 = 0.0f;
                float anchorV = 0.0f;
                float transparency = 0.0f;
                boolean bearing1 = false;
                boolean iconSize = false;
                float poiPlacement = 0.0f;
                float snippet = 0.0f;
                float title = 0.0f;
                float anchorU = 0.0f;

                int set18 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set18) {
                    int read18 = in.readInt();
                    switch ((char) read18) {

                        case 2:
                            // The tag 2 binder is passed to the constructor raw, unlike the Cap
                            // branch, which wraps its binder first.
                            position2 = ParcelReader.readIBinder(in, read18);
                            break;
                        case 3:
                            bounds = (LatLng) ParcelReader.createParcelable(in, read18, LatLng.CREATOR);
                            break;
                        case 4:
                            transparency = ParcelReader.readFloat(in, read18);
                            break;
                        case 5:
                            visible1 = ParcelReader.readFloat(in, read18);
                            break;
                        case 6:
                            // Reads a nested LatLngBounds through LatLngBounds.CREATOR, the class
                            // that type 18 of this creator also builds.
                            text = (LatLngBounds) ParcelReader.createParcelable(in, read18, LatLngBounds.CREATOR);
                            break;
                        case 7:
                            anchorU = ParcelReader.readFloat(in, read18);
                            break;
                        case 8:
                            anchorV = ParcelReader.readFloat(in, read18);
                            break;
                        case 9:
                            iconSize = ParcelReader.readBoolean(in, read18);
                            break;
                        case 10:
                            poiPlacement = ParcelReader.readFloat(in, read18);
                            break;
                        case 11:
                            snippet = ParcelReader.readFloat(in, read18);
                            break;
                        case 12:
                            title = ParcelReader.readFloat(in, read18);
                            break;
                        case 13:
                            bearing1 = ParcelReader.readBoolean(in, read18);
                            break;
                        default:
                            ParcelReader.skipField(in, read18);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set18);

                // Arguments follow tag order 2 to 13: position2, bounds, transparency, visible1,
                // text, anchorU, anchorV, iconSize, poiPlacement, snippet, title, bearing1.
                return new GroundOverlayOptions(position2, bounds, transparency, visible1, text, anchorU, anchorV, iconSize, poiPlacement, snippet, title, bearing1);
            // Both corners stay null if their tags are absent.
            case 18:
                LatLng southwest = null;
                LatLng northeast = null;

                int set19 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set19) {
                    int read19 = in.readInt();
                    switch ((char) read19) {

                        case 2:
                            southwest = (LatLng) ParcelReader.createParcelable(in, read19, LatLng.CREATOR);
                            break;
                        case 3:
                            northeast = (LatLng) ParcelReader.createParcelable(in, read19, LatLng.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, read19);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set19);

                // Arguments follow tag order 2, 3.
                return new LatLngBounds(southwest, northeast);
            // Both coordinates default to 0.0, so an empty body builds LatLng(0.0, 0.0).
            case 19:
                double latitude = 0.0;
                double longitude = 0.0;

                int set20 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set20) {
                    int read20 = in.readInt();
                    switch ((char) read20) {

                        case 2:
                            latitude = ParcelReader.readDouble(in, read20);
                            break;
                        case 3:
                            longitude = ParcelReader.readDouble(in, read20);
                            break;
                        default:
                            ParcelReader.skipField(in, read20);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set20);

                // Arguments follow tag order 2, 3.
                return new LatLng(latitude, longitude);
            // The only field is the tag 2 string, which stays null if it is absent.
            case 20:
                String string = null;

                int set21 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set21) {
                    int read21 = in.readInt();
                    switch ((char) read21) {

                        case 2:
                            string = ParcelReader.createString(in, read21);
                            break;
                        default:
                            ParcelReader.skipField(in, read21);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set21);

                return new MapStyleOptions(string);
            // Two defaults are not zero: infoWindowAnchorU starts at 0.5f and transparency1 at
            // 1.0f. A marker without tags 12 and 14 gets those values.
            case 21:
                LatLng position1 = null;
                String title1 = null;
                String snippet1 = null;
                IBinder icon = null;
                float anchorU1 = 0.0f;
                float anchorV1 = 0.0f;
                boolean draggable = false;
                boolean visible3 = false;
                boolean flat = false;
                float rotation = 0.0f;
                float infoWindowAnchorU = 0.5f;
                float infoWindowAnchorV = 0.0f;
                float transparency1 = 1.0f;
                float zIndex1 = 0.0f;

                int set22 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set22) {
                    int read22 = in.readInt();
                    switch ((char) read22) {

                        case 2:
                            position1 = (LatLng) ParcelReader.createParcelable(in, read22, LatLng.CREATOR);
                            break;
                        case 3:
                            title1 = ParcelReader.createString(in, read22);
                            break;
                        case 4:
                            snippet1 = ParcelReader.createString(in, read22);
                            break;
                        case 5:
                            // The icon is kept as a raw IBinder and passed unwrapped.
                            icon = ParcelReader.readIBinder(in, read22);
                            break;
                        case 6:
                            anchorU1 = ParcelReader.readFloat(in, read22);
                            break;
                        case 7:
                            anchorV1 = ParcelReader.readFloat(in, read22);
                            break;
                        case 8:
                            draggable = ParcelReader.readBoolean(in, read22);
                            break;
                        case 9:
                            visible3 = ParcelReader.readBoolean(in, read22);
                            break;
                        case 10:
                            flat = ParcelReader.readBoolean(in, read22);
                            break;
                        case 11:
                            rotation = ParcelReader.readFloat(in, read22);
                            break;
                        case 12:
                            infoWindowAnchorU = ParcelReader.readFloat(in, read22);
                            break;
                        case 13:
                            infoWindowAnchorV = ParcelReader.readFloat(in, read22);
                            break;
                        case 14:
                            transparency1 = ParcelReader.readFloat(in, read22);
                            break;
                        case 15:
                            zIndex1 = ParcelReader.readFloat(in, read22);
                            break;
                        default:
                            ParcelReader.skipField(in, read22);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set22);

                // Arguments follow tag order 2 to 15.
                return new MarkerOptions(position1, title1, snippet1, icon, anchorU1, anchorV1, draggable, visible3, flat, rotation, infoWindowAnchorU, infoWindowAnchorV, transparency1, zIndex1);
            // dotPatten is a boxed Float starting null, so an absent tag 3 reaches the constructor
            // as null.
            case 22:
                int spacing = 0;
                Float dotPatten = null;

                int set23 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set23) {
                    int read23 = in.readInt();
                    switch ((char) read23) {

                        case 2:
                            spacing = ParcelReader.readInt(in, read23);
                            break;
                        case 3:
                            dotPatten = ParcelReader.readFloatObject(in, read23);
                            break;
                        default:
                            ParcelReader.skipField(in, read23);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set23);

                // Arguments follow tag order 2, 3.
                return new PatternItem(spacing, dotPatten);
            // All three fields start null.
            case 23:
                LatLng latLng = null;
                String spotId = null;
                String label = null;

                int set24 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set24) {
                    int read24 = in.readInt();
                    switch ((char) read24) {

                        case 2:
                            latLng = (LatLng) ParcelReader.createParcelable(in, read24, LatLng.CREATOR);
                            break;
                        case 3:
                            spotId = ParcelReader.createString(in, read24);
                            break;
                        case 4:
                            label = ParcelReader.createString(in, read24);
                            break;
                        default:
                            ParcelReader.skipField(in, read24);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set24);

                // Arguments follow tag order 2, 3, 4.
                return new PointOfInterest(latLng, spotId, label);
            // innerPoints starts as an empty list, while outerPoints starts null. A polygon
            // without tag 3 therefore gets an empty hole list, but one without tag 2 gets a null
            // outline.
            case 24:
                ArrayList innerPoints = new ArrayList();
                ArrayList outerPoints = null;
                ArrayList pattern1 = null;
                float strokeWidth1 = 0.0f;
                int strokeColor1 = 0;
                int fillColor1 = 0;
                float zIndex2 = 0.0f;
                boolean visible4 = false;
                boolean geodesics = false;
                boolean clickable1 = false;
                int startCap = 0;

                int set25 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set25) {
                    int read25 = in.readInt();
                    switch ((char) read25) {

                        case 2:
                            // The outline is read as a typed list through LatLng.CREATOR.
                            outerPoints = ParcelReader.createTypedList(in, read25, LatLng.CREATOR);
                            break;
                        case 3:
                            // Size-prefixed list, read in place with this class's loader
                            int listSize = ParcelReader.readSize(in, read25);
                            int listStart = in.dataPosition();
                            // With a size of 0, readList is skipped and the list stays empty. The
                            // position then already sits at listStart, which is also the field's
                            // end.
                            if (listSize != 0) {
                                // Parcel.readList appends to the given list, so a second tag 3
                                // adds to the entries of the first. The class loader of this class
                                // is used to resolve element classes.
                                in.readList(innerPoints, MapModelCreator.class.getClassLoader());
                                // Jumps to the field's stated end whatever readList consumed, so
                                // the next readInt reads a field header. For example, listStart
                                // 120 with size 64 puts the next field at 184.
                                in.setDataPosition(listStart + listSize);
                            }
                            break;
                        case 4:
                            strokeWidth1 = ParcelReader.readFloat(in, read25);
                            break;
                        case 5:
                            strokeColor1 = ParcelReader.readInt(in, read25);
                            break;
                        case 6:
                            fillColor1 = ParcelReader.readInt(in, read25);
                            break;
                        case 7:
                            zIndex2 = ParcelReader.readFloat(in, read25);
                            break;
                        case 8:
                            visible4 = ParcelReader.readBoolean(in, read25);
                            break;
                        case 9:
                            geodesics = ParcelReader.readBoolean(in, read25);
                            break;
                        case 10:
                            clickable1 = ParcelReader.readBoolean(in, read25);
                            break;
                        // Tag 11 is a plain int held in startCap, not a Cap object.
                        case 11:
                            startCap = ParcelReader.readInt(in, read25);
                            break;
                        case 12:
                            pattern1 = ParcelReader.createTypedList(in, read25, PatternItem.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, read25);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set25);

                // Arguments follow tag order 2 to 12: outline, holes, then the stroke, fill and
                // flag fields, the tag 11 int and the pattern list.
                return new PolygonOptions(outerPoints, innerPoints, strokeWidth1, strokeColor1, fillColor1, zIndex2, visible4, geodesics, clickable1, startCap, pattern1);
            // The two Cap objects and both lists start null, and the tag 11 int starts at 0.
            case 25:
                ArrayList polyPoints = null;
                Cap startCap1 = null;
                Cap endCap = null;
                ArrayList pattern2 = null;
                float strokeWidth2 = 0.0f;
                int strokeColor2 = 0;
                float zIndex3 = 0.0f;
                boolean visible5 = false;
                boolean geodesics1 = false;
                boolean clickable2 = false;
                int startCap2 = 0;

                int set26 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set26) {
                    int read26 = in.readInt();
                    switch ((char) read26) {

                        case 2:
                            polyPoints = ParcelReader.createTypedList(in, read26, LatLng.CREATOR);
                            break;
                        case 3:
                            strokeWidth2 = ParcelReader.readFloat(in, read26);
                            break;
                        case 4:
                            strokeColor2 = ParcelReader.readInt(in, read26);
                            break;
                        case 5:
                            zIndex3 = ParcelReader.readFloat(in, read26);
                            break;
                        case 6:
                            visible5 = ParcelReader.readBoolean(in, read26);
                            break;
                        case 7:
                            geodesics1 = ParcelReader.readBoolean(in, read26);
                            break;
                        case 8:
                            clickable2 = ParcelReader.readBoolean(in, read26);
                            break;
                        case 9:
                            // Tags 9 and 10 each read a whole nested Cap through Cap.CREATOR,
                            // whose own reader may wrap a binder.
                            startCap1 = (Cap) ParcelReader.createParcelable(in, read26, Cap.CREATOR);
                            break;
                        case 10:
                            endCap = (Cap) ParcelReader.createParcelable(in, read26, Cap.CREATOR);
                            break;
                        case 11:
                            // Tag 11 is an int stored in startCap2, separate from the two Cap
                            // objects in tags 9 and 10.
                            startCap2 = ParcelReader.readInt(in, read26);
                            break;
                        case 12:
                            pattern2 = ParcelReader.createTypedList(in, read26, PatternItem.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, read26);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set26);

                // Arguments follow tag order 2 to 12.
                return new PolylineOptions(polyPoints, strokeWidth2, strokeColor2, zIndex3, visible5, geodesics1, clickable2, startCap1, endCap, startCap2, pattern2);
            // All three floats default to 0.0f.
            case 26:
                float tilt1 = 0.0f;
                float bearing2 = 0.0f;
                float zoom1 = 0.0f;

                int set27 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set27) {
                    int read27 = in.readInt();
                    switch ((char) read27) {

                        case 2:
                            zoom1 = ParcelReader.readFloat(in, read27);
                            break;
                        case 3:
                            tilt1 = ParcelReader.readFloat(in, read27);
                            break;
                        case 4:
                            bearing2 = ParcelReader.readFloat(in, read27);
                            break;
                        default:
                            ParcelReader.skipField(in, read27);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set27);

                // Arguments follow tag order 2, 3, 4: zoom, tilt, bearing.
                return new StreetViewPanoramaCamera(zoom1, tilt1, bearing2);
            // The string starts null and the float starts at 0.0f.
            case 27:
                String string1 = null;
                float bearing3 = 0.0f;

                int set28 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set28) {
                    int read28 = in.readInt();
                    switch ((char) read28) {

                        case 2:
                            string1 = ParcelReader.createString(in, read28);
                            break;
                        case 3:
                            bearing3 = ParcelReader.readFloat(in, read28);
                            break;
                        default:
                            ParcelReader.skipField(in, read28);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set28);

                // Arguments follow tag order 2, 3.
                return new StreetViewPanoramaLink(string1, bearing3);
            // All three fields start null.
            case 28:
                StreetViewPanoramaLink[] links = null;
                LatLng latLng1 = null;
                String panoId = null;

                int set29 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set29) {
                    int read29 = in.readInt();
                    switch ((char) read29) {

                        case 2:
                            // The links are read as a typed array through
                            // StreetViewPanoramaLink.CREATOR, and the cast gives the constructor
                            // its exact array type.
                            links = (StreetViewPanoramaLink[]) ParcelReader.createTypedArray(in, read29, StreetViewPanoramaLink.CREATOR);
                            break;
                        case 3:
                            latLng1 = (LatLng) ParcelReader.createParcelable(in, read29, LatLng.CREATOR);
                            break;
                        case 4:
                            panoId = ParcelReader.createString(in, read29);
                            break;
                        default:
                            ParcelReader.skipField(in, read29);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set29);

                // Arguments follow tag order 2, 3, 4.
                return new StreetViewPanoramaLocation(links, latLng1, panoId);
            // Reached for any type outside 0 to 28, so such a creator always reads this two-float
            // object.
            default:
                float tilt2 = 0.0f;
                float bearing4 = 0.0f;

                int set30 = ParcelReader.readHeader(in);
                while (in.dataPosition() < set30) {
                    int read30 = in.readInt();
                    switch ((char) read30) {

                        case 2:
                            tilt2 = ParcelReader.readFloat(in, read30);
                            break;
                        case 3:
                            bearing4 = ParcelReader.readFloat(in, read30);
                            break;
                        default:
                            ParcelReader.skipField(in, read30);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, set30);

                // Arguments follow tag order 2, 3: tilt, then bearing.
                return new StreetViewPanoramaOrientation(tilt2, bearing4);
        }
    }

    /**
     * Returns an array whose component type is the class createFromParcel builds for the same
     * type. Elements from that method can then be stored without an ArrayStoreException. size is
     * not checked here, so a negative value throws NegativeArraySizeException when the array is
     * created.
     */
    @Override
    public final Object[] newArray(int size) {
        // Case numbers must stay identical to those in createFromParcel.
        switch (this.type) {
            case 0:
                return new LocationSettingsStates[size];
            case 1:
                return new zzbo[size];
            case 2:
                return new zzbq[size];
            case 3:
                return new SleepClassifyEvent[size];
            case 4:
                return new SleepSegmentEvent[size];
            case 5:
                return new SleepSegmentRequest[size];
            case 6:
                return new zzbx[size];
            case 7:
                return new ActivityRecognitionResult[size];
            case 8:
                return new ActivityTransition[size];
            case 9:
                return new ActivityTransitionEvent[size];
            case 10:
                return new ActivityTransitionRequest[size];
            case 11:
                return new ActivityTransitionResult[size];
            case 12:
                return new DetectedActivity[size];
            case 13:
                return new zzs[size];
            case 14:
                return new CameraPosition[size];
            case 15:
                return new Cap[size];
            case 16:
                return new CircleOptions[size];
            case 17:
                return new GroundOverlayOptions[size];
            case 18:
                return new LatLngBounds[size];
            case 19:
                return new LatLng[size];
            case 20:
                return new MapStyleOptions[size];
            case 21:
                return new MarkerOptions[size];
            case 22:
                return new PatternItem[size];
            case 23:
                return new PointOfInterest[size];
            case 24:
                return new PolygonOptions[size];
            case 25:
                return new PolylineOptions[size];
            case 26:
                return new StreetViewPanoramaCamera[size];
            case 27:
                return new StreetViewPanoramaLink[size];
            case 28:
                return new StreetViewPanoramaLocation[size];
            // Matches the default branch of createFromParcel, so any out-of-range type still pairs
            // a StreetViewPanoramaOrientation reader with an array of that class.
            default:
                return new StreetViewPanoramaOrientation[size];
        }
    }
}
