/*
 * Shows two text columns, a ticket button and a navigator image button, all taken from one
 * inflated layout. Views are found by id on first use and cached in public fields. The two button
 * getters also set up the button each time they are called, and setTicketButton goes through its
 * getter, so setting the text also attaches a touch listener.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import ui.DbNavigatorTouchListener;

import app.util.ButtonTouchListener2;

public class TicketTableView extends LinearLayout { 
	
	public TextView oneColumn = null;
	public TextView secondColumn = null;
	public Button ticketButton = null;
	public ImageButton dbNavigatorButton = null;
	
	public TicketTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
        inflate(context, R.layout.ticket_tableview, this);
	}
	
	private TextView getOneColumn() {
		if (oneColumn == null) {
			oneColumn = (TextView)findViewById(R.id.onecolumn);
		}
		return oneColumn;
	}
	
	public TextView getSecondColumn() {
		if (secondColumn == null) {
			secondColumn = (TextView)findViewById(R.id.secondcolumn);
		}
		return secondColumn;
	}

	public final Button getTicketButton() {
		if (ticketButton == null) {
			ticketButton = (Button)findViewById(R.id.ticket);
		}
		
		// This runs on every call, not only the first, so each call installs a new
		// ButtonTouchListener2 in place of the previous touch listener.
		ticketButton.setOnTouchListener(new ButtonTouchListener2());
		
		return ticketButton;
	}
	
	public final ImageButton getDBNavigatorButton() {
		if (dbNavigatorButton == null) {
			dbNavigatorButton = (ImageButton)findViewById(R.id.dbNavigatorButton);
		}
		
		// The touch listener and content description are set again on every call. The view's
		// context must be a TabBarActivity, since it is cast to one to read the label string.
		dbNavigatorButton.
			setOnTouchListener(new DbNavigatorTouchListener(getContext()));
		dbNavigatorButton.
			setContentDescription(((TabBarActivity)getContext()).getStrings().getString(R.string.button_db_navigator_label));
		
		return dbNavigatorButton;
	}
	
	public void setOneColumn(String text){
		getOneColumn().setText(text);
	}
	
	public void setSecondColumn(String text){
		getSecondColumn().setText(text);
	}

	public void setTicketButton(String text) {
		getTicketButton().setText(text);
	}
}
