/*
 * Row holder that ignores its ItemDetails and shows the logo image stored as "contact_logo" in the
 * app's internal "/customizableImages" folder.
 */
package app.ui;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.layouts.OrderInfoRecyclerView;

import app.images.ItemDetails;
import app.io.IoUtils;
import app.util.AppUtils;
import app.util.InternalFileStorage;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

public final class LogoViewHolder
		extends BaseViewHolder {
	public final OrderInfoRecyclerView recyclerView;

	public ImageView logoView;

	public LogoViewHolder(OrderInfoRecyclerView orderInfoRecyclerView, View view) {
		super(view);
		recyclerView = orderInfoRecyclerView;
	}

	@Override
	public final void bind(ItemDetails itemDetails) {
		if (logoView == null) {
			// Looked up once and cached across rebinds.
			logoView = (ImageView)itemView.findViewById(R.id.imageView1);
		}
		if (logoView != null) {
			String string = "contact_logo";
			if (!AppUtils.isStringEmpty(string)) {
				InternalFileStorage internalFileStorage = new InternalFileStorage(recyclerView.getContext());
				FileInputStream inputStream = internalFileStorage.openFileInFolder(string, "/customizableImages");
				// When the file cannot be opened, the ImageView keeps whatever image it already
				// had.
				if (inputStream != null) {
					BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
					logoView.setImageBitmap(BitmapFactory.decodeStream(bufferedInputStream));
					// Closes the underlying file stream that the buffered stream wraps.
					IoUtils.closeQuietly(inputStream);
				}
			}
		}
	}
}
