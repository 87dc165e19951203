/*
 * Shows a first line of text and a column of one or more following lines taken from an inflated
 * layout. Child views are found by id on first use and cached in public fields. setNextLines
 * rebuilds the column each time it is called: it cuts the column back to its first child, writes
 * the first list entry into the existing next-line view, and adds a styled copy of that view for
 * each further entry.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

import java.util.List;

public class OneColumnTableViewMultipleLines extends LinearLayout { 

	public TextView firstLine = null;
	public TextView nextLine = null;
	public LinearLayout secondColumnLayout = null;
	
	public OneColumnTableViewMultipleLines(Context context, AttributeSet attrs) {
		super(context, attrs);
        // Inflating with this view as the root attaches the layout's children here, so the lazy
        // getters can find them by id later.
        inflate(context, R.layout.onecolumn_tableview_multiple_lines, this);
	}
	
	private TextView getNextLine() {
		if (nextLine == null) {
			nextLine = (TextView)findViewById(R.id.nextline);
		}
		return nextLine;
	}
	
	public final TextView getFirstLine() {
		if (firstLine == null) {
			firstLine = (TextView)findViewById(R.id.firstline);
		}
		return firstLine;
	}

	public final LinearLayout getSecondColumnLayout() {
		if (secondColumnLayout == null){
			secondColumnLayout = (LinearLayout)findViewById(R.id.nextlinelayout);
		}
		return secondColumnLayout;
	}
	

	public void setFirstLine(String text){
		getFirstLine().setText(text);
	}
	
	public void setNextLine(String text){
		getNextLine().setText(text);
	}
	
	/**
	 * With an empty list the added lines are still removed, but the next-line view keeps its
	 * previous text.
	 */
	public void setNextLines(List<String> additionalLines){
		// drop previously added lines, keeping only the first line view
		int childCount = getSecondColumnLayout().getChildCount();
		if(childCount>1){
			for (int i = 1; i < childCount; i++) {
				// Index 1 is removed on every pass because each removal shifts the remaining
				// children down. With 4 children the loop runs 3 times and leaves only the child
				// at index 0.
				View theElement = getSecondColumnLayout().getChildAt(1);
				getSecondColumnLayout().removeView(theElement);
			}
		}
		for (int i = 0; i < additionalLines.size(); i++) {
			String text = additionalLines.get(i);
			if(i==0){
				getNextLine().setText(text);
			}else{
				// Each entry after the first gets its own view. A list of 3 entries adds two
				// views.
				TextView textView = new TextView(getContext());
				textView.setLayoutParams(getNextLine().getLayoutParams());
				// getTextSize reports pixels, so COMPLEX_UNIT_PX keeps the copy the same size as
				// the next-line view.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getNextLine().getTextSize());
				textView.setTypeface(getNextLine().getTypeface());
				textView.setText(text);
				textView.setTextColor(getNextLine().getCurrentTextColor());
				getSecondColumnLayout().addView(textView);
			}
		}
	}
}
