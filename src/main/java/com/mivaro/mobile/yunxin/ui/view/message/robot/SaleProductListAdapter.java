/*
 * Shows a robot reply's product menu as rows with an image, a name, a 30-day price range and a
 * price, and adds a footer row for paging once there are more than two products. The paging state
 * lives in currentPage and totalPages, which start from the menu's title and subtitle.
 * FooterClickListener advances currentPage and queries the next page, and LoadMoreCallback hands
 * the reply to analysisRobotData, which appends the items or calls onLoadFailed to roll the page
 * back. The show* methods switch the footer between view-more, loading and no-more.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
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
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SaleProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SaleProductListAdapter";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced by the constructor's list, so it can be null, and analysisRobotData then creates an
     * empty list before appending; later pages are added to this same list.
     */
    private List<RobotReply.RobotMenuItem> productList = new ArrayList<RobotReply.RobotMenuItem>();
    /**
     * 记录已加载的页数
     */
    int currentPage = 1;
    /**
     * Both counters are overwritten in the constructor; the footer offers more while currentPage <
     * totalPages.
     */
    int totalPages = 1;

    /**
     * context, msgEntity, listener, cacheJson and robotData are package-visible so
     * FooterClickListener, LoadMoreCallback and ProductClickListener can use them.
     */
    Context context;
    private SuningBaseActivity activity;//用于弹吐司
    MsgEntity msgEntity;
    ChatPresenter listener;
    /**
     * JSON of the menu header, sent with every next-page query; it stays empty if serialization
     * throws.
     */
    String cacheJson = "";
    /**
     * The menu passed in; its title is kept equal to currentPage as pages load or fail.
     */
    RobotReply.RobotMenu robotData;

    public SaleProductListAdapter(Context context,
                                  ChatPresenter listener,
                                  List<RobotReply.RobotMenuItem> products,
                                  RobotReply.RobotMenu extra,
                                  MsgEntity msgEntity,
                                  SuningBaseActivity base) {
        productList = products;
        this.context = context;
        this.activity = base;
        this.listener = listener;
        this.msgEntity = msgEntity;
        robotData = extra;
        // Only serialization is guarded; extra itself must be non-null, because getSubtitle and
        // getTitle below are called outside the try.
        try {
            cacheJson = new Gson().toJson(extra.getHeader());
        } catch (Exception e) {
            SuningLog.w(TAG, "_fun#onNetResponse fromJson() exception");
        }
        // The menu's subtitle carries the page count and its title the page already loaded; for
        // example, subtitle "3" and title "1" mean one of three pages is loaded.
        totalPages = StringUtils.parseIntSafe(extra.getSubtitle());
        currentPage = StringUtils.parseIntSafe(extra.getTitle());
    }

    /**
     * 标志位
     */
    private boolean hasMore = false;

    @Override
    public int getItemCount() {
        // Counts the products, plus one footer row when there are more than two: 3 products give 4
        // rows with the footer at position 3, while 2 products give 2 rows and no footer.
        int count = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17635, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (productList != null) {
            count = productList.size();
        }
        if (count > 2) {
            // hasMore is set here and never cleared in this class; getItemViewType relies on it to
            // place the footer.
            hasMore = true;
            return count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17636, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Type 1 is the footer, and it appears only at the last position and only when hasMore is
        // set; calling getItemCount here also refreshes hasMore.
        if (hasMore && position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17637, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // The footer holder caches its label, background layout, icon and progress bar so the
        // show* methods can switch states without lookups.
        if (viewType == 1) {
            //item_sxy_product_list_footer
            View view = LayoutInflater.from(context).inflate(R.layout.item_sxy_product_list_footer, parent, false);
            FooterViewHolder viewHolder = new FooterViewHolder(view);
            viewHolder.layoutLl = (LinearLayout) view.findViewById(R.id.layout_ll);
            viewHolder.loadMoreTxt = view.findViewById(R.id.load_more_txt);
            viewHolder.defaultIv = view.findViewById(R.id.default_iv);
            viewHolder.loadingPb = view.findViewById(R.id.loading_pb);
            return viewHolder;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_sxy_sale_product_list, parent, false);
        ProductViewHolder viewHolder = new ProductViewHolder(view);
        viewHolder.productImage = view.findViewById(R.id.product_image_iv);
        viewHolder.productName = view.findViewById(R.id.product_name_tv);
        viewHolder.priceAreaTv = view.findViewById(R.id.product_price_area_tv);
        viewHolder.priceTv = view.findViewById(R.id.product_price_tv);
        viewHolder.firstLeftBlank = view.findViewById(R.id.first_left_blank_v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17638, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The footer's state is worked out again on each bind from the page counters, and a new
        // FooterClickListener is bound to this holder.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = ((FooterViewHolder) holder);
            if (currentPage < totalPages) {
                showViewMore(footerHolder);
            } else {
                showNoMore(footerHolder);
            }
            footerHolder.itemView.setOnClickListener(new FooterClickListener(this, footerHolder));
            return;
        }
        // Product rows occupy positions 0 to size-1 because the footer is always last, so position
        // indexes productList directly.
        RobotReply.RobotMenuItem product = productList.get(position);
        if (product == null) return;

        ProductViewHolder proHolder = ((ProductViewHolder) holder);
        //图片
        if (!TextUtils.isEmpty(product.getTip()) && proHolder.productImage != null) {
            // The tip field is used as the image address, and loading is skipped when it is empty.
            Meteor.with(context).loadImage(product.getTip(), proHolder.productImage, R.drawable.default_background_band_edge_small);
        }
        //名称
        ViewUtils.setTextIfNotEmpty(proHolder.productName, product.getName());
        //是否有售价
        boolean isHasPrice = false;

        // getCode is shown first and getValue second in the range, so code "129" and value "99"
        // give "近30天 ¥129~99"; unless both are present, the range text is cleared so a recycled
        // row does not keep it.
        String minPrice = product.getValue();
        String maxPrice = product.getCode();
        if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice) && proHolder.priceAreaTv != null) {
            String price = "近30天 ¥" + maxPrice + "~" + minPrice;
            ViewUtils.setTextIfNotEmpty(proHolder.priceAreaTv, price);
        } else {
            if (proHolder.priceAreaTv != null) {
                proHolder.priceAreaTv.setText("");
            }
        }

        // hint is the sale price, and it counts only if it is non-empty and parses above zero:
        // "12.5" counts and "0" does not. The flag can be true only when priceTv exists, which is
        // why the first branch below calls priceTv directly.
        String price = product.getHint();
        if (proHolder.priceTv != null) {
            if (!TextUtils.isEmpty(price) && StringUtils.parseFloatSafe(price).floatValue() > 0.0F) {
                isHasPrice = true;
            } else {
                isHasPrice = false;
            }
        }
        // With a price, the row shows "¥" plus the hint at 16sp in the price colour and darkens
        // the name; without one, it shows the not-for-sale text at 14sp and greys the name. Both
        // branches set the size and colours so recycled rows pick up the right style.
        if (isHasPrice) {
            price = "¥" + product.getHint();
            ViewUtils.setTextIfNotEmpty(proHolder.priceTv, price);
            proHolder.priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            proHolder.priceTv.setTextColor(ContextCompat.getColor(context, R.color.color_FF4400));
            if (proHolder.productName != null) {
                proHolder.productName.setTextColor(ContextCompat.getColor(context, R.color.color_444444));
            }
        } else {
            if (proHolder.priceTv != null) {
                proHolder.priceTv.setText("暂不销售");
                proHolder.priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                proHolder.priceTv.setTextColor(ContextCompat.getColor(context, R.color.color_444444));
            }
            if (proHolder.productName != null) {
                proHolder.productName.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            }
        }

        proHolder.itemView.setOnClickListener(new ProductClickListener(this, product));
        // Only the first product shows the leading blank view; the else branch resets recycled
        // rows.
        if (position == 0) {
            ViewUtils.setVisibility3(proHolder.firstLeftBlank, View.VISIBLE);
        } else {
            ViewUtils.setVisibility3(proHolder.firstLeftBlank, View.GONE);
        }
    }

    /**
     * Footer row holder; package-visible so FooterClickListener and LoadMoreCallback can hold and
     * pass it.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutLl;
        TextView loadMoreTxt;
        ImageView defaultIv;
        ProgressBar loadingPb;

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView productName;
        TextView priceAreaTv;
        TextView priceTv;

        View firstLeftBlank;

        public ProductViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Undoes the page advance made by FooterClickListener, keeps the menu title in step with it,
     * and shows a failure toast when an activity was given; a failed request for page 3 leaves
     * currentPage at 2.
     */
    private void onLoadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        currentPage--;
        robotData.setTitle(currentPage + "");
        if (activity != null) {
            activity.showToast("加载失败");
        }
    }

    void analysisRobotData(BeanNetResult netResult) {
        if (PatchProxy.proxy(new Object[]{netResult}, this, changeQuickRedirect, false, 17640, new Class[]{BeanNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A load succeeds only when every level is present: the result, entity, reply, content,
        // menu and a non-empty item list. If any level is missing, control falls through to
        // onLoadFailed.
        if (netResult != null) {
            RobotServiceMsgTemplate entity = netResult.getEntity();
            if (entity != null && entity.getReply() != null) {
                RobotReply reply = entity.getReply();
                if (productList == null) {
                    productList = new ArrayList<RobotReply.RobotMenuItem>();
                }
                RobotReply.RobotContent content = reply.getContent();
                if (content != null && content.getMenu() != null) {
                    RobotReply.RobotMenu productFiltersData = content.getMenu();
                    if (productFiltersData != null) {
                        List<RobotReply.RobotMenuItem> itemList = productFiltersData.getItems();
                        if (itemList != null && itemList.size() > 0) {
                            // New items are appended after the existing ones, and the menu's
                            // subtitle refreshes totalPages, so a changed page count in a later
                            // reply takes effect.
                            productList.addAll(productList.size(), itemList);
                            try {
                                //menu的subtitle字段表示页数
                                totalPages = StringUtils.parseIntSafe(productFiltersData.getSubtitle());
                            } catch (Exception e) {
                                SuningLog.e(TAG, "_fun#analysisRobotData: parseIntValue to page");
                            }
                            // Returning here keeps a successful load from reaching onLoadFailed.
                            return;
                        }
                    }
                }
            }
        }
        onLoadFailed();
    }


    /**
     * View-more state shows the view-more label on the filter-item background with the icon
     * visible and the progress bar hidden; a null holder is ignored, as in the other two states.
     */
    void showViewMore(FooterViewHolder loadMoreHolder) {
        if (PatchProxy.proxy(new Object[]{loadMoreHolder}, this, changeQuickRedirect, false, 17641, new Class[]{FooterViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadMoreHolder != null) {
            ViewUtils.setTextIfNotEmpty(loadMoreHolder.loadMoreTxt, "查看更多");
            if (context != null) {
                ViewUtils.setBackgroundCompat(loadMoreHolder.layoutLl, ContextCompat.getDrawable(context, R.drawable.bg_chat_sxy_robot_filter_item));
            }
            ViewUtils.setVisibility3(loadMoreHolder.defaultIv, View.VISIBLE);
            ViewUtils.setVisibility3(loadMoreHolder.loadingPb, View.GONE);
        }
    }

    /**
     * Loading state shows the loading label on the white rounded background, with the progress bar
     * visible and the icon hidden.
     */
    final
    void showLoading(FooterViewHolder loadMoreHolder) {
        if (PatchProxy.proxy(new Object[]{loadMoreHolder}, this, changeQuickRedirect, false, 17642, new Class[]{FooterViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadMoreHolder != null) {
            ViewUtils.setTextIfNotEmpty(loadMoreHolder.loadMoreTxt, "正在加载");
            if (context != null) {
                ViewUtils.setBackgroundCompat(loadMoreHolder.layoutLl, ContextCompat.getDrawable(context, R.drawable.bg_btn_white_round_corner));
            }
            ViewUtils.setVisibility3(loadMoreHolder.defaultIv, View.GONE);
            ViewUtils.setVisibility3(loadMoreHolder.loadingPb, View.VISIBLE);
        }
    }

    /**
     * No-more state uses the same background as loading but hides both the icon and the progress
     * bar, leaving only the end-of-list label.
     */
    final
    void showNoMore(FooterViewHolder loadMoreHolder) {
        if (PatchProxy.proxy(new Object[]{loadMoreHolder}, this, changeQuickRedirect, false, 17643, new Class[]{FooterViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadMoreHolder != null) {
            ViewUtils.setTextIfNotEmpty(loadMoreHolder.loadMoreTxt, "别扯了到底啦");
            if (context != null) {
                ViewUtils.setBackgroundCompat(loadMoreHolder.layoutLl, ContextCompat.getDrawable(context, R.drawable.bg_btn_white_round_corner));
            }
            ViewUtils.setVisibility3(loadMoreHolder.defaultIv, View.GONE);
            ViewUtils.setVisibility3(loadMoreHolder.loadingPb, View.GONE);
        }
    }
}
