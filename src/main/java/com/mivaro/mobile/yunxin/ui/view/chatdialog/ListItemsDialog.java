/*
 * Shows a list of strings in a frameless, centered dialog fragment and reports which row was
 * tapped. Builder stores the strings in the fragment's arguments Bundle under the key "items" and
 * keeps the click listener. show then creates the fragment, hands it both, and displays it. When
 * the view is created, the strings are read back from the arguments into an ItemAdapter, and taps
 * pass through an ItemClickForwarder that calls the listener and then dismisses. onStart sizes the
 * window to 90 percent of the display width before the dialog appears.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.R;

public class ListItemsDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect patchRedirect;
    private ListView listView;
    /**
     * Package-visible so ItemClickForwarder can read it. The listener lives only in this field,
     * not in the arguments Bundle.
     */
    AdapterView.OnItemClickListener itemClickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 17376, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		View v = inflater.inflate(R.layout.dialog_items, container, false);
		Bundle args = getArguments();
		// Without arguments, the inflated layout is returned as is. The list then gets no adapter
		// and no click handling, and setCancelable is not called here.
		if (args == null) {
			return v;
		}
		String[] items = args.getStringArray("items");
		listView = (ListView) v.findViewById(R.id.listView);
		// A missing "items" entry yields a null array, which the adapter treats as zero rows.
		listView.setAdapter(new ItemAdapter(getActivity(), items));
		listView.setOnItemClickListener(new ItemClickForwarder(this));
		setCancelable(true);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 17377, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// The style is set in onCreate because DialogFragment applies it when it creates the
		// dialog, which happens later.
		setStyle(STYLE_NO_FRAME, R.style.customdialog);
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		if (PatchProxy.proxy(new Object[]{dialogInterface}, this, patchRedirect, false, 17378, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCancel(dialogInterface);
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (PatchProxy.proxy(new Object[]{dialogInterface}, this, patchRedirect, false, 17379, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onDismiss(dialogInterface);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

    private static class ItemAdapter extends BaseAdapter {
        public static ChangeQuickRedirect patchRedirect;
        private Context context;
        private String[] items;

        public ItemAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null array counts as zero rows, so the list renders empty instead of failing.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 17385, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder viewHolder;
            if (convertView == null) {
                // Row views are inflated once and then recycled. The ViewHolder stored as the tag
                // spares repeated findViewById calls when a view is reused.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_op, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.item_txt);
                convertView.setTag(viewHolder);
            } else {
            	viewHolder = (ViewHolder) convertView.getTag();
			}
			// Positions passed here stay below getCount, so items is non-null whenever a row is
			// requested.
			viewHolder.textView.setText(items[position]);
            return convertView;
        }
    }

	private static class ViewHolder {
		private TextView textView;
	}
    
    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * One Bundle per Builder; every dialog this Builder builds receives that same instance.
         */
        private Bundle arguments = new Bundle();
        private AdapterView.OnItemClickListener itemClickListener;

		public Builder setItems(String[] items) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, 17382, new Class[]{String[].class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			arguments.putStringArray("items", items);
			return this;
		}

		public Builder setItemClickListener(AdapterView.OnItemClickListener listener) {
			itemClickListener = listener;
			return this;
		}

		private ListItemsDialog build() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17383, new Class[0], ListItemsDialog.class);
			if (result.isSupported) {
				return (ListItemsDialog) result.result;
			}
			ListItemsDialog dialog = new ListItemsDialog();
			dialog.setArguments(arguments);
			dialog.setItemClickListener(itemClickListener);
			return dialog;
		}

		public ListItemsDialog show(FragmentManager fragmentManager) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager}, this, patchRedirect, false, 17384, new Class[]{FragmentManager.class}, ListItemsDialog.class);
			if (result.isSupported) {
				return (ListItemsDialog) result.result;
			}
			// A null manager is logged and yields null instead of an exception, so callers must
			// check the returned dialog.
			if (fragmentManager == null) {
				SuningLog.e("ListItemsDialog", "show error : fragment manager is null.");
				return null;
			}
			ListItemsDialog dialog = build();
			// The fragment is shown under the tag "ListItemsDialog", which callers can use to look
			// it up in the manager.
			dialog.show(fragmentManager, "ListItemsDialog");

			return dialog;
		}
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17380, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		final Window window = getDialog().getWindow();
		WindowManager windowManager = window.getWindowManager();
		Point point = new Point();
		windowManager.getDefaultDisplay().getSize(point);
		// The width becomes 90 percent of the display width. For example, a 1080-pixel-wide
		// display gives 972 pixels. The height wraps the content.
		window.getAttributes().width = (int) (point.x * 0.9f);
		window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);

		// The window is adjusted before super.onStart, which shows the dialog, so the dialog
		// appears already sized and centered.
		super.onStart();
	}
}
