/*
 * Lists PIN timeout options as checkable rows and marks the one equal to the selected value. Each
 * bind sets the text and checked state, puts a checkmark only on the matching row, and attaches a
 * click listener built from the holder and the option string. Holders come from PinViewHolder,
 * which caches its CheckedTextView.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.layouts.PinTimeoutRecyclerView;

import app.base.AppLog;

public final class PinTimeoutAdapter
		extends RecyclerView.Adapter {
	public final PinTimeoutRecyclerView recyclerView;
	public final String[] options;
	public final String selected;

	public PinTimeoutAdapter(PinTimeoutRecyclerView pinTimeoutRecyclerView, String[] optionArray, String string) {
		recyclerView = pinTimeoutRecyclerView;
		options = optionArray;
		selected = string;
	}

	@Override
	public final int getItemCount() {
		return options.length;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
		PinViewHolder pinViewHolder = (PinViewHolder)holder;
		String string = options[pos];
		// The comparison ignores case, so "Never" matches "never".
		boolean equalsIgnoreCase = string.equalsIgnoreCase(selected);
		View view = pinViewHolder.recyclerView;
		Drawable drawable = view.getResources().getDrawable(R.drawable.checkmark);
		// The cast requires the checkmark resource to be a bitmap drawable.
		BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
		Bitmap bitmap = bitmapDrawable.getBitmap();
		double intrinsicWidth = (double)drawable.getIntrinsicWidth();
		double intrinsicHeight = (double)drawable.getIntrinsicHeight();
		// checkmark is shown at half its intrinsic size
		Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, (int)(intrinsicWidth * 0.5d), (int)(0.5d * intrinsicHeight), false);
		BitmapDrawable bitmapDrawable2 = new BitmapDrawable(view.getResources(), bitmap2);
		if (equalsIgnoreCase) {
			pinViewHolder.getCheckedView().setCheckMarkDrawable(bitmapDrawable2);
		} else {
			// Cleared explicitly because a recycled holder may still carry the mark from an
			// earlier option.
			pinViewHolder.getCheckedView().setCheckMarkDrawable(null);
		}
		pinViewHolder.getCheckedView().setText(string);
		pinViewHolder.getCheckedView().setChecked(equalsIgnoreCase);
		pinViewHolder.getCheckedView().setOnClickListener(new androidx.appcompat.widget.c_2(19, pinViewHolder, string));
		AppLog.logDebug(PinTimeoutAdapter.class.getName(), "onBindViewHolder", "Holder at position (" + pos + ") initialized", null);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
		// The parent argument is used only for inflation; the holder gets the adapter's
		// PinTimeoutRecyclerView.
		PinViewHolder pinViewHolder = new PinViewHolder(this.recyclerView,
				LayoutInflater.from(recyclerView.getContext())
						.inflate(R.layout.pintimeout_settings_item,
								recyclerView, false));
		return pinViewHolder;
	}
}
