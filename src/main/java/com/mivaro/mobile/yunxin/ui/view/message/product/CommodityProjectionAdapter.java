/*
 * Binds a list of ProductEntity objects to product-card rows, one row per entity, showing image,
 * name, hot label, star rating, price and optional top and bottom tip text. getView reuses rows
 * through a ViewHolder kept as the row's tag, and useDarkStyle switches background, tip colors and
 * divider rules. Row clicks and long presses go through ItemClickListener and
 * ItemLongClickListener to the listener given to setListener. Tip text containing "http" gets link
 * spans, and the tip views' touch and long-press listeners toggle those spans through
 * setSpansPressed.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ProductEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ExpressionUtil;
import com.mivaro.mobile.yunxin.ui.chat.link.ChatUrlClickSpan;
import com.mivaro.mobile.yunxin.ui.view.MyRatingbar;

import java.util.List;

/**
 * 商品集合适配器
 * */
public class CommodityProjectionAdapter extends BaseAdapter {
    /**
     * Host activity, used for resources when coloring name and price text and passed twice to
     * ExpressionUtil.buildLinks when a tip carries links.
     */
    private SuningBaseActivity activity;
    /**
     * Used to inflate rows, resolve tip colors and load product images.
     */
    private Context context;
    /**
     * Package-visible backing list; when null, getCount reports 0 and getItem returns null.
     */
    List<ProductEntity> items;
    /**
     * When true, rows get a transparent background, color_222222 tip text and per-position divider
     * rules; otherwise the card background, color_FFFFFF tip text and a fixed divider layout.
     */
    private boolean useDarkStyle;

    public CommodityProjectionAdapter(SuningBaseActivity activity, Context context, List<ProductEntity> items, boolean useDarkStyle) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.useDarkStyle = useDarkStyle;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads items directly, so it relies on items being non-null, which holds whenever
        // getCount returned a positive count.
        final ProductEntity entity = items.get(position);
        final boolean isNonFirstItem = position != 0;
        ViewHolder viewHolder;
        // A fresh row is inflated and its child views are looked up once into a ViewHolder stored
        // as the tag; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.commodity_projection_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (useDarkStyle) {
            viewHolder.contentLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_message_card_view_right);
        }
        // The top divider shows only for the first row or when the list has exactly one row. With
        // three rows only position 0 shows it; with one row it always shows.
        viewHolder.topDivider.setVisibility(getCount() != 1 && isNonFirstItem ? View.GONE : View.VISIBLE);
        // New listeners are attached on every bind so a recycled row reports its current position,
        // not the one it was first built for.
        viewHolder.contentLayout.setOnClickListener(new ItemClickListener(this, position));
        viewHolder.contentLayout.setOnLongClickListener(new ItemLongClickListener(this, position));

        // An empty or null tip counts as absent after cleaning.
        String topTipText = cleanText(entity.getTopTip());
        boolean hasTopTip = !TextUtils.isEmpty(topTipText);
        String bottomTipText = cleanText(entity.getBottomTip());
        boolean hasBottomTip = !TextUtils.isEmpty(bottomTipText);
        // In dark style the last row always shows bottomDivider and shows the line only with a
        // bottom tip; other rows always show the line and show bottomDivider only with a bottom
        // tip. Light style hides the line and always shows bottomDivider.
        if (useDarkStyle) {
            if (position == (items.size() - 1)) {
                viewHolder.bottomDividerLine.setVisibility(hasBottomTip ? View.VISIBLE : View.GONE);
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomDividerLine.setVisibility(View.VISIBLE);
                viewHolder.bottomDivider.setVisibility(hasBottomTip ? View.VISIBLE : View.GONE);
            }
        } else {
            viewHolder.bottomDividerLine.setVisibility(View.GONE);
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        }

        if (hasTopTip) {
            if (useDarkStyle) {
                viewHolder.topTipView.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
            } else {
                viewHolder.topTipView.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
            }
            // buildLinks writes link spans into htmlSpan and returns them. The same list goes to
            // the touch listener, which enables them on touch-down, and to the long-click
            // listener, which disables them.
            if (topTipText.contains("http")) {
                SpannableStringBuilder htmlSpan = new SpannableStringBuilder(topTipText);
                List<ChatUrlClickSpan> spans = ExpressionUtil.buildLinks(activity, activity, topTipText, viewHolder.topTipView, htmlSpan);
                viewHolder.topTipView.setText(htmlSpan);
                viewHolder.topTipView.setOnLongClickListener(new TopSpanLongClickListener(this, spans));
                viewHolder.topTipView.setOnTouchListener(new TopSpanTouchListener(this, spans));
            } else {
                viewHolder.topTipView.setText(topTipText);
            }
            viewHolder.topTipView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topTipView.setVisibility(View.GONE);
        }
        if (hasBottomTip) {
            if (useDarkStyle) {
                viewHolder.bottomTipView.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
            } else {
                viewHolder.bottomTipView.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
            }
            // Same link handling as the top tip, using the Bottom listener pair.
            if (bottomTipText.contains("http")) {
                SpannableStringBuilder htmlSpan = new SpannableStringBuilder(bottomTipText);
                List<ChatUrlClickSpan> spans = ExpressionUtil.buildLinks(activity, activity, bottomTipText, viewHolder.bottomTipView, htmlSpan);
                viewHolder.bottomTipView.setText(htmlSpan);
                viewHolder.bottomTipView.setOnLongClickListener(new BottomSpanLongClickListener(this, spans));
                viewHolder.bottomTipView.setOnTouchListener(new BottomSpanTouchListener(this, spans));
            } else {
                viewHolder.bottomTipView.setText(bottomTipText);
            }
            viewHolder.bottomTipView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomTipView.setVisibility(View.GONE);
        }

        //加载图片
        if (context != null) {
            // Skipped when context is null; Meteor gets the image URL, the target view and
            // default_background_small.
            Meteor.with(context).loadImage(entity.getImageUrl(), viewHolder.image, R.drawable.default_background_small);
        }
        // Only a default: both price branches below overwrite this color, so the final name color
        // depends on whether a price is present.
        viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.notice_multi_title));
        viewHolder.nameView.setText(entity.getName());

        // A null or non-numeric star value throws here; it is logged and the rating is reset to 0.
        try {
            viewHolder.ratingBar.setRating(Float.parseFloat(entity.getQualityStar()));
        } catch (Exception ex) {
            SuningLog.e("CommodityProjectionAdapter", " ex=" + ex);
            viewHolder.ratingBar.setRating(0);
        }
        viewHolder.ratingBar.setClickable(false);
        // The raw star string is shown with a 分 suffix even when parsing failed above, e.g. "4.5"
        // becomes "4.5分"; an empty or null value clears the label.
        if (!TextUtils.isEmpty(entity.getQualityStar())) {
            viewHolder.qualityStarText.setText(entity.getQualityStar() + "分");
        } else {
            viewHolder.qualityStarText.setText("");
        }

        if (!TextUtils.isEmpty(entity.getPrice())) {
            // Splits on dots: "12.5" shows 12 and .5, and "12" or "12." shows 12 and .00. Only the
            // first two parts are used, so "1.2.3" shows 1 and .2.
            String [] priceArray= entity.getPrice().split("\\.");
            viewHolder.priceUnitView.setText("¥ ");
            viewHolder.priceView.setText(priceArray[0]);
            if (priceArray.length==1){
                viewHolder.priceDecimalView.setText(".00");
            }else {
                viewHolder.priceDecimalView.setText("."+priceArray[1]);
            }
            viewHolder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.color_444444));
            viewHolder.priceView.setTextColor(activity.getResources().getColor(R.color.color_FF5500));
        } else {
            viewHolder.priceUnitView.setText("");
            viewHolder.priceDecimalView.setText("");
            viewHolder.priceView.setText("暂不销售");
            viewHolder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.color_999999));
            viewHolder.priceView.setTextColor(activity.getResources().getColor(R.color.color_000000));
        }

        // Visibility is set both ways because a recycled row may still show an earlier label.
        if (TextUtils.isEmpty(entity.getHot())) {
            viewHolder.hotView.setVisibility(View.GONE);
        } else {
            viewHolder.hotView.setVisibility(View.VISIBLE);
            viewHolder.hotView.setText(entity.getHot());
        }

        return convertView;
    }

    /**
     * Returns null or empty input unchanged. Otherwise it removes one leading newline and a
     * trailing newline, then trims, e.g. "\n  Sale ends soon \n" becomes "Sale ends soon".
     */
    private String cleanText(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }

        if (source.startsWith("\n")) {
            source = source.replaceFirst("\n", "");
        }
        if (source.endsWith("\n")) {
            source = source.substring(0, source.lastIndexOf("\n"));
        }

        return source.trim();
    }

    /**
     * The row listeners read the field at event time, so a later call also applies to rows already
     * bound.
     */
    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Package-visible so the row listeners can read it; while null, clicks are ignored and long
     * presses report unhandled.
     */
    OnItemActionListener listener;

    /**
     * Receives row clicks with the position, and long presses with the row view and position;
     * onItemLongClick2's return value becomes the long-click result.
     */
    public interface OnItemActionListener {
        void onItemClick2(int position);

        boolean onItemLongClick2(View view, int position);
    }

    /**
     * Caches a row's child views, found by id once per inflated row, so rebinding a recycled row
     * needs no further lookups.
     */
    static class ViewHolder {
        private RelativeLayout contentLayout;
        private ImageView image;
        private TextView nameView;
        private TextView hotView;
        private TextView qualityStarText;
        private TextView priceView;
        private TextView priceUnitView;
        private TextView priceDecimalView;
        private MyRatingbar ratingBar;
        private TextView topTipView;
        private TextView bottomTipView;
        private View topDivider;
        private View bottomDivider;
        private View bottomDividerLine;

        public ViewHolder(View view) {
            contentLayout = (RelativeLayout) view.findViewById(R.id.commodity_content);
            image = (ImageView) view.findViewById(R.id.commodity_img);
            nameView = (TextView) view.findViewById(R.id.commodity_name);
            hotView = (TextView) view.findViewById(R.id.commodity_hot);
            qualityStarText = (TextView) view.findViewById(R.id.commodity_qualityStar);
            priceView = (TextView) view.findViewById(R.id.commodity_price);
            priceUnitView= (TextView) view.findViewById(R.id.commodity_price_rmb);
            priceDecimalView= (TextView) view.findViewById(R.id.commodity_price_dot);

            ratingBar = (MyRatingbar) view.findViewById(R.id.ratingBar);

            topTipView = (TextView) view.findViewById(R.id.tv_top_tip);
            bottomTipView = (TextView) view.findViewById(R.id.tv_bottom_tip);
            topDivider = view.findViewById(R.id.top_divider);
            bottomDivider = view.findViewById(R.id.bottom_divider);
            bottomDividerLine = view.findViewById(R.id.bottom_divider_line);
        }
    }


    /**
     * Passes pressed to setEnabled on every non-null span; a null or empty list does nothing.
     * Touch-down listeners call it with true and long-press listeners with false.
     */
    final void setSpansPressed(List<ChatUrlClickSpan> spans, boolean pressed) {
        if (spans == null || spans.isEmpty()) {
            return;
        }
        for (ChatUrlClickSpan span : spans) {
            if (span != null) {
                span.setEnabled(pressed);
            }
        }
    }
}
