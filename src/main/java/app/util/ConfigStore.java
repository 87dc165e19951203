/*
 * Static registry of AppSettings per id. Each id listed in SupportedIds gets its own slot, while
 * any other id and getCurrentConfig use the shared slot -1. All slots start as null until
 * setConfig fills them.
 */
package app.util;

import app.images.AppSettings;

import java.util.HashMap;

public abstract class ConfigStore
   {

/*---------------------------------------------------------  Constants  ----*/

   public static final HashMap<Integer, AppSettings> configs = new HashMap<>();

/*--------------------------------------------------  Static initializer  ---*/

   static
      {
      configs.put(
         -1,
         null
      ); //default...

      configs.put(
         6,
         null
      );
      configs.put(
         14,
         null
      );
      configs.put(
         15,
         null
      );
      configs.put(
         2,
         null
      );
      configs.put(
         1,
         null
      );
      }

/*--------------------------------------------------  Static methods  -------*/

   public static AppSettings getCurrentConfig()
      {
      return configs.get(-1);
      }

   public static AppSettings getConfig(final int id)
      {
      // Example: getConfig(14) reads slot 14, while getConfig(7) is not in SupportedIds and falls
      // back to slot -1.
      return SupportedIds.ids.contains(id)
             ? configs.get(id)
             : configs.get(-1);
      }

   public static void clearDefaultConfig()
      {
      configs.put(
         -1,
         null
      );
      }

   public static void setConfig(final AppSettings appSettings,
                                final int partnerId)
      {
      // This uses the same routing as getConfig, so an unsupported partnerId overwrites the shared
      // -1 slot that getCurrentConfig returns.
      if (SupportedIds.ids.contains(partnerId))
         {
         configs.put(
            partnerId,
            appSettings
         );
         }
      else
         {
         configs.put(
            -1,
            appSettings
         );
         }
      }

   }
