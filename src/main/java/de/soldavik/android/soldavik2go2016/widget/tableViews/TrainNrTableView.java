/*
 * Shows a train number text and a logo image from an inflated layout, as a RelativeLayout. Each
 * child is found by id on first use and cached in a public field.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

public class TrainNrTableView extends RelativeLayout { 
	
	public TextView trainNr = null;
	public ImageView logo = null;
	
	public TrainNrTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
        inflate(context, R.layout.trainnr_tableview, this);
	}
	
	private ImageView getLogo() {
		if (logo == null) {
			logo = (ImageView)findViewById(R.id.logo);
		}
		return logo;
	}
	
	public final TextView getTrainNr() {
		if (trainNr == null) {
			trainNr = (TextView)findViewById(R.id.trainnr);
		}
		return trainNr;
	}
	
	/**
	 * The text goes through getTrainNr, so the view is looked up on the first call if needed.
	 */
	public void setTrainNr(String text){
		getTrainNr().setText(text);
	}
	
	public void setLogo(Bitmap image){
		getLogo().setImageBitmap(image);
	}


}
