/*
 * Runs one of two background jobs, chosen by mode. Mode 0, set by the list-taking constructor,
 * groups order-file itineraries by order number and asks the server for each group's files. It
 * stores newly downloaded files in an OrderItineraryStore, prunes stale stored entries, and
 * records in shared preferences whether the download was interrupted. Its Result then drives
 * either an error dialog or a content refresh on the TabBarActivity. Mode 1, set by the Activity
 * constructor, uploads the GeoPoint list passed to execute until one is refused and saves the
 * unsent remainder as a LocationHistory. The items field carries input into doInBackground and, in
 * mode 1, the leftover points into onPostExecute.
 */
package app.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.base.AppLog;
import app.images.OrderItineraryStore;
import app.images.XmlDataParser;
import app.io.IoUtils;
import app.itinerary.BaseItinerary;
import app.itinerary.OrderFileItinerary;
import app.location.GeoPoint;
import app.util.AppUtils;
import app.util.LocationHistory;
import app.util.WaitDialogTask;
import app.util.ServerConnection;
import app.util.TaggedValue;
import net.jalvovia.ApiException;
import net.jalvovia.Result;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

@SuppressWarnings("unchecked")
public final class OrderFilesSyncTask extends WaitDialogTask {

    /**
     * Fixed by the constructor: 0 for the order-file download, 1 for the location upload. Every
     * switch below treats any value other than 0 as the location upload.
     */
    public final int mode;
    /**
     * In mode 0, the itineraries to sync, given at construction. In mode 1, it is replaced in
     * doInBackground by the first execute argument and then by the points not yet sent.
     */
    public List items;

    @Override
    public final Object doInBackground(final Object... params) {
        switch (mode) {
            case 0: {

                ServerConnection connection;
                try {
                    // A null list skips all work but still counts as success: the interrupted flag
                    // is cleared and Boolean.TRUE is returned.
                    if (items != null) {
                        connection = new ServerConnection(context);

                        // The URL is built with an empty order number and empty ids only as a
                        // probe. When that gives an empty string, the store is loaded and handed
                        // null instead of being synced.
                        if (AppUtils.isStringEmpty(getSettings().buildOrderFilesUrl("", ""))) {
                            final OrderItineraryStore store = new OrderItineraryStore();
                            store.load(context);
                            store.replace(context, null);
                        } else {

                            final OrderItineraryStore store = new OrderItineraryStore();
                            store.load(context);

                            // Maps each order number to the list of its OrderFileItinerary items,
                            // so the server is asked once per order.
                            final HashMap clubContexts = new HashMap();

                            for (final Object item : items) {
                                if (item instanceof OrderFileItinerary) {
                                    final BaseItinerary itinerary = (BaseItinerary) item;

                                    // Both branches copy the attached flag from the stored entry
                                    // whose id matches, ignoring case; only where the list comes
                                    // from differs. This way downloadOrderFiles reports
                                    // already-downloaded ids to the server.
                                    if (clubContexts.get(itinerary.orderNumber) != null) {
                                        final List list = (List) clubContexts.get(itinerary.orderNumber);
                                        final Iterator listIterator = store.getOrders().iterator();
                                        while (listIterator.hasNext()) {
                                            final OrderFileItinerary orderFile = (OrderFileItinerary) listIterator.next();
                                            if (orderFile.itineraryId.equalsIgnoreCase(itinerary.itineraryId)) {
                                                ((OrderFileItinerary) itinerary).attached = orderFile.attached;
                                                break;
                                            }
                                        }

                                        list.add((OrderFileItinerary) itinerary);
                                        clubContexts.put(itinerary.orderNumber, list);
                                    } else {
                                        final List list = new ArrayList();
                                        final Iterator listIterator = store.getOrders().iterator();
                                        while (listIterator.hasNext()) {
                                            final OrderFileItinerary orderFile = (OrderFileItinerary) listIterator.next();
                                            if (orderFile.itineraryId.equalsIgnoreCase(itinerary.itineraryId)) {
                                                ((OrderFileItinerary) itinerary).attached = orderFile.attached;
                                                break;
                                            }
                                        }

                                        list.add((OrderFileItinerary) itinerary);
                                        clubContexts.put(itinerary.orderNumber, list);
                                    }
                                }
                            }

                            // One server request per order number. A null reply (any failure
                            // inside downloadOrderFiles) skips that order and leaves its items
                            // untouched.
                            for (final String key : (Set<String>) clubContexts.keySet()) {
                                final List list = (List) clubContexts.get(key);
                                final List responseList = downloadOrderFiles(list, key, connection);
                                if (responseList == null) {
                                    continue;
                                }

                                for (final Object responseItem : responseList) {
                                    final OrderFileItinerary itinerary = (OrderFileItinerary) responseItem;

                                    final Iterator listIterator = items.iterator();
                                    while (listIterator.hasNext()) {
                                        final BaseItinerary item = (BaseItinerary) listIterator.next();

                                        // Only the first matching item that is not yet attached
                                        // gets filled, so a repeated id in the response cannot
                                        // overwrite an item filled earlier in this pass.
                                        if (item.itineraryId.equalsIgnoreCase(itinerary.itineraryId) && !((OrderFileItinerary) item).attached) {

                                            OrderFileItinerary modifiedItem = (OrderFileItinerary) item;
                                            modifiedItem.groupId = itinerary.groupId;
                                            modifiedItem.filename = itinerary.filename;
                                            modifiedItem.attached = true;
                                            // The file bytes are taken from the response entry and
                                            // stored with the item. store.add returns the storage
                                            // path, which is copied back to the response entry,
                                            // and that entry's byte array is then dropped.
                                            byte[] fileData = itinerary.getFileData2(context);
                                            modifiedItem.fileData = fileData;
                                            modifiedItem.ownerName = itinerary.ownerName;
                                            modifiedItem.storagePath = store.add(modifiedItem, context);
                                            itinerary.storagePath = modifiedItem.storagePath;
                                            itinerary.fileData = null;

                                            ((TabBarActivity) context).orderFilesChanged = true;
                                            // The orderFilesChanged flag set just above makes
                                            // onPostExecute refresh content. That cast throws if
                                            // context is not a TabBarActivity, and the outer catch
                                            // turns the exception into an error Result.
                                            break;
                                        }
                                    }
                                }
                            }
                            // Persists the new entries before the pass below rebuilds the stored
                            // list.
                            store.save(context);

                            // Keeps every stored entry whose id is still in items, plus unattached
                            // entries no longer listed; attached entries missing from items are
                            // dropped. Example: stored A(attached), B(attached), C(unattached)
                            // with items [A] keeps A and C.
                            final ArrayList storedOrders = new ArrayList();

                            Iterator listIterator = store.getOrders().iterator();
                            while (listIterator.hasNext()) {
                                final OrderFileItinerary itinerary = (OrderFileItinerary) listIterator.next();

                                Iterator listIterator2 = items.iterator();
                                boolean itineraryFound = false;
                                while (listIterator2.hasNext()) {
                                    final BaseItinerary item = (BaseItinerary) listIterator2.next();

                                    if (item.itineraryId.equalsIgnoreCase(itinerary.itineraryId)) {
                                        storedOrders.add(itinerary);
                                        itineraryFound = true;
                                        break;
                                    }
                                }
                                if (!itineraryFound && !itinerary.attached) {
                                    storedOrders.add(itinerary);
                                }
                            }

                            store.replace(context, storedOrders);
                        }
                    }
                } catch (final Exception e) {

                    // Any failure in the sync, including I/O, store and cast errors, sets the
                    // interrupted flag and returns the exception inside a Result for
                    // onPostExecute.
                    final SharedPreferences sharedPreferences = context.getSharedPreferences("downloadManagementSharedPreferences", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
                    preferencesEditor.putBoolean("orderFileDownloadInterrupted", true);
                    preferencesEditor.commit();

                    return new Result(e);
                }

                // Reached on success, including when items is null, and clears the interrupted
                // flag.
                final SharedPreferences sharedPreferences = context.getSharedPreferences("downloadManagementSharedPreferences", Context.MODE_PRIVATE);
                final SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
                preferencesEditor.putBoolean("orderFileDownloadInterrupted", false);
                preferencesEditor.commit();

                return new Result(Boolean.TRUE);
            }
            default: {

                // The execute arguments must form a List array; the assignment stores the first
                // list in items. If there are no points or no tracking token is stored, FALSE is
                // returned and onPostExecute saves nothing.
                if (AppUtils.isCollectionEmpty(items = ((List[]) params)[0]) || AppUtils.isStringEmpty(context.getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).getString("locationTrackingToken", ""))) {
                    return Boolean.FALSE;
                }
                try {
                    final ArrayList successfullySentLocations = new ArrayList();

                    final ServerConnection connection = new ServerConnection(context);
                    // Each point is sent as its own request, in list order. The first refused
                    // reply stops the loop so later points stay queued. Example: five points with
                    // the third refused leaves the third to fifth.
                    for (final GeoPoint point : (List<GeoPoint>) items) {
                        if (validateResponse(connection.fetchContent(connection.buildLocationUpdateUri(point.timestamp, point.latitude, point.longitude).toString()))) {
                            successfullySentLocations.add(point);
                        } else {
                            break;
                        }
                    }
                    // If an IOException or ApiException is thrown, this line is skipped and items
                    // keeps the whole list, so every point is saved again even if some were
                    // already sent.
                    items = difference(items, successfullySentLocations);
                } catch (final IOException e) {
                    AppLog.logError(OrderFilesSyncTask.class.getName(), "doInBackground", "Update device location response failed with exception", e);
                } catch (final ApiException e) {
                    AppLog.logError(OrderFilesSyncTask.class.getName(), "doInBackground", "Update device location connection failed due to server problem", e);
                }
                // TRUE here only means the remaining points should be stored; it is returned after
                // caught errors too.
                return Boolean.TRUE;
            }
        }
    }

    @Override
    public final int getMessageId() {
        switch (mode) {
            case 0: {
                return R.string.DownloadXmlAsyncTask_downloading_data;
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public final boolean isAttached() {
        return false;
    }

    /**
     * Returns the server's parsed order files for one order, or null on any failure. The request
     * carries the order number and a comma-terminated list of the ids already attached, e.g. ids 7
     * and 9 give "7,9,", or an empty string when none are.
     */
    public final ArrayList downloadOrderFiles(final List itineraries, final String orderNo, final ServerConnection connection) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (final Object itinerary : itineraries) {
            final OrderFileItinerary orderFileItinerary = (OrderFileItinerary) itinerary;
            if (orderFileItinerary.attached) {
                stringBuilder.append(orderFileItinerary.itineraryId).append(",");
            }
        }
        try {
            final InputStream inputStream = connection.fetchContent(getSettings().buildOrderFilesUrl(orderNo, stringBuilder.toString()));
            final XmlDataParser parser = new XmlDataParser(context, 5);
            try {
                // The stream is closed in finally whether parsing returns or fails; an
                // XmlPullParserException falls through to return null.
                return parser.parseOrderFiles(inputStream);
            } catch (XmlPullParserException e) {
                AppLog.logError(OrderFilesSyncTask.class.getName(), "downloadOrderFiles(List<OrderfileItinerary>, String, HttpClientHelper)",
                        "Parsing XML failed.", e);
            } finally {
                IoUtils.closeQuietly(inputStream);
            }

        } catch (ApiException e) {
            // An ApiException from the request calls saveSettings with null before null is
            // returned.
            saveSettings(null);
        } catch (final Exception e) {
            AppLog.logError(OrderFilesSyncTask.class.getName(), "downloadOrderFiles", "Storing xml file orderfiles failed.", e);
        }
        return null;
    }

    /**
     * Reads the whole stream as JSON and returns its success flag, which is false when the flag is
     * missing or reading or parsing fails. A non-empty newtoken replaces the stored location
     * tracking token even on a failed reply, so the next request uses it.
     */
    public final boolean validateResponse(final InputStream inputStream) {
        boolean result = false;

        try {
            final JSONObject jsonObject = new JSONObject(AppUtils.readStreamToString(inputStream));
            result = jsonObject.optBoolean("success");
            final String newToken = jsonObject.optString("newtoken");
            final String errorCode = jsonObject.optString("errorcode");
            final String errorMessage = jsonObject.optString("errormessage");

            if (!AppUtils.isStringEmpty(newToken)) {
                AppUtils.setLocationTrackingToken(context, newToken);
            }

            if (!result) {
                AppLog.logError(OrderFilesSyncTask.class.getName(), "onPostExecute",
                        new StringBuilder("Request failed with error code (").append(errorCode).append("), error message (").append(errorMessage).append(")").toString(),
                        null);
            }
        } catch (final JSONException e) {
            AppLog.logError(OrderFilesSyncTask.class.getName(), "validateResponse", "Update device location response failed due to JSON response parsing", e);
        } catch (final Exception e) {
            AppLog.logError(OrderFilesSyncTask.class.getName(), "validateResponse", "JSON validation failed", e);
        }

        return result;
    }

    /**
     * Keeps the items not found in itemsToBeRemoved, in their original order, comparing through
     * contains and so equals. Each lookup scans the removal list, so time grows with the product
     * of both sizes.
     */
    public static ArrayList difference(final List items, final ArrayList itemsToBeRemoved) {
        final ArrayList result = new ArrayList();

        for (final Object item : items) {
            if (!itemsToBeRemoved.contains(item)) {
                result.add(item);
            }
        }

        return result;
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0: {
                super.onPreExecute();
                break;
            }
            default: {
                super.onPreExecute();
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object result) {
        switch (mode) {
            case 0: {
                // Mode 0's doInBackground always returns a Result, so this cast holds.
                final Result refreshDataResult = (Result) result;
                super.onPostExecute(refreshDataResult);

                // An error opens the error dialog only when context is a TabBarActivity. Success
                // refreshes content only when a stored file changed during the sync.
                if (refreshDataResult.error != null) {
                    AppLog.logError(OrderFilesSyncTask.class.getName(), "onPostExecute", "Order file download resulted with exception:", refreshDataResult.error);
                    if (context instanceof TabBarActivity) {
                        ((TabBarActivity) context).pendingError = new TaggedValue("error", R.string.DownloadXmlAsyncTask_problem_downloading_data);
                        ((TabBarActivity) context).showErrorDialog(false);
                    }
                } else if ((boolean) refreshDataResult.value) {
                    AppLog.logInfo(OrderFilesSyncTask.class.getName(), "onPostExecute", "Order file download finished successfull.", null);
                    if (context instanceof TabBarActivity && ((TabBarActivity) context).orderFilesChanged) {
                        ((TabBarActivity) context).refreshContent(false, false, true, false);
                    }
                }

                // Unlike the checks above, these casts assume context is a TabBarActivity. The
                // dismissal is timed from the activity's refreshStartTime, and the refresh button
                // is made clickable again.
                scheduleDismiss(((TabBarActivity) context).refreshStartTime);

                if (((TabBarActivity) context).getRightRefreshButton() != null) {
                    ((TabBarActivity) context).getRightRefreshButton().setClickable(true);
                }
                break;
            }
            default: {

                final Boolean success = (Boolean) result;
                super.onPostExecute(success);

                // On TRUE, the unsent points in items replace the saved location history; this is
                // an empty list when every point was sent.
                if (success) {
                    final LocationHistory history = new LocationHistory();
                    history.locations = items;
                    history.save(context);
                }
                break;
            }
        }
    }

    /**
     * Prepares the order-file sync (mode 0) for the given itineraries.
     */
    public OrderFilesSyncTask(final Context context, final List itinerariesOrderFiles) {
        super(context, 5);
        mode = 0;
        items = itinerariesOrderFiles;
    }

    /**
     * Prepares the location upload (mode 1); its points come from the first execute argument.
     */
    public OrderFilesSyncTask(final Activity activity) {
        super(activity, 9);
        mode = 1;
    }
}
