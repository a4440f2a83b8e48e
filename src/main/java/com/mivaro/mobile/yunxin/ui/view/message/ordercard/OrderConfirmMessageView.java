/*
 * Renders an order confirmation message. bindMessage parses the message's JSON content three ways,
 * into a flat title map, a list of description lines and a list of buttons, and then fills the
 * title, image, texts, description list and one or two buttons. A card with no title fields or no
 * buttons is hidden, together with its time text and header image. handleButtonEvent reacts to a
 * button by its type; for type "2" it rewrites the stored content through buildConfirmJson to hold
 * a single button, so later binds show that button disabled. ConfirmDescAdapter supplies the
 * description lines to the list, and ConfirmButton carries each button's text and event fields.
 */
package com.mivaro.mobile.yunxin.ui.view.message.ordercard;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;
import com.mivaro.mobile.yunxin.ui.view.common.XChildListView;
import com.mivaro.mobile.yunxin.ui.view.message.BaseStateMessageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderConfirmMessageView extends BaseStateMessageView {

    /**
     * Static hook read by PatchProxy.proxy at the top of each patchable method here. A supported
     * call returns early, with the proxy's result where it has one.
     */
    public static ChangeQuickRedirect patchRedirect47;

    private ViewGroup contentContainer;
    private RelativeLayout contentLayout2;
    private ImageView imageView;
    private TextView titleView;
    private TextView mainContentView;
    private TextView subContentView;
    private XChildListView describeList;
    Button confirmLeftButton;
    private Button confirmRightButton;

    public OrderConfirmMessageView(Context context) {
        this(context, null);
    }

    public OrderConfirmMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_confirm_view;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect47, false, 17500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // bindMessage uses every field looked up here without a null check, so
        // item_order_confirm_view must contain all of these ids.
        contentContainer = (ViewGroup) findViewById(R.id.order_confirm_content);
        titleView = (TextView) findViewById(R.id.confirm_title);
        contentLayout2 = (RelativeLayout) findViewById(R.id.confirm_content_layout);
        imageView = (ImageView) findViewById(R.id.confirm_image);
        mainContentView = (TextView) findViewById(R.id.confirm_content_main);
        subContentView = (TextView) findViewById(R.id.confirm_content_sub);
        describeList = (XChildListView) findViewById(R.id.confirm_describe);
        confirmRightButton = (Button) findViewById(R.id.confirm_right_button);
        confirmLeftButton = (Button) findViewById(R.id.confirm_left_button);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity entity, ConversationEntity conversationEntity, List<MsgEntity> list, int position) {
        if (PatchProxy.proxy(new Object[]{activity, entity, conversationEntity, list, new Integer(position)}, this, patchRedirect47, false, 17501, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, entity, conversationEntity, list, position);
        // These fields are checked only after super.bindMessage has run. If any one is null, the
        // card, its time text and its header image are all hidden, so a view bound again never
        // shows a previous message's content.
        if (this.activity == null || msgEntity == null || context == null) {
            ViewUtils.setVisibilityAll(View.GONE, timeText);
            ViewUtils.setVisibilityAll(View.GONE, headerImage);
            ViewUtils.setVisibilityAll(View.GONE, contentContainer);
            return;
        }
        final String content = msgEntity.getContent();
        // All three parsers read the same raw content. A null or empty string makes each one
        // return null, and malformed JSON leaves titleMap and buttonList empty, so in both cases
        // the check below hides the card.
        final HashMap<String, String> titleMap = parseTitleMap(content);
        final ArrayList<String> descList = parseDescList(content);
        final ArrayList<ConfirmButton> buttonList = parseButtonList(content);
        // A successfully parsed object always puts a "title" entry, so titleMap is empty only when
        // parsing failed. The card also needs at least one button to be shown.
        if (titleMap == null || titleMap.isEmpty() || buttonList == null || buttonList.isEmpty()) {
            ViewUtils.setVisibilityAll(View.GONE, timeText);
            ViewUtils.setVisibilityAll(View.GONE, headerImage);
            ViewUtils.setVisibilityAll(View.GONE, contentContainer);
            return;
        }
        ViewUtils.setVisibilityAll(View.VISIBLE, contentContainer);
        // The long press is attached to both the whole container and the inner content layout, so
        // holding either one opens the menu.
        contentContainer.setOnLongClickListener(new OrderConfirmLongClickListener(this));
        titleView.setText(titleMap.get("title"));
        // The content-area tap reuses ConfirmButton to carry the fields of content.event. Keys
        // missing from the map yield null, so without an event object the type is null and a tap
        // does nothing.
        ConfirmButton itemCard = new ConfirmButton();
        itemCard.bpType = titleMap.get("bpType");
        itemCard.bpKeys = titleMap.get("bpKeys");
        itemCard.action = titleMap.get("action");
        itemCard.eventKey = titleMap.get("");
        itemCard.bpValues = titleMap.get("bpValues");
        itemCard.type = titleMap.get("type");
        contentLayout2.setOnClickListener(new OrderConfirmButtonClickListener(this, itemCard));
        contentLayout2.setOnLongClickListener(new OrderConfirmLongClickListener(this));
        mainContentView.setText(titleMap.get("mainContent"));
        subContentView.setText(titleMap.get("subContent"));

        // The map has an image URL only when content.descList exists. Otherwise a null URL goes to
        // ImageLoadHelper along with the default drawable.
        ImageLoadHelper.loadImageWithPlaceholder(context, (View) imageView, titleMap.get("image"), R.drawable.default_notice_background_small);
        // The description list is hidden when there are no lines, and it gets a fresh adapter on
        // every bind.
        if (descList != null && !descList.isEmpty()) {
            ViewUtils.setVisibilityAll(View.VISIBLE, describeList);
            describeList.setAdapter(new ConfirmDescAdapter(context, descList));
        } else {
            ViewUtils.setVisibilityAll(View.GONE, describeList);
        }
        // With one button, showDisabledButton shows it as the disabled right button. With two or
        // more, only the first two are used, and both are made visible and re-enabled, because an
        // earlier bind of this view may have hidden the left button or disabled the right one.
        if (buttonList.size() == 1) {
            ConfirmButton buttonItem = buttonList.get(0);
            showDisabledButton(buttonItem.text);
        } else {
            ConfirmButton buttonLeft = buttonList.get(0);
            ConfirmButton buttonRight = buttonList.get(1);
            ViewUtils.setVisibilityAll(View.VISIBLE, confirmLeftButton);
            ViewUtils.setVisibilityAll(View.VISIBLE, confirmRightButton);
            confirmLeftButton.setText(buttonLeft.text);
            confirmLeftButton.setTextColor(ContextCompat.getColor(context, R.color.evaluate_no_select_color));
            confirmLeftButton.setEnabled(true);
            confirmLeftButton.setOnClickListener(new MessageClickHandler(this, buttonLeft));
            confirmRightButton.setText(buttonRight.text);
            confirmRightButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            confirmRightButton.setEnabled(true);
            confirmRightButton.setOnClickListener(new MessageLongClickHandler(this, buttonRight));
        }
    }


    /**
     * Flattens the card JSON into one map. title comes from the top level; mainContent and
     * subContent come from the "text" of content.descList entries 0 and 1; image comes from
     * content.imageUrl; the event fields come from content.event. Keys whose object is missing are
     * simply absent from the map. Any parse error is swallowed, and the map keeps what was added
     * before it.
     */
    private HashMap<String, String> parseTitleMap(String value) {
        HashMap<String, String> returnMap;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, patchRedirect47, false, 17502, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        returnMap = new HashMap<>();
        try {
            JSONObject descJson = new JSONObject(value);
            returnMap.put("title", descJson.optString("title"));
            JSONObject contentJson = descJson.optJSONObject("content");
            if (contentJson != null) {
                JSONArray descArray = contentJson.optJSONArray("descList");
                if (descArray != null) {
                    // optJSONObject gives null for an index past the end. So a one-entry descList
                    // sets only mainContent, and subContentView later receives null.
                    if (descArray.optJSONObject(0) != null) {
                        returnMap.put("mainContent", descArray.optJSONObject(0).optString("text"));
                    }
                    if (descArray.optJSONObject(1) != null) {
                        returnMap.put("subContent", descArray.optJSONObject(1).optString("text"));
                    }
                    returnMap.put("image", contentJson.optString("imageUrl"));
                }

                JSONObject eventJson = contentJson.optJSONObject("event");
                if (eventJson != null) {
                    returnMap.put("bpType", eventJson.optString("bpType"));
                    returnMap.put("bpKeys", eventJson.optString("bpKeys"));
                    returnMap.put("action", eventJson.optString("action"));
                    // The event key is stored under the same map key that bindMessage reads for
                    // itemCard.eventKey.
                    returnMap.put("", eventJson.optString(""));
                    returnMap.put("type", eventJson.optString("type"));
                    returnMap.put("bpValues", eventJson.optString("bpValues"));
                }
            }
        } catch (Throwable ignored) {
        }
        return returnMap;
    }

    /**
     * Collects the non-empty "text" of each object in the top-level "desc" array, in order. An
     * entry that is not an object makes optJSONObject return null and the call on it throw; the
     * catch absorbs this and returns the lines gathered before that entry.
     */
    private ArrayList<String> parseDescList(String value) {
        ArrayList<String> descList;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, patchRedirect47, false, 17503, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        descList = new ArrayList<>();
        try {
            JSONObject descJson = new JSONObject(value);
            JSONArray descArray = descJson.optJSONArray("desc");
            if (descArray != null) {
                for (int i = 0, size = descArray.length(); i < size; i++) {
                    String desc = descArray.optJSONObject(i).optString("text");
                    if (!TextUtils.isEmpty(desc)) {
                        descList.add(desc);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return descList;
    }

    /**
     * Builds one ConfirmButton per object in the top-level "buttons" array and skips entries that
     * are not objects. A button without an "event" keeps only its text and a null type. Example:
     * [{"text":"No"},{"text":"Yes","event":{"type":"2"}}] gives two buttons, and the first has a
     * null type.
     */
    private ArrayList<ConfirmButton> parseButtonList(String value) {
        ArrayList<ConfirmButton> buttonList;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, patchRedirect47, false, 17504, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        buttonList = new ArrayList<>();
        try {
            JSONObject descJson = new JSONObject(value);
            JSONArray descArray = descJson.optJSONArray("buttons");
            if (descArray != null) {
                for (int i = 0, size = descArray.length(); i < size; i++) {
                    ConfirmButton button = new ConfirmButton();
                    JSONObject buttonJson = descArray.optJSONObject(i);
                    if (buttonJson != null) {
                        button.text = buttonJson.optString("text");
                        JSONObject eventJson = buttonJson.optJSONObject("event");
                        if (eventJson != null) {
                            button.bpType = eventJson.optString("bpType");
                            button.eventKey = eventJson.optString("");
                            button.bpKeys = eventJson.optString("bpKeys");
                            button.action = eventJson.optString("action");
                            button.type = eventJson.optString("type");
                            button.bpValues = eventJson.optString("bpValues");
                        }
                        buttonList.add(button);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return buttonList;
    }

    /**
     * Used for a single-button card and after a type "2" press. INVISIBLE rather than GONE keeps
     * the left button's space, so the right button stays in place. The right button is also
     * disabled, so it cannot be pressed again.
     */
    private void showDisabledButton(String buttonText) {
        if (PatchProxy.proxy(new Object[]{buttonText}, this, patchRedirect47, false, 17505, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewUtils.setVisibilityAll(View.INVISIBLE, confirmLeftButton);
        ViewUtils.setVisibilityAll(View.VISIBLE, confirmRightButton);
        confirmRightButton.setText(buttonText);
        confirmRightButton.setTextColor(ContextCompat.getColor(context, R.color.evaluate_no_select_color));
        confirmRightButton.setEnabled(false);
    }


    /**
     * Dispatches on the button type. "1" records the statistics event and opens a page through
     * ActionRouter with action as the fourth argument. "2" records the event and turns the card
     * into its confirmed state. "3" records the event and passes both action and eventKey. A null
     * or any other type does nothing.
     */
    void handleButtonEvent(Button btn, ConfirmButton itemCard) {
        if (PatchProxy.proxy(new Object[]{btn, itemCard}, this, patchRedirect47, false, 17506, new Class[]{Button.class, ConfirmButton.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemCard.type != null) {
            switch (itemCard.type) {
                case "1":
                    StatisticsProcessor.setCustomEvent(itemCard.bpType, itemCard.bpKeys, itemCard.bpValues);
                    ActionRouter.openPage(context, 0, "", itemCard.action, null);
                    break;
                case "2":
                    StatisticsProcessor.setCustomEvent(itemCard.bpType, itemCard.bpKeys, itemCard.bpValues);
                    // The confirmed text is action when it is not empty, otherwise the pressed
                    // button's current label. Example: an empty action on a button labelled
                    // "Confirm" shows and saves "Confirm".
                    String saveText = TextUtils.isEmpty(itemCard.action)? btn.getText() + "" : itemCard.action;
                    showDisabledButton(saveText);
                    // buildConfirmJson must run before setContent, because it reads the old
                    // content from msgEntity. The same string then goes into memory and into the
                    // database, so on the next bind parseButtonList finds a single button and the
                    // disabled state returns.
                    final String content = buildConfirmJson(saveText);
                    msgEntity.setContent(content);
                    DataBaseManager.updateMessageContent(context, content, msgEntity.getMsgId(), msgEntity.getChatId());
                    break;
                case "3":
                    StatisticsProcessor.setCustomEvent(itemCard.bpType, itemCard.bpKeys, itemCard.bpValues);
                    ActionRouter.openPage(context, 0, itemCard.action, itemCard.eventKey, null);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Copies title, content and desc from the current content and replaces the buttons with a
     * single {"text": text} entry. Example: two buttons and the text "Confirmed" become buttons
     * [{"text":"Confirmed"}]. Empty or unparseable content is returned unchanged, so the database
     * write then stores the same text again.
     */
    private String buildConfirmJson(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect47, false, 17507, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject resultJson;
        try {
            if (!TextUtils.isEmpty(msgEntity.getContent())) {
                JSONObject saveJson = new JSONObject(msgEntity.getContent());
                resultJson = new JSONObject();
                resultJson.put("title", saveJson.opt("title"));
                resultJson.put("content", saveJson.opt("content"));
                resultJson.put("desc", saveJson.opt("desc"));
                JSONArray jsonArray = new JSONArray();
                JSONObject button = new JSONObject();
                button.put("text", text);
                jsonArray.put(button);
                resultJson.put("buttons", jsonArray);
                return resultJson.toString();
            }
        } catch (Throwable ignore) {
        }
        return msgEntity.getContent();
    }


    @Override
    public int[] getMenuItems() {
        // Always the single entry 1, whatever the message state, unlike the recall check in the
        // order card.
        return new int[]{1};
    }

    @Override
    public int getMenuLayoutId() {
        // Returns the id of the content container, the view that carries the long-press listener.
        return R.id.order_confirm_content;
    }

    @Override
    public boolean isRightAligned() {
        return true;
    }

    /**
     * Cached in each row's tag, so a reused row skips findViewById.
     */
    static class ViewHolder {
        TextView descView;
    }

    /**
     * Plain field holder filled either by parseButtonList or from the title map. A field stays
     * null when its JSON source is absent.
     */
    class ConfirmButton {
        String text;
        String bpType;
        String bpKeys;
        String action;
        String eventKey;
        String type;
        String bpValues;
    }

    static class ConfirmDescAdapter extends BaseAdapter {

        public static ChangeQuickRedirect patchRedirect;
        private Context context;
        private List<String> items;


        ConfirmDescAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17513, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // getCount treats a null list as empty, but getItem and getView assume the list is not
            // null.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 17514, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 17515, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // New rows are inflated without a parent; reused rows come back through
                // convertView, and their holder is read from the tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_order_confirm_item, null);
                holder.descView = (TextView) convertView.findViewById(R.id.item_order_confirm_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String desc = items.get(position);
            // An empty line would leave a reused row showing its earlier text, but parseDescList
            // already drops empty lines, so none arrive here from bindMessage.
            if (!TextUtils.isEmpty(desc)) {
                holder.descView.setText(desc);
            }
            return convertView;
        }
    }
}
