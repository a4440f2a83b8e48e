/*
 * Shows search-suggestion rows, picking a row kind per entry from its reactType. Only type 1 gets
 * a real row: keyword text parsed as HTML plus an attribute flow view, which is hidden depending
 * on a flag read from preferences when the adapter is built. Every other type becomes an empty
 * view hidden with GONE. The private helpers size and fill channel and promotion holders through a
 * screen-size helper and an image loader, falling back to a fixed text color when a given color
 * cannot be used.
 */
package com.mivaro.mobile.grouper.choicesearch.adapter;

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
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceReactModel;
import com.mivaro.mobile.grouper.choicesearch.widget.GrouperChoiceReactAttrFlowView;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;

import java.util.List;

public class GrouperChoiceReactWordAdapter extends BaseAdapter {
    private static final int TYPE_COUNT = 99;
    /**
     * Each method with a PatchProxy.proxy call passes this static field first; an isSupported
     * result is returned instead of running the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LayoutInflater mInflater;
    private String mSearchWord;
    private List<GrouperChoiceReactModel.ReactWordModel> mWordList;
    /**
     * Read once when the adapter is created, with an empty string as default, so a later change to
     * the stored value is not seen by this instance.
     */
    private String relativeword_ab = SuningSP.getInstance().getPreferencesVal("search_relativeword_ab", "");

    public GrouperChoiceReactWordAdapter(Context context, List<GrouperChoiceReactModel.ReactWordModel> wordModels, String searchWord) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mWordList = wordModels;
        this.mSearchWord = searchWord;
    }

    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4605, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The list view requires this value to lie from 0 to getViewTypeCount() - 1, so reactType
        // must be between 0 and 98.
        return getItem(position).reactType;
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4606, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.mWordList != null) {
            return this.mWordList.size();
        }
        return 0;
    }

    public GrouperChoiceReactModel.ReactWordModel getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4607, new Class[]{Integer.TYPE}, GrouperChoiceReactModel.ReactWordModel.class);
        if (proxy.isSupported) {
            return (GrouperChoiceReactModel.ReactWordModel) proxy.result;
        }
        return this.mWordList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getViewTypeCount() {
        // Recycled views are pooled per type, so this must exceed the largest reactType that can
        // appear.
        return 99;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        View view2;
        ViewHolder entityHolder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4608, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Only type 1 builds a visible row; for example reactType 0 or 2 drops to the placeholder
        // branch below.
        int type = getItemViewType(position);
        GrouperChoiceReactModel.ReactWordModel model = getItem(position);
        // convertView here can only come from the type 1 pool, which is why its tag can be cast to
        // ViewHolder.
        if (type == 1) {
            if (convertView == null) {
                entityHolder = new ViewHolder();
                view2 = this.mInflater.inflate(R.layout.grouper_choice_item_associate, (ViewGroup) null);
                entityHolder.txtKeyword = (TextView) view2.findViewById(R.id.item_associate_keyword);
                entityHolder.attrView = (GrouperChoiceReactAttrFlowView) view2.findViewById(R.id.associate_attr_view);
                view2.setTag(entityHolder);
            } else {
                view2 = convertView;
                entityHolder = (ViewHolder) convertView.getTag();
            }
            view2.setVisibility(View.VISIBLE);
            String keyword = model.keywordView;
            // The keyword string is parsed as HTML, so markup inside it is rendered as styling and
            // not shown as text.
            entityHolder.txtKeyword.setText(Html.fromHtml(keyword));
            List<GrouperChoiceReactModel.ReactAttrModel> grouperCsflist = model.attrList;
            List<GrouperChoiceReactModel.ReactAttrModel2> attrModels = model.attrList2;
            // The attribute row is hidden when the flag is empty, "A" or "B". Any
            // other value leaves its visibility as it already was.
            if (!TextUtils.isEmpty(this.relativeword_ab) && !this.relativeword_ab.equals("A")) {
                if (this.relativeword_ab.equals("B")) {
                    entityHolder.attrView.setVisibility(View.GONE);
                }
            } else {
                entityHolder.attrView.setVisibility(View.GONE);
            }
            return view2;
        }
        // Any type other than 1 gets a plain View reused from that type's pool, hidden with GONE
        // so no content is shown for it.
        if (convertView == null) {
            view = new View(this.mContext);
        } else {
            view = convertView;
        }
        view.setVisibility(View.GONE);
        return view;
    }

    private void startAttrSearch(String reactkeyword, String tag, boolean hasAttr) {
    }

    private void setClickEvent(GrouperChoiceReactModel.ReactAttrModel model, int type, int position) {
    }

    private void loagImage(String url, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{url, imageView}, this, changeQuickRedirect, false, 4611, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The small default background drawable is passed along with the url for the image loader
        // to use.
        Meteor.with(this.mContext).loadImage(url, imageView, R.drawable.default_background_small);
    }

    private void setDaCuColor(String color, TextView textView) {
        if (PatchProxy.proxy(new Object[]{color, textView}, this, changeQuickRedirect, false, 4612, new Class[]{String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null, empty or "ff0000" color (no leading '#') uses "#ff6600"; "#zz" passes the
            // prefix test but makes parseColor throw, and the catch then applies "#ff6600" as
            // well.
            textView.setTextColor(Color.parseColor((TextUtils.isEmpty(color) || !color.startsWith("#")) ? "#ff6600" : color));
        } catch (Exception e) {
            textView.setTextColor(Color.parseColor("#ff6600"));
        }
    }

    private void showChannelSearch(GrouperChoiceReactModel.ReactChannelModel channelModel, ReactChannelHolder holder) {
        // Returns before touching the holder when the model is null or has no image, so the image
        // view keeps its old size and picture.
        if (PatchProxy.proxy(new Object[]{channelModel, holder}, this, changeQuickRedirect, false, 4609, new Class[]{GrouperChoiceReactModel.ReactChannelModel.class, ReactChannelHolder.class}, Void.TYPE).isSupported || channelModel == null || TextUtils.isEmpty(channelModel.image)) {
            return;
        }
        // Filter "100020" sizes the image 82 by 26 and "100041" sizes it 54 by 26; any other
        // filter leaves the current size and only loads the image.
        if ("100020".equals(channelModel.filter)) {
            ScreenAdapter.getInstance().setViewSize(holder.mImgChannel, 82.0d, 26.0d);
        } else if ("100041".equals(channelModel.filter)) {
            ScreenAdapter.getInstance().setViewSize(holder.mImgChannel, 54.0d, 26.0d);
        }
        loagImage(channelModel.image, holder.mImgChannel);
    }

    private void showDaCuSearch(GrouperChoiceReactModel.ReactChannelModel channelModel, ReactDaCuHolder holder) {
        if (PatchProxy.proxy(new Object[]{channelModel, holder}, this, changeQuickRedirect, false, 4610, new Class[]{GrouperChoiceReactModel.ReactChannelModel.class, ReactDaCuHolder.class}, Void.TYPE).isSupported || channelModel == null) {
            return;
        }
        // An image takes precedence over text; if both image and text are empty, neither view's
        // visibility or content is changed.
        if (!TextUtils.isEmpty(channelModel.image)) {
            ScreenAdapter.getInstance().setViewSize(holder.mImgDaCu, 86.0d, 48.0d);
            loagImage(channelModel.image, holder.mImgDaCu);
            holder.mImgDaCu.setVisibility(View.VISIBLE);
            holder.mTvDaCu.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(channelModel.text)) {
            holder.mImgDaCu.setVisibility(View.GONE);
            holder.mTvDaCu.setVisibility(View.VISIBLE);
            holder.mTvDaCu.setText(channelModel.text);
            // Color is applied after the text is set; a missing or malformed color falls back to
            // the fixed orange value.
            setDaCuColor(channelModel.color, holder.mTvDaCu);
        }
    }

    static class ReactChannelHolder {
        /**
         * Holds the image view that showChannelSearch sizes and loads into.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView mImgChannel;

        ReactChannelHolder() {
        }
    }

    /**
     * Holds both an image and a text view; showDaCuSearch makes exactly one of them visible when
     * the model has an image or text.
     */
    static class ReactDaCuHolder {
        ImageView mImgDaCu;
        TextView mTvDaCu;

        ReactDaCuHolder() {
        }
    }

    /**
     * Kept in the tag of each type 1 row so a reused row skips the view lookups.
     */
    static class ViewHolder {
        GrouperChoiceReactAttrFlowView attrView;
        TextView txtKeyword;

        ViewHolder() {
        }
    }
}
