/*
 * Builds and drives a grid of chat tool buttons inside a container view, such as picture, camera,
 * short video, evaluation and order. bindView finds the container and the grid under a root view,
 * and the constructor calls it, so it runs before anything else. showMenu picks the item list from
 * a button id and the video and shop flags, so those flags must be set before showMenu to take
 * effect; it then installs a fresh MenuAdapter on the grid. setItemEnabled later enables or
 * disables items by type code and redraws the grid. An optional MoreMenuListener hears about menu
 * refreshes, the menu being shown and evaluation enable changes.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.service.helper.CardTemplateHelper;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.chat2.SelectorDrawableFactory;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class MoreMenuView {

    /**
     * Callbacks fired by showMenu, setMenuVisible and setItemEnabled; every call site checks for a
     * null listener, so setting one is optional.
     */
    public interface MoreMenuListener{
        /**
         * Called by setItemEnabled only when the type is 4, with the same enabled value given to
         * the items.
         */
        void onEvaluateEnabled(boolean enable);
        /**
         * Called by setMenuVisible when the container was not visible before the call, whatever
         * value of visible is passed.
         */
        void onMoreMenuShow();
        /**
         * Receives false when btnId is "4" and true for any other id; it fires even when showMenu
         * then returns early on a null context.
         */
        void onMenuRefresh(boolean visible);
    }

    /**
     * One grid entry: a label, an icon and a numeric type code that setItemEnabled matches on;
     * each entry starts enabled.
     */
    public static class MenuItem2{
        public MenuItem2(String title, Drawable icon, int type)
        {
            this.title=title;
            this.icon=icon;
            this.type = type;
        }

        private String title;
        private Drawable icon;
        /**
         * Codes used by showMenu: 0 picture, 1 camera, 2 order selection, 3 sample arbitration, 4
         * evaluation, 5 short video, 7 product selection, 8 store appointment, 9 coupon.
         */
        private int type;
        private boolean enabled = true;

        public int getType() {
            return type;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

    }


    /**
     * Holds the item list by reference, so items changed through getItems show up after
     * notifyDataSetChanged triggers a fresh getView.
     */
    public static class MenuAdapter extends BaseAdapter {
        public List<MenuItem2> getItems() {
            return items;
        }

        List<MenuItem2> items;
        Context context;
        public MenuAdapter(List<MenuItem2> items,Context context)
        {
            this.items = items;
            this.context = context;
        }
        @Override
        public int getCount()
        {
            // A null list reads as an empty grid.
            return items!=null?items.size():0;
        }
        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        };
        @Override
        public long getItemId(int position)
        {
            return position;
        };
        @Override
        public View getView(final int position,View convertView,ViewGroup parent)
        {
            if(convertView==null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_online_gridview, null);
            MenuItem2 item = items.get(position);
            convertView.setEnabled(item.enabled);
            ImageView iv = (ImageView)convertView.findViewById(R.id.ivImg);
            // Only an item titled 红包 (red packet) turns on the red point view.
            if (!TextUtils.isEmpty(item.title) && "红包".equals(item.title)) {
                ImageView ivRedPoint = (ImageView) convertView.findViewById(R.id.red_point);
                ivRedPoint.setVisibility(View.VISIBLE);
            }
            ((TextView)convertView.findViewById(R.id.tvStr)).setText(item.title);
            iv.setEnabled(item.enabled);
            // A recycled cell may still carry an animated GIF from an earlier binding; stopping
            // and recycling it releases that drawable's frame memory before the new background
            // replaces it.
            Drawable oldBackground = iv.getBackground();
            if (oldBackground instanceof GifDrawable) {
                ((GifDrawable) oldBackground).stop();
                ((GifDrawable) oldBackground).recycle();
            }
            // A disabled evaluation item gets a fixed disabled image instead of its icon, so it
            // looks the same whatever the config switch says.
            if ("评价".equals(item.title) && !item.enabled) {
                iv.setBackgroundResource(R.drawable.chat_online_evaluation_d);
            } else if ("评价".equals(item.title) && item.enabled) {
                // With the switch on, the enabled evaluation item plays an animated GIF, and
                // GifLoopListener replays it after each pass with a three-second pause.
                if (YxSwitchConfig.getInstance().needDynAssessSwitch(context)) {
                    try {
                        GifDrawable drawable = new GifDrawable(context.getResources(), R.drawable.evaluate);
                        ViewUtils.setBackgroundCompat(iv, drawable);
                        drawable.start();
                        drawable.addAnimationListener(new GifLoopListener(this, drawable));
                    } catch (Exception | Error e) {
                        ViewUtils.setBackgroundCompat(iv, item.icon);
                    }
                } else {
                    ViewUtils.setBackgroundCompat(iv, item.icon);
                }
            } else {
                ViewUtils.setBackgroundCompat(iv, item.icon);
            }
            return convertView;
        };
    }



    /**
     * Read only while showMenu builds a list, so a change takes effect at the next showMenu call.
     */
    private boolean videoEnabled = false;
    private boolean shopEnabled = false;

    public MoreMenuView(View moreItemLayout){
        bindView(moreItemLayout);
    }

    /**
     * The grid is looked up under the given root, not under the container; both views must be
     * found for the visibility methods to work.
     */
    public void bindView(View moreItemLayout){
        this.moreItemLayout = moreItemLayout.findViewById(R.id.rl_more_item);
        gridView = (GridView) moreItemLayout.findViewById(R.id.gv_items);
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void setShopEnabled(boolean shopEnabled) {
        this.shopEnabled = shopEnabled;
    }

    /**
     * Passes false as the third argument, so the "8" list never gets the coupon item through this
     * overload.
     */
    public void showMenu(Context context, String btnId){
        showMenu(context, btnId, false);
    }

    /**
     * The group chat's panel: btnId "8" with the coupon item for group owners and admins.
     */
    public void initTools(Activity activity, String btnId, boolean couponEnabled) {
        // couponEnabled arrives in showMenu as isRobot, and there it only adds the coupon item
        // when btnId is "8".
        showMenu(activity, btnId, couponEnabled);
    }

    /**
     * Chooses one of four lists by btnId: "8" gives picture, camera and, with isRobot, coupon; "2"
     * or "3" gives picture, camera, optional video, evaluation, order and arbitration; "4" gives
     * picture, camera, optional video and the shop items; any other id, including null or empty,
     * gives picture, camera, optional video, evaluation and order.
     */
    public void showMenu(Context context, String btnId, boolean isRobot){
        // True only for btnId "4", the one list without an evaluation item.
        boolean isEvaluate = !TextUtils.isEmpty(btnId) && "4".equals(btnId);

        // Notifies before the context check, so the listener hears of the refresh even when no
        // list is built.
        if (listener != null) {
            listener.onMenuRefresh(!isEvaluate);
        }

        // A null context leaves the grid's current adapter and items untouched.
        if (context == null) {
            return;
        }
        List<MoreMenuView.MenuItem2> mQuickMenuList = new ArrayList<>();
        if (!TextUtils.isEmpty(btnId) && "8".equals(btnId)) {
            mQuickMenuList.add( new MoreMenuView.MenuItem2("图片",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_album_n, R.drawable.chat_online_album_p, R.drawable.chat_online_album_p, R.drawable.chat_online_album_p),0));
            mQuickMenuList.add( new MoreMenuView.MenuItem2("拍照",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_camera_n, R.drawable.chat_online_camera_p, R.drawable.chat_online_camera_p, R.drawable.chat_online_camera_p),1));
            if (isRobot) {
                mQuickMenuList.add(new MoreMenuView.MenuItem2("优惠券",
                        SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_coupon_n, R.drawable.chat_online_coupon_n, R.drawable.chat_online_coupon_n, R.drawable.chat_online_coupon_n), 9));
            }
        } else if (!TextUtils.isEmpty(btnId) && ("3".equals(btnId) || "2".equals(btnId))) {
            mQuickMenuList.add(new MoreMenuView.MenuItem2("图片",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_album_n, R.drawable.chat_online_album_p, R.drawable.chat_online_album_p, R.drawable.chat_online_album_p),0));
            mQuickMenuList.add(new MoreMenuView.MenuItem2("拍照",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_camera_n, R.drawable.chat_online_camera_p, R.drawable.chat_online_camera_p, R.drawable.chat_online_camera_p),1));
            if(videoEnabled){
                mQuickMenuList.add(new MoreMenuView.MenuItem2("小视频",
                        SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_video_n, R.drawable.chat_online_video_p, R.drawable.chat_online_video_p, R.drawable.chat_online_video_p),5));
            }
            mQuickMenuList.add(new MoreMenuView.MenuItem2("评价",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_evaluation_n, R.drawable.chat_online_evaluation_p, R.drawable.chat_online_evaluation_p, R.drawable.chat_online_evaluation_d),4));
            mQuickMenuList.add(new MoreMenuView.MenuItem2("订单选择",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_order_n, R.drawable.chat_online_order_p, R.drawable.chat_online_order_p, R.drawable.chat_online_order_p),2));
            mQuickMenuList.add(new MoreMenuView.MenuItem2("示例仲裁",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_arbitration_n, R.drawable.chat_online_arbitration_p, R.drawable.chat_online_arbitration_p, R.drawable.chat_online_arbitration_p),3));
        } else if (isEvaluate) {
            mQuickMenuList.add(new MoreMenuView.MenuItem2("图片",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_album_n, R.drawable.chat_online_album_p, R.drawable.chat_online_album_p, R.drawable.chat_online_album_p),0));
            mQuickMenuList.add(new MoreMenuView.MenuItem2("拍照",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_camera_n, R.drawable.chat_online_camera_p, R.drawable.chat_online_camera_p, R.drawable.chat_online_camera_p),1));
            if(videoEnabled){
                mQuickMenuList.add(new MoreMenuView.MenuItem2("小视频",
                        SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_video_n, R.drawable.chat_online_video_p, R.drawable.chat_online_video_p, R.drawable.chat_online_video_p),5));
            }
            // Product selection needs shop enabled and CardTemplateHelper.canShowCards to return
            // false; for example, shopEnabled true with canShowCards true gives picture, camera,
            // optional video and only the appointment item.
            if (shopEnabled && !CardTemplateHelper.canShowCards(context)) {
                mQuickMenuList.add(new MoreMenuView.MenuItem2("商品选择",
                        SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_product_select_n, R.drawable.chat_online_product_select_p, R.drawable.chat_online_product_select_p, R.drawable.chat_online_product_select_p),7));
            }
            if (shopEnabled) {
                mQuickMenuList.add(new MoreMenuView.MenuItem2("预约到店",
                        SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_appoint_n, R.drawable.chat_online_appoint_p, R.drawable.chat_online_appoint_p, R.drawable.chat_online_appoint_p),8));
            }
        } else {
            mQuickMenuList.add(new MoreMenuView.MenuItem2("图片",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_album_n, R.drawable.chat_online_album_p, R.drawable.chat_online_album_p, R.drawable.chat_online_album_p),0));
            mQuickMenuList.add(new MoreMenuView.MenuItem2("拍照",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_camera_n, R.drawable.chat_online_camera_p, R.drawable.chat_online_camera_p, R.drawable.chat_online_camera_p),1));
            if(videoEnabled){
                mQuickMenuList.add(new MoreMenuView.MenuItem2("小视频",
                        SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_video_n, R.drawable.chat_online_video_p, R.drawable.chat_online_video_p, R.drawable.chat_online_video_p),5));
            }
            mQuickMenuList.add(new MoreMenuView.MenuItem2("评价",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_evaluation_n, R.drawable.chat_online_evaluation_p, R.drawable.chat_online_evaluation_p, R.drawable.chat_online_evaluation_d),4));
            mQuickMenuList.add(new MoreMenuView.MenuItem2("订单选择",
                    SelectorDrawableFactory.createStateListDrawable(context, R.drawable.chat_online_order_n, R.drawable.chat_online_order_p, R.drawable.chat_online_order_p, R.drawable.chat_online_order_p),2));
        }

        // A new adapter replaces the old one on every call, so every item starts enabled again and
        // any earlier setItemEnabled state is lost.
        gridView.setAdapter(new MoreMenuView.MenuAdapter(mQuickMenuList, context));
    }

    /**
     * The container always becomes visible here; visible only controls the grid inside it, so
     * setMenuVisible(false) shows the container with the grid gone.
     */
    public void setMenuVisible(boolean visible) {
        // Checked before the container is made visible, so onMoreMenuShow fires only on a change
        // from hidden to shown.
        if (listener != null && !isMenuVisible()) {
            listener.onMoreMenuShow();
        }
        if (visible) {
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }
        moreItemLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole container, so the next setMenuVisible call fires onMoreMenuShow again.
     */
    public void hideMoreItem() {
        moreItemLayout.setVisibility(View.GONE);
    }

    /**
     * Hides only the grid; the container stays visible and isMenuVisible still returns true.
     */
    public void hideGrid() {
        gridView.setVisibility(View.GONE);
    }

    /**
     * Reflects only the container's visibility, not the grid's.
     */
    public boolean isMenuVisible() {
        return moreItemLayout.getVisibility() == View.VISIBLE;
    }


    private View moreItemLayout;
    private GridView gridView;

    /**
     * Expects the grid's adapter to be a MenuAdapter, as showMenu installs it; every item with a
     * matching type code is changed, not just the first one.
     */
    public void setItemEnabled(int type, boolean enabled) {
        if (gridView != null) {
            MoreMenuView.MenuAdapter adapter = ((MoreMenuView.MenuAdapter)gridView.getAdapter());
            if (adapter != null) {
                List<MoreMenuView.MenuItem2> items = adapter.getItems();
                if (items != null && !items.isEmpty()) {
                    for (MoreMenuView.MenuItem2 item : items) {
                        if (item != null && item.getType() == type) {
                            item.setEnabled(enabled);
                        }
                    }
                }
                // Runs even when nothing matched; the rebind lets getView switch the evaluation
                // item between its disabled image and its animated or static icon.
                adapter.notifyDataSetChanged();
            }
        }

        // 4 is the evaluation item
        if (type == 4 && listener != null) {
            // Fires even when there is no grid, no adapter or no item of type 4 in the current
            // list.
            listener.onEvaluateEnabled(enabled);
        }
    }

    public MoreMenuView.MenuAdapter getMenuAdapter() {
        // Null while the grid is missing, and also null before the first showMenu sets an adapter.
        return gridView != null ? (MoreMenuView.MenuAdapter) gridView.getAdapter() : null;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (gridView == null) {
            return;
        }
        // Positions refer to the current list, which changes with btnId and the flags; for
        // example, evaluation is index 3 with video enabled and index 2 without, so a handler
        // should read the item's type through the adapter.
        gridView.setOnItemClickListener(listener);
    }

    public void setMenuListener(MoreMenuListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; every use checks it first.
     */
    private MoreMenuListener listener;
}
