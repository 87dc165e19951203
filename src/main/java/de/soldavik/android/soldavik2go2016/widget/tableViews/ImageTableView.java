/*
 * Shows a file preview: either an image of the file or a no-preview image with a label, plus an
 * info label and a share button. Children are looked up by id on first use and cached in public
 * fields. Setting either image also installs an OrderShareListener that receives this view and a
 * code: 0 for the no-preview image, 1 for the preview image and 2 for the share button. It also
 * sets an accessibility description from the hosting TabBarActivity's strings. The itinerary field
 * is never assigned in this class.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import app.clicks.OrderShareListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.widget.OrderFileShareButtonView;

import app.itinerary.OrderFileItinerary;

import app.util.ItineraryTouchListener;

/**
 * The table view used to display either an image or the no image place holder
 */
public class ImageTableView extends LinearLayout {
    public ImageView noPreviewImageView;
    public TextView noPreviewLabel;
    public ImageView orderFileImageView;
    public RelativeLayout previewLayout;
    public TextView infoLabel;
    public OrderFileShareButtonView shareButtonView;
    public OrderFileItinerary itinerary;

    public ImageTableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.image_tableview, this);
    }

    private TextView getInfoLabel() {
        if (infoLabel == null)
            infoLabel = (TextView) findViewById(R.id.infolabel);
        return infoLabel;
    }

    private OrderFileShareButtonView getShareButtonView() {
        if (shareButtonView == null)
            shareButtonView = (OrderFileShareButtonView) findViewById(R.id.relativeShare);
        return shareButtonView;
    }

    /**
     * Call this after construction. Each call installs a new touch listener and a new click
     * listener, replacing any earlier ones on the share button.
     */
    public final void configureShareButton(final Bitmap bitmap, final String title) {
        getShareButtonView().setIButtonTextView(title);
        getShareButtonView().setButtonImageView(bitmap);
        getShareButtonView().setOnTouchListener(new ItineraryTouchListener());
        getShareButtonView().setOnClickListener(new OrderShareListener(this, 2));
    }

    public ImageView getNoPreviewImageView() {
        if (noPreviewImageView == null)
            noPreviewImageView = (ImageView) findViewById(R.id.nopreviewimageview);
        return noPreviewImageView;
    }

    public TextView getNoPreviewLabel() {
        if (noPreviewLabel == null)
            noPreviewLabel = (TextView) findViewById(R.id.nopreviewlabel);
        return noPreviewLabel;
    }

    public ImageView getOrderFileImageView() {
        if (orderFileImageView == null)
            orderFileImageView = (ImageView) findViewById(R.id.orderfileimageview);
        return orderFileImageView;
    }

    /**
     * The class itself never changes the visibility of any child, so choosing between the preview
     * and the placeholder is left to the code that uses these getters.
     */
    public RelativeLayout getPreviewLayout() {
        if (previewLayout == null)
            previewLayout = (RelativeLayout) findViewById(R.id.previewLayout);
        return previewLayout;
    }

    public void setInfoLabel(final String infoLabel) {
        getInfoLabel().setText(infoLabel);
    }

    /**
     * getContext() is cast to TabBarActivity, so this view must be inflated with that activity as
     * its context, or the cast throws ClassCastException. The bitmap and the listener are set
     * before the cast, so a failed cast leaves both already applied.
     */
    public void setNoPreviewImageView(final Bitmap noPreviewImageView) {
        getNoPreviewImageView().setImageBitmap(noPreviewImageView);
        getNoPreviewImageView().setOnClickListener(new OrderShareListener(this, 0));
        getNoPreviewImageView().setContentDescription(((TabBarActivity) getContext()).getStrings().getString(R.string.imageTableView_noImagePreview));
    }

    public void setNoPreviewLabel(final String noPreviewLabel) {
        getNoPreviewLabel().setText(noPreviewLabel);
    }

    public void setOrderFileImageView(final Bitmap orderFileImageView) {
        getOrderFileImageView().setImageBitmap(orderFileImageView);
        getOrderFileImageView().setOnClickListener(new OrderShareListener(this, 1));
        getOrderFileImageView().setContentDescription(((TabBarActivity) getContext()).getStrings().getString(R.string.imageTableView_imagePreview));
    }
}
