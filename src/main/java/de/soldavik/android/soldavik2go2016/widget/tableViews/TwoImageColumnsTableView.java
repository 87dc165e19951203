/*
 * Shows two columns, each with a main text, a detail text and an image, from one inflated layout.
 * All six views are found by id on first use and cached in public fields. Text setters call
 * setText and image setters call setImageBitmap on the matching view.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

public class TwoImageColumnsTableView extends LinearLayout { 
	
	public TextView firstColumn = null;
	public TextView firstColumnDetail = null;
	public ImageView firstColumnImage = null;
	public TextView secondColumn = null;
	public TextView secondColumnDetail = null;
	public ImageView secondColumnImage = null;
	
	
	public TwoImageColumnsTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
        inflate(context, R.layout.twoimagecolumns_tableview, this);
	}
	
	private TextView getFirstColumn() {
		if (firstColumn == null) {
			firstColumn = (TextView)findViewById(R.id.firstcolumn);
		}
		return firstColumn;
	}
	
	private TextView getFirstColumnDetail() {
		if (firstColumnDetail == null) {
			firstColumnDetail = (TextView)findViewById(R.id.firstcolumndetail);
		}
		return firstColumnDetail;
	}
	
	/**
	 * The two image getters cast the result to ImageView, so those ids must name image views in
	 * the layout.
	 */
	private ImageView getFirstColumnImage() {
		if (firstColumnImage == null) {
			firstColumnImage = (ImageView)findViewById(R.id.firstcolumnimage);
		}
		return firstColumnImage;
	}
	
	private TextView getSecondColumn() {
		if (secondColumn == null) {
			secondColumn = (TextView)findViewById(R.id.secondcolumn);
		}
		return secondColumn;
	}
	
	private TextView getSecondColumnDetail() {
		if (secondColumnDetail == null) {
			secondColumnDetail = (TextView)findViewById(R.id.secondcolumndetail);
		}
		return secondColumnDetail;
	}
	
	private ImageView getSecondColumnImage() {
		if (secondColumnImage == null) {
			secondColumnImage = (ImageView)findViewById(R.id.secondcolumnimage);
		}
		return secondColumnImage;
	}
	
	public void setFirstColumn(String text){
		getFirstColumn().setText(text);
	}
	
	public void setFirstColumnDetail(String text){
		getFirstColumnDetail().setText(text);
	}
	
	/**
	 * The bitmap is passed unchanged to the first image view.
	 */
	public void setFirstColumnImage(Bitmap image){
		getFirstColumnImage().setImageBitmap(image);
	}
	
	public void setSecondColumn(String text){
		getSecondColumn().setText(text);
	}
	
	public void setSecondColumnDetail(String text){
		getSecondColumnDetail().setText(text);
	}
	
	/**
	 * The second column's image is set apart from the first, so either column can be left without
	 * an image.
	 */
	public void setSecondColumnImage(Bitmap image){
		getSecondColumnImage().setImageBitmap(image);
	}
}
