/*
 * Shows a list of strings in a dialog, either docked at the bottom or centred, with a cancel
 * button. The constructor stores the items and layout flag and shows the dialog at once, which
 * runs onCreate. onCreate inflates the layout, binds the ListView and cancel view, wires them in
 * setupList and positions the window. Choosing a row hands its text and index to the registered
 * listener and closes the dialog; setItems later swaps the list through the adapter.
 */
package ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.res.AppRes.Id;
import app.res.AppRes.Layout2;
import app.res.AppRes.Style;

import java.util.List;

public class BottomMenuDialog extends BaseDialog {

	public Activity activity;
	public TextView cancelButton;
	public ListView listView;
	public List<String> items;
	public boolean useCustomLayout;
	public OnMenuItemClickListener itemClickListener;
	public MenuAdapter adapter;

	public BottomMenuDialog(final Activity activity, final List<String> items, final boolean useCustomLayout) {
		super(activity, Style.cs_bottom_menu);
		this.activity = activity;
		this.useCustomLayout = useCustomLayout;
		this.items = items;
		// The fields are assigned before show because the first show runs onCreate, which reads
		// items and useCustomLayout.
		show();
	}

	public void setupList() {
		adapter = new MenuAdapter(getContext(), Layout2.cs_dialog_bottom_menu_item, items);
		listView.setAdapter(adapter);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Without a listener, tapping a row does nothing and the dialog stays open.
				if (itemClickListener != null) {
					itemClickListener.onItemSelected(items.get(i), i);
					dismiss();
				}
			}
		});
	}

	public interface OnMenuItemClickListener {
		public void onItemSelected(String value, int index);
	}

	public void setItemClickListener(OnMenuItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setItems(final List<String> items) {
		this.items = items;
		// Requires onCreate to have run, since the adapter is created in setupList; the show call
		// in the constructor makes that happen.
		adapter.updateData(items);
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout2.cs_dialog_bottom_menu_layout);
		listView = (ListView) findViewById(Id.listview);
		cancelButton = (TextView) findViewById(Id.tv_cancel);
		setupList();
		setCanceledOnTouchOutside(true);
		// 设置宽、高、位置
		if (useCustomLayout) {
			// A true useCustomLayout centres the window; otherwise BaseDialog places it at the
			// bottom.
			super.setCenterWindow(savedInstanceState);
		}
		else {
			super.setBottomWindow(savedInstanceState);
		}
	}

	// 菜单列表适配器
	public class MenuAdapter extends ArrayAdapter<String> {
		/**
		 * The adapter keeps its own list reference and overrides getItem and getCount with it, so
		 * updateData can swap lists without going through ArrayAdapter's own storage.
		 */
		public List<String> items;
		public Context context;
		public int layoutRes;

		public MenuAdapter(final Context context, final int resource, final List<String> objects) {
			super(context, resource, objects);
			this.items = objects;
			this.layoutRes = resource;
			this.context = context;
		}

		@Override
		public String getItem(int pos) {
			return items.get(pos);
		}

		public void updateData(final List<String> items) {
			this.items = items;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled row views already carry a ViewHolder in their tag, so findViewById runs
			// only when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(layoutRes, null);
				holder.titleView = (TextView) convertView.findViewById(Id.text);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			String title = items.get(position);
			if (title != null) {
				holder.titleView.setText(title);
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView titleView;
		}
	}
}
