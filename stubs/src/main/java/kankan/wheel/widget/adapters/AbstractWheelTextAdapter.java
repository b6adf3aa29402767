/*
 * Small stand-in for the android-wheel library (kankan.wheel), which is not served here: only the
 * members the app calls.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel rows inflated from itemResource, with the item's text put in the itemTextResource view.
 */
public abstract class AbstractWheelTextAdapter {

	protected Context context;
	private LayoutInflater inflater;
	private int itemResource;
	private int itemTextResource;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
		this.inflater = LayoutInflater.from(context);
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/** The row for index; an index outside the items gives an empty row of the same size. **/
	public View getItem(int index, ViewGroup parent) {
		View row = inflater.inflate(itemResource, parent, false);
		TextView text = (TextView) row.findViewById(itemTextResource);
		text.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
		return row;
	}
}
