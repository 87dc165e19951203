/*
 * Serializable list of locations that saves itself through the cipher's serializeToStream into
 * locationhistory.xml in internal storage. When AppUtils reports the list as empty, that is
 * logged, but saving still continues. Nothing is written unless the context is a BaseActivity.
 */
package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import app.base.AppLog;
import app.base.BaseActivity;
import app.io.IoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class LocationHistory
   implements Serializable
   {

/*--------------------------------------------------------  Fields  --------*/

   public List locations = new ArrayList<>();

/*-------------------------------------------------------  Methods  --------*/

   public void save(@NonNull final Context context)
      {
      final InternalFileStorage storage =
         new InternalFileStorage(context);

      if (AppUtils.isCollectionEmpty(locations))
         {
         AppLog.logInfo(
            LocationHistory.class.getName(),
            "save",
            "No data.",
            null
         );
         }

      if (context instanceof BaseActivity)
         {
         // saveToFile closes the stream and only logs failures, so save gives its caller no
         // result.
         storage.saveToFile(
            IoUtils.getCipher(context)
            .serializeToStream(this),
            "locationhistory.xml"
         );
         }
      }

   }

//------------------------------------------------------------------  @EOF  --
