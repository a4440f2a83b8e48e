/*
 * Builds a two-tab emoji panel in which each tab, "smile" or "lion", is a ViewPager of GridView
 * pages holding up to 20 emojis and a trailing delete cell. The constructor wires the views, then
 * setTab rebuilds every page of a tab and fills two lookup maps: one for the current tab and one
 * for both tabs. The listener classes read and write the package fields currentTab, smileIndex,
 * lionIndex and the pending flags to switch tabs on clicks and edge swipes. Taps insert a code
 * into the EditText or delete backwards, removing a whole code found in a map as one unit.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.TextIndexEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.activity.adapter.EmojiPagerAdapter;
import com.mivaro.mobile.yunxin.ui.activity.adapter.FaceGridAdapter;
import com.mivaro.mobile.yunxin.ui.view.common.CirclePageIndicator;
import com.mivaro.plugin.res.EmotionResources;

import java.util.ArrayList;
import java.util.HashMap;

public class GifExpressionViewMgr {
    public static ChangeQuickRedirect patchRedirect;
    private Activity activity;
    /**
     * Target of insertText and the delete methods; each of them does nothing when it is null.
     */
    private EditText editText;

    private LinearLayout bottomLayout;


    /**
     * Page views of the current tab, passed to each new EmojiPagerAdapter and emptied by
     * resetPages before a tab is rebuilt.
     */
    private ArrayList<View> views;

    /**
     * Package-private so EmojiPageListener can move the smile tab to page 2 after switching back
     * from the lion tab.
     */
    ViewPager viewPager;
    CirclePageIndicator indicator;
    private EmojiPagerAdapter pagerAdapter;

    private ImageView smileIcon, lionIcon;
    private LinearLayout smileLine, lionLine;
    /**
     * Codes of both tabs keyed by their text, filled by buildEmojiList and never cleared by
     * resetPages. deleteEmojiBefore checks it and getEmojiMap returns it.
     */
    private HashMap<String, TextIndexEntity> allEmojiMap = new HashMap<String, TextIndexEntity>();
    /**
     * Codes of the current tab's built pages plus the delete key. resetPages empties it on every
     * setTab, and item clicks and deleteGifTag look codes up here.
     */
    HashMap<String, TextIndexEntity> currentEmojiMap = new HashMap<String, TextIndexEntity>();


    /**
     * Page last selected in each tab, where -1 means none is recorded. Page 2 of smile and page 0
     * of lion are the pages from which a further swipe switches tabs.
     */
    int smileIndex = -1;
    int lionIndex = -1;
    String currentTab = "smile";
    /**
     * Set by EmojiPageListener when a scroll settles on a switch page, and acted on by the next
     * drag that moves no pixels.
     */
    boolean toSmilePending;
    boolean toLionPending;

    public HashMap<String, TextIndexEntity> getEmojiMap() {
        return allEmojiMap;
    }


    /**
     * initViews must run before setTab, which needs the page list, pager and indicator it sets up.
     * The panel always opens on the smile tab.
     */
    public GifExpressionViewMgr(Activity activity, View view, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        initViews(view);
        currentTab = "smile";
        setTab(currentTab);
    }


    /**
     * Finds the pager, indicator, bottom bar, tab icons and underlines in the given root and
     * attaches the tab click and page change listeners, each holding this manager. The icons are
     * only null-checked here; showSmileTab and showLionTab expect all four icon and line views to
     * be present.
     */
    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 17012, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        views = new ArrayList<View>();
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setVisibility(View.VISIBLE);
        bottomLayout = (LinearLayout) view.findViewById(R.id.layout_bottom_biaoqin);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        smileIcon = (ImageView) view.findViewById(R.id.img_smile);
        lionIcon = (ImageView) view.findViewById(R.id.img_lion);
        smileLine = (LinearLayout) view.findViewById(R.id.line_smile);
        lionLine = (LinearLayout) view.findViewById(R.id.line_lion);
        if (smileIcon != null) {
            smileIcon.setOnClickListener(new SmileTabListener(this));
        }
        if (lionIcon != null) {
            lionIcon.setOnClickListener(new LionTabListener(this));
        }
        viewPager.addOnPageChangeListener(new EmojiPageListener(this));
    }


    /**
     * Gives the smile icon and underline the nick_name color and the lion pair the shake_white
     * color, then rebuilds the pager with the smile pages.
     */
    final void showSmileTab() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17013, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        currentTab = "smile";
        viewPager.setVisibility(View.VISIBLE);
        smileIcon.setBackgroundColor(activity.getResources().getColor(R.color.nick_name));
        lionIcon.setBackgroundColor(activity.getResources().getColor(R.color.shake_white));
        smileLine.setBackgroundColor(activity.getResources().getColor(R.color.nick_name));
        lionLine.setBackgroundColor(activity.getResources().getColor(R.color.shake_white));

        setTab("smile");
    }


    /**
     * Same as showSmileTab with the roles of the two tabs swapped.
     */
    final void showLionTab() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17014, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        currentTab = "lion";
        viewPager.setVisibility(View.VISIBLE);
        lionIcon.setBackgroundColor(activity.getResources().getColor(R.color.nick_name));
        smileIcon.setBackgroundColor(activity.getResources().getColor(R.color.shake_white));
        lionLine.setBackgroundColor(activity.getResources().getColor(R.color.nick_name));
        smileLine.setBackgroundColor(activity.getResources().getColor(R.color.shake_white));
        setTab("lion");

    }

    /**
     * Rebuilds the pager for a tab, creating one page per EmojiData page count and wrapping them
     * in a new adapter. Any tab name other than "smile" builds the lion pages.
     */
    public void setTab(String tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 17015, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Runs before createPage, so currentEmojiMap ends up holding only this tab's codes.
        resetPages();
        if ("smile".equals(tab)) {
            views.clear();
            for (int i = 0; i < EmojiData.getSmilePageCount(); i++) {
                views.add(createPage(i, tab));
            }
        } else {
            views.clear();
            for (int i = 0; i < EmojiData.getLionPageCount(); i++) {
                views.add(createPage(i, tab));
            }
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        pagerAdapter = new EmojiPagerAdapter(views);

        if ("smile".equals(tab)) {
            viewPager.setAdapter(null);
            viewPager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewPager);
        } else {
            viewPager.setAdapter(null);
            viewPager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewPager);
        }
        indicator.redraw();
        pagerAdapter.notifyDataSetChanged();
    }

    public void showBottomLayout() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17016, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public void hideBottomLayout() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17017, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * True only for GONE, so an INVISIBLE bar makes both isBottomHidden and isBottomShown return
     * false.
     */
    public Boolean isBottomHidden() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17018, new Class[0],
                Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return bottomLayout.getVisibility() == View.GONE ? true : false;
    }

    public Boolean isBottomShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17019, new Class[0],
                Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return bottomLayout.getVisibility() == View.VISIBLE ? true : false;
    }

    public LinearLayout getBottomLayout() {
        return bottomLayout;
    }


    /**
     * Empties the page list and the current map and tells an existing adapter its pages changed.
     * allEmojiMap is kept, so codes of the other tab still count for deleteEmojiBefore.
     */
    public void resetPages() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17020, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (views != null) {
            views.clear();
        }
        if (currentEmojiMap != null) {
            currentEmojiMap.clear();
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Inflates one face grid page with no parent, fills it from buildEmojiList(i, tab) and lays it
     * out in 7 columns, so 20 emojis plus the delete cell fill exactly 3 rows. Each page gets its
     * own EmojiItemClickListener on this manager.
     */
    @SuppressLint("InflateParams")
    private View createPage(int i, String tab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), tab}, this, patchRedirect, false, 17021,
                new Class[]{Integer.TYPE, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.face_gridview, null);
        GridView grid = (GridView) view.findViewById(R.id.face_gv);

        ArrayList<TextIndexEntity> list = buildEmojiList(i, tab);

        grid.setAdapter(new FaceGridAdapter(activity, list));
        grid.setNumColumns(7);
        grid.setOnItemClickListener(new EmojiItemClickListener(this));
        return view;
    }

    /**
     * Returns the cells of page i of a tab and records them in the maps. Page i covers indexes
     * 20*i up to but not including 20*(i+1), cut at the tab's text count; with 45 texts, page 2
     * gets indexes 40 to 44. A delete cell keyed "delgif" always ends the list.
     */
    public ArrayList<TextIndexEntity> buildEmojiList(int i, String tab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), tab}, this,
                patchRedirect, false, 17022, new Class[]{Integer.TYPE, String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<TextIndexEntity>) result.result;
        }
        // Both maps are created again only when the current map has been set to null.
        if (currentEmojiMap == null) {
            currentEmojiMap = new HashMap<String, TextIndexEntity>();
            allEmojiMap = new HashMap<String, TextIndexEntity>();
        }
        ArrayList<TextIndexEntity> list = new ArrayList<TextIndexEntity>();
        // each page holds 20 emojis
        int j = 20 * i;
        int k = 20 * (i + 1);
        if ("smile".equals(tab)) {
            if (k > EmojiData.getSmileTexts().length) {
                k = EmojiData.getSmileTexts().length;
            }
        } else {
            if (k > EmojiData.getLionTexts().length) {
                k = EmojiData.getLionTexts().length;
            }
        }
        int emojiCount = EmojiData.getSmileTexts().length + EmojiData.getLionTexts().length;
        // fill the map of both tabs for this page range until it is complete
        if (allEmojiMap.size() < emojiCount) {
            int t = 20 * (i + 1);
            if (t > EmojiData.getSmileTexts().length) {
                t = EmojiData.getSmileTexts().length;
            }

            int lionEnd = 20 * (i + 1);
            if (lionEnd > EmojiData.getLionTexts().length) {
                lionEnd = EmojiData.getLionTexts().length;
            }
            // A text already in the map keeps its first entry, so a text present in both tabs maps
            // to its smile entry when both are added in the same call.
            for (int n = j; n < t; n++) {
                TextIndexEntity textIndexEntity = new TextIndexEntity();
                textIndexEntity.setText(EmojiData.getSmileTexts()[n]);
                textIndexEntity.setIndex(EmojiData.getSmileIndexes()[n]);
                textIndexEntity.setCount(EmojiData.getSmileCounts()[n]);
                textIndexEntity.setTotal(n);
                if (!allEmojiMap.containsKey(EmojiData.getSmileTexts()[n])) {
                    allEmojiMap.put(EmojiData.getSmileTexts()[n], textIndexEntity);
                }
            }
            for (int n = j; n < lionEnd; n++) {
                TextIndexEntity textIndexEntity = new TextIndexEntity();
                textIndexEntity.setText(EmojiData.getLionTexts()[n]);
                textIndexEntity.setIndex(EmojiData.getLionIndexes()[n]);
                textIndexEntity.setTotal(n);
                // Lion entries past the end of the counts array get a count of -1.
                if (n >= EmojiData.getLionCounts().length) {
                    textIndexEntity.setCount(-1);
                } else {
                    textIndexEntity.setCount(EmojiData.getLionCounts()[n]);
                }
                if (!allEmojiMap.containsKey(EmojiData.getLionTexts()[n])) {
                    allEmojiMap.put(EmojiData.getLionTexts()[n], textIndexEntity);
                }
            }
        }

        // When 20*i is at or past the tab's text count this loop adds nothing, leaving a page with
        // only the delete cell.
        for (int n = j; n < k; n++) {
            TextIndexEntity textIndexEntity = new TextIndexEntity();
            if ("smile".equals(tab)) {
                textIndexEntity.setText(EmojiData.getSmileTexts()[n]);
                textIndexEntity.setIndex(EmojiData.getSmileIndexes()[n]);
                textIndexEntity.setTotal(n);
                if (n >= EmojiData.getSmileCheckCounts().length) {
                    textIndexEntity.setCount(-1);
                } else {
                    textIndexEntity.setCount(EmojiData.getSmileItemCounts()[n]);
                }
                list.add(textIndexEntity);
                if (!currentEmojiMap.containsKey(EmojiData.getSmileTexts()[n])) {
                    currentEmojiMap.put(EmojiData.getSmileTexts()[n], textIndexEntity);
                }
            } else {
                textIndexEntity.setText(EmojiData.getLionTexts()[n]);
                textIndexEntity.setIndex(EmojiData.getLionIndexes()[n]);
                textIndexEntity.setTotal(n);
                if (n >= EmojiData.getLionCounts().length) {
                    textIndexEntity.setCount(-1);
                } else {
                    textIndexEntity.setCount(EmojiData.getLionCounts()[n]);
                }
                list.add(textIndexEntity);
                if (!currentEmojiMap.containsKey(EmojiData.getLionTexts()[n])) {
                    currentEmojiMap.put(EmojiData.getLionTexts()[n], textIndexEntity);
                }
            }
        }

        // trailing delete button of every page
        TextIndexEntity textIndexEntity = new TextIndexEntity();
        // The delete cell uses the delete drawable as both index and count. Its key "delgif" is
        // what EmojiItemClickListener checks before calling deleteBackward.
        textIndexEntity.setText("delgif");
        textIndexEntity.setIndex(EmotionResources.getEmotionDeleteDrawable());
        textIndexEntity.setCount(EmotionResources.getEmotionDeleteDrawable());
        list.add(textIndexEntity);
        if (!currentEmojiMap.containsKey("delgif")) {
            currentEmojiMap.put("delgif", textIndexEntity);
        }
        if (!allEmojiMap.containsKey("delgif")) {
            allEmojiMap.put("delgif", textIndexEntity);
        }
        return list;
    }

    /**
     * Replaces any selected range with text, then inserts it at the cursor. A 3-character text is
     * refused once the field holds more than 497 characters and a 4-character one beyond 496, so
     * these inserts never push it past 500 (497 + 3); texts of other lengths are not limited.
     */
    public void insertText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 17023, new Class[]{CharSequence.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (editText == null) {
            return;
        }
        if (text != null) {
            if (text.length() == 3) {
                if (editText.length() > 497) {
                    return;
                }
            } else if (text.length() == 4) {
                if (editText.length() > 496) {
                    return;
                }
            }
        }
        int selectionStart;
        int selectionEnd;
        selectionStart = Selection.getSelectionStart(editText.getText());
        selectionEnd = Selection.getSelectionEnd(editText.getText());
        if (selectionStart != selectionEnd) {
            editText.getText().replace(selectionStart, selectionEnd, "");
        }
        // Read again after the replace, because removing the selection moves its end back to its
        // start.
        selectionEnd = Selection.getSelectionEnd(editText.getText());
        editText.getText().insert(selectionEnd, text);
    }

    /**
     * Works like a backspace key. A selected range is deleted first. Otherwise, with the cursor
     * inside the text, deleteGifTag may remove a whole code around the cursor before one character
     * is deleted. At the end of the text, deleteEmojiBefore removes the code or character before
     * the cursor. An empty field or a cursor at 0 changes nothing.
     */
    public void deleteBackward() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17024, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (editText == null) {
            return;
        }

        int textLength = editText.getText().length();
        if (textLength > 0) {
            int selectionEnd, selectionStart;

            selectionEnd = Selection.getSelectionEnd(editText.getText());
            selectionStart = Selection.getSelectionStart(editText.getText());
            // With the cursor at 0 there is nothing before it; this check also keeps the helpers'
            // selectionEnd - 1 index in range.
            if (selectionEnd > 0) {
                if (selectionEnd != selectionStart) {
                    editText.getText().delete(selectionStart, selectionEnd);
                } else {
                    if (selectionEnd < textLength) {
                        if (deleteGifTag(textLength, selectionEnd)) {
                            return;
                        }
                        editText.getText().delete(selectionEnd - 1, selectionEnd);
                    } else {
                        deleteEmojiBefore(selectionEnd);
                    }
                }
            }
        }
    }

    // removes a whole "[...]" tag when the cursor stands inside it
    private boolean deleteGifTag(int textLength, int selectionEnd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textLength), new Integer(selectionEnd)}, this,
                patchRedirect, false, 17025, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // one and two are the positions, counted from the cursor, of the first "[" and the first
        // "]" after it. A "[" before that "]" means the cursor is not inside a tag, so the code
        // ending at the cursor is removed instead and true is returned.
        int one = editText.getText().toString().substring(selectionEnd, textLength).indexOf("[");
        int two = editText.getText().toString().substring(selectionEnd, textLength).indexOf("]");
        if (two == -1) {
            return false;
        } else {
            if (-1 != one && two >= one) {
                deleteEmojiBefore(selectionEnd);
                return true;
            }
            // Otherwise the tag runs from the last "[" before the cursor through that "]". For
            // "a[xy]b" with the cursor at 3, one is -1, two is 1 and begin is 1, so "[xy]"
            // (indexes 1 to 4) is deleted if currentEmojiMap has it.
            int begin = editText.getText().toString().substring(0, selectionEnd).lastIndexOf("[");
            if (begin != -1) {
                String str = editText.getText().toString().substring(begin, selectionEnd + two + 1);
                if (currentEmojiMap.containsKey(str)) {
                    editText.getText().delete(begin, selectionEnd + two + 1);
                    return true;
                }
            }
            // false lets deleteBackward fall back to deleting a single character.
            return false;
        }
    }

    // deletes the emoji code ending at the cursor, or a single character otherwise
    private void deleteEmojiBefore(int selectionEnd) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectionEnd)}, this,
                patchRedirect, false, 17026, new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (editText == null) {
            return;
        }
        String text = editText.getText().toString();
        // Needs selectionEnd of at least 1, which deleteBackward ensures for both paths that reach
        // here.
        String first = text.substring(selectionEnd - 1, selectionEnd);
        // A "]" before the cursor may close a bracketed code that starts at the last "["; that
        // code is removed whole only if allEmojiMap has it.
        if (first.equals("]")) {
            int begin = text.substring(0, selectionEnd).lastIndexOf("[");
            if (begin != -1) {
                String str = text.substring(begin, selectionEnd);
                if (allEmojiMap.containsKey(str)) {
                    editText.getText().delete(begin, selectionEnd);
                    return;
                }
            }
        }
        // When the last character is one of the characters listed in this string, a code starting
        // at the last backslash is tried in the same way.
        if ("笑嘴色呆意羞泪嘴觉哭囧怒皮牙讶过酷汗狂爱恐斗问嘘晕见掌哼屈亲手利拳强K".indexOf(first) >= 0) {
            int begin = text.substring(0, selectionEnd).lastIndexOf("\\");
            if (begin != -1) {
                String str = text.substring(begin, selectionEnd);
                if (allEmojiMap.containsKey(str)) {
                    editText.getText().delete(begin, selectionEnd);
                    return;
                }
            }
        }

        // No matching code ends at the cursor, so one character is removed.
        editText.getText().delete(selectionEnd - 1, selectionEnd);
    }


}
