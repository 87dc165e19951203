/*
 * Keeps a filtered copy of itineraries and shows it in a recycler view. filterItineraries clones
 * the input and keeps entries whose start date is today or falls within past and future windows
 * read from default shared preferences. It then drops OrderFileItinerary entries with an empty
 * storagePath and stores the result in the itineraries field. onCreateView and reload hand that
 * field to updateAdapter, which either switches between an empty-state adapter and a
 * TimelineAdapter or refreshes the TimelineAdapter's items in place. When the activity's
 * scrollToActualItinerary flag is set, reload also smooth-scrolls to the adapter's current
 * position and then clears the flag.
 */
package app.screens2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearSmoothScroller;

import app.adapter.NoItineraryAdapter;
import app.adapter.PositionProvider;
import app.adapter.TimelineAdapter;
import app.base.AppLog;
import app.itinerary.BaseItinerary;
import app.itinerary.OrderFileItinerary;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.ItinerariesRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import scrolling.ScrollToPositionRunnable;

/**
 * Shows a filtered list of itineraries
 */
public final class ItinerariesFragment extends BaseFragment {

    /**
     * The root layout of the fragment
     */
    public ConstraintLayout rootLayout;

    /**
     * The recyclerview containing the itineraries
     */
    public ItinerariesRecyclerView itinerariesList;

    /**
     * To reload only if there's no pending request
     */
    public volatile boolean scrollPending = false;

    /**
     * The list of itineraries (after filtering them)
     */
    public ArrayList itineraries = null;

    /**
     * scrollPending guards against re-entry: a nested call made while the body below runs sees
     * true and returns at once.
     */
    @Override
    public void reload() {
        if (!scrollPending) {
            scrollPending = true;
            // Without a view, itinerariesList may not be assigned yet, so the whole update is
            // skipped and the activity's scroll flag stays set for a later reload.
            if (getView() != null) {
                getActivity().setTitle(((TabBarActivity) getActivity()).getStrings().getString(R.string.Itinerary_Title));

                // init or update adapter
                updateAdapter(itineraries);

                // Scroll to the actual itinerary in the list if the activity requests it
                if (((TabBarActivity) getActivity()).scrollToActualItinerary) {

                    // Scroll the itinerary list to proper position
                    final ItinerariesRecyclerView recyclerView = itinerariesList;
                    // The instanceof test is false for a null adapter too, so both a missing
                    // adapter and one without PositionProvider end in the last log branch.
                    if (recyclerView.getAdapter() instanceof PositionProvider) {
                        PositionProvider adapter = (PositionProvider) recyclerView.getAdapter();

                        if (adapter != null) {
                            // A result of -1 means there is no current entry; any other value is
                            // used directly as the adapter position to scroll to.
                            int position = adapter.findCurrentPosition();
                            if (position != -1) {

                                // Scroll to given position in itineraries list
                                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
                                    @Override
                                    protected int getVerticalSnapPreference() {
                                        // Align the item with the top; ItineraryItemDecoration pads the
                                        // last item so it can get there too.
                                        return SNAP_TO_START;
                                    }
                                };
                                // The target is set on the scroller and also handed to the
                                // runnable, which is posted to the view's message queue so it runs
                                // after this method returns and after the adapter change above.
                                smoothScroller.setTargetPosition(position);
                                recyclerView.post(new ScrollToPositionRunnable(this, recyclerView, smoothScroller, position));
                            }
                            else {
                                // The activity flag is cleared after each of these outcomes, so a
                                // scroll that could not happen is not retried on the next reload.
                                AppLog.logInfo(ItinerariesFragment.class.getName(), "scrollToClosestItinerary", "Scroll to actual item is not possible. Position is " + position, null);
                            }
                        }
                        else {
                            AppLog.logInfo(ItinerariesFragment.class.getName(), "scrollToClosestItinerary", "Scroll to actual item is not possible. Adapter is not available", null);
                        }
                    }
                    else {
                        AppLog.logInfo(ItinerariesFragment.class.getName(), "scrollToClosestItinerary", "Cannot cast adapter for scrolling", null);
                    }

                    ((TabBarActivity) getActivity()).scrollToActualItinerary = false;
                }
            }
        }
        // The reset runs on both paths, so the guard only blocks calls that arrive while the body
        // above is still running.
        scrollPending = false;
    }

    /**
     * Initializes the view adapter
     * @param list the journeys array list
     */
    public void updateAdapter(ArrayList list) {
        // Four cases depend on the current adapter and on whether the list is empty. No adapter
        // yet: pick one by emptiness. Timeline with an empty list: swap to empty-state.
        // Empty-state with data: swap to timeline. Timeline with data: replace its items only if
        // they differ. For example, an empty-state adapter given an empty list falls through to
        // the last branch and stays.
        if (itinerariesList.getAdapter() == null) {
            // The empty-state adapter always gets its own new empty list, never the caller's.
            itinerariesList.setAdapter(AppUtils.isCollectionEmpty(list) ? new NoItineraryAdapter(getActivity(), new ArrayList()) : new TimelineAdapter(getActivity(), list));
        }
        else if (itinerariesList.getAdapter() instanceof TimelineAdapter && AppUtils.isCollectionEmpty(list)) {
            itinerariesList.setAdapter(new NoItineraryAdapter(getActivity(), new ArrayList()));
        }
        else if (itinerariesList.getAdapter() instanceof NoItineraryAdapter && !AppUtils.isCollectionEmpty(list)) {
            itinerariesList.setAdapter(new TimelineAdapter(getActivity(), list));
        }
        else if (itinerariesList.getAdapter() instanceof TimelineAdapter && !AppUtils.isCollectionEmpty(list)) {
            TimelineAdapter adapter = (TimelineAdapter) itinerariesList.getAdapter();
            // Objects.equals defers to ArrayList.equals, which compares sizes and each element
            // with equals, so a freshly cloned but unchanged list counts as equal only if
            // BaseItinerary compares by content.
            if (!Objects.equals(list, adapter.items)) {
                adapter.items = list;
                // The adapter object is kept and all rows are rebound, unlike the branches above
                // that install a new adapter.
                adapter.notifyDataSetChanged();
                AppLog.logDebug(ItinerariesFragment.class.getName(), "initAdapter", "Itinerary adapter updated with new data", null);
            }
            else {
                AppLog.logDebug(ItinerariesFragment.class.getName(), "initAdapter", "Itinerary list is same. No need to update.", null);
            }
        }
        else {
            AppLog.logDebug(ItinerariesFragment.class.getName(), "initAdapter", "No need to set different adapter", null);
        }
    }

    /**
     * Filter given itineraries array list by saved in settings filter
     * @param list an ArrayList with itineraries
     */
    public void filterItineraries(List list) {
        // The method returns nothing; its result is the itineraries field. When isCollectionEmpty
        // reports the input empty, the field becomes a new empty list.
        ArrayList givenList = new ArrayList();

        if (!AppUtils.isCollectionEmpty(list)) {
            // Clone given list to avoid list modifications
            for (BaseItinerary item : (List<BaseItinerary>) list) {
                try {
                    // An item whose clone throws is logged and dropped, so the stored list can be
                    // shorter than the input.
                    givenList.add(item.clone());
                }
                catch (CloneNotSupportedException ex) {
                    AppLog.logError(ItinerariesFragment.class.getName(), "filterItineraries", "Clone of given object is not supported", ex);
                }
            }

            ArrayList<BaseItinerary> filteredItins = new ArrayList<>();

            Calendar pastDays = Calendar.getInstance();
            Calendar futureDays = Calendar.getInstance();
            Calendar itinAppearTime = Calendar.getInstance();

            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

            // Count future days
            int futureDaysValue = sharedPrefs.getInt("savedFutureDaysTimeFrameIndex", 7);
            boolean futureUnlimited = false;

            switch (futureDaysValue) {
                case 1:
                    futureDays.add(Calendar.DATE, 1);
                    break;
                case 2:
                    futureDays.add(Calendar.DATE, 3);
                    break;
                case 3:
                    futureDays.add(Calendar.DATE, 5);
                    break;
                case 4:
                    futureDays.add(Calendar.DATE, 7);
                    break;
                case 5:
                    futureDays.add(Calendar.DATE, 14);
                    break;
                case 6:
                    futureDays.add(Calendar.MONTH, 1);
                    break;
                case 7:
                    futureUnlimited = true;
                    break;
            }

            // Count past days
            int pastDaysValue = sharedPrefs.getInt("savedPastDaysTimeFrameIndex", 7);
            boolean pastUnlimited = false;

            switch (pastDaysValue) {
                case 1:
                    pastDays.add(Calendar.DATE, -1);
                    break;
                case 2:
                    pastDays.add(Calendar.DATE, -3);
                    break;
                case 3:
                    pastDays.add(Calendar.DATE, -5);
                    break;
                case 4:
                    pastDays.add(Calendar.DATE, -7);
                    break;
                case 5:
                    pastDays.add(Calendar.DATE, -14);
                    break;
                case 6:
                    pastDays.add(Calendar.MONTH, -1);
                    break;
                case 7:
                    pastUnlimited = true;
                    break;
            }

            // Get journeys within period to show
            for (BaseItinerary obj : (ArrayList<BaseItinerary>) givenList) {

                // startDate must be non-null, since Calendar.setTime reads it directly.
                itinAppearTime.setTime(obj.startDate);
                // Items on today's date are kept whatever the windows say. Each comparison takes a
                // new Calendar.getInstance(), so "now" advances slightly over the loop.
                if (AppUtils.isSameDay(Calendar.getInstance(), itinAppearTime)) {
                    filteredItins.add(obj);
                }
                // Past journeys are shown if they lie within the chosen past time frame
                else if (itinAppearTime.before(Calendar.getInstance())) {
                    if (pastUnlimited) {
                        filteredItins.add(obj);
                    }
                    else if (itinAppearTime.after(pastDays) || AppUtils.isSameDay(itinAppearTime, pastDays)) {
                        filteredItins.add(obj);
                    }
                }
                else if (itinAppearTime.after(Calendar.getInstance())) {
                    if (futureUnlimited) {
                        filteredItins.add(obj);
                    }
                    else if (itinAppearTime.before(futureDays) || AppUtils.isSameDay(itinAppearTime, futureDays)) {
                        filteredItins.add(obj);
                    }
                }
            }

            // givenList is reused for the second pass and ends up holding only the filtered items
            // that pass the storage check, still in input order.
            givenList = new ArrayList();
            // filter and remove corrupt objects
            for (BaseItinerary item : (ArrayList<BaseItinerary>) filteredItins) {
                // Only OrderFileItinerary entries are checked; those with an empty storagePath are
                // dropped, and every other type passes unchanged.
                if (item instanceof OrderFileItinerary) {
                    if (!AppUtils.isStringEmpty(((OrderFileItinerary) item).storagePath)) {
                        givenList.add(item);
                    }
                }
                else {
                    givenList.add(item);
                }
            }
        }

        itineraries = givenList;
    }

    /**
     * This does not scroll or touch scrollPending; it builds the adapter from whatever itineraries
     * holds now, and reload refreshes it later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNavigationVisibility(true, true);
        getActivity().setTitle(((TabBarActivity) getActivity()).getStrings().getString(R.string.Itinerary_Title));

        // Initialize the activity specific buttons
        ((TabBarActivity) getActivity()).setRightButton(((TabBarActivity) getActivity()).getStrings().getString(R.string.photoActionSheet_camera));
        ((TabBarActivity) getActivity()).setLeftButton(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_refresh));

        // Get the objects from activity layout file
        rootLayout = (ConstraintLayout) inflater.inflate(R.layout.journeys_activity_view, container, false);
        // itinerariesList is assigned only here, so updateAdapter and reload depend on
        // onCreateView having run first.
        itinerariesList = (ItinerariesRecyclerView) rootLayout.findViewById(R.id.itinerariesRecyclerView);

        // init or update adapter
        updateAdapter(itineraries);

        return rootLayout;
    }
}
