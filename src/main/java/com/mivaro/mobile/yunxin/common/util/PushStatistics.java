/*
 * Counts clicks and exposures of promotional push messages in memory and hands them out as one
 * JSON array. Callers use the lazily created singleton and feed events into either putStatistics
 * overload. Later they call flushStatistics, which serializes the shared map through
 * getJsonContents and then empties it. The map is keyed by the push message id (headId). Each
 * value is a StatisticsEntry holding the operation id and source from the first event for that
 * key, and incrementCount bumps one of its three counters by the type constants at the bottom.
 * Each method other than the entry constructor first asks PatchProxy whether a patch replaces it.
 */
package com.mivaro.mobile.yunxin.common.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推送推广数据统计
 *
 */

public class PushStatistics {
  /**
   * Patch hook passed to PatchProxy.proxy; when a registered patch reports isSupported, its result
   * is returned in place of the method body.
   */
  public static ChangeQuickRedirect patchRedirect;
  //单例
  private static PushStatistics instance;

  //数据存储
  private Map<String,StatisticsEntry> statisticsMap = new HashMap<>();

  //私有化构造方法
  private PushStatistics(){}

  // 数据实体类
  public static class StatisticsEntry{
    public static ChangeQuickRedirect patchRedirect;
    //来源
    private String from;
    //运营id
    private String msgId;
    //列表点击次数
    private int listClickCount;
    //push点击次数
    private int pushClickCount;
    //曝光次数
    private int exposureCount;

    public StatisticsEntry(String from,String msgId){
      this.from = from;
      this.msgId = msgId;
    }


    @Override
    public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15580, new Class[0], String.class);
      if (result.isSupported) {
        return (String) result.result;
      }
      // Debug text only; getJsonContents builds the reported form separately and does not use
      // this.
      return "PushStatistics{" +
          "from='" + from + '\'' +
          ", msgId='" + msgId + '\'' +
          ", listClickCount='" + listClickCount + '\'' +
          ", pushClickCount='" + pushClickCount + '\'' +
          ", exposureCount='" + exposureCount + '\'' +
          '}';
    }

    }

    /**
     * 获取单例
     */
    public static synchronized PushStatistics getInstance(){
      PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 15572, new Class[0], PushStatistics.class);
      if (result.isSupported) {
        return (PushStatistics) result.result;
      }
      // The method is synchronized, so two threads making the first call at the same time still
      // share one instance.
      if (instance == null ){
        instance = new PushStatistics();
      }
      return instance;
    }

  /**
   * 数据填充
   * @param type 统计类型
   * @param headId 推送消息背标
   * @param bodyId 运营id
   * @param from  来源
   */
  public void putStatistics(String type,String headId,String bodyId,String from){
    if (PatchProxy.proxy(new Object[]{type, headId, bodyId, from}, this, patchRedirect, false, 15573,
        new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
      return;
    }
    SuningLog.i("PushStatistics","_fun#putStatistics:type = " +
        type + ",headId = " + headId + ",bodyId = " + bodyId +
        ",from = " + from);
    // type, headId and bodyId must be non-empty; from may be empty or null and is stored as given.
    if (TextUtils.isEmpty(type)||TextUtils.isEmpty(headId)||TextUtils.isEmpty(bodyId)){
      return;
    }
    // Only the first call for a headId sets from and bodyId; later calls with other values just
    // add to the existing counters. An unknown type still creates an entry here with all counts 0,
    // and that entry then appears in the flushed JSON.
    if (statisticsMap.containsKey(headId)){
      incrementCount(type,statisticsMap.get(headId));
    }else{
      StatisticsEntry entry = new StatisticsEntry(from,bodyId);
      incrementCount(type,entry);
      statisticsMap.put(headId,entry);
    }

  }

  /**
   * 数据填充
   * @param type 统计类型
   * @param pushMsg 推送消息
   */
  public void putStatistics(String type, PushMsgEntity pushMsg){
    if (PatchProxy.proxy(new Object[]{type, pushMsg}, this, patchRedirect, false, 15574,
        new Class[]{String.class, PushMsgEntity.class}, void.class).isSupported) {
      return;
    }
    SuningLog.i("PushStatistics","_fun#putStatistics:type = " + type + ",pushMsg = " + pushMsg);
    if (TextUtils.isEmpty(type)||pushMsg==null){
      return;
    }
    // The message's msgId is the map key, the same role headId plays in the other overload.
    String headId = pushMsg.getMsgId();
    if (TextUtils.isEmpty(headId)){
      return;
    }

    String bodyId = null;
    // An id containing '_' is the old format, where the operation id is part of the id itself,
    // e.g. "abc_123" gives "123". An id that does not split into exactly two parts leaves bodyId
    // null and takes the JSON path below.
    if (-1 != headId.indexOf("_")){
      SuningLog.i("PushStatistics","_fun#putStatistics:old msg id ");
      bodyId = extractBodyId(headId);
    }

    // An existing entry is counted whichever format created it.
    if (statisticsMap.containsKey(headId)) {
      incrementCount(type,statisticsMap.get(headId));
    }else {
      //适配旧版本
      if (!TextUtils.isEmpty(bodyId)){
        String expand = pushMsg.getMsgExpand();
        String from = parseFrom(expand);
        SuningLog.i("PushStatistics","_fun#putStatistics:from = " + from +
            " ,bodyId = " + bodyId);
        if (!TextUtils.isEmpty(from)){
          StatisticsEntry entry = new StatisticsEntry(from,bodyId);
          incrementCount(type,entry);
          statisticsMap.put(headId,entry);
        }
        return;
      }

      // New format: from and bodyId both come from the msgExpand JSON and both must be non-empty.
      // A missing or malformed expand throws inside the try and is only logged.
      try {
        String expand = pushMsg.getMsgExpand();
        JSONObject json = new JSONObject(expand);
        String from = json.optString("from");
        String pushId = json.optString("bodyId");
        SuningLog.i("PushStatistics","_fun#putStatistics:from = " + from +
            " ,pushId = " + pushId);
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(pushId)){
          StatisticsEntry entry = new StatisticsEntry(from,pushId);
          incrementCount(type,entry);
          statisticsMap.put(headId,entry);
        }
      } catch (Exception e) {
        SuningLog.w("PushStatistics","_fun#putStatistics:occurred exception" + e);
      }

    }


  }

  /**
   * Returns the "from" value of the JSON, or "" for empty input, invalid JSON or a missing key,
   * since optString falls back to "".
   */
  private String parseFrom(String jsonStr){
    PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStr}, this, patchRedirect, false, 15575, new Class[]{String.class}, String.class);
    if (result.isSupported) return (String) result.result;
    if (TextUtils.isEmpty(jsonStr)){
      return "";
    }
    try {
      JSONObject json = new JSONObject(jsonStr);
      return json.optString("from");
    } catch (Exception e) {
        return "";
    }
  }



  /**
   * 获取统计内容
   */
  public String getJsonContents(){
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15576, new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // An empty map gives "" rather than "[]".
    if (statisticsMap == null ||  statisticsMap.isEmpty()){
      return "";
    }

    try{
      JSONArray jsonArray = new JSONArray();
      // Each entry becomes {messageId, from, count1 = push clicks, count2 = list clicks, count3 =
      // exposures}. HashMap fixes no order, so entries may come out in any order.
      Collection<StatisticsEntry> list = statisticsMap.values();
      for (StatisticsEntry item : list) {
        if (null == item)continue;
        JSONObject jsonItem = new JSONObject();
        jsonItem.put("messageId", item.msgId);
        jsonItem.put("from", item.from);
        jsonItem.put("count1",item.pushClickCount);
        jsonItem.put("count2",item.listClickCount);
        jsonItem.put("count3",item.exposureCount);

        jsonArray.put(jsonItem);
      }

      SuningLog.i("PushStatistics","_fun#getJsonContents: json = " + jsonArray.toString());
      return jsonArray.toString();
    }catch (Exception e){
      SuningLog.e("PushStatistics","_fun#getStatisticsContents:" + e);
      return "";
    }
  }

  /**
   * 刷新统计数据
   * <br/>将当前统计数据刷掉，并返回历史
   */
  public String flushStatistics(){
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15577, new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    }

    // Serializing must come before clearing, or the result would always be "". The map is cleared
    // even when serialization failed and returned "".
    String rs = getJsonContents();
    statisticsMap.clear();
    return rs;
  }

  //数量刷新
  private void incrementCount(String type,
                              StatisticsEntry item){
    if (PatchProxy.proxy(new Object[]{type, item}, this, patchRedirect, false, 15578,
        new Class[]{String.class, StatisticsEntry.class}, void.class).isSupported) {
      return;
    }
    // type must equal one of the TYPE_ constants exactly; any other value changes nothing. For
    // example, type "2" on a fresh entry makes listClickCount 1.
    if (item == null)return;

    if (PushStatistics.TYPE_PUSH_CLICK.equals(type)){
      item.pushClickCount += 1;
      SuningLog.i("PushStatistics","_fun#incrementStatisticsEntity:push click count + 1, push click count = " +
          item.pushClickCount);
    }else  if (PushStatistics.TYPE_LIST_CLICK.equals(type)){
      item.listClickCount += 1;
      SuningLog.i("PushStatistics","_fun#incrementStatisticsEntity:list click count + 1, list click count = " +
          item.listClickCount);
    }else  if (PushStatistics.TYPE_EXPOSURE.equals(type)){
      item.exposureCount += 1;
      SuningLog.i("PushStatistics","_fun#incrementStatisticsEntity:exposure count + 1, exposure count = " +
          item.exposureCount);
    }
  }

  //提取bodyId
  private String extractBodyId(String id){
    PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, patchRedirect, false, 15579, new Class[]{String.class}, String.class);
    if (result.isSupported) return (String) result.result;
    if (TextUtils.isEmpty(id))return null;
    // String.split drops trailing empty parts, so "abc_" gives one part and returns null, and
    // "a_b_c" gives three parts and also returns null; only exactly two parts yield the second
    // one.
    String[] array = id.split("_");
    if (array != null ){
      if ( 2 == array.length){
        return array[1];
      }
    }
    return null;
  }


  //push点击类型
  public static final String  TYPE_PUSH_CLICK = "1";
  //列表点击类型
  public static final String TYPE_LIST_CLICK = "2";
  //曝光
  public static final String TYPE_EXPOSURE = "3";
}
