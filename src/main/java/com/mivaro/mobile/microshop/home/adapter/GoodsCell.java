/*
 * Renders one product card in the home feed from a FloorItemGoodBean. onBindViewHolder wraps the
 * inflated view in a HomeGoodsHolder and shows an optional flag image. bindGoods then fills the
 * image, title, commission and sales, and for non-coupon items the price through bindStockState.
 * After that, the sale flag overrides the shelf button and price text. Selection and coupon state
 * come from the shared HomeDataManager, and a GoodsClickListener created on each bind reports the
 * click through calcPosition and opens the item.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.animation.FlyAnimHelper.AnimSetter;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.HomeCouponItemInfoBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.holder.HomeGoodsHolder;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class GoodsCell extends BaseCell<BaseBean>{

    public static ChangeQuickRedirect patchRedirect;


    /**
     * May be null. In that case the selection lookup is skipped and coupon items get no further
     * binding.
     */
    private HomeDataManager goodsSelection;
    /**
     * Set after construction; a null or empty value hides the flag image on the next bind.
     */
    private String flagImageUrl;
    /**
     * Multiplied by 1000 in getItemType, so cells built with the same type share recycled views.
     */
    private int type;
    /**
     * Used only by calcPosition, together with isReversed.
     */
    private int startPosition;
    private boolean isReversed;

    /**
     * Created lazily by GoodsClickListener on the first click and reused by that cell afterwards.
     */
    IntentRouter intentRouter;

    private AnimSetter listener;

    public GoodsCell(Activity mContext,ImageLoader mImageLoader,BaseBean data,HomeDataManager goodsSelection,int type,CellAdapter<BaseCell> mAdapter,int startPosition,boolean isReversed,AnimSetter listener) {
        super(data);
        this.mContext=mContext;
        this.mImageLoader=mImageLoader;
        this.type=type;
        this.mAdapter= mAdapter;
        this.goodsSelection=goodsSelection;
        this.startPosition=startPosition;
        this.isReversed=isReversed;
        this.listener=listener;
    }

    public void setFlagImageUrl(String flagImageUrl) {
        this.flagImageUrl = flagImageUrl;
    }

    @Override
    public int getItemType() {
        return type*1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup mViewGroup, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mViewGroup, new Integer(position)}, this, patchRedirect, false, 9308,
                new Class[]{ViewGroup.class, Integer.TYPE},
                CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }

        return new CellViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_floor_tickets,mViewGroup,false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder mCellViewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{mCellViewHolder, new Integer(i)}, this, patchRedirect, false, 9309,
                new Class[]{CellViewHolder.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        //运营给的数据为空，就会删除布局
        if (mData != null && mData instanceof FloorItemGoodBean){

            // A new holder is built over the same view on every bind, so its child views are
            // looked up again each time.
            HomeGoodsHolder holder=new HomeGoodsHolder(mCellViewHolder.itemView);
            FloorItemGoodBean itemGood=null;
            itemGood = (FloorItemGoodBean) mData;

            if (itemGood==null){
                removeCurrentCell(GoodsCell.this);
                return;
            }

            ImageView ivFlag = (ImageView)mCellViewHolder.itemView.findViewById(R.id.iv_item_home_flag);
            if (!TextUtils.isEmpty(flagImageUrl)) {
                ivFlag.setVisibility(View.VISIBLE);
                Meteor.with(mContext).loadImage(flagImageUrl, ivFlag);
            } else {
                ivFlag.setVisibility(View.GONE);
            }
            // bindGoods runs first so that the sale check below can override its price text and
            // button.
            bindGoods(itemGood,holder,i);
            // An isSale of 0 forces the disabled button, hides earnings and replaces whatever
            // price bindGoods wrote. Any other value only restores the normal background and
            // leaves click handling as bindGoods left it.
            if (itemGood.getIsSale() == 0) {
                holder.onTheShelf.setBackground(mContext.getResources().getDrawable(R.drawable.btn_home_share_unable));
                holder.onTheShelf.setOnClickListener(null);
                holder.earned.setVisibility(View.INVISIBLE);
                holder.afterPrice.setText("暂不销售");

            } else {
                holder.onTheShelf.setBackground(mContext.getResources().getDrawable(R.drawable.btn_home_share));

            }
            holder.earned.setTextColor(mContext.getResources().getColor(R.color.color_ff8800));

            // The listener captures the adapter position i and the current bean; each rebind
            // installs a new one.
            mCellViewHolder.itemView.setOnClickListener(new GoodsClickListener(this,i,itemGood));
            mCellViewHolder.itemView.requestLayout();
        }else removeCurrentCell(GoodsCell.this);
    }

    @Override
    public void initResource() {

    }

    /**
     * Turns an adapter position into a one-based index relative to startPosition. With
     * startPosition 3, position 3 gives 1 either way. Position 9 gives 7 when not reversed and 6
     * when reversed, because reversed cells from startPosition+5 onward count one lower.
     */
    int calcPosition(int position){
        return  isReversed?(position<startPosition+5?position-startPosition+1:position-startPosition):position-startPosition+1;
    }

   private void bindGoods(final FloorItemGoodBean item, HomeGoodsHolder holder, int position){
        if (PatchProxy.proxy(new Object[]{item,holder,new Integer(position)}, this, patchRedirect, false, 9310,
                new Class[]{FloorItemGoodBean.class,HomeGoodsHolder.class,Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        // The item's own image URL takes priority; otherwise a URL is built from the commodity
        // code, supplier code and image version.
        String itemImgUrl = "";
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            itemImgUrl = item.getImgUrl();
        } else {
            itemImgUrl = ImageUrlBuilder.buildImgMoreURI(item.getCommodityCode(), item.getSupplierCode(), 1, 200, item.getImgVersion());
        }
        // Only .jpg URLs get the size suffix, so "x.jpg" becomes "x.jpg_200w_200h_4e" while other
        // formats load unchanged.
        if (itemImgUrl.endsWith(".jpg")) {
            itemImgUrl = itemImgUrl + "_200w_200h_4e";
        }


        mImageLoader.loadImage(itemImgUrl, holder.goodsImage, R.drawable.default_background_small);

        holder.title.setText(PriceSpanUtils.buildCommodityTitle(mContext, item ,false, false));

        if (TextUtils.isEmpty(item.getCommission())) {//没有佣金隐藏布局
            holder.earned.setVisibility(View.INVISIBLE);
            // For non-coupon items, bindStockState overwrites this text further down.
            holder.afterPrice.setText("暂不销售");


        } else {
            holder.earned.setVisibility(View.VISIBLE);
            holder.earned.setText(PriceSpanUtils.buildMoneyPrice(mContext, item.getCommission()));

        }
        holder.earned.setTextColor(mContext.getResources().getColor(R.color.color_ff8800));
        holder.sales.setText(mContext.getResources().getString(R.string.fragment_home_item_good_saled) + CommonUtil.formatSalesCount(item.getMonthlySales(),mContext));

        if (goodsSelection!=null) {
            // A logged-in user takes the selected state from the manager's floor goods map when it
            // has an entry for this commodity code, and otherwise the item's own flag. A
            // logged-out user is always treated as not selected.
            boolean home = item.isSelected();
            if (SuningApplication.getInstance().getUserService().isLogin()) {
                if (goodsSelection.getFloorGoodsMap()!=null&&goodsSelection.getFloorGoodsMap().get(item.getCommodityCode())!=null) {
                    home = goodsSelection.getFloorGoodsMap().get(item.getCommodityCode()).isSelected();
                }
            } else {
                home = false;
            }
            if (home) {
                // Selected goods lose their shelf click handler.
                holder.onTheShelf.setOnClickListener(null);
            }
        }


        //根据数据判断是否是现金券
        if (TextUtils.isEmpty(item.getCouponActiveId())){
            //不是现金券
            bindStockState(item.getCommodityPrice(),holder);
        }else {
            // Coupon items never reach bindStockState, so the sold-out badge and price text keep
            // what earlier binding left on the view.
            if (goodsSelection==null||goodsSelection.getCouponMap()==null){
                return;
            }
            //是现金券
            HomeCouponItemInfoBean couponBean = goodsSelection.getCouponMap().get(item.getCommodityCode());
            if (couponBean==null){
                //此规格没有请求到现金券信息，不能显示
                return;

            }
            couponBean.getCouponRemainingAmount();
            item.getCouponAmount();

        }


    }

    /**
     * Decides the sold-out state from the price string alone.
     */
    private void bindStockState(String commodityPrice,HomeGoodsHolder holder){
        if (PatchProxy.proxy(new Object[]{commodityPrice,holder}, this, patchRedirect, false, 9311,
                new Class[]{String.class, HomeGoodsHolder.class},
                Void.TYPE).isSupported) {
            return;
        }

        // An empty or zero price shows the sold-out badge and no-sale text and drops the shelf
        // click handler. Any other price is formatted as a yuan amount.
        if (CommonUtil.isEmptyOrZeroPrice(commodityPrice)){
            holder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.VISIBLE);
            holder.afterPrice.setText(mContext.getString(R.string.no_sale));
            holder.onTheShelf.setOnClickListener(null);

        }else {
            holder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.INVISIBLE);
            holder.afterPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, commodityPrice));
        }



    }







}
