package app.util;

import de.soldavik.android.soldavik2go2016.utils.LocationService;

/**
 * Holds one LocationService in a final field.
 */
public final class LocationServiceHolder
   {
   public final LocationService locationService;

   public LocationServiceHolder(final LocationService locationService)
      {
      this.locationService = locationService;
      }
   }
