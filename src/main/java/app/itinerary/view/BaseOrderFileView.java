package app.itinerary.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.base.AppLog;
import app.itinerary.BaseItinerary;
import app.itinerary.OrderFileItinerary;
import app.util.AppUtils;
import app.util.InternalFileStorage;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * Holder of one row of the itinerary timeline. TimelineAdapter binds every row through bindItem,
 * and the row sections take their background from getBackgroundColor in the order they are
 * filled.
 */
public abstract class BaseOrderFileView extends RecyclerView.ViewHolder {

    /**
     * The activity the row is shown in; the rows cast it to TabBarActivity for their strings.
     */
    public final Context context;

    /**
     * Number of sections coloured so far in the current bind. Each bindItem sets it back to 0.
     */
    public int itemIndex;

    /**
     * The date of the bound item as dd.MM.yyyy, set by the rows that show tickets.
     */
    public String dateText;

    /**
     * The title the ticket screen shows for this row, set when the row's order file is opened.
     */
    public String title;

    public BaseOrderFileView(final Context context, final View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * Fills the row's views from the given itinerary. The row class decides which itinerary class
     * it accepts.
     */
    public abstract void bindItem(BaseItinerary itinerary);

    /**
     * The background of the next section of the row. Sections alternate between the dark cell
     * colour and no colour, starting with the dark cell colour after each reset of itemIndex.
     */
    public final int getBackgroundColor() {
        final int color = (itemIndex % 2 == 0) ? AppUtils.getDarkCellColor(context) : Color.TRANSPARENT;
        itemIndex++;
        return color;
    }

    /**
     * Opens the given order file on the ticket screen "20". This row becomes the selected item,
     * and the file name becomes the screen title. A file that is no image (its content type, kept
     * in ownerName) is handed to a viewer instead, through the FileProvider as when it is shared.
     */
    public final void showOrderFileActions(final OrderFileItinerary orderFile) {
        title = orderFile.filename;
        final TabBarActivity activity = (TabBarActivity) context;
        if (!orderFile.ownerName.startsWith("image/")) {
            try {
                final File file = new InternalFileStorage(activity).saveFileToFolder(orderFile.filename,
                        "/tripfiles", new ByteArrayInputStream(orderFile.getFileData2(activity)));
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                        orderFile.ownerName);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            } catch (Exception e) {
                AppLog.logError(BaseOrderFileView.class.getName(), "showOrderFileActions(OrderFileItinerary)", "Problem occurred while opening the order file", e);
            }
            return;
        }
        activity.selectedItem = this;
        activity.ticketIndex = 0;
        AppLog.logDebug(BaseOrderFileView.class.getName(), "showOrderFileActions(OrderFileItinerary)", "Showing order file of itinerary " + orderFile.itineraryId, null);
        activity.showScreen("20", false);
    }

    /**
     * The largest text size in pixels, up to maxSize sp, at which the view's text fits on one line
     * in the view's width. Before the view is laid out the width is unknown and maxSize sp is
     * returned.
     */
    public static float scaleTextSize(final TextView textView, final int maxSize) {
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxSize, textView.getResources().getDisplayMetrics());
        final int availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (availableWidth <= 0) {
            return size;
        }
        final String text = textView.getText().toString();
        final Paint paint = new Paint(textView.getPaint());
        paint.setTextSize(size);
        // One pixel at a time, down to a size of 1 pixel.
        while (size > 1.0f && paint.measureText(text) > availableWidth) {
            size -= 1.0f;
            paint.setTextSize(size);
        }
        return size;
    }
}
