/*
 * Collects analytics calls and turns each into an event object posted on the default EventBus,
 * whose subscribers handle delivery. Each public helper checks one leading argument for emptiness
 * and copies its arguments into a Bundle under fixed keys. It then wraps the Bundle in an
 * SAStatisticsEvent, a CTStatisticsEvent or both, tagged with an integer event code. Every method
 * first offers the call to the Robust PatchProxy and returns at once when the proxy reports it as
 * supported. setSPMClick skips EventBus and hands delimited strings straight to
 * StatisticsProcessor.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import de.greenrobot.event.EventBus;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.base.SuningEvent;

import java.util.HashMap;

/**
 * 埋点工具类
 */
public class StatisticsTools {
    /**
     * Null unless a Robust patch sets it; every PatchProxy.proxy call below passes it, and a
     * supported result makes the method return without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 发送事件
     *
     * @param sastaticsEvent
     */
    private static void post(SuningEvent sastaticsEvent) {
        if (PatchProxy.proxy(new Object[]{sastaticsEvent}, null, changeQuickRedirect, true, 19848, new Class[]{SuningEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both event types go through this one call, so which code handles an event depends only
        // on the subscribers registered on the default EventBus.
        EventBus.getDefault().post(sastaticsEvent);
    }

    /**
     * 提交埋点
     * @param eventId 埋点ID
     * @param bundle  数据集合
     */
    public static void post(int eventId, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventId), bundle}, null, changeQuickRedirect, true, 19849, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the named helpers, this one does no null or empty check, so any code and even a
        // null bundle are wrapped as given.
        SAStatisticsEvent sastaticsEvent = new SAStatisticsEvent(eventId, bundle);
        post(sastaticsEvent);
    }

    /**
     * 登陆成功
     *
     * @param bundle
     */
   public static void login(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 19850, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bundle drops the login entirely; otherwise the same bundle argument is passed to
        // both event types with code 0.
        if (bundle != null) {
            post(new SAStatisticsEvent(0, bundle));
            post(new CTStatisticsEvent(0, bundle));
        }

    }

    /**
     * 退出登陆
     */
   public static void loginOut() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logout不带Bundle参数
        post(new SAStatisticsEvent(1));
        // Code 1 goes to both event types, mirroring login, which sends code 0 to both.
        post(new CTStatisticsEvent(1));
    }

    /**
     * 提交订单
     *
     * @param order      订单id
     * @param orderDetail 订单详情
     */
   public static void order(String order, String orderDetail) {
        if (PatchProxy.proxy(new Object[]{order, orderDetail}, null, changeQuickRedirect, true, 19852, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a non-empty order id triggers the code 2 event; orderDetail may be null or empty
        // and is stored as given, and only the SA event type is posted.
        if (!TextUtils.isEmpty(order)) {
            Bundle bundle = new Bundle();
            bundle.putString("order", order);
            bundle.putString("orderDetail", orderDetail);
            post(new SAStatisticsEvent(2, bundle));
        }
    }

    /**
     * 注册
     *
     * @param registration
     */
   public static void register(String registration) {
        if (PatchProxy.proxy(new Object[]{registration}, null, changeQuickRedirect, true, 19853, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(registration)) {
            Bundle bundle = new Bundle();
            bundle.putString("registration", registration);
            post(new SAStatisticsEvent(3, bundle));
        }

    }

    /**
     * 搜索
     *
     * @param keyWord    搜索的关键字
     * @param searchType 搜索类型
     */
    public static void search(String keyWord, String result, String searchType, String zsSearchType, String zskeyWord, String tgsearchType, String searchTypeName, String tgkeyword) {
        if (PatchProxy.proxy(new Object[]{keyWord, result, searchType, zsSearchType, zskeyWord, tgsearchType, searchTypeName, tgkeyword}, null, changeQuickRedirect, true, 19854, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // keyWord alone gates the code 4 event: a search with an empty keyword is not recorded,
        // while the other seven strings are stored as given, nulls included.
        if (!TextUtils.isEmpty(keyWord)) {
            Bundle bundle = new Bundle();
            bundle.putString("keyWord", keyWord);
            bundle.putString("result", result);
            bundle.putString("searchType", searchType);
            bundle.putString("zssearchType", zsSearchType);
            bundle.putString("zskeyWord", zskeyWord);
            bundle.putString("tgsearchType", tgsearchType);
            bundle.putString("tgkeyword", searchTypeName);
            bundle.putString("testNumber", tgkeyword);
            post(new SAStatisticsEvent(4, bundle));
        }

    }

    /**
     * 定位
     *
     * @param provinceStr 省
     * @param cityStr     城市
     * @param distulctStr 区
     * @param addressStr  显示的具体地址
     * @param lat         纬度
     * @param lon         经度
     */
   public static void location(String provinceStr, String cityStr, String distulctStr, String addressStr, String lat, String lon) {
        if (PatchProxy.proxy(new Object[]{provinceStr, cityStr, distulctStr, addressStr, lat, lon}, null, changeQuickRedirect, true, 19855, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Province is the only required field; when it is present, all six strings, with lat and
        // lon kept unparsed, go into one Bundle posted as code 10 to both event types.
        if (!TextUtils.isEmpty(provinceStr)) {
            Bundle bundle = new Bundle();
            bundle.putString("province", provinceStr);
            bundle.putString("city", cityStr);
            bundle.putString("district",distulctStr );
            bundle.putString("street", addressStr);
            bundle.putString("latitude", lat);
            bundle.putString("longitude", lon);
            post(new SAStatisticsEvent(10, bundle));
            post(new CTStatisticsEvent(10, bundle));
        }

    }

    /**
     * 上传自定义事件-通过键值对
     *
     * @param eventName 事件名称
     * @param names     自定义的键
     * @param values    相对应的值
     */
    public static void customEvent(String eventName, String names, String values) {
        if (PatchProxy.proxy(new Object[]{eventName, names, values}, null, changeQuickRedirect, true, 19856, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // names and values travel as single strings and are not split here, so pairing keys with
        // values is left to whoever reads the code 5 Bundle.
        if (!TextUtils.isEmpty(eventName)) {
            Bundle bundle = new Bundle();
            bundle.putString("eventname", eventName);
            bundle.putString("names", names);
            bundle.putString("valus", values);
            post(new SAStatisticsEvent(5, bundle));
        }

    }

    /**
     * 上传自定义事件-通过map
     *
     * @param eventName 事件名称
     * @param lable     自定义label
     * @param map       自定义参数的map
     */
    public static void customData(String eventName, String lable, HashMap map) {
        if (PatchProxy.proxy(new Object[]{eventName, lable, map}, null, changeQuickRedirect, true, 19857, new Class[]{String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the only helper that posts just a CTStatisticsEvent (code 6), and the map goes
        // in as a Serializable, so its contents must be serializable when the Bundle is written
        // out.
        if (!TextUtils.isEmpty(eventName)) {
            Bundle bundle = new Bundle();
            bundle.putString("type", eventName);
            bundle.putString("key", lable);
            bundle.putSerializable("object", map);
            post(new CTStatisticsEvent(6, bundle));
        }
    }

    /**
     * 设置广告来源
     *
     * @param source   推广来源
     * @param medium   推广媒介
     * @param content  推广内容
     * @param campaign 推广名称
     * @param term     推广关键词
     */
   public static void advertSource(String source,String medium,String content,String campaign,String term) {
        if (PatchProxy.proxy(new Object[]{source, medium, content, campaign, term}, null, changeQuickRedirect, true, 19858, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(source)) {
            Bundle bundle = new Bundle();
            bundle.putString("utm_source", source);
            bundle.putString("utm_medium", medium);
            bundle.putString("utm_content", content);
            bundle.putString("utm_campaign", campaign);
            bundle.putString("utm_term", term);
            post(new SAStatisticsEvent(7, bundle));
        }

    }

    /**
     * 页面点击事件
     *
     * @param clickno
     */
    public static void setClickEvent(String clickno) {
        if (PatchProxy.proxy(new Object[]{clickno}, null, changeQuickRedirect, true, 19859, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through customEvent, so it yields a code 5 event named click; an empty clickno
        // still posts, because only the event name is checked.
        StatisticsTools.customEvent("click", "clickno", clickno);
    }

    /**
     * 提交自定义事件
     * <p>
     * eletp元素类型 和 prdid 商品id 需同时传入非空值才会提交
     * 参数以$@$为分割符
     *
     * @param pageid 页面标识
     * @param modid  模块标识
     * @param eleid  点击标识
     * @param eletp  元素类型
     * @param prdid  商品id
     */
    public static void setSPMClick(String pageid, String modid, String eleid, String eletp, String prdid) {
        if (PatchProxy.proxy(new Object[]{pageid, modid, eleid, eletp, prdid}, null, changeQuickRedirect, true, 19860, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys and values are built in parallel with the $@$ separator, so position n in keys
        // names position n in values: pageid p1, modid m2, eleid e3 and an empty eletp give values
        // p1$@$m2$@$e3, and a null among the first three is written by StringBuilder as the text
        // null.
        StringBuilder keys = new StringBuilder();
        keys.append("pageid$@$modid$@$eleid");
        StringBuilder values = new StringBuilder();
        values.append(pageid);
        values.append("$@$");
        values.append(modid);
        values.append("$@$");
        values.append(eleid);
        // eletp and prdid are added only as a pair, which keeps both lists the same length; with
        // eletp t and prdid 9 the values become p1$@$m2$@$e3$@$t$@$9.
        if (!TextUtils.isEmpty(eletp) && !TextUtils.isEmpty(prdid)) {
            keys.append("$@$eletp$@$prdid");
            values.append("$@$").append(eletp);
            values.append("$@$").append(prdid);
        }
        // Sent under the fixed event name comclick, so EventBus subscribers never see these
        // clicks.
        StatisticsProcessor.setCustomEvent("comclick", keys.toString(), values.toString());
    }

    public static void statistics(){

    }
}
