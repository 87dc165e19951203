/*
 * Adapter with two modes, fixed by the constructor used. Mode 0 shows a list of ItemDetails in an
 * OrderInfoRecyclerView and binds each row through BaseViewHolder.bind. Mode 1 shows the tickets
 * of a TrainItemView, one row per ticket listing its passengers, and uses the Activity only as a
 * Context. The untyped host and data fields change meaning with the mode and are cast in each
 * method.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.layouts.OrderInfoRecyclerView;

import app.adapter.TravellerViewHolder;
import app.base.AppLog;
import app.images.ItemDetails;
import app.itinerary.OrderFileItinerary;
import app.itinerary.view.TrainItemView;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ItineraryAdapter
		extends RecyclerView.Adapter {
	public final int mode;
	public final Object host;
	/**
	 * Mode 0: the ItemDetails list; mode 1: the Activity passed in.
	 */
	public final Object data;

	public ItineraryAdapter(OrderInfoRecyclerView orderInfoRecyclerView, ArrayList arrayList) {
		this.mode = 0;
		this.host = orderInfoRecyclerView;
		this.data = arrayList;
	}

	public ItineraryAdapter(Activity activity, TrainItemView trainItemView) {
		this.mode = 1;
		this.host = trainItemView;
		this.data = activity;
	}

	@Override
	public final int getItemCount() {
		switch (mode) {
		case 0:
			return ((List)data).size();
		default:
			return ((TrainItemView)host).tickets.size();
		}
	}

	@Override
	public final int getItemViewType(int i) {
		switch (mode) {
		case 0:
			((List)data).get(i);
			return 0;
		default:
			return 0;
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		switch (mode) {
		case 0:
			((BaseViewHolder)holder).bind((ItemDetails)((List)data).get(i));
			AppLog.logDebug(ItineraryAdapter.class.getName(), "onBindViewHolder", "Holder at position (" + i + ") initialized", null);
			return;
		default:
			TravellerViewHolder travellerViewHolder = (TravellerViewHolder)holder;
			OrderFileItinerary orderFileItinerary = (OrderFileItinerary)((TrainItemView)host).tickets.get(i);
			List list = orderFileItinerary.passengers;
			StringBuilder stringBuilder = new StringBuilder();
			// Joins passenger names with newlines and no trailing newline, e.g. ["A", "B"] gives
			// "A\nB"; an empty list leaves the text empty.
			for (int i2=0; i2<list.size(); i2++) {
				stringBuilder.append(((String)list.get(i2)));
				if (i2 != list.size() -1) {
					stringBuilder.append("\n");
				}
			}
			String string = stringBuilder.toString();
			travellerViewHolder.travellerName.setText(string);

			androidx.appcompat.widget.c_2 clickListener = new androidx.appcompat.widget.c_2(21, this, orderFileItinerary);
			View view = travellerViewHolder.itemView;
			view.setOnClickListener(clickListener);
			// In this mode data is the Activity, hence the cast to Context.
			view.setBackgroundColor(AppUtils.getDarkCellColor((Context)data));
			return;
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
		BaseViewHolder baseViewHolder;
		switch (mode) {
		case 0:
			// View type 1 gets the logo layout; any other type gets a passenger row.
			if (i != 1) {
				View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.order_info_list_item, recyclerView, false);
				baseViewHolder = new PassengerViewHolder((OrderInfoRecyclerView)host, view);
			} else {
				View view2 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.logo_list_item, recyclerView, false);
				baseViewHolder = new LogoViewHolder((OrderInfoRecyclerView)host, view2);
			}
			return baseViewHolder;
		default:
			View view3 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.passengerlist_item, recyclerView, false);
			return new TravellerViewHolder(view3);
		}
	}
}
