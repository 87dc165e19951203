/*
 * Shows one line of text from a single-child layout. The child is found by id on first use and
 * cached in a public field, and setOneColumn writes through that getter.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

/**
 * The table view has only one column
 */
public class OneColumnTableView extends LinearLayout {
    public TextView oneColumn;

    public OneColumnTableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.onecolumn_tableview, this);
    }

    public final TextView getOneColumn() {
        if (oneColumn == null)
            oneColumn = (TextView) findViewById(R.id.onecolumn);

        return oneColumn;
    }

    /**
     * A null string shows as empty text.
     */
    public void setOneColumn(final String oneColumn) {
        getOneColumn().setText(oneColumn);
    }
}
