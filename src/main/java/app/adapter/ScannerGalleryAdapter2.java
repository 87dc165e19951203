/*
 * Shows scanned images in a RecyclerView gallery inside a TabBarActivity. The constructor builds
 * the fixed list images in one of two ways: it copies imageStore.j(), or it loads every path in
 * imageStore.i().images. When selection is on, it also sets the activity title. onCreateViewHolder
 * inflates scannergallery_item into a ScannerGalleryViewHolder2. onBindViewHolder decodes the
 * item's bytes, shrinks wide images to fit the screen, prints the date and wires the click
 * handlers. Border and checkbox state come from whether the item is in imageStore.j(), and
 * updateTitle shows that collection's size again.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.c_2;
import androidx.appcompat.widget.x_2;
import androidx.recyclerview.widget.RecyclerView;

import app.base.MultiModeClickListener;
import app.images.ScannedImage;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ScannerGalleryAdapter2 extends RecyclerView.Adapter {
    public final x_2 imageStore;
    public final ArrayList images;
    public final Context context;
    public final boolean selectable;
    
    public ScannerGalleryAdapter2(Activity activity, boolean selectable, boolean useStored) {
        // The activity must be a TabBarActivity; any other Activity throws ClassCastException
        // here.
        imageStore = ((TabBarActivity)activity).widgetHelper;
        imageStore.i().load(activity);

        images = new ArrayList();
        if(useStored) {
            images.addAll(imageStore.j());
        } else {
            List<String> paths = (List<String>) imageStore.i().images;
            for(String path : paths) {
                ScannedImage scannedImage = new ScannedImage(path);
                // Items whose data stays null after getData are skipped, so onBindViewHolder can
                // decode data without a null check.
                scannedImage.getData(activity);
                if(scannedImage.data != null) {
                    images.add(scannedImage);
                }
            }
        }

        context = activity;
        if(selectable) {
            TabBarActivity tabBar = (TabBarActivity) activity;
            // The count shown is the size of imageStore.j(), not of images, so it can differ from
            // getItemCount() when useStored is false.
            tabBar.setTitle(imageStore.j().size() + " " + tabBar.getStrings().getString(R.string.ImageManagement_title));
        }
        this.selectable = selectable;
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int index) {
        ScannerGalleryViewHolder2 holder = (ScannerGalleryViewHolder2) viewHolder;

        final ScannedImage item = (ScannedImage) this.images.get(index);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // selectable is fixed per adapter, so every recycled holder gets the same visibility and
        // no branch is needed to make the checkbox visible.
        if (!selectable) {
            holder.selector.setVisibility(View.INVISIBLE);
        }

        final Bitmap thumbnail = BitmapFactory.decodeByteArray(((ScannedImage) images.get(index)).data, 0, ((ScannedImage) images.get(index)).data.length);
        final int width = thumbnail.getWidth();
        final int height = thumbnail.getHeight();

        // This is the screen width in pixels minus 52 dp; for example, 1080 px at density 2.75
        // gives 1080 - 143 = 937.
        int maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels - (int) (52 * Resources.getSystem().getDisplayMetrics().density);

        Bitmap shownImage = thumbnail;
        // Only images wider than maxWidth are scaled: width 1874 gives ratio 2.0, so height 2500
        // becomes 1250 and the aspect ratio is kept. Narrower images are shown as decoded, and
        // CENTER_INSIDE fits them.
        if (width > maxWidth) {
            final double widthRatio = thumbnail.getWidth() / (double) maxWidth;
            shownImage = Bitmap.createScaledBitmap(thumbnail, maxWidth, (int) (thumbnail.getHeight() / widthRatio), false);
        }

        if(item != null && item.date != null) {
            holder.dateLabel.setText(new SimpleDateFormat("dd.MM.yy HH:mm", Locale.US).format(item.date));
        } else {
            // Without a date the label shows the bind time, so it can change each time the row is
            // rebound.
            holder.dateLabel.setText(new SimpleDateFormat("dd.MM.yy HH:mm", Locale.US).format(new Date()));
        }

        holder.imageView.setImageBitmap(shownImage);
        holder.imageView.setOnClickListener(new c_2(22, this, item));
        if (selectable) {
            // Long press is wired to both the frame and the image view, so either one starts it;
            // non-selectable galleries get no long-press handler.
            final ScannerItemLongClickListener scannerClickListener = new ScannerItemLongClickListener(this, holder, item, 1);
            holder.imageLayout.setOnLongClickListener(scannerClickListener);
            holder.imageView.setOnLongClickListener(scannerClickListener);
        }
        // Selection is membership in imageStore.j() via contains. The border also needs
        // selectable, while the checkbox is set either way but stays hidden when not selectable.
        boolean selected = imageStore.j().contains(item);
        applyBorder(holder.borderLayout, selected && selectable);
        holder.selector.setChecked(selected);
        holder.selector.setOnClickListener(new MultiModeClickListener(this, item, holder, 2));

        int color = AppUtils.getDarkCellColor(context);
        holder.itemView.setBackgroundColor(color);
    }
    
    @Override
    public final int getItemCount() {
        return images.size();
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.scannergallery_item, parent, false);
        return new ScannerGalleryViewHolder2(v);
    }
    
    /**
     * Each call makes a new drawable: a white 5-pixel rectangle outline, or a transparent fill
     * that hides the border.
     */
    public static void applyBorder(LinearLayout borderLayout, boolean hasBorder) {
        ShapeDrawable border = new ShapeDrawable(new RectShape());
        if (hasBorder) {
            border.getPaint().setColor(Color.WHITE);
            border.getPaint().setStyle(Paint.Style.STROKE);
            border.getPaint().setStrokeWidth(5.0f);
        } else {
            border.getPaint().setColor(Color.TRANSPARENT);
        }
        borderLayout.setBackground(border);
    }

    /**
     * Counts imageStore.j() at call time, in the same '<count> <title>' form the constructor uses.
     */
    public final void updateTitle() {
        Context context = this.context;
        ((TabBarActivity) context).setTitle(imageStore.j().size() + " " + ((TabBarActivity) context).getStrings().getString(R.string.ImageManagement_title));
    }
}
