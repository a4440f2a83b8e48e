/*
 * Adapts a list of association words for a list view, where each word's reactType decides how its
 * row is drawn. Rows of type 1 inflate a keyword layout and show the word's HTML keyword text.
 * They also set the attribute view's visibility from an A/B test value read once from preferences.
 * Rows of any other type become hidden placeholder views. Views are reused per type through a view
 * holder kept in the row's tag.
 */
package com.mivaro.mobile.microshop.category.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.category.bean.ReactModel;
import com.mivaro.mobile.microshop.custom.views.ReactAttrFlowView;

import java.util.List;

public class AssociateWordAdapter extends BaseAdapter {




    private Context context;
    private LayoutInflater inflater;

    private List<ReactModel.ReactWordModel> words;
    private String keyword;
    //属性词展示的试验值
    private String abTestValue = SuningSP.getInstance().getPreferencesVal("search_relativeword_ab", "");

    public AssociateWordAdapter(Context context, List<ReactModel.ReactWordModel> words, String keyword){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.words = words;
        this.keyword = keyword;
    }

    @Override
    public int getItemViewType(int position) {
        ReactModel.ReactWordModel word = getWord(position);
        // The returned reactType must lie in 0 to 98 to fit the 99 view types declared below, as
        // list views require of view type values.
        return word.reactType;
    }

    @Override
    public int getViewTypeCount() {
        return 99;
    }

    @Override
    public int getCount() {
        // A null word list counts as empty, giving zero rows.
        if(words != null){
            return words.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getWord(position);
    }

    public ReactModel.ReactWordModel getWord(int position){
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        AssociateViewHolder holder = null;
        View myView = null;
        ReactModel.ReactWordModel item = getWord(position);

        if(type == 1) {
            if (convertView == null) {
                holder = new AssociateViewHolder();

                // Inflating with a null parent means the layout root's own layout parameters are
                // not applied.
                convertView = inflater.inflate(R.layout.item_associate, null);
                holder.keywordText = (TextView) convertView.findViewById(R.id.item_associate_keyword);
                holder.attrFlowView = (ReactAttrFlowView) convertView.findViewById(R.id.associate_attr_view);
                convertView.setTag(holder);
            } else {
                holder = (AssociateViewHolder) convertView.getTag();
            }
            myView = convertView;

            myView.setVisibility(View.VISIBLE);

            String keywordHtml = item.keywordView;
            holder.keywordText.setText(Html.fromHtml(keywordHtml));
            List<ReactModel.ReactAttrModel> allItems = item.attrList;
            List<ReactModel.ReactAttrModel2> attrModel2List = item.attrList2;
            //根据试验值展示元素
            if (TextUtils.isEmpty(abTestValue) || abTestValue.equals("A")) {
                holder.attrFlowView.setVisibility(View.GONE);
            }
            else if (abTestValue.equals("B")) {
                holder.attrFlowView.setVisibility(View.GONE);
            }
        }else{
            // Rows not of type 1 reuse a recycled view of the same type or get a bare View, and
            // are hidden in both cases.
            if(convertView == null) {
                myView = new View(context);
            }else{
                myView = convertView;
            }
            myView.setVisibility(View.GONE);
        }
        return myView;
    }

    static class AssociateViewHolder{
        TextView keywordText;
        ReactAttrFlowView attrFlowView;
    }
}
