package app.itinerary.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.widget.tableViews.MapTableView;

import app.base.AppLog;
import app.itinerary.BaseItinerary;
import app.util.AppUtils;

/**
 * Row of an itinerary with a map section: the MapTableView shows the itinerary's position and
 * carries the cancel, archive, rebook, share and expense report buttons.
 */
public abstract class ItineraryBaseView extends BaseOrderFileView implements OnMapReadyCallback {

    /**
     * Zoom level of the itinerary's map.
     */
    public static final float MAP_ZOOM = 13.0f;

    public MapTableView mapTableView;

    /**
     * Set once the row's map has loaded; until then updateMapView only starts the loading.
     */
    public GoogleMap map;

    public ItineraryBaseView(final Context context, final View itemView) {
        super(context, itemView);
    }

    public final MapTableView getMapTableView() {
        if (mapTableView == null) {
            mapTableView = (MapTableView) itemView.findViewById(R.id.maptableview);
        }
        return mapTableView;
    }

    /**
     * Shows the position of the itinerary set on the MapTableView. The first call loads the map,
     * and the position is shown once it is ready.
     */
    public final void updateMapView() {
        if (map != null) {
            showItineraryLocation();
            return;
        }
        final MapView mapView = getMapTableView().getMapView();
        if (mapView != null) {
            mapView.onCreate(null);
            mapView.getMapAsync(this);
        }
    }

    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        MapsInitializer.initialize(context.getApplicationContext());
        map = googleMap;
        showItineraryLocation();
    }

    /**
     * A marker at the itinerary's latitude and longitude. The map is hidden when the itinerary has
     * no position that can be read.
     */
    private void showItineraryLocation() {
        final BaseItinerary itinerary = getMapTableView().itinerary;
        final MapView mapView = getMapTableView().getMapView();
        LatLng position = null;
        if (itinerary != null && !AppUtils.isStringEmpty(itinerary.latitude) && !AppUtils.isStringEmpty(itinerary.longitude)) {
            try {
                position = new LatLng(Double.parseDouble(itinerary.latitude.trim()), Double.parseDouble(itinerary.longitude.trim()));
            } catch (NumberFormatException e) {
                AppLog.logError(ItineraryBaseView.class.getName(), "updateMapView()", "Unable to read the itinerary position", e);
            }
        }
        map.clear();
        if (position == null) {
            mapView.setVisibility(View.GONE);
            return;
        }
        mapView.setVisibility(View.VISIBLE);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, MAP_ZOOM));
        map.addMarker(new MarkerOptions().position(position));
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    /**
     * Opens the given address in the app that handles it, for example the airline's check-in page
     * in the browser. Without such an app ActivityNotFoundException is thrown.
     */
    public final void openUrl(final String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
