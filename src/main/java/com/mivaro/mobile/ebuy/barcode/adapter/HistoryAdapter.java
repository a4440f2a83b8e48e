/*
 * Binds a list of scan records to the rows of a history list. getView reuses row views through
 * ViewHolder and fills each row's title, content, elapsed time and icon from its record.
 * Checkboxes are shown only in edit mode. Each bound checkbox gets a CheckChangeListener, which
 * writes the selection back to the record and posts a message to the handler given at
 * construction. The item list may be null, in which case the adapter reports no rows.
 */
package com.mivaro.mobile.ebuy.barcode.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.model.BarcodeRecord;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.List;

/**
 * 扫描历史记录适配器
 */
public class HistoryAdapter extends BaseAdapter {
    public static ChangeQuickRedirect patchRedirect;

    private LayoutInflater inflater;
    /**
     * Read on every getView call, so a change takes effect only for rows bound afterward.
     */
    private boolean editMode = false;
    private Context context;
    private List<BarcodeRecord> items;
    /**
     * Package-private so that CheckChangeListener can post selection messages through it.
     */
    Handler handler;

    public HistoryAdapter(Context context, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.handler = handler;
    }

    public List<BarcodeRecord> getItems() {
        return items;
    }

    public void setItems(List<BarcodeRecord> items) {
        // The list is kept by reference, not copied, so clearItems also empties the caller's list.
        this.items = items;
    }

    public void clearItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 3227, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (this.items != null) {
            this.items.clear();
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 3228, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A null list counts as zero rows, so the adapter can be used before setItems is called.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 3229, new Class[]{int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        if (items == null) return null;
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever earlier items are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, patchRedirect, false, 3230, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the explicit layout params below supply the full width
            // and a height taken from the dimension resource.
            convertView = inflater.inflate(R.layout.layout_barcode_scan_history_item, null);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.android_public_space_75dp)));
            viewHolder.title = (TextView) convertView.findViewById(R.id.scan_history_item_title);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.scan_history_item_image);
            viewHolder.feature = (TextView) convertView.findViewById(R.id.scan_history_item_feature);
            viewHolder.time = (TextView) convertView.findViewById(R.id.scan_history_time);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_item_scan);
            // The holder is stored as the tag so that a recycled view skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BarcodeRecord barcode = (BarcodeRecord) getItem(position);
        if (barcode != null) {
            String barcodeContent = barcode.getScanImg();
            if (!TextUtils.isEmpty(barcode.getScanName())) {
                viewHolder.title.setText(barcode.getScanName());
            } else {
                // Without a scan name, the title depends on whether the content contains a fixed
                // keyword, compared case-insensitively. The icon fallback below uses the same
                // test.
                if (barcodeContent.toLowerCase().contains("suning")) {
                    viewHolder.title.setText(context.getString(R.string.act_barcode_history_suning_name));
                } else {
                    viewHolder.title.setText(context.getString(R.string.act_barcode_history_other_name));
                }
            }
            viewHolder.feature.setText(barcodeContent);
            // Scan time is treated as epoch seconds and must parse as an int, otherwise
            // Integer.parseInt throws NumberFormatException. For example, a record scanned 7300
            // seconds ago gives an interval of 7300.
            int nowSecond = (int) (System.currentTimeMillis() / 1000);
            String historyTimeStr = barcode.getScanTime();
            if (!TextUtils.isEmpty(historyTimeStr)) {
                int historyTime = Integer.parseInt(historyTimeStr);
                int interval = nowSecond - historyTime;
                viewHolder.time.setText(formatElapsed(interval));
                viewHolder.time.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row layout the same whether or not a time
                // is shown.
                viewHolder.time.setText("");
                viewHolder.time.setVisibility(View.INVISIBLE);
            }

            String barcodePicUrl = barcode.getScanUrl();
            if (!TextUtils.isEmpty(barcodePicUrl)) {
                // A picture URL takes priority, and a bundled image is picked only when there is
                // none.
                Meteor.with(context).loadImage(barcodePicUrl, viewHolder.icon);
            } else {
                if (barcodeContent.toLowerCase().contains("suning")) {
                    viewHolder.icon.setImageResource(R.mipmap.default_head);
                } else {
                    viewHolder.icon.setImageResource(R.mipmap.browser);
                }
            }
            if (editMode) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                // GONE also removes the checkbox's space from the row outside edit mode.
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            // The new listener is attached before setChecked. If restoring the saved state fires a
            // change on a recycled view, it then updates this row's record rather than the record
            // the view showed before.
            viewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, barcode));
            viewHolder.checkBox.setChecked(barcode.isSelected());
        }

        return convertView;
    }

    private String formatElapsed(int timeSecond) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeSecond}, this, patchRedirect, false, 3231, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Integer division truncates at each step, and the largest nonzero unit wins. For 7300
        // seconds, minute is 121, hour is 2 and day is 0, so the hour text is returned.
        int minute = timeSecond / 60;
        int hour = minute / 60;
        int day = hour / 24;
        if (day > 0) {
            return day + context.getString(R.string.app_date_day) + context.getString(R.string.act_barcode_history_after);
        }
        if (hour > 0) {
            return hour + context.getString(R.string.act_barcode_history_hour) + context.getString(R.string.act_barcode_history_after);
        }
        if (minute > 0) {
            return minute + context.getString(R.string.act_barcode_history_minute) + context.getString(R.string.act_barcode_history_after);
        }
        // Reached for anything under 60 seconds, including any negative interval from a scan time
        // in the future.
        return context.getString(R.string.act_barcode_history_now);
    }

    /**
     * Only stores the flag. Visible rows reflect it once getView runs for them again.
     */
    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
        TextView feature;
        TextView time;
        CheckBox checkBox;
    }
}
