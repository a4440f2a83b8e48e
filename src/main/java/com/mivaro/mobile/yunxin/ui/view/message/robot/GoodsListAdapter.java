/*
 * Binds a list of RobotOrder entries to product rows, each with an image, name, price, optional
 * hot text, a score label and a five-star rating. getView reuses rows through a GoodsItemHolder
 * stored as the row's tag and fills the fields from the order. It then turns a 0 to 50 score into
 * five star images from starResIds, and finally sets the split line and trailing blank by the
 * row's place in the list. Each proxied method first offers the call to a PatchProxy hook and
 * returns that result when the hook handles it.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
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
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotOrder;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<RobotOrder> goods;

    public GoodsListAdapter(Context context, List<RobotOrder> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // PatchProxy.proxy lets a patch registered in changeQuickRedirect replace this method. A
        // supported result is unboxed and returned instead of the normal count.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17622,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as empty, so the list shows no rows instead of failing.
        return this.goods != null ? this.goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17623,
                new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // There is no null or range check here, so goods must be non-null and position below
        // getCount().
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 17624, new Class[]{Integer.TYPE, View.class,
                        ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        GoodsItemHolder holder;
        // A fresh row is inflated and its child views are looked up once. The holder is saved as
        // the tag so that recycled rows skip findViewById.
        if (convertView == null) {
            holder = new GoodsItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_product_list_item, null);

            holder.image = (ImageView) convertView.findViewById(R.id.robot_item_goods_image_iv);
            holder.name = (TextView) convertView.findViewById(R.id.robot_item_goods_name);
            holder.hot = (TextView) convertView.findViewById(R.id.robot_item_goods_hot);
            holder.splitLine = convertView.findViewById(R.id.robot_item_goods_split_line);
            holder.price = (TextView) convertView.findViewById(R.id.robot_item_goods_price);
            holder.starOne = (ImageView) convertView.findViewById(R.id.robot_item_goods_star_one);
            holder.starTwo = (ImageView) convertView.findViewById(R.id.robot_item_goods_star_two);
            holder.starThree = (ImageView) convertView.findViewById(R.id.robot_item_goods_star_three);
            holder.starFour = (ImageView) convertView.findViewById(R.id.robot_item_goods_star_four);
            holder.starFive = (ImageView) convertView.findViewById(R.id.robot_item_goods_star_five);
            holder.evaluate = (TextView) convertView.findViewById(R.id.robot_item_goods_evaluate);
            holder.blank = convertView.findViewById(R.id.robot_item_goods_blank);

            convertView.setTag(holder);
        } else {
            // Recycled rows were built by the branch above, so their tag holds a GoodsItemHolder.
            holder = (GoodsItemHolder) convertView.getTag();
        }

        final RobotOrder item = this.goods.get(position);
        if (item != null) {
            // getRemark supplies the image source and getOrderNo the name text; the order's fields
            // carry the product data here.
            Meteor.with(context).loadImage(item.getRemark(), holder.image, R.drawable.default_background_band_edge_small);
            holder.name.setText(item.getOrderNo());
            // A non-empty amount is shown after a yuan sign in the price color. An empty one shows
            // the Chinese text for "not on sale for now" in the plain text color. Both branches
            // set the color because a recycled row keeps its previous one.
            if (!TextUtils.isEmpty(item.getAmount())) {
                holder.price.setText("¥" + item.getAmount());
                holder.price.setTextColor(context.getResources().getColor(R.color.commodity_price));
            } else {
                holder.price.setText("暂不销售");
                holder.price.setTextColor(context.getResources().getColor(R.color.public_text_color));
            }

            // The pay-type value is shown with the Chinese suffix for points, so 4.8 becomes 4.8分.
            holder.evaluate.setText(item.getPayType() + "分");
            // englishNum holds the starResIds index for the one star that is neither full nor
            // empty.
            int englishNum = 0;
            int progress = 0;
            // Hot text and its split line appear only when createTime is non-empty. Both
            // visibilities are set in each branch because rows are recycled.
            if (TextUtils.isEmpty(item.getCreateTime())) {
                ViewUtils.setVisibility(holder.splitLine, View.GONE);
                ViewUtils.setVisibility(holder.hot, View.GONE);
            } else {
                ViewUtils.setVisibility(holder.splitLine, View.VISIBLE);
                ViewUtils.setVisibility(holder.hot, View.VISIBLE);
                holder.hot.setText(item.getCreateTime());
            }

            String text = item.getStatusText();
            // This stays true unless the status text yields a score from 0 to 50, so empty or
            // out-of-range text falls back to a full rating below.
            boolean isScoreParseFailure = true;
            if (!TextUtils.isEmpty(text)) {
                float score = StringUtils.parseFloatSafe(text);
                if (score >= 0 && score <= 50.0f) {
                    // The cast truncates, so 37.9 becomes progress 37.
                    progress = (int) score;
                    isScoreParseFailure = false;
                }
            }
            if (isScoreParseFailure) {
                // A missing or rejected score shows all five stars full, not empty.
                progress = 50;
            }

            // Each star covers ten points. Stars before the partial one get starResIds[10], the
            // partial star gets starResIds[progress minus its band start], and later stars get
            // starResIds[0]. For example, progress 37 gives three full stars, the fourth shows
            // starResIds[7] and the fifth starResIds[0].
            if (progress >= 50) {
                // Only exactly 50 reaches here, since larger values were rejected above.
                holder.starOne.setImageResource(starResIds[10]);
                holder.starTwo.setImageResource(starResIds[10]);
                holder.starThree.setImageResource(starResIds[10]);
                holder.starFour.setImageResource(starResIds[10]);
                holder.starFive.setImageResource(starResIds[10]);
            } else {
                if (progress >= 40) {

                    holder.starOne.setImageResource(starResIds[10]);
                    holder.starTwo.setImageResource(starResIds[10]);
                    holder.starThree.setImageResource(starResIds[10]);
                    holder.starFour.setImageResource(starResIds[10]);
                    // progress is 40 to 49 here, so englishNum stays in 0 to 9 and never selects
                    // the full-star index.
                    englishNum = progress - 40;
                    holder.starFive.setImageResource(starResIds[englishNum]);

                } else if (progress >= 30) {
                    holder.starOne.setImageResource(starResIds[10]);
                    holder.starTwo.setImageResource(starResIds[10]);
                    holder.starThree.setImageResource(starResIds[10]);

                    englishNum = progress - 30;
                    holder.starFour.setImageResource(starResIds[englishNum]);
                    holder.starFive.setImageResource(starResIds[0]);


                } else if (progress >= 20) {
                    holder.starOne.setImageResource(starResIds[10]);
                    holder.starTwo.setImageResource(starResIds[10]);

                    englishNum = progress - 20;
                    holder.starThree.setImageResource(starResIds[englishNum]);

                    holder.starFour.setImageResource(starResIds[0]);
                    holder.starFive.setImageResource(starResIds[0]);

                } else if (progress >= 10) {
                    holder.starOne.setImageResource(starResIds[10]);

                    englishNum = progress - 10;
                    holder.starTwo.setImageResource(starResIds[englishNum]);

                    holder.starThree.setImageResource(starResIds[0]);
                    holder.starFour.setImageResource(starResIds[0]);
                    holder.starFive.setImageResource(starResIds[0]);
                } else if (progress >= 0) {

                    // progress is 0 to 9 here and indexes starResIds directly, so 0 shows the
                    // empty image.
                    holder.starOne.setImageResource(starResIds[progress]);

                    holder.starTwo.setImageResource(starResIds[0]);
                    holder.starThree.setImageResource(starResIds[0]);
                    holder.starFour.setImageResource(starResIds[0]);
                    holder.starFive.setImageResource(starResIds[0]);

                }
            }

        }

        // This runs after the item fields, even for a null item, so it decides the split line's
        // final visibility over the createTime rule above. A single-row list and the last row hide
        // the line and show the blank spacer; other rows show the line and hide the blank. With
        // three goods, rows 0 and 1 show the line and row 2 shows the blank.
        if (this.goods.size() <= 1) {
            ViewUtils.setVisibility(holder.splitLine, View.GONE);
            ViewUtils.setVisibility(holder.blank, View.VISIBLE);
        } else if (position < this.goods.size() - 1) {
            ViewUtils.setVisibility(holder.splitLine, View.VISIBLE);
            ViewUtils.setVisibility(holder.blank, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.splitLine, View.GONE);
            ViewUtils.setVisibility(holder.blank, View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Eleven drawables indexed by how many points of a ten-point star band are filled. Index 0 is
     * used for an empty band, indexes 1 to 9 for a band filled that many points, and index 10 for
     * a completed band.
     */
    private int[] starResIds = new int[]{
            R.drawable.ratingbar_full_empty, R.drawable.ratingbar_full_one,
            R.drawable.ratingbar_full_two, R.drawable.ratingbar_full_three,
            R.drawable.ratingbar_full_four, R.drawable.ratingbar_full_half,
            R.drawable.ratingbar_full_six, R.drawable.ratingbar_full_serven,
            R.drawable.ratingbar_full_eight, R.drawable.ratingbar_full_nine,
            R.drawable.ratingbar_selector};

    /**
     * Caches the child views of one product row and is stored as the row's tag by getView.
     */
    static class GoodsItemHolder {
        ImageView image;
        TextView name;
        TextView hot;
        TextView price;
        TextView evaluate;
        ImageView starOne;
        ImageView starTwo;
        ImageView starThree;
        ImageView starFour;
        ImageView starFive;
        View splitLine, blank;
    }
}
