/*
 * Shows a timeline of BaseItinerary items, each drawn by a holder chosen from the item's type
 * field. getItemViewType passes that type to onCreateViewHolder, which picks a layout through
 * c_2.a and a BaseOrderFileView subclass through a switch. onBindViewHolder then hands each item
 * to its holder's bindItem. findCurrentPosition, required by PositionProvider, returns the index
 * of the item whose start date is closest to now.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.c_2;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppLog;
import app.enums.FlagUtils;
import app.itinerary.BaseItinerary;
import app.itinerary.view.BaseOrderFileView;
import app.itinerary.view.HotelItemView;
import app.itinerary.view.ItineraryDetailView;
import app.itinerary.view.ItineraryDetailView2;
import app.itinerary.view.OrderFileItemView;
import app.itinerary.view.SummaryViewHolder;
import app.itinerary.view.TrainItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class TimelineAdapter extends RecyclerView.Adapter implements PositionProvider {
  public final Context context;
  public List items;

  public TimelineAdapter(Activity activity, ArrayList items) {
    this.items = items;
    this.context = activity;
  }

  @Override
  public final int getItemViewType(int position) {
    // The returned type must have a case in onCreateViewHolder; otherwise it returns a null holder.
    return ((BaseItinerary)items.get(position)).type;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

    // The view type is used as an index into the array from FlagUtils.values(9), so it must lie
    // within that array's bounds before the switch is reached.
    int layoutId = c_2.a(FlagUtils.values(9)[i]);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Inflating without a parent means the layout_ attributes on the layout's root element are not
    // applied, and the row gets default layout parameters when the RecyclerView attaches it.
    View currView = inflater.inflate(layoutId, null);

    BaseOrderFileView holder = null;

    // Types 0 and 3 share ItineraryDetailView2 and types 1 and 8 share ItineraryDetailView; within
    // each pair, the first constructor argument (0 or 1) tells them apart.
    switch(i) {
      case 0:
        holder = new ItineraryDetailView2(0, context, currView);
        break;

      case 1:
        holder = new ItineraryDetailView(0, context, currView);
        break;

      case 8:
        holder = new ItineraryDetailView(1, context, currView);
        break;

      case 6:
        holder = new HotelItemView(context, currView);
        break;

      case 2:
        holder = new TrainItemView(context, currView);
        break;

      case 3:
        holder = new ItineraryDetailView2(1, context, currView);
        break;

      case 5:
        holder = new SummaryViewHolder(context, currView);
        break;

      case 4:
        holder = new OrderFileItemView(context, currView);
        break;
    }

    return holder;

  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BaseOrderFileView viewHolder = (BaseOrderFileView) holder;

    BaseItinerary orderFileBean = (BaseItinerary)items.get(position);

    viewHolder.bindItem(orderFileBean);

    AppLog.logDebug(TimelineAdapter.class.getName(), "onBindViewHolder", "Holder at position (" + position + ") initialized", null);
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final int findCurrentPosition() {
    // The result stays -1 when items is null or empty, or when it holds only type-4 items.
    int lowestPosition = -1;

    if(items != null) {
      // A lowestMillis of 0 means no candidate yet, so the first item considered becomes the
      // candidate. A later item replaces it only when it is strictly closer to now, in either
      // direction, so on a tie the earlier index wins. Example: with now at 10:00 and starts at
      // 08:00, 10:30 (type 4) and 11:00, the distances are 120 minutes, skipped and 60 minutes, so
      // the result is 2.
      long lowestMillis = 0L;

      Calendar currentDate = Calendar.getInstance();

      Calendar cal = Calendar.getInstance();

      for(int i = 0; i < items.size(); i++) {

        // Items of view type 4 are not considered
        if(((BaseItinerary)items.get(i)).type == 4) {
          continue;
        }

        // Every item considered needs a non-null startDate, because Calendar.setTime reads it
        // directly.
        cal.setTime(((BaseItinerary)items.get(i)).startDate);

        if(lowestMillis == 0L) {
          lowestMillis = Math.abs(currentDate.getTimeInMillis() - cal.getTimeInMillis());
        } else {
          if(Math.abs(currentDate.getTimeInMillis() - cal.getTimeInMillis()) >= lowestMillis) {
            continue;
          }

          lowestMillis = Math.abs(currentDate.getTimeInMillis() - cal.getTimeInMillis());
        }

        lowestPosition = i;
      }
    }

    return lowestPosition;
  }
}
