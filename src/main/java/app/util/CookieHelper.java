/*
 * Keeps saved HTTP cookies per id and moves them into the WebView cookie store. One lazily created
 * java.net CookieManager is installed as the process-wide default handler, so URL connections
 * share a single store. Lists saved with setCookies are copies kept in cookiesById, and
 * unsupported ids share slot -1. syncCookies writes one id's list into WebView, while resetCookies
 * wipes WebView and replays every other id's list.
 */
package app.util;

import android.content.Context;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CookieHelper
   {

/*--------------------------------------------------  Static constants  -----*/

   public static final HashMap<Integer, List<HttpCookie>> cookiesById =
      new HashMap<>();

/*--------------------------------------------------  Static Fields  --------*/

   public static CookieManager manager;

   static
      {
      // Every supported id and the -1 fallback start with no saved cookies, so getCookies returns
      // null until setCookies fills a slot.
      cookiesById.put(
         -1,
         null
      );
      cookiesById.put(
         6,
         null
      );
      cookiesById.put(
         14,
         null
      );
      cookiesById.put(
         15,
         null
      );
      cookiesById.put(
         2,
         null
      );
      cookiesById.put(
         1,
         null
      );
      }

/*--------------------------------------------------  Static methods  -------*/

   public static void clearCookies(final int id)
      {
      setCookies(
         id,
         null
      );

      // The store belongs to the one shared CookieManager, so this empties it for every id, not
      // only the given one. The lists saved for other ids in cookiesById stay untouched.
      getCookieManager().getCookieStore().removeAll();
      }

   public static void resetCookies(@NonNull final Context context,
                                   final int id)
      {
      if (SupportedIds.ids.contains(id))
         {
         final CookieSyncManager cookieSyncManager =
            CookieSyncManager.createInstance(context);
         // All WebView cookies are removed first, and the loop then restores the lists of the
         // other ids, so in effect only the given id's cookies leave WebView.
         android.webkit.CookieManager.getInstance().removeAllCookie();

         for (final int otherId : SupportedIds.ids)
            {
            // Ids without a saved list are skipped.
            if (otherId != id && getCookies(otherId) != null)
               {
               syncCookies(
                  context,
                  otherId
               );
               }
            }

         cookieSyncManager.sync();
         }
      }

   @NonNull
   public static CookieManager getCookieManager()
      {
      if (manager == null)
         {
         manager = new CookieManager();
         manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
         // Installing the manager as default makes java.net connections that have no handler of
         // their own use it.
         CookieHandler.setDefault(manager);
         }

      return (manager);
      }

   @Nullable
   public static List<HttpCookie> getCookies(final int id)
      {
      return SupportedIds.ids.contains(id)
             ? cookiesById.get(id) : cookiesById.get(-1);
      }

   public static void setCookies(final int id,
                                 @Nullable final List<HttpCookie> given)
      {
      // A copy: a store's getCookies() may be a view that its removeAll() empties.
      final List<HttpCookie> cookies = given == null ? null : new ArrayList<>(given);
      if (SupportedIds.ids.contains(id))
         {
         cookiesById.put(
            id,
            cookies
         );
         }
      else
         {
         cookiesById.put(
            -1,
            cookies
         );
         }
      }

   public static void syncCookies(@NonNull final Context context,
                                  final int id)
      {
      // Unsupported ids are ignored here, whereas setCookies would store them under -1.
      if (SupportedIds.ids.contains(id))
         {
         final CookieSyncManager cookieSyncManager =
            CookieSyncManager.createInstance(context);
         final android.webkit.CookieManager webKitCookieManager =
            android.webkit.CookieManager.getInstance();

         for (final HttpCookie cookie : getCookies(id))
            {
            // Only the name and value are copied, so the cookie's path, expiry and flags do not
            // reach WebView. The cookie's domain serves as the URL the cookie is set for.
            final String cookieString =
               cookie.getName() + "=" + cookie.getValue();

            webKitCookieManager.setCookie(
               cookie.getDomain(),
               cookieString
            );
            cookieSyncManager.sync();
            }
         }
      }

   }

//------------------------------------------------------------------  @EOF  --
