/*
 * Base class for background tasks that show a wait dialog and work on per-partner settings.
 * Subclasses report whether they are attached and which message to show. showDialog lazily creates
 * one WaitDialogFragment and shows it while the app is in the foreground, and closeDialog
 * dismisses and drops it. The key given at construction routes getSettings and saveSettings to
 * that partner's ConfigStore slot, while downloadCustomImages works on the current config in slot
 * -1.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import app.base.AnimationEndListener;
import app.base.AppLog;
import app.images.AppSettings;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

public abstract class WaitDialogTask
   extends AsyncTask
   {

/*--------------------------------------------------------  Fields  --------*/

   public final Animation animation;

   /**
    * The flag is static, so one task timing out sets it for all tasks, and this class only ever
    * sets it to true.
    */
   public static boolean timedOut;

   public WaitDialogFragment dialog;
   public Context context;

   public final int key;

/*-----------------------------------------------------  Constructors  -----*/

   public WaitDialogTask(@NonNull final Context context, final int partnerId)
      {
      this.context = context;
      key = partnerId;
      // The rotate animation is built per task, with an end listener that receives this task and
      // its context.
      animation = AnimationUtils.loadAnimation(context, R.anim.android_rotate_animation);
      animation.setAnimationListener(
         new AnimationEndListener(
            1,
            this,
            context
         )
      );
      }

/*-------------------------------------------------------  Methods  --------*/

   public abstract boolean isAttached();

   public final void scheduleDismiss(final long startTime)
      {
      // Example: called 1500 ms after startTime, it posts the runnable to run 2000 ms later.
      // Called 2500 ms after, it posts nothing and sets timedOut. Without a main layout, nothing
      // is posted either.
      if (System.currentTimeMillis() - startTime <= 2000)
         {
         if (((TabBarActivity)context).getMainLayout() != null)
            {
            ((TabBarActivity)context).getMainLayout().postDelayed(
               new androidx.activity.b_2(18, this),
               2000
            );
            }
         }
      else
         {
         timedOut = true;
         }
      }

   public final void closeDialog()
      {
      // The dialog is dismissed only when the task is attached and the dialog is visible.
      // Otherwise the reference is kept for later.
      if (isAttached() && dialog != null && dialog.isDialogShowing())
         {
         try
            {
            dialog.dismiss();
            }
         catch (final Exception exc)
            {
            AppLog.logInfo(
               getClass().getName(),
               "closeDialog",
               "Exception in dismiss Dialog caught",
               exc
            );
            }

         // Dropping the reference makes the next showDialog build a fresh fragment with the
         // current message id.
         dialog = null;
         }
      }

   public abstract int getMessageId();

   public final boolean downloadCustomImage(final ServerConnection webClient,
                                            final String imageUrl,
                                            final String filename)
      {
      if (AppUtils.isStringEmpty(imageUrl))
         {
         // An empty URL means there is no image to handle, which counts as success.
         return true;
         }

      try
         {
         final InternalFileStorage imageStorage =
            new InternalFileStorage(context);

         if (imageUrl.equals("default"))
            {
            // The literal "default" removes the local copy instead of downloading one.
            imageStorage.deleteFile(filename, "/customizableImages");
            }
         else
            {
            // Parsing and rebuilding through Uri hands the URL to getContentStream in Uri's string
            // form. saveFileToFolder closes the downloaded stream.
            imageStorage.saveFileToFolder(
               filename,
               "/customizableImages",
               webClient.getContentStream(
                  Uri.parse(imageUrl).buildUpon().build().toString(),
                  2
               )
            );
            }

         return true;
         }
      catch (final Exception exc)
         {
         AppLog.logError(
            getClass().getName(),
            "downloadAndSaveCustomImage(HttpClientHelper, String, String)",
            "Download or save of custom image failed.",
            exc
         );
         }

      // This point is reached only after a caught exception, which has been logged, and the false
      // result reports the failure.
      return false;
      }

   public final boolean downloadCustomImages(final ServerConnection webClient)
      {
      AppUtils.getApp(context);
      AppSettings appSettings = ConfigStore.getCurrentConfig();

      appSettings.ensureLoaded();
      // Each image goes through the same steps: load the current config, download, and then blank
      // the URL field so that a later run does not fetch it again.
      boolean succeed = downloadCustomImage(
         webClient,
         appSettings.backgroundImage,
         "backgroud"
      );

      if (succeed)
         {
         AppUtils.getApp(context);
         ConfigStore.getCurrentConfig().backgroundImage = "";
         }

      AppUtils.getApp(context);
      appSettings = ConfigStore.getCurrentConfig();
      appSettings.ensureLoaded();
      // &= does not short-circuit, so later images are still downloaded after a failure. But
      // succeed stays false from then on, so their URL fields are no longer cleared. Example: if
      // the background fails and the contact logo succeeds, succeed is false and contactLogo keeps
      // its URL.
      succeed &= downloadCustomImage(
         webClient,
         appSettings.contactLogo,
         "contact_logo"
      );

      if (succeed)
         {
         AppUtils.getApp(context);
         ConfigStore.getCurrentConfig().contactLogo = "";
         }

      AppUtils.getApp(context);
      appSettings = ConfigStore.getCurrentConfig();
      appSettings.ensureLoaded();
      succeed &= downloadCustomImage(
         webClient,
         appSettings.imprintLogo,
         "imprint_logo"
      );

      if (succeed)
         {
         AppUtils.getApp(context);
         ConfigStore.getCurrentConfig().imprintLogo = "";
         }

      AppUtils.getApp(context);
      appSettings = ConfigStore.getCurrentConfig();
      appSettings.ensureLoaded();
      succeed &= downloadCustomImage(
         webClient,
         appSettings.loginLogo,
         "login_logo"
      );

      if (succeed)
         {
         AppUtils.getApp(context);
         ConfigStore.getCurrentConfig().loginLogo = "";
         }

      AppUtils.getApp(context);

      // The three tae images are handled only when a barcode service URL is set or the AppUtils
      // integration check for this context is true.
      if (!AppUtils.isStringEmpty(
         ConfigStore.getCurrentConfig().barcodeServiceUrl
      )
          || AppUtils.isCirculaFullIntegration(context))
         {
         AppUtils.getApp(context);
         appSettings = ConfigStore.getCurrentConfig();
         appSettings.ensureLoaded();
         succeed &= downloadCustomImage(
            webClient,
            appSettings.taeScan,
            "tae_scan"
         );

         if (succeed)
            {
            AppUtils.getApp(context);
            ConfigStore.getCurrentConfig().taeScan = "";
            }

         AppUtils.getApp(context);
         appSettings = ConfigStore.getCurrentConfig();
         appSettings.ensureLoaded();
         succeed &= downloadCustomImage(
            webClient,
            appSettings.taeSend,
            "tae_send"
         );

         if (succeed)
            {
            AppUtils.getApp(context);
            ConfigStore.getCurrentConfig().taeSend = "";
            }

         AppUtils.getApp(context);
         appSettings = ConfigStore.getCurrentConfig();
         appSettings.ensureLoaded();
         succeed &= downloadCustomImage(
            webClient,
            appSettings.taeOverview,
            "tae_overview"
         );

         if (succeed)
            {
            AppUtils.getApp(context);
            ConfigStore.getCurrentConfig().taeOverview = "";
            }
         }

      return succeed;
      }

   public final boolean isFinished()
      {
      // compareTo on the Status enum returns 0 only for the same constant, so this is an equality
      // test.
      return getStatus().compareTo(Status.FINISHED) == 0;
      }

   public final boolean isPending()
      {
      return getStatus().compareTo(Status.PENDING) == 0;
      }

   public final AppSettings getSettings()
      {
      AppUtils.getApp(context);
      // Unsupported keys read, and saveSettings writes, the shared -1 slot instead.
      return ConfigStore.getConfig(key);
      }

   public final void saveSettings(final AppSettings settings)
      {
      AppUtils.getApp(context);
      ConfigStore.setConfig(settings, key);
      }

   public final void showDialog()
      {
      if (isAttached())
         {
         if (dialog == null)
            {
            // The message id is read once, at creation, and later calls reuse this fragment.
            dialog = new WaitDialogFragment();
            dialog.messageId = getMessageId();
            dialog.setCancelable(false);
            }

         final androidx.fragment.app.FragmentManager fragMan =
            ((TabBarActivity)context).getSupportFragmentManager();

         // If the app is in the background, or the dialog is already showing, nothing is shown,
         // and a later call can still show the same fragment.
         if (((TabBarActivity)context).isAppInForeground()
             && !dialog.isDialogShowing())
            {
            dialog.show(fragMan, null);
            }
         }
      }

   }
