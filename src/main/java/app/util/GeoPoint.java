/*
 * Coordinate that also carries an integer category. The super call passes zeros, and the
 * constructor then writes latitude and longitude into the inherited fields, so the given values
 * are the ones that stay.
 */
package app.util;

import geometry.Coordinate;

public final class GeoPoint
   extends Coordinate
   {

/*----------------------------------------------------------  Constants  ---*/

   public final int category;

/*-----------------------------------------------------  Constructors  -----*/

   public GeoPoint(final double latitude, final double longitude,
                   final int category)
      {
      super(
         0.0,
         0.0
      );

      this.latitude = latitude;
      this.longitude = longitude;
      this.category = category;
      }

   }
