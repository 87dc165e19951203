/*
 * Runs one of two background uploads, chosen by the mode the constructor sets, and handles the
 * result on the UI thread. In receipt mode, doInBackground uploads the ScannerImage payload using
 * the stored URL and token and retries once after a 401 response code. On errorCode "0" it fills
 * the payload from the parsed receipt, saves it to the image group and returns true, and
 * onPostExecute then picks the next screen from the tab stack. Otherwise it builds a query URL,
 * shrinks the images if they are too large and posts them as multipart JPEG parts. It returns the
 * response body, and onPostExecute treats exactly "OK" as success and shows an error dialog for
 * anything else.
 */
package app.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.appcompat.widget.x_2;
import androidx.appcompat.widget.z2_2;

import app.images.AppSettings;
import app.images.ScannerImage;
import app.images.ScannerImageGroup;
import app.images.ResultRecord;
import app.images.ScannedImage;
import net.jalvovia.HttpStatusException;
import app.base.AppLog;
import app.base.HermeticOverridesProvider;
import app.util.AppUtils;
import app.util.CookieHelper;
import app.util.ServerConnection;
import app.util.WaitDialogTask;
import app.dialog.AppAlertDialog;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONObject;

public final class DocumentUploadTask extends WaitDialogTask
{
   /**
    * Holds a ScannerImage in receipt mode and an x_2 otherwise. The Activity-only constructor
    * leaves it null, so doInBackground returns null early.
    */
   public Object payload;
   /**
    * Selects the branch in doInBackground, onPostExecute, getMessageId and onPreExecute. Any value
    * other than MODE_RECEIPT takes the default branch.
    */
   public final int mode;
   public static final int MODE_RECEIPT = 0;

   // receipts
   public DocumentUploadTask(TabBarActivity context, ScannerImage resultItem)
   {
      super(context, 12);
      mode = MODE_RECEIPT;
      payload = resultItem;
   }

   // travel expense
   public DocumentUploadTask(TabBarActivity context, x_2 resultItem)
   {
      super(context, 8);
      mode = 1;
      payload = resultItem;
   }

   // travel expense without a payload
   public DocumentUploadTask(Activity context)
   {
      super(context, 8);
      mode = 1;
   }

   /**
    * The \A delimiter matches only at the start of input, so the single token is the whole stream,
    * decoded with the platform default charset. An empty stream yields "".
    */
   public static String readStream(ByteArrayInputStream is1) {
      java.util.Scanner s = new java.util.Scanner(is1).useDelimiter("\\A");
      return s.hasNext() ? s.next() : "";
   }

   @Override
   public final Object doInBackground(Object[] params) {
      switch (mode)
      {
         case MODE_RECEIPT:{
            if (getSettings() == null || getSettings().hasError())
            {
               // Returns Boolean false rather than null, so onPostExecute unboxes it as a failure.
               return false;
            }
            ServerConnection connection = new ServerConnection(context);
            boolean success = false;
            ScannerImageGroup imageGroup;
            imageGroup = new ScannerImageGroup();
            // The group is loaded before the upload so that the add below appends to the stored
            // images rather than to an empty group.
            imageGroup.load(context);
            try
            {
               AppSettings settings = getSettings();
               settings.ensureLoaded();
               String uploadUrl = settings.circulaUrl;
               settings = getSettings();
               settings.ensureLoaded();
               String responseString = connection.uploadReceipt(uploadUrl, settings.circulaToken, (ScannerImage) payload);
               JSONObject responseObject = new JSONObject(responseString);
               int responseCode = responseObject.optInt("responseCode");
               // The 401 is read from the JSON body, not from an HTTP status. The stored token is
               // cleared, the URL and token are read again, and the upload is retried only once. A
               // second 401 falls through to the errorCode check.
               if (responseCode == 401) {
                  AppUtils.setCirculaSSOToken(context,"");
                  settings = getSettings();
                  settings.ensureLoaded();
                  uploadUrl = settings.circulaUrl;
                  settings = getSettings();
                  settings.ensureLoaded();
                  responseString = connection.uploadReceipt(uploadUrl, settings.circulaToken, (ScannerImage) payload);
                  responseObject = new JSONObject(responseString);
               }
               // optString returns "" when the key is missing, so a response without errorCode is
               // logged as unsuccessful.
               final String errorCodeString = responseObject.optString("errorCode");
               if (errorCodeString.equals("0"))
               {
                  final JSONObject receiptObject = responseObject.optJSONObject("receipt");
                  final ResultRecord resultRecord = HermeticOverridesProvider.parseScanResult(receiptObject);
                  ((ScannerImage) payload).status = resultRecord.name;
                  ((ScannerImage) payload).label = resultRecord.url;
                  // throws if the timestamp is malformed
                  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).parse(resultRecord.path);
                  // Reached only if the timestamp parse above succeeds. A parse failure throws
                  // into the catch below, which skips the save and leaves success false.
                  imageGroup.add((ScannerImage) payload, context);
                  success = true;
               }
               else
               {
                  AppLog.logInfo(DocumentUploadTask.class.getName(), "doInBackground", "Circula receipt upload was not successful. Response: " + responseObject, null);
               }
            }
            catch(Exception ex){
               // Any failure here, including malformed JSON or a network error, ends with success
               // false.
               AppLog.logError(DocumentUploadTask.class.getName(), "doInBackground", "Circula receipt upload to storage failed with exception", ex);
            }
            return success;
         }
         default: {
            // A null payload returns null, which onPostExecute treats as failure and answers with
            // the default error message.
            if (getSettings() == null || getSettings().hasError() || (x_2) payload == null)
            {
               return null;
            }
            try
            {
               Hashtable<String, String> httpUrlHeaders = new Hashtable<String, String>();
               Hashtable<String, String> multiPartHeaders = new Hashtable<String, String>();

               String mCurrentLocale = AppUtils.getLocaleCode(context);

               AppSettings settings = getSettings();
               settings.ensureLoaded();
               // appendQueryParameter encodes each value, so barcode text with spaces or
               // ampersands is sent safely.
               Uri.Builder builder = Uri.parse(settings.travelExpenseUploadUrl).buildUpon();
               builder.appendQueryParameter("barcodetype", (String) ((z2_2) ((x_2) payload).d).a);
               builder.appendQueryParameter("barcode", (String) ((z2_2) ((x_2) payload).d).b_3);
               builder.appendQueryParameter("language", mCurrentLocale);
               builder.appendQueryParameter("versionnumber", "4");
               builder.appendQueryParameter("apptype", "android_2016");

               String urlString = builder.build().toString();

               URL url = new URL(urlString);

               // The same inherited key is used to look up the cookies and to set up the
               // connection.
               List cookies = CookieHelper.getCookies(key);
               ServerConnection conn = new ServerConnection(context, url, cookies, key);

               // Must run before the parts are added, because it may overwrite each image's data
               // field with a smaller JPEG.
               compressImages(((x_2) payload).j());

               List documentImages = ((x_2) payload).j();
               // Parts are named by index: DocumentData_0, DocumentData_1 and so on. Hyphens are
               // stripped from the file name before .jpg is appended, so "ab-12-cd" is sent as
               // "ab12cd.jpg".
               int name_ext_cnt = 0;
               while (name_ext_cnt < documentImages.size())
               {
                  ScannedImage cs = (ScannedImage) documentImages.get(name_ext_cnt);
                  String file_ext = ".jpg";
                  String filename = cs.fileName;
                  filename = filename.replaceAll("-", "");
                  conn.addFilePart("DocumentData_" + name_ext_cnt, filename + file_ext, "image/jpeg", cs.getData(context));
                  name_ext_cnt++;
               }

               // read POST response
               ByteArrayInputStream stream = conn.finishUpload();
               String responseString = readStream(stream);
               return responseString;
            } catch (MalformedURLException e)
            {
               AppLog.logError(DocumentUploadTask.class.getName(), "doInBackground", "Error: " + e.getMessage(), e);
            }
            catch (HttpStatusException e)
            {
               int statusCode = e.statusCode;
               AppLog.logError(DocumentUploadTask.class.getName(), "doInBackground", "Server returned non-OK (status: " + statusCode + ")", e);
               // A 413 returns the localized payload-exceeded text as the result. Because it is
               // not "OK", onPostExecute shows it as the dialog message. Other statuses return
               // null.
               if (statusCode == 413) {
                  return ((TabBarActivity) context).getStrings().getString(R.string.error_payload_exceeded);
               }
            }
            catch (Exception e)
            {
               AppLog.logError(DocumentUploadTask.class.getName(), "doInBackground", "Exception: " + e.getMessage(), e);
            }
            return null;
         }
      }
   }

   // once the total size exceeds 12.5 MB, downscale all images to about 2 megapixels
   public final void compressImages(List<ScannedImage> list) {
      // Sums the byte lengths and stops as soon as the total passes 12.5 MB (13,107,200 bytes), so
      // not every image is read once the limit is crossed.
      int size = 0;
      for (ScannedImage scannedImage : list) {
         size = size + scannedImage.getData(context).length;
         if (size > 1024*1024*12.5) {
            break;
         }
      }
      
      if(size>1024*1024*12.5){
         for (ScannedImage scannedImage : list) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(scannedImage.getData(context), 0, scannedImage.getData(context).length);
            // Scales each side by the square root of 2,000,000 over the pixel count, which keeps
            // the aspect ratio. For 4000x3000, the factor is sqrt(2,000,000 / 12,000,000) ≈ 0.408,
            // giving about 1632x1224 after truncation to int.
            double factor = 2000000.0/((float)bitmap.getHeight()*(float)bitmap.getWidth());
            factor = Math.sqrt(factor);
            double height = factor*(float)bitmap.getHeight();
            double width  = factor*(float)bitmap.getWidth();
            // An image already at or below 2,000,000 pixels gets a factor of at least 1 and is
            // left unchanged.
            if(bitmap.getWidth()>width){
               bitmap = Bitmap.createScaledBitmap(bitmap, (int)width, (int)height, true);
               ByteArrayOutputStream stream = new ByteArrayOutputStream();
               // The image is re-encoded at JPEG quality 100, so the byte savings come from the
               // smaller pixel count.
               bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
               scannedImage.data=stream.toByteArray();
               bitmap.recycle();
            }
         }
      }
   }

   @Override
   public final boolean isAttached() {
      // Always reports attached, whatever the state of the context.
      return true;
   }

   @Override
   public final void onPostExecute(Object result) {
      switch (mode){
         case MODE_RECEIPT: {
            super.onPostExecute(result);
            // A null or false result both count as failure, and the null check prevents unboxing a
            // null Boolean.
            boolean success = result != null && (Boolean) result;
            if ((context != null) && success) {
               AppLog.logInfo(DocumentUploadTask.class.getName(), "onPostExecute", "AsyncTask successfully finished.", null);
               TabBarActivity mcontext = (TabBarActivity) context;
               // Screens are checked in a fixed order. If "51" is on the stack, the payload is
               // added to the widget handler's list and "51" is shown. If "50" is on top, the
               // current screen stays. Otherwise "52" is shown if it is on the stack, and "3" if
               // not.
               if (mcontext.tabStack.items.contains("51")) {
                  if ((ScannerImage) payload != null) {
                     mcontext.widgetHandler.h().add((ScannerImage) payload);
                  }
                  mcontext.showScreen("51", false);
               } else if (mcontext.tabStack.peekAt1().equals("50")){
                  // stay on the current screen
               } else if(mcontext.tabStack.items.contains("52")){
                  mcontext.showScreen("52", false);
               }
               else{
                  mcontext.showScreen("3", false);
               }
            } else
            {
               AppLog.logInfo(DocumentUploadTask.class.getName(), "onPostExecute", "AsyncTask failed.", null);
            }
            break;
         } default: {
            String responseString = (String) result;
            super.onPostExecute(responseString);
            // The dialog shown in onPreExecute for this mode is closed here, on every outcome.
            closeDialog();

            if (context != null)
            {
               // Only an exact "OK" body counts as success. Any other text, including the 413
               // message, goes to the error dialog.
               boolean success = responseString != null && responseString.equals("OK");
               if (success)
               {
                  AppLog.logInfo(DocumentUploadTask.class.getName(), "onPostExecute", "Travel expense file upload was successful.", null);
                  ((x_2) payload).e(context);
                  TabBarActivity mcontext = (TabBarActivity) context;
                  mcontext.showScreen("2", false);
               }
               else
               {
                  AppLog.logInfo(DocumentUploadTask.class.getName(), "onPostExecute", "Travel expense file upload was unsuccessful.", null);
                  // Show error dialog.
                  String errMsg = ((TabBarActivity) context).getStrings().getString(R.string.TravelExpenseUpload_error_message);
                  // A non-empty response replaces the default message, so the server text or the
                  // payload-exceeded text is shown to the user.
                  if (!AppUtils.isStringEmpty(responseString)) errMsg = responseString;
                  String errTitle = ((TabBarActivity) context).getStrings().getString(R.string.TravelExpenseUpload_error_title);
                  String btnYesLabel = ((TabBarActivity) context).getStrings().getString(R.string.button_ok);
                  final AppAlertDialog errorDialog = new AppAlertDialog(context, true, errTitle, errMsg, null, null, btnYesLabel);
                  errorDialog.setCancelListener(new DialogButtonListener(this, errorDialog, 2));
                  errorDialog.showAndRegister();
               }
            }
            break;
         }
      }
   }

   @Override
   public final int getMessageId()
   {
      switch (mode){
         case MODE_RECEIPT:
            // Receipt mode supplies 0, and its onPreExecute only logs, without showing the dialog
            // or calling super.onPreExecute.
            return 0;
         default:
            return R.string.TravelExpenseUploadAsyncTask_uploading_data;
      }
   }

   @Override
   public final void onPreExecute() {
      switch (mode){
         case MODE_RECEIPT: {
            AppLog.logInfo(DocumentUploadTask.class.getName(), "onPreExecute", "AsyncTask started.", null);
            break;
         }
         default: {
            // The dialog is shown before super.onPreExecute runs, and onPostExecute's default
            // branch closes it.
            showDialog();
            super.onPreExecute();
            break;
         }
      }
   }

}
