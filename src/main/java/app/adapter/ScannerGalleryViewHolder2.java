/*
 * Holds the five child views of one scannergallery_item row, found once at construction so
 * ScannerGalleryAdapter2 can fill them on every bind without searching the view tree again.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.soldavik.android.myto.R;

public final class ScannerGalleryViewHolder2 extends RecyclerView.ViewHolder {
  public final ImageView imageView;
  public final TextView dateLabel;
  public final CheckBox selector;
  public final FrameLayout imageLayout;
  public final LinearLayout borderLayout;
  
  public ScannerGalleryViewHolder2(View view) {
    super(view);
    // Each cast assumes the layout's view type; a mismatch throws ClassCastException when the
    // holder is created.
    imageView = ((ImageView)view.findViewById(R.id.scannergalleryimageView));
    selector = ((CheckBox)view.findViewById(R.id.scannergallerySelector));
    dateLabel = ((TextView)view.findViewById(R.id.scannergalleryDateLabel));
    imageLayout = ((FrameLayout)view.findViewById(R.id.scannergalleryimageLayout));
    borderLayout = ((LinearLayout)view.findViewById(R.id.borderLayout));
  }
}
