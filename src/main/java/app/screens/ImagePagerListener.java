package app.screens;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Click listener that pages the shown image back (direction 0) or forward (any other direction).
 * 
 *
 */
public final class ImagePagerListener implements View.OnClickListener {
	public final int direction;
	public final SharePreviewFragment pager;
	public final ImageView imageView;
	
	/**
	 * Saves reference of UI elements.
	 * 
	 * @param pager  pager holding the pages
	 * @param imageView  view showing the current page
	 * @param direction  0 to page back, otherwise forward
	 */
	public ImagePagerListener(final SharePreviewFragment pager, final ImageView imageView, final int direction) {
		this.direction = direction;
		this.pager = pager;
		this.imageView = imageView;
	}

	@Override
	public void onClick(final View v) {
		switch (direction) {
		case 0:
			// Moving back stops at index 0, so a click on the first page does nothing.
			if (pager.pageIndex > 0) {
				pager.pageIndex--;
				// The page is rendered and navigation updated only after the index changes, so
				// both show the new page.
				imageView.setImageBitmap((Bitmap) pager.renderPage(pager.pageIndex).value);
				pager.updateNavigation(pager.pageIndex, pager.pageCount);
			}
			break;
		default:
			// Moving forward stops at the last index; with pageCount 3 it stops at index 2.
			if (pager.pageIndex < (pager.pageCount - 1)) {
				pager.pageIndex++;
				imageView.setImageBitmap((Bitmap) pager.renderPage(pager.pageIndex).value);
				pager.updateNavigation(pager.pageIndex, pager.pageCount);
			}
			break;
		}
		
	}

}
