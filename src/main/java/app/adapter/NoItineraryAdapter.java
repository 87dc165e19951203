/*
 * Feeds a RecyclerView with message rows, each drawn from a StringPair: the key becomes a heading
 * and the value becomes optional body text. When the given list is empty, the constructor
 * substitutes one placeholder pair built from the TabBarActivity's strings. Each holder keeps a
 * reference back to this adapter, and binding uses it to reach the context for the heading color.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppLog;
import app.images.StringPair;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.util.ArrayList;
import java.util.List;

public final class NoItineraryAdapter extends RecyclerView.Adapter implements PositionProvider {

  public final Context context;
  public final List items;

  /**
   * The activity must be a TabBarActivity. Any other activity fails with ClassCastException, but
   * only when the list is empty and the placeholder strings are read.
   */
  public NoItineraryAdapter(Activity activity, ArrayList items) {
    this.context = activity;

    if(AppUtils.isCollectionEmpty(items)) {
      items = new ArrayList();
      StringPair stringPair = new StringPair();
      stringPair.key = ((TabBarActivity)activity).getStrings().getString(R.string.noitineraries_title);
      stringPair.value = ((TabBarActivity)activity).getStrings().getString(R.string.noitineraries_text);
      items.add(stringPair);
    }

    this.items = items;
  }

  @Override
  public int findCurrentPosition() {
    return -1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p_recyclerView, int viewType) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

    View view = inflater.inflate(R.layout.no_itinerary_message_list_item, p_recyclerView, false);

    return new NoItineraryViewHolder(this, view);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    NoItineraryViewHolder viewHolder = (NoItineraryViewHolder) holder;

    // Each item must be a StringPair with a non-null key, because the key is trimmed below without
    // a check.
    StringPair stringPair = (StringPair)items.get(position);

    if(viewHolder.title == null) {
      viewHolder.title = (TextView) viewHolder.itemView.findViewById(R.id.title);
    }

    viewHolder.title.setBackgroundColor(AppUtils.getHeadColor(((NoItineraryViewHolder)viewHolder).adapter.context));

    if(viewHolder.title == null) {
      viewHolder.title = (TextView) viewHolder.itemView.findViewById(R.id.title);
    }

    viewHolder.title.setText(stringPair.key.trim());

    // A null or whitespace-only value hides the body with GONE, so the row shrinks to just its
    // heading instead of leaving a blank gap.
    if(stringPair.value != null && !stringPair.value.trim().isEmpty()) {
      viewHolder.getText().setVisibility(View.VISIBLE);
      viewHolder.getText().setText(stringPair.value.trim());
    } else {
      viewHolder.getText().setVisibility(View.GONE);
    }

    AppLog.logDebug(NoItineraryAdapter.class.getName(), "onBindViewHolder", "Holder at position (" + position + ") initialized", null);
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }
}
