/*
 * Looks up the six child views of one gallery cell once, in the constructor, so that
 * ScannerGalleryAdapter reads fields when binding instead of searching the view tree. An id
 * missing from the layout leaves its field null, and the adapter then fails when it uses that
 * field.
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

public final class ScannerGalleryViewHolder extends RecyclerView.ViewHolder {

	public final ImageView image;
	
	public final ImageView statusImage;
	
	public final CheckBox checkBox;
	
	public final TextView dateLabel;
	
	public final FrameLayout imageLayout;
	
	public final LinearLayout borderLayout;
	
	public ScannerGalleryViewHolder(View p_v) {
		super(p_v);

		image = (ImageView) p_v.findViewById(R.id.scannergalleryimageView);
		checkBox = (CheckBox) p_v.findViewById(R.id.scannergallerySelector);
		dateLabel = (TextView) p_v.findViewById(R.id.scannergalleryDateLabel);
		imageLayout = (FrameLayout) p_v.findViewById(R.id.scannergalleryimageLayout);
		borderLayout = (LinearLayout) p_v.findViewById(R.id.borderLayout);
		statusImage = (ImageView) p_v.findViewById(R.id.scannergalleryExtractionStatus);		
	}

	
}
