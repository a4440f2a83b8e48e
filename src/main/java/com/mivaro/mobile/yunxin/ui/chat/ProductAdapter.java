/*
 * Lists order rows of two kinds: items whose isSelected() is true show as product rows (view type
 * 1), and all others, including null items, show as header rows (type 0). Each kind inflates its
 * own layout and keeps its child views in a ProductViewHolder stored as the row's tag. Because
 * getViewTypeCount is 2, a recycled row is only handed back for its own type, so the holder's
 * fields always match the layout. Header rows show a self or not-self icon, a name, a time and a
 * status text, with the top divider hidden on the first row. Product rows load an image and show
 * the name, a price split at the decimal point and the quantity.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.common.bean.OrderItemHolder;
import com.mivaro.mobile.yunxin.common.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.common.bean.RobotOrderTitleEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.List;

public class ProductAdapter extends BaseAdapter {


    private Context context;
    private List<OrderItemHolder> products;
    public ProductAdapter(Context context, List<OrderItemHolder> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setProducts(List<OrderItemHolder> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products != null ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * For example, a null item or one with isSelected() false gives 0, the header layout, and a
     * selected item gives 1, the product layout.
     */
    @Override
    public int getItemViewType(int position) {
        final OrderItemHolder item = products.get(position);
        if (item != null) {
            if (item.isSelected()) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ProductViewHolder();
            // Only the views of the chosen layout are looked up, so the other kind's holder fields
            // stay null.
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_two_item_d_head, null);
                viewHolder.dividerView = convertView.findViewById(R.id.top_divider);
                viewHolder.headIcon = (ImageView) convertView.findViewById(R.id.head_icon);
                viewHolder.headName = (TextView) convertView.findViewById(R.id.head_name);
                viewHolder.headTime = (TextView) convertView.findViewById(R.id.head_time);
                viewHolder.headState = (TextView) convertView.findViewById(R.id.head_state);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_two_item_d_content, null);
                viewHolder.productIcon = (ImageView) convertView.findViewById(R.id.product_icon);
                viewHolder.productName = (TextView) convertView.findViewById(R.id.product_name);
                viewHolder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
                viewHolder.productPriceDot = (TextView) convertView.findViewById(R.id.product_price_dot);
                viewHolder.productPriceRmb = (TextView) convertView.findViewById(R.id.product_price_rmb);
                viewHolder.productNum = (TextView) convertView.findViewById(R.id.product_num);
            }
            convertView.setTag(viewHolder);
        } else {
            // A recycled row comes from the same view type, so its tag already holds the matching
            // holder fields.
            viewHolder = (ProductViewHolder)convertView.getTag();
        }

        OrderItemHolder item = products.get(position);
        if (item != null) {
            if (getItemViewType(position) == 0) {
                RobotOrderTitleEntity titleEntity = item.getStatusInfo();
                // Header views are filled only when status info is present.
                if (titleEntity != null) {

                    // No divider above the first row; every later header shows one to separate it
                    // from the rows before it.
                    if (position == 0) {
                        viewHolder.dividerView.setVisibility(View.GONE);
                    } else {
                        viewHolder.dividerView.setVisibility(View.VISIBLE);
                    }

                    if (titleEntity.isSelf()) {
                        viewHolder.headIcon.setImageResource(R.drawable.shopping_cart_is_self);
                    } else {
                        viewHolder.headIcon.setImageResource(R.drawable.shopping_cart_not_self);
                    }
                    viewHolder.headName.setText(titleEntity.getName());
                    viewHolder.headTime.setText(titleEntity.getTime());
                    // ViewUtils.setStatusText turns the state into the text shown in the status
                    // view.
                    ViewUtils.setStatusText(context, titleEntity.getState(), viewHolder.headState);
                }
            } else if (1 == getItemViewType(position)) {
                final OrderItemInfoDetailEntity detailEntity = item.getDetail();
                if (detailEntity != null) {
                    // Meteor loads the image URL into the icon view, with a default drawable
                    // resource passed alongside it.
                    Meteor.with(context).loadImage(detailEntity.getImgUrl(), viewHolder.productIcon, R.drawable.default_background_band_edge_small);
                    viewHolder.productName.setText(detailEntity.getProdName());
                    // An empty price clears the currency, price and decimal views.
                    if (TextUtils.isEmpty(detailEntity.getPrice())) {
                        viewHolder.productPriceRmb.setText("");
                        viewHolder.productPrice.setText("");
                        viewHolder.productPriceDot.setText("");
                    } else {
                        // Splits on a literal dot: "199.9" shows "199" and ".9", "199" shows "199"
                        // and ".00", and "1.2.3" shows "1" and ".2", dropping any later parts.
                        String[] priceStr = detailEntity.getPrice().split("\\.");
                        viewHolder.productPrice.setText(priceStr[0]);
                        if (priceStr.length == 1) {
                            viewHolder.productPriceDot.setText(".00");
                        } else {
                            viewHolder.productPriceDot.setText("." + priceStr[1]);
                        }
                    }
                    // A quantity of 2 shows as "x2".
                    final String sProductNum = "x" + detailEntity.getQuantity();
                    viewHolder.productNum.setText(sProductNum);
                }
            }
        }
        return convertView;
    }

    /**
     * Product fields are set only for type 1 rows, and the header fields and divider only for type
     * 0 rows; the rest stay null.
     */
    public static class ProductViewHolder {

        ImageView productIcon;
        TextView productName;
        TextView productPrice;
        TextView productPriceDot;
        TextView productPriceRmb;
        TextView productNum;

        ImageView headIcon;
        TextView headName;
        TextView headTime;
        TextView headState;

        View dividerView;
    }



}
