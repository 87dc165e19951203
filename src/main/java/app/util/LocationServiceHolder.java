package app.util;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import app.base.AppLog;
import de.soldavik.android.soldavik2go2016.utils.LocationService;

/**
 * Holds one LocationService in a final field.
 * The location callback of that service: each result is broadcast to the app.
 */
public final class LocationServiceHolder
   extends LocationCallback
   {
   public final LocationService locationService;

   public LocationServiceHolder(final LocationService locationService)
      {
      this.locationService = locationService;
      }

   /**
    * Only the last location of the result is broadcast, as the extra "location" of the action
    * de.soldavik.android.soldavik2go.LOCATION; a result without locations is only logged.
    */
   @Override
   public void onLocationResult(final LocationResult locationResult)
      {
      final Location latestLocation = locationResult.getLastLocation();
      if (latestLocation != null)
         {
         final Intent intent = new Intent("de.soldavik.android.soldavik2go.LOCATION");
         intent.putExtra("location", latestLocation);
         locationService.sendBroadcast(intent);
         }
      else
         {
         AppLog.logInfo(LocationServiceHolder.class.getName(), "onCreate()", "Location last result is null", null);
         }
      }
   }
