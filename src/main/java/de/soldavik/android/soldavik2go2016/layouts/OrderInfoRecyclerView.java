/*
 * Fills the list from orders_info.xml in the app's internal files. XmlDataParser in mode 6 turns
 * it into items for an ItineraryAdapter. If no items come back, the adapter gets one placeholder
 * whose title is the localized no-data text. setupListeners attaches a LinearSnapHelper.
 */
package de.soldavik.android.soldavik2go2016.layouts;

import android.content.Context;
import android.util.AttributeSet;

import app.images.XmlDataParser;
import app.images.ItemDetails;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.base.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import androidx.recyclerview.widget.LinearSnapHelper;

import app.ui.HorizontalRecyclerView;
import app.ui.ItineraryAdapter;

import app.io.IoUtils;

import app.util.AppUtils;
import app.util.InternalFileStorage;

import app.core3.MultiTaskHelper;

public class OrderInfoRecyclerView extends HorizontalRecyclerView {

    public OrderInfoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initialize() {

        // Stays null when the file is absent or parsing throws, and both cases lead to the
        // placeholder branch.
        ArrayList dataParsed = null;
        Context context = getContext();
        String fileName = "orders_info.xml";
        // getFileStreamPath and the File built from getFilesDir name the same internal-storage
        // path.
        Boolean fileExists = context.getFileStreamPath(fileName).exists();
        if (fileExists) {
            FileInputStream inputStream = null;
            if (new File(context.getFilesDir(), fileName).exists()) {
                try {
                    inputStream = context.openFileInput(fileName);
                } catch (FileNotFoundException fnfe) {
                    AppLog.logError(InternalFileStorage.class.getName(), "getFromFile", "Problem with getting file(orders_info.xml) from internal storage. You may forgot to ask if file exists?", fnfe);
                }
            }

            XmlDataParser dataParser = new XmlDataParser(context, 6);
            try {
                // The parser's list is used as a raw ArrayList, with no element type checked here.
                dataParsed = (ArrayList) dataParser.parseList(inputStream);
            } catch (XmlPullParserException xppe) {
                AppLog.logError(MultiTaskHelper.class.getName(), "getOrderInfoAdapter", "Problem with parsing order info data.", xppe);
            } finally {
                // Closes the stream after both success and parse failure.
                IoUtils.closeQuietly(inputStream);
            }
        }

        ItineraryAdapter orderInfoAdapter;
        if (AppUtils.isCollectionEmpty(dataParsed)) {
            ArrayList<ItemDetails> noData = new ArrayList<>();
            ItemDetails noDataItem = new ItemDetails();
            noDataItem.description = "";
            // Needs the hosting context to be a TabBarActivity, otherwise the cast throws
            // ClassCastException. The text comes from the activity's getStrings, not plain
            // resources.
            noDataItem.title = ((TabBarActivity) getContext()).getStrings().getString(R.string.OrderInfoListView_no_data);
            noDataItem.subtitle = "";
            noData.add(noDataItem);
            orderInfoAdapter = new ItineraryAdapter(this, noData);
        } else {
            orderInfoAdapter = new ItineraryAdapter(this, dataParsed);
        }

        setAdapter(orderInfoAdapter);
    }

    @Override
    public final void setupListeners() {
        // Snaps the item nearest the centre after a fling, which, unlike the pager helper in the
        // itinerary list, may pass several items first.
        new LinearSnapHelper().attachToRecyclerView(this);
    }
}
