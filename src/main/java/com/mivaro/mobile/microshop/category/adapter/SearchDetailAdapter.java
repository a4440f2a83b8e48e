/*
 * Shows the second-level content of one first-level category at a time in a grid. Titles and
 * brands span the full row, and each category detail takes one cell. All data sits in a
 * SparseArray of item lists keyed by section. setSectionItems shows section 0, and onItemSelected,
 * as CategoryAdapter2's listener, swaps in another section. Each section's selected detail is kept
 * in selectedPositions, so returning to a section restores selectedDetailIndex. In
 * onHolderDetached a detail opens a search result for its text or forwards its link, and a brand
 * forwards its activity URL.
 */
package com.mivaro.mobile.microshop.category.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.category.adapter2.BaseItemAdapter;
import com.mivaro.mobile.microshop.category.adapter2.CommonViewHolder;
import com.mivaro.mobile.microshop.category.bean.Brand;
import com.mivaro.mobile.microshop.category.bean.CategoryDetail;
import com.mivaro.mobile.microshop.category.bean.CategoryTitle;
import com.mivaro.mobile.microshop.category.common.ViewTypeProvider;
import com.mivaro.mobile.microshop.category.widget.SearchTitleView;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.List;

/**
 * 类目详情适配器
 *
 */

public class SearchDetailAdapter extends BaseItemAdapter implements CategoryAdapter2.OnItemSelectedListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 保存每个section（一级类目）的二级类目索引
     */
    private final SparseIntArray selectedPositions = new SparseIntArray();
    /**
     * Adapter position of the selected detail in the section now shown. Integer.MIN_VALUE means
     * none is selected, and it is also the default read back for a section that has no saved
     * entry.
     */
    private int selectedDetailIndex = Integer.MIN_VALUE;
    /**
     * Key of the section now shown. It stays 0 until onItemSelected runs, which matches the
     * section that setSectionItems shows first.
     */
    private int currentTab;
    private SparseArray<List<ViewTypeProvider>> sectionItems;
    private HomeCMSBean.CmsDefaultWord defaultWord;

    public SearchDetailAdapter(List<ViewTypeProvider> items, HomeCMSBean.CmsDefaultWord defaultWord) {
        super(items);
        // 1：类目详情，2：标题，3：品牌
        setLayoutForType(3, R.layout.item_search_detail_brand);
        setLayoutForType(1, R.layout.item_search_detail);
        setLayoutForType(2, R.layout.item_search_detail_title);

        this.defaultWord = defaultWord;
    }


    @Override
    public void bindViewTypeItem(CommonViewHolder holder, ViewTypeProvider item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 7966, new Class[]{CommonViewHolder.class, ViewTypeProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each branch casts the item to the class that matches its view type, so a provider whose
        // type does not match its class throws ClassCastException.
        switch (holder.getItemViewType()) {
            case 2:
                CategoryTitle title = (CategoryTitle) item;
                SearchTitleView stvDetail = holder.findView(R.id.stv_search_detail);
                stvDetail.setTitle(title.getTitle());
                stvDetail.setTitleColor(title.getColor());
                stvDetail.setTitleSize(13);
                break;
            case 1:
                CategoryDetail categoryDetail = (CategoryDetail) item;
                ((TextView) holder.itemView).setText(categoryDetail.getDetail());
                ((TextView) holder.itemView).setTextColor(categoryDetail.getColor());
                // A detail row shows selection through the itemView's selected state, taken from
                // the CategoryDetail flag.
                holder.itemView.setSelected(categoryDetail.isSelect());
                break;
            case 3:
                Brand brand = (Brand) item;
                ImageView ivBrand = holder.findView(R.id.iv_item_category_detail);
                Meteor.with(holder.getContext()).loadImage(brand.getActivityImg(), ivBrand, R.mipmap.icon_default_img);
                break;
        }
    }

    @Override
    public void onHolderDetached(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 7967, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        int adapterPosition = holder.getAdapterPosition();
        switch (holder.getItemViewType()) {
            case 1:
                CategoryDetail detail = (CategoryDetail) getItems().get(adapterPosition);

                // The flags change only when a different position is chosen. Example: with 4
                // selected, choosing 7 toggles item 4 and item 7, rebinds both rows and saves 7
                // for currentTab. Choosing 4 again leaves the flags alone but still saves the
                // position and navigates.
                if (selectedDetailIndex != adapterPosition) {
                    if (selectedDetailIndex != Integer.MIN_VALUE) {
                        CategoryDetail lastSelectedDetail = (CategoryDetail) getItems().get(selectedDetailIndex);
                        lastSelectedDetail.setSelect(!lastSelectedDetail.isSelect());
                        notifyItemChanged(selectedDetailIndex);
                    }
                    detail.setSelect(!detail.isSelect());
                    notifyItemChanged(adapterPosition);
                }
                // The position is saved per section so that onItemSelected can restore it when
                // this section is shown again.
                selectedPositions.put(currentTab, adapterPosition);
                this.selectedDetailIndex = adapterPosition;

                String buriedPoint = detail.getBuryingPoint();  // 详情关键字埋点
                if (!TextUtils.isEmpty(buriedPoint)) {
                    StatisticsTools.setClickEvent(buriedPoint);
                }

                // A detail with no link searches its own text through IntentRouter with the
                // default word. A detail with a link forwards that link through PageRouterUtils.
                if (TextUtils.isEmpty(detail.getLinkUrl())) {
                    new IntentRouter(holder.itemView.getContext())
                            .openSearchResult(detail.getDetail(), defaultWord);
                } else {
                    PageRouterUtils.homeBtnForward(detail.getLinkUrl());
                }
                break;

            case 3:
                Brand brand = (Brand) getItems().get(adapterPosition);
                // Only positions 0 to 19 record a click event, but every brand forwards its
                // activity URL.
                if (holder.getAdapterPosition() < 20) {// 埋点
                    StatisticsTools.setClickEvent(brand.getBuryingPoint());
                }
                PageRouterUtils.homeBtnForward(brand.getActivityUrl());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7968, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        currentTab = position;
        // A section with no saved entry gets Integer.MIN_VALUE, so the next detail choice has no
        // earlier row to toggle.
        selectedDetailIndex = selectedPositions.get(position, Integer.MIN_VALUE);
        // sectionItems is dereferenced here, so setSectionItems must have been called first. A
        // position with no entry passes null to setItems.
        setItems(sectionItems.get(position));
    }

    public void setSectionItems(SparseArray<List<ViewTypeProvider>> sectionItems) {
        if (PatchProxy.proxy(new Object[]{sectionItems}, this, changeQuickRedirect, false, 7969, new Class[]{SparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sectionItems = sectionItems;
        // For a null or empty array the field is still stored, but the displayed items stay
        // unchanged.
        if (sectionItems != null && sectionItems.size() > 0) {
            setItems(sectionItems.get(0));
        }
    }

    @Override
    public int getSpanForType(int totalSpanCount, int viewType) {
        // Titles (2) and brands (3) take totalSpanCount and details (1) take one span. Example
        // with 3 spans: a title fills a row, and the details under it fill three to a row.
        return viewType == 3 || viewType == 2 ? totalSpanCount : 1;
    }
}
