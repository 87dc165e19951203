/*
 * Shows one order file entry as a header plus an image-style body, or hides the whole item when
 * the entry has no storage path. bindItem fills the header date and icon, copies three entry
 * fields into public string fields, and sets the body label and share button. It also makes a tap
 * on the item open the order-file actions. Header and body views are found lazily and cached by
 * their getters.
 */
package app.itinerary.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.itinerary.BaseItinerary;
import app.itinerary.OrderFileItinerary;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.widget.tableViews.HeaderTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.ImageTableView;

/**
 * {@link OrderFileItemView} displays an order file entry of the itinerary.
 */
public final class OrderFileItemView extends BaseOrderFileView {

    /**
     * the view.
     */
    public final View itemView;

    /**
     * the item title.
     */
    public String itemTitle;

    /**
     * the order number.
     */
    public String orderNumber;

    /**
     * the order file name.
     */
    public String orderFileName;

    /**
     * the header view.
     */
    public HeaderTableView headerView;

    /**
     * the body view.
     */
    public ImageTableView bodyView;

    /**
     * {@link OrderFileItemView} constructor.
     *
     * @param context  the context.
     * @param itemView the item view.
     */
    public OrderFileItemView(final Context context, final View itemView) {
        // The same view goes to BaseOrderFileView and is also kept in this class's final itemView,
        // which every lookup and visibility change here uses.
        super(context, itemView);
        this.itemView = itemView;
    }

    /**
     * @see BaseOrderFileView#bindItem(BaseItinerary)
     */
    @SuppressWarnings("checkstyle:magicnumber")
    @Override
    public void bindItem(final BaseItinerary itinerary) {

        // Each bind resets the inherited itemIndex to 0.
        itemIndex = 0;

        // The cast is unchecked, so a non-OrderFileItinerary raises ClassCastException here.
        final OrderFileItinerary orderFile = (OrderFileItinerary) itinerary;
        // With no storage path, the header, the body and the item view itself are hidden. The
        // string fields and the click listener keep whatever an earlier bind set.
        if (AppUtils.isStringEmpty(orderFile.storagePath)) {
            getHeaderView().setVisibility(View.GONE);
            getBodyView().setVisibility(View.GONE);
            itemView.setVisibility(View.GONE);
        } else {
            getHeaderView().setVisibility(View.VISIBLE);
            getBodyView().setVisibility(View.VISIBLE);
            itemView.setVisibility(View.VISIBLE);

            // Header View.
            getHeaderView().setDate(AppUtils.formatDateForLocale(
                orderFile.startDate, AppUtils.getLanguage2(context)));
            // The orderfile and share resources are cast to BitmapDrawable, so both must be
            // bitmaps.
            Drawable drawable = context.getResources().getDrawable(
                R.drawable.orderfile);
            getHeaderView().setIconAndDescription(
                ((BitmapDrawable) drawable).getBitmap(),
                ((TabBarActivity) context).getStrings().getString(R.string.itinerary_type_label_orderfile));

            // Sets the inherited dateText with a four-digit year, separately from the header's
            // locale-formatted date.
            dateText = AppUtils.formatDate(orderFile.startDate,
                "dd.MM.yyyy");

            // itemTitle takes the file name, orderNumber the storage path and orderFileName the
            // owner name.
            itemTitle = orderFile.filename;
            orderNumber = orderFile.storagePath;
            orderFileName = orderFile.ownerName;
            // Body view.
            getBodyView().getPreviewLayout().setVisibility(View.GONE);
            // The body receives the entry while its preview layout stays hidden, so only the info
            // label and buttons show.
            getBodyView().itinerary = orderFile;
            getBodyView().setInfoLabel(orderFile.filename);

            // The tap handler is attached to the whole item and captures this bind's orderFile.
            itemView.setOnClickListener(
                v -> showOrderFileActions(orderFile));

            drawable = context.getResources().getDrawable(R.drawable.share);
            getBodyView().configureShareButton(
                ((BitmapDrawable) drawable).getBitmap(),
                ((TabBarActivity) context)
                    .getStrings().getString(R.string.share));

            getBodyView().setBackgroundColor(getBackgroundColor());
        }
    }

    /**
     * Getter for the header view.
     *
     * @return the header view.
     */
    public HeaderTableView getHeaderView() {
        // Lazy lookup of R.id.orderfileHeaderView, cached after the first successful find.
        if (headerView == null) {
            headerView = (HeaderTableView) itemView
                .findViewById(R.id.orderfileHeaderView);
        }
        return headerView;
    }

    /**
     * Getter for the body view.
     *
     * @return the body view.
     */
    public ImageTableView getBodyView() {
        if (bodyView == null) {
            bodyView = (ImageTableView) itemView
                .findViewById(R.id.orderfileBodyView);
        }
        return bodyView;
    }
}
