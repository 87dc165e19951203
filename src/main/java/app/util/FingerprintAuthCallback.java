/*
 * Fingerprint authentication callback for a PIN dialog. Errors and failed matches share one
 * counter, and the third of them in any mix dismisses the dialog and cancels the scan through
 * cancellationSignal, which the caller must have set. Help messages only appear as toasts. On
 * success it decrypts the stored PIN from the login database, passes it to AppUtils.setCompanyId,
 * closes the dialog and hands control back to the activity, which must be a TabBarActivity.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.AppAlertDialog;
import app.login.LoginColumn;
import app.login.LoginDatabaseHelper;
import app.crypto.CryptoCipher;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import app.io.IoUtils;

public final class FingerprintAuthCallback
   extends FingerprintManager.AuthenticationCallback
   {

/*--------------------------------------------------------  Fields  --------*/

   public final Context context;
   public final Dialog dialog;

   /**
    * Counts errors and failures together and is not reset by this class. For example, failed,
    * failed, error reaches 3 and ends the attempt.
    */
   public int failedAttempts;
   public CancellationSignal cancellationSignal;

/*-----------------------------------------------------  Constructors  -----*/

   public FingerprintAuthCallback(@NonNull final Activity activity,
                                  @NonNull final AppAlertDialog dialog)
      {
      context = activity;
      this.dialog = dialog;

      failedAttempts = 0;
      }

/*------------------------------------------------------  Overrides  -------*/

   @Override
   public void onAuthenticationError(final int errMsgId,
                                     @Nullable final CharSequence errString)
      {
      Toast.makeText(
         context,
         "Authentication error\n" + errString,
         Toast.LENGTH_LONG
      ).show();

      if (++failedAttempts >= 3)
         {
         dialog.dismiss();
         cancellationSignal.cancel();
         }
      }

   @Override
   public void onAuthenticationFailed()
      {
      Toast.makeText(
         context,
         "Authentication failed",
         Toast.LENGTH_LONG
      ).show();

      if (++failedAttempts >= 3)
         {
         dialog.dismiss();
         cancellationSignal.cancel();
         }
      }

   @Override
   public void onAuthenticationHelp(final int helpMsgId,
                                    @Nullable final CharSequence helpString)
      {
      Toast.makeText(
         context,
         "Authentication help\n" + helpString,
         Toast.LENGTH_LONG
      ).show();
      }

   @Override
   public void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result)
      {

      final LoginDatabaseHelper databaseHelper =
         new LoginDatabaseHelper(context);
      final CryptoCipher coder = IoUtils.getCipher(context);
      final SQLiteDatabase db = databaseHelper.getWritableDatabase();

      final String pin;

      // Reads the row whose row id is 0. The null projection returns all columns, so
      // PIN_COLUMN.ordinal() works as the column index only while the enum order matches the
      // table's column order.
      final Cursor cursor =
         db.query(
            "login_table",
            null,
            LoginColumn.ROW_ID_COLUMN.columnName + "=0",
            null,
            null,
            null,
            null
         );

      if (cursor.moveToFirst())
         {
         pin =
            coder.decrypt(cursor.getString(LoginColumn.PIN_COLUMN.ordinal()));
         }
      else
         {
         // With no stored row, an empty PIN is passed on to setCompanyId.
         pin = "";
         }

      cursor.close();

      AppUtils.setCompanyId(context, pin);

      db.close();
      databaseHelper.close();

      dialog.dismiss();

      // completeLogin runs only when a current tab exists, it has a fragment, and that fragment is
      // tagged "0". A missing tab, a missing fragment or any other tag leads to onPinVerified(3)
      // instead.
      if (((TabBarActivity)context).currentTab != null
          && ((TabBarActivity)context).currentTab.fragment != null
          && "0".equals(((TabBarActivity)context).currentTab.fragment.getTag()))
         {
         ((TabBarActivity)context).completeLogin();
         }
      else
         {
         ((TabBarActivity)context).onPinVerified(3);
         }
      }

   }
