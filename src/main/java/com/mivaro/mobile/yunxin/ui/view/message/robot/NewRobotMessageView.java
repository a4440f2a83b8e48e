/*
 * Renders a robot reply inside a chat row. The reply's template id decides which of six child
 * views are shown and what fills them. bindMessage drops messages that are not robot replies, have
 * no reply, or whose show state is not "show". It then runs applyLayoutForReply to set visibility
 * and text widths, and one handler per template id fills the views. The handlers share building
 * blocks: setTextContents for main and extended text, setLinkList as the common sink for
 * attachment, ref and extra rows, and setLogisticsContent with setBottomButton for the logistics
 * panel. The same view can be bound again to another message, so each bind resets adapters and
 * listeners. The logistics header and footer and the lazily built popup persist between binds.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.common.XChildListView;
import com.mivaro.mobile.yunxin.ui.view.message.BaseRobotGuidanceMessageView;
import com.mivaro.mobile.yunxin.ui.view.textview.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人模板消息视图
 */
public class NewRobotMessageView extends BaseRobotGuidanceMessageView {
    /**
     * Hot-patch redirect shared by all instances and checked by every PatchProxy.proxy guard
     * below. When the proxy reports the call as supported, the method returns before running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Main text slot. It also takes the extended text when the main list is empty, and the panel
     * titles for template 1006 when the panel has neither text nor logistics.
     */
    public EmojiTextView contentTv;
    /**
     * Secondary text slot, left visible only when both main and extended texts have content.
     */
    public EmojiTextView extendTv;
    /**
     * One list shared by attachment, ref, extra and order rows. Each setter replaces the adapter
     * and item click listener left by the previous bind.
     */
    public XChildListView listView;
    /**
     * Logistics rows for template 1006; its header and footer views outlive a single bind.
     */
    public XChildListView logisticsListView;
    /**
     * Action button that only the 1006 layout makes visible; setBottomButton labels it.
     */
    public TextView bottomBtnTv;
    public View bottomBtnLine;
    /**
     * Built on the first showLogisticsPopup call and reused by every later call on this view.
     */
    PopupWindow popupWindow;
    /**
     * Adapter of the popup list, created together with the popup and refilled on every show.
     */
    private RobotLogisticsPopupAdapter popupAdapter;
    /**
     * Footer currently attached to logisticsListView, or null when none is. A later bind with
     * three or fewer entries uses it to remove the footer.
     */
    private View logisticsFooterView;

    public NewRobotMessageView(Context context) {
        // Delegates with null attributes, for creation from code.
        this(context, null);
    }

    public NewRobotMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Layout that should hold every id looked up in initViews. A missing id leaves the
        // matching field null, which most later steps check before use.
        return R.layout.chatting_item_msg_xiaobing_one;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17595, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's views are set up first. The lookups below return null when the layout lacks
        // an id.
        super.initViews();
        contentTv = findViewById(R.id.robot_item_chat_content_tv);
        extendTv = findViewById(R.id.robot_item_chat_content_extend_tv);
        listView = findViewById(R.id.robot_item_lv);
        logisticsListView = findViewById(R.id.robot_item_logistics_lv);
        bottomBtnTv = findViewById(R.id.robot_item_bottom_btn_tv);
        bottomBtnLine = findViewById(R.id.robot_item_bottom_btn_line);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity,
                            ConversationEntity entity, List<MsgEntity> mMessagePool, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, entity, mMessagePool, new Integer(position)}, this, changeQuickRedirect, false, 17596, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parent binds the common row parts first, and does so even for messages the checks
        // below reject.
        super.bindMessage(activity, msgEntity, entity, mMessagePool, position);
        // A message is drawn only when it is a robot message with a reply and
        // MessageUtils.isIndexValid accepts the position. isRightAligned always returns true here,
        // so that clause only matters to subclasses.
        if (!isRightAligned() || msgEntity == null || !msgEntity.isRobotMessage() || msgEntity.getRobotReply() == null
                || !MessageUtils.isIndexValid(mMessagePool, position)) {
            return;
        }
        // A show state other than the exact string "show", null included, leaves the row as the
        // parent bound it.
        if (!"show".equals(msgEntity.getRobotReply().getShowState())) {
            return;
        }
        RobotReply robotReply = msgEntity.getRobotReply();
        // Visibility and widths are set before the handler runs, so the handler's own visibility
        // changes win. For example, setTextContents hides extendTv for template 1001 when there is
        // no extended text, although the 1001 layout shows it.
        applyLayoutForReply(robotReply);
        // 按模板类型分发
        if ("1001".equals(robotReply.getTemplateId())) {
            handleTemplateOne(robotReply);
        } else if ("1002".equals(robotReply.getTemplateId())) {
            handleTemplateTwo(robotReply);
        } else if ("1003".equals(robotReply.getTemplateId()) || "1005".equals(robotReply.getTemplateId())) {
            // Templates 1003 and 1005 share one handler; they differ only in whether
            // setVisibilityForType shows extendTv. An id that matches no branch gets no handler,
            // and setVisibilityForType also changes nothing for it, so the views keep the state
            // the previous bind left.
            handleTemplateThree(robotReply);
        } else if ("1004".equals(robotReply.getTemplateId())) {
            handleTemplateFour(robotReply);
        } else if ("1006".equals(robotReply.getTemplateId())) {
            handleTemplateSix(robotReply);
        } else if ("1009".equals(robotReply.getTemplateId())) {
            handleTemplateNine(robotReply);
        }
    }

    /**
     * Both text views stretch to full width when MessageUtils.hasOptionalFields accepts the reply,
     * and wrap their text otherwise. The casts require both text views to have LinearLayout
     * parameters.
     */
    private void applyLayoutForReply(RobotReply reply) {
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 17597, new Class[]{RobotReply.class}, Void.TYPE).isSupported) {
            return;
        }
        setVisibilityForType(reply);
        if (contentTv != null && extendTv != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentTv.getLayoutParams();
            LinearLayout.LayoutParams paramsExtend = (LinearLayout.LayoutParams) extendTv.getLayoutParams();
            if (params != null && paramsExtend != null) {
                if (MessageUtils.hasOptionalFields(reply)) {
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    paramsExtend.width = LinearLayout.LayoutParams.MATCH_PARENT;
                } else {
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    paramsExtend.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                // Setting the params back makes the views request a new layout with the changed
                // width.
                contentTv.setLayoutParams(params);
                extendTv.setLayoutParams(paramsExtend);
            }
        }
    }

    /**
     * Template 1001 binds only the main and extended text; its layout hides the list.
     */
    private void handleTemplateOne(RobotReply reply) {
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 17598, new Class[]{RobotReply.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handleRobotTemplateOneMessage");
        RobotReply.RobotContent content = reply.getContent();
        if (content == null) {
            return;
        }
        setTextContents(content.getTextList(), content.getExtendTextList());
    }

    /**
     * Template 1002 adds the content's attachments as list rows under the text.
     */
    private void handleTemplateTwo(RobotReply reply) {
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 17599, new Class[]{RobotReply.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handleRobotTemplateTwoMessage");
        RobotReply.RobotContent content = reply.getContent();
        if (content == null) {
            return;
        }
        setTextContents(content.getTextList(), content.getExtendTextList());
        setLinkList(content.getAttachmentList());
    }

    /**
     * Templates 1003 and 1005 show the content's refs as list rows under the text.
     */
    private void handleTemplateThree(RobotReply reply) {
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 17600, new Class[]{RobotReply.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handleRobotTemplateThrMessage");
        RobotReply.RobotContent content = reply.getContent();
        if (content == null) {
            return;
        }
        setTextContents(content.getTextList(), content.getExtendTextList());
        setRefList(content.getRefList());
    }

    /**
     * Template 1004 shows the content's extras as list rows under the text.
     */
    private void handleTemplateFour(RobotReply reply) {
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 17601, new Class[]{RobotReply.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handleRobotTemplateFouMessage");
        RobotReply.RobotContent content = reply.getContent();
        if (content == null) {
            return;
        }
        setTextContents(content.getTextList(), content.getExtendTextList());
        setExtraList(content.getExtraList());
    }

    /**
     * Template 1006 reads everything from the panel rather than the content. A null content or
     * panel ends the bind after the layout step.
     */
    private void handleTemplateSix(RobotReply reply) {
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 17602, new Class[]{RobotReply.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handleRobotTemplateSixMessage");
        RobotReply.RobotContent content = reply.getContent();
        if (content == null) {
            return;
        }
        RobotReply.RobotPanel panel = content.getPanel();
        if (panel == null) {
            return;
        }
        // The panel has no extended text, so null is passed in its place.
        setTextContents(panel.getTextList(), null);
        setLogisticsContent(panel.getLogisticsList(), panel.getTitleList());
        // When both panel text and logistics are empty, the panel titles take the main slot
        // instead of heading the logistics list. contentTv is made visible again in case
        // setTextContents hid it.
        if (MessageUtils.allItemsEmpty(panel.getTextList()) && (panel.getLogisticsList() == null || panel.getLogisticsList().size() == 0)) {
            if (!MessageUtils.allItemsEmpty(panel.getTitleList()) && contentTv != null) {
                ViewUtils.setVisibility3(contentTv, VISIBLE);
                // Uses the inherited activity, context and messageCallback fields, as the other
                // text bindings do.
                bindTextContent(activity, context, panel.getTitleList(), contentTv, messageCallback);
            }
        }
        // Extras and the button are applied even when the text and logistics parts are empty.
        setExtraList(panel.getExtraList());
        setBottomButton(panel.getButton());
    }

    /**
     * Template 1009 shows the content's orders as goods rows under the text.
     */
    private void handleTemplateNine(RobotReply reply) {
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 17603, new Class[]{RobotReply.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handleRobotTemplateNinMessage");
        RobotReply.RobotContent content = reply.getContent();
        if (content == null) {
            return;
        }
        setTextContents(content.getTextList(), content.getExtendTextList());
        setOrderList(content.getOrderList());
    }

    /**
     * Example: with an empty main list and two extended assets, the extended text lands in
     * contentTv and extendTv stays hidden. With both lists filled, each goes to its own view. With
     * both empty, contentTv is hidden.
     */
    private void setTextContents(List<RobotReply.RobotAsset> contentList, List<RobotReply.RobotAsset> extendList) {
        if (PatchProxy.proxy(new Object[]{contentList, extendList}, this, changeQuickRedirect, false, 17604, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Start from main visible and extended hidden, so only the branch below that finds both
        // texts reveals extendTv.
        ViewUtils.setVisibility3(contentTv, VISIBLE);
        ViewUtils.setVisibility3(extendTv, GONE);
        if (MessageUtils.allItemsEmpty(contentList)) {
            if (!MessageUtils.allItemsEmpty(extendList) && contentTv != null) {
                bindTextContent(activity, context, extendList, contentTv, messageCallback);
            } else {
                ViewUtils.setVisibility3(contentTv, GONE);
            }
        } else {
            if (contentTv != null) {
                bindTextContent(activity, context, contentList, contentTv, messageCallback);
            }
            if (!MessageUtils.allItemsEmpty(extendList) && extendTv != null) {
                bindTextContent(activity, context, extendList, extendTv, messageCallback);
                ViewUtils.setVisibility3(extendTv, VISIBLE);
            }
        }
    }

    /**
     * Builds attachment rows and a click listener that holds the same list as the adapter. It
     * never makes listView visible, so it relies on setVisibilityForType having shown the list for
     * the template.
     */
    private void setLinkList(List<RobotReply.RobotAttachment> attachments) {
        if (PatchProxy.proxy(new Object[]{attachments}, this, changeQuickRedirect, false, 17605, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (attachments != null && attachments.size() > 0 && listView != null) {
            TabListAdapter listAdapter = new TabListAdapter(context, attachments);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new RobotListItemClickListener(this, attachments));
        } else {
            // A null or empty list, or a missing listView, hides the rows.
            ViewUtils.setVisibility3(listView, GONE);
        }
    }

    /**
     * Turns each titled ref into an attachment that carries the ref's title and holds a new extra
     * with the ref's value as its text. It then shows the attachments through setLinkList. Null
     * refs and refs with an empty title are dropped; for example, three refs with one untitled
     * give two rows. If none survive, the list is hidden.
     */
    private void setRefList(List<RobotReply.RobotRef> refs) {
        if (PatchProxy.proxy(new Object[]{refs}, this, changeQuickRedirect, false, 17606, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (refs != null && refs.size() > 0) {
            List<RobotReply.RobotAttachment> attachmentList = new ArrayList<>();
            for (RobotReply.RobotRef ref : refs) {
                if (ref != null && !TextUtils.isEmpty(ref.getTitle())) {
                    RobotReply.RobotAttachment attachment = new RobotReply.RobotAttachment();
                    attachment.setTitle(ref.getTitle());
                    RobotReply.RobotExtra extra = new RobotReply.RobotExtra();
                    extra.setText(ref.getValue());
                    attachment.setExtra(extra);
                    attachmentList.add(attachment);
                }
            }
            if (attachmentList.size() > 0) {
                setLinkList(attachmentList);
                return;
            }
        }
        ViewUtils.setVisibility3(listView, GONE);
    }

    /**
     * Wraps each extra with non-empty text in an attachment titled by that text. The extra object
     * itself is attached, unlike setRefList, which builds a new extra holding only the ref's
     * value. An input with no usable extra hides the list.
     */
    private void setExtraList(List<RobotReply.RobotExtra> extras) {
        if (PatchProxy.proxy(new Object[]{extras}, this, changeQuickRedirect, false, 17607, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (extras != null && extras.size() > 0) {
            List<RobotReply.RobotAttachment> attachmentList = new ArrayList<>();
            for (RobotReply.RobotExtra obj : extras) {
                if (obj != null && !TextUtils.isEmpty(obj.getText())) {
                    RobotReply.RobotAttachment attachment = new RobotReply.RobotAttachment();
                    attachment.setTitle(obj.getText());
                    attachment.setExtra(obj);
                    attachmentList.add(attachment);
                }
            }
            if (attachmentList.size() > 0) {
                setLinkList(attachmentList);
                return;
            }
        }
        ViewUtils.setVisibility3(listView, GONE);
    }

    /**
     * Fills logisticsListView with a fresh LogisticsAdapter on each bind and manages its header
     * and footer. The content list supplies the header text and is also handed to the footer's
     * click listener.
     */
    private void setLogisticsContent(List<RobotReply.RobotKeyValue> logistics, List<RobotReply.RobotAsset> content) {
        if (PatchProxy.proxy(new Object[]{logistics, content}, this, changeQuickRedirect, false, 17608, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logistics == null || logistics.size() <= 0 || logisticsListView == null) {
            ViewUtils.setVisibility3(logisticsListView, GONE);
        } else {
            // When logistics rows are present, the divider above the bottom button is hidden,
            // overriding the 1006 layout. setBottomButton never shows it again.
            ViewUtils.setVisibility3(bottomBtnLine, GONE);
            // The header stays attached to this list across later bindings of the same view, and
            // the footer stays while the bound list has more than three entries.
            // The count checks stop a second copy from being added. The header text is bound only
            // when the header is first added.
            if (content != null && content.size() > 0 && logisticsListView.getHeaderViewsCount() < 1) {
                // Inflates through the inherited activity, so that field must be set by this
                // point.
                View headerView = activity.getLayoutInflater().inflate(R.layout.chatting_item_msg_xiaobing_one_item_f_header, null);
                TextView logisticsHeadTv = headerView.findViewById(R.id.robot_item_logistics_head);
                if (!MessageUtils.allItemsEmpty(content) && logisticsHeadTv != null) {
                    bindTextContent(activity, context, content, logisticsHeadTv, messageCallback);
                }
                logisticsListView.addHeaderView(headerView);
            }
            // Example: five entries add the footer once. A later bind of this view with two
            // entries removes it and clears the field, and a bind with six entries adds a new one.
            if (logistics.size() > 3) {
                if (logisticsListView.getFooterViewsCount() < 1) {
                    logisticsFooterView = activity.getLayoutInflater().inflate(R.layout.chatting_item_msg_xiaobing_one_item_f_footer, null);
                    logisticsListView.addFooterView(logisticsFooterView);
                }
                if (logisticsFooterView != null) {
                    // The listener is replaced on every bind, so the footer acts on the current
                    // message's lists rather than those of the bind that added it.
                    logisticsFooterView.setOnClickListener(new LogisticsClickListener(this, content, logistics));
                }
            } else if (logisticsFooterView != null) {
                logisticsListView.removeFooterView(logisticsFooterView);
                logisticsFooterView = null;
            }
            // A new adapter is set on each bind, after the header and footer changes.
            LogisticsAdapter adapter = new LogisticsAdapter(context, logistics);
            logisticsListView.setAdapter(adapter);
        }
    }

    /**
     * Works like setLinkList but with goods rows; the click listener gets the same order list as
     * the adapter.
     */
    private void setOrderList(List<RobotReply.RobotOrder> orders) {
        if (PatchProxy.proxy(new Object[]{orders}, this, changeQuickRedirect, false, 17609, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orders != null && orders.size() > 0 && listView != null) {
            GoodsListAdapter listAdapter = new GoodsListAdapter(context, orders);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new GoodsItemClickListener(this, orders));
        } else {
            ViewUtils.setVisibility3(listView, GONE);
        }
    }

    /**
     * A non-null button gets its text, or the re_select_order string when that text is empty, and
     * a click listener built from the same extra. A null button hides both the button and its
     * divider.
     */
    private void setBottomButton(RobotReply.RobotExtra text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 17610, new Class[]{RobotReply.RobotExtra.class}, Void.TYPE).isSupported) {
            return;
        }
        if (text != null && bottomBtnTv != null) {
            if (!TextUtils.isEmpty(text.getText())) {
                bottomBtnTv.setText(text.getText());
            } else {
                bottomBtnTv.setText(R.string.re_select_order);
            }
            bottomBtnTv.setOnClickListener(new ActionClickListener(this, text));
        }else {
			ViewUtils.setVisibility3(bottomBtnTv, GONE);
            ViewUtils.setVisibility3(bottomBtnLine, GONE);
		}
    }

    /**
     * 弹出物流信息
     *
     * @param logistics 物流信息内容
     * @param title     物流标题
     */
    void showLogisticsPopup(List<RobotReply.RobotKeyValue> logistics, String title) {
        if (PatchProxy.proxy(new Object[]{logistics, title}, this, changeQuickRedirect, false, 17611, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The popup, its title and its adapter are built once per view. Later calls keep the first
        // title and only swap the items in the adapter.
        if (popupWindow == null) {
            View v = LayoutInflater.from(context).inflate(R.layout.popup_window_robot_logistics, null);
			TextView titleTv = v.findViewById(R.id.robot_open_dialog_title);
            titleTv.setText(title);
            RelativeLayout outAreaRl = v.findViewById(R.id.out_area);
            v.findViewById(R.id.out_area_btn).setOnClickListener(new DismissClickListener(this));
            ListView logisticsListView = v.findViewById(R.id.listView);
            popupAdapter = new RobotLogisticsPopupAdapter(context, logistics);
            logisticsListView.setAdapter(popupAdapter);
            // The window covers the full screen over a translucent backdrop. It is focusable and
            // outside-touchable, so it takes focus and accepts touches outside its content.
            popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            outAreaRl.setOnClickListener(new HideClickListener(this));
        }

        if (popupAdapter != null) {
            popupAdapter.setItems(logistics);
            popupAdapter.notifyDataSetChanged();
        }
        // The popup is shown only when the activity holds the anchor view
        // order_popup_window_parent and is not finishing. The chat is scrolled to the bottom
        // first, then the popup is anchored at the bottom center.
        if (popupWindow != null && activity != null) {
            View view = activity.findViewById(R.id.order_popup_window_parent);
            if (view != null && activity != null && !activity.isFinishing()) {
                if (messageCallback != null) {
                    messageCallback.scrollToBottom();
                }
                popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * Sets all six child views for each listed template id; a null reply, an empty id or an
     * unlisted id changes nothing. 1003 shows extendTv while 1005, which shares its handler, hides
     * it. 1006 is the only id that shows the logistics list, the bottom button and its divider.
     */
    private void setVisibilityForType(RobotReply reply) {
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 17612, new Class[]{RobotReply.class}, Void.TYPE).isSupported) {
            return;
        }
        if (reply == null || TextUtils.isEmpty(reply.getTemplateId())) {
            return;
        }
        if ("1001".equals(reply.getTemplateId())) {
            ViewUtils.setVisibility3(contentTv, VISIBLE);
            ViewUtils.setVisibility3(extendTv, VISIBLE);
            ViewUtils.setVisibility3(listView, GONE);
            ViewUtils.setVisibility3(logisticsListView, GONE);
            ViewUtils.setVisibility3(bottomBtnTv, GONE);
            ViewUtils.setVisibility3(bottomBtnLine, GONE);
        } else if ("1002".equals(reply.getTemplateId())) {
            ViewUtils.setVisibility3(contentTv, VISIBLE);
            ViewUtils.setVisibility3(extendTv, VISIBLE);
            ViewUtils.setVisibility3(listView, VISIBLE);
            ViewUtils.setVisibility3(logisticsListView, GONE);
            ViewUtils.setVisibility3(bottomBtnTv, GONE);
            ViewUtils.setVisibility3(bottomBtnLine, GONE);
        } else if ("1003".equals(reply.getTemplateId())) {
            ViewUtils.setVisibility3(contentTv, VISIBLE);
            ViewUtils.setVisibility3(extendTv, VISIBLE);
            ViewUtils.setVisibility3(listView, VISIBLE);
            ViewUtils.setVisibility3(logisticsListView, GONE);
            ViewUtils.setVisibility3(bottomBtnTv, GONE);
            ViewUtils.setVisibility3(bottomBtnLine, GONE);
        } else if ("1004".equals(reply.getTemplateId())) {
            ViewUtils.setVisibility3(contentTv, VISIBLE);
            ViewUtils.setVisibility3(listView, VISIBLE);
            ViewUtils.setVisibility3(extendTv, GONE);
            ViewUtils.setVisibility3(logisticsListView, GONE);
            ViewUtils.setVisibility3(bottomBtnTv, GONE);
            ViewUtils.setVisibility3(bottomBtnLine, GONE);
        } else if ("1005".equals(reply.getTemplateId())) {
            ViewUtils.setVisibility3(contentTv, VISIBLE);
            ViewUtils.setVisibility3(listView, VISIBLE);
            ViewUtils.setVisibility3(extendTv, GONE);
            ViewUtils.setVisibility3(logisticsListView, GONE);
            ViewUtils.setVisibility3(bottomBtnTv, GONE);
            ViewUtils.setVisibility3(bottomBtnLine, GONE);
        } else if ("1006".equals(reply.getTemplateId())) {
            ViewUtils.setVisibility3(contentTv, VISIBLE);
            ViewUtils.setVisibility3(logisticsListView, VISIBLE);
            ViewUtils.setVisibility3(bottomBtnTv, VISIBLE);
            ViewUtils.setVisibility3(bottomBtnLine, VISIBLE);
            ViewUtils.setVisibility3(extendTv, GONE);
            ViewUtils.setVisibility3(listView, GONE);
        } else if ("1009".equals(reply.getTemplateId())) {
            ViewUtils.setVisibility3(contentTv, VISIBLE);
            ViewUtils.setVisibility3(listView, VISIBLE);
            ViewUtils.setVisibility3(extendTv, GONE);
            ViewUtils.setVisibility3(logisticsListView, GONE);
            ViewUtils.setVisibility3(bottomBtnTv, GONE);
            ViewUtils.setVisibility3(bottomBtnLine, GONE);
        }
    }

    @Override
    public int getDefaultHeadIcon() {
        // Robot avatar drawable returned as the default head icon.
        return R.drawable.ic_conversation_robot;
    }

    /**
     * 处理机器人返回的文本类型的内容
     *
     * @param activity activity
     * @param context  context
     * @param assets   内容
     * @param view     显示文字的view
     * @param callback 消息操作回调
     */
    public static void bindTextContent(SuningBaseActivity activity, Context context, List<RobotReply.RobotAsset> assets,
                                       TextView view, ChatPresenter callback) {
        // Being static, the guard passes null as the target and true as the static flag.
        if (PatchProxy.proxy(new Object[]{activity, context, assets, view, callback}, null, changeQuickRedirect, true, 17613, new Class[]{SuningBaseActivity.class, Context.class, List.class, TextView.class, ChatPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handlerNewRobotTextContent");
        // Without an activity, context, view or a non-empty list, it logs an error and leaves the
        // view's previous text in place.
        if (activity == null || context == null || view == null || assets == null || assets.size() == 0) {
            SuningLog.e("NewRobotMessageView", "fun#handlerNewRobotTextContent: params is empty");
            return;
        }
        // First pass: join every non-empty asset text and note whether any asset is bold, has a
        // link or has a detail.
        String lastTxtStr = "";
        boolean hasLink = false;
        boolean hasDetail = false;
        boolean hasEmphasis = false;
        for (RobotReply.RobotAsset asset : assets) {
            if (asset == null || TextUtils.isEmpty(asset.getText())) {
                continue;
            }
            lastTxtStr += asset.getText();
            if (asset.getDetail() != null) {
                hasDetail = true;
            }
            if ("true".equalsIgnoreCase(asset.getBold())) {
                hasEmphasis = true;
            }
            if (asset.getLink() != null) {
                hasLink = true;
            }
        }
        // When no asset needs a span, the joined text is set directly.
        if (!hasDetail && !hasLink && !hasEmphasis) {
            view.setText(lastTxtStr);
            return;
        }
        SpannableString spannableString = new SpannableString(lastTxtStr);
        // The second pass skips exactly the same assets as the first, so start and end stay
        // aligned with the joined string. Example: a bold "Hi ", an empty asset, then "track" with
        // a link give "Hi track", with bold on 0 to 3 and a link span on 3 to 8.
        int start = 0;
        int end = 0;
        for (RobotReply.RobotAsset asset : assets) {
            if (asset == null || TextUtils.isEmpty(asset.getText())) {
                continue;
            }
            end = start + asset.getText().length();
            if ("true".equalsIgnoreCase(asset.getBold())) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A segment is clickable when it has a link object or a detail, even if the
            // other is missing. One segment can be both bold and clickable.
            if (asset.getLink() != null || asset.getDetail() != null) {
                spannableString.setSpan(new LinkSpan(callback, asset), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
        }
        view.setText(spannableString);
        // Clickable spans only receive taps when the text view uses LinkMovementMethod.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * No menu items are offered, so a selection does nothing.
     */
    @Override
    public void onMenuItemSelected(int id) {

    }

    /**
     * Returns null rather than any item ids.
     */
    @Override
    public int[] getMenuItems() {
        return null;
    }

    /**
     * Always true, so the alignment clause in bindMessage never rejects a message for this class.
     */
    @Override
    public boolean isRightAligned() {
        return true;
    }

    /**
     * No copy text is provided for robot template messages.
     */
    @Override
    public String getCopyText() {
        return null;
    }
}
