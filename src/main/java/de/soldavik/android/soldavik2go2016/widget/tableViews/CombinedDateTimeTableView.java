/*
 * Lays out two lines, each with a description, a date and a time text, inflated from one layout.
 * Getters cache each text child in its public field on the first call, and setters write text
 * through them, so the two lines are filled independently. The per-line layout getters return the
 * row that holds each line, so a caller can change a whole line at once.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

/**
 * The table view used to display combined date and time information
 */
public class CombinedDateTimeTableView extends LinearLayout {
    public TextView firstLineDate;
    public TextView firstLineDesc;
    public TextView firstLineTime;

    public TextView secondLineDate;
    public TextView secondLineDesc;
    public TextView secondLineTime;

    public CombinedDateTimeTableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.combined_datetime_tableview, this);
    }

    /**
     * While the field is null, findViewById searches this view's inflated children, and later
     * calls skip the search once the child is found. If the id is absent, the field stays null and
     * a later setter throws NullPointerException.
     */
    public final TextView getFirstLineDate() {
        if (firstLineDate == null)
            firstLineDate = (TextView) findViewById(R.id.firstLineDate);

        return firstLineDate;
    }

    public final TextView getFirstLineDesc() {
        if (firstLineDesc == null)
            firstLineDesc = (TextView) findViewById(R.id.firstLineDesc);

        return firstLineDesc;
    }

    /**
     * Unlike the text getters, this runs findViewById on every call and keeps nothing in a field.
     */
    public final LinearLayout getFirstLineLayout() {
        return (LinearLayout) findViewById(R.id.firstLineLayout);
    }

    public final TextView getFirstLineTime() {
        if (firstLineTime == null)
            firstLineTime = (TextView) findViewById(R.id.firstLineTime);

        return firstLineTime;
    }

    public final TextView getSecondLineDate() {
        if (secondLineDate == null)
            secondLineDate = (TextView) findViewById(R.id.secondLineDate);

        return secondLineDate;
    }

    public final TextView getSecondLineDesc() {
        if (secondLineDesc == null)
            secondLineDesc = (TextView) findViewById(R.id.secondLineDesc);

        return secondLineDesc;
    }

    public final LinearLayout getSecondLineLayout() {
        return (LinearLayout) findViewById(R.id.secondLineLayout);
    }

    public final TextView getSecondLineTime() {
        if (secondLineTime == null)
            secondLineTime = (TextView) findViewById(R.id.secondLineTime);

        return secondLineTime;
    }

    /**
     * Passing null or an empty string blanks the date but leaves the row in place. To hide the
     * row, change it through getFirstLineLayout.
     */
    public void setFirstLineDate(final String firstLineDate) {
        getFirstLineDate().setText(firstLineDate);
    }

    public void setFirstLineDesc(final String firstLineDesc) {
        getFirstLineDesc().setText(firstLineDesc);
    }

    public void setFirstLineTime(final String firstLineTime) {
        getFirstLineTime().setText(firstLineTime);
    }

    public void setSecondLineDate(final String secondLineDate) {
        getSecondLineDate().setText(secondLineDate);
    }

    public void setSecondLineDesc(final String secondLineDesc) {
        getSecondLineDesc().setText(secondLineDesc);
    }

    public void setSecondLineTime(final String secondLineTime) {
        getSecondLineTime().setText(secondLineTime);
    }
}
