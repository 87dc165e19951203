package app.ui;

import android.view.View;

import androidx.recyclerview.widget.f1_2;

import app.images.ItemDetails;

/**
 * itemView holds the same view given to super. bind fills it for one item.
 */
public abstract class BaseViewHolder
		extends f1_2 {
	public final View itemView;

	public BaseViewHolder(View view) {
		super(view);
		itemView = view;
	}

	public abstract void bind(ItemDetails itemDetails);
}
