/*
 * Supplies rows for a search suggestion list, choosing each row's form from the item's reactType.
 * Rows of type 1 show the keyword, rendered from HTML, above an attribute flow view whose
 * visibility depends on a flag read from preferences once, when the adapter is built; every other
 * type becomes an empty hidden View. The private helpers size and load channel images through
 * ScreenAdapter and Meteor, and choose between an image and a colored text label for a promotion
 * entry, falling back to #ff6600. Overridden methods except getViewTypeCount and getItemId first
 * defer to the Robust PatchProxy.
 */
package com.mivaro.mobile.grouper.homesearch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperReactModel;
import com.mivaro.mobile.grouper.homesearch.widget.GrouperReactAttrFlowView;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;

import java.util.List;

public class GrouperReactWordAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from preferences key search_relativeword_ab, default empty, when the adapter is
     * constructed; later changes to that preference are not seen by this instance.
     */
    private String relativeword_ab = SuningSP.getInstance().getPreferencesVal("search_relativeword_ab", "");

    /**
     * ListView requires every getItemViewType result to lie from 0 to this count minus one, so
     * each reactType must stay within 0 to 98.
     */
    private static final int TYPE_COUNT = 99;

    private LayoutInflater mInflater;
    private List<GrouperReactModel.ReactWordModel> mWordList;

    private Context mContext;
    private String mSearchWord;

    public GrouperReactWordAdapter(Context context, List<GrouperReactModel.ReactWordModel> wordList, String word) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mWordList = wordList;
        mSearchWord = word;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5299, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Using reactType as the view type means ListView only hands getView a convertView that
        // was built for the same type.
        return getItem(position).reactType;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5300, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (mWordList != null) {
            return mWordList.size();
        } else {
            return 0;
        }
    }

    @Override
    public GrouperReactModel.ReactWordModel getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5301, new Class[]{int.class}, GrouperReactModel.ReactWordModel.class);
        if (proxyResult.isSupported) {
            return (GrouperReactModel.ReactWordModel) proxyResult.result;
        }
        return mWordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 5302, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder holder;
        int type = getItemViewType(position);
        final GrouperReactModel.ReactWordModel item = getItem(position);
        // Only type 1 gets the inflated suggestion layout; because recycling is per type, a
        // convertView arriving here always carries a ViewHolder tag.
        if (type == 1) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.grouper_home_item_associate, null);
                holder.txtKeyword = (TextView) convertView.findViewById(R.id.item_associate_keyword);
                holder.attrView = (GrouperReactAttrFlowView) convertView.findViewById(R.id.associate_attr_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Visibility is set back to VISIBLE on each bind rather than relying on the inflated
            // default.
            convertView.setVisibility(View.VISIBLE);
            //关键词
            String text = item.keywordView;
            // keywordView is parsed as HTML, so any markup in it becomes styled text instead of
            // literal tags.
            holder.txtKeyword.setText(Html.fromHtml(text));
            List<GrouperReactModel.ReactAttrModel> attrList = item.attrList;
            List<GrouperReactModel.ReactAttrModel2> attrList2 = item.attrList2;
            // the attribute view is hidden for an empty flag and for the "A" and "B" groups
            if (!TextUtils.isEmpty(relativeword_ab)) {
                if (relativeword_ab.equals("A")) {
                    holder.attrView.setVisibility(View.GONE);
                } else if (relativeword_ab.equals("B")) {
                    holder.attrView.setVisibility(View.GONE);
                }
            } else {
                holder.attrView.setVisibility(View.GONE);
            }
        } else {
            if (convertView == null) {
                // Other types get a bare View hidden with GONE, so they take no space in the list.
                convertView = new View(mContext);
            }
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void loagImage(String url, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{url, imageView}, this, changeQuickRedirect, false, 5305, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loads the URL into the given ImageView through Meteor, passing default_background_small
        // as the default drawable.
        Meteor.with(mContext)
                .loadImage(url, imageView, R.drawable.default_background_small);
    }

    private void setDaCuColor(String color, TextView tvDaCu) {
        if (PatchProxy.proxy(new Object[]{color, tvDaCu}, this, changeQuickRedirect, false, 5306, new Class[]{String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A color that is empty or lacks a leading # is replaced by #ff6600 before parsing;
            // for example "ff0000" becomes "#ff6600", while "#zz" passes this check, makes
            // Color.parseColor throw, and the catch applies #ff6600.
            if (TextUtils.isEmpty(color) || !color.startsWith("#")) {
                color = "#ff6600";
            }
            tvDaCu.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            tvDaCu.setTextColor(Color.parseColor("#ff6600"));
        }
    }

    private void showChannelSearch(GrouperReactModel.ReactChannelModel channel, ReactChannelHolder holder) {
        if (PatchProxy.proxy(new Object[]{channel, holder}, this, changeQuickRedirect, false, 5303, new Class[]{GrouperReactModel.ReactChannelModel.class, ReactChannelHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a channel or an image URL nothing on the holder is changed.
        if (channel == null || TextUtils.isEmpty(channel.image)) {
            return;
        }
        // The filter value picks the image size: "100020" gives 82 by 26, "100041" gives 54 by 26,
        // and any other filter leaves the size as it is.
        if ("100020".equals(channel.filter)) {
            ScreenAdapter.getInstance().setViewSize(holder.mImgChannel, 82.0, 26.0);
        } else if ("100041".equals(channel.filter)) {
            ScreenAdapter.getInstance().setViewSize(holder.mImgChannel, 54.0, 26.0);
        }
        loagImage(channel.image, holder.mImgChannel);
    }

    private void setClickEvent(GrouperReactModel.ReactAttrModel item, int index, int attrIndex) {
    }


    private void startAttrSearch(String text, String searchWord, boolean isAttrSelect) {
    }

    private void showDaCuSearch(GrouperReactModel.ReactChannelModel channel, ReactDaCuHolder holder) {
        if (PatchProxy.proxy(new Object[]{channel, holder}, this, changeQuickRedirect, false, 5304, new Class[]{GrouperReactModel.ReactChannelModel.class, ReactDaCuHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // An image takes precedence over text: with an image the label is hidden, with only text
        // the image is hidden, and with neither both views keep their previous state.
        if (channel == null) {
            return;
        }
        //有图片
        if (!TextUtils.isEmpty(channel.image)) {
            ScreenAdapter.getInstance().setViewSize(holder.mImgDaCu, 86.0, 48.0);
            loagImage(channel.image, holder.mImgDaCu);
            holder.mImgDaCu.setVisibility(View.VISIBLE);
            holder.mTvDaCu.setVisibility(View.GONE);
            //没有图片，有文字显示
        } else if (!TextUtils.isEmpty(channel.text)) {
            holder.mImgDaCu.setVisibility(View.GONE);
            holder.mTvDaCu.setVisibility(View.VISIBLE);
            holder.mTvDaCu.setText(channel.text);
            setDaCuColor(channel.color, holder.mTvDaCu);
        }
    }

    static class ViewHolder {
        TextView txtKeyword;
        GrouperReactAttrFlowView attrView;
    }

    static class ReactChannelHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView mImgChannel;

    }

    static class ReactDaCuHolder {
        ImageView mImgDaCu;
        TextView mTvDaCu;
    }
}
