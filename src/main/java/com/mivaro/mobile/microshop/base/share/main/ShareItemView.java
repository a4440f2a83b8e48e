/*
 * Share-panel cell that inflates item_share_gridview, shows the title and icon of a bound
 * ShareItemModel, and reports that model's share type to a ShareTypeListener when tapped. Both
 * constructors build the same view tree, then initViews caches the child views and wires the
 * click. bindItem must run before any tap, because onClick reads the bound model.
 */
package com.mivaro.mobile.microshop.base.share.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class ShareItemView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ShareItemModel shareItem;
    private ViewHolder holder;

    /**
     * Callback that receives the share type of the tapped item; ShareTypeClickListener and
     * ShareTypeSelectListener implement it.
     */
    public interface ShareTypeListener {
        void onShareTypeSelected(int shareType);
    }

    /**
     * Optional; while it is null, taps are ignored.
     */
    private ShareTypeListener listener;

    public void setListener(ShareTypeListener listener) {
        this.listener = listener;
    }

    public ShareItemView(final Context context) {
        super(context);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 70.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        View wrapItemView = View.inflate(context, R.layout.item_share_gridview, null);
        addView(wrapItemView, params);
        // Must run after addView, since findViewById searches the views just added.
        initViews();
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 70.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        View wrapItemView = View.inflate(context, R.layout.item_share_gridview, null);
        addView(wrapItemView, params);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7347,
                new Class[0], void.class).isSupported) {
            return;
        }
        holder = new ViewHolder();
        holder.layout = (LinearLayout) findViewById(R.id.item_parent_share_layout);
        holder.titleView = (TextView) findViewById(R.id.item_share_text);
        holder.iconView = (ImageView) findViewById(R.id.item_share_image);
        // The click is attached to the inner layout, not to this wrapper, so only taps on the
        // inflated item reach onClick.
        holder.layout.setOnClickListener(this);
    }

    public void bindItem(ShareItemModel item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 7348,
                new Class[]{ShareItemModel.class}, void.class).isSupported) {
            return;
        }
        shareItem = item;
        // A later bindItem replaces the model, so a reused view reports the newest item's share
        // type.
        holder.titleView.setText(item.getTitle());
        holder.iconView.setImageResource(item.getIconRes());
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7349,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (null != listener) {
            listener.onShareTypeSelected(shareItem.getShareType());
        }
    }

    private class ViewHolder {
        private LinearLayout layout;
        private TextView titleView;
        private ImageView iconView;
    }
}
