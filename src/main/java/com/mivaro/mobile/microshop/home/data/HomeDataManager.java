/*
 * Fetches home-screen shopping data (coupons, selected floor goods, group-buy sales and prices,
 * batch activity items) by building network tasks with fixed ids and running them through a
 * fragment's or activity's executeNetTask. Replies come back through onTaskResult, which routes on
 * the task id, caches each item in a keyed map and notifies one of three optional listeners.
 * Callers read the caches through the getters, which return the live maps. A listener must be set
 * before the matching reply arrives, or that notification is skipped while the data is still
 * cached. The join helpers turn lists of goods into the dash-, comma- or bracket-formatted strings
 * the requests send.
 */
package com.mivaro.mobile.microshop.home.data;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.task.SaveSelectedCommodityRequest;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.HomeCouponInfoBean;
import com.mivaro.mobile.microshop.home.bean.HomeCouponItemInfoBean;
import com.mivaro.mobile.microshop.home.bean.PgGoodItemBean;
import com.mivaro.mobile.microshop.home.bean.PgPriceBean;
import com.mivaro.mobile.microshop.home.bean.PgSalesBean;
import com.mivaro.mobile.microshop.home.task.CommodityCouponTask;
import com.mivaro.mobile.microshop.home.task.MySelectedBatchTask;
import com.mivaro.mobile.microshop.home.task.PgChannelDetailTask;
import com.mivaro.mobile.microshop.home.task.PgSalesTask;
import com.mivaro.mobile.microshop.pingou.e.BatchActivityTask;
import com.mivaro.mobile.microshop.pingou.model.PgGoodsInfo;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance holds the caches for one host. The maps start empty, and the methods here only add
 * to them or overwrite entries, never clear them.
 */
public class HomeDataManager {
    /**
     * Static hook checked through PatchProxy.proxy at the top of each query, join and result
     * method. When the returned result reports isSupported, the method returns at once, with the
     * proxy's result for methods that return a value, and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    public String startIndex = "0";
    public String pageSize = "50";
    public boolean hasMore = true;

    /**
     * Replaced wholesale by each successful coupon reply (id 8595), so it holds only the latest
     * response's list, which may be null or empty.
     */
    public ArrayList<HomeCouponItemInfoBean> couponList = new ArrayList<>();
    /**
     * Coupon items keyed by commodity code. A later item with the same code overwrites an earlier
     * one, and entries from earlier replies stay.
     */
    public ConcurrentHashMap<String, HomeCouponItemInfoBean> couponMap = new ConcurrentHashMap<>();
    /**
     * Floor goods from id 8704 replies, keyed by commodity code, with the same overwrite-and-keep
     * behaviour as couponMap.
     */
    public ConcurrentHashMap<String, FloorItemGoodBean> floorGoodsMap = new ConcurrentHashMap<>();
    /**
     * Group-buy sales items from id 8708 replies, keyed by the commodity code carried in the
     * reply.
     */
    public ConcurrentHashMap<String, PgSalesBean.PgSalesItemBean> pgSalesMap = new ConcurrentHashMap<>();
    /**
     * 拼购渠道价
     */
    public ConcurrentHashMap<String, PgPriceBean.PgPriceItemBean> pgPriceMap = new ConcurrentHashMap<>();
    /**
     * Unlike the ConcurrentHashMap fields, a LinkedHashMap keeps insertion order but is not safe
     * for concurrent writers.
     */
    public LinkedHashMap<String, FloorItemGoodBean> selectedGoodsMap = new LinkedHashMap<>();
    /**
     * Private and filled only by merging id 8738 replies. Outside code reaches it through
     * getPgGoodItemMap.
     */
    private HashMap<String, PgGoodItemBean> pgGoodItemMap = new HashMap<>();
    public int currentPage = 0;

    /**
     * All three listeners are optional. onTaskResult checks each for null before calling it, so a
     * listener set after a reply has arrived misses that notification.
     */
    public UpdateListener updateListener;
    public PgPriceListener priceListener;
    public PgGoodItemListener goodItemListener;

    /**
     * All state is initialised at the field declarations, so the constructor has nothing to set
     * up.
     */
    public HomeDataManager() {

    }

    //获取优惠券信息
    public void queryCouponInfo(BaseFragment fg, ArrayList<String> couponActiveIds) {
        // Early return when the patch proxy takes over the call. The same guard with a different
        // number heads the other methods.
        if (PatchProxy.proxy(new Object[]{fg, couponActiveIds}, this, patchRedirect, false, 9251, new Class[]{BaseFragment.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a host there is nowhere to run the task, so the request is dropped silently.
        if (null == fg) {
            return;
        }
        CommodityCouponTask couponTask = new CommodityCouponTask();
        couponTask.setLoadingType(0);
        couponTask.setCouponActiveIds(couponActiveIds);
        // onTaskResult switches on 8595 to read the reply as HomeCouponInfoBean, so this id and
        // that case must stay in step.
        couponTask.setId(8595);
        fg.executeNetTask(couponTask);
    }

    //获取优惠券信息
    public void queryCouponInfo(SuningActivity fg, ArrayList<String> couponActiveIds) {
        // Mirrors the BaseFragment overload step by step, including task id 8595, but runs through
        // an activity.
        if (PatchProxy.proxy(new Object[]{fg, couponActiveIds}, this, patchRedirect, false, 9252, new Class[]{SuningActivity.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fg) {
            return;
        }
        CommodityCouponTask couponTask = new CommodityCouponTask();
        couponTask.setLoadingType(0);
        couponTask.setCouponActiveIds(couponActiveIds);
        couponTask.setId(8595);
        fg.executeNetTask(couponTask);
    }

    /**
     * Runs a SaveSelectedCommodityRequest directly with the caller's listener and task id rather
     * than through a host's executeNetTask. The reply therefore goes to that listener. commodity
     * must be non-null, since its codes are read before anything else.
     */
    public void queryCommodityDetail(SuningNetTask.OnResultListener result, int taskId, ICommodity commodity) {
        if (PatchProxy.proxy(new Object[]{result, new Integer(taskId), commodity}, this, patchRedirect, false, 9253, new Class[]{SuningNetTask.OnResultListener.class, Integer.TYPE, ICommodity.class}, Void.TYPE).isSupported) {
            return;
        }
        SaveSelectedCommodityRequest request = new SaveSelectedCommodityRequest();
        request.setCommodityCode(commodity.getCommodityCode());
        request.setSupplierCode(commodity.getSupplierCode());
        request.setId(taskId);
        request.setOnResultListener(result);
        request.execute();
    }

    /**
     * Sends the non-blank commodity/supplier pairs of goods as one batch query under id 8704. The
     * reply fills floorGoodsMap and triggers onSelectionUpdate.
     */
    public void queryFloorGoods(BaseFragment fg, List<FloorItemGoodBean> goods) {
        if (PatchProxy.proxy(new Object[]{fg, goods}, this, patchRedirect, false, 9254, new Class[]{BaseFragment.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fg || null == goods || goods.isEmpty()) return;
        String select = joinFloorGoodsCodes(goods);
        MySelectedBatchTask task = new MySelectedBatchTask();
        task.setId(8704);
        task.setLoadingType(0);
        task.setQuery(select);

        fg.executeNetTask(task);
    }

    /**
     * Requests sales for goods identified by their padded commodity codes joined with dashes. Id
     * 8708 routes the reply into pgSalesMap.
     */
    public void queryPgSales(BaseFragment fg, List<? extends ICommodity> goods) {
        if (PatchProxy.proxy(new Object[]{fg, goods}, this, patchRedirect, false, 9255, new Class[]{BaseFragment.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fg || null == goods || goods.isEmpty()) return;
        PgSalesTask task = new PgSalesTask();
        task.setSaleStoreId(joinCommodityCodes(goods));
        task.setId(8708);
        task.setLoadingType(0);

        fg.executeNetTask(task);
    }

    /**
     * Same sales request as queryPgSales but built from the product codes of PgGoodsInfo items.
     * Because both share id 8708, their replies land in the same pgSalesMap.
     */
    public void queryPgSalesByProduct(BaseFragment fg, List<PgGoodsInfo> goods) {
        if (PatchProxy.proxy(new Object[]{fg, goods}, this, patchRedirect, false, 9256, new Class[]{BaseFragment.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fg || null == goods || goods.isEmpty()) return;
        PgSalesTask task = new PgSalesTask();
        task.setSaleStoreId(joinProductCodes(goods));
        task.setId(8708);
        task.setLoadingType(0);
        fg.executeNetTask(task);
    }

    public void queryPgSales(SuningActivity fg, List<? extends ICommodity> goods) {
        if (PatchProxy.proxy(new Object[]{fg, goods}, this, patchRedirect, false, 9257, new Class[]{SuningActivity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fg || null == goods || goods.isEmpty()) return;
        PgSalesTask task = new PgSalesTask();
        task.setSaleStoreId(joinCommodityCodes(goods));
        task.setId(8708);
        task.setLoadingType(0);

        fg.executeNetTask(task);
    }

    /**
     * Sends five dash-joined lists (activity ids, padded product codes, padded vendor codes,
     * origins, minimum amounts), built in the same order so the n-th entry of each list describes
     * the n-th good. Id 8711 routes the reply into pgPriceMap.
     */
    public void queryPgPrice(BaseFragment fg, List<PgGoodsInfo> goods) {
        if (PatchProxy.proxy(new Object[]{fg, goods}, this, patchRedirect, false, 9258, new Class[]{BaseFragment.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fg || null == goods || goods.isEmpty()) return;
        PgChannelDetailTask task = new PgChannelDetailTask();
        task.setParams(joinFieldValues(goods, "actid"), joinFieldValues(goods, "partnumber"), joinFieldValues(goods, "vendor"),
                joinFieldValues(goods, "origin"), joinFieldValues(goods, "amount"));
        task.setId(8711);
        task.setLoadingType(0);

        fg.executeNetTask(task);
    }

    public void queryPgPrice(SuningActivity fg, List<PgGoodsInfo> goods) {
        if (PatchProxy.proxy(new Object[]{fg, goods}, this, patchRedirect, false, 9259, new Class[]{SuningActivity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fg || null == goods || goods.isEmpty()) return;
        PgChannelDetailTask task = new PgChannelDetailTask();
        // The activity variant sends the same first four lists but an empty string in place of the
        // amounts list.
        task.setParams(joinFieldValues(goods, "actid"), joinFieldValues(goods, "partnumber"), joinFieldValues(goods, "vendor"),
                joinFieldValues(goods, "origin"), "");
        task.setId(8711);
        task.setLoadingType(0);

        fg.executeNetTask(task);
    }

    /**
     * Only a null activityId is rejected; an empty string is still sent. The id 8738 reply is
     * merged into pgGoodItemMap.
     */
    public void queryPgGoodItems(SuningActivity fg, String activityId) {
        if (PatchProxy.proxy(new Object[]{fg, activityId}, this, patchRedirect, false, 9260, new Class[]{SuningActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fg || null == activityId) return;

        BatchActivityTask task = new BatchActivityTask();
        task.setId(8738);
        task.setLoadingType(0);
        task.setActivityId(activityId);

        fg.executeNetTask(task);
    }

    /**
     * Each commodity code goes through CommonUtil.padTo18Digits, with a dash after every entry but
     * the last, so codes a, b, c give padded(a)-padded(b)-padded(c). Null or empty input returns
     * an empty string.
     */
    public String joinCommodityCodes(List<? extends ICommodity> goods) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{goods}, this, patchRedirect, false, 9261, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        if (null == goods || goods.isEmpty()) return "";
        for (int index = 0, size = goods.size(); index < size; index++) {
            builder.append(CommonUtil.padTo18Digits(goods.get(index).getCommodityCode()));
            if (index != size - 1) {
                builder.append("-");
            } else {
                // This break only fires on the last index, where the loop would end anyway.
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Same joining as joinCommodityCodes, but reads getProductCode from PgGoodsInfo items.
     */
    public String joinProductCodes(List<PgGoodsInfo> goods) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{goods}, this, patchRedirect, false, 9262, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        if (null == goods || goods.isEmpty()) return "";
        for (int index = 0, size = goods.size(); index < size; index++) {
            builder.append(CommonUtil.padTo18Digits(goods.get(index).getProductCode()));
            if (index != size - 1) {
                builder.append("-");
            } else {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Picks one attribute per good by field name. Only the five names used by queryPgPrice are
     * matched. An unmatched name appends nothing yet still adds separators, so three goods give
     * "--".
     */
    public String joinFieldValues(List<PgGoodsInfo> goods, String field) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{goods, field}, this, patchRedirect, false, 9263, new Class[]{List.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        if (null == goods || goods.isEmpty()) return "";
        for (int index = 0, size = goods.size(); index < size; index++) {
            if ("actid".equals(field)) {
                // actid, origin and amount are appended as-is, and StringBuilder writes a null
                // value as "null". Only partnumber and vendor are padded.
                builder.append(goods.get(index).getActId());
            } else if ("partnumber".equals(field)) {
                builder.append(CommonUtil.padTo18Digits(goods.get(index).getProductCode()));
            } else if ("vendor".equals(field)) {
                // Vendor codes go through padTo10Digits, not the 18-digit helper used for product
                // codes.
                builder.append(CommonUtil.padTo10Digits(goods.get(index).getVenderCode()));
            } else if ("origin".equals(field)) {
                builder.append(goods.get(index).getOrigin());
            } else if ("amount".equals(field)) {
                builder.append(goods.get(index).getMinAmount());
            }
            if (index != size - 1) {
                builder.append("-");
            } else {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Activity counterpart of the fragment queryFloorGoods, with the same id 8704 and query
     * string.
     */
    public void queryFloorGoods(SuningActivity fg, List<FloorItemGoodBean> goods) {
        if (PatchProxy.proxy(new Object[]{fg, goods}, this, patchRedirect, false, 9264, new Class[]{SuningActivity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fg || null == goods || goods.isEmpty()) return;
        String select = joinFloorGoodsCodes(goods);
        MySelectedBatchTask task = new MySelectedBatchTask();
        task.setId(8704);
        task.setLoadingType(0);
        task.setQuery(select);

        fg.executeNetTask(task);
    }

    /**
     * Builds commodityCode_supplierCode_couponActiveId keys, skipping null goods and any with an
     * empty part. With isAll false, goods whose isPgGood() is true are skipped too. Example: code
     * 100, supplier 20, coupon 7 gives "100_20_7". Null or empty input returns a new empty list,
     * never null.
     */
    public ArrayList<String> buildCommodityKeys(ArrayList<FloorItemGoodBean> goods, boolean isAll) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{goods, new Byte(isAll ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9265, new Class[]{ArrayList.class, Boolean.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<String> prefix = new ArrayList<>();
        if (null == goods || goods.isEmpty()) return prefix;
        for (FloorItemGoodBean good : goods) {
            if (null == good || TextUtils.isEmpty(good.getCommodityCode())
                    || TextUtils.isEmpty(good.getSupplierCode()) || TextUtils.isEmpty(good.getCouponActiveId())) {
                continue;
            }
            if (!isAll && good.isPgGood()) {
                continue;
            }
            prefix.add(good.getCommodityCode() + "_" + good.getSupplierCode() + "_" + good.getCouponActiveId());
        }

        return prefix;
    }

    /**
     * Wraps commodity_supplier pairs in brackets with commas between them, skipping entries where
     * either code is empty. blankCount counts entries skipped so far, so index equals blankCount
     * only while no pair has been written; that is when "[" opens. Example: [blank, A/1, B/2] runs
     * as index 0 blank (count 1), index 1 equals 1 giving "[A_1", index 2 appends ",B_2", then "]"
     * closes it as "[A_1,B_2]". goods must be non-null, which both callers check.
     */
    private String joinFloorGoodsCodes(List<FloorItemGoodBean> goods) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{goods}, this, patchRedirect, false, 9266, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        int blankCount = 0;
        for (int index = 0; index < goods.size(); index++) {
            FloorItemGoodBean bean = goods.get(index);
            String commodityCode = bean.getCommodityCode();
            String supplierCode = bean.getSupplierCode();
            if (!TextUtils.isEmpty(commodityCode) && !TextUtils.isEmpty(supplierCode)) {
                if (index == blankCount) {
                    builder.append("[");
                } else {
                    builder.append(",");
                }
                builder.append(commodityCode).append("_").append(supplierCode);
            } else {
                blankCount++;
            }
        }
        // The bracket closes only if at least one pair was written. If every entry is blank, the
        // result is an empty string with no brackets.
        if (blankCount != goods.size()) {
            builder.append("]");
        }

        return builder.toString();
    }

    /**
     * The host calls this with each finished task. The switch uses the id set when the task was
     * built. Each case acts only on a successful result with data, caches the items and then calls
     * the matching listener. Failed results and unlisted ids change nothing and notify no one.
     */
    public void onTaskResult(SuningJsonTask task, SuningNetResult result, BaseFragment context) {
        if (PatchProxy.proxy(new Object[]{task, result, context}, this, patchRedirect, false, 9267, new Class[]{SuningJsonTask.class, SuningNetResult.class, BaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        final int id = task.getId();
        switch (id) {
            case 8595:
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof HomeCouponInfoBean) {
                    // couponList is replaced before the emptiness check. An empty or null reply
                    // therefore leaves it empty or null and returns without notifying.
                    couponList = ((HomeCouponInfoBean) result.getData()).getCouponInfoBeen();
                    if (null == couponList || couponList.isEmpty()) return;
                    for (HomeCouponItemInfoBean couponItem : couponList) {
                        if (couponItem == null) {
                            continue;
                        }
                        // ConcurrentHashMap rejects null keys and values, so an item whose
                        // commodity code is null throws NullPointerException here. The same holds
                        // for the other map puts below.
                        couponMap.put(couponItem.getCommodityCode(), couponItem);
                    }
                    if (getUpdateListener()!=null) {
                        getUpdateListener().onUpdate();
                    }
                }
                break;
            case 8704:
                if (result.isSuccess() && result.getData() != null) {
                    ArrayList<FloorItemGoodBean> data;
                    // Unlike the coupon case there is no instanceof check. The payload must be a
                    // list of FloorItemGoodBean, or the loop fails when it casts each element.
                    data = (ArrayList<FloorItemGoodBean>) result.getData();
                    // An empty list returns before the listener, so onSelectionUpdate fires only
                    // when at least one entry was processed.
                    if (ViewUtils.isListEmpty(data)) return;
                    for (FloorItemGoodBean good : data) {
                        if (good == null) {
                            continue;
                        }
                        floorGoodsMap.put(good.getCommodityCode(), good);
                    }
                    if(getUpdateListener()!=null) {
                        getUpdateListener().onSelectionUpdate();
                    }
                }
                break;
            case 8708:
                if (result.isSuccess() && null != result.getData()) {
                    // The payload must be a PgSalesBean, and its list is keyed by the commodity
                    // code each sales item carries.
                    ArrayList<PgSalesBean.PgSalesItemBean> sales = ((PgSalesBean) result.getData()).getPgSalesList();
                    if (ViewUtils.isListEmpty(sales)) return;
                    for (PgSalesBean.PgSalesItemBean saleItem : sales) {
                        if (saleItem == null) {
                            continue;
                        }
                        pgSalesMap.put(saleItem.getCommodityCode(), saleItem);
                    }
                    if(getUpdateListener()!=null) {
                        getUpdateListener().onPgSalesUpdate();
                    }
                }
                break;
            case 8711:
                if (result.isSuccess() && null != result.getData()) {
                    ArrayList<PgPriceBean.PgPriceItemBean> prices = ((PgPriceBean) result.getData()).getPgPriceList();
                    if (ViewUtils.isListEmpty(prices)) return;
                    for (PgPriceBean.PgPriceItemBean priItem : prices) {
                        if (priItem == null) {
                            continue;
                        }
                        // The key is the commodity code followed directly by the supplier code
                        // with no separator, e.g. "123" and "45" give "12345". Readers of
                        // pgPriceMap must build the same concatenation.
                        pgPriceMap.put(priItem.getCommodityCode() + priItem.getSuppilierCode(), priItem);
                    }
                    if (getPriceListener()!=null) {
                        getPriceListener().onPgPriceUpdated();
                    }
                }
                break;
            case 8738:
                if (result.isSuccess()) {
                    if (result.getData() == null) return;
                    HashMap<String, PgGoodItemBean> goodItemMap = null;
                    goodItemMap = (HashMap<String, PgGoodItemBean>) result.getData();
                    if (null != goodItemMap) {
                        // putAll merges the reply: keys already present are overwritten, and the
                        // rest stay from earlier activity queries.
                        pgGoodItemMap.putAll(goodItemMap);
                        if(getGoodItemListener()!=null){
                            getGoodItemListener().onGoodItemsUpdated();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取商品拼团信息更新监听器
     *
     * @return listener
     */
    public UpdateListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * 获取商品拼购价格请求监听器
     *
     * @return lostener
     */
    public PgPriceListener getPriceListener() {
        return priceListener;
    }

    public void setPriceListener(PgPriceListener priceListener) {
        this.priceListener = priceListener;
    }

    /**
     * 拼购商品列表获取成功的消息回调
     *
     * @return listener
     */
    public PgGoodItemListener getGoodItemListener() {
        return goodItemListener;
    }

    public void setGoodItemListener(PgGoodItemListener goodItemListener) {
        this.goodItemListener = goodItemListener;
    }

    /**
     * Returns the live map, not a copy, so callers read the cache directly and any edits they make
     * change it. The other getters behave the same way.
     */
    public ConcurrentHashMap<String, HomeCouponItemInfoBean> getCouponMap() {
        return couponMap;
    }

    public ConcurrentHashMap<String, FloorItemGoodBean> getFloorGoodsMap() {
        return floorGoodsMap;
    }

    public ConcurrentHashMap<String, PgSalesBean.PgSalesItemBean> getPgSalesMap() {
        return pgSalesMap;
    }

    public ConcurrentHashMap<String, PgPriceBean.PgPriceItemBean> getPgPriceMap() {
        return pgPriceMap;
    }

    public LinkedHashMap<String, FloorItemGoodBean> getSelectedGoodsMap() {
        return selectedGoodsMap;
    }

    /**
     * Returns the private HashMap itself, which onTaskResult writes to when id 8738 replies
     * arrive.
     */
    public HashMap<String, PgGoodItemBean> getPgGoodItemMap() {
        return pgGoodItemMap;
    }

    /**
     * onUpdate follows coupon replies (8595), onSelectionUpdate follows floor goods (8704), and
     * onPgSalesUpdate follows sales (8708).
     */
    public interface UpdateListener {
        void onUpdate();

        void onSelectionUpdate();

        void onPgSalesUpdate();
    }

    /**
     * Called once a price reply (8711) has been stored into pgPriceMap.
     */
    public interface PgPriceListener {
        void onPgPriceUpdated();
    }


    /**
     * Called once a batch activity reply (8738) has been merged into pgGoodItemMap.
     */
    public interface PgGoodItemListener {
        void onGoodItemsUpdated();
    }
}
