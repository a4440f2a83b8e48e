/*
 * Shows a full-screen list of the user's orders inside a chat screen, in one of two modes chosen
 * by isOrderQuery: a robot order query seeded from a RobotReply and paged through
 * QueryRobotOrderListProcessor, or a plain order search paged through
 * CrmOrderListByCustNumProcessor. Both entry points set the mode and query fields, then call
 * showDialog so the views exist before updateView or loadOrders touches them. The dialog and its
 * views are built once and reused on later shows. The orders list is shared with the adapter and
 * grows page by page, while currentPage and pageCount decide whether the footer says nothing more
 * can load.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.OrderItemHolder;
import com.mivaro.mobile.yunxin.common.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.processor.CrmOrderListByCustNumProcessor;
import com.mivaro.mobile.yunxin.common.processor.QueryRobotOrderListProcessor;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDialog {
    static final String TAG = "o";
    ChatPresenter baseListener;
    Activity activity;
    /**
     * Backing list handed to the adapter when it is built; refreshes clear it and pages append to
     * it, so it is changed in place rather than replaced while the adapter holds it.
     */
    List<OrderItemHolder> orders = new ArrayList<>();
    InputMethodManager inputMethodManager;

    private String userId;
    private String promptText;
    private String orderType;
    /**
     * True in robot query mode and false in plain search mode; it picks the processor in
     * loadOrders and decides whether the no-more-orders row and the has-none-orders row are shown.
     */
    boolean isOrderQuery;
    boolean isRefresh;
    /**
     * One-based page last loaded, compared with pageCount in updateView; equal values, as with
     * both defaults of 1, mean no further page exists.
     */
    int currentPage = 1;
    int pageCount = 1;
    /**
     * Sent only with robot queries, and replaced by the value the robot reply carries.
     */
    private int pageSize = 10;
    /**
     * Taken from the robot reply's URL field in analysisRobotData and sent back with each robot
     * page request.
     */
    private String sessionKey = "";

    /**
     * When false, reshowing a hidden dialog skips the slide-in; load-more clears it and both show
     * methods set it again.
     */
    boolean animate = true;
    private Animation inAnimation;
    Animation outAnimation;

    View rootView;
    AlertDialog dialog;
    ListView listView;
    private ProductAdapter adapter;
    private TextView titleView;
    private LinearLayout loadingPrompt;
    private LinearLayout emptyPrompt;
    private RelativeLayout defaultPrompt;
    private LinearLayout noOrderLayout;
    private View noOrderView;
    private TextView noOrderText;
    EditText searchEditText;
    LinearLayout searchLayout;
    LinearLayout searchIcon;
    TextView textView;
    LinearLayout footerNoLoad;
    LinearLayout footerLoading;
    /**
     * Set true by showLoading and false by hideLoading, so it marks a request in flight.
     */
    boolean isLoadingMore = false;

    Listener callback;

    /**
     * Callbacks to the hosting screen; within this class only onDataLoaded and showMessage are
     * called.
     */
    public interface Listener {
        void onMessageSent(MsgEntity msg);

        void onDataLoaded();

        void showMessage(String errorMsg);

        void onProductSelected(OrderItemInfoDetailEntity selected);

        void onFailure(int statusCode, String errorMsg);
    }

    /**
     * The activity may be null; then no input manager is fetched and showDialog builds nothing.
     */
    public OrderDialog(Activity activity, Listener callback) {
        this.activity = activity;
        this.callback = callback;

        if (activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * 显示订单列表
     * @param userId 用户Id
     * @param orderType 订单类型
     * @param reply 机器人查询结果
     */
    public void showOrderList(String userId, String orderType, RobotReply reply, ChatPresenter baseListener) {
        // A null reply leaves all dialog state untouched.
        if (reply == null)
            return;

        isOrderQuery = true;
        setQueryParams(userId, orderType, baseListener);
        // The old list and paging are cleared before the reply's page is appended, so a new query
        // never mixes with earlier results.
        resetList();
        clearSearchText();
        animate = true;
        // showDialog runs before updateView so the title, list and prompt views exist on the first
        // show.
        showDialog();
        // Drawn before the reply is parsed, so the title shows the previous or default prompt
        // until analysisRobotData redraws.
        updateView(true);
        analysisRobotData(reply, true);
    }

    /**
     * 搜索纯订单列表
     * @param userId 用户Id
     * @param isRefresh 是否刷新订单列表
     */
    public void showSearchResult(String userId, boolean isRefresh, ChatPresenter baseListener) {
        // Unlike showOrderList, orderType keeps its last value, and the list is reset inside
        // loadOrders(true) rather than here.
        this.userId = userId;
        isOrderQuery = false;
        this.isRefresh = isRefresh;
        this.baseListener = baseListener;

        clearSearchText();
        animate = true;
        showDialog();
        // Draws the current list first; loadOrders then resets it and swaps in the loading prompt.
        updateView(true);
        loadOrders(true);
    }

    private void setQueryParams(String userId, String orderType, ChatPresenter baseListener) {
        this.userId = userId;
        this.orderType = orderType;
        this.baseListener = baseListener;
    }

    private void resetList() {
        if (orders != null) {
            orders.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        currentPage = 1;
        pageCount = 1;
    }

    /**
     * Reads one robot reply: the first banner name becomes the title prompt, the subject's
     * subtitle, title and description give page count, current page and page size, and the built
     * card items are appended after the orders already loaded. For example a subject with subtitle
     * "3" and title "1" leaves two more pages to fetch. isRefresh is passed on so the empty state
     * or scroll-to-top fits the kind of load.
     */
    final void analysisRobotData(RobotReply reply, boolean isRefresh) {
        if (reply == null)
            return;

        if (orders == null) {
            orders = new ArrayList<>();
        }

        // Stored even when the reply has no content, for the next robot page request.
        sessionKey = reply.getUrl();
        RobotReply.RobotContent content = reply.getContent();

        if (content != null) {
            List<RobotReply.RobotAsset> banners = content.getBanners();
            if (banners != null && banners.size() > 0) {
                promptText = banners.get(0).getName();
            }

            RobotReply.RobotSubject subject = content.getSubject();
            if (subject != null) {
                // If one parse throws, the fields assigned before it keep their new values and the
                // rest keep their old ones.
                try {
                    pageCount = StringUtils.parseIntSafe(subject.getSubtitle());
                    currentPage = StringUtils.parseIntSafe(subject.getTitle());
                    pageSize = StringUtils.parseIntSafe(subject.getDescription());
                } catch (Exception e) {
                    SuningLog.e(TAG, "_fun#analysisRobotData: parseIntValue to page");
                }
            }
        }

        // Items are built from the whole reply; addAll at the current size appends them, so
        // load-more pages follow earlier ones.
        List<OrderItemHolder> datas = MessageUtils.buildCardItems(reply);
        if (datas != null && datas.size() > 0) {
            orders.addAll(orders.size(), datas);
            updateView(isRefresh);
        } else {
            showEmptyState(isRefresh);
        }
    }

    /**
     * Redraws from orders and the paging fields: a non-empty list shows the list and, on refresh,
     * scrolls to the top, while an empty list falls back to showEmptyState. onDataLoaded is called
     * only when the dialog exists and the activity is alive and contains the order popup parent
     * view.
     */
    void updateView(boolean isRefresh) {
        // A missing prompt falls back to a default title and is stored, so later redraws keep it.
        promptText = TextUtils.isEmpty(promptText) ? "请您选择需要查询的订单" : promptText;
        if (titleView != null) {
            titleView.setText(promptText);
        }

        if (orders.size() > 0) {
            ViewUtils.setVisibility3(emptyPrompt, View.GONE);
            ViewUtils.setVisibility3(defaultPrompt, View.GONE);

            //有订单
            ViewUtils.setVisibility3(listView, View.VISIBLE);
            if (adapter != null) {
                adapter.setProducts(orders);
                adapter.notifyDataSetChanged();
            }

            if (isRefresh && listView != null) {
                // The scroll is posted rather than done now, so it runs after the list handles the
                // data change above.
                listView.postDelayed(new ScrollToTopRunnable(this), 100);
            }

            // Example: currentPage 2 of pageCount 3 hides the end footer; at 3 of 3 the footer
            // shows, plus the no-more-orders row in robot mode.
            if (currentPage < pageCount) {
                ViewUtils.setVisibility3(footerNoLoad, View.GONE);
                ViewUtils.setVisibility3(noOrderLayout, View.GONE);
                ViewUtils.setVisibility3(noOrderView, View.GONE);
            } else {
                ViewUtils.setVisibility3(footerNoLoad, View.VISIBLE);

                //没有更多订单了
                if (isOrderQuery) {
                    ViewUtils.setVisibility3(noOrderLayout, View.VISIBLE);
                    ViewUtils.setVisibility3(noOrderView, View.VISIBLE);
                } else {
                    ViewUtils.setVisibility3(noOrderLayout, View.GONE);
                    ViewUtils.setVisibility3(noOrderView, View.GONE);
                }
            }

        } else {
            //无订单
            showEmptyState(isRefresh);
        }

        if (dialog != null && activity != null && activity.findViewById(R.id.order_popup_window_parent) != null
                && activity != null && !activity.isFinishing()) {
            if (callback != null) callback.onDataLoaded();
        }

    }

    /**
     * Builds the dialog once; later calls only reattach the robot-mode no-order click handler and
     * reshow a hidden dialog, sliding in when animate is true. The build inflates the layout,
     * wires the search, empty-state, outside-area and list listeners, which all hold this
     * instance, adds the footer and creates the adapter over the shared orders list.
     */
    private void showDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // All three are set together on the first build, so this is the reuse path.
        if (dialog != null && rootView != null && inAnimation != null) {
            if (isOrderQuery && noOrderText != null) {
                noOrderText.setOnClickListener(new NoOrderClickListener(this));
            }
            if (!dialog.isShowing()) {
                if (animate) {
                    rootView.startAnimation(inAnimation);
                }
                dialog.show();
            }
            return;
        }

        rootView = LayoutInflater.from(activity).inflate(R.layout.chatting_item_msg_xiaobing_two, null);

        inAnimation = AnimationUtils.loadAnimation(activity, R.anim.order_list_bottom_in);
        // The first build always plays the slide-in, whatever animate holds.
        rootView.startAnimation(inAnimation);
        outAnimation = AnimationUtils.loadAnimation(activity, R.anim.order_list_bottom_out);
        outAnimation.setAnimationListener(new CollapseAnimationListener(this));

        // 标题
        titleView = (TextView) rootView.findViewById(R.id.robot_open_dialog_title);

        searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
        textView = (TextView) rootView.findViewById(R.id.search_text);
        searchIcon = (LinearLayout) rootView.findViewById(R.id.search_img);
        searchEditText = (EditText) rootView.findViewById(R.id.search_edit_text);
        final LinearLayout clearLayout = (LinearLayout) rootView.findViewById(R.id.clear_ll);
        final TextView searchButton = (TextView) rootView.findViewById(R.id.search_button);
        // The search button starts disabled; the handlers built below receive it and the clear
        // control so they can switch them.
        searchButton.setEnabled(false);

        searchButton.setOnClickListener(new ShowEditClickListener(this, searchButton, clearLayout));

        searchLayout.setOnClickListener(new EditClickListener(this, clearLayout, searchButton));

        clearLayout.setOnClickListener(new ToggleClickListener(this));

        searchEditText.addTextChangedListener(new InputTextWatcher(this, clearLayout, searchButton));

        LinearLayout searchEmptyLayout = (LinearLayout) rootView.findViewById(R.id.search_empty);
        searchEmptyLayout.setOnClickListener(new ShowTextClickListener(this, clearLayout, searchButton));

        TextView backAllOrdersText = (TextView) rootView.findViewById(R.id.back_all_orders);
        backAllOrdersText.setOnClickListener(new CancelEditClickListener(this, clearLayout, searchButton));

        // Assigned only here, so showEmptyState has this row to toggle from the first build on.
        hasNoneOrdersLayout = (LinearLayout) rootView.findViewById(R.id.has_none_orders_layout);
        TextView hasNoneOrdersText = (TextView) rootView.findViewById(R.id.has_none_orders);
        hasNoneOrdersText.setOnClickListener(new NoOrderClickListener2(this));

        LinearLayout outAreaButton = (LinearLayout) rootView.findViewById(R.id.out_area_btn);
        // Both outside-area handlers get the clear control and search button so they can restore
        // the search bar while closing.
        outAreaButton.setOnClickListener(new OutAreaButtonListener(this, clearLayout, searchButton));

        RelativeLayout outArea = (RelativeLayout) rootView.findViewById(R.id.out_area);
        outArea.setOnClickListener(new OutAreaListener(this, clearLayout, searchButton));

        View view = LayoutInflater.from(activity).inflate(R.layout.chatting_robot_orders_dialog_window_footer, null);
        footerNoLoad = (LinearLayout) view.findViewById(R.id.footer_no_load_ll);
        footerLoading = (LinearLayout) view.findViewById(R.id.footer_loading_ll);
        //初始化
        footerNoLoad.setVisibility(View.GONE);
        footerLoading.setVisibility(View.GONE);

        listView = (ListView) rootView.findViewById(R.id.listView);
        // The footer is added before setAdapter, which older platform versions require.
        listView.addFooterView(view);
        // Item taps and scroll paging go to ItemClickListener and PageScrollListener, each holding
        // this instance.
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnScrollListener(new PageScrollListener(this));

        loadingPrompt = (LinearLayout) rootView.findViewById(R.id.loading_prompt);
        defaultPrompt = (RelativeLayout) rootView.findViewById(R.id.default_prompt);
        emptyPrompt = (LinearLayout) rootView.findViewById(R.id.empty_prompt);
        noOrderLayout = (LinearLayout) rootView.findViewById(R.id.no_order_ll);
        noOrderView = rootView.findViewById(R.id.no_order_view);

        noOrderText = (TextView) rootView.findViewById(R.id.no_order_tv);
        // This is set here on the first build in robot mode; because the views are reused, the
        // reuse path above sets it when a later show is in robot mode.
        if (isOrderQuery) {
            noOrderText.setOnClickListener(new NoOrderClickListener(this));
        }

        // The adapter gets the same list object that loadOrders and analysisRobotData change.
        adapter = new ProductAdapter(activity, orders);
        listView.setAdapter(adapter);

        // 构建
        dialog = new AlertDialog.Builder(activity).create();
        // The content view is set after show, replacing the layout AlertDialog installs when first
        // shown.
        dialog.show();
        dialog.setContentView(rootView);
        // Padding is removed so the layout fills the window edge to edge.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The window draws its own translucent backdrop, so the system dim is cleared below.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Clearing this lets the search field bring up the soft keyboard inside the dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * A refresh resets to page 1. Load-more advances currentPage before the request and turns off
     * the reshow animation. Offline, a load-more page step is undone and a message is shown.
     */
    void loadOrders(boolean isRefresh) {
        if (orders == null) {
            orders = new ArrayList<>();
        }

        if (isRefresh) {
            resetList();
        } else {
            currentPage++;
            animate = false;
        }

        // Requests the page already set above; robot queries also send page size, session key,
        // order type and trimmed search text, while plain search sends the page as a string.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showLoading(isRefresh);
            if (isOrderQuery) {
                // Results go to RequestCallback or RobotDataCallback, each given isRefresh to pick
                // the full-area or footer layout.
                new QueryRobotOrderListProcessor(activity, new RequestCallback(this, isRefresh))
                        .queryRobotOrderList(userId, currentPage, pageSize, sessionKey, orderType, getSearchText());
            } else {
                new CrmOrderListByCustNumProcessor(activity, new RobotDataCallback(this, isRefresh))
                        .queryOrderList(userId, getSearchText(), currentPage + "");
            }
        } else {
            if (!isRefresh) {
                currentPage--;
            }
            if (callback != null) {
                callback.showMessage("网络连接失败，请检查网络设置");
            }
        }
    }

    /**
     * Returns an empty string before the field is built, so a query then searches with no text.
     */
    private String getSearchText() {
        return searchEditText != null && searchEditText.getText() != null
                ? searchEditText.getText().toString().trim() : "";
    }

    final void clearSearchText() {
        if (searchEditText != null && searchEditText.getText() != null) {
            searchEditText.getText().clear();
        }
    }

    /**
     * Opens a separate confirmation dialog for one product; confirm goes to CardSendClickListener
     * with the product, cancel to DialogDismissListener.
     */
    void showProductDialog(final OrderItemInfoDetailEntity product) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        View dialogContentView = activity.getLayoutInflater().inflate(R.layout.chatting_item_msg_xiaobing_two_item_d_dialog, null);
        ImageView productIcon = (ImageView) dialogContentView.findViewById(R.id.product_icon);
        TextView productName = (TextView) dialogContentView.findViewById(R.id.product_name);
        TextView productPriceInt = (TextView) dialogContentView.findViewById(R.id.product_price);
        TextView productPriceFloat = (TextView) dialogContentView.findViewById(R.id.product_price_dot);
        TextView productQuantity = (TextView) dialogContentView.findViewById(R.id.product_num);
        TextView productStatus = (TextView) dialogContentView.findViewById(R.id.product_state);

        Meteor.with(activity).loadImage(product.getImgUrl(), productIcon, R.drawable.default_background_band_edge_small);

        productName.setText(product.getProdName());
        // The price splits at dots into whole and fraction parts: "12.5" gives "12" and ".5", "12"
        // gives "12" and ".00", and an empty price gives "0" and ".00".
        if (TextUtils.isEmpty(product.getPrice())) {
            productPriceInt.setText("0");
            productPriceFloat.setText(".00");
        } else {
            String[] price = product.getPrice().split("\\.");
            productPriceInt.setText(price[0]);
            if (price.length == 1) {
                productPriceFloat.setText(".00");
            } else {
                productPriceFloat.setText("." + price[1]);
            }
        }
        productQuantity.setText("x" + product.getQuantity());
        ViewUtils.setStatusText(activity, product.getOrderStatus(), productStatus);

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.XDialogStyle).create();
        dialog.show();
        // Content goes into the window after show, and only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(dialogContentView);
        }

        dialogContentView.findViewById(R.id.btn_ok).setOnClickListener(new CardSendClickListener(this, dialog, product));
        dialogContentView.findViewById(R.id.btn_cancel).setOnClickListener(new DialogDismissListener(this, dialog));
    }

    /**
     * 订单信息弹框
     */
    void showOrderDialog(final OrderItemInfoDetailEntity order) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        View dialogContentView = activity.getLayoutInflater().inflate(R.layout.chatting_item_msg_xiaobing_two_item_o_dialog, null);
        ImageView orderImg = (ImageView) dialogContentView.findViewById(R.id.chat_order_img);
        TextView orderNo = (TextView) dialogContentView.findViewById(R.id.chat_order_no_value);
        TextView orderPrice = (TextView) dialogContentView.findViewById(R.id.chat_order_price_value);
        TextView orderTime = (TextView) dialogContentView.findViewById(R.id.chat_order_time_value);
        TextView orderQuantity = (TextView) dialogContentView.findViewById(R.id.chat_order_quantity);

        Meteor.with(activity).loadImage(order.getImgUrl(), orderImg, R.drawable.default_background_band_edge_small);
        orderNo.setText(order.getOrderId());
        // A missing amount shows as ¥0.00; otherwise the raw amount is prefixed with ¥ and not
        // reformatted.
        orderPrice.setText(TextUtils.isEmpty(order.getPriceAmount()) ? "¥0.00" : "¥" + order.getPriceAmount());
        orderTime.setText(order.getOrderTime());
        // The quantity row hides when the count is empty, otherwise reads like "3种商品".
        if (TextUtils.isEmpty(order.getCount())) {
            ViewUtils.setVisibility3(orderQuantity, View.GONE);
        } else {
            ViewUtils.setVisibility3(orderQuantity, View.VISIBLE);
            orderQuantity.setText(order.getCount() + "种商品");
        }

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.XDialogStyle).create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(dialogContentView);
        }

        dialogContentView.findViewById(R.id.btn_ok).setOnClickListener(new StatisticsClickListener(this, dialog, order));
        dialogContentView.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
    }

    /**
     * A refresh swaps the whole area for the loading prompt; load-more only switches the footer to
     * its loading row.
     */
    private void showLoading(boolean isRefresh) {
        isLoadingMore = true;
        if (isRefresh) {
            ViewUtils.setVisibility3(loadingPrompt, View.VISIBLE);
            ViewUtils.setVisibility3(listView, View.GONE);
            ViewUtils.setVisibility3(emptyPrompt, View.GONE);
            ViewUtils.setVisibility3(defaultPrompt, View.GONE);
        } else {
            ViewUtils.setVisibility3(footerNoLoad, View.GONE);
            ViewUtils.setVisibility3(footerLoading, View.VISIBLE);
        }
    }

    /**
     * Clears the in-flight flag and hides what showLoading switched; on refresh the list stays
     * hidden until a later redraw shows it.
     */
    final void hideLoading(boolean isRefresh) {
        isLoadingMore = false;
        if (isRefresh) {
            ViewUtils.setVisibility3(loadingPrompt, View.GONE);
            ViewUtils.setVisibility3(listView, View.GONE);
            ViewUtils.setVisibility3(emptyPrompt, View.GONE);
            ViewUtils.setVisibility3(defaultPrompt, View.GONE);
        } else {
            ViewUtils.setVisibility3(footerNoLoad, View.GONE);
            ViewUtils.setVisibility3(footerLoading, View.GONE);
        }
    }

    private LinearLayout hasNoneOrdersLayout;

    /**
     * On refresh with search text, shows the no-result prompt plus, in robot mode, the
     * has-none-orders row; without text it shows the general empty prompt. On load-more only the
     * footer changes to its end row, so loaded orders stay visible.
     */
    final void showEmptyState(boolean isRefresh) {
        if (isRefresh) {
            ViewUtils.setVisibility3(listView, View.GONE);
            if (!TextUtils.isEmpty(getSearchText())) {
                ViewUtils.setVisibility3(emptyPrompt, View.GONE);
                ViewUtils.setVisibility3(defaultPrompt, View.VISIBLE);
                if (isOrderQuery) {
                    ViewUtils.setVisibility3(hasNoneOrdersLayout, View.VISIBLE);
                } else {
                    ViewUtils.setVisibility3(hasNoneOrdersLayout, View.GONE);
                }
            } else {
                ViewUtils.setVisibility3(emptyPrompt, View.VISIBLE);
                ViewUtils.setVisibility3(defaultPrompt, View.GONE);
            }
        } else {
            ViewUtils.setVisibility3(footerNoLoad, View.VISIBLE);
            ViewUtils.setVisibility3(footerLoading, View.GONE);
        }
    }

    /**
     * Toggles the keyboard only when SoftKeyboardMonitor reports it shown, so the toggle closes
     * it; when hidden nothing happens.
     */
    final void showSoftInput() {
        if (inputMethodManager != null && SoftKeyboardMonitor.isKeyboardShown()) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }
}
