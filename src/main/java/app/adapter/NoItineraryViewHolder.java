/*
 * Holds the views of one message row for NoItineraryAdapter. The adapter fills in title on the
 * first bind, and getText finds the body view on its first call and caches it for later calls.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.soldavik.android.myto.R;

public final class NoItineraryViewHolder extends RecyclerView.ViewHolder {
  public static final int VIEW_TYPE = 0;

  public final NoItineraryAdapter adapter;

  public final View itemView;

  public TextView title;

  public TextView text;

  public NoItineraryViewHolder(NoItineraryAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    this.itemView = itemView;

  }

  public TextView getText() {
    if(text == null) {
      text = (TextView) itemView.findViewById(R.id.text);
    }
    return text;
  }
}
