/*
 * Gives message rows a long-press popup menu anchored on the message bubble, contentLayout.
 * Subclasses return item codes 0–5 from getMenuItems(), and showMenu builds a fresh popup that
 * fills up to three text slots, sizes itself with measureMenuWidth and sits above the bubble.
 * setMaskVisible lays a mask over the bubble while the menu is open, and onDismiss removes it.
 * Slot touches go to MenuTouchListener, and onMenuItemSelected maps a code to copy, delete,
 * recall, playback or force-delete before closing the menu. bindMessage closes any menu still open
 * from the previous binding.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.SendMessageMonitor;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public abstract class BaseMenuMessageView extends BaseMessageView implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect24;
    private ViewGroup contentLayout;
    private PopupWindow popupWindow;
    private TextView recallText;
    private TextView copyText;
    private View  copyLine;
    private TextView deleteText;
    private View deleteLine;
    private View maskView;
    /**
     * One listener instance is shared by all three slots of every popup this view builds.
     */
    private OnTouchListener menuTouchListener = new MenuTouchListener(this);

    public BaseMenuMessageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * paramInt is an item code, the same codes getMenuItems returns and getMenuItemText labels. An
     * unknown code does nothing but still closes the menu.
     */
    public void onMenuItemSelected(int paramInt) {
        if (PatchProxy.proxy(new Object[]{paramInt}, this, patchRedirect24, false, 17393, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (paramInt) {
            case 0:
                copyMessage();
                break;
            case 1:
                deleteMessage();
                break;
            case 2:
                recallMessage();
                break;
            case 3:
                onPlayViaEarpiece();
                break;
            case 4:
                onPlayViaSpeaker();
                break;
            case 5:
                onForceDelete();
                break;
            default:
                break;
        }
        dismissMenu();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect24, false, 17394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        try {
            // If the id is not in the layout, contentLayout stays null, and showMenu and
            // setMaskVisible then return without doing anything.
            this.contentLayout = ((ViewGroup) findViewById(getMenuLayoutId()));
        } catch (Exception e) {
        }
    }


    /**
     * Subclasses override this to anchor the menu and the mask on a different view.
     */
    public int getMenuLayoutId() {
        return R.id.chat_layout;
    }

    @Override
    public void bindMessage(SuningBaseActivity paramSuningBaseActivity, MsgEntity paramMsgEntity, ConversationEntity paramConversationEntity, List<MsgEntity> paramList, int paramInt) {
        if (PatchProxy.proxy(new Object[]{paramSuningBaseActivity, paramMsgEntity, paramConversationEntity, paramList, Integer.valueOf(paramInt)}, this, patchRedirect24, false, 17395, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(paramSuningBaseActivity, paramMsgEntity, paramConversationEntity, paramList, paramInt);
        // Closes a menu this row still shows from its previous binding.
        dismissMenu();
    }


    public void showMenu() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect24, false, 17396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] arrayOfInt = getMenuItems();
        // An empty array passes this check; none of the slot branches below then matches, and the
        // slots keep their inflated state.
        if ((arrayOfInt == null) || (this.contentLayout == null)) {
            return;
        }
        // The mask goes on before the window is built; onDismiss, registered below, takes it off
        // again.
        setMaskVisible(true);
        // Each call builds a new content view and PopupWindow and points the slot fields at the
        // new views. measureMenuWidth reads those fields next.
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.item_chat_menu, null);
        this.copyText = ((TextView) contentView.findViewById(R.id.item_0));
        this.copyLine = contentView.findViewById(R.id.item_0_line);
        this.deleteText = ((TextView) contentView.findViewById(R.id.item_1));
        this.deleteLine = contentView.findViewById(R.id.item_1_line);
        this.recallText = ((TextView) contentView.findViewById(R.id.item_2));
        View localView2 = contentView.findViewById(R.id.iv_triangle);
        // Must come after the slot lookups, because measuring writes each slot's width into its
        // layout params and returns the sum of those widths.
        int menuWidth = measureMenuWidth();
        // The height is fixed at 48dp whatever the item count, and the vertical offset below also
        // uses it.
        int menuHeight = DisplayUtils.dpToPx(getContext(), 48.0F);
        this.popupWindow = new PopupWindow(contentView, menuWidth, menuHeight);
        this.popupWindow.setOnDismissListener(this);
        this.copyText.setOnTouchListener(this.menuTouchListener);
        this.deleteText.setOnTouchListener(this.menuTouchListener);
        this.recallText.setOnTouchListener(this.menuTouchListener);
        // Codes fill the slots in order, whatever their values: copyText first, then deleteText,
        // then recallText. A divider shows only when another slot follows it, and an array of four
        // or more takes the last branch and shows only its first item.
        if (arrayOfInt.length == 3) {
            this.copyText.setText(getMenuItemText(arrayOfInt[0]));
            this.deleteText.setText(getMenuItemText(arrayOfInt[1]));
            this.recallText.setText(getMenuItemText(arrayOfInt[2]));
            this.copyText.setVisibility(View.VISIBLE);
            this.copyLine.setVisibility(View.VISIBLE);
            this.deleteText.setVisibility(View.VISIBLE);
            this.deleteLine.setVisibility(View.VISIBLE);
            this.recallText.setVisibility(View.VISIBLE);
        } else if (arrayOfInt.length == 2) {
            this.copyText.setText(getMenuItemText(arrayOfInt[0]));
            this.deleteText.setText(getMenuItemText(arrayOfInt[1]));
            this.copyText.setVisibility(View.VISIBLE);
            this.copyLine.setVisibility(View.VISIBLE);
            this.deleteText.setVisibility(View.VISIBLE);
            this.deleteLine.setVisibility(View.GONE);
            this.recallText.setVisibility(View.GONE);
        } else if (arrayOfInt.length >= 1) {
            this.copyText.setText(getMenuItemText(arrayOfInt[0]));
            this.copyText.setVisibility(View.VISIBLE);
            this.copyLine.setVisibility(View.GONE);
            this.deleteText.setVisibility(View.GONE);
            this.deleteLine.setVisibility(View.GONE);
            this.recallText.setVisibility(View.GONE);
        }
        // The window takes no focus but accepts outside touches, so a tap outside it can close it
        // without pulling focus from the chat.
        this.popupWindow.setFocusable(false);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int bubbleWidth = this.contentLayout.getWidth();
        int bubbleHeight = this.contentLayout.getHeight();
        int j = getMenuOffsetY();
        // Place the menu above the message bubble
        int k;
        // showAsDropDown puts the window below the anchor, so a negative k lifts it. For example,
        // with bubble 200px and menu 144px, j = 39 gives k = -344, which puts the menu's bottom at
        // the bubble's top. A row scrolled up so that j = -30 gives k = -170 instead, which keeps
        // the menu lower.
        if (j <= 0) {
            k = -(bubbleHeight + j);
        } else {
            k = -bubbleHeight - menuHeight;
        }
        // Center the menu over the bubble; if wider, align it to the bubble's side and move the arrow
        int k1 = bubbleWidth - menuWidth;
        int l;
        // With bubble 300 and menu 200, k1 = 100 and l = 50, which centers the menu. With bubble
        // 150 and menu 250, k1 = -100: left-aligned rows get l = -100, so the right edges meet,
        // and right-aligned rows get l = 0, so the left edges meet. In both cases the arrow moves
        // in by 50.
        if (k1 >= 0) {
            l = k1 / 2;
        } else {
            l = k1;
            if (isRightAligned()) {
                l = 0;
            }
            setArrowMargin(localView2, -k1 / 2);
        }
        this.popupWindow.showAsDropDown(this.contentLayout, l, k);
    }


    private void setArrowMargin(View paramView, int paramInt) {
        if (PatchProxy.proxy(new Object[]{paramView, Integer.valueOf(paramInt)}, this, patchRedirect24, false, 17397, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (paramView == null) {
            return;
        }
        // The cast requires the arrow's parent to give MarginLayoutParams. Right-aligned rows set
        // the right margin and the others the left margin, to match the window shift chosen in
        // showMenu.
        ViewGroup.MarginLayoutParams localLayoutParams = (ViewGroup.MarginLayoutParams) paramView.getLayoutParams();
        if (isRightAligned()) {
            localLayoutParams.rightMargin = paramInt;
        } else {
            localLayoutParams.leftMargin = paramInt;
        }
        paramView.setLayoutParams(localLayoutParams);
    }

    /**
     * Adds each item's padded text width, measured in the slot it will occupy, plus 1dp for each
     * divider after the first. At density 2, two items whose text is 56px wide give 116 + 116 + 2
     * = 234. The third and any later item are measured in recallText. showMenu must assign the
     * slot fields before calling this.
     */
    private int measureMenuWidth() {
        int i = 0;
        PatchProxyResult localPatchProxyResult1 = PatchProxy.proxy(new Object[0], this, patchRedirect24, false, 17398, new Class[0], Integer.TYPE);
        if (localPatchProxyResult1.isSupported) {
            return ((Integer) localPatchProxyResult1.result).intValue();
        }
        int[] arrayOfInt = getMenuItems();
        if (arrayOfInt == null) {
            return 0;
        }
        int j = arrayOfInt.length;
        int k = 0;
        while (i < j) {
            int m = arrayOfInt[i];
            TextView localTextView2;
            if (i == 0) {
                localTextView2 = this.copyText;
            } else if (i == 1) {
                localTextView2 = this.deleteText;
            } else {
                localTextView2 = this.recallText;
            }
            k += measureTextWidth(getMenuItemText(m), localTextView2);
            // Divider between items
            if (i != 0) {
                k += DisplayUtils.dpToPx(this.context, 1.0F);
            }
            i++;
        }
        return k;
    }


    /**
     * Takes the text bounds plus 15dp of padding on each side, writes the result into the
     * TextView's LinearLayout.LayoutParams as a side effect, and returns it. The slot's parent
     * must therefore be a LinearLayout.
     */
    public int measureTextWidth(String paramString, TextView paramTextView) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramString, paramTextView}, this, patchRedirect24, false, 17399, new Class[]{String.class, TextView.class}, Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Integer) localPatchProxyResult.result).intValue();
        }
        Rect localRect = new Rect();
        paramTextView.getPaint().getTextBounds(paramString, 0, paramString.length(), localRect);
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) paramTextView.getLayoutParams();
        localLayoutParams.width = (localRect.width() + 2 * DisplayUtils.dpToPx(this.context, 15.0F));
        paramTextView.setLayoutParams(localLayoutParams);
        return localLayoutParams.width;
    }

    public void dismissMenu() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect24, false, 17400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Returns null here; subclasses that offer copying return their text.
     */
    public String getCopyText() {
        return null;
    }


    public void copyMessage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect24, false, 17401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logs two click statistics and then puts whatever getCopyText returns on the clipboard,
        // including the base class's null.
        ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = getCopyText();
        StatisticsTools.setClickEvent("1430212");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14306$@$1430600$@$143060000");
        clipboardManager.setText(text);
    }


    private void deleteMessage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect24, false, 17402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only opens a confirmation dialog; the removal runs from MenuClickListener, which is
        // bound to the confirm button, while EmptyClickListener handles cancel.
        MenuClickListener localOnClickListener1 = new MenuClickListener(this);
        EmptyClickListener localOnClickListener2 = new EmptyClickListener(this);
        String s = this.context.getResources().getString(R.string.chat_dialog_confirm_mesage);
        String s2 = this.context.getResources().getString(R.string.chat_dialog_cancel);
        String s3 = this.context.getResources().getString(R.string.chat_dialog_confirm);
        this.activity.showTwoButtonDialog(s, s2, localOnClickListener2, s3, localOnClickListener1);
    }

    /**
     * By its code this removes the bound message: it stops send tracking for the message, deletes
     * it from the database, and reports its index to messageCallback.updateMessageStatus.
     */
    public void forwardMessage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect24, false, 17403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.msgList == null) {
            return;
        }
        StatisticsTools.setClickEvent("1430214");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14306$@$1430600$@$143060001");
        MsgEntity localMsgEntity = this.msgEntity;
        SendMessageMonitor.getInstance().removeTracked(localMsgEntity.getMsgId());
        int j = this.msgList.size();
        int k = this.msgList.indexOf(localMsgEntity);
        // Type "3" messages live in the point-message tables. If the removed message was last in a
        // list of 5 (index 4), item 3 becomes the conversation's last message. A list of one falls
        // back to reloading the last message by chat id, and so does an empty list, because
        // indexOf returns -1, which equals size - 1 when size is 0.
        if ("3".equals(localMsgEntity.getChatType())) {
            DataBaseManager.deletePointMessageById(this.context, localMsgEntity.getMsgId());
            if (k == j - 1) {
                if ((j - 2 >= 0) && (j - 2 < j)) {
                    MsgEntity localMsgEntity2 = this.msgList.get(j - 2);
                    DataBaseManager.updatePointConversationLastMsg(this.context, localMsgEntity2);
                } else {
                    DataBaseManager.refreshPointConversationLastMsg(this.context, localMsgEntity.getChatId());
                }
            }
        } else {
            DataBaseManager.deleteMessageByMsgId(this.context, localMsgEntity.getMsgId());
        }
        if (this.messageCallback != null) {
            this.messageCallback.updateMessageStatus(k, localMsgEntity);
        }
    }


    public void recallMessage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect24, false, 17404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14306$@$1430600$@$143060005");
        // Connectivity is checked before the recall rule. When offline, the user sees a "network
        // connection failed" toast and nothing else happens.
        if (!NetworkUtils.isNetworkAvailable(this.activity.activity)) {
            if (this.activity != null) {
                this.activity.showToast("网络连接失败，检查网络");
            }
            return;
        }
        // MessageUtils.canRecall decides whether recall is allowed. When it is, a loading view
        // shows and the message goes to messageCallback.insertMessage; without a callback nothing
        // happens. When it is not, a toast says the two-minute limit has passed.
        if (MessageUtils.canRecall(this.msgEntity)) {
            if (this.messageCallback != null) {
                if (this.activity != null) {
                    this.activity.displayInnerLoadView("消息撤回中...");
                }
                this.messageCallback.insertMessage(this.msgEntity);
            }
        } else if (this.activity != null) {
            this.activity.showToast("撤回消息超过2min");
        }
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect24, false, 17405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the mask that showMenu added, whatever closed the window.
        setMaskVisible(false);
    }

    public void setMaskVisible(boolean paramBoolean) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (paramBoolean ? 1 : 0))}, this, patchRedirect24, false, 17406, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.contentLayout == null) {
            return;
        }
        if (paramBoolean) {
            // The mask is created once and kept, so its background, chosen by alignment at
            // creation, never changes for this view.
            if (this.maskView == null) {
                this.maskView = new View(this.context);
                if (isRightAligned()) {
                    this.maskView.setBackgroundResource(R.drawable.bg_long_click_mask_left);
                } else {
                    this.maskView.setBackgroundResource(R.drawable.bg_long_click_mask_right);
                }
            }
            // The mask is added only when it is not attached already, so repeated menus never
            // stack masks. Each time it is added, it takes the bubble's current size.
            if (this.maskView.getParent() == null) {
                ViewGroup.LayoutParams localLayoutParams = this.maskView.getLayoutParams();
                if (localLayoutParams == null) {
                    localLayoutParams = new ViewGroup.LayoutParams(this.contentLayout.getWidth(), this.contentLayout.getHeight());
                    this.maskView.setLayoutParams(localLayoutParams);
                } else {
                    localLayoutParams.width = this.contentLayout.getWidth();
                    localLayoutParams.height = this.contentLayout.getHeight();
                }
                this.contentLayout.addView(this.maskView);
            }
        } else if ((this.maskView != null) && (this.maskView.getParent() != null)) {
            this.contentLayout.removeView(this.maskView);
        }
    }

    public void hideContent() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect24, false, 17409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the bubble, which also anchors the menu and the mask.
        ViewUtils.setVisibilityAll(View.GONE, new View[]{this.contentLayout});
    }

    public void onPlayViaSpeaker() {
    }

    public void onPlayViaEarpiece() {
    }

    public void onForceDelete() {
    }


    public int getMenuOffsetY() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect24, false, 17407, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Integer) localPatchProxyResult.result).intValue();
        }
        // The row's top within its parent, plus 20dp, minus 1px. At density 2, a top of -50 gives
        // -11, which is not positive, so showMenu uses the lower placement. A top of 0 gives 39,
        // which puts the menu above the bubble.
        return this.getTop() + DisplayUtils.dpToPx(this.getContext(), 20.0F) - 1;
    }


    public boolean isRecallable() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect24, false, 17408, new Class[0], Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        // Defers to the activity's isAllowedWithoutLogin and returns false when no activity is
        // bound yet.
        if (this.activity != null) {
            return this.activity.isAllowedWithoutLogin();
        }
        return false;
    }

    private String getMenuItemText(int paramInt) {
        // Labels by code: 0 copy, 1 delete, 2 recall, 3 earpiece playback, 4 speaker playback, 5
        // force delete. Any other code gets an empty label, which measures as padding only.
        String str = "";
        switch (paramInt) {
            case 0:
                str = "复制";
                break;
            case 1:
                str = "删除";
                break;
            case 2:
                str = "撤回";
                break;
            case 3:
                str = "听筒播放";
                break;
            case 4:
                str = "扬声器播放";
                break;
            case 5:
                str = "强制删除";
                break;
            default:
                break;
        }
        return str;
    }


    /**
     * Item codes in display order. Returning null disables the menu, and at most three items are
     * shown.
     */
    public abstract int[] getMenuItems();

}
