/*
 * Static, class-synchronised table of login status per id. Supported ids own a slot, and any other
 * id reads and writes the shared slot -1. Every slot starts at READY_FOR_LOG. The query methods
 * compare getStatus with LogEvent constants through Objects.equals, so a null status set by a
 * caller matches none of them.
 */
package app.util;

import app.status.LogEvent;

import java.util.HashMap;
import java.util.Objects;

public abstract class RelogStatusStore
   {

/*---------------------------------------------------------  Constants  ----*/

   public static final HashMap<Integer, LogEvent>
      statuses = new HashMap<>();

/*--------------------------------------------------  Static initializer  ---*/

   static
      {
      statuses.put(
         -1,
         LogEvent.READY_FOR_LOG
      ); //default...

      statuses.put(
         6,
         LogEvent.READY_FOR_LOG
      );
      statuses.put(
         14,
         LogEvent.READY_FOR_LOG
      );
      statuses.put(
         15,
         LogEvent.READY_FOR_LOG
      );
      statuses.put(
         2,
         LogEvent.READY_FOR_LOG
      );
      statuses.put(
         1,
         LogEvent.READY_FOR_LOG
      );
      }

/*--------------------------------------------------  Static methods  -------*/

   public static synchronized LogEvent getStatus(final int id)
      {
      return SupportedIds.ids.contains(id)
             ? statuses.get(id)
             : statuses.get(-1);
      }

   public static synchronized boolean isReadyForLog(final int id)
      {
      return Objects.equals(
         getStatus(id),
         LogEvent.READY_FOR_LOG
      );
      }

   public static synchronized boolean isReadyOrRelogging(final int id)
      {
      // getStatus is called twice, but both calls run inside this synchronized method and the lock
      // is reentrant, so no setStatus from another thread can land between the two reads.
      return Objects.equals(
         getStatus(id),
         LogEvent.READY_FOR_LOG
      )
             || Objects.equals(
         getStatus(id),
         LogEvent.PERFORMING_RELOG
      );
      }

   public static synchronized boolean isLogged(final int id)
      {
      return Objects.equals(
         getStatus(id),
         LogEvent.LOGGED
      );
      }

   public static synchronized void setStatus(final int id,
                                             final LogEvent status)
      {
      // Example: setStatus(3, LOGGED) stores under -1, so isLogged then also returns true for
      // every other unsupported id.
      if (SupportedIds.ids.contains(id))
         {
         statuses.put(
            id,
            status
         );
         }
      else
         {
         statuses.put(
            -1,
            status
         );
         }
      }

   }
