package com.mivaro.mobile.smallshop.configs;

public interface ShopUrl {
    /**
     * Templates with numbered {n} placeholders. Slot {0} sits at the host position and the other
     * slots fill the query values in order.
     */
    String SHOP_POI = "{0}/nsafs-web/poi/locate.do?cityName={1}&locLng={2}&locLat={3}&fromId={4}";
    String SREARCH_CITY_POI = "{0}/sumis-web/xStore/queryStoreOutPoi.json?searchKey={1}&cityName={2}";
    /**
     * 精选 - 推荐
     */
    String SHOP_CHOICE_COMM = "{0}/sumis-web/xStore/commodity/getStoreCommodityList.json?storeCode={1}&categoryCode={2}&pageSize={3}&pageNum={4}&commoditys={5}&supplierCode={6}";

    /**
     * 分类商品
     */
    String SHOP_CATE_COMM = "{0}/sumis-web/xStore/commodity/getStoreCommodityList.json?storeCode={1}&categoryCode={2}&pageSize={3}&pageNum={4}&sortType={5}&supplierCode={6}";
}
