/*
 * Lists scanner images in a selectable gallery. The constructor loads the object returned by
 * dataHolder.g(), builds a ScannerImage for each of its file names and keeps only the pending
 * ones. Binding draws each image's thumbnail, date, sync icon and border. The checkbox and border
 * reflect whether the image is in the collection from dataHolder.h(), and
 * ScannerItemLongClickListener adds images to or removes them from that collection. updateTitle
 * shows the collection's size in the activity title, and updateItems merges batches of added,
 * removed and changed images into the list.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.c_2;
import androidx.appcompat.widget.z2_2;
import androidx.recyclerview.widget.RecyclerView;

import app.base.MultiModeClickListener;
import app.images.ScannerImage;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ScannerGalleryAdapter extends RecyclerView.Adapter {

  public final ArrayList items;
  public final Context context;

  public final boolean selectable;

  public final z2_2 dataHolder;

  public ScannerGalleryAdapter(Activity activity) {

    this.dataHolder = ((TabBarActivity) activity).widgetHandler;
    // This runs before the loop below, which reads fileNames from the same object.
    dataHolder.g().load(activity);

    items = new ArrayList();

    // Keep only images that have pages and are not done yet
    for(String file : ((List<String>)dataHolder.g().fileNames)) {
      ScannerImage image = new ScannerImage(file);
      // Each image is loaded here so that its pages and done flag can be tested before it is kept.
      image.load(activity);
      if(!image.pages.isEmpty() && image.done == false) {
        items.add(image);
      }
    }

    this.context = activity;
    this.selectable = true;

    ((TabBarActivity)activity).setTitle((dataHolder.h()).size() + " "
      + ((TabBarActivity)activity).getStrings().getString(R.string.ImageManagement_title));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circulascannergallery_item, parent, false);
    return new ScannerGalleryViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ScannerGalleryViewHolder viewHolder = (ScannerGalleryViewHolder) holder;
    final ScannerImage image = (ScannerImage)items.get(position);

    final ImageView preview = viewHolder.image;
    preview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    final CheckBox checkBox = viewHolder.checkBox;
    final TextView dateLabel = viewHolder.dateLabel;

    if(selectable == false){
      checkBox.setVisibility(View.INVISIBLE);
    }

    if(image.created != null) {
      // The date uses the fixed pattern dd.MM.yy HH:mm with the US locale. An image with no
      // created time shows the time of binding instead, so its label changes each time the row is
      // rebound.
      DateFormat date = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.US);
      dateLabel.setText(date.format(image.created));
    } else {
      DateFormat date = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.US);
      dateLabel.setText(date.format(new Date()));
    }

    // The thumbnail is cached on the ScannerImage, so the preview of page 0 is built only on the
    // first bind. When the image has no pages or the preview comes back null, a bundled
    // placeholder bitmap is used and cached in the same field.
    if(image.thumbnail == null) {
      image.load(context);

      if(!image.pages.isEmpty()){
        image.thumbnail = (Bitmap) AppUtils.createPreview2(context, image.getPageData(context, 0), image.firstPage, 0, image.pageCount, true).value;
      }
    }

    if(image.thumbnail == null) {
      image.thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.nopreview_orderfile);
    }

    preview.setImageBitmap(image.thumbnail);

    preview.setOnClickListener(new c_2(20, this, image));
    
    if(selectable == true) {
      // The frame and the preview share one listener, so a long press on either toggles the
      // image's membership.
      ScannerItemLongClickListener listener = new ScannerItemLongClickListener(this, viewHolder, image, 0);
      viewHolder.imageLayout.setOnLongClickListener(listener);
      preview.setOnLongClickListener(listener);
    }

    // The checkbox and border are reset from membership in dataHolder.h() on every bind, because a
    // recycled holder still shows the state of the row it last displayed.
    boolean checked = (dataHolder.h()).contains(image);

    boolean bordered = checked && selectable;
    
    applyBorder(viewHolder.borderLayout, bordered);
    checkBox.setChecked(checked);

    checkBox.setOnClickListener(new MultiModeClickListener(this, image, viewHolder, 1));

    viewHolder.itemView.setBackgroundColor(AppUtils.getDarkCellColor(context));

    Bitmap sycStatus;
	// Only the status "DONE" shows the done icon; a null or any other status shows the in-progress
	// icon. Both bitmaps are decoded again on each bind.
	if(image.status != null && image.status.equals("DONE")){
		sycStatus = BitmapFactory.decodeResource(context.getResources(), R.drawable.storage_item_sync_done);
	} else {
		sycStatus = BitmapFactory.decodeResource(context.getResources(), R.drawable.storage_item_sync_in_progress);
	}
		
    viewHolder.statusImage.setImageBitmap(sycStatus);

  }

  /**
   * A new ShapeDrawable is made on each call. When checked, it draws a white outline 5 pixels wide
   * around the layout; when unchecked, its transparent paint draws nothing visible.
   */
  public static void applyBorder(LinearLayout borderLayout, final boolean checked) {
    ShapeDrawable border = new ShapeDrawable(new RectShape());

    if(checked == true) {
      border.getPaint().setColor(Color.WHITE);
      border.getPaint().setStyle(Paint.Style.STROKE);
      border.getPaint().setStrokeWidth(5);
    } else {
      border.getPaint().setColor(Color.TRANSPARENT);
    }

    borderLayout.setBackground(border);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * An empty batch returns without touching the list or redrawing. Otherwise, added images are
   * appended before removals run, so an image in both lists ends up removed. Each changed image
   * replaces the first entry with the same fileName, and a changed image with no match is dropped.
   * All three lists must be non-null, and notifyDataSetChanged rebinds every row.
   */
  public void updateItems(List<ScannerImage> added, List<ScannerImage> removed, List<ScannerImage> changed) {
    if(!(added.isEmpty() && removed.isEmpty() && changed.isEmpty())) {
      items.addAll(added);
      items.removeAll(removed);

      for(ScannerImage scannedImage : changed) {
        for(int index = 0; index < items.size(); index++) {
          if(scannedImage.fileName.equals(((ScannerImage)items.get(index)).fileName)) {
            items.set(index, scannedImage);
            break;
          }
        }
      }

      updateTitle();

      notifyDataSetChanged();
    }
  }

  /**
   * The count shown is the size of dataHolder.h(), not of the gallery list, so it follows
   * membership changes made by the long-click listener.
   */
  public void updateTitle() {
    ((TabBarActivity)context).setTitle((dataHolder.h()).size() + " "
      + ((TabBarActivity)context).getStrings().getString(R.string.ImageManagement_title));
    
  }
}
