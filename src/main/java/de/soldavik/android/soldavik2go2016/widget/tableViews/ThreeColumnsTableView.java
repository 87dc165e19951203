/*
 * Shows three columns, each with a main text and a detail text, in one inflated layout. All six
 * views are private to callers except through their setters. Each view is found by id when it is
 * first used and then kept in its public field.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

public class ThreeColumnsTableView extends LinearLayout { 
	
	public TextView firstColumn = null;
	public TextView firstColumnDetail = null;
	public TextView secondColumn = null;
	public TextView secondColumnDetail = null;
	public TextView thirdColumn = null;
	public TextView thirdColumnDetail = null;
	
	/**
	 * Inflating here attaches the layout's six text views as children of this view, where the
	 * getters look for them.
	 */
	public ThreeColumnsTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
        inflate(context, R.layout.threecolumns_tableview, this);
	}
	
	/**
	 * The six private getters all use the same pattern: search by id only while the field is null,
	 * then reuse the stored view.
	 */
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
	
	private TextView getThirdColumn() {
		if (thirdColumn == null) {
			thirdColumn = (TextView)findViewById(R.id.thirdcolumn);
		}
		return thirdColumn;
	}
	
	private TextView getThirdColumnDetail() {
		if (thirdColumnDetail == null) {
			thirdColumnDetail = (TextView)findViewById(R.id.thirdcolumndetail);
		}
		return thirdColumnDetail;
	}
	
	/**
	 * Each setter writes into one view only, so the columns can be filled in any order.
	 */
	public void setFirstColumn(String text){
		getFirstColumn().setText(text);
	}
	
	public void setFirstColumnDetail(String text){
		getFirstColumnDetail().setText(text);
	}

	public void setSecondColumn(String text){
		getSecondColumn().setText(text);
	}
	
	public void setSecondColumnDetail(String text){
		getSecondColumnDetail().setText(text);
	}
	
	public void setThirdColumn(String text){
		getThirdColumn().setText(text);
	}
	
	public void setThirdColumnDetail(String text){
		getThirdColumnDetail().setText(text);
	}
}
