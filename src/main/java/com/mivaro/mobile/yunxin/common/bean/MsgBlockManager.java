/*
 * Keeps a lazily loaded, in-memory view of message blocks and of the block each category belongs
 * to, backed by DataBaseManager. getBlockEntities loads the blocks once, attaches to each block
 * the ids of its categories, merges stored read states and sorts the list, while
 * getCategoryBlockMap can load the category-to-block map on its own. Lookups by category go
 * through the map to a block id and then scan the list. updateBlockStatus and
 * updateBlockStatusLocal change a block's read state in memory and write it to the database, and
 * updateBlockData swaps in new data after the same read-state merge and sort.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgBlockManager {
    /**
     * Single shared instance created by getInstance; blockEntities and categoryBlockMap are its
     * cached state and stay null until first loaded.
     */
    private static MsgBlockManager instance;
    private ArrayList<MsgBlockEntity> blockEntities;
    private HashMap<String, String> categoryBlockMap;

    public static ChangeQuickRedirect patchRedirect;
    private MsgBlockManager() {
    }

    /**
     * Creates the instance lazily and checks again inside the class lock, so concurrent first
     * calls still produce one instance. A supported PatchProxy result is returned before any of
     * that.
     */
    public static MsgBlockManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 14259, new Class[0], MsgBlockManager.class);
        if (result.isSupported) {
        	return (MsgBlockManager) result.result;
        }
        if (instance == null) {
            synchronized (MsgBlockManager.class) {
                if (instance == null) {
                    instance = new MsgBlockManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the category to a block id through getCategoryBlockMap, then returns the first block in
     * getBlockEntities with that id. An empty category, an unmapped category or no matching block
     * gives null. For example, map {c1→b1} with blocks [b1, b2] makes c1 return b1 and c9 return
     * null.
     */
    public synchronized MsgBlockEntity findBlockEntityByCategory(Context context, String category) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, category},this,patchRedirect,false,14260,new Class[]{Context.class,String.class},MsgBlockEntity.class);
        if (result.isSupported){
            return (MsgBlockEntity) result.result;
        }
        if (TextUtils.isEmpty(category)) {
            return null;
        }
        HashMap<String, String> categoryBlockMap = getCategoryBlockMap(context);
        String blockId = categoryBlockMap.get(category);
        if (null != blockId) {
            ArrayList<MsgBlockEntity> blockEntities = getBlockEntities(context);
            if (blockEntities != null && !blockEntities.isEmpty() && null != blockId) {
                for (MsgBlockEntity entity : blockEntities) {
                    if (blockId.equals(entity.getBlockId())) {
                        return entity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * blockCode is compared with each block's getBlockId() and the first equal block is returned;
     * an empty code or no match gives null. This call also triggers the first load of the cache if
     * needed.
     */
    public synchronized MsgBlockEntity findBlockEntityByCode(Context context, String blockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, blockCode},this,patchRedirect,false,14261,new Class[]{Context.class,String.class},MsgBlockEntity.class);
        if (result.isSupported){
            return (MsgBlockEntity) result.result;
        }
        if (TextUtils.isEmpty(blockCode)) {
            return null;
        }
        List<MsgBlockEntity> blockEntityList = getBlockEntities(context);
        if (blockEntityList != null && !blockEntityList.isEmpty()) {
            for (MsgBlockEntity entity : blockEntityList) {
                if (blockCode.equals(entity.getBlockId())) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Returns the cached list and loads it on the first call only. Later calls return the same
     * list object even if it came out empty.
     */
    public synchronized ArrayList<MsgBlockEntity> getBlockEntities(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},this,patchRedirect,false,14262,new Class[]{Context.class},ArrayList.class);
        if (result.isSupported){
            return (ArrayList<MsgBlockEntity>) result.result;
        }
        // Loaded once from the database; each block collects the ids of the categories mapped to it
        if (blockEntities == null) {
            // Assigned before the queries, so a null query result still leaves a non-null empty
            // list and later calls do not reload.
            blockEntities = new ArrayList<>();
            ArrayList<MsgBlockEntity> blockInfoList = DataBaseManager.queryBlocks(context);
            SuningLog.d("YXBlockInfo", "_fun#getBlockEntityList blockInfoList = " + blockInfoList);
            // This query replaces the cached categoryBlockMap, so a map set earlier by
            // getCategoryBlockMap or updateBlockData is overwritten here.
            categoryBlockMap = DataBaseManager.queryCategoryWithBlock(context);
            SuningLog.d("YXBlockInfo", "_fun#getBlockEntityList categoryWithBlockMap = " + categoryBlockMap);
            if (categoryBlockMap != null && blockInfoList != null) {
                // Inverts the map onto the blocks. For example, {c1→b1, c2→b1, c3→""} with blocks
                // b1 and b2 gives b1 the category ids c1 and c2 in map iteration order, skips c3
                // for its empty block id and leaves b2 unchanged; the contains check keeps an id
                // from repeating.
                for (Map.Entry<String, String> category : categoryBlockMap.entrySet()) {
                    String categoryId = category.getKey();
                    String blockId = category.getValue();
                    if (TextUtils.isEmpty(blockId)) continue;
                    for (MsgBlockEntity blockEntity : blockInfoList) {
                        if (blockEntity == null) continue;
                        if (blockId.equals(blockEntity.getBlockId())) {
                            if (blockEntity.getCategoryIdList() != null) {
                                if (!blockEntity.getCategoryIdList().contains(categoryId)) {
                                    blockEntity.getCategoryIdList().add(categoryId);
                                }
                            } else {
                                blockEntity.setCategoryIdList(new ArrayList<String>());
                                blockEntity.getCategoryIdList().add(categoryId);
                            }
                        }
                    }

                }
                // Reached only when both queries returned data; otherwise the list stays empty.
                blockEntities.clear();
                blockEntities.addAll(blockInfoList);
            }

            if (blockEntities != null) {
                // Read states and sorting are applied even when the list is empty.
                applyBlockStatusAndSort(context, blockEntities);
            }
        }
        SuningLog.i("YXBlockInfo", "_fun#getBlockEntityList mBlockEntityList = " + blockEntities);
        return blockEntities;
    }


    /**
     * Each argument is applied only when non-null, so passing null keeps the current cache. New
     * blocks get their stored read states and are sorted before they replace the list, but their
     * category id lists are not rebuilt from the map here.
     */
    public synchronized void updateBlockData(Context context, ArrayList<MsgBlockEntity> newBlockEntities, HashMap<String, String> newCategoryBlockMap) {
        if (PatchProxy.proxy(new Object[]{context, newBlockEntities, newCategoryBlockMap},this,patchRedirect,false,14263,new Class[]{Context.class,ArrayList.class,HashMap.class},Void.TYPE).isSupported){
            return;
        }
        if (newBlockEntities != null) {
            applyBlockStatusAndSort(context, newBlockEntities);
            this.blockEntities = newBlockEntities;
        }
        if (newCategoryBlockMap != null) {
            this.categoryBlockMap = newCategoryBlockMap;
        }
    }

    /**
     * Copies read states from DataBaseManager.queryBlockReadState onto the blocks whose id is a
     * key; a null value counts as 0, and blocks whose id is absent keep their state.
     * Collections.sort then orders the list, which requires MsgBlockEntity to be Comparable and
     * uses its compareTo order.
     */
    private void applyBlockStatusAndSort(Context context, ArrayList<MsgBlockEntity> blockEntityList) {
        if (PatchProxy.proxy(new Object[]{context, blockEntityList},this,patchRedirect,false,14264,new Class[]{Context.class,ArrayList.class},Void.TYPE).isSupported){
            return;
        }
        Map<String, Integer> stateMap = DataBaseManager.queryBlockReadState(context);
        if (stateMap != null) {
            for (MsgBlockEntity blockEntity : blockEntityList) {
                if (stateMap.containsKey(blockEntity.getBlockId())) {
                    Integer state = stateMap.get(blockEntity.getBlockId());
                    blockEntity.setBlockReadState(null != state ? state : 0);
                }
            }
        }
        Collections.sort(blockEntityList);
    }

    /**
     * Not synchronized itself. It loads the map from the database once, and when the query gives
     * null it substitutes an empty HashMap, so callers past the PatchProxy check get a non-null
     * map.
     */
    public HashMap<String, String> getCategoryBlockMap(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},this,patchRedirect,false,14265,new Class[]{Context.class},HashMap.class);
        if (result.isSupported){
            return (HashMap<String, String>) result.result;
        }
        if (categoryBlockMap == null) {
            categoryBlockMap = DataBaseManager.queryCategoryWithBlock(context);
        }

        if (categoryBlockMap == null) {
            categoryBlockMap = new HashMap<>();
        }
        return categoryBlockMap;
    }

    /**
     * Acts only on an already loaded cache, so if blockEntities is still null nothing is changed
     * or stored. A block with a matching id and a different state takes the new state and is
     * written to the database, while an equal state causes no write.
     */
    public synchronized void updateBlockStatusLocal(Context context, String blockId, int state) {
        if (PatchProxy.proxy(new Object[]{context, blockId, new Integer(state)},this,patchRedirect,false,14266,new Class[]{Context.class,String.class,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        if (TextUtils.isEmpty(blockId)) {
            return;
        }
        if (blockEntities != null) {
            for (MsgBlockEntity entity : blockEntities) {
                if (entity != null) {
                    if (blockId.equals(entity.getBlockId())){
                        if ( entity.getBlockReadState()!=state) {
                            entity.setBlockReadState(state);
                            DataBaseManager.insertBlockReadState(context, blockId, state);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the category to its block through findBlockEntityByCategory, which also loads the
     * cache if needed. When the block exists and its state differs, the block takes the new state
     * and insertBlockReadState stores it under that block id.
     */
    public void updateBlockStatus(Context context, String category, int state) {
        if (PatchProxy.proxy(new Object[]{context, category, new Integer(state)},this,patchRedirect,false,14267,new Class[]{Context.class,String.class,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        if (TextUtils.isEmpty(category)) {
            return;
        }
        MsgBlockEntity entity = findBlockEntityByCategory(context, category);
        if (entity != null && state != entity.getBlockReadState()) {
            if (blockEntities != null) {
                for (MsgBlockEntity e : blockEntities) {
                    if (e != null&&entity.getBlockId()!=null) {
                        if (entity.getBlockId().equals(e.getBlockId())){
                            entity.setBlockReadState(state);

                        }
                    }
                }
            }
            DataBaseManager.insertBlockReadState(context, entity.getBlockId(), state);
        }
    }
}
