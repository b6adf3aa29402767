/*
 * Keeps the items in mList and answers the adapter queries from it, using the position as the item
 * id. On each getView call the subclass builds or reuses a row. Fresh click and long-click
 * listeners are then attached to each registered child id found in that row, capturing the current
 * position, so recycled rows report the position they now show. The methods that change mList call
 * notifyDataSetChanged so the list redraws.
 */
package com.valrivel.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseAdapter over a list. Subclasses bind a row in bindView; clicks and long clicks on views
 * inside a row, registered by view id, go to the listeners with the row's position and item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	/** A click on a view inside a row. */
	public interface OnInternalClickListener {
		void OnInternalClick(View parent, View view, Integer position, Object item);
	}

	/** A long click on a view inside a row. */
	public interface OnInternalLongClickListener {
		void onInternalLongClick(View parent, View view, Integer position, Object item);
	}

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mList;

	/**
	 * Keyed by view id; registering the same id again replaces its listener.
	 */
	private final Map<Integer, OnInternalClickListener> clickListeners = new LinkedHashMap<Integer, OnInternalClickListener>();
	private final Map<Integer, OnInternalLongClickListener> longClickListeners = new LinkedHashMap<Integer, OnInternalLongClickListener>();

	public BaseListAdapter(Context context, List<T> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// The given list is kept, not copied, so add, remove and clear also change the caller's
		// list.
		mList = list == null ? new ArrayList<T>() : list;
	}

	protected abstract View bindView(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = bindView(position, convertView, parent);
		bindInternalListeners(row, position);
		return row;
	}

	private void bindInternalListeners(final View row, final int position) {
		// A null row gets no listeners, and ids not found in the row are skipped below.
		if (row == null) {
			return;
		}
		for (final Map.Entry<Integer, OnInternalClickListener> entry : clickListeners.entrySet()) {
			View view = row.findViewById(entry.getKey());
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// getItem runs at click time, so the item comes from mList as it is then,
						// not as it was when the row was bound.
						entry.getValue().OnInternalClick(row, v, position, getItem(position));
					}
				});
			}
		}
		for (final Map.Entry<Integer, OnInternalLongClickListener> entry : longClickListeners.entrySet()) {
			View view = row.findViewById(entry.getKey());
			if (view != null) {
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						entry.getValue().onInternalLongClick(row, v, position, getItem(position));
						// Returning true consumes the long click, so no normal click follows it.
						return true;
					}
				});
			}
		}
	}

	public void setOnInViewClickListener(Integer id, OnInternalClickListener listener) {
		// Applies to rows bound after this call; rows already on screen get the listener only when
		// getView runs for them again.
		clickListeners.put(id, listener);
	}

	public void setOnInViewLongClickListener(Integer id, OnInternalLongClickListener listener) {
		longClickListeners.put(id, listener);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Shows the given list; null shows nothing. */
	public void setList(List<T> list) {
		mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public void setItems(List<T> list) {
		setList(list);
	}

	public void setData(List<T> list) {
		setList(list);
	}

	public void add(T item) {
		mList.add(item);
		notifyDataSetChanged();
	}

	public void addAll(List<T> items) {
		mList.addAll(items);
		notifyDataSetChanged();
	}

	public void remove(T item) {
		mList.remove(item);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		mList.remove(position);
		notifyDataSetChanged();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}
}
