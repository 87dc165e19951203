/*
 * Wraps an inflated layout with a main text column and a detail column. Each view is found by id
 * on first use and cached in its public field, and the setters write text through those getters.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

public class OneColumnWithDetail extends LinearLayout { 
	
	public TextView oneColumn = null;
	public TextView detailColumn = null;
	
	public OneColumnWithDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
        inflate(context, R.layout.onecolumnwithdetail, this);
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
	
	/**
	 * This overload takes styled text, so spans built in the SpannableStringBuilder are shown in
	 * the detail column as well.
	 */
	public void setDetailColumn(SpannableStringBuilder text){
		getDetailColumn().setText(text);
	}

}
