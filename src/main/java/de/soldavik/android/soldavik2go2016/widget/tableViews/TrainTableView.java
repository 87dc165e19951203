/*
 * Shows one train connection with an origin and a destination, each with a name, station and time,
 * plus a count of arrival days, all from one inflated layout. Each view is found by id on first
 * use and cached in its public field. Only the two station getters are public. The others are
 * private, so the setters are the only way to change those texts.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

public class TrainTableView extends LinearLayout { 
	
	public TextView origin = null;
	public TextView originStation = null;
	public TextView originTime = null;
	public TextView destination = null;
	public TextView destinationStation = null;
	public TextView destinationTime = null;
	public TextView arrivalDays = null;
	
	
	public TrainTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
        inflate(context, R.layout.train_tableview, this);
	}

	/**
	 * Search by id only while the field is null. After that the stored view is returned directly.
	 */
	private TextView getArrivalDays() {
		if (arrivalDays == null) {
			arrivalDays = (TextView)findViewById(R.id.arrivaldays);
		}
		return arrivalDays;
	}
	
	private TextView getDestination() {
		if (destination == null) {
			destination = (TextView)findViewById(R.id.destination);
		}
		return destination;
	}
	
	private TextView getDestinationTime() {
		if (destinationTime == null) {
			destinationTime = (TextView)findViewById(R.id.destinationtime);
		}
		return destinationTime;
	}
	
	private TextView getOrigin() {
		if (origin == null) {
			origin = (TextView)findViewById(R.id.origin);
		}
		return origin;
	}
	
	private TextView getOriginTime() {
		if (originTime == null) {
			originTime = (TextView)findViewById(R.id.origintime);
		}
		return originTime;
	}
	
	/**
	 * The destination and origin stations use the ids destinationbahnhof and originbanhof, so
	 * these must match the layout exactly.
	 */
	public TextView getDestinationStation() {
		if (destinationStation == null) {
			destinationStation = (TextView)findViewById(R.id.destinationbahnhof);
		}
		return destinationStation;
	}
	
	public TextView getOriginStation() {
		if (originStation == null) {
			originStation = (TextView)findViewById(R.id.originbanhof);
		}
		return originStation;
	}
	
	public void setArrivalDays(String text){
		getArrivalDays().setText(text);
	}
	
	public void setDestination(String text){
		getDestination().setText(text);
	}
	
	public void setDestinationStation(String text){
		getDestinationStation().setText(text);
	}
	
	public void setDestinationTime(String text){
		getDestinationTime().setText(text);
	}
	
	public void setOrigin(String text){
		getOrigin().setText(text);
	}
	
	public void setOriginStation(String text){
		getOriginStation().setText(text);
	}
	
	public void setOriginTime(String text){
		getOriginTime().setText(text);
	}

}
