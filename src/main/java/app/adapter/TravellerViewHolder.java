/*
 * Holds one row's traveller name label, found once in the constructor so that binding code can set
 * its text without a new lookup.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.soldavik.android.myto.R;

public final class TravellerViewHolder extends RecyclerView.ViewHolder {

  public final TextView travellerName;

  public TravellerViewHolder(View itemView) {
    super(itemView);
    travellerName = (TextView)itemView.findViewById(R.id.travellerNameLabel);
  }
}
