/*
 * Grid adapter for share images, where each cell is a square image with a CheckBox. getView binds
 * a ShareInfoBean to a recycled ShareItemHolder and starts an image load; its
 * ShareImageLoadListener saves the bitmap and reports the URL. It also installs fresh
 * CheckBoxClickListener and ItemClickListener objects for the position. Selection is held twice,
 * as each bean's checked flag and as the selectedBeans list. The constructors and
 * refreshSelectedBeans rebuild the list from the flags, while the CheckBox listener updates both
 * on each tick, capped at maxSelect.
 */
package com.mivaro.mobile.microshop.popularize.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.views.BorderImageView;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.mobile.microshop.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareImageAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    SuningActivity activity;
    private List<ShareInfoBean> beans;
    private ImageLoader imageLoader;
    /**
     * Receives check and click events for items. It may stay null, since both click listeners test
     * it before calling.
     */
    ItemActionListener itemListener;
    /**
     * getView calls this directly for share type 99 items, so it has to be set before such an item
     * is shown. ShareImageLoadListener calls it only when it is non-null.
     */
    ImageUrlCallback urlCallback;
    /**
     * Holds the holder of the cell most recently bound. getView reassigns it on every call, so it
     * is only meaningful within one getView call.
     */
    private ShareItemHolder viewHolder;
    /**
     * Side length in pixels of every cell, applied as both width and height when a cell is
     * inflated.
     */
    private int itemSize;
    private boolean centerCrop = false;
    /**
     * Beans currently selected, in the order they were added. It starts with the beans whose
     * checked flag is set, in list order.
     */
    ArrayList<ShareInfoBean> selectedBeans = new ArrayList<>();
    /**
     * Upper bound enforced by CheckBoxClickListener. It defaults to one, so without setMaxSelect
     * the grid allows a single choice.
     */
    int maxSelect = 1;
    /**
     * Static, so it is shared by every adapter instance. getCurrentBean reads it with a bounds
     * check against this adapter's list.
     */
    public static int selectedPosition;
    private int screenWidth = 0;

    /**
     * Collects the pre-checked beans into selectedBeans and computes the cell size. shareImgBeans
     * must be non-null because it is iterated at once, even though getCount treats a null list as
     * empty.
     */
    public ShareImageAdapter(SuningActivity activity, ImageLoader imageLoader, List<ShareInfoBean> shareImgBeans) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.beans = shareImgBeans;
        for (ShareInfoBean bean : shareImgBeans) {
            if (bean.isChecked()) {
                this.selectedBeans.add(bean);
            }
        }
        this.screenWidth = DisplayUtil.getScreenSize(this.activity)[0];
        // A quarter of the screen width after 12dp is subtracted. For example, a 1080 px wide
        // screen at 3x density gives 12dp = 36 px, so each cell is (1080 - 36) / 4 = 261 px.
        this.itemSize = (this.screenWidth - DisplayUtil.dpToPx(this.activity, 12.0f)) / 4;
    }

    /**
     * Same as the first constructor, but it can switch the cells to CENTER_CROP scaling. The flag
     * is applied only when a cell view is first inflated.
     */
    public ShareImageAdapter(SuningActivity activity, ImageLoader imageLoader, List<ShareInfoBean> shareImgBeans, boolean centerCrop) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.beans = shareImgBeans;
        for (ShareInfoBean bean : shareImgBeans) {
            if (bean.isChecked()) {
                this.selectedBeans.add(bean);
            }
        }
        this.screenWidth = DisplayUtil.getScreenSize(this.activity)[0];
        this.itemSize = (this.screenWidth - DisplayUtil.dpToPx(this.activity, 12.0f)) / 4;
        this.centerCrop = centerCrop;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10556, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as empty, giving zero cells.
        if (this.beans != null) {
            return this.beans.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10557, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return this.beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids change whenever items move in the list.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 10558, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A new cell is inflated only when no recycled view is offered. Its square size and holder
        // are set once, and recycled views recover the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_create_share_img, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(this.itemSize, this.itemSize));
            this.viewHolder = new ShareItemHolder();
            this.viewHolder.image = (BorderImageView) convertView.findViewById(R.id.iv_menu_one);
            if (this.centerCrop) {
                this.viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            this.viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_checked);
            convertView.setTag(this.viewHolder);
        } else {
            this.viewHolder = (ShareItemHolder) convertView.getTag();
        }
        ShareInfoBean shareInfo = this.beans.get(position);
        String url = shareInfo.getImageUrl();
        // Share type 99 items show a fixed red-packet drawable instead of loading url. The URL is
        // reported to urlCallback straight away, because no load listener will report it.
        if (99 == shareInfo.getShareType()) {
            this.viewHolder.image.setImageDrawable(this.activity.getResources().getDrawable(R.mipmap.share_red_packets_bg_small));
            this.urlCallback.onUrlLoaded(url);
        } else {
            // The URL is stored as the view's tag so ShareImageLoadListener can tell whether the
            // cell still shows this item when its load completes. Retagging a recycled cell makes
            // older loads drop their results.
            this.viewHolder.image.setTag(url);
            // url must be non-null for non-99 items, since trim is called on it. The trimmed form
            // is used only for this test, so a URL of only spaces gives a white cell.
            if (!TextUtils.isEmpty(url.trim())) {
                this.imageLoader.loadImage(url, this.viewHolder.image, R.drawable.default_background_small, new ShareImageLoadListener(this, url, shareInfo));
            } else {
                this.viewHolder.image.setImageResource(R.color.color_ffffff);
            }
        }
        // New listeners are created on every bind. Each captures the current position and bean,
        // replacing the ones left from the view's previous item.
        this.viewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(this, shareInfo, position));
        this.viewHolder.image.setOnClickListener(new ItemClickListener(this, position, shareInfo));
        // The box is restored from the bean after the listeners are set. setChecked does not
        // invoke an OnClickListener, so this does not change selectedBeans.
        this.viewHolder.checkBox.setChecked(shareInfo.isChecked());
        return convertView;
    }

    class ShareItemHolder {
        public BorderImageView image;
        public CheckBox checkBox;

        ShareItemHolder() {
        }
    }

    public interface ItemActionListener {
        void onItemChecked(int i, View view, ShareInfoBean shareInfoBean);

        void onItemClicked(int i, View view, ShareInfoBean shareInfoBean);
    }

    public interface ImageUrlCallback {
        void onUrlLoaded(String str);
    }

    /**
     * Returns the bean at the shared selectedPosition, or null when that index lies outside this
     * adapter's list, for example -1 or a position left over from a longer list.
     */
    public ShareInfoBean getCurrentBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10559, new Class[0], ShareInfoBean.class);
        if (result.isSupported) {
            return (ShareInfoBean) result.result;
        }
        if (selectedPosition < 0 || selectedPosition >= this.beans.size()) {
            return null;
        }
        return this.beans.get(selectedPosition);
    }

    public ArrayList<ShareInfoBean> getSelectedBeans() {
        // Returns the adapter's own list rather than a copy, so changes made by the caller change
        // the selection that CheckBoxClickListener counts against maxSelect.
        return this.selectedBeans;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * Rebuilds selectedBeans from the beans' checked flags, dropping the previous order in favour
     * of list order. Changes made straight to the flags reach the list only through this method.
     */
    public void refreshSelectedBeans() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.selectedBeans.clear();
        for (ShareInfoBean bean : this.beans) {
            if (bean.isChecked()) {
                this.selectedBeans.add(bean);
            }
        }
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setUrlCallback(ImageUrlCallback callback) {
        this.urlCallback = callback;
    }
}
