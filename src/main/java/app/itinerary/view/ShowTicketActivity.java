package app.itinerary.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.base.BaseActivity;
import app.itinerary.OrderFileItinerary;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Shows the tickets of a train trip (the list in {@link Const#INTENT_ORDERFILE}) one after
 * another. Back leaves it.
 */
public final class ShowTicketActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout ticketsView = new LinearLayout(this);
        ticketsView.setOrientation(LinearLayout.VERTICAL);
        final ScrollView view = new ScrollView(this);
        view.addView(ticketsView);
        setContentView(view);

        for (final Object ticket : (ArrayList) getIntent().getSerializableExtra(Const.INTENT_ORDERFILE)) {
            final OrderFileItinerary orderFile = (OrderFileItinerary) ticket;
            // A PDF ticket shows its first page, any other its image.
            final int pageType = orderFile.ownerName.contains("pdf") ? 2 : 1;
            final ImageView ticketImage = new ImageView(this);
            ticketImage.setAdjustViewBounds(true);
            ticketImage.setImageBitmap((Bitmap) AppUtils.createPreview2(this,
                    orderFile.getFileData2(this), pageType, 0, 1, true).value);
            ticketsView.addView(ticketImage);
        }
    }

    @Override
    public void onErrorDismissed() {
    }
}
