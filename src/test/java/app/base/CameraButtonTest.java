/*
 * Drives the itineraries' camera button end to end under Robolectric. After logging in with a PIN
 * against the backend server, the test answers the app's camera request and then its library
 * request as the other app would. It then checks each upload on the server and the row that upload
 * produces in the list. choose opens the sheet and returns the activity request the app started.
 * uploadedRow waits until the server holds one more upload than before, matches it to the newest
 * order file in the server data and finds that file's row through index. Uploads are counted by
 * position, so the second round passes uploads + 1.
 */
package app.base;

import static app.screens2.ItinerariesTest.row;
import static app.screens2.ItinerariesTest.texts;
import static app.tasks.RelogTest.followUpsDone;
import static app.tasks.RelogTest.logInWithPin;
import static app.tasks.RelogTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TimelineAdapter;
import app.dialog.AppAlertDialog;
import app.itinerary.OrderFileItinerary;
import app.screens2.ItinerariesFragment;
import backend.BackendData;
import backend.BackendServer;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import host.Backend;
import host.PhotoCamera;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The camera button of the itineraries: a photo from the camera, and one from the library, is
 * uploaded to the next trip's order and comes back as an order-file row of that trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoCamera.class)
public class CameraButtonTest {

    /** Taps the camera button and the sheet's button; gives the app's request to the other app. */
    static ShadowActivity.IntentForResult choose(TabBarActivity main, boolean camera) {
        // The click must come first, because the sheet read on the next line is whichever dialog
        // was shown most recently.
        main.findViewById(R.id.rightbarbuttoncamera).performClick();
        AppAlertDialog sheet = (AppAlertDialog) ShadowDialog.getLatestDialog();
        (camera ? sheet.positiveButton : sheet.negativeButton).performClick();
        // Robolectric records activities started for a result instead of launching them, and this
        // takes the next recorded one, so each call to choose is paired with one request.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Waits for the upload's file to be an order-file row of the list; gives that row's item. */
    static OrderFileItinerary uploadedRow(TabBarActivity main, BackendServer server, int uploads) throws Exception {
        // uploads is the count before this round, so the new upload sits at index uploads. For
        // example, with 0 earlier uploads the wait ends at size 1 and get(0) is read below.
        waitFor(() -> server.uploads().size() > uploads);
        String name = server.uploads().get(uploads).files().get(0).fileName();
        List<BackendData.OrderFile> files = new ArrayList<>(server.data().orderFiles.values());
        // Takes the last order file in the server's map as the newly stored one; the assert below
        // confirms it by file name.
        BackendData.OrderFile file = files.get(files.size() - 1);
        assertEquals(name, file.fileName());
        RecyclerView list = ((ItinerariesFragment) main.itinerariesTab.fragment).itinerariesList;
        // Waits for the sync to finish, the row to be listed and the follow-ups to be done, so the
        // adapter items read below no longer change.
        waitFor(() -> main.dataSyncTask.isFinished() && index(list, file.itineraryId()) >= 0 && followUpsDone(main));
        int i = index(list, file.itineraryId());
        // The row's visible texts must include the uploaded file name.
        assertTrue(texts(row(list, i)).contains(name));
        // The same index addresses the adapter's items, which back the rows.
        return (OrderFileItinerary) ((TimelineAdapter) list.getAdapter()).items.get(i);
    }

    /**
     * Linear search that returns the first order-file item with this itinerary id, or -1 while
     * none is listed yet, which keeps the wait above polling.
     */
    static int index(RecyclerView list, String itineraryId) {
        List items = ((TimelineAdapter) list.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof OrderFileItinerary && itineraryId.equals(((OrderFileItinerary) items.get(i)).itineraryId)) return i;
        }
        return -1;
    }

    @Test
    public void aPhotoFromTheCameraOrTheLibraryBecomesAnOrderFileOfTheNextTrip() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        // Grants CAMERA to the application before the activity is started by the login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the device's camera and photo library apps
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName cameraApp = new ComponentName("org.example.camera", "org.example.camera.Capture");
        ComponentName galleryApp = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        // Registering an activity with a matching filter lets the app's implicit intents resolve
        // to it. CATEGORY_DEFAULT is needed because implicit intents passed to startActivity carry
        // that category.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK, "image/*");
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addActivityIfNotPresent(cameraApp);
        packages.addIntentFilterForActivity(cameraApp, capture);
        packages.addActivityIfNotPresent(galleryApp);
        packages.addIntentFilterForActivity(galleryApp, pick);
        // Logs in with this PIN; the returned activity is used for every click below.
        TabBarActivity main = logInWithPin("1357");
        // The order number that both uploads and both resulting rows are expected to carry.
        String nextTrip = "7001001";

        // camera: the camera app takes the picture and writes it to the file the app's URI names
        int uploads = server.uploads().size();
        // The bytes the camera shadow hands out as the picture; the upload is later compared
        // against them.
        PhotoCamera.photo = new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        ShadowActivity.IntentForResult request = choose(main, true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // EXTRA_OUTPUT names where the camera app must write the photo, and its authority shows
        // that it is the app's FileProvider URI.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("de.soldavik.android.myto.fileprovider", output.getAuthority());
        // Acts as the camera app: the picture is written to the URI path resolved against the
        // app's files directory.
        Camera.open().takePicture(null, null, (jpeg, camera) -> {
            try {
                Files.write(new File(main.getFilesDir(), output.getPath()).toPath(), jpeg);
            } catch (IOException e) {
                // Rethrown as an error, so a failed write fails the test instead of being lost
                // inside the callback.
                throw new AssertionError(e);
            }
        });
        // RESULT_OK is returned with no data, because the photo is found through the output URI
        // rather than the result intent.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        OrderFileItinerary shown = uploadedRow(main, server, uploads);
        BackendServer.Upload upload = server.uploads().get(uploads);
        assertEquals("orderFile", upload.kind());
        assertEquals(nextTrip, upload.params().get("OrderNumber"));
        // the app's multipart body ends the file with a line break more than the delimiter takes
        assertArrayEquals(PhotoCamera.photo, Arrays.copyOf(upload.files().get(0).data(), PhotoCamera.photo.length));
        // The row's item points to the next trip's order and is marked attached.
        assertEquals(nextTrip, shown.orderNumber);
        assertTrue(shown.attached);

        // library: the picked image goes the same way
        byte[] picked = {(byte) 0xFF, (byte) 0xD8, 9, 8, 7, (byte) 0xFF, (byte) 0xD9};
        // The image is written to the cache directory and passed as a file URI, in the shape of a
        // library pick result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Files.write(file.toPath(), picked);
        request = choose(main, false);
        // The library request is told apart from the camera one by its request code.
        assertEquals(TabBarActivity.REQUEST_LIBRARY, request.requestCode);
        // Unlike the camera round, the picked image arrives as the data URI of the result intent.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shown = uploadedRow(main, server, uploads + 1);
        assertEquals(nextTrip, server.uploads().get(uploads + 1).params().get("OrderNumber"));
        // Compared by prefix for the same reason as the camera photo.
        assertArrayEquals(picked, Arrays.copyOf(server.uploads().get(uploads + 1).files().get(0).data(), picked.length));
        assertEquals(nextTrip, shown.orderNumber);
        assertTrue(shown.attached);
    }
}
