/*
 * Wraps an inflated layout with a main text column and a detail column, and sets their text
 * through setters. Each view is found by id on first use and kept in its public field. A field
 * that is already non-null skips the lookup.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

public class OneColumnWithDescription extends LinearLayout { 
	
	public TextView oneColumn = null;
	public TextView detailColumn = null;
	
	public OneColumnWithDescription(Context context, AttributeSet attrs) {
		super(context, attrs);
        inflate(context, R.layout.onecolumnwithdescription, this);
	}
	
	private TextView getOneColumn() {
		if (oneColumn == null) {
			oneColumn = (TextView)findViewById(R.id.onecolumn);
		}
		return oneColumn;
	}
	
	public TextView getDetailColumn() {
		if (detailColumn == null) {
			detailColumn = (TextView)findViewById(R.id.detailcolumn);
		}
		return detailColumn;
	}
	
	public void setDetailColumn(String text){
		getDetailColumn().setText(text);
	}
	
	public void setOneColumn(String text){
		getOneColumn().setText(text);
	}


}
