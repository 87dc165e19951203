/*
 * Synchronizes locally stored scanned receipt images with the receipt server in three passes on a
 * background thread: upload unlabelled images, delete images flagged as done on the server and
 * locally, then reconcile local records with the server's list of unattached receipts. All passes
 * work on one ScannerImageGroup, and the upload pass writes server labels into the same image
 * objects the delete pass then iterates. The sync pass fills newItems, removedItems and
 * updatedItems, which onPostExecute applies to the gallery adapter. Each upload, delete and list
 * call answering with responseCode 401 clears the SSO token and is repeated once.
 */
package app.tasks;

import android.net.Uri;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ScannerGalleryAdapter;
import app.base.AppLog;
import app.base.HermeticOverridesProvider;
import app.core3.MultiTaskHelper;
import app.images.AppSettings;
import app.images.ScannerImage;
import app.images.ScannerImageGroup;
import app.images.ConfigHolder;
import app.images.ResultRecord;
import app.screens.ImageManagementFragment2;
import app.util.AppUtils;
import app.util.ServerConnection;
import app.util.WaitDialogTask;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import net.jalvovia.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task class for synchronizing image storage files.
 */
public final class CirculaSyncTask extends WaitDialogTask {

  /**
   * Filled by syncReceipts during doInBackground and read by onPostExecute; they stay empty when
   * the sync pass is not reached.
   */
  public final ArrayList newItems;
  public final ArrayList removedItems;
  public final ArrayList updatedItems;
  /**
   * onPostExecute casts its secondary part to ImageManagementFragment2 and its primary part to a
   * LinearLayout holding the gallery RecyclerView; null skips the gallery update.
   */
  public final MultiTaskHelper galleryHolder;
  public final boolean withDelay;

  public CirculaSyncTask(final TabBarActivity context, final MultiTaskHelper galleryHolder, final boolean withDelay) {
    super(context, 11);

    this.galleryHolder = galleryHolder;
    this.withDelay = withDelay;

    newItems = new ArrayList();
    removedItems = new ArrayList();
    updatedItems = new ArrayList();
  }

  @Override
  public final void onPreExecute() {
    AppLog.logInfo(CirculaSyncTask.class.getName(), "onPreExecute", "AsyncTask started.", null);
  }

  @Override
  public final Object doInBackground(final Object[] params) {

    // doInBackground returns Boolean on every path, because onPostExecute unboxes the result.
    if (getSettings() == null || getSettings().hasError()) {
      return false;
    }

    try {
      // [1] Optional delay before synchronizing.
      if (withDelay) Thread.sleep(1000);

      // [2] Objects
      ServerConnection conn = new ServerConnection(context);
      ScannerImageGroup circulaImageGroup = new ScannerImageGroup();
      circulaImageGroup.load(context);
      ArrayList circulaItems;

      // This list is shared by the upload and delete passes, while the sync pass gets a fresh load
      // that reflects uploads and deletions.
      circulaItems = circulaImageGroup.loadAll(context);

      // [3] Upload new objects to Circula.
      uploadImages(conn, circulaItems, circulaImageGroup);

      // [4] Delete flagged objects on the Circula server.
      deleteImagesFromCircula(conn, circulaItems, circulaImageGroup);

      // [5] Get changes from Circula.
      syncReceipts(conn, circulaImageGroup.loadAll(context), circulaImageGroup);
    } catch (Exception e) {
      // Any exception stops the remaining passes, so a failed upload means no deletes and no sync
      // in this run; throwables that are not Exceptions are not caught here.
      AppLog.logError(
          CirculaSyncTask.class.getName(),
          "doInBackground",
          "Circula storage synchronization failed with exception",
          e);
      return false;
    }

    return true;
  }

  /**
   * Both getters read the settings on every call, so the 401 retries fetch the URL and token again
   * instead of reusing the first values.
   */
  private String getCirculaUrl() {
    AppSettings settings = getSettings();
    settings.ensureLoaded();
    return settings.circulaUrl;
  }

  private String getCirculaToken() {
    AppSettings settings = getSettings();
    settings.ensureLoaded();
    return settings.circulaToken;
  }

  /**
   * Deletes the receipts of flagged images in Circula and removes them from local storage.
   *
   * @param serverConnection The connection for Circula.
   */
  public final void deleteImagesFromCircula(ServerConnection serverConnection, ArrayList circulaItems, ScannerImageGroup group) throws ApiException, IOException, JSONException {
    for (Object item : circulaItems) {
      ScannerImage image = (ScannerImage) item;
      // Only images with the done flag are sent. The local record is deleted only when errorCode
      // is 0; a missing errorCode counts as failure through the -1 default and leaves the image
      // for the next run.
      if (image.done) {
        JSONObject result;
        String circulaUrl = getCirculaUrl();
        String responseString = serverConnection.deleteReceipt(circulaUrl, getCirculaToken(), image.label);

        result = new JSONObject(responseString);
        if (result.optInt("responseCode") == 401) { // unauthorized
          // An empty SSO token is stored before the second attempt, which uses whatever URL and
          // token the settings give afterwards.
          AppUtils.setCirculaSSOToken(context, "");
          circulaUrl = getCirculaUrl();
          responseString = serverConnection.deleteReceipt(circulaUrl, getCirculaToken(), image.label);
          result = new JSONObject(responseString);
        }
        if ((result.optInt("errorCode", -1) == 0)) {
          group.delete(image, context);
        } else {
          AppLog.logError(CirculaSyncTask.class.getName(), "deleteImagesFromCircula", "Unable to delete image. Response: " + result.toString(), null);
        }
      }
    }
  }

  /**
   * Downloads the page images of a receipt and stores them in the record.
   *
   * @param serverConnection The connection for Circula.
   * @param newItem          The new / updated receipt data.
   * @param objRecord        Stored record object.
   */
  public final void downloadPageImage(ServerConnection serverConnection, ResultRecord newItem, ScannerImage objRecord) throws ApiException, IOException {
    for (int i = 0; i < newItem.items.size(); i++) {
      ConfigHolder itemConf = (ConfigHolder) newItem.items.get(i);
      String imageUrl;
      // Takes the largest non-empty size in the order 1200, 600, 400, and falls back to url200
      // even if it is empty; an empty url1200 with url600 "p" selects "p".
      if (!AppUtils.isStringEmpty((String) itemConf.service.url1200)) {
        imageUrl = (String) itemConf.service.url1200;
      } else if (!AppUtils.isStringEmpty((String) itemConf.service.url600)) {
        imageUrl = (String) itemConf.service.url600;
      } else if (!AppUtils.isStringEmpty((String) itemConf.service.url400)) {
        imageUrl = (String) itemConf.service.url400;
      } else {
        imageUrl = (String) itemConf.service.url200;
      }

      AppSettings settings = getSettings();
      settings.ensureLoaded();
      String readurl = settings.circulaImageUrl;
      ((Hashtable) serverConnection.headers).clear();
      Uri base = Uri.parse(readurl);
      Uri.Builder builder = base.buildUpon();
      // The image URL is not fetched directly but passed as the url query parameter to the
      // configured image endpoint, together with the connection's language.
      builder.appendQueryParameter("url", imageUrl);
      builder.appendQueryParameter("language", serverConnection.language);

      byte[] bytes = AppUtils.readBytes(serverConnection.getContentStream(builder.build().toString(), 2));
      // Page i is saved under index i, so pages keep the server's order.
      objRecord.savePage(i, bytes, context);
    }
  }

  /**
   * Synchronizes the local records with the receipts stored in Circula.
   *
   * @param serverConnection  The connection for Circula.
   * @param circulaItems      The list data for Circula object (all).
   * @param circulaImageGroup The object for storing data.
   */
  public final void syncReceipts(ServerConnection serverConnection, ArrayList circulaItems, ScannerImageGroup circulaImageGroup) {
    try {
      JSONObject receiptsResponse;
      String circulaUrl = getCirculaUrl();
      String response = serverConnection.listUnattachedReceipts(circulaUrl, getCirculaToken());
      Locale localeUS = Locale.US;
      receiptsResponse = new JSONObject(response);
      if (receiptsResponse.optInt("responseCode") == 401) { // unauthorized
        AppUtils.setCirculaSSOToken(context, "");
        circulaUrl = getCirculaUrl();
        response = serverConnection.listUnattachedReceipts(circulaUrl, getCirculaToken());
        receiptsResponse = new JSONObject(response);
      }
      ArrayList<ResultRecord> records = new ArrayList<ResultRecord>();
      // An error reply or a receipt that fails to parse ends the sync as failed, before step [1]
      // could remove local items missing from an empty or partial list.
      try {
        // optInt yields 0 when errorCode is absent, so such a reply counts as success; a missing
        // or empty receipts array then gives no records, and step [1] removes every labelled local
        // record.
        if (receiptsResponse.optInt("errorCode") == 0) {
          JSONArray array = receiptsResponse.optJSONArray("receipts");
          if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
              JSONObject fullCommand = array.getJSONObject(i);
              ResultRecord rr = HermeticOverridesProvider.parseScanResult(fullCommand);
              records.add(rr);
            }
          }
        } else {
          throw new Exception("Receipt contains error");
        }
      } catch (Exception e) {
        AppLog.logError(HermeticOverridesProvider.class.getName(), "parse", "Problem with parsing Receipt response.", e);
        throw e;
      }

      //
      // [1] Delete objects missing on the server from local storage.
      //
      for (Object item : circulaItems) {
        ScannerImage imageObject = (ScannerImage) item;

        // Unlabelled records were never accepted by the server, so they are kept here for the next
        // upload pass.
        if (!AppUtils.isStringEmpty(imageObject.label)) {
          boolean processed = false;

          for (ResultRecord resultRecord : records) {
            // The local label is compared with the record's url, the same value uploadImages
            // stores as the label.
            if (imageObject.label.equals(resultRecord.url)) {
              processed = true;
              break;
            }
          }
          if (!processed) {
            removedItems.add(imageObject);
            circulaImageGroup.delete(imageObject, context);
          }
        }
      }

      //
      // [2] Update changed objects and add objects missing locally,
      // matched by their receipt reference.
      //
      circulaItems = circulaImageGroup.loadAll(context);

      // Each server record is compared with each local item, so the work grows with the product of
      // both counts.
      for (ResultRecord newItem : records) {
        boolean processed = false;

        for (Object item : circulaItems) {
          ScannerImage objRecord = (ScannerImage) item;

          if (!AppUtils.isStringEmpty(objRecord.label)) {
            if (objRecord.label.equals(newItem.url)) {
              processed = true;

              // Status changed: update it and, once the receipt is DONE, replace the page images
              if (!objRecord.status.equals(newItem.name)) {
                // Pages are replaced only on a change from another status to DONE; any other
                // change only stores the new status.
                if (!objRecord.status.equals("DONE") && newItem.name.equals("DONE")) {

                  // Old page file names are copied before clearing, so their files can be removed
                  // once the new pages are downloaded; if the download throws, the deletion and
                  // the store below are skipped.
                  HashMap pagestodel = new HashMap<>(objRecord.pages);
                  objRecord.pages.clear();
                  objRecord.pageCount = 0;
                  downloadPageImage(serverConnection, newItem, objRecord);
                  // Delete old page images
                  for (Object record : pagestodel.values()) {
                    if (!AppUtils.isStringEmpty((String) record)) {
                      File storageRoot = context.getFilesDir();
                      File directory = new File(storageRoot, "/circulascannedimagepages");
                      if (directory.exists()) {
                        File file = new File(directory, (String) record);
                        if (file.exists()) {
                          file.delete();
                        }
                      }
                    }
                  }
                  objRecord.firstPage = 1;
                  // If the updated record is the displayed one, display the new version
                  ScannerImage displayedRecord = (ScannerImage) ((TabBarActivity) context).widgetHandler.b_3;
                  if (displayedRecord != null && !AppUtils.isStringEmpty(displayedRecord.label)) {
                    if (((ScannerImage) ((TabBarActivity) context).widgetHandler.b_3).label.equals(objRecord.label)) {
                      ((TabBarActivity) context).widgetHandler.b_3 = objRecord;
                    }
                  }
                }
                objRecord.status = newItem.name;
                updatedItems.add(objRecord);
                // The screens read this list on the UI thread, so it is changed there too.
                ((TabBarActivity) context).runOnUiThread(() -> {
                  // The gallery entry is matched by fileName, not by label, and replaced by the
                  // updated object; the loop breaks right after changing the list, so iteration
                  // does not continue over the modified list.
                  List<ScannerImage> galleryItems = (List<ScannerImage>) ((TabBarActivity) context).widgetHandler.h();
                  for (ScannerImage galleryItem : galleryItems) {
                    if (galleryItem.fileName.equals(objRecord.fileName)) {
                      ((TabBarActivity) context).widgetHandler.h().remove(galleryItem);
                      ((TabBarActivity) context).widgetHandler.h().add(objRecord);
                      break;
                    }
                  }
                });
                // Records are stored again only when their status changed.
                circulaImageGroup.add(objRecord, context);
              }
              break;
            }
          }
        }
        if (!processed) {
          // If the item is not in the local stocks, we will download it.
          ScannerImage objRecord = new ScannerImage(null);
          // The larger of code and the page item count is used: code 3 with two items gives 3,
          // while only pages 0 and 1 are downloaded.
          int requestCount = Math.max(newItem.code, newItem.items.size());
          objRecord.pageCount = requestCount;
          downloadPageImage(serverConnection, newItem, objRecord);
          // A failed download throws before the label is set and before the record is added to the
          // group.
          objRecord.label = newItem.url;
          new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss" + ".SSS'Z'", localeUS).parse(newItem.path);
          objRecord.status = newItem.name;
          circulaImageGroup.add(objRecord, context);
          newItems.add(objRecord);
        }

      }
    } catch (Throwable t) {
      // Rethrows checked exceptions such as JSONException or ParseException unchanged, so
      // doInBackground's catch logs them without this method declaring them.
      throw sneakyThrow(t);
    }
  }

  /**
   * Uploads data to Circula.
   *
   * @param serverConnection  The connection for Circula.
   * @param circulaItems      The list data for Circula object (all).
   * @param circulaImageGroup The object for storing data.
   */
  public final void uploadImages(ServerConnection serverConnection, ArrayList circulaItems, ScannerImageGroup circulaImageGroup) throws ApiException, IOException, ParseException, JSONException {

    ArrayList notUpdatedItems = new ArrayList();

    //
    // Search for "new" items.
    //
    for (Object item : circulaItems) {
      // An empty label marks an image the server never accepted; such images are collected first
      // and uploaded in a second loop.
      if (AppUtils.isStringEmpty(((ScannerImage) item).label)) {
        notUpdatedItems.add(item);
      }
    }
    for (Object item : notUpdatedItems) {
      ScannerImage objRecord = (ScannerImage) item;
      String circulaUrl = getCirculaUrl();
      String responseString = serverConnection.uploadReceipt(circulaUrl, getCirculaToken(), objRecord);
      JSONObject result = new JSONObject(responseString);
      if (result.optInt("responseCode") == 401) { // unauthorized
        AppUtils.setCirculaSSOToken(context, "");
        circulaUrl = getCirculaUrl();
        responseString = serverConnection.uploadReceipt(circulaUrl, getCirculaToken(), objRecord);
        result = new JSONObject(responseString);
      }
      // errorCode is read as a string, so numeric 0 and "0" both pass, while a missing field gives
      // "" and fails; failed uploads stay unlabelled and are retried on the next run.
      if (result.optString("errorCode").equals("0")) {
        ResultRecord rr = HermeticOverridesProvider.parseScanResult(result.optJSONObject("receipt"));
        objRecord.status = rr.name;
        // The server reference becomes the label, which marks the image as uploaded and is what
        // syncReceipts matches against.
        objRecord.label = rr.url;
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss" + ".SSS'Z'", Locale.US).parse(rr.path);
        circulaImageGroup.add(objRecord, context);
      } else {
        AppLog.logError(CirculaSyncTask.class.getName(), "uploadImages", "Unable to upload image. Response: " + result.toString(), null);
      }
    }
  }

  @Override
  public final void onPostExecute(final Object object) {
    Boolean result = (Boolean) object;
    super.onPostExecute(result);

    if (galleryHolder != null) {
      final ArrayList newItems = this.newItems;
      final ArrayList removedItems = this.removedItems;
      final ArrayList updatedItems = this.updatedItems;

      // The gallery changes only while the fragment is attached to an activity.
      if (((ImageManagementFragment2)galleryHolder.secondary).getActivity() != null) {
        ((TabBarActivity)((ImageManagementFragment2)galleryHolder.secondary).getActivity()).widgetHandler.h().removeAll(removedItems);
        RecyclerView galleryView = (RecyclerView) ((LinearLayout)galleryHolder.primary).findViewById(R.id.scannergalleryRecyclerView);
        ((ScannerGalleryAdapter)galleryView.getAdapter()).updateItems(newItems, removedItems, updatedItems);
        if (((TabBarActivity)((ImageManagementFragment2)galleryHolder.secondary).getActivity()).tabStack.peekAt1().equals("52")) {
          ((TabBarActivity)((ImageManagementFragment2)galleryHolder.secondary).getActivity()).refreshGallery(galleryHolder, true);
        }
      }
    }

    // result is true only when all three passes finished without an exception.
    if (result) {
      AppLog.logInfo(CirculaSyncTask.class.getName(), "onPostExecute", "AsyncTask successfully finished.", null);
    } else {
      AppLog.logInfo(CirculaSyncTask.class.getName(), "onPostExecute", "AsyncTask failed.", null);
    }
  }

  @Override
  public final int getMessageId() {
    return 0;
  }

  @Override
  public final boolean isAttached() {
    return false;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
