/*
 * Shows a ticket image for the activity's selectedItem by decoding raw bytes into a bitmap. For an
 * OrderFileItemView, the bytes come from an OrderFileItinerary looked up by its order number. A
 * TrainItemView carries them in ticketData. The left navigation button starts as back
 * (OnlineTicketClickListener action 0) and is switched to next-ticket (action 1) when a train item
 * has more than one ticket.
 */
package app.screens;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.itinerary.OrderFileItinerary;
import app.itinerary.view.OrderFileItemView;
import app.itinerary.view.TrainItemView;
import app.screens2.BaseFragment;

/**
 * Shows the online ticket bitmap.
 */
public final class OnlineTicketFragment extends BaseFragment {

    /**
     * Reset to false on every view creation and set to true only for a train item with more than
     * one ticket.
     */
    public boolean showsMultiplePages;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        setNavigationVisibility(true, false);

        this.showsMultiplePages = false;

        ((TabBarActivity) getActivity()).hideRightButton();
        ((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new OnlineTicketClickListener(this, 0));

        final ScrollView view = (ScrollView) inflater.inflate(R.layout.onlineticket_view, container, false);

        // Set the background image of the screen.
        setBackgroundImage(view);

        final ImageView ticketImage = (ImageView) view.findViewById(R.id.ticketonlineimage);
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // Without a selected item the title is left unchanged and the image stays empty. An item
        // of neither type only gets its title.
        if (((TabBarActivity) getActivity()).selectedItem != null) {
            // Set the item name
            getActivity().setTitle((((TabBarActivity) getActivity()).selectedItem).title);

            if (((TabBarActivity) getActivity()).selectedItem instanceof OrderFileItemView) {
                final String orderNumber = ((OrderFileItemView) (((TabBarActivity) getActivity()).selectedItem)).orderNumber;
                // Load the data
                final byte[] fileData = (new OrderFileItinerary(getActivity(), orderNumber)).getFileData2(this.getActivity());
                // Null file data leaves the image view empty.
                if (fileData != null) {
                    // Display the ticket
                    ticketImage.setAdjustViewBounds(true);
                    // decodeByteArray returns null for bytes it cannot decode, which also leaves
                    // the image empty.
                    ticketImage.setImageBitmap(BitmapFactory.decodeByteArray(fileData, 0, fileData.length, options));
                }
            } else if (((TabBarActivity) getActivity()).selectedItem instanceof TrainItemView) {
                // Register as listener for the next tickets flag.
                if (((TrainItemView) (((TabBarActivity) getActivity()).selectedItem)).tickets.size() > 1) {
                    this.showsMultiplePages = true;
                    ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new OnlineTicketClickListener(this, 1));
                }

                final byte[] ticketData = ((TrainItemView) ((TabBarActivity) getActivity()).selectedItem).ticketData;
                if (ticketData != null) {
                    // Display the ticket
                    ticketImage.setAdjustViewBounds(true);
                    ticketImage.setImageBitmap(BitmapFactory.decodeByteArray(ticketData, 0, ticketData.length, options));
                }
            }
        }

        return view;
    }
}
