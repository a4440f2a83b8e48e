/*
 * Backs an alphabetical city list for a ListView and also serves as its SectionIndexer. Each
 * section is the char code of a city's uppercased first letter. getView shows the letter header
 * only on the row that getPositionForSection reports as the first with that letter. Rows of one
 * letter therefore need to sit together for each group to appear under a single header.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.model.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 门店-全部城市 列表数据显示
 */

public class CitySortAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    /**
     * Starts empty and is refilled in place by updateListView.
     */
    private List<CityInfoBean> mList;

    public CitySortAdapter(Context mContext) {
        this.mContext = mContext;
        this.mList = new ArrayList<CityInfoBean>();
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     * @param list
     */
    public void updateListView(List<CityInfoBean> list) {
        // A null list just empties the view.
        mList.clear();
        if (null != list) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public CityInfoBean getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CityInfoBean mCityInfo = mList.get(position);
        final CityViewHolder holder;
        // A fresh row inflates the layout and stores its holder as the tag, and a recycled row
        // reads the holder back.
        if (view == null) {
            holder = new CityViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_small_all_city, null);
            holder.mLetterTV = (TextView) view.findViewById(R.id.tv_catalog);
            holder.mCityNameTV = (TextView) view.findViewById(R.id.tv_city_name);
            view.setTag(holder);
        } else {
            holder = (CityViewHolder) view.getTag();
        }
        // With first letters "a", "A", "b": row 1 is in section 65, whose first position is 0, so
        // its header is hidden. Row 2 is in section 66, first found at 2, so it shows "b". The
        // header shows the letter as stored, not uppercased.
        int section = getSectionForPosition(position);//当前位置所在的section的位置
        if (position == getPositionForSection(section)) {//该section的首个位置
            holder.mLetterTV.setVisibility(View.VISIBLE);
            holder.mLetterTV.setText(mCityInfo.getArsNameFirst());
        } else {
            holder.mLetterTV.setVisibility(View.GONE);
        }
        holder.mCityNameTV.setText(mCityInfo.getArsName());
        return view;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the uppercased first letter, e.g. "B" gives 66; a null row or empty
        // letter gives section 0.
        if (mList.get(position) == null || TextUtils.isEmpty(mList.get(position).getArsNameFirst())) {
            return 0;
        }
        return mList.get(position).getArsNameFirst().toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan from the top, and getView calls it for every row it draws.
        for (int i = 0; i < getCount(); i++) {
            // Rows without a letter are skipped, so section 0 matches no row.
            if (mList.get(i) == null || TextUtils.isEmpty(mList.get(i).getArsNameFirst())) {
                continue;
            }
            String sortStr = mList.get(i).getArsNameFirst();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // An unmatched section also yields 0. A letterless row at position 0 shows its header, and
        // one anywhere else hides it.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied.
        return null;
    }

    class CityViewHolder {
        TextView mLetterTV;
        TextView mCityNameTV;
    }

}
