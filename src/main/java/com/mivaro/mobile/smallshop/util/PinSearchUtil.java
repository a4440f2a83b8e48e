/*
 * Keeps the goods search history as one preference string, with keywords joined by "~@~", the
 * newest first and at most ten kept, and shows that history in a block view. savePinSearchHistory
 * rewrites the string on each search, and queryPinSearchHistory splits it back into an array.
 * disPlaySearchHistory binds that array to the adapter and routes clicks to a callback, while
 * clearSearchHistory empties the string after the user confirms in a dialog. Each static method
 * first offers the call to PatchProxy and returns early when it reports the call as supported.
 */
package com.mivaro.mobile.smallshop.util;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.adapter.PinSearchBlockAdapter;
import com.mivaro.mobile.smallshop.base.CustomDialog;
import com.mivaro.mobile.smallshop.base.SmallShopBaseActivity;
import com.mivaro.mobile.smallshop.widget.PinBlockView;

/**
 * 说明：搜索历史工具类
 */

public class PinSearchUtil {
    private static final String TAG = "PinSearchUtil";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 搜索历史
     */
    public static final String SP_SEARCH_HISTORY = "ss_goods_search_history";
    /**
     * Separator between stored keywords; a keyword that itself contains it reads back as several
     * entries.
     */
    private static final String REMARK_SPLIT = "~@~";
    private static final int HOT_LIMIT_ITEM = 10;


    /**
     * Receives the clicked view, its position and the history word shown at that position.
     */
    public interface PinBlockItemCallBack {

        void onBlockItemCallback(View view, int position, String word);
    }


    /**
     * An empty or missing preference yields an empty array rather than an array holding one empty
     * entry.
     */
    public static String[] queryPinSearchHistory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12456, new Class[0], String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        String hisKeywords = SuningSP.getInstance().getPreferencesVal(SP_SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(hisKeywords)) {
            return new String[0];
        }
        return hisKeywords.split(REMARK_SPLIT);
    }

    /**
     * keyword must be non-null, since it is compared with equals against each stored entry.
     */
    public static void savePinSearchHistory(String keyword) {
        int i;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyword}, null, changeQuickRedirect, true, 12457, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        String hisKeywords = SuningSP.getInstance().getPreferencesVal(SP_SEARCH_HISTORY, "");
        if (!TextUtils.isEmpty(hisKeywords)) {
            String[] hArrays = hisKeywords.split(REMARK_SPLIT);
            boolean exist = false;
            int index = -1;
            int pos = 0;
            while (true) {
                if (pos >= hArrays.length) {
                    break;
                } else if (keyword.equals(hArrays[pos])) {
                    exist = true;
                    index = pos;
                    break;
                } else {
                    pos++;
                }
            }
            // An existing keyword moves to the front while the others keep their order, using at
            // most the first ten stored entries. For example, "a~@~b~@~c" saved with "b" becomes
            // "b~@~a~@~c".
            if (exist) {
                int length = hArrays.length < 10 ? hArrays.length : 10;
                StringBuffer mStrBuf = new StringBuffer();
                mStrBuf.append(REMARK_SPLIT).append(keyword);
                for (int j = 0; j < length; j++) {
                    if (j != index) {
                        mStrBuf.append(REMARK_SPLIT).append(hArrays[j]);
                    }
                }
                // Every entry was appended with a leading separator, so replaceFirst drops the
                // first one. The separator has no regex metacharacters, so it matches literally.
                SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, mStrBuf.toString().replaceFirst(REMARK_SPLIT, ""));
                return;
            } else if (hArrays.length < 10) {
                SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, keyword + REMARK_SPLIT + hisKeywords);
                return;
            } else {
                // With ten or more entries, the new keyword is followed by only the first nine old
                // ones, so the oldest drops and ten remain.
                StringBuffer mStrBuf2 = new StringBuffer();
                mStrBuf2.append(REMARK_SPLIT).append(keyword);
                for (i = 0; i < 9; i++) {
                    mStrBuf2.append(REMARK_SPLIT).append(hArrays[i]);
                }
                SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, mStrBuf2.toString().replaceFirst(REMARK_SPLIT, ""));
                return;
            }
        } else {
            SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, keyword);
        }
    }

    public static void clearSearchHistory(SmallShopBaseActivity activity, final View view) {
        if (!PatchProxy.proxy(new Object[]{activity, view}, null, changeQuickRedirect, true, 12458, new Class[]{SmallShopBaseActivity.class, View.class}, Void.TYPE).isSupported) {
            // The left button's listener does nothing itself; only the right button clears the
            // history.
            activity.showDialog(new CustomDialog.Builder().setContext(activity).
                    setTitle("")
                    .setMessage("确认取消搜索历史? ")
                    .setLeftButton("取消", R.color.color_999999, -1, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(View v) {
                        }
                    }).setRightButton("确认", R.color.color_ff4c42, -1, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12460, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Stores an empty string, which queryPinSearchHistory reads as no history,
                        // and hides view at once when one was given.
                        SuningSP.getInstance().putPreferencesVal(PinSearchUtil.SP_SEARCH_HISTORY, "");
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }).setCancelable(true).create());
        }
    }

    public static void disPlaySearchHistory(View llHistory, PinBlockView pbvHotSearch, PinSearchBlockAdapter hotSearchAdapter, PinBlockItemCallBack pinBlockItemCallBack) {
        final String[] historyArrays;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{llHistory, pbvHotSearch, hotSearchAdapter, pinBlockItemCallBack}, null, changeQuickRedirect, true, 12459, new Class[]{View.class, PinBlockView.class, PinSearchBlockAdapter.class, PinBlockItemCallBack.class}, Void.TYPE);
        if (!proxyResult.isSupported) {
            // The click listener captures this array, so clicks map positions to the words shown
            // now. Later saves show up only when this method runs again.
            historyArrays = queryPinSearchHistory();
            if (historyArrays.length < 1) {
                llHistory.setVisibility(View.GONE);
                return;
            }
            llHistory.setVisibility(View.VISIBLE);
            hotSearchAdapter.setData(historyArrays);
            pbvHotSearch.setMaxLine(3);
            pbvHotSearch.setAdapter(hotSearchAdapter);
            final PinBlockItemCallBack pinBlockItemCallBack2 = pinBlockItemCallBack;
            pbvHotSearch.setOnBlockItemClickListener(new PinBlockView.OnBlockItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBlockItemClick(View v, int position) {
                    if (!PatchProxy.proxy(new Object[]{v, new Integer(position)}, this, changeQuickRedirect, false, 12461, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported && pinBlockItemCallBack2 != null) {
                        pinBlockItemCallBack2.onBlockItemCallback(v, position, historyArrays[position]);
                    }
                }
            });
        }
    }
}
