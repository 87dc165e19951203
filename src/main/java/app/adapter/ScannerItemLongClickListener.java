/*
 * Toggles one gallery row on a long press: the checkbox flips, the row's image is added to or
 * removed from the adapter's collection, the border is redrawn from the new checkbox state, and
 * the activity title is refreshed with the new count. Each instance is bound to one adapter, one
 * holder and one image.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.images.ScannerImage;
import app.images.ScannedImage;

import java.io.Serializable;

/**
 * Shared by two galleries. Mode 0 casts to ScannerGalleryViewHolder, ScannerGalleryAdapter and
 * ScannerImage; any other mode casts to the ...2 types and ScannedImage. A mode that does
 * not match the objects passed in throws ClassCastException.
 */
public final class ScannerItemLongClickListener implements View.OnLongClickListener {
	public final int mode;
	
	public final RecyclerView.Adapter myAdapter;
	public final RecyclerView.ViewHolder myViewHolder;
	public final Serializable holderParam;
	
	public ScannerItemLongClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, Serializable param, int sng){
		mode = sng;
		myAdapter = adapter;
		myViewHolder = viewHolder;
		holderParam = param;
	}
	
	@Override
	public boolean onLongClick(View view) {
		boolean longClickConsumed = false;
		switch (mode) {
		case 0:
								
			// The checkbox, not the collection, decides the direction: an unchecked box means add
			// and a checked box means remove.
			if(((ScannerGalleryViewHolder) myViewHolder).checkBox.isChecked() == false){
				((ScannerGalleryViewHolder) myViewHolder).checkBox.setChecked(true);
				((ScannerGalleryAdapter)myAdapter).dataHolder.h().add((ScannerImage)holderParam);
			} else {
				((ScannerGalleryViewHolder) myViewHolder).checkBox.setChecked(false);
				((ScannerGalleryAdapter)myAdapter).dataHolder.h().remove((ScannerImage)holderParam);			
			}
			((ScannerGalleryAdapter)myAdapter).applyBorder(((ScannerGalleryViewHolder) myViewHolder).borderLayout, ((ScannerGalleryViewHolder) myViewHolder).checkBox.isChecked());
			
			((ScannerGalleryAdapter)myAdapter).updateTitle();
						
			// Returning true marks the long press as handled, so Android does not go on to treat
			// it as a normal click.
			longClickConsumed = true;
			break;
		
		// The steps are the same as in mode 0, but they go through the selector checkbox and the
		// collection from imageStore.j().
		default:

			if(((ScannerGalleryViewHolder2) myViewHolder).selector.isChecked() == false){
				((ScannerGalleryViewHolder2) myViewHolder).selector.setChecked(true);
				((ScannerGalleryAdapter2)myAdapter).imageStore.j().add((ScannedImage)holderParam);
			} else {
				((ScannerGalleryViewHolder2) myViewHolder).selector.setChecked(false);
				((ScannerGalleryAdapter2)myAdapter).imageStore.j().remove((ScannedImage)holderParam);			
			}
			((ScannerGalleryAdapter2)myAdapter).applyBorder(((ScannerGalleryViewHolder2) myViewHolder).borderLayout, ((ScannerGalleryViewHolder2) myViewHolder).selector.isChecked());
			((ScannerGalleryAdapter2)myAdapter).updateTitle();
			
			longClickConsumed = true;
			break;
		}
		return longClickConsumed;
	}
}
