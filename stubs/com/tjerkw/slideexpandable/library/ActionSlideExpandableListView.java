// Stand-in for slideexpandable's ActionSlideExpandableListView: a ListView whose rows open and close.
// In each row the view R.id.expandable_toggle_button shows or hides the view R.id.expandable (one row
// open at a time), and the buttons named in setItemActionListener report their clicks to the listener.
package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.xf.lygr.activity.R;

public class ActionSlideExpandableListView extends ListView {
	public interface OnActionClickListener {
		void onClick(View itemView, View clickedView, int position);
	}

	private OnActionClickListener actionListener;
	private int[] buttonIds;
	private int openPosition = -1;

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
		actionListener = listener;
		this.buttonIds = buttonIds;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		super.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = adapter.getView(position, convertView, parent);
				bindRow(view, position);
				return view;
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
				adapter.registerDataSetObserver(observer);
			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
				adapter.unregisterDataSetObserver(observer);
			}
		});
	}

	private void bindRow(final View row, final int position) {
		row.findViewById(R.id.expandable).setVisibility(position == openPosition ? VISIBLE : GONE);
		row.findViewById(R.id.expandable_toggle_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening and closing only switches the visibility of the rows on screen, at once,
				// while the slideexpandable library animates the section sliding open and shut.
				openPosition = position == openPosition ? -1 : position;
				for (int i = 0; i < getChildCount(); i++) {
					getChildAt(i).findViewById(R.id.expandable).setVisibility(
							getFirstVisiblePosition() + i == openPosition ? VISIBLE : GONE);
				}
			}
		});
		for (int id : buttonIds) {
			row.findViewById(id).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					actionListener.onClick(row, v, position);
				}
			});
		}
	}
}
