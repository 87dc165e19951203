/*
 * Shows one ride as an origin block and a destination block, each with a name, time, street and
 * city/zip line, plus a provider logo image, all taken from one inflated layout. Each view is
 * found by id on first use and cached in a public field. Every setter goes through its getter, so
 * no setter depends on another being called first.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

public class TaxiTableView extends LinearLayout { 
	
	public TextView origin = null;
	public TextView originTime = null;
	public TextView originStreet = null;
	public TextView originCityZip = null;
	public TextView destination = null;
	public TextView destinationTime = null;
	public TextView destinationStreet = null;
	public TextView destinationCityZip = null;
	public ImageView providerLogo = null;
	
	/**
	 * The layout must be inflated into this view before any getter runs, because findViewById
	 * searches only this view's children.
	 */
	public TaxiTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
        inflate(context, R.layout.taxi_tableview, this);
	}

	/**
	 * The time getters are private, so callers can change the time text only through the setters.
	 */
	private TextView getDestinationTime() {
		if (destinationTime == null) {
			destinationTime = (TextView)findViewById(R.id.destinationtime);
		}
		return destinationTime;
	}
	
	private TextView getOriginTime() {
		if (originTime == null) {
			originTime = (TextView)findViewById(R.id.origintime);
		}
		return originTime;
	}
	
	public TextView getDestination() {
		if (destination == null) {
			destination = (TextView)findViewById(R.id.destination);
		}
		return destination;
	}
	
	public TextView getDestinationCityZip() {
		if (destinationCityZip == null) {
			destinationCityZip = (TextView)findViewById(R.id.destinationcityzip);
		}
		return destinationCityZip;
	}
	
	public TextView getDestinationStreet() {
		if (destinationStreet == null) {
			destinationStreet = (TextView)findViewById(R.id.destinationstreet);
		}
		return destinationStreet;
	}
	
	public TextView getOrigin() {
		if (origin == null) {
			origin = (TextView)findViewById(R.id.origin);
		}
		return origin;
	}
	
	public TextView getOriginCityZip() {
		if (originCityZip == null) {
			originCityZip = (TextView)findViewById(R.id.origincityzip);
		}
		return originCityZip;
	}
	
	public TextView getOriginStreet() {
		if (originStreet == null) {
			originStreet = (TextView)findViewById(R.id.originstreet);
		}
		return originStreet;
	}
	
	/**
	 * The lookup result is cast to ImageView, so the view with this id in the layout must be an
	 * ImageView.
	 */
	public ImageView getProviderLogo() {
		if (providerLogo == null) {
			providerLogo = (ImageView)findViewById(R.id.providerlogo);
		}
		return providerLogo;
	}
	
	public void setDestination(String text){
		getDestination().setText(text);
	}
	
	public void setDestinationCityZip(String text){
		getDestinationCityZip().setText(text);
	}
	
	public void setDestinationStreet(String text){
		getDestinationStreet().setText(text);
	}
	
	public void setDestinationTime(String text){
		getDestinationTime().setText(text);
	}
	
	public void setOrigin(String text){
		getOrigin().setText(text);
	}
	
	public void setOriginCityZip(String text){
		getOriginCityZip().setText(text);
	}
	
	public void setOriginStreet(String text){
		getOriginStreet().setText(text);
	}
	
	public void setOriginTime(String text){
		getOriginTime().setText(text);
	}

	/**
	 * The logo bitmap is handed straight to the image view.
	 */
	public void setProviderLogo(Bitmap bitmap) {
		getProviderLogo().setImageBitmap(bitmap);
	}
	
}
