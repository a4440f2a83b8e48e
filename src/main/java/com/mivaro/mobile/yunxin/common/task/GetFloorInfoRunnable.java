/*
 * Parses a floor-list reply handed over by GetFloorInfoTask and rebuilds the stored message blocks
 * from it. Each entry of each floor becomes a MsgBlockEntity whose category codes are turned into
 * keys and mapped back to that block's floor id. The block list and the key-to-floor map then
 * replace the old data in MsgBlockManager and the database. The runnable reads the task's
 * package-private context and its getUrl for failure statistics, so it needs a GetFloorInfoTask. A
 * null reply, a code other than "100", or an exception before the writes are logged and leave
 * stored blocks as they were.
 */
package com.mivaro.mobile.yunxin.common.task;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockManager;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFloorInfoRunnable implements Runnable {

    /**
     * Supplies the context and URL; the field is final, so it is fixed at construction.
     */
    final GetFloorInfoTask task;
    final JSONObject jsonObject;

    /**
     * The response may be null; run() logs that case instead of parsing.
     */
    GetFloorInfoRunnable(GetFloorInfoTask task, JSONObject response) {
        this.task = task;
        this.jsonObject = response;
    }

    @Override
    public void run() {
        try {
            if (jsonObject == null) {
                StatisticsUtils.getInstance(task.context).logFailureWithClass(task.context, "云信消息中心", task.getUrl(), StatisticsUtils.joinWithDash("appmcclass", "2102"),
                        "接口成功数据为空", getClass());
                SuningLog.w("GetFloorInfoTask", "_fun#onNetResponse:response jsonObject is null");
            } else {
                String code = jsonObject.optString("code");
                // Any code but "100", including a missing one (optString gives ""), is logged as a
                // failure and ends the run without touching stored data.
                if (!"100".equals(code)) {
                    StatisticsUtils.getInstance(task.context).logFailureWithClass(task.context,"云信消息中心", task.getUrl(), StatisticsUtils.joinWithDash("appmcclass", "2101"),
                            "接口成功返回异常，code =" + code, getClass());
                    return;
                }
                // optJSONObject returns null when data is absent, and the chained call then
                // throws, so control goes to the catch below and is logged like an empty reply.
                JSONArray floorArray = jsonObject.optJSONObject("data").optJSONArray("floorList");
                if (floorArray == null) {
                    SuningLog.e("GetFloorInfoTask", "_fun#onNetResponse:floorArray is null");
                    return;
                }
                // An empty list is taken as no floors at all: stored blocks are cleared, but the
                // manager is not updated and the fetch time is not saved.
                if (floorArray.length() <= 0) {
                    DataBaseManager.deleteBlocks(task.context);
                    return;
                }
                SuningLog.w("GetFloorInfoTask", "_fun#onNetResponse:floorArray = " + floorArray);
                ArrayList<MsgBlockEntity> blockList = new ArrayList<MsgBlockEntity>();
                // Maps each category key to the floor id of the block that listed it; if two
                // blocks list the same key, the later one in the reply wins because put
                // overwrites.
                HashMap<String, String> categoryMap = new HashMap<String, String>();
                for (int i = 0; i < floorArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) floorArray.opt(i);
                    if (jsonObject != null) {
                        String floorType = jsonObject.optString("floorType");
                        JSONArray jsonArray = jsonObject.optJSONArray("floor");
                        if (jsonArray != null) {
                            // a type "0" floor with a single entry is shown as type "2"
                            boolean isTwoFloor = "0".equals(floorType) && jsonArray.length() == 1;
                            for (int j = 0; j < jsonArray.length(); j++) {
                                MsgBlockEntity block = new MsgBlockEntity();
                                JSONObject object = jsonArray.optJSONObject(j);
                                if (object != null) {
                                    // optInt gives 0 for a missing or non-numeric floorId, so such
                                    // an entry gets floor id "0".
                                    block.setFloorId(String.valueOf(object.optInt("floorId")));
                                    block.setFloorName(object.optString("floorName"));
                                    block.setFloorImage(object.optString("floorImage"));
                                    block.setFloorSort(object.optString("floorSort"));
                                    String isTopDir = object.optString("isTopDir");
                                    isTopDir = isTopDir == null ? "0" : isTopDir;
                                    block.setIsTopDir(isTopDir);
                                    // A top-directory entry ("1") forces floorAttr and floorFlag
                                    // to "1" whatever the reply says, and its category codes go
                                    // through toSubKey instead of toPushKey; e.g. isTopDir "1"
                                    // with floorAttr "3" still stores attr "1".
                                    if ("1".equals(isTopDir)) {
                                        block.setFloorAttr("1");
                                    }else{
                                        block.setFloorAttr(object.optString("floorAttr"));
                                    }
                                    if ("1".equals(isTopDir)) {
                                        block.setFloorFlag("1");
                                    } else {
                                        block.setFloorFlag(object.optString("floorFlag"));
                                    }
                                    if (isTwoFloor) {
                                        block.setFloorType("2");
                                    } else {
                                        block.setFloorType(floorType);
                                    }
                                    JSONArray codeArray = object.optJSONArray("categoryCode");
                                    if (codeArray != null) {
                                        for (int k = 0; k < codeArray.length(); k++) {
                                            String code1 = (String) codeArray.opt(k);
                                            String key;
                                            if ("1".equals(isTopDir)) {
                                                key = PushUtils.toSubKey(code1);
                                            } else {
                                                key = PushUtils.toPushKey(code1);
                                            }
                                            // The code list is created lazily, and the add to
                                            // blockList sits inside this loop, so a block whose
                                            // categoryCode array is missing or empty is never
                                            // added.
                                            if (block.getCategoryCodes() == null) {
                                                block.setCategoryCodes(new ArrayList<String>());
                                            }
                                            // Duplicate codes within one block are stored once,
                                            // but each occurrence still rewrites the map entry.
                                            if (!block.getCategoryCodes().contains(key)) {
                                                block.getCategoryCodes().add(key);
                                            }
                                            categoryMap.put(key, block.getFloorId());

                                            // Without this check the same block would be added
                                            // once per category code it carries.
                                            if (!blockList.contains(block)) {
                                                blockList.add(block);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                SuningLog.i("GetFloorInfoTask", "_fun#GetFloorInfoTask onNetResponse blockList = " + blockList);
                // Old rows are removed first, then the manager gets the new list and map, and then
                // blocks and category mappings are inserted. The fetch time is saved only after
                // all of these finish, so an exception along the way leaves the time from the last
                // successful run.
                DataBaseManager.deleteBlocks(task.context);
                MsgBlockManager.getInstance().updateBlockData(task.context, blockList, categoryMap);
                DataBaseManager.insertBlocks(task.context, blockList);
                DataBaseManager.insertCategoryWithBlocks(task.context, categoryMap);
                YunxinPreferenceUtil.saveLastFloorInfoTime(task.context);
            }
        } catch (Exception e) {
            StatisticsUtils.getInstance(task.context).logFailureWithClass(task.context, "云信消息中心", task.getUrl(), StatisticsUtils.joinWithDash("appmcclass", "2102"),
                    "接口成功数据为空", getClass());
            SuningLog.w("GetFloorInfoTask", "_fun#onNetResponse error: " + e);
        }
    }
}
