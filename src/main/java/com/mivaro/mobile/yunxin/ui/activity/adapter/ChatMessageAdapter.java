/*
 * Turns a list of chat messages into rows of a list view, with one view class for each kind of
 * message. getItemViewType sorts each message into an integer type from 0 to 26 by running a fixed
 * order of checks on the message. getView switches on that type to a private factory method. Each
 * factory reuses the recycled convertView only when it already has the exact class needed, and
 * otherwise builds a new one. It then usually gives the view the presenter as callback and binds
 * it to the message, the activity, the conversation, the whole list and the position. The
 * conversation and user map are shared by all rows and can be replaced later through the two
 * setters.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.TextIndexEntity;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.view.message.appointcard.BaseAppointCardMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.appointcard.LeftAppointCardMessage;
import com.mivaro.mobile.yunxin.ui.view.message.appointcard.RightAppointCardMessage;
import com.mivaro.mobile.yunxin.ui.view.message.evaluate.BaseEvaluateMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.evaluate.EvaluateLeftMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.evaluate.EvaluateRightMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.evaluate.EvaluateSuccessMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.image.BaseImgShowMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.image.ImageLeftMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.image.ImageRightMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.ordercard.BaseOrderCardMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.ordercard.OrderCardLeftMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.ordercard.OrderCardRightMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.ordercard.OrderConfirmMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.oto.BaseOTOMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.oto.OTOLeftMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.oto.OTORightMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.picturechain.PictureChainMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.product.BaseProductProjectionMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.product.CardFromOrderMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.product.CardFromProductMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.product.ProductProjectionLeftMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.product.ProductProjectionRightMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.richtext.RobotRichTextMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.robot.NewRobotGoodsMessage;
import com.mivaro.mobile.yunxin.ui.view.message.robot.NewRobotMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.robot.SxyRobotMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.robot.firstask.RobotFirstAskMsgView;
import com.mivaro.mobile.yunxin.ui.view.message.selectchannel.ChannelNavigationMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.text.BaseTextMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.text.NotRecognizeMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.text.TextLeftMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.text.TextRightMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.tip.TipMessageWithTimeView;
import com.mivaro.mobile.yunxin.ui.view.message.tip.TipMessageWithoutTimeView;
import com.mivaro.mobile.yunxin.ui.view.message.video.BaseVideoMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.video.VideoLeftMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.video.VideoRightMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.voice.BaseVoiceMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.voice.VoiceLeftMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.voice.VoiceRightMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.xiaobing.XiaoBingLeftMessageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * The list view calls getCount, getViewTypeCount, getItemViewType and getView on this adapter.
 * Every factory below is reached only through getView's switch, so a new message kind needs a type
 * number, a case and a raised type count, all kept in step.
 */
public class ChatMessageAdapter extends BaseChatAdapter {

    /**
     * Static, so one value is shared by every adapter instance. Each method that calls
     * PatchProxy.proxy consults it first and returns the proxy's result when isSupported is true.
     * While it holds no redirect (Java's default null), each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context context;

    /**
     * The host screen, passed to every bindMessage, setData and setMessage call. Its activity
     * field also supplies the Context used to build new row views.
     */
    protected SuningBaseActivity activity;

    /**
     * The caller's own list, kept by reference and not copied. Changes the owner makes show up at
     * the next getCount or getView. Each row view also receives this whole list along with its own
     * position.
     */
    protected List<MsgEntity> messages;

    /**
     * Passed to every row as it is bound. setConversation replaces it, and the new value reaches
     * only rows bound after that.
     */
    protected ConversationEntity conversation;

    /**
     * Set as the message callback on row views. Most factories set it on every bind. The product
     * projection, product card and tip-without-time factories set it only when they construct a
     * new view, so a reused view keeps the callback it got at construction.
     */
    protected ChatPresenter presenter;

    /**
     * Passed to text and not-recognized views on every bind, so a map swapped in by setUserInfoMap
     * reaches rows as they are redrawn.
     */
    protected HashMap<String, TextIndexEntity> userMap = new HashMap<>();

    /**
     * Stores its arguments as given, and the callback argument becomes the presenter field.
     * activity must be non-null, because its activity field is read at once to get the Context for
     * new views.
     */
    public ChatMessageAdapter(SuningBaseActivity activity, List<MsgEntity> messages, ConversationEntity conversation, ChatPresenter callback) {
        this.activity = activity;
        this.context = activity.activity;
        this.messages = messages;
        this.conversation = conversation;
        this.presenter = callback;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16589, new Class[]{}, Integer.TYPE);
        // A null list counts as zero rows, so the list view shows nothing. getItem,
        // getItemViewType and getView have no such guard and index the list directly.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16590, new Class[]{Integer.TYPE}, Object.class);
        // Returns the stored entry unchanged, which may be null. getItemViewType maps a null entry
        // to the text type.
        return proxy.isSupported ? proxy.result : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id stays with a slot and does not follow its
        // message when entries are inserted above it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be larger than any value getItemViewType returns. The list view keeps one recycling
        // pool per type and expects types from 0 to this count minus one. The highest type
        // returned below is 26, which gives 27.
        return 27;
    }

    /**
     * The order of checks decides the type when a message answers true to several predicates.
     * Product card runs first, then channel navigation, XiaoBing, robot, robot goods, appoint
     * card, OTO and the evaluation tests. For example, a message that is both a robot message and
     * an evaluation gets a robot type. The returned values are the case labels of the switch in
     * getView.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16591, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else {
            MsgEntity message = messages.get(position);
            // A null entry gets type 9. getView sends that to createTextView, whose own null check
            // returns an empty placeholder View.
            if (message == null) {
                return 9;
            } else if (message.isProductCardMsg()) {
                return 0;
            } else if (message.isChannelNavigationMsg()) {
                //频道导航消息
                return 24;
            } else if (message.isXiaoBingMsg()) {
                return 1;
            } else if (message.isRobotMsg()) {
                // Robot messages are split further, with the Sxy test run before rich text and
                // first-ask. A message reporting both Sxy and rich text therefore gets 8. A robot
                // message matching none of the three gets the general robot type 2.
                if (message.isSxyRobotMsg()) {
                    return 8;
                } else if (message.isRobotRichTextMsg()) {
                    return 18;
                } else if (message.isRobotFirstAskMsg()) {
                    return 23;
                } else {
                    return 2;
                }
            } else if (message.isRobotGoodsMsg()) {
                //新导购商品消息
                return 3;
            } else if (message.isAppointCardMsg()) {
                //预约卡片消息
                return 22;
            } else if (message.isOtoMsg()) {
                //oto消息
                return 17;
            } else if (message.isEvaluateMsg()) {
                // Sent and received evaluations get separate types, 6 and 19, so their left and
                // right views sit in different recycling pools. Both still go to
                // createEvaluateView, which picks the side again from isReceived.
                if (!message.isReceived()) {
                    return 6;
                } else {
                    return 19;
                }
            } else if (message.isEvaluateSuccessMsg()) {
                return 7;
            } else {
                // The remaining kinds are tested in a fixed order, with text first. Because
                // isTextMsg is checked before the not-recognized flag, a text message whose flag
                // is 1 still gets 9. Type 20 is reached only when no earlier kind test matches and
                // the flag equals exactly 1.
                if (message.isTextMsg()) {
                    return 9;
                } else if (message.isImageMsg()) {
                    return 10;
                } else if (message.isVoiceMsg()) {
                    return 12;
                } else if (message.isPictureChainMsg()) {
                    return 21;
                } else if (message.isVideoMsg()) {
                    return 11;
                } else if (message.isTipWithTimeMsg()) {
                    return 13;
                } else if (message.isTipWithoutTimeMsg()) {
                    return 14;
                } else if (message.isProductProjectionMsg()) {
                    return 15;
                } else if (message.isOrderCardMsg()) {
                    return 16;
                } else if (message.isOrderConfirmMsg()) {
                    // Order-confirm messages (25) and confirm-card messages (26) get separate type
                    // numbers, so their rows use separate pools. getView draws both with the same
                    // factory.
                    return 25;
                } else if (message.isConfirmCardMsg()) {
                    return 26;
                } else if (1 == message.getNotRecognizeFlag()) {
                    return 20;
                } else {
                    // Any message that no test matched falls back to the text type 9.
                    return 9;
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the proxy supplies a result, all the type dispatch below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 16592, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The entry is read here and handed to each factory directly. getItemViewType runs again
        // for the same position to choose the case.
        MsgEntity message = this.messages.get(position);
        // The list view passes convertView from the pool for this same type. It can still have the
        // wrong class when one type covers two classes, such as left and right views or product
        // and order cards, so each factory tests it with instanceof.
        switch (getItemViewType(position)) {
            case 0:
                return createPlainTextCard(convertView, message, position);
            case 1:
                return createXiaoBingView(convertView, message, position);
            case 2:
                return createNewRobotView(convertView, message, position);
            case 3:
                return createNewRobotGoodsView(convertView, message, position);
            case 6:
                return createEvaluateView(convertView, message, position);
            case 7:
                return createEvaluateSuccessView(convertView, message, position);
            case 8:
                return createSxyRobotView(convertView, message, position);
            case 9:
                return createTextView(convertView, message, position);
            case 10:
                return createImageView(convertView, message, position);
            case 11:
                return createVideoView(convertView, message, position);
            case 12:
                return createVoiceView(convertView, message, position);
            case 13:
                return createTipWithTimeView(convertView, message, position);
            case 14:
                return createTipWithoutTimeView(convertView, message, position);
            case 15:
                return createProductProjectionView(convertView, message, position);
            case 16:
                return createOrderCardView(convertView, message, position);
            case 17:
                return createOtoView(convertView, message, position);
            case 18:
                return createRobotRichTextView(convertView, message, position);
            case 19:
                return createEvaluateView(convertView, message, position);
            case 20:
                return createNotRecognizeView(convertView, message, position);
            case 21:
                return createPictureChainView(convertView, message, position);
            case 22:
                return createAppointCardView(convertView, message, position);
            case 23:
                return createRobotFirstAskView(convertView, message, position);
            case 24:
                return createChannelNavigationView(convertView, message, position);
            case 25:
                return createOrderConfirmView(convertView, message, position);
            case 26:
                return createOrderConfirmView(convertView, message, position);
            // Any type value without a case of its own is drawn as a text row.
            default:
                return createTextView(convertView, message, position);
        }
    }

    private View createOtoView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16593, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        BaseOTOMessageView view = null;
        // Received messages get the left-hand class and sent ones the right-hand class. Both sides
        // share type 17, so the recycled view may belong to the other side. The instanceof test
        // then fails and a new view is built, rather than a wrong cast being made.
        if (msg.isReceived()) {
            if (v != null && (v instanceof OTOLeftMessageView)) {
                view = (OTOLeftMessageView) v;
            } else {
                view = new OTOLeftMessageView(this.context);
            }
        } else {
            if (v != null && (v instanceof OTORightMessageView)) {
                view = (OTORightMessageView) v;
            } else {
                view = new OTORightMessageView(this.context);
            }
        }
        // The callback is set and the message bound on every call, whether the view is new or
        // reused.
        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 小冰机器人返回消息类型
     */
    private View createXiaoBingView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16594, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        XiaoBingLeftMessageView view = null;
        // Only a left-hand class exists for this type, so XiaoBing messages are drawn the same way
        // whether sent or received.
        if (v != null && (v instanceof XiaoBingLeftMessageView)) {
            view = (XiaoBingLeftMessageView) v;
        } else {
            view = new XiaoBingLeftMessageView(this.context);
        }
        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /***
     * 创建新导购商品消息视图
     */
    private View createNewRobotGoodsView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16595, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        NewRobotGoodsMessage view = null;
        // Reused only when the recycled view is already a NewRobotGoodsMessage. Any other class,
        // such as a blank placeholder View, causes a new one to be built.
        if (v != null && (v instanceof NewRobotGoodsMessage)) {
            view = (NewRobotGoodsMessage) v;
        } else {
            view = new NewRobotGoodsMessage(this.context);
        }
        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /****
     * create 创建机器人首问消息
     */
    private View createRobotFirstAskView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16596, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        RobotFirstAskMsgView view = null;
        if (v != null && (v instanceof RobotFirstAskMsgView)) {
            view = (RobotFirstAskMsgView) v;
        } else {
            view = new RobotFirstAskMsgView(this.context);
        }
        // parseAfterSale is called on the message before the view is bound, and is skipped for a
        // null message.
        if (msg != null) {
            msg.parseAfterSale();
        }
        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 产品投影视图
     */
    private View createProductProjectionView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16597, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Products are parsed again from the message's extended JSON on every call, not cached
        // between binds.
        List<ProductEntity> productLists = new ArrayList<ProductEntity>();
        try {
            // The extended JSON must be a JSON array. If building the array or handling an element
            // throws, the exception is swallowed and the products collected so far are kept. With
            // three elements where the second throws, only the first survives. If
            // parseCommodityProduct just returns null for the second, the first and third are
            // kept.
            JSONArray json = new JSONArray(msg.getMsgExtendJson());
            for (int index = 0; index < json.length(); index++) {
                ProductEntity product = MessageUtils
                        .parseCommodityProduct(json.get(index).toString());
                if (product != null) {
                    productLists.add(product);
                }
            }
        } catch (Exception e) {
        }
        // When no product is left, the message is drawn as an ordinary text row instead.
        // convertView is reused only if it already is a text view of the matching side.
        if (productLists.size() == 0) {
            return createTextView(v, msg, position);
        }
        BaseProductProjectionMessageView view = null;
        // The side is chosen by isReceived, as in the other two-sided factories. The callback is
        // attached only at construction.
        if (msg.isReceived()) {
            if (v != null && (v instanceof ProductProjectionLeftMessageView)) {
                view = (ProductProjectionLeftMessageView) v;
            } else {
                view = new ProductProjectionLeftMessageView(context);
                view.setMessageCallback(this.presenter);
            }
        } else {
            if (v != null && (v instanceof ProductProjectionRightMessageView)) {
                view = (ProductProjectionRightMessageView) v;
            } else {
                view = new ProductProjectionRightMessageView(context);
                view.setMessageCallback(this.presenter);
            }
        }

        // setData receives the parsed product list in addition to the usual binding arguments.
        view.setData(this.activity, msg, conversation, messages, position, productLists);
        return view;
    }

    /***
     * 根据商品信息创建商品卡片或订单卡片视图
     * @param v 当前的view
     * @param msg  消息对象
     * @param position 在列表中的position
     */
    private View createPlainTextCard(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16598, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Type 0 rows branch again on the products info. A missing info object, or one that is
        // neither a product card nor an order card, yields a blank View. That View fails every
        // instanceof test later, so it is never reused as a card.
        if (msg.getProductsInfo() == null) {
            return new View(this.context);
        } else {
            ProductsInfoEntity pro = msg.getProductsInfo();
            // The product-card test runs first, so it wins if both flags are set.
            if (pro.isProductCard()) {
                return createCardFromProductView(v, msg, position);
            } else if (pro.isOrderCard()) {
                return createCardFromOrderView(v, msg, position);
            } else {
                return new View(this.context);
            }
        }
    }

    /**
     * 创建商品卡片视图
     */
    private View createCardFromProductView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16599, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        CardFromProductMessageView view = null;
        // Product cards and order cards share type 0, so a recycled order card fails this test and
        // is replaced by a new product card.
        if (v != null && (v instanceof CardFromProductMessageView)) {
            view = (CardFromProductMessageView) v;
        } else {
            view = new CardFromProductMessageView(context);
            view.setMessageCallback(this.presenter);
        }

        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 创建订单卡片视图
     */
    private View createCardFromOrderView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16600, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        CardFromOrderMessageView view = null;
        // Reused only as an exact CardFromOrderMessageView, for the same shared-type reason as the
        // product card.
        if (v != null && (v instanceof CardFromOrderMessageView)) {
            view = (CardFromOrderMessageView) v;
        } else {
            view = new CardFromOrderMessageView(context);
        }

        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 创建SxyRobot消息视图
     */
    private View createSxyRobotView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16601, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Same sequence as the other robot views: reuse only an exact class, run parseAfterSale on
        // a non-null message, then set the callback and bind.
        SxyRobotMessageView view = null;
        if (v != null && (v instanceof SxyRobotMessageView)) {
            view = (SxyRobotMessageView) v;
        } else {
            view = new SxyRobotMessageView(context);
        }
        if (msg != null) {
            msg.parseAfterSale();
        }
        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 创建富文本机器人消息
     */
    private View createRobotRichTextView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16602, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        RobotRichTextMessageView view = null;
        // Rich-text robot rows follow the same build, parse and bind sequence as the Sxy view
        // above, with their own class.
        if (v != null && (v instanceof RobotRichTextMessageView)) {
            view = (RobotRichTextMessageView) v;
        } else {
            view = new RobotRichTextMessageView(context);
        }
        if (msg != null) {
            msg.parseAfterSale();
        }
        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 创建轮播图片消息
     */
    private View createPictureChainView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16603, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        PictureChainMessageView view = null;
        if (v != null && (v instanceof PictureChainMessageView)) {
            view = (PictureChainMessageView) v;
        } else {
            view = new PictureChainMessageView(context);
        }
        // Here the message is prepared with parsePictureChain instead of parseAfterSale, again
        // only when it is non-null, before binding.
        if (msg != null) {
            msg.parsePictureChain();
        }
        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 创建新版机器人视图
     *
     * @param v        当前的view
     * @param msg      消息对象
     * @param position 在列表中的position
     */
    private View createNewRobotView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16604, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        NewRobotMessageView view = null;
        // General robot rows (type 2) reuse only an exact NewRobotMessageView and parse after-sale
        // data before binding.
        if (v != null && (v instanceof NewRobotMessageView)) {
            view = (NewRobotMessageView) v;
        } else {
            view = new NewRobotMessageView(context);
        }
        if (msg != null) {
            msg.parseAfterSale();
        }
        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 带时间的提示消息
     *
     * @param v        当前的view
     * @param msg      消息对象
     * @param position 在列表中的position
     */
    private View createTipWithTimeView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16605, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        TipMessageWithTimeView view = null;
        // Tips with time are only bound. This factory sets no callback, either on a new view or on
        // a reused one.
        if (v != null && (v instanceof TipMessageWithTimeView)) {
            view = (TipMessageWithTimeView) v;
        } else {
            view = new TipMessageWithTimeView(context);
        }

        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 不带时间的提示消息
     *
     * @param v        当前的view
     * @param msg      消息对象
     * @param position 在列表中的position
     */
    private View createTipWithoutTimeView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16606, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        TipMessageWithoutTimeView view = null;
        if (v != null && (v instanceof TipMessageWithoutTimeView)) {
            view = (TipMessageWithoutTimeView) v;
        } else {
            view = new TipMessageWithoutTimeView(context);
            view.setMessageCallback(this.presenter);
        }
        // TextUtils.isEmpty treats null and zero-length content alike. A tip with no text gets a
        // blank View, and any view built above is dropped. The blank View is not a
        // TipMessageWithoutTimeView, so the next time this row is recycled a fresh tip view is
        // constructed.
        if (msg != null && !TextUtils.isEmpty(msg.getMsgContent())) {
            view.bindMessage(this.activity, msg, conversation, messages, position);
            return view;
        } else {
            return new View(context);
        }
    }

    /**
     * 创建评价消息
     *
     * @param v        当前的view
     * @param msg      消息对象
     * @param position 在列表中的position
     */
    private View createEvaluateView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16607, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        BaseEvaluateMessageView view = null;
        // isReceived is read again here to match the split in getItemViewType. Type 19 (received)
        // ends up as the left view and type 6 (sent) as the right view. A convertView from either
        // pool therefore normally already has the matching class.
        if (msg.isReceived()) {
            if (v != null && (v instanceof EvaluateLeftMessageView)) {
                view = (EvaluateLeftMessageView) v;
            } else {
                view = new EvaluateLeftMessageView(context);
            }
        } else {
            if (v != null && (v instanceof EvaluateRightMessageView)) {
                view = (EvaluateRightMessageView) v;
            } else {
                view = new EvaluateRightMessageView(context);
            }
        }
        view.setMessageCallback(this.presenter);
        view.bindMessage(this.activity, msg, conversation, this.messages, position);
        return view;
    }

    /**
     * 创建订单确认卡片
     */
    private View createOrderConfirmView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16608, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        OrderConfirmMessageView view = null;
        // Serves both types 25 and 26, so order-confirm and confirm-card messages are drawn by the
        // same view class and bound the same way.
        if (v != null && (v instanceof OrderConfirmMessageView)) {
            view = (OrderConfirmMessageView) v;
        } else {
            view = new OrderConfirmMessageView(context);
            view.setMessageCallback(this.presenter);
        }
        view.setMessageCallback(this.presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 创建评价成功消息卡片
     */
    private View createEvaluateSuccessView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16610, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        EvaluateSuccessMessageView view = null;
        // Evaluate-success rows use one class for both sides and are bound with the callback set
        // each time.
        if (v != null && (v instanceof EvaluateSuccessMessageView)) {
            view = (EvaluateSuccessMessageView) v;
        } else {
            view = new EvaluateSuccessMessageView(context);
        }

        view.setMessageCallback(this.presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 频道导航视图布局
     */
    private View createChannelNavigationView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16611, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ChannelNavigationMessageView view = null;
        // Channel navigation rows use one class for both sides. The view is reused only when it is
        // already a ChannelNavigationMessageView.
        if (v != null && (v instanceof ChannelNavigationMessageView)) {
            view = (ChannelNavigationMessageView) v;
        } else {
            view = new ChannelNavigationMessageView(context);
        }

        view.setMessageCallback(this.presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 创建视频类型的视图
     *
     * @param v        当前的view
     * @param msg      消息对象
     * @param position 在列表中的position
     */
    private View createVideoView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16612, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        BaseVideoMessageView view = null;
        // Uses the same left/right choice by isReceived. Reuse holds only when the recycled view
        // matches the side just chosen.
        if (msg.isReceived()) {
            if (v != null && (v instanceof VideoLeftMessageView)) {
                view = (VideoLeftMessageView) v;
            } else {
                view = new VideoLeftMessageView(context);
            }
        } else {
            if (v != null && (v instanceof VideoRightMessageView)) {
                view = (VideoRightMessageView) v;
            } else {
                view = new VideoRightMessageView(context);
            }
        }
        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, this.messages, position);
        return view;
    }

    /**
     * 创建文本的视图
     *
     * @param v        当前的view
     * @param msg      消息对象
     * @param position 在列表中的position
     */
    private View createTextView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16613, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A null message, which getItemViewType maps to type 9 and getView sends here, yields an
        // empty View so the list still gets a row.
        if (msg == null) {
            return new View(this.context);
        } else {
            BaseTextMessageView view = null;
            // Type 9 also collects every unmatched kind and the empty product projections, so the
            // recycled view may be a left or right text view, or something else entirely. Only an
            // exact match of the chosen side is reused.
            if (msg.isReceived()) {
                if (v != null && (v instanceof TextLeftMessageView)) {
                    view = (TextLeftMessageView) v;
                } else {
                    view = new TextLeftMessageView(this.context);
                }
            } else {
                if (v != null && (v instanceof TextRightMessageView)) {
                    view = (TextRightMessageView) v;
                } else {
                    view = new TextRightMessageView(context);
                }
            }
            view.setMessageCallback(presenter);
            // Text rows are bound through setMessage rather than bindMessage and also receive
            // userMap. Whichever map setUserInfoMap last installed is what each newly bound row
            // gets.
            view.setMessage(msg, this.activity, userMap, conversation, messages, position);

            return view;
        }
    }

    /**
     * 创建未识别消息
     *
     * @param v        当前的view
     * @param msg      消息对象
     * @param position 在列表中的position
     */
    private View createNotRecognizeView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16614, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (msg == null) {
            return new View(this.context);
        } else {
            BaseTextMessageView view = null;
            // Unrecognized messages use one class regardless of side. It is typed as the text base
            // class so it takes the same setMessage call and userMap as plain text.
            if (v != null && (v instanceof NotRecognizeMessageView)) {
                view = (NotRecognizeMessageView) v;
            } else {
                view = new NotRecognizeMessageView(this.context);
            }
            view.setMessageCallback(presenter);
            view.setMessage(msg, this.activity, userMap, conversation, messages, position);
            return view;
        }
    }

    /**
     * 创建图片的视图
     *
     * @param v        当前的view
     * @param msg      消息对象
     * @param position 在列表中的position
     */
    private View createImageView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16615, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        BaseImgShowMessageView view = null;
        // Image rows split by isReceived into left and right classes that share type 10, so a
        // recycled image view of the other side is replaced.
        if (msg.isReceived()) {
            if (v != null && (v instanceof ImageLeftMessageView)) {
                view = (ImageLeftMessageView) v;
            } else {
                view = new ImageLeftMessageView(context);
            }
        } else {
            if (v != null && (v instanceof ImageRightMessageView)) {
                view = (ImageRightMessageView) v;
            } else {
                view = new ImageRightMessageView(context);
            }
        }

        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 创建语音的视图
     *
     * @param v        当前的view
     * @param msg      消息对象
     * @param position 在列表中的position
     */
    private View createVoiceView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16616, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        BaseVoiceMessageView view = null;
        // Voice rows split by isReceived into left and right classes that share type 12, so reuse
        // holds only for the matching side.
        if (msg.isReceived()) {
            if (v != null && (v instanceof VoiceLeftMessageView)) {
                view = (VoiceLeftMessageView) v;
            } else {
                view = new VoiceLeftMessageView(context);
            }
        } else {
            if (v != null && (v instanceof VoiceRightMessageView)) {
                view = (VoiceRightMessageView) v;
            } else {
                view = new VoiceRightMessageView(context);
            }
        }
        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 创建订单卡片
     */
    private View createOrderCardView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16617, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        BaseOrderCardMessageView view = null;
        // Order cards split by isReceived into left and right classes under type 16, with the same
        // exact-class reuse rule.
        if (msg.isReceived()) {
            if (v != null && (v instanceof OrderCardLeftMessageView)) {
                view = (OrderCardLeftMessageView) v;
            } else {
                view = new OrderCardLeftMessageView(context);
            }
        } else {
            if (v != null && (v instanceof OrderCardRightMessageView)) {
                view = (OrderCardRightMessageView) v;
            } else {
                view = new OrderCardRightMessageView(context);
            }
        }
        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 创建预约卡片消息
     */
    private View createAppointCardView(View v, MsgEntity msg, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, msg, new Integer(position)}, this, changeQuickRedirect, false, 16618, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        BaseAppointCardMessageView view = null;
        // Appoint cards split by isReceived into left and right classes under type 22, with the
        // same exact-class reuse rule.
        if (msg.isReceived()) {
            if (v != null && (v instanceof LeftAppointCardMessage)) {
                view = (LeftAppointCardMessage) v;
            } else {
                view = new LeftAppointCardMessage(context);
            }
        } else {
            if (v != null && (v instanceof RightAppointCardMessage)) {
                view = (RightAppointCardMessage) v;
            } else {
                view = new RightAppointCardMessage(context);
            }
        }
        view.setMessageCallback(presenter);
        view.bindMessage(this.activity, msg, conversation, messages, position);
        return view;
    }

    /**
     * 设置当前会话
     *
     * @param conversation 当前会话
     */
    @Override
    public void setConversation(ConversationEntity conversation) {
        // Only stores the new conversation. Rows already on screen keep showing what they were
        // bound with until the list view asks getView for them again, and nothing here triggers
        // that.
        this.conversation = conversation;
    }

    /**
     * 设置文本消息视图使用的 userMap
     *
     * @param userMap 传给文本消息视图的映射表
     */
    @Override
    public void setUserInfoMap(HashMap<String, TextIndexEntity> userMap) {
        // Stores the given reference without copying it. Text and not-recognized rows see it only
        // when next bound, and this method does not ask the list to redraw.
        this.userMap = userMap;
    }
}
