/*
 * Shows a robot reply's product steps as RecyclerView rows, with a footer row that pages in more
 * products. The constructor reads the current and total page counts from the guide's title and
 * text. Binding the footer attaches LoadMoreClickListener, which advances currentPage and requests
 * the next page. LoadCallback then feeds the reply to analysisRobotData, which appends rows or
 * rolls the page back. currentPage, totalPages, products and robotData's title are the shared
 * state those classes read and write directly. The footer's look comes from showLoadMore,
 * showLoading and showNoMore, and product taps go to ProductClickListener2.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.common.net.result.BeanNetResult;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RobotProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Patch hook consulted by every PatchProxy.proxy call below; when a call reports isSupported,
     * the patched result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect redirectSlot;
    /**
     * Gson JSON of the guide header, sent with every page request; it keeps this empty default if
     * serialisation throws.
     */
    String robotJson = "";
    /**
     * Page already shown, parsed from the guide title; LoadMoreClickListener increments it and
     * onLoadFailed decrements it.
     */
    int currentPage = 1;
    /**
     * Page count, parsed from the guide text and refreshed from each reply that brings products.
     */
    int totalPages = 1;
    Context context;
    ChatPresenter actionListener;
    MsgEntity message;
    /**
     * Guide whose title is kept equal to currentPage, so the page number stays with the message.
     */
    RobotReply.RobotGuide robotData;
    private SuningBaseActivity activity;
    /**
     * Set by getItemCount when the list needs a footer, and read by getItemViewType.
     */
    private boolean hasFooter = false;
    /**
     * Rows in display order; analysisRobotData appends each loaded page at the end.
     */
    private List<RobotReply.RobotGuideStep> products = new ArrayList<>();

    public RobotProductAdapter(Context context, ChatPresenter ui, List<RobotReply.RobotGuideStep> products, RobotReply.RobotGuide robotData, MsgEntity message, SuningBaseActivity activity) {
        this.products = products;
        this.context = context;
        this.activity = activity;
        this.actionListener = ui;
        this.message = message;
        this.robotData = robotData;
        try {
            // Serialising can throw; the exception is logged and robotJson keeps its empty
            // default.
            robotJson = new Gson().toJson(robotData.getHeader());
        } catch (Exception e) {
            SuningLog.w("SxyProductListAdapter", "_fun#onNetResponse fromJson() exception");
        }
        // The guide stores its paging in text fields: text is the page count and title is the
        // current page, so text "3" and title "1" mean page 1 of 3.
        totalPages = StringUtils.parseIntSafe(robotData.getText());
        currentPage = StringUtils.parseIntSafe(robotData.getTitle());
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirectSlot, false, 17655, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // A null product list counts as zero rows.
        int size = 0;
        if (products != null) {
            size = products.size();
        }

        // more than two products: one extra "load more" footer item
        if (size > 2) {
            size++;
            hasFooter = true;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, redirectSlot, false, 17656, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // hasFooter is read before getItemCount runs in this expression, so it holds the value
        // left by an earlier getItemCount call. With three products the count is 4, and only
        // position 3, the footer, gets type 1.
        return (hasFooter && position == getItemCount() - 1) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, redirectSlot, false, 17657, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }

        // Type 1 inflates the footer layout; every other type gets a product row.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sxy_product_list_footer, parent, false);
            LoadMoreViewHolder holder = new LoadMoreViewHolder(view);
            holder.layout = (LinearLayout) view.findViewById(R.id.layout_ll);
            holder.loadMoreText = (TextView) view.findViewById(R.id.load_more_txt);
            holder.defaultImage = (ImageView) view.findViewById(R.id.default_iv);
            holder.loadingBar = (ProgressBar) view.findViewById(R.id.loading_pb);
            return holder;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_sxy_product_list, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        holder.productImage = (ImageView) view.findViewById(R.id.product_image_iv);
        holder.nameText = (TextView) view.findViewById(R.id.product_name_tv);
        holder.oldPriceText = (TextView) view.findViewById(R.id.product_old_price_tv);
        holder.priceText = (TextView) view.findViewById(R.id.product_price_tv);
        holder.leftBlankView = view.findViewById(R.id.first_left_blank_v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, redirectSlot, false, 17658, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        if (viewHolder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder holder = (LoadMoreViewHolder) viewHolder;
            // The footer's look is recomputed on each bind from the page counters, because
            // RecyclerView reuses holders.
            if (currentPage < totalPages) {
                showLoadMore(holder);
            } else {
                showNoMore(holder);
            }
            // A new listener on each bind ties the click to this holder, which the listener and
            // LoadCallback then update.
            holder.itemView.setOnClickListener(new LoadMoreClickListener(this, holder));
        } else {
            // The footer is always the last position, so any other position indexes products
            // directly.
            final RobotReply.RobotGuideStep product = products.get(position);
            if (product == null) {
                return;
            }

            ProductViewHolder holder = (ProductViewHolder) viewHolder;
            if (!TextUtils.isEmpty(product.getStepHint()) && holder.productImage != null) {
                Meteor.with(context).loadImage(product.getStepHint(), holder.productImage, R.drawable.default_background_band_edge_small);
            }
            ViewUtils.setTextIfNotEmpty(holder.nameText, product.getStepName());
            // The old price shows with a yen sign and a strike-through. Otherwise it is blanked,
            // so a recycled row drops the text of its previous product.
            if (holder.oldPriceText != null && !TextUtils.isEmpty(product.getStepDetail())){//原价
                ViewUtils.setTextIfNotEmpty(holder.oldPriceText, "¥" + product.getStepDetail());
                holder.oldPriceText.getPaint().setFlags(holder.oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                if (holder.oldPriceText != null) {
                    holder.oldPriceText.setText("");
                }
            }

            // The price counts only when it parses above zero. "12.5" shows as ¥12.5 at 16sp in
            // color_FF4400, while "0" or an empty value shows the not-for-sale text and greys the
            // name.
            boolean showPrice = holder.priceText != null && !TextUtils.isEmpty(product.getStepValue()) && StringUtils.parseFloatSafe(product.getStepValue()) > 0;
            if (showPrice) {
                ViewUtils.setTextIfNotEmpty(holder.priceText, "¥" + product.getStepValue());
                holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.color_FF4400));
                if(holder.nameText!=null) {
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_444444));
                }
            } else {
                if (holder.priceText != null) {
                    holder.priceText.setText("暂不销售");
                    holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.color_444444));
                }
                if(holder.nameText!=null) {
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                }
            }

            holder.itemView.setOnClickListener(new ProductClickListener2(this, product));
            // Only the first row shows the left spacer; others hide it, since a holder can move
            // between positions.
            if (position == 0) {
                ViewUtils.setVisibility3(holder.leftBlankView, View.VISIBLE);
            } else {
                ViewUtils.setVisibility3(holder.leftBlankView, View.GONE);
            }
        }

    }

    /**
     * Reverts the page advanced by LoadMoreClickListener when a reply brings no products. For
     * example, page 3 goes back to 2 in both currentPage and the guide title, and a load-failure
     * toast appears if an activity was given.
     */
    private void onLoadFailed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirectSlot, false, 17659, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        currentPage--;
        robotData.setTitle(currentPage + "");
        if (activity != null) {
            activity.showToast("加载失败");
        }
    }

    /**
     * Appends a page reply's steps to products and refreshes totalPages. Each break in the
     * single-pass do-while marks a missing part of the reply: result, entity, reply, content,
     * guide or a non-empty step list. Every break falls through to onLoadFailed, and only the
     * success path returns early.
     */
    final void analysisRobotData(BeanNetResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, redirectSlot, false, 17660, new Class[]{BeanNetResult.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        do {
            if (result == null) {
                break;
            }
            RobotServiceMsgTemplate msgTemplate = result.getEntity();
            if (msgTemplate == null || msgTemplate.getReply() == null) {
                break;
            }
            RobotReply robotReply = msgTemplate.getReply();
            // A null list is replaced so the append below has a target.
            if (products == null) {
                products = new ArrayList<>();
            }
            RobotReply.RobotContent content = robotReply.getContent();
            if (content == null || content.getGuide() == null) {
                break;
            }
            RobotReply.RobotGuide guide = content.getGuide();
            if (guide == null) {
                break;
            }
            List<RobotReply.RobotGuideStep> steps = guide.getSteps();
            if (steps != null && steps.size() > 0) {
                // Inserting at the current size appends the new page after the rows already shown.
                products.addAll(products.size(), steps);
            } else {
                break;
            }

            try {
                // The page count is taken from each reply, so it can change between pages.
                totalPages = StringUtils.parseIntSafe(guide.getText());
            } catch (Exception e) {
                SuningLog.e("SxyProductListAdapter", "_fun#analysisRobotData: parseIntValue to page");
            }

            return;
        } while (false);

        onLoadFailed();
    }

    /**
     * Footer state while more pages remain: view-more text, item background, default image shown
     * and progress bar hidden; a null holder is ignored.
     */
    void showLoadMore(LoadMoreViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, redirectSlot, false, 17661, new Class[]{LoadMoreViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (holder != null) {
            ViewUtils.setTextIfNotEmpty(holder.loadMoreText, "查看更多");
            if (context != null) {
                ViewUtils.setBackgroundCompat(holder.layout, ContextCompat.getDrawable(context, R.drawable.bg_chat_sxy_robot_filter_item));
            }
            ViewUtils.setVisibility3(holder.defaultImage, View.VISIBLE);
            ViewUtils.setVisibility3(holder.loadingBar, View.GONE);
        }
    }

    /**
     * Footer state during a request: loading text, round white background, and the progress bar in
     * place of the default image.
     */
    final void showLoading(LoadMoreViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, redirectSlot, false, 17662, new Class[]{LoadMoreViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (holder != null) {
            ViewUtils.setTextIfNotEmpty(holder.loadMoreText, "正在加载");
            if (context != null) {
                ViewUtils.setBackgroundCompat(holder.layout, ContextCompat.getDrawable(context, R.drawable.bg_btn_white_round_corner));
            }
            ViewUtils.setVisibility3(holder.defaultImage, View.GONE);
            ViewUtils.setVisibility3(holder.loadingBar, View.VISIBLE);
        }
    }

    /**
     * Footer state after the last page: end-of-list text, round white background, and neither the
     * image nor the progress bar.
     */
    final void showNoMore(LoadMoreViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, redirectSlot, false, 17663, new Class[]{LoadMoreViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (holder != null) {
            ViewUtils.setTextIfNotEmpty(holder.loadMoreText, "别扯了到底啦");
            if (context != null) {
                ViewUtils.setBackgroundCompat(holder.layout, ContextCompat.getDrawable(context, R.drawable.bg_btn_white_round_corner));
            }
            ViewUtils.setVisibility3(holder.defaultImage, View.GONE);
            ViewUtils.setVisibility3(holder.loadingBar, View.GONE);
        }
    }

    /**
     * Footer holder; it is not private because LoadMoreClickListener and LoadCallback keep it and
     * pass it back to the show methods.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView loadMoreText;
        ImageView defaultImage;
        ProgressBar loadingBar;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Product row holder whose views are looked up by id in onCreateViewHolder.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView nameText;
        View leftBlankView;
        TextView oldPriceText;
        TextView priceText;

        ProductViewHolder(View itemView) {
            super(itemView);
        }
    }
}
