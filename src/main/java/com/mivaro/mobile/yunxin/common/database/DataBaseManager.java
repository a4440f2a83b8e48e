package com.mivaro.mobile.yunxin.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the chat database (YunxinDatabaseHelper's tables). Rows that belong to a user
 * are kept under the current chat user's id (see getCurrentUserId). Failures are logged; queries
 * then give an empty result.
 */
public class DataBaseManager {
    private static final String TAG = "DataBaseManager";

    private static SQLiteDatabase db(Context context) {
        return YunxinDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /** The chat user the stored rows belong to: the user id saved at session auth ("" if none). */
    public static String getCurrentUserId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
        String userId = preferences == null ? "" : preferences.getString("user_id", "");
        return userId == null ? "" : userId;
    }

    public static String getUserId(Context context) {
        return getCurrentUserId(context);
    }

    /* ---------------------------------- message blocks ---------------------------------- */

    public static ArrayList<MsgBlockEntity> queryBlocks(Context context) {
        ArrayList<MsgBlockEntity> blocks = new ArrayList<>();
        if (context == null) {
            return blocks;
        }
        try (Cursor c = db(context).rawQuery("select blockId, blockName, blockImage, blockType, blockAttr, blockSort, blockFlag, isSub from t_blockInfo", null)) {
            while (c.moveToNext()) {
                MsgBlockEntity e = new MsgBlockEntity();
                e.setBlockId(c.getString(0));
                e.setBlockName(c.getString(1));
                e.setBlockImage(c.getString(2));
                e.setBlockType(c.getString(3));
                e.setBlockAttr(c.getString(4));
                e.setBlockSort(c.getString(5));
                e.setBlockFlag(c.getString(6));
                e.setIsSub(c.getString(7));
                blocks.add(e);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryBlocks:" + e);
        }
        return blocks;
    }

    /** Replaces the stored blocks with the given ones. */
    public static void insertBlocks(Context context, ArrayList<MsgBlockEntity> blocks) {
        if (context == null || blocks == null) {
            return;
        }
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            db.delete("t_blockInfo", null, null);
            for (MsgBlockEntity e : blocks) {
                if (e == null) {
                    continue;
                }
                ContentValues v = new ContentValues();
                v.put("blockId", e.getBlockId());
                v.put("blockName", e.getBlockName());
                v.put("blockImage", e.getBlockImage());
                v.put("blockType", e.getBlockType());
                v.put("blockAttr", e.getBlockAttr());
                v.put("blockSort", e.getBlockSort());
                v.put("blockFlag", e.getBlockFlag());
                v.put("isSub", e.getIsSub());
                db.insert("t_blockInfo", null, v);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertBlocks:" + e);
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteBlocks(Context context) {
        if (context == null) {
            return;
        }
        try {
            db(context).delete("t_blockInfo", null, null);
            db(context).delete("t_categoryWithBlock", null, null);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#deleteBlocks:" + e);
        }
    }

    /** categoryId to blockId. */
    public static HashMap<String, String> queryCategoryWithBlock(Context context) {
        HashMap<String, String> map = new HashMap<>();
        if (context == null) {
            return map;
        }
        try (Cursor c = db(context).rawQuery("select categoryId, blockId from t_categoryWithBlock", null)) {
            while (c.moveToNext()) {
                map.put(c.getString(0), c.getString(1));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryCategoryWithBlock:" + e);
        }
        return map;
    }

    /** Stores categoryId to blockId pairs (a category's earlier block is replaced). */
    public static void insertCategoryWithBlocks(Context context, HashMap<String, String> categoryBlocks) {
        if (context == null || categoryBlocks == null) {
            return;
        }
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            for (Map.Entry<String, String> entry : categoryBlocks.entrySet()) {
                ContentValues v = new ContentValues();
                v.put("categoryId", entry.getKey());
                v.put("blockId", entry.getValue());
                db.insert("t_categoryWithBlock", null, v);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertCategoryWithBlocks:" + e);
        } finally {
            db.endTransaction();
        }
    }

    /** blockId to read state, for the current user. */
    public static Map<String, Integer> queryBlockReadState(Context context) {
        Map<String, Integer> map = new HashMap<>();
        if (context == null) {
            return map;
        }
        try (Cursor c = db(context).rawQuery("select blockId, blockReadState from t_unreadWithBlock where userId = ?",
                new String[]{getCurrentUserId(context)})) {
            while (c.moveToNext()) {
                map.put(c.getString(0), c.getInt(1));
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#queryBlockReadState:" + e);
        }
        return map;
    }

    public static void insertBlockReadState(Context context, String blockId, int state) {
        if (context == null || TextUtils.isEmpty(blockId)) {
            return;
        }
        try {
            ContentValues v = new ContentValues();
            v.put("userId", getCurrentUserId(context));
            v.put("blockId", blockId);
            v.put("blockReadState", state);
            db(context).insert("t_unreadWithBlock", null, v);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#insertBlockReadState:" + e);
        }
    }
}
