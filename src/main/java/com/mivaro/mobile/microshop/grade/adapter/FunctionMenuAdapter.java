/*
 * Feeds a list of function menu entries, each showing an image, a title and a lock badge. An entry
 * is locked when it lists grade codes separated by "&" and the user's grade code, taken from the
 * filter passed in, is not among them. Each bound row gets a FunctionMenuClickListener, which
 * checks the lock again through isBlocked before it navigates.
 */
package com.mivaro.mobile.microshop.grade.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.grade.data.GradeUserInfo;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;

import java.util.List;

public class FunctionMenuAdapter extends BaseAdapter {

    private List<FloorItemBean> items;
    private Activity activity;
    private GradeUserInfo filter;

    public FunctionMenuAdapter(Activity activity, List<FloorItemBean> data, GradeUserInfo filter) {
        this.activity = activity;
        this.items = data;
        this.filter = filter;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for any row.
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reassigned on every getView call, so it refers to the holder of the row bound last.
     */
    MenuViewHolder holder;

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their holder in the view tag, so each inflated row looks up its child
        // views only once.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.grade_function_menu_item, parent, false);
            holder = new MenuViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_menu_one);
            holder.title = (TextView) convertView.findViewById(com.mivaro.mobile.login.R.id.tv_title);
            holder.blockIcon = (ImageView) convertView.findViewById(R.id.iv_block);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        // A null entry leaves the view empty and without a click action.
        FloorItemBean floorItemBean = items.get(position);
        if (floorItemBean == null) {
            holder.icon.setImageDrawable(null);
            holder.title.setText(null);
            holder.blockIcon.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
            return convertView;
        }

        ScreenAdapter.getInstance().adjustView(activity, convertView, 226.0F, 226.0F);
        String url = floorItemBean.getImg();
        Meteor.with(activity).loadImage(url, holder.icon);
        holder.title.setText(floorItemBean.getTitle());

        // This only shows the badge: the click listener below is still attached and does the
        // blocking itself.
        if (isBlocked(floorItemBean)) {
            holder.blockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.blockIcon.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new FunctionMenuClickListener(this, floorItemBean, position));
        return convertView;
    }

    class MenuViewHolder {
        public ImageView icon;
        public TextView title;
        public ImageView blockIcon;
    }

    /**
     * An empty block list means unlocked. A non-empty list locks the entry unless the grade code
     * exactly equals one of its parts: with block "A&B", grade "B" unlocks and grade "C" stays
     * locked. A null filter or an empty grade code always locks.
     */
    final boolean isBlocked(FloorItemBean floorItemBean) {
        boolean blocked = false;
        if (!TextUtils.isEmpty(floorItemBean.getBlock())) {
            String[] blockArrays = floorItemBean.getBlock().split("&");
            if (filter == null || TextUtils.isEmpty(filter.getGradeCode())) {
                blocked = true;
            } else {
                blocked = true;
                for (int i = 0; i < blockArrays.length; i++) {
                    if (TextUtils.equals(filter.getGradeCode(), blockArrays[i])) {
                        blocked = false;
                        break;
                    }
                }
            }
        }
        return blocked;
    }

}
