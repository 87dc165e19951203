/*
 * Bundles several unrelated helpers in one class: the `kind` code set by each constructor picks
 * the role, and `primary` and `secondary` hold whatever objects that role works on. The image
 * routines run OpenCV on a bitmap: detectCorners turns it into a Mat and calls findQuadrilateral
 * to find a large convex four-corner outline, and performTransformation warps a marked region into
 * an upright grayscale bitmap. Other roles hold a file lock shared across processes, look up
 * transport backend classes from service metadata, cache Play services availability per version,
 * pick a supplier for a reflected type, encode log events as JSON or binary, and start upload or
 * sync tasks after login. Each method casts the two fields to the types its role's constructor
 * stored, so calling it on an instance built for a different role fails at the cast or at first
 * use of a null field.
 */
package app.core3;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.util.SparseIntArray;

import androidx.appcompat.widget.x_2;

import app.analytics.AnalyticsHandle;
import com.google.android.gms.common.api.ApiException;
import app.async.TaskContext;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GoogleApiAvailability;
import app.base.AppLog;
import app.base.BaseActivity;
import app.collections.OrderedFactory;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.core.BinaryEncoderConfig;
import app.core.BinaryEncoderContext;
import app.core.BinaryFallbackEncoder;
import com.google.android.gms.common.internal.Preconditions;
import app.core.LogEncoders;
import app.core.LogEvent;
import app.core.LogEventBuilder;
import app.core.LogRequest;
import app.core.LogVersion;
import app.core.SharedFactory;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.MatOfPoint;
import org.opencv.core.CvType;
import org.opencv.core.Point;
import org.opencv.core.Size;
import app.encoding.JsonEncoderConfig;
import app.encoding.JsonEncoderContext;
import app.holder.EventHolder;
import app.images.AppSettings;
import app.pages.ScannedPages;
import com.google.android.gms.common.api.Api;
import app.reflect.AccessHelper;
import app.reflect.TypeRef;
import app.reflect.alloc.DefaultFactory;
import app.reflect.alloc.Supplier;
import app.reflect.alloc.TypeUtils;
import app.runtime.RuntimeHandle;
import app.runtime.RuntimeProvider;
import app.sorting.IndexedComparator;
import app.task.TaskRecord;
import app.tasks.DocumentUploadTask;
import app.tasks.LoginCallback;
import app.tasks.OrderFilesSyncTask;
import app.util.AppUtils;
import app.util.ConfigStore;
import app.util.PolarCorner;
import app.util.TaggedValue;
import app.util.TextFormatter;
import app.vision.VisionBinaryEncoderConfig;
import app.vision.VisionBinaryEncoderContext;
import app.vision.VisionBinaryFallbackEncoder;
import app.vision.VisionLogEncoders;
import app.vision.VisionLogEvent;
import app.vision.VisionLogRequest;
import app.vision.VisionLogVersion;
import app.vision.VisionSharedFactory;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.cloudmessaging.zza;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.measurement.j5;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n_2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Implements Supplier through supply(), which runs the no-argument constructor held in primary.
 * Implements LoginCallback through onRefreshFailed, onLoginSuccess and getCompanyId, which work on
 * the activity held in secondary.
 */
public final class MultiTaskHelper implements Supplier, LoginCallback {
    // Selects which of the combined behaviours this instance provides.
    public final int kind;
    /**
     * First state slot; its type follows kind. Examples: the FileChannel from
     * acquireCrossProcessLock, the Bitmap for the image routines, the SparseIntArray cache of
     * getOrCreateId, or the creators map of getConstructor.
     */
    public Object primary;
    /**
     * Second state slot. Examples: the FileLock, the LogEventBuilder used by the encoders, the
     * backend map that getBackendFactory builds on first use, or the TabBarActivity driven by the
     * login callbacks.
     */
    public Object secondary;

    /**
     * Builds container-only roles from a bare code: kinds 5, 8, 13 and 14 get fresh containers,
     * and any other code leaves both slots null.
     */
    public MultiTaskHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.primary = "";
                this.secondary = new ArrayList<>();
                break;
            // Two synchronized weak-key maps; finishPendingResults copies each one while holding
            // that map's own monitor, which is the lock a synchronizedMap wrapper uses.
            case 8:
                this.primary = Collections.synchronizedMap(new WeakHashMap<>());
                this.secondary = Collections.synchronizedMap(new WeakHashMap<>());
                break;
            // runCallbacks expects two TreeMaps, so that it walks primary and then secondary in
            // ascending Integer key order.
            case 13:
                this.primary = new TreeMap<>();
                this.secondary = new TreeMap<>();
                break;
            case 14:
                // Initial capacity 16, load factor 0.75 and concurrency level 10, paired with a
                // reference queue.
                this.primary = new ConcurrentHashMap<>(16, 0.75f, 10);
                this.secondary = new ReferenceQueue<>();
                break;
        }
    }

    /**
     * Opens generatefid.lock in the app's files directory, creating it if needed, and returns a
     * holder for the channel and the exclusive lock; the holder must be given back through
     * release3. Because the lock lives on the file, other processes of the app that call this wait
     * until it is released. Any IOException, Error or OverlappingFileLockException (raised when
     * this process already holds an overlapping lock) is logged, whatever was opened is closed,
     * and null is returned, so callers must cope with having no lock.
     */
    public static MultiTaskHelper acquireCrossProcessLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // lock() with no arguments blocks the calling thread until the whole-file exclusive
            // lock is granted.
            lock = channel.lock();
            return new MultiTaskHelper(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // The lock is released before the channel is closed, and each step swallows its own
            // IOException so that a failed release does not stop the close.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Euclidean distance truncated to an int. For example (0,0) to (3,4) gives sqrt(16 + 9) = 5,
     * and (0,0) to (1,1) gives sqrt(2) ≈ 1.41, which becomes 1.
     */
    public static int distance(Point first, Point second) {
        double dx = Math.abs(first.x - second.x);
        double dy = Math.abs(first.y - second.y);
        double dxSquared = Math.pow(dx, 2.0);
        return (int) Math.sqrt(Math.pow(dy, 2.0) + dxSquared);
    }

    /**
     * Scales each PointF from a source size to a target size and joins the points into a closed
     * outline: moveTo for the first point, lineTo for the rest, then a line back to the start. A
     * null list returns null; an empty list reaches list.get(0) at the closing step and throws.
     * Example: source 1000x2000 and target 500x1000 give scale 0.5 on both axes, so (200,400) is
     * drawn at (100,200).
     */
    public static Path buildScaledPath(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight, List list) {
        if (list == null) {
            return null;
        }
        // The float cast keeps the fraction: 500/1000 gives 0.5 instead of the integer 0. A zero
        // source size gives an infinite or NaN scale rather than an exception.
        float scaleX = (float) targetWidth / sourceWidth;
        float scaleY = (float) targetHeight / sourceHeight;
        Path path = new Path();
        int index = 0;
        for (PointF point : (List<PointF>) list) {
            if (index == 0) {
                path.moveTo(point.x * scaleX, point.y * scaleY);
            } else {
                path.lineTo(point.x * scaleX, point.y * scaleY);
            }
            index++;
        }
        // Close the outline back to the first point.
        path.lineTo(((PointF) list.get(0)).x * scaleX, ((PointF) list.get(0)).y * scaleY);
        return path;
    }

    /**
     * Shrinks the image so its height equals targetSize, reduces it to one channel, blurs it,
     * finds Canny edges and closes small gaps in them, then checks the contours in the order
     * IndexedComparator(6) gives. It returns the first contour whose polygon approximation has
     * four points, is convex and covers more than 3% of the shrunken image. That result carries
     * the approximation and its corners, ordered by angle and scaled back to input coordinates;
     * when no contour qualifies, both are null.
     */
    public static androidx.appcompat.app.d_2 findQuadrilateral(Mat mat, boolean splitChannels, double targetSize) {
        System.currentTimeMillis();
        ArrayList channels = new ArrayList<>();
        // Example: a 2000-pixel-high input with targetSize 500 gives scale 4, so the working image
        // is 500 high and a 1500-pixel width becomes 375; intValue truncates any fraction.
        double scale = mat.size().height / targetSize;
        int scaledHeight = Double.valueOf(mat.size().height / scale).intValue();
        double scaledWidth = Double.valueOf(mat.size().width / scale).intValue();
        Size scaledSize = new Size(scaledWidth, scaledHeight);
        int inputType = CvType.CV_8UC4;
        Mat resized = new Mat(scaledSize, inputType);
        Mat converted = new Mat(scaledSize, inputType);
        Mat channel = new Mat(scaledSize, inputType);
        int edgeType = CvType.CV_8UC1;
        Mat edges = new Mat(scaledSize, edgeType);
        Imgproc.resize(mat, resized, scaledSize);
        // Both branches end with a single-channel image in channel. With splitChannels the image
        // is converted with code 41, split, and channel 0 is kept; otherwise code 11 converts
        // straight into one channel.
        if (splitChannels) {
            Imgproc.cvtColor(resized, converted, 41, 3);
            Core.split(converted, channels);
            channel = (Mat) channels.get(0);
        } else {
            Imgproc.cvtColor(resized, channel, 11, 1);
        }
        // A 5x5 kernel with sigma 0, so OpenCV derives sigma from the kernel size, smooths noise
        // that would otherwise produce spurious edges.
        Imgproc.GaussianBlur(channel, channel, new Size(5.0, 5.0), 0.0);
        Double lowThreshold = 70.0;
        Double highThreshold = 200.0;
        Pair pair = new Pair<>(lowThreshold, highThreshold);
        // Canny hysteresis: gradients above 200 start an edge, and gradients between 70 and 200
        // survive only where they connect to a strong edge.
        Imgproc.Canny(channel, edges, (Double) pair.first, (Double) pair.second);
        // Two dilations followed by one erosion with a 3x3 rectangle bridge small breaks so that
        // page borders form closed contours; the lines end up one step thicker overall.
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3.0, 3.0));
        Imgproc.dilate(edges, edges, kernel);
        Imgproc.dilate(edges, edges, kernel);
        Imgproc.erode(edges, edges, kernel);
        ArrayList contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        // RETR_TREE returns every contour, nested ones included. The hierarchy is not read and is
        // freed straight away, and CHAIN_APPROX_SIMPLE keeps only the end points of straight runs.
        Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE);
        hierarchy.release();
        // The first contour that passes the tests is returned, so this sort order decides which
        // candidate wins when several qualify.
        Collections.sort(contours, new IndexedComparator(6));
        resized.release();
        channel.release();
        Size size = mat.size();
        double height = size.height;
        // The same factor as scale; the corners are multiplied by it later to map them back to
        // full size.
        double ratio = height / targetSize;
        Double.valueOf(height / ratio).intValue();
        Double.valueOf(size.width / ratio).intValue();
        Iterator iterator = contours.iterator();
        while (iterator.hasNext()) {
            Mat contour = (MatOfPoint) iterator.next();
            // A MatOfPoint stores interleaved 32-bit int x,y pairs, so the values are read as int
            // and unpacked two at a time into Points.
            int total = (int) contour.total();
            Point[] points = new Point[total];
            if (total != 0) {
                int[] values = new int[total * 2];
                contour.get(0, 0, values);
                for (int j = 0; j < total; j++) {
                    int index = j * 2;
                    int x = values[index];
                    int y = values[index + 1];
                    points[j] = new Point(x, y);
                }
            }
            MatOfPoint2f curve = new MatOfPoint2f(points);
            // Epsilon is 2% of the closed perimeter; a 1000-pixel outline gives 20 pixels, so
            // vertices that stray less than that from a straight line are merged away.
            double perimeter = Imgproc.arcLength(curve, true);
            MatOfPoint2f approx = new MatOfPoint2f();
            Imgproc.approxPolyDP(curve, approx, perimeter * 0.02, true);
            int approxTotal = (int) approx.total();
            Point[] approxPoints = new Point[approxTotal];
            if (approxTotal != 0) {
                // MatOfPoint2f stores interleaved float pairs, hence the float buffer here.
                float[] values = new float[approxTotal * 2];
                approx.get(0, 0, values);
                for (int j = 0; j < approxTotal; j++) {
                    int index = j * 2;
                    double x = values[index];
                    double y = values[index + 1];
                    approxPoints[j] = new Point(x, y);
                }
            }
            // Only four-point approximations that pass the isContourConvex check go on to the area test.
            if (Imgproc.isContourConvex(new MatOfPoint(approxPoints)) && approxTotal == 4) {
                double area = Imgproc.contourArea(approx);
                // Example: a 375x500 edge image gives 187500 pixels, so a shape must cover more
                // than 5625 square pixels.
                int rows = edges.width();
                double pixels = edges.height() * rows;
                // Only accept quadrilaterals covering more than 3% of the image.
                if (area > pixels * 0.03) {
                    Point[] ordered = {null, null, null, null};
                    Point first = approxPoints[0];
                    Point second = approxPoints[1];
                    Point third = approxPoints[2];
                    Point fourth = approxPoints[3];
                    // Centroid of the four corners. The y offset is negated so that up is
                    // positive, as atan2 expects. For corner (10,0) and center (5,5) the offset is
                    // (5,5), atan2 gives 45°, and after the shift below it is -45°.
                    double centerX = (first.x + second.x + third.x + fourth.x) / 4.0;
                    double centerY = (first.y + second.y + third.y + fourth.y) / 4.0;
                    Point[] centered = new Point[4];
                    for (int j = 0; j < approxTotal; j++) {
                        Point point = approxPoints[j];
                        double dx = point.x - centerX;
                        double dy = (point.y - centerY) * -1.0;
                        centered[j] = new Point(dx, dy);
                    }
                    // Sort the corners by their angle around the center.
                    PolarCorner[] polar = new PolarCorner[4];
                    for (int j = 0; j < 4; j++) {
                        double pow = Math.pow(centered[j].x, 2.0);
                        double radius = Math.sqrt(Math.pow(centered[j].y, 2.0) + pow);
                        Point point = centered[j];
                        double angle = Math.atan2(point.y, point.x);
                        PolarCorner corner = new PolarCorner(radius, angle, j);
                        polar[j] = corner;
                        // Subtracting 90 degrees moves the zero angle from the positive x axis to
                        // straight up.
                        corner.angle = Math.toDegrees(corner.angle) - 90.0;
                    }
                    Arrays.sort(polar, new IndexedComparator(7));
                    for (int j = 0; j < 4; j++) {
                        // The original corner coordinates, not the centered offsets, are placed in
                        // the sorted order.
                        ordered[j] = approxPoints[polar[j].index];
                    }
                    Point[] scaled = new Point[4];
                    for (int i = 0; i < 4; i++) {
                        // Maps back to input size, truncating: with ratio 4, (93.7, 12.2) becomes
                        // (374, 48).
                        int scaledX = Double.valueOf(ordered[i].x * ratio).intValue();
                        int scaledY = Double.valueOf(ordered[i].y * ratio).intValue();
                        scaled[i] = new Point(scaledX, scaledY);
                    }
                    return new androidx.appcompat.app.d_2(approx, scaled, null, 22);
                }
            }
        }
        // Result with null approximation and corners; detectCorners treats it as nothing found.
        return new androidx.appcompat.app.d_2(null, null, null, 22);
    }

    /**
     * Runs the first four PointFs through matrix and returns them as new PointFs. The list needs
     * at least four entries; any extra entries are ignored. Matrix.mapPoints rewrites each
     * two-element array in place before it is wrapped.
     */
    public static ArrayList mapPoints(Matrix matrix, List list) {
        List corners = Arrays.asList(new float[][]{{((PointF) list.get(0)).x, ((PointF) list.get(0)).y},
                {((PointF) list.get(1)).x, ((PointF) list.get(1)).y},
                {((PointF) list.get(2)).x, ((PointF) list.get(2)).y},
                {((PointF) list.get(3)).x, ((PointF) list.get(3)).y}});
        ArrayList mapped = new ArrayList<>();
        for (float[] corner : (List<float[]>) corners) {
            matrix.mapPoints(corner);
            mapped.add(new PointF(corner[0], corner[1]));
        }
        return mapped;
    }

    /**
     * Sets the builder's flags, builds a new LogEvent from the builder into the holder (replacing
     * any earlier one), makes sure the SharedFactory singleton exists, then encodes a LogRequest
     * around the holder. A nonzero format gives the binary encoding; format 0 gives JSON without
     * null fields, returned as UTF-8 bytes.
     */
    private byte[] encodeCoreEvent(int format, boolean flag) {
        ((LogEventBuilder) this.secondary).jsonFormat = format == 0;
        ((LogEventBuilder) this.secondary).flag = flag;
        EventHolder holder = (EventHolder) this.primary;
        LogEventBuilder builder = (LogEventBuilder) this.secondary;
        holder.event = new LogEvent(builder);
        try {
            // Creating the singleton under the class lock stops two concurrent first calls from
            // each making one.
            synchronized (SharedFactory.class) {
                if (SharedFactory.instance == null) {
                    SharedFactory.instance = new SharedFactory(0, 0);
                }
            }
            if (format != 0) {
                LogRequest request = new LogRequest((EventHolder) this.primary);
                BinaryEncoderConfig config = new BinaryEncoderConfig();
                LogEncoders.instance.configure(config);
                // The config's encoder maps are copied into new HashMaps before the context gets
                // them.
                HashMap objectEncoders = new HashMap<>(config.objectEncoders);
                HashMap valueEncoders = new HashMap<>(config.valueEncoders);
                BinaryFallbackEncoder fallbackEncoder = config.fallbackEncoder;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    new BinaryEncoderContext(stream, objectEncoders, valueEncoders, fallbackEncoder).add(request);
                } catch (IOException ignored) {
                }
                return stream.toByteArray();
            }
            LogRequest request = new LogRequest((EventHolder) this.primary);
            JsonEncoderConfig config = new JsonEncoderConfig();
            LogEncoders.instance.configure(config);
            // Set after configure, so null values are left out of the JSON whatever configure
            // chose.
            config.ignoreNullValues = true;
            StringWriter writer = new StringWriter();
            try {
                JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders,
                        config.valueEncoders, config.defaultEncoder, config.ignoreNullValues);
                context.add(request);
                // finish and flush push the closing brackets into the StringWriter before toString
                // reads it.
                context.finish();
                context.jsonWriter.flush();
            } catch (IOException ignored) {
            }
            // Every Java platform must support UTF-8, so the catch below is not expected to run.
            return writer.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
    }

    /**
     * Adds "str=obj" to the list in primary, for the kind-10 toString to join; addKeyValue(3,
     * "count") stores "count=3", and a null obj gives "count=null".
     */
    public final void addKeyValue(Object obj, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append("=");
        sb.append(obj);
        ((List) this.primary).add(sb.toString());
    }

    /**
     * For every kind: when the current config's errorMessage passes both emptiness checks, it is
     * stored on the activity as a pending error tagged "errortitle" and the error dialog is shown.
     * Otherwise the localized password-alert title is stored with an empty tag and the password
     * prompt is shown. secondary must hold a TabBarActivity.
     */
    @Override
    public final void onRefreshFailed() {
        switch (this.kind) {
            case 23: {
                TabBarActivity activity = (TabBarActivity) this.secondary;
                AppUtils.getApp(activity);
                // The message must pass both TextFormatter.isEmpty and AppUtils.isStringEmpty; if
                // either reports it empty, control falls through to the password prompt.
                if (!TextFormatter.isEmpty(ConfigStore.getCurrentConfig().errorMessage)) {
                    TabBarActivity checkedActivity = (TabBarActivity) this.secondary;
                    AppUtils.getApp(checkedActivity);
                    if (!AppUtils.isStringEmpty(ConfigStore.getCurrentConfig().errorMessage)) {
                        BaseActivity errorActivity = (TabBarActivity) this.secondary;
                        AppUtils.getApp(errorActivity);
                        String message = ConfigStore.getCurrentConfig().errorMessage;
                        errorActivity.pendingError = new TaggedValue("errortitle", message);
                        ((TabBarActivity) this.secondary).showErrorDialog(false);
                        return;
                    }
                }
                BaseActivity promptActivity = (TabBarActivity) this.secondary;
                String title = promptActivity.getStrings().getString(R.string.ONUserCredentialsViewController_PasswordAlertTitle);
                promptActivity.pendingError = new TaggedValue("", title);
                ((TabBarActivity) this.secondary).showPasswordPrompt();
                return;
            }
            default: {
                TabBarActivity activity = (TabBarActivity) this.secondary;
                AppUtils.getApp(activity);
                if (!TextFormatter.isEmpty(ConfigStore.getCurrentConfig().errorMessage)) {
                    TabBarActivity checkedActivity = (TabBarActivity) this.secondary;
                    AppUtils.getApp(checkedActivity);
                    if (!AppUtils.isStringEmpty(ConfigStore.getCurrentConfig().errorMessage)) {
                        BaseActivity errorActivity = (TabBarActivity) this.secondary;
                        AppUtils.getApp(errorActivity);
                        String message = ConfigStore.getCurrentConfig().errorMessage;
                        errorActivity.pendingError = new TaggedValue("errortitle", message);
                        ((TabBarActivity) this.secondary).showErrorDialog(false);
                        return;
                    }
                }
                BaseActivity promptActivity = (TabBarActivity) this.secondary;
                String title = promptActivity.getStrings().getString(R.string.ONUserCredentialsViewController_PasswordAlertTitle);
                promptActivity.pendingError = new TaggedValue("", title);
                ((TabBarActivity) this.secondary).showPasswordPrompt();
                return;
            }
        }
    }

    /**
     * Runs the no-argument constructor held in primary, as stored by getConstructor. A null
     * argument array passed to newInstance means no arguments. An abstract class gives a
     * RuntimeException. A constructor that throws is reported with its own exception as the cause,
     * not the reflection wrapper. An IllegalAccessException becomes an AssertionError because
     * getConstructor made the constructor accessible beforehand.
     */
    @Override
    public final Object supply() {
        try {
            return ((Constructor) this.primary).newInstance(null);
        } catch (InstantiationException e4) {
            throw new RuntimeException("Failed to invoke " + (Constructor) this.primary + " with no args", e4);
        } catch (InvocationTargetException e5) {
            throw new RuntimeException("Failed to invoke " + (Constructor) this.primary + " with no args", e5.getTargetException());
        } catch (IllegalAccessException e6) {
            throw new AssertionError(e6);
        }
    }

    /**
     * Converts the bitmap in primary to a Mat, rotates it when rotateCode is zero or more
     * (Core.rotate codes), flips it top to bottom, and searches it at a working height of 500. The
     * split-channel search runs first; the single-channel search runs only if that finds no
     * corners. Returns the four corners with x and y swapped, or null when nothing is found or any
     * exception occurs, which is logged.
     */
    public final ArrayList detectCorners(int rotateCode) {
        try {
            int height = ((Bitmap) this.primary).getHeight();
            int width = ((Bitmap) this.primary).getWidth();
            int type = CvType.CV_8UC1;
            // bitmapToMat reallocates the Mat as four-channel RGBA, so the single-channel type
            // declared here does not survive.
            Mat mat = new Mat(height, width, type);
            Utils.bitmapToMat((Bitmap) this.primary, mat);
            if (rotateCode >= 0) {
                // For a quarter turn the output has the bitmap's width as rows and its height as
                // columns.
                int rotatedRows = ((Bitmap) this.primary).getWidth();
                int rotatedCols = ((Bitmap) this.primary).getHeight();
                Mat rotated = new Mat(rotatedRows, rotatedCols, type);
                Core.rotate(mat, rotated, rotateCode);
                mat = rotated;
            }
            // Flip code 0 mirrors the image about the horizontal axis.
            Core.flip(mat, mat, 0);
            androidx.appcompat.app.d_2 result = findQuadrilateral(mat, true, 500.0);
            if ((Point[]) result.e == null) {
                result = findQuadrilateral(mat, false, 500.0);
            }
            this.secondary = (Bitmap) result.f;
            ArrayList list;
            // findQuadrilateral sets the approximation and the corners together, so when d is
            // non-null, e holds four Points.
            if ((MatOfPoint2f) result.d != null) {
                list = new ArrayList<>();
                list.add(new PointF((float) ((Point[]) result.e)[0].x, (float) ((Point[]) result.e)[0].y));
                list.add(new PointF((float) ((Point[]) result.e)[1].x, (float) ((Point[]) result.e)[1].y));
                list.add(new PointF((float) ((Point[]) result.e)[2].x, (float) ((Point[]) result.e)[2].y));
                list.add(new PointF((float) ((Point[]) result.e)[3].x, (float) ((Point[]) result.e)[3].y));
            } else {
                list = null;
            }
            if (list != null) {
                // Swap x and y of every corner.
                ArrayList swapped = new ArrayList<>();
                for (PointF point : (ArrayList<PointF>) list) {
                    float y = point.y;
                    float x = point.x;
                    swapped.add(new PointF(y, x));
                }
                return swapped;
            }
        } catch (Exception e) {
            AppLog.logError("ImageProcessor", "detectQuadrilateral()", "Error at detecting contours", e);
        }
        // Also reached when neither search finds a quadrilateral.
        return null;
    }

    /**
     * Kind 23 drives the activity's orderFilesSyncTask, built with the list in primary and given
     * str as the first of five parameters. Every other kind drives documentUploadTask, built with
     * primary and given five empty strings. The stored task is replaced only when it has finished
     * or has lost its context, and it is executed only while pending, so a task that is already
     * running is not started a second time.
     */
    public final void runTask(AppSettings settings, String str, boolean flag) {
        switch (this.kind) {
            case 23:
                // Reuse check: a new task object is created only after the old one has finished or
                // has no context.
                if (((TabBarActivity) this.secondary).orderFilesSyncTask.isFinished()
                        || ((TabBarActivity) this.secondary).orderFilesSyncTask.context == null) {
                    ((TabBarActivity) this.secondary).orderFilesSyncTask =
                            new OrderFilesSyncTask((TabBarActivity) this.secondary, (List) this.primary);
                }
                if (((TabBarActivity) this.secondary).orderFilesSyncTask.isPending()) {
                    ((TabBarActivity) this.secondary).orderFilesSyncTask.execute(new String[]{str, "", "", "", ""});
                }
                return;
            default:
                if (((TabBarActivity) this.secondary).documentUploadTask.isFinished()
                        || ((TabBarActivity) this.secondary).documentUploadTask.context == null) {
                    ((TabBarActivity) this.secondary).documentUploadTask =
                            new DocumentUploadTask((TabBarActivity) this.secondary, (x_2) this.primary);
                }
                if (((TabBarActivity) this.secondary).documentUploadTask.isPending()) {
                    ((TabBarActivity) this.secondary).documentUploadTask.execute(new String[]{"", "", "", "", ""});
                }
                return;
        }
    }

    /**
     * The first call builds a map from backend name to class name out of the meta-data of the
     * TransportBackendDiscovery service. A key such as "backend:x.y.Factory" with the value "cct,
     * alt" maps both "cct" and "alt" to "x.y.Factory". If the metadata can't be read, an empty map
     * is stored, so later lookups return null without trying again. The named class is then
     * created through its no-argument constructor; reflection failures are logged and give null.
     */
    public final CctBackendFactory getBackendFactory(String str) {
        if (((Map) this.secondary) == null) {
            Context context = (Context) this.primary;
            Bundle bundle;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(
                            new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            Map backends;
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            } else {
                HashMap hashMap = new HashMap();
                for (String str2 : bundle.keySet()) {
                    Object obj = bundle.get(str2);
                    if ((obj instanceof String) && str2.startsWith("backend:")) {
                        // A limit of -1 keeps trailing empty pieces, which the isEmpty check then
                        // skips; "a, b," yields "a" and "b".
                        for (String str3 : ((String) obj).split(",", -1)) {
                            String strTrim = str3.trim();
                            if (!strTrim.isEmpty()) {
                                // Removes the eight-character "backend:" prefix, leaving the class
                                // name.
                                hashMap.put(strTrim, str2.substring(8));
                            }
                        }
                    }
                }
                backends = hashMap;
            }
            this.secondary = backends;
        }
        String str4 = (String) ((Map) this.secondary).get(str);
        if (str4 == null) {
            return null;
        }
        try {
            // asSubclass throws ClassCastException when the named class is not a
            // CctBackendFactory; the catches below do not handle that.
            return (CctBackendFactory) Class.forName(str4).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e4) {
            Log.w("BackendRegistry", String.format("Class %s is not found.", str4), e4);
            return null;
        } catch (IllegalAccessException e5) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", str4), e5);
            return null;
        } catch (InstantiationException e6) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", str4), e6);
            return null;
        } catch (NoSuchMethodException e7) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", str4), e7);
            return null;
        } catch (InvocationTargetException e8) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", str4), e8);
            return null;
        }
    }

    /**
     * Picks a Supplier for typeRef. A declared no-argument constructor, private ones included,
     * wins and is wrapped as a kind-21 helper whose supply() calls it. Otherwise a Collection or
     * Map type gets a factory chosen by the most specific interface it implements. Anything else
     * falls back to a ScannedPages built from this helper, the raw type and the full type.
     * Interfaces such as List have no constructors, so they always reach the factory branches;
     * concrete classes like ArrayList return at the first step.
     */
    public final Supplier getConstructor(TypeRef typeRef) {
        Type type = typeRef.type;
        androidx.appcompat.app.c_2.t(((Map) this.primary).get(type));
        Map creators = (Map) this.primary;
        Class rawType = typeRef.rawType;
        androidx.appcompat.app.c_2.t(creators.get(rawType));
        Supplier supplier = null;
        MultiTaskHelper defaultConstructor = null;
        try {
            // getDeclaredConstructor throws NoSuchMethodException when there is no no-argument
            // constructor. That exception is ignored and the factory branches below run instead.
            AccessibleObject declaredConstructor = rawType.getDeclaredConstructor();
            if (!declaredConstructor.isAccessible()) {
                ((AccessHelper) this.secondary).makeAccessible(declaredConstructor);
            }
            defaultConstructor = new MultiTaskHelper(21, this, declaredConstructor);
        } catch (NoSuchMethodException ignored) {
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        // Order matters: SortedSet must be tested before Set, and ConcurrentNavigableMap before
        // ConcurrentMap and SortedMap, because it extends both.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                supplier = new SharedFactory(1);
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                supplier = new l3_2(this, type, 22);
            } else if (Set.class.isAssignableFrom(rawType)) {
                supplier = new VisionSharedFactory(1);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                supplier = new OrderedFactory(1);
            } else {
                supplier = new DefaultFactory(1);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                supplier = new SharedFactory(2);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                supplier = new SharedFactory(0);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                supplier = new VisionSharedFactory(0);
            } else {
                // For other maps the key type decides. Map<String,Integer> and a raw Map get
                // DefaultFactory(0); Map<Integer,String> gets OrderedFactory(0).
                boolean stringKeys = true;
                if (type instanceof ParameterizedType) {
                    Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    Type canonicalKeyType = TypeUtils.canonicalize(keyType);
                    Class keyClass = TypeUtils.getRawType(canonicalKeyType);
                    canonicalKeyType.hashCode();
                    stringKeys = String.class.isAssignableFrom(keyClass);
                }
                if (stringKeys) {
                    supplier = new DefaultFactory(0);
                } else {
                    supplier = new OrderedFactory(0);
                }
            }
        }
        if (supplier != null) {
            return supplier;
        }
        return new ScannedPages(this, rawType, type);
    }

    /**
     * Both kinds pass the settings, the first string and the flag to runTask; the other strings
     * are not used.
     */
    @Override
    public final void onLoginSuccess(Object settings, String str, String str2, String str3, String str4, boolean flag) {
        switch (this.kind) {
            case 23:
                runTask((AppSettings) settings, str, flag);
                return;
            default:
                runTask((AppSettings) settings, str, flag);
                return;
        }
    }

    /**
     * Maps the view-space corners back through the inverse of matrix into bitmap coordinates,
     * converts the image to gray, and warps the quadrilateral onto an upright rectangle. The
     * corners are expected in the order top-left, top-right, bottom-left, bottom-right, matching
     * the target points. Any exception is logged and null is returned.
     */
    public final Bitmap performTransformation(Matrix matrix, List list) {
        try {
            int height = ((Bitmap) this.primary).getHeight();
            int width = ((Bitmap) this.primary).getWidth();
            Mat source = new Mat(((Bitmap) this.primary).getHeight(), ((Bitmap) this.primary).getWidth(), CvType.CV_8UC1);
            Utils.bitmapToMat((Bitmap) this.primary, source);
            int rows = source.width();
            int cols = source.height();
            // The Mat has the bitmap's size, so both factors are normally 1.
            float scaleX = (float) rows / width;
            float scaleY = (float) cols / height;
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            ArrayList points = new ArrayList<>();
            for (PointF point : (List<PointF>) list) {
                points.add(new float[]{point.x, point.y});
                // Maps the array just added in place, turning view coordinates into bitmap
                // coordinates.
                inverse.mapPoints((float[]) points.get(points.size() - 1));
            }
            Mat converted = new Mat(rows, cols, 0);
            Imgproc.cvtColor(source, converted, Imgproc.COLOR_RGBA2GRAY);
            source.release();
            Point first = new Point(Math.round(((float[]) points.get(0))[0] * scaleX),
                    Math.round(((float[]) points.get(0))[1] * scaleY));
            Point second = new Point(Math.round(((float[]) points.get(1))[0] * scaleX),
                    Math.round(((float[]) points.get(1))[1] * scaleY));
            Point third = new Point(Math.round(((float[]) points.get(2))[0] * scaleX),
                    Math.round(((float[]) points.get(2))[1] * scaleY));
            Point fourth = new Point(Math.round(((float[]) points.get(3))[0] * scaleX),
                    Math.round(((float[]) points.get(3))[1] * scaleY));
            int topWidth = distance(second, first);
            int bottomWidth = distance(fourth, third);
            // Output width is the longer of the top and bottom edges, and ratio is longer over
            // shorter, so it is at least 1.
            int maxWidth = topWidth > bottomWidth ? topWidth : bottomWidth;
            double ratio;
            if (topWidth >= bottomWidth) {
                ratio = (double) topWidth / (double) bottomWidth;
            } else {
                ratio = (double) bottomWidth / (double) topWidth;
            }
            int leftHeight = distance(third, first);
            int rightHeight = distance(fourth, second);
            // The longer of the left and right edges.
            double maxHeight = leftHeight <= rightHeight ? rightHeight : leftHeight;
            // Stretch the target height by the ratio of the opposite sides.
            double factor = Math.pow(ratio, Math.sqrt(ratio));
            // Example: top 400 and bottom 300 give ratio 1.333 and factor 1.333^1.155 ≈ 1.39; with
            // maxHeight 520 the target height is 724, so the output is 400x724. Equal edges give
            // factor 1.
            int targetHeight = (int) (maxHeight * factor);
            double outputWidth = maxWidth;
            double outputHeight = targetHeight;
            Mat transform = Imgproc.getPerspectiveTransform(new MatOfPoint2f(first, second, third, fourth),
                    new MatOfPoint2f(new Point(0.0, 0.0), new Point(outputWidth, 0.0),
                            new Point(0.0, outputHeight), new Point(outputWidth, outputHeight)));
            // The clone only supplies a destination Mat; warpPerspective resizes it to the
            // requested output size.
            Mat output = converted.clone();
            Imgproc.warpPerspective(converted, output, transform, new Size(outputWidth, outputHeight));
            converted.release();
            // matToBitmap expands the single gray channel into the ARGB_8888 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(output.cols(), output.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(output, bitmap);
            output.release();
            return bitmap;
        } catch (Exception e) {
            AppLog.logError("ImageProcessor", "performTransformation", "exception while picture transformation", e);
            return null;
        }
    }

    /**
     * Returns 5 for kind 23 and 8 for every other kind.
     */
    @Override
    public final int getCompanyId() {
        switch (this.kind) {
            case 23:
                return 5;
            default:
                return 8;
        }
    }

    /**
     * Counterpart of acquireCrossProcessLock: releases the lock, then closes the channel; an
     * IOException is logged rather than thrown.
     */
    public final void release3() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e4) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e4);
        }
    }

    public final void fail() {
        ((TaskRecord) ((androidx.appcompat.widget.j_2) this.secondary).l).getClass();
        throw null;
    }

    /**
     * Caches the Play services availability code per minimum APK version, using -1 as the marker
     * for an absent entry. On a miss, a cached 0 for any higher version is reused, since that
     * version being available covers the lower one. Otherwise GoogleApiAvailabilityLight is asked.
     * Example: with {12000000: 0} cached, a request for 11000000 returns 0 without a query and
     * caches it.
     */
    public final int getOrCreateId(Context context, Api.Client feature) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(feature);
        int minVersion = feature.getMinApkVersion();
        int result = ((SparseIntArray) this.primary).get(minVersion, -1);
        if (result == -1) {
            result = -1;
            for (int i = 0; i < ((SparseIntArray) this.primary).size(); i++) {
                int keyAt = ((SparseIntArray) this.primary).keyAt(i);
                if (keyAt > minVersion && ((SparseIntArray) this.primary).get(keyAt) == 0) {
                    result = 0;
                    break;
                }
            }
            if (result == -1) {
                result = ((GoogleApiAvailabilityLight) this.secondary).isGooglePlayServicesAvailable(context, minVersion);
            }
            ((SparseIntArray) this.primary).put(minVersion, result);
            return result;
        }
        return result;
    }

    /**
     * Empties the cache, so the next getOrCreateId for each version queries again.
     */
    public final void clearCache() {
        ((SparseIntArray) this.primary).clear();
    }

    /**
     * Copies both maps while holding each one's own lock, then works on the copies with no lock
     * held. Pending results get forceFailureUnlessReady(status), and task sources get
     * trySetException with an ApiException for that status. Entries are failed when
     * includeZeroTime is set or when their Boolean value is true; tasks that already completed are
     * left as they were by trySetException.
     */
    public final void finishPendingResults(boolean includeZeroTime, Status status) {
        HashMap map;
        HashMap map2;
        synchronized (((Map) this.primary)) {
            map = new HashMap((Map) this.primary);
        }
        synchronized (((Map) this.secondary)) {
            map2 = new HashMap((Map) this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (includeZeroTime || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
            if (includeZeroTime || ((Boolean) entry2.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry2.getKey()).trySetException(new ApiException(status));
            }
        }
    }

    /**
     * Kind 10 joins the addKeyValue entries after the target's simple class name, e.g.
     * "Target{count=3, name=x}". Kind 22 prints the creators map; other kinds use Object's
     * default.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 10:
                StringBuilder sb = new StringBuilder(100);
                sb.append(((Object) this.secondary.getClass().getSimpleName()) + "{");
                int size = ((List) this.primary).size();
                for (int i2 = 0; i2 < size; i2++) {
                    sb.append((String) ((List) this.primary).get(i2));
                    if (i2 < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            case 22:
                return ((Map) this.primary).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Kind 15 goes to encodeCoreEvent. Every other kind follows the same steps with the Vision
     * classes, storing the new VisionLogEvent in the holder's d field and encoding a
     * VisionLogRequest.
     */
    public final byte[] encodeBytes(int format, boolean flag) {
        switch (this.kind) {
            case 15:
                return encodeCoreEvent(format, flag);
            default: {
                ((LogEventBuilder) this.secondary).jsonFormat = format == 0;
                ((LogEventBuilder) this.secondary).flag = flag;
                androidx.appcompat.app.d_2 holder = (androidx.appcompat.app.d_2) this.primary;
                LogEventBuilder builder = (LogEventBuilder) this.secondary;
                holder.d = new VisionLogEvent(builder);
                try {
                    synchronized (VisionSharedFactory.class) {
                        if (VisionSharedFactory.instance == null) {
                            VisionSharedFactory.instance = new VisionSharedFactory(0);
                        }
                    }
                    // A nonzero format gives the binary form; format 0 falls through to JSON with
                    // null values left out.
                    if (format != 0) {
                        VisionLogRequest request = new VisionLogRequest((androidx.appcompat.app.d_2) this.primary);
                        VisionBinaryEncoderConfig config = new VisionBinaryEncoderConfig();
                        VisionLogEncoders.instance.configure(config);
                        HashMap objectEncoders = new HashMap<>(config.objectEncoders);
                        HashMap valueEncoders = new HashMap<>(config.valueEncoders);
                        VisionBinaryFallbackEncoder fallbackEncoder = config.fallbackEncoder;
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        try {
                            new VisionBinaryEncoderContext(stream, objectEncoders, valueEncoders, fallbackEncoder).add(request);
                        } catch (IOException ignored) {
                        }
                        return stream.toByteArray();
                    }
                    VisionLogRequest request = new VisionLogRequest((androidx.appcompat.app.d_2) this.primary);
                    JsonEncoderConfig config = new JsonEncoderConfig();
                    VisionLogEncoders.instance.configure(config);
                    config.ignoreNullValues = true;
                    StringWriter writer = new StringWriter();
                    try {
                        JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders,
                                config.valueEncoders, config.defaultEncoder, config.ignoreNullValues);
                        context.add(request);
                        context.finish();
                        context.jsonWriter.flush();
                    } catch (IOException ignored) {
                    }
                    // Bytes written before an IOException are still returned, and UTF-8 support is
                    // required on every Java platform.
                    return writer.toString().getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
                }
            }
        }
    }

    /**
     * Returns the current event's sourceName, or "NA" when no event has been built yet
     * (encodeBytes has not run) or the name is null or empty.
     */
    public final String getSourceName() {
        String name = "NA";
        switch (this.kind) {
            case 15: {
                EventHolder holder = (EventHolder) this.primary;
                LogEvent event = (LogEvent) holder.event;
                if (event != null) {
                    int version = LogVersion.value;
                    String sourceName = event.sourceName;
                    if (sourceName != null && !sourceName.isEmpty()) {
                        name = sourceName;
                    }
                }
                return name;
            }
            default: {
                androidx.appcompat.app.d_2 holder = (androidx.appcompat.app.d_2) this.primary;
                VisionLogEvent event = (VisionLogEvent) holder.d;
                if (event != null) {
                    int version = VisionLogVersion.value;
                    String sourceName = event.sourceName;
                    if (sourceName != null && !sourceName.isEmpty()) {
                        name = sourceName;
                    }
                }
                return name;
            }
        }
    }

    /**
     * Runs the callbacks in primary in ascending key order, each on the same wrapped state. Before
     * each one, state.e is cloned; the clone is put back when the callback's result is not a g_2,
     * or when its code is 2. Other codes keep the callback's changes. The callbacks in secondary
     * then run with no snapshot, so their changes to state are kept.
     */
    public final void runCallbacks(ScannedPages scope, androidx.appcompat.app.d_2 state) {
        j5 wrapped = new j5(state);
        for (Integer key : (Set<Integer>) ((TreeMap) this.primary).keySet()) {
            com.google.android.gms.internal.measurement.b_2 snapshot =
                    ((com.google.android.gms.internal.measurement.b_2) state.e).clone();
            n_2 result = ((m_2) ((TreeMap) this.primary).get(key)).a(scope, Collections.singletonList(wrapped));
            int code;
            if (result instanceof com.google.android.gms.internal.measurement.g_2) {
                code = m3_2.g(result.b());
            } else {
                code = -1;
            }
            if (code != 2 && code != -1) {
                continue;
            }
            // Restore the state saved before this callback ran.
            state.e = snapshot;
        }
        for (Integer key : (Set<Integer>) ((TreeMap) this.secondary).keySet()) {
            n_2 result = ((m_2) ((TreeMap) this.secondary).get(key)).a(scope, Collections.singletonList(wrapped));
            if (result instanceof com.google.android.gms.internal.measurement.g_2) {
                m3_2.g(result.b());
            }
        }
    }

    /**
     * The argument order is secondary before primary; getConstructor relies on it when it passes
     * (21, this, constructor) so that supply() finds the constructor in primary.
     */
    public MultiTaskHelper(int kind, Object secondary, Object primary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 6 wraps the binder as a Messenger when its descriptor is android.os.IMessenger, or in
     * secondary when it is the IMessengerCompat descriptor; exactly one slot is non-null. Any
     * other descriptor is logged and a RemoteException is thrown, as it is when reading the
     * descriptor fails.
     */
    public MultiTaskHelper(IBinder binder) throws RemoteException {
        this.kind = 6;
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.primary = new Messenger(binder);
            this.secondary = null;
        } else {
            if (!"com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
                // String.valueOf turns a null descriptor into "null", so the log still names what
                // was received.
                String descriptor = String.valueOf(interfaceDescriptor);
                Log.w("MessengerIpcClient",
                        descriptor.length() != 0 ? "Invalid interface descriptor: ".concat(descriptor)
                        : new String("Invalid interface descriptor: "));
                throw new RemoteException();
            }
            this.secondary = new zza(binder);
            this.primary = null;
        }
    }

    /**
     * Kind 16 with a fresh builder for the Vision path of encodeBytes and getSourceName.
     */
    public MultiTaskHelper(androidx.appcompat.app.d_2 holder) {
        this.kind = 16;
        this.secondary = new LogEventBuilder();
        this.primary = holder;
    }

    /**
     * Kind 9 holds the owner in secondary and the dialog in primary.
     */
    public MultiTaskHelper(androidx.appcompat.widget.j_2 owner, AlertDialog dialog) {
        this.kind = 9;
        this.secondary = owner;
        this.primary = dialog;
    }

    /**
     * Kind 18 with the handle in secondary; primary stays null.
     */
    public MultiTaskHelper(AnalyticsHandle handle) {
        this.kind = 18;
        this.secondary = handle;
    }

    /**
     * Kind 15 with a fresh builder, used by encodeCoreEvent and getSourceName.
     */
    public MultiTaskHelper(EventHolder holder) {
        this.kind = 15;
        this.secondary = new LogEventBuilder();
        this.primary = holder;
    }

    /**
     * Kind 0 takes the RuntimeProvider handle once, at construction.
     */
    public MultiTaskHelper(TaskContext context) {
        this.kind = 0;
        RuntimeHandle handle = RuntimeProvider.get();
        this.primary = context;
        this.secondary = handle;
    }

    /**
     * Kind 10: the target must not be null, since toString reads its class name; addKeyValue fills
     * the list.
     */
    public MultiTaskHelper(Object target) {
        this.kind = 10;
        Preconditions.checkNotNull(target);
        this.secondary = target;
        this.primary = new ArrayList<>();
    }

    /**
     * Kind 11: an empty per-version cache plus the shared GoogleApiAvailability instance, for
     * getOrCreateId.
     */
    public MultiTaskHelper() {
        GoogleApiAvailabilityLight availability = GoogleApiAvailability.getInstance();
        this.kind = 11;
        this.primary = new SparseIntArray();
        this.secondary = availability;
    }

    /**
     * Kind 20 owns the channel and lock from acquireCrossProcessLock until release3.
     */
    public MultiTaskHelper(FileChannel channel, FileLock lock) {
        this.kind = 20;
        this.primary = channel;
        this.secondary = lock;
    }

    public MultiTaskHelper(Bitmap bitmap) {
        // Loads the native OpenCV library through the JavaCPP loader before any Mat is created
        // from this bitmap.
        org.bytedeco.javacpp.Loader.load(org.bytedeco.opencv.opencv_java.class);
        this.kind = 27;
        this.primary = bitmap;
    }

    /**
     * Kind 22 looks up creators by Type or Class and makes constructors accessible through the
     * shared AccessHelper.
     */
    public MultiTaskHelper(Map creators) {
        this.kind = 22;
        this.secondary = AccessHelper.instance;
        this.primary = creators;
    }

    /**
     * Kind 4 for getBackendFactory; the null secondary makes the first lookup build the backend
     * map.
     */
    public MultiTaskHelper(Context context) {
        this.kind = 4;
        this.secondary = null;
        this.primary = context;
    }

    /**
     * Copies two parallel lists into color and stop-position arrays; positions needs at least as
     * many entries as colors, and a null element fails when it is unboxed.
     */
    public MultiTaskHelper(ArrayList colors, ArrayList positions) {
        this.kind = 1;
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = (Integer) colors.get(i);
            ((float[]) this.secondary)[i] = (Float) positions.get(i);
        }
    }

    /**
     * Two stops, at 0 and 1.
     */
    public MultiTaskHelper(int startColor, int endColor) {
        this.kind = 1;
        this.primary = new int[]{startColor, endColor};
        this.secondary = new float[]{0.0F, 1.0F};
    }

    /**
     * Three stops, with the center color at 0.5.
     */
    public MultiTaskHelper(int startColor, int centerColor, int endColor) {
        this.kind = 1;
        this.primary = new int[]{startColor, centerColor, endColor};
        this.secondary = new float[]{0.0F, 0.5F, 1.0F};
    }
}
