/*
 * Map section of an itinerary: a MapView plus share, archive, cancel, rebook and expense-report
 * buttons, all inflated from one layout. At construction, the boolean "readOnly" from the private
 * "generalSharedPreferences" store decides whether the cancel, rebook and archive buttons are
 * hidden or shown. The share and expense-report buttons keep whatever visibility the layout gives
 * them. Each configure method sets a button's title, image and touch listener, plus a
 * MapTableClickListener that gets this view and a code: cancel 0, share 1, archive 2, rebook 3,
 * expense report 4.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import app.clicks.MapTableClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.MapView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.widget.ItineraryButtonView;

import app.itinerary.BaseItinerary;

import java.util.ArrayList;

import app.util.ItineraryTouchListener;
import app.util.AppUtils;

/**
 * MapTableView is the custom View implementation for the map section of itineraries
 */
public class MapTableView extends RelativeLayout {
    public BaseItinerary itinerary;
    public MapView mapView;
    public ItineraryButtonView shareButtonView;
    public ItineraryButtonView archiveButtonView;
    public ItineraryButtonView cancelButtonView;
    public ItineraryButtonView rebookButtonView;
    public ItineraryButtonView expenseReportButtonView;

    public MapTableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.map_tableview, this);

        final ArrayList paramMap = AppUtils.sensitiveParamNames;
        final SharedPreferences preferences = context.getSharedPreferences("generalSharedPreferences", Context.MODE_PRIVATE);
        // A missing key counts as false, so all three buttons show until "readOnly" is stored as
        // true. The value is read only once, here, so changing it later does not affect a view
        // that already exists.
        final boolean isBusinessClient = preferences.getBoolean("readOnly", false);

        // Both branches set visibility explicitly instead of relying on the layout default, so the
        // result depends only on the preference.
        if (isBusinessClient) {
            getCancelButtonView().setVisibility(GONE);
            getRebookButtonView().setVisibility(GONE);
            getArchiveButtonView().setVisibility(GONE);
        } else {
            getCancelButtonView().setVisibility(VISIBLE);
            getRebookButtonView().setVisibility(VISIBLE);
            getArchiveButtonView().setVisibility(VISIBLE);
        }
    }

    private ItineraryButtonView getArchiveButtonView() {
        if (archiveButtonView == null)
            archiveButtonView = (ItineraryButtonView) findViewById(R.id.relativeArchive);
        return archiveButtonView;
    }

    private ItineraryButtonView getCancelButtonView() {
        if (cancelButtonView == null)
            cancelButtonView = (ItineraryButtonView) findViewById(R.id.relativeCancel);
        return cancelButtonView;
    }

    private ItineraryButtonView getRebookButtonView() {
        if (rebookButtonView == null)
            rebookButtonView = (ItineraryButtonView) findViewById(R.id.relativeRebook);
        return rebookButtonView;
    }

    private ItineraryButtonView getShareButtonView() {
        if (shareButtonView == null)
            shareButtonView = (ItineraryButtonView) findViewById(R.id.relativeShare);
        return shareButtonView;
    }

    /**
     * Delegates to tintButtons on the archive button view and changes nothing else in this class.
     */
    public final void archiveItinerary() {
        getArchiveButtonView().tintButtons();
    }

    /**
     * Each call replaces the button's touch and click listeners; from here the click listener gets
     * only this view and code 2.
     */
    public final void configureArchiveButton(final Bitmap bitmap, final String title) {
        getArchiveButtonView().setIButtonTextView(title);
        getArchiveButtonView().setButtonImageView(bitmap);
        getArchiveButtonView().setOnTouchListener(new ItineraryTouchListener());
        getArchiveButtonView().setOnClickListener(new MapTableClickListener(this, 2));
    }

    public final void configureCancelButton(final Bitmap bitmap, final String title) {
        getCancelButtonView().setIButtonTextView(title);
        getCancelButtonView().setButtonImageView(bitmap);
        getCancelButtonView().setOnTouchListener(new ItineraryTouchListener());
        getCancelButtonView().setOnClickListener(new MapTableClickListener(this, 0));
    }

    public final void configureExpenseReportButton(final Bitmap bitmap, final String title) {
        getExpenseReportButtonView().setIButtonTextView(title);
        getExpenseReportButtonView().setButtonImageView(bitmap);
        getExpenseReportButtonView().setOnTouchListener(new ItineraryTouchListener());
        getExpenseReportButtonView().setOnClickListener(new MapTableClickListener(this, 4));
    }

    public final void rebookItinerary() {
        getRebookButtonView().tintButtons();
    }

    public final void configureRebookButton(final Bitmap bitmap, final String title) {
        getRebookButtonView().setIButtonTextView(title);
        getRebookButtonView().setButtonImageView(bitmap);
        getRebookButtonView().setOnTouchListener(new ItineraryTouchListener());
        getRebookButtonView().setOnClickListener(new MapTableClickListener(this, 3));
    }

    public final void configureShareButton(final Bitmap bitmap, final String title) {
        getShareButtonView().setIButtonTextView(title);
        getShareButtonView().setButtonImageView(bitmap);
        getShareButtonView().setOnTouchListener(new ItineraryTouchListener());
        getShareButtonView().setOnClickListener(new MapTableClickListener(this, 1));
    }

    /**
     * Unlike the other button getters this one is public, so callers can reach the expense-report
     * button directly; the constructor never changes its visibility.
     */
    public ItineraryButtonView getExpenseReportButtonView() {
        if (expenseReportButtonView == null)
            expenseReportButtonView = (ItineraryButtonView) findViewById(R.id.relativeExpenseReport);
        return expenseReportButtonView;
    }

    /**
     * A MapView from Google Play services expects its host to forward lifecycle calls such as
     * onCreate and onResume. This class forwards none, so the caller that holds this reference
     * must do it.
     */
    public MapView getMapView() {
        if (mapView == null)
            mapView = (MapView) findViewById(R.id.mapview);
        return mapView;
    }
}
