/*
 * Lists the travellers of the selected train item in a vertical RecyclerView, with the right
 * navigation button hidden and the left one labelled as back.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.itinerary.view.TrainItemView;
import app.screens2.BaseFragment;
import app.ui.ItineraryAdapter;

/**
 * Displays the traveller list.
 */
public final class PassengerListFragment extends BaseFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        setNavigationVisibility(true, false);

        // Set title.
        getActivity().setTitle(R.string.PassengerList_title);
        ((TabBarActivity) getActivity()).hideRightButton();
        ((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new androidx.appcompat.app.b_2(11, this));
        // The layout is inflated without attaching, so the framework adds the returned view to the
        // container.
        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.passenger_list_view, container, false);
        // Set the background image of the screen.
        setBackgroundImage(view);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.travellerListRecyclerView);
        // Fixed size lets RecyclerView skip re-measuring itself when the list content changes.
        recyclerView.setHasFixedSize(true);
        // Vertical and not reversed, so the first adapter item is at the top.
        final RecyclerView.LayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // selectedItem must be a TrainItemView or null, since any other type makes this cast throw
        // ClassCastException.
        final ItineraryAdapter adapter = new ItineraryAdapter(getActivity(), (TrainItemView) ((TabBarActivity) getActivity()).selectedItem);
        recyclerView.setAdapter(adapter);

        return view;
    }
}
