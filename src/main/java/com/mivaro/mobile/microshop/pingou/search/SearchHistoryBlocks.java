/*
 * Keeps the search history as one separator-joined string in a preference store, and fills
 * PinBlockView rows from that history, from a comma-separated word list or from a plain array.
 * Each bind method puts the items into the adapter and sets the row limit before setAdapter lays
 * the blocks out. It then attaches a click listener holding the same array, so a tapped index maps
 * back to its text for the caller's BlockItemCallback. Every method first asks PatchProxy; when
 * that reports isSupported, the patch result stands and the body is skipped.
 */
package com.mivaro.mobile.microshop.pingou.search;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.dialog.CustomDialog2;
import com.mivaro.mobile.microshop.pingou.adapter.TextListAdapter;
import com.mivaro.mobile.microshop.pingou.view.PinBlockView;

import java.util.Arrays;

public class SearchHistoryBlocks {
    public static ChangeQuickRedirect redirectPatch;

    public interface BlockItemCallback {
        void onBlockItemCallback(View view, int i, String str);
    }

    /**
     * Returns the stored entries in stored order. An empty or missing value gives an empty array
     * rather than null.
     */
    public static String[] getSearchHistory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, redirectPatch, true, 10317, new Class[0], String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        String str = SuningSP.getInstance().getPreferencesVal("pin_search_history", "");
        return TextUtils.isEmpty(str) ? new String[0] : str.split("~@~");
    }

    // History is stored newest first, entries joined by "~@~", at most 10 kept.
    public static void saveSearchHistory(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, null, redirectPatch, true, 10318, new Class[]{String.class}, Void.TYPE).isSupported) {
            String val = SuningSP.getInstance().getPreferencesVal("pin_search_history", "");
            if (!TextUtils.isEmpty(val)) {
                String[] historys = val.split("~@~");
                boolean isHave = false;
                int sameIndex = -1;
                int i = 0;
                // Linear search for an entry equal to key. sameIndex keeps its position so the
                // rebuild below can skip the old copy.
                while (true) {
                    if (i >= historys.length) {
                        break;
                    } else if (key.equals(historys[i])) {
                        isHave = true;
                        sameIndex = i;
                        break;
                    } else {
                        i++;
                    }
                }
                if (isHave) {
                    // For a known key, the key moves to the front. Only the first 10 old entries
                    // are walked, and the old copy is left out; for example, stored a~@~b~@~c with
                    // key b becomes b~@~a~@~c.
                    int len = historys.length < 10 ? historys.length : 10;
                    StringBuffer sb = new StringBuffer();
                    sb.append("~@~");
                    sb.append(key);
                    for (int j = 0; j < len; j++) {
                        if (!(j == sameIndex)) {
                            sb.append("~@~");
                            sb.append(historys[j]);
                        }
                    }
                    // Every entry, the key included, was written with a leading separator, so
                    // replaceFirst strips the single one in front of the key.
                    SuningSP.getInstance().putPreferencesVal("pin_search_history", sb.toString().replaceFirst("~@~", ""));
                } else if (historys.length >= 10) {
                    StringBuffer sb2 = new StringBuffer();
                    sb2.append("~@~");
                    sb2.append(key);
                    for (int j = 0; j < 9; j++) {
                        sb2.append("~@~");
                        sb2.append(historys[j]);
                    }
                    SuningSP.getInstance().putPreferencesVal("pin_search_history", sb2.toString().replaceFirst("~@~", ""));
                } else {
                    // With fewer than 10 entries and a new key, the key is prepended to the raw
                    // string, giving at most 10 entries.
                    SuningSP.getInstance().putPreferencesVal("pin_search_history", key + "~@~" + val);
                }
            } else {
                // With no history stored, the key becomes the only entry.
                SuningSP.getInstance().putPreferencesVal("pin_search_history", key);
            }
        }
    }

    /**
     * Shows a cancelable confirm dialog with an empty title and the delete-history notice. Cancel
     * does nothing; confirm runs ClearHistoryListener, which clears storage and hides target.
     */
    public static void showClearHistoryDialog(SuningActivity ctx, View target) {
        if (!PatchProxy.proxy(new Object[]{ctx, target}, null, redirectPatch, true, 10319, new Class[]{SuningActivity.class, View.class}, Void.TYPE).isSupported) {
            ctx.showDialog(new CustomDialog2.Builder().setTitle("").setMessage(ctx.getString(R.string.pin_search_del_history_notice)).setLeftButton(ctx.getString(R.string.app_cancel), com.mivaro.mobile.yunxin.R.color.color_999999, -1, new NoOpClickListener()).setRightButton(ctx.getString(R.string.app_confirm), R.color.color_ff4c42, -1, new ClearHistoryListener(target)).setCancelable(true).build());
        }
    }

    /**
     * Shows root with the stored history as blocks limited to two rows, or hides root when there
     * is none. In the hidden case blockView keeps whatever it showed before.
     */
    public static void bindHistoryBlocks(View root, PinBlockView blockView, TextListAdapter blockAdapter, BlockItemCallback callback) {
        if (!PatchProxy.proxy(new Object[]{root, blockView, blockAdapter, callback}, null, redirectPatch, true, 10320, new Class[]{View.class, PinBlockView.class, TextListAdapter.class, BlockItemCallback.class}, Void.TYPE).isSupported) {
            String[] items = getSearchHistory();
            if (items.length < 1) {
                root.setVisibility(View.GONE);
                return;
            }
            root.setVisibility(View.VISIBLE);
            blockAdapter.setItems(items);
            // The row limit and the adapter items must be set before setAdapter, because it lays
            // out the blocks at once. The listener may come afterwards, since blocks look it up
            // only when tapped.
            blockView.setMaxRows(2);
            blockView.setAdapter(blockAdapter);
            blockView.setOnBlockItemClickListener(new SearchBlockClickListener(callback, items));
        }
    }

    public static void bindSplitBlocks(View root, String words, PinBlockView blockView, TextListAdapter blockAdapter, BlockItemCallback callback) {
        if (!PatchProxy.proxy(new Object[]{root, words, blockView, blockAdapter, callback}, null, redirectPatch, true, 10321, new Class[]{View.class, String.class, PinBlockView.class, TextListAdapter.class, BlockItemCallback.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(words)) {
                root.setVisibility(View.VISIBLE);
                // Words are split on commas and capped at the first 10, laid out in up to three
                // rows; for example, "a,b,c" gives three blocks. Null or empty words hide root
                // instead.
                String[] items = words.split(",");
                if (items.length > 10) {
                    items = Arrays.copyOf(items, 10);
                }
                blockAdapter.setItems(items);
                blockView.setMaxRows(3);
                blockView.setAdapter(blockAdapter);
                blockView.setOnBlockItemClickListener(new SplitBlockClickListener(callback, items));
                return;
            }
            root.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out at most 10 items in a single row without touching any container's visibility; a
     * null array does nothing. Reassigning items keeps the adapter and the listener on the same
     * truncated array.
     */
    public static void bindBlocks(String[] items, PinBlockView blockView, TextListAdapter blockAdapter, BlockItemCallback callback) {
        if (!PatchProxy.proxy(new Object[]{items, blockView, blockAdapter, callback}, null, redirectPatch, true, 10322, new Class[]{String[].class, PinBlockView.class, TextListAdapter.class, BlockItemCallback.class}, Void.TYPE).isSupported && items != null) {
            if (items.length > 10) {
                items = Arrays.copyOf(items, 10);
            }
            blockAdapter.setItems(items);
            blockView.setMaxRows(1);
            blockView.setAdapter(blockAdapter);
            blockView.setOnBlockItemClickListener(new ArrayBlockClickListener(callback, items));
        }
    }
}
