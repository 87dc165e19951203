/*
 * Shows an area label and a details label from an inflated layout. Both views are found by id on
 * first use and cached in public fields.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

public class ParkPlaceTableView extends LinearLayout { 
	
	public TextView areaLabel = null;
	public TextView detailsLabel = null;
	
	public ParkPlaceTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
        inflate(context, R.layout.parkplace_tableview, this);
	}
	
	/**
	 * Only the first call searches the view tree. Later calls return the cached field.
	 */
	private TextView getAreaLabel() {
		if (areaLabel == null) {
			areaLabel = (TextView)findViewById(R.id.arealabel);
		}
		return areaLabel;
	}
	
	public final TextView getDetailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = (TextView)findViewById(R.id.detailslabel);
		}
		return detailsLabel;
	}
	
	public void setAreaLabel(String text){
		getAreaLabel().setText(text);
	}
	
	public void setDetailsLabel(String text){
		getDetailsLabel().setText(text);
	}

}
