/*
 * Binds a list of PushMsgEntity messages to list rows, choosing one of twelve view types from each
 * message's template code string. getItemViewType maps the code to a type. getView inflates that
 * type's layout once, caches its children in a ViewHolder kept as the view's tag, and on every
 * call rebinds texts, colours, expiry marks, images and click listeners from the entity at that
 * position. Helper methods pick the jump action, extract image URLs, fill ask-answer rows and
 * toggle the details views. Many methods first pass the call to PatchProxy and run their own body
 * only when the returned result is not marked as supported.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.util.PushUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;
import com.mivaro.mobile.yunxin.ui.view.common.image.RoundImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows are recycled by ListView per view type, so a convertView handed to getView was always built
 * by the same inflation branch as the current position's type. That is why the holder read from
 * its tag can be used without checking which layout it belongs to.
 */
public class NoticeMsgAdapter extends BaseAdapter {
	/**
	 * Static, so one redirect is shared by every adapter instance; each PatchProxy.proxy call
	 * below passes it along with the call's arguments.
	 */
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * The constructor stores the caller's list reference itself, so removeMsgById changes the
	 * caller's list as well. getCount and getItemViewType tolerate a null list, while getItem and
	 * getView index into it directly.
	 */
	private List<PushMsgEntity> msgList;
	/**
	 * Used by getView for colour and string lookups and for Meteor image loads, and by the
	 * constructor to build the inflater.
	 */
	private Context context;
	/**
	 * Created once in the constructor and reused for every row inflation in getView.
	 */
	private LayoutInflater inflater;
	SuningBaseActivity activity;
	/**
	 * Stays null until setActionListener assigns it; each call to the setter replaces the previous
	 * listener.
	 */
	OnActionClickListener actionListener;
	/**
	 * Stays null until setDataChangeListener assigns it; each call to the setter replaces the
	 * previous listener.
	 */
	OnDataChangeListener dataChangeListener;

	/**
	 * Stores the arguments as given, with no copying or validation; a null msgList makes getCount
	 * report zero rows.
	 */
	public NoticeMsgAdapter(SuningBaseActivity activity, Context context, List<PushMsgEntity> msgList) {
		super();
		this.context = context;
		this.activity = activity;
		this.msgList = msgList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getViewTypeCount() {
		// Must stay above the largest value getItemViewType returns, which is 11 for template
		// "102". ListView keeps one scrap pile per type and only accepts types below this count,
		// so a new type needs this number raised with it.
		return 12;
	}

	@Override
	public int getCount() {
		// When the proxy result is supported its value is returned unchanged; otherwise a null
		// list counts as an empty list.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13670, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return msgList != null ? msgList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 13671, new Class[]{Integer.TYPE}, Object.class);
		if (result.isSupported) {
			return result.result;
		}
		// Indexes without a bounds check; ListView asks only for positions below getCount.
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift when removeMsgById removes an earlier
		// row.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 13672, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Falls back to 0 when the list is null, the position is out of range, the entry is null
		// or its template code is not listed below. Such rows use the item_notice_sign layout and,
		// in getView, the final catch-all binding.
		int type = 0;
		// Template code to view type: "1"→0, "2"→1, "3"→2, "4"→3, "5"→4, "6"→5, "7"→6, "8"→7,
		// "9"→8, "100"→9, "101"→10, "102"→11. The types are not in code order, so getView's later
		// "8 == type" check refers to template "9", not template "8".
		if (msgList != null && position >= 0 && position < msgList.size() && msgList.get(position) != null) {
			if ("2".equals(msgList.get(position).getMsgTemplet())) {
				//服务通知
				type = 1;
			} else if ("3".equals(msgList.get(position).getMsgTemplet())) {
				type = 2;
			} else if ("1".equals(msgList.get(position).getMsgTemplet())) {
				type = 0;
			} else if ("101".equals(msgList.get(position).getMsgTemplet())) {
				type = 10;
			} else if ("5".equals(msgList.get(position).getMsgTemplet())) {
				type = 4;
			} else if ("4".equals(msgList.get(position).getMsgTemplet())) {
				//促销通知
				type = 3;
			} else if ("6".equals(msgList.get(position).getMsgTemplet())) {
				type = 5;
			} else if ("102".equals(msgList.get(position).getMsgTemplet())) {
				//订阅号通知
				type = 11;
			} else if ("7".equals(msgList.get(position).getMsgTemplet())) {
				type = 6;
			} else if ("8".equals(msgList.get(position).getMsgTemplet())) {
				//优惠券通知
				type = 7;
			} else if ("9".equals(msgList.get(position).getMsgTemplet())) {
				//问答推送通知
				type = 8;
			} else if ("100".equals(msgList.get(position).getMsgTemplet())) {
				//欢迎通知
				type = 9;
			}
		}
		return type;
	}

	/**
	 * The null checks are needed because not every inflation branch in getView assigns these two
	 * views. The template "6" layout, for example, assigns noticeLine but leaves detailsLayout
	 * null.
	 */
	private void showDetailViews(ViewHolder viewHolder) {
		if (PatchProxy.proxy(new Object[]{viewHolder}, this, patchRedirect, false, 13673, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		if (viewHolder.noticeLine != null) {
			viewHolder.noticeLine.setVisibility(View.VISIBLE);
		}

		if (viewHolder.detailsLayout != null) {
			viewHolder.detailsLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Uses GONE, so the separator and details row take no space; the null rules are the same as in
	 * showDetailViews.
	 */
	private void hideDetailViews(ViewHolder viewHolder) {
		if (PatchProxy.proxy(new Object[]{viewHolder}, this, patchRedirect, false, 13674, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		if (viewHolder.noticeLine != null) {
			viewHolder.noticeLine.setVisibility(View.GONE);
		}
		if (viewHolder.detailsLayout != null) {
			viewHolder.detailsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * getView passes the jump action string chosen by getPushAction as detailFlag. The details row
	 * and separator show only when that string is exactly "1" or "2"; any other value, an empty or
	 * null action included, hides them. Example: an expired message whose expireAction is "2"
	 * shows the row, while "21" hides it.
	 */
	private void applyStatusVisibility(String detailFlag, ViewHolder holder) {
		if (PatchProxy.proxy(new Object[]{detailFlag, holder}, this, patchRedirect, false, 13675, new Class[]{String.class, ViewHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		if ("1".equals(detailFlag) || "2".equals(detailFlag)) {
			showDetailViews(holder);
		} else {
			hideDetailViews(holder);
		}
	}

	/**
	 * 获取跳转地址，flag 为 true 时优先取过期跳转地址
	 * */
	private String getPushAction(boolean flag, PushMsgEntity msgBean) {
		// With flag false the result is always msgAction. With flag true, msgExpand is read as a
		// JSON object and its expireAction field wins. The method falls back to msgAction when
		// msgExpand is empty, when the field is empty, or when parsing fails.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), msgBean}, this, patchRedirect, false, 13676, new Class[]{Boolean.TYPE, PushMsgEntity.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String pushAction = "";
		if (flag) {
			if (TextUtils.isEmpty(msgBean.getMsgExpand())) {
				pushAction = msgBean.getMsgAction();
			} else {
				try {
					JSONObject obj = new JSONObject(msgBean.getMsgExpand());
					// getString throws when the key is absent, so a msgExpand without expireAction
					// goes to the catch below and also falls back. Example: {"expireAction":"2"}
					// returns "2", while {"other":1} returns msgAction.
					pushAction = obj.getString("expireAction");

					// An expireAction present but empty counts as missing.
					if (TextUtils.isEmpty(pushAction)) {
						pushAction = msgBean.getMsgAction();
					}
				} catch (Exception e) {
					// Any parse or lookup error is logged and replaced by msgAction, so malformed
					// msgExpand never escapes this method as an exception.
					SuningLog.e("NoticeMsgAdapter", "fun#getPushAction :" + e);
					pushAction = msgBean.getMsgAction();
				}
			}
		} else {
			pushAction = msgBean.getMsgAction();
		}

		return pushAction;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Works in two phases. With no recycled view, the layout for this position's type is
		// inflated and its children are cached in a new ViewHolder stored as the tag. The row is
		// then rebound from the entity at position. A reused view still carries the previous row's
		// visibility, colours, texts, images and listeners, so each binding branch sets these on
		// both sides of its conditions.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, parent}, this, patchRedirect, false, 13677, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// Read once here; the template checks further down call msgList.get(position) again, which
		// yields this same entity.
		PushMsgEntity pushMsgEntity = msgList.get(position);
		ViewHolder holder;
		// Computed before inflating, so the layout built here matches the type under which
		// ListView will later recycle this view.
		int type = getItemViewType(position);
		if (view == null) {
			holder = new ViewHolder();
			// Each branch inflates one layout and caches only the children that layout has. Holder
			// fields a branch leaves unset stay null, so the binding code for a template must read
			// only the fields its type's branch assigned.
			if (type == 1) {
				// Template "2" layout: a single goods image, with the expiry mark as an ImageView
				// badge in overdueImage.
				view = inflater.inflate(R.layout.item_notice_service, null);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time_s);
				holder.titleText = (TextView) view.findViewById(R.id.tv_notice_msg_title_s);
				holder.goodsImage = (ImageView) view.findViewById(R.id.iv_notice_goods_s);
				holder.contentText = (TextView) view.findViewById(R.id.tv_notice_content_s);
				holder.overdueImage = (ImageView) view.findViewById(R.id.iv_notice_overdue_s);
				holder.detailsText = (TextView) view.findViewById(R.id.tv_notice_details_s);
				holder.noticeLine = view.findViewById(R.id.view_notice_s);
				holder.detailsLayout = (LinearLayout) view.findViewById(R.id.ll_notice_details_s);
				holder.arrowImage = (ImageView) view.findViewById(R.id.iv_notice_arrow_s);
				holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
			} else if (type == 2) {
				// Template "3" layout: the expiry mark is a layout holding text (overdueLayout and
				// overdueText) rather than a badge image.
				view = inflater.inflate(R.layout.item_sales_handler, null);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time_h);
				holder.titleText = (TextView) view.findViewById(R.id.tv_notice_msg_title_h);
				holder.goodsImage = (ImageView) view.findViewById(R.id.iv_notice_goods_h);
				holder.contentText = (TextView) view.findViewById(R.id.tv_notice_content_h);
				holder.overdueLayout = (LinearLayout) view.findViewById(R.id.ll_overdue_h);
				holder.overdueText = (TextView) view.findViewById(R.id.tv_overdue_h);
				holder.detailsText = (TextView) view.findViewById(R.id.tv_notice_details_h);
				holder.noticeLine = view.findViewById(R.id.view_notice_h);
				holder.detailsLayout = (LinearLayout) view.findViewById(R.id.ll_notice_details_h);
				holder.arrowImage = (ImageView) view.findViewById(R.id.iv_notice_arrow_h);
				holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
			} else if (type == 0) {
				// Template "1" layout, also used for any unknown template code, which
				// getItemViewType maps to 0.
				view = inflater.inflate(R.layout.item_notice_sign, null);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time_n);
				holder.titleText = (TextView) view.findViewById(R.id.tv_notice_msg_title_n);
				holder.contentText = (TextView) view.findViewById(R.id.tv_notice_content_n);
				holder.noticeLine = view.findViewById(R.id.view_notice_n);
				holder.detailsLayout = (LinearLayout) view.findViewById(R.id.ll_notice_details_n);
				holder.arrowImage = (ImageView) view.findViewById(R.id.iv_notice_arrow_n);
				holder.detailsText = (TextView) view.findViewById(R.id.tv_notice_details_n);
				holder.overdueImage = (ImageView) view.findViewById(R.id.iv_notice_overdue_n);
				holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
			} else if (type == 10) {
				// Template "101" uses the same layout and ids as type 0, but it is its own view
				// type, so its recycled views are kept apart from those of type 0.
				view = inflater.inflate(R.layout.item_notice_sign, null);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time_n);
				holder.titleText = (TextView) view.findViewById(R.id.tv_notice_msg_title_n);
				holder.contentText = (TextView) view.findViewById(R.id.tv_notice_content_n);
				holder.noticeLine = view.findViewById(R.id.view_notice_n);
				holder.detailsLayout = (LinearLayout) view.findViewById(R.id.ll_notice_details_n);
				holder.arrowImage = (ImageView) view.findViewById(R.id.iv_notice_arrow_n);
				holder.overdueImage = (ImageView) view.findViewById(R.id.iv_notice_overdue_n);
				holder.detailsText = (TextView) view.findViewById(R.id.tv_notice_details_n);
				holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
			} else if (type == 3) {
				//促销通知
				view = inflater.inflate(R.layout.item_sales_promotion, null);
				// Template "4" layout with two goods images, each with its own expiry block; the
				// right-hand block goes into overdueLayoutRight and overdueTextRight.
				holder.timeText = (TextView) view.findViewById(R.id.tv_time_h);
				holder.titleText = (TextView) view.findViewById(R.id.tv_notice_msg_title_h);
				holder.contentText = (TextView) view.findViewById(R.id.tv_notice_content_h);
				holder.goodsImageLeft = (ImageView) view.findViewById(R.id.iv_notice_goods_l);
				holder.goodsImageRight = (ImageView) view.findViewById(R.id.iv_notice_goods_r);
				holder.overdueLayout = (LinearLayout) view.findViewById(R.id.ll_overdue_l);
				holder.overdueText = (TextView) view.findViewById(R.id.tv_overdue_l);
				holder.overdueLayoutRight = (LinearLayout) view.findViewById(R.id.ll_overdue_h);
				holder.overdueTextRight = (TextView) view.findViewById(R.id.tv_overdue_h);
				holder.noticeLine = view.findViewById(R.id.view_notice_h);
				holder.detailsLayout = (LinearLayout) view.findViewById(R.id.ll_notice_details_h);
				holder.detailsText = (TextView) view.findViewById(R.id.tv_notice_details_h);
				holder.arrowImage = (ImageView) view.findViewById(R.id.iv_notice_arrow_h);
				holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
			} else if (type == 4) {
				// Template "5" layout: a single large goods image with a text expiry block, cached
				// the same way as template "3".
				view = inflater.inflate(R.layout.item_sales_pushpromotion, null);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time_h);
				holder.titleText = (TextView) view.findViewById(R.id.tv_notice_msg_title_h);
				holder.goodsImage = (ImageView) view.findViewById(R.id.iv_notice_goods_h);
				holder.contentText = (TextView) view.findViewById(R.id.tv_notice_content_h);
				holder.overdueLayout = (LinearLayout) view.findViewById(R.id.ll_overdue_h);
				holder.overdueText = (TextView) view.findViewById(R.id.tv_overdue_h);
				holder.noticeLine = view.findViewById(R.id.view_notice_h);
				holder.detailsLayout = (LinearLayout) view.findViewById(R.id.ll_notice_details_h);
				holder.detailsText = (TextView) view.findViewById(R.id.tv_notice_details_h);
				holder.arrowImage = (ImageView) view.findViewById(R.id.iv_notice_arrow_h);
				holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
			} else if (type == 5) {
				// Template "6" layout has two alternative blocks, and binding makes one of them
				// visible. detailsRelativeLayout with titleText, goodsImage and up to four sub
				// rows is the item style; detailsNoLayout with titleNoText and goodsNoImage is the
				// large-image style. Here ll_notice_details_h is cast to RelativeLayout, not to
				// LinearLayout as in the other layouts.
				view = inflater.inflate(R.layout.item_notice_one_n, null);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time_h);
				holder.detailsRelativeLayout = (RelativeLayout) view.findViewById(R.id.ll_notice_details_h);
				holder.detailsNoLayout = (LinearLayout) view.findViewById(R.id.ll_notice_details_no_h);
				holder.titleText = (TextView) view.findViewById(R.id.tv_notice_msg_title_h);
				holder.titleNoText = (TextView) view.findViewById(R.id.tv_notice_msg_title_no_h);
				holder.goodsImage = (ImageView) view.findViewById(R.id.iv_notice_goods_h);
				holder.goodsNoImage = (ImageView) view.findViewById(R.id.iv_notice_goods_no_h);
				holder.subTitle1 = (TextView) view.findViewById(R.id.tv_notice_msg_title1_h);
				holder.subItemsLayout = (LinearLayout) view.findViewById(R.id.sub_items);

				holder.subImage1 = (ImageView) view.findViewById(R.id.iv_notice_goods1_h);
				holder.subLine1 = (LinearLayout) view.findViewById(R.id.line_notice1);

				holder.subLine2 = (LinearLayout) view.findViewById(R.id.line_notice2);
				holder.subTitle2 = (TextView) view.findViewById(R.id.tv_notice_msg_title2_h);
				holder.subImage2 = (ImageView) view.findViewById(R.id.iv_notice_goods2_h);

				holder.subLine3 = (LinearLayout) view.findViewById(R.id.line_notice3);
				holder.subTitle3 = (TextView) view.findViewById(R.id.tv_notice_msg_title3_h);
				holder.subImage3 = (ImageView) view.findViewById(R.id.iv_notice_goods3_h);

				holder.subLine4 = (LinearLayout) view.findViewById(R.id.line_notice4);
				holder.subTitle4 = (TextView) view.findViewById(R.id.tv_notice_msg_title4_h);
				holder.subImage4 = (ImageView) view.findViewById(R.id.iv_notice_goods4_h);
				holder.noticeLine = view.findViewById(R.id.view_notice_n);

				// Separators before sub rows 2 to 4; binding shows exactly those that belong to
				// visible rows.
				holder.noticeLine2 = view.findViewById(R.id.view_notice_n2);
				holder.noticeLine3 = view.findViewById(R.id.view_notice_n3);
				holder.noticeLine4 = view.findViewById(R.id.view_notice_n4);
				holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
			} else if (type == 11) {
				// 订阅号推送通知
				view = inflater.inflate(R.layout.item_notice_subscription, null);
				// Template "102" layout: a tappable head with avatar and name, then a large image
				// and up to four sub rows. No contentText or blankLayout is cached for this
				// layout.
				holder.headLayout = (LinearLayout) view.findViewById(R.id.sub_head_area);
				holder.avatarImage = (RoundImageView) view.findViewById(R.id.imgAvatar);
				holder.nameText = (TextView) view.findViewById(R.id.tvName);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time_h);
				holder.titleText = (TextView) view.findViewById(R.id.tv_notice_msg_title_h);
				holder.goodsImage = (ImageView) view.findViewById(R.id.iv_notice_goods_h);
				holder.subItemsLayout = (LinearLayout) view.findViewById(R.id.sub_items);
				holder.subLine1 = (LinearLayout) view.findViewById(R.id.line_notice1);
				holder.subTitle1 = (TextView) view.findViewById(R.id.tv_notice_msg_title1_h);
				holder.subImage1 = (ImageView) view.findViewById(R.id.iv_notice_goods1_h);
				holder.subLine2 = (LinearLayout) view.findViewById(R.id.line_notice2);
				holder.subTitle2 = (TextView) view.findViewById(R.id.tv_notice_msg_title2_h);
				holder.subImage2 = (ImageView) view.findViewById(R.id.iv_notice_goods2_h);
				holder.subLine3 = (LinearLayout) view.findViewById(R.id.line_notice3);
				holder.subTitle3 = (TextView) view.findViewById(R.id.tv_notice_msg_title3_h);
				holder.subImage3 = (ImageView) view.findViewById(R.id.iv_notice_goods3_h);
				holder.subLine4 = (LinearLayout) view.findViewById(R.id.line_notice4);
				holder.subTitle4 = (TextView) view.findViewById(R.id.tv_notice_msg_title4_h);
				holder.subImage4 = (ImageView) view.findViewById(R.id.iv_notice_goods4_h);
				holder.noticeLine2 = view.findViewById(R.id.view_notice_n2);
				holder.noticeLine3 = view.findViewById(R.id.view_notice_n3);
				holder.noticeLine4 = view.findViewById(R.id.view_notice_n4);
			} else if (type == 6) {
				// Template "7" red-packet layout: contentText comes from the _n id, while title,
				// image, remark and details use the _h ids.
				view = inflater.inflate(R.layout.item_notice_red_coupon, null);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time_h);
				holder.detailsLayout = (LinearLayout) view.findViewById(R.id.ll_notice_details_h);
				holder.titleText = (TextView) view.findViewById(R.id.tv_notice_msg_title_h);
				holder.goodsImage = (ImageView) view.findViewById(R.id.iv_notice_goods_h);
				holder.contentText = (TextView) view.findViewById(R.id.tv_notice_content_n);
				holder.remarkText = (TextView) view.findViewById(R.id.tv_notice_msg_remark_h);
				holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
				holder.noticeLine = view.findViewById(R.id.view_notice_n);
			} else if (type == 7) {
				//优惠券推送通知样式
				view = inflater.inflate(R.layout.item_notice_red_coupon, null);
				// Template "8" uses the same layout as template "7" but does not cache noticeLine;
				// the template "8" binding never touches it.
				holder.timeText = (TextView) view.findViewById(R.id.tv_time_h);
				holder.detailsLayout = (LinearLayout) view.findViewById(R.id.ll_notice_details_h);
				holder.titleText = (TextView) view.findViewById(R.id.tv_notice_msg_title_h);
				holder.goodsImage = (ImageView) view.findViewById(R.id.iv_notice_goods_h);
				holder.contentText = (TextView) view.findViewById(R.id.tv_notice_content_n);
				holder.remarkText = (TextView) view.findViewById(R.id.tv_notice_msg_remark_h);
				holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
			} else if (8 == type) {
				view = inflater.inflate(R.layout.item_notice_ask_answer_layout, null);
				// Template "9" ask-answer layout. The four rows and the spacer are assigned
				// without casts because the holder types those fields as plain View.
				holder.askContentLayout = (LinearLayout) view.findViewById(R.id.notice_ask_answer_content_layout);
				holder.timeText = (TextView) view.findViewById(R.id.notice_ask_answer_time_tv);
				holder.titleText = (TextView) view.findViewById(R.id.notice_ask_answer_title_tv);

				holder.subLine1 = view.findViewById(R.id.item_notice_ask_answer_layout1);
				holder.subLine2 = view.findViewById(R.id.item_notice_ask_answer_layout2);
				holder.subLine3 = view.findViewById(R.id.item_notice_ask_answer_layout3);
				holder.subLine4 = view.findViewById(R.id.item_notice_ask_answer_layout4);

				holder.subTitle1 = (TextView) view.findViewById(R.id.item_notice_ask_answer_name_tv1);
				holder.subTitle2 = (TextView) view.findViewById(R.id.item_notice_ask_answer_name_tv2);
				holder.subTitle3 = (TextView) view.findViewById(R.id.item_notice_ask_answer_name_tv3);
				holder.subTitle4 = (TextView) view.findViewById(R.id.item_notice_ask_answer_name_tv4);

				holder.askContent1 = (TextView) view.findViewById(R.id.item_notice_ask_answer_content_tv1);
				holder.askContent2 = (TextView) view.findViewById(R.id.item_notice_ask_answer_content_tv2);
				holder.askContent3 = (TextView) view.findViewById(R.id.item_notice_ask_answer_content_tv3);
				holder.askContent4 = (TextView) view.findViewById(R.id.item_notice_ask_answer_content_tv4);

				holder.subImage1 = (ImageView) view.findViewById(R.id.item_notice_ask_answer_header_img1);
				holder.subImage2 = (ImageView) view.findViewById(R.id.item_notice_ask_answer_header_img2);
				holder.subImage3 = (ImageView) view.findViewById(R.id.item_notice_ask_answer_header_img3);
				holder.subImage4 = (ImageView) view.findViewById(R.id.item_notice_ask_answer_header_img4);

				holder.blankLayout = view.findViewById(R.id.notice_ask_answer_black_view);

				holder.detailsText = (TextView) view.findViewById(R.id.notice_ask_answer_detail_tv);
			} else if (getItemViewType(position) == 9) {
				// Template "100" welcome layout. Its long-click listener is attached once here at
				// inflation, not on each bind, and it carries only this adapter, so it stays valid
				// as the view is reused.
				view = inflater.inflate(R.layout.item_notice_welcome, null);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time);
				holder.contentText = (TextView) view.findViewById(R.id.tv_notice_content_n);
				holder.logoImage = (ImageView) view.findViewById(R.id.iv_logo);
				holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
				view.setOnLongClickListener(new NoticeLongClickListener(this));
			} else {
				view = inflater.inflate(R.layout.item_notice_sign, null);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time_n);
				holder.titleText = (TextView) view.findViewById(R.id.tv_notice_msg_title_n);
				holder.contentText = (TextView) view.findViewById(R.id.tv_notice_content_n);
				holder.noticeLine = view.findViewById(R.id.view_notice_n);
				holder.detailsLayout = (LinearLayout) view.findViewById(R.id.ll_notice_details_n);
				holder.arrowImage = (ImageView) view.findViewById(R.id.iv_notice_arrow_n);
				holder.overdueImage = (ImageView) view.findViewById(R.id.iv_notice_overdue_n);
				holder.detailsText = (TextView) view.findViewById(R.id.tv_notice_details_n);
				holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
			}
			// The holder travels with the view as its tag; the else branch depends on every view
			// built here having been tagged.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Set on every call because a reused view may move from the last position to a middle one.
		// Example: with 5 messages only position 4 shows the spacer.
		if (position == msgList.size() - 1) {
			ViewUtils.setVisibility3(holder.blankLayout, View.VISIBLE);
		} else {
			ViewUtils.setVisibility3(holder.blankLayout, View.GONE);
		}

		// Templates "2", "3", "1", "101", "4", "5" and the catch-all share one pattern. When
		// PushUtils.getExpiredMark returns "0", the expired path takes the expiry action, dims
		// title and content and shows an expiry mark. Otherwise the normal path restores the
		// colours, hides the mark and takes the plain action.
		if ("2".equals(msgList.get(position).getMsgTemplet())) {
			String pushAction = "";
			if ("0".equals(PushUtils.getExpiredMark(pushMsgEntity.getExpireTime()))) {
				//消息是过期消息
				pushAction = getPushAction(true, pushMsgEntity);
				// msgExpiredDetailFlag "0" keeps the details link active on an expired message,
				// with the arrow and the title colour. Any other value, null included, shows it
				// inactive with the expired label or a fallback text.
				if ("0".equals(pushMsgEntity.getMsgExpiredDetailFlag())) {
					holder.arrowImage.setVisibility(View.VISIBLE);//右向箭头可见
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());
					} else {
						holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
					}
				} else {
					holder.arrowImage.setVisibility(View.GONE);//右向箭头不见
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());//设置标签内容
					} else {
						holder.detailsText.setText(context.getString(R.string.service_over_due_text));
					}
				}
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_overdue));
				// The badge is shown, and setStatusBackground picks its drawable from
				// msgExpiredMark, clearing it to transparent for unrecognised marks.
				holder.overdueImage.setVisibility(View.VISIBLE);
				String mark = pushMsgEntity.getMsgExpiredMark();
				setStatusBackground(holder.overdueImage, mark);
			} else {
				// The normal path undoes every change the expired path makes, because this view
				// may have shown an expired message before.
				holder.arrowImage.setVisibility(View.VISIBLE);
				holder.overdueImage.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(pushMsgEntity.getMsgDetailLabel())) {
					holder.detailsText.setText(pushMsgEntity.getMsgDetailLabel());
				} else {
					holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
				}
				holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				pushAction = getPushAction(false, pushMsgEntity);
			}
			// Runs after both paths, so the action chosen above, expired or plain, decides whether
			// noticeLine and detailsLayout are shown.
			applyStatusVisibility(pushAction, holder);

			// Time, title and content are set after the style choice and are the same for expired
			// and normal messages.
			holder.timeText.setText(DataUtils.formatSmartTime(pushMsgEntity.getTime()));
			holder.titleText.setText(pushMsgEntity.getMsgTitle());
			holder.contentText.setText(pushMsgEntity.getContent());

			// Only the first URL of the comma-separated msgImgs is used. When it is empty, the
			// small default drawable is set directly instead of starting a load.
			String imgUrl = getFirstImage(pushMsgEntity.getMsgImgs());
			if (!TextUtils.isEmpty(imgUrl)) {
				if (context != null) {
					Meteor.with(context)
							.loadImage(imgUrl, holder.goodsImage,R.drawable.default_notice_background_small);
				}
			} else {
				holder.goodsImage.setImageResource(R.drawable.default_notice_background_small);
			}

		} else if ("3".equals(msgList.get(position).getMsgTemplet())) {
			String pushAction = "";
			// Same expiry logic as template "2", but the mark is text in overdueLayout, and the
			// inactive fallback text is activity_over_due_text.
			if ("0".equals(PushUtils.getExpiredMark(pushMsgEntity.getExpireTime()))) {
				pushAction = getPushAction(true, pushMsgEntity);
				if ("0".equals(pushMsgEntity.getMsgExpiredDetailFlag())) {
					holder.arrowImage.setVisibility(View.VISIBLE);
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());
					} else {
						holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
					}
				} else {
					holder.arrowImage.setVisibility(View.GONE);
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());
					} else {
						holder.detailsText.setText(context.getString(R.string.activity_over_due_text));
					}
				}
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_overdue));
				holder.overdueLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredMark())) {
					holder.overdueText.setText(pushMsgEntity.getMsgExpiredMark());
				} else {
					// Cleared explicitly so a recycled row does not keep the previous message's
					// mark text.
					holder.overdueText.setText("");
				}
			} else {
				holder.arrowImage.setVisibility(View.VISIBLE);
				holder.overdueLayout.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(pushMsgEntity.getMsgDetailLabel())) {
					holder.detailsText.setText(pushMsgEntity.getMsgDetailLabel());
				} else {
					holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
				}
				holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				pushAction = getPushAction(false, pushMsgEntity);
			}
			applyStatusVisibility(pushAction, holder);

			holder.timeText.setText(DataUtils.formatSmartTime(pushMsgEntity.getTime()));
			holder.titleText.setText(pushMsgEntity.getMsgTitle());
			holder.contentText.setText(pushMsgEntity.getContent());

			String imgUrl = getFirstImage(pushMsgEntity.getMsgImgs());
			// The URL, possibly empty, is stored as the image's tag before the load starts; the
			// template "2" branch does not set this tag.
			holder.goodsImage.setTag(imgUrl);
			if (!TextUtils.isEmpty(imgUrl)) {
				if (context != null) {
					Meteor.with(context)
							.loadImage(imgUrl, holder.goodsImage, R.drawable.default_notice_background_large);
				}
			} else {

				holder.goodsImage.setImageResource(R.drawable.default_notice_background_large);

			}

		} else if ("1".equals(msgList.get(position).getMsgTemplet())) {
			String pushAction = "";
			// Same as template "2" except that no image is bound, because the type 0 layout has no
			// goods image.
			if ("0".equals(PushUtils.getExpiredMark(pushMsgEntity.getExpireTime()))) {
				//消息是过期消息
				pushAction = getPushAction(true, pushMsgEntity);
				if ("0".equals(pushMsgEntity.getMsgExpiredDetailFlag())) {
					holder.arrowImage.setVisibility(View.VISIBLE);//右向箭头可见
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());
					} else {
						holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
					}
				} else {
					holder.arrowImage.setVisibility(View.GONE);//右向箭头不见
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());//设置标签内容
					} else {
						holder.detailsText.setText(context.getString(R.string.service_over_due_text));
					}
				}
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_overdue));
				holder.overdueImage.setVisibility(View.VISIBLE);

				String mark = pushMsgEntity.getMsgExpiredMark();
				setStatusBackground(holder.overdueImage, mark);
			} else {
				holder.arrowImage.setVisibility(View.VISIBLE);
				holder.overdueImage.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(pushMsgEntity.getMsgDetailLabel())) {
					holder.detailsText.setText(pushMsgEntity.getMsgDetailLabel());
				} else {
					holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
				}
				holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				pushAction = getPushAction(false, pushMsgEntity);
			}
			applyStatusVisibility(pushAction, holder);

			holder.timeText.setText(DataUtils.formatSmartTime(pushMsgEntity.getTime()));
			holder.titleText.setText(pushMsgEntity.getMsgTitle());
			holder.contentText.setText(pushMsgEntity.getContent());
		} else if ("101".equals(msgList.get(position).getMsgTemplet())) {
			String pushAction = "";
			// Identical to the template "1" binding; only the view type differs.
			if ("0".equals(PushUtils.getExpiredMark(pushMsgEntity.getExpireTime()))) {
				//消息是过期消息
				pushAction = getPushAction(true, pushMsgEntity);
				if ("0".equals(pushMsgEntity.getMsgExpiredDetailFlag())) {
					holder.arrowImage.setVisibility(View.VISIBLE);//右向箭头可见
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());
					} else {
						holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
					}
				} else {
					holder.arrowImage.setVisibility(View.GONE);//右向箭头不见
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());//设置标签内容
					} else {
						holder.detailsText.setText(context.getString(R.string.service_over_due_text));
					}
				}

				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_overdue));
				holder.overdueImage.setVisibility(View.VISIBLE);//过期标示可见

				String mark = pushMsgEntity.getMsgExpiredMark();
				setStatusBackground(holder.overdueImage, mark);

			} else {
				holder.arrowImage.setVisibility(View.VISIBLE);
				holder.overdueImage.setVisibility(View.GONE);//过期标示不见
				if (!TextUtils.isEmpty(pushMsgEntity.getMsgDetailLabel())) {
					holder.detailsText.setText(pushMsgEntity.getMsgDetailLabel());
				} else {
					holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
				}
				holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				pushAction = getPushAction(false, pushMsgEntity);
			}
			applyStatusVisibility(pushAction, holder);

			holder.timeText.setText(DataUtils.formatSmartTime(pushMsgEntity.getTime()));
			holder.titleText.setText(pushMsgEntity.getMsgTitle());
			holder.contentText.setText(pushMsgEntity.getContent());
		} else if ("4".equals(msgList.get(position).getMsgTemplet())) {
			//促销通知
			String pushAction = "";
			// Both expiry blocks, left and right, are toggled and filled together. The inactive
			// fallback text is notice_over_due_text.
			if ("0".equals(PushUtils.getExpiredMark(pushMsgEntity.getExpireTime()))) {
				//消息是过期消息
				pushAction = getPushAction(true, pushMsgEntity);
				if ("0".equals(pushMsgEntity.getMsgExpiredDetailFlag())) {
					holder.arrowImage.setVisibility(View.VISIBLE);//右向箭头可见
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());
					} else {
						holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
					}
				} else {
					holder.arrowImage.setVisibility(View.GONE);//右向箭头不见
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());//设置标签内容
					} else {
						holder.detailsText.setText(context.getString(R.string.notice_over_due_text));
					}
				}
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_overdue));
				holder.overdueLayout.setVisibility(View.VISIBLE);
				holder.overdueLayoutRight.setVisibility(View.VISIBLE);
				// The same expired mark text goes into both blocks; when it is empty, both are
				// cleared so recycled text does not remain.
				if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredMark())) {
					holder.overdueText.setText(pushMsgEntity.getMsgExpiredMark());
					holder.overdueTextRight.setText(pushMsgEntity.getMsgExpiredMark());
				} else {
					holder.overdueText.setText("");
					holder.overdueTextRight.setText("");
				}
			} else {
				holder.arrowImage.setVisibility(View.VISIBLE);
				holder.overdueLayout.setVisibility(View.GONE);
				holder.overdueLayoutRight.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(pushMsgEntity.getMsgDetailLabel())) {
					holder.detailsText.setText(pushMsgEntity.getMsgDetailLabel());
				} else {
					holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
				}
				holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				pushAction = getPushAction(false, pushMsgEntity);
			}
			applyStatusVisibility(pushAction, holder);

			holder.timeText.setText(DataUtils.formatSmartTime(pushMsgEntity.getTime()));
			holder.titleText.setText(pushMsgEntity.getMsgTitle());
			holder.contentText.setText(pushMsgEntity.getContent());

			// splitImageUrls always returns two slots, and a slot is null when fewer URLs exist;
			// TextUtils.isEmpty treats null as empty. Example: "a,b,c" loads a and b, while "a"
			// loads a on the left and leaves the right image on the centre default.
			String[] imgUrls = splitImageUrls(pushMsgEntity.getMsgImgs());
			holder.goodsImageLeft.setTag(imgUrls[0]);
			if (!TextUtils.isEmpty(imgUrls[0])) {
				if (context != null) {
					Meteor.with(context)
							.loadImage(imgUrls[0], holder.goodsImageLeft, R.drawable.default_notice_background_center);
				}
			} else {
				holder.goodsImageLeft.setImageResource(R.drawable.default_notice_background_center);
			}

			holder.goodsImageRight.setTag(imgUrls[1]);
			if (!TextUtils.isEmpty(imgUrls[1])) {
				if (context != null) {
					Meteor.with(context)
							.loadImage(imgUrls[1], holder.goodsImageRight,R.drawable.default_notice_background_center);
				}
			} else {
				holder.goodsImageRight.setImageResource(R.drawable.default_notice_background_center);
			}
		} else if ("5".equals(msgList.get(position).getMsgTemplet())) {
			String pushAction = "";
			// Same expiry logic as template "3", with notice_over_due_text as the inactive
			// fallback and the large default drawable for the image.
			if ("0".equals(PushUtils.getExpiredMark(pushMsgEntity.getExpireTime()))) {
				//消息是过期消息
				pushAction = getPushAction(true, pushMsgEntity);
				if ("0".equals(pushMsgEntity.getMsgExpiredDetailFlag())) {
					holder.arrowImage.setVisibility(View.VISIBLE);//右向箭头可见
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());
					} else {
						holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
					}
				} else {
					holder.arrowImage.setVisibility(View.GONE);//右向箭头不见
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());//设置标签内容
					} else {
						holder.detailsText.setText(context.getString(R.string.notice_over_due_text));
					}
				}
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_overdue));
				holder.overdueLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredMark())) {
					holder.overdueText.setText(pushMsgEntity.getMsgExpiredMark());
				} else {
					holder.overdueText.setText("");
				}
			} else {
				holder.arrowImage.setVisibility(View.VISIBLE);
				holder.overdueLayout.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(pushMsgEntity.getMsgDetailLabel())) {
					holder.detailsText.setText(pushMsgEntity.getMsgDetailLabel());
				} else {
					holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
				}

				holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				pushAction = getPushAction(false, pushMsgEntity);
			}
			applyStatusVisibility(pushAction, holder);

			holder.timeText.setText(DataUtils.formatSmartTime(pushMsgEntity.getTime()));
			holder.titleText.setText(pushMsgEntity.getMsgTitle());
			holder.contentText.setText(pushMsgEntity.getContent());

			String imgUrl = getFirstImage(pushMsgEntity.getMsgImgs());
			holder.goodsImage.setTag(imgUrl);
			if (!TextUtils.isEmpty(imgUrl)) {
				if (context != null) {
					Meteor.with(context)
							.loadImage(imgUrl, holder.goodsImage, R.drawable.default_notice_background_large);
				}
			} else {
				holder.goodsImage.setImageResource(R.drawable.default_notice_background_large);
			}


		} else if ("6".equals(msgList.get(position).getMsgTemplet())) {
			// No expiry handling for this template: the plain msgAction alone goes to
			// applyStatusVisibility. In this layout only noticeLine is affected, and the style
			// choice below sets it again, so that choice decides its final state.
			applyStatusVisibility(getPushAction(false, pushMsgEntity), holder);

			holder.timeText.setText(DataUtils.formatSmartTime(pushMsgEntity.getTime()));

			JSONArray jsonArray = null;
			// A parse failure is only logged and leaves jsonArray null; together with an empty
			// msgItems, this sends the row to the large-image style in the outer else.
			try {
				jsonArray = new JSONArray(pushMsgEntity.getMsgItems());
			} catch (Exception e) {
				SuningLog.i("NoticeMsgAdapter", "jsonArray = new JSONArray=" + e.getMessage());
			}

			// A parsed empty array also falls back to the large-image style. One to four items
			// show the header image and title plus that many sub rows. Example: two items make
			// subLine1 and subLine2 visible with noticeLine2, and hide rows 3 and 4 with their
			// separators.
			if (!TextUtils.isEmpty(pushMsgEntity.getMsgItems()) && jsonArray != null) {//新样式
				if (jsonArray == null || jsonArray.length() == 0) {
					// 没有子内容 以大图样式显示
					holder.detailsRelativeLayout.setVisibility(View.GONE);
					// Hides the item-style blocks and shows detailsNoLayout, mirroring the outer
					// else used for empty or unparsable msgItems.
					holder.noticeLine.setVisibility(View.GONE);
					holder.subItemsLayout.setVisibility(View.GONE);
					holder.detailsNoLayout.setVisibility(View.VISIBLE);
					holder.titleNoText.setText(pushMsgEntity.getMsgTitle());

					String imgUrl = getFirstImage(pushMsgEntity.getMsgImgs());
					holder.goodsNoImage.setTag(imgUrl);
					if (!TextUtils.isEmpty(imgUrl)) {
						if (context != null) {
							Meteor.with(context)
									.loadImage(imgUrl, holder.goodsNoImage, R.drawable.default_notice_background_large);
						}
					} else {
						holder.goodsNoImage.setImageResource(R.drawable.default_notice_background_large);
					}

				} else {
					//有子内容就按照新样式显示
					holder.detailsRelativeLayout.setVisibility(View.VISIBLE);
					// Item style: the header block and sub-item list are shown and the large-image
					// block hidden, so a recycled row that used the other style switches cleanly.
					holder.noticeLine.setVisibility(View.VISIBLE);
					holder.subItemsLayout.setVisibility(View.VISIBLE);
					holder.detailsNoLayout.setVisibility(View.GONE);
					holder.titleText.setText(pushMsgEntity.getMsgTitle());

					String imgUrl = getFirstImage(pushMsgEntity.getMsgImgs());
					holder.goodsImage.setTag(imgUrl);
					if (!TextUtils.isEmpty(imgUrl)) {
						if (context != null) {
							Meteor.with(context)
									.loadImage(imgUrl, holder.goodsImage, R.drawable.default_notice_background_large);
						}
					} else {
						holder.goodsImage.setImageResource(R.drawable.default_notice_background_large);
					}

					// Every sub row's click listener gets the parent message id along with the
					// item's own action, href and adId.
					String msgId = pushMsgEntity.getMsgId();
					try {
						// The items string is parsed a second time here. An error inside, such as
						// an element that getJSONObject cannot read as an object, is logged in the
						// catch below and leaves the rows bound so far as they are. Arrays of five
						// or more items match no length branch, so the sub rows keep their state
						// from the previous binding.
						JSONArray jsonArray2 = new JSONArray(pushMsgEntity.getMsgItems());
						int len = jsonArray2.length();
						if (len == 1) {
							holder.noticeLine2.setVisibility(View.GONE);
							holder.noticeLine3.setVisibility(View.GONE);
							holder.noticeLine4.setVisibility(View.GONE);
							holder.subLine2.setVisibility(View.GONE);
							holder.subLine3.setVisibility(View.GONE);
							holder.subLine4.setVisibility(View.GONE);
							JSONObject obj1 = jsonArray2.getJSONObject(0);
							// optString gives "" for a missing key. itemImgs is itself a JSON
							// array string, and getSubMsgImage turns it into its first URL.
							holder.subTitle1.setText(obj1.optString("itemTitle"));
							String msgImg1 = getSubMsgImage(obj1.optString("itemImgs"));
							String subAction = obj1.optString("action");
							String subHref = obj1.optString("href");
							String adId = obj1.optString("adId");
							if (!TextUtils.isEmpty(msgImg1)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg1, holder.subImage1, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage1.setImageResource(R.drawable.default_notice_background_small);
							}
							// The click listener carries the item's action, href and adId with the
							// parent msgId, and the long-click listener carries the whole entity.
							holder.subLine1.setOnClickListener(new NoticeStringClickListener1(this, subAction, subHref, adId, msgId));
							holder.subLine1.setOnLongClickListener(new NoticeEntityLongClickListener5(this, pushMsgEntity));
						} else if (len == 2) {
							// subLine1 gets no visibility call in this template, so it keeps
							// whatever the layout gives it; only rows 2 to 4 and their separators
							// are toggled.
							holder.noticeLine2.setVisibility(View.VISIBLE);
							holder.noticeLine3.setVisibility(View.GONE);
							holder.noticeLine4.setVisibility(View.GONE);
							holder.subLine2.setVisibility(View.VISIBLE);
							holder.subLine3.setVisibility(View.GONE);
							holder.subLine4.setVisibility(View.GONE);
							JSONObject obj1 = jsonArray2.getJSONObject(0);
							holder.subTitle1.setText(obj1.optString("itemTitle"));
							String msgImg1 = getSubMsgImage(obj1.optString("itemImgs"));
							String subAction1 = obj1.optString("action");
							String subHref1 = obj1.optString("href");
							String adId1 = obj1.optString("adId");
							if (!TextUtils.isEmpty(msgImg1)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg1, holder.subImage1, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage1.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine1.setOnClickListener(new NoticeStringClickListener2(this, subAction1, subHref1, adId1, msgId));
							holder.subLine1.setOnLongClickListener(new NoticeEntityLongClickListener6(this, pushMsgEntity));
							holder.subLine1.setOnLongClickListener(new NoticeEntityLongClickListener7(this, pushMsgEntity));
							// The second item binds to subTitle2, subImage2 and subLine2, read the
							// same way as the first.
							JSONObject obj2 = jsonArray2.getJSONObject(1);
							holder.subTitle2.setText(obj2.optString("itemTitle"));
							String msgImg2 = getSubMsgImage(obj2.optString("itemImgs"));
							String subAction2 = obj2.optString("action");
							String subHref2 = obj2.optString("href");
							String adId2 = obj2.optString("adId");
							if (!TextUtils.isEmpty(msgImg2)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg2, holder.subImage2, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage2.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine2.setOnClickListener(new NoticeStringClickListener3(this, subAction2, subHref2, adId2, msgId));
							holder.subLine2.setOnLongClickListener(new NoticeEntityLongClickListener8(this, pushMsgEntity));
						} else if (len == 3) {
							holder.noticeLine2.setVisibility(View.VISIBLE);
							holder.noticeLine3.setVisibility(View.VISIBLE);
							holder.noticeLine4.setVisibility(View.GONE);

							holder.subLine2.setVisibility(View.VISIBLE);
							holder.subLine3.setVisibility(View.VISIBLE);
							holder.subLine4.setVisibility(View.GONE);
							JSONObject obj = jsonArray2.getJSONObject(0);
							holder.subTitle1.setText(obj.optString("itemTitle"));
							String msgImg = getSubMsgImage(obj.optString("itemImgs"));
							String subAction = obj.optString("action");
							String subHref = obj.optString("href");
							String subActon = obj.optString("adId");
							if (!TextUtils.isEmpty(msgImg)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg, holder.subImage1, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage1.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine1.setOnClickListener(new NoticeStringClickListener4(this, subAction, subHref, subActon, msgId));
							holder.subLine1.setOnLongClickListener(new NoticeEntityLongClickListener9(this, pushMsgEntity));
							JSONObject obj2 = jsonArray2.getJSONObject(1);
							holder.subTitle2.setText(obj2.optString("itemTitle"));
							String msgImg2 = getSubMsgImage(obj2.optString("itemImgs"));
							String subAction2 = obj2.optString("action");
							String subHref2 = obj2.optString("href");
							String subActon2 = obj2.optString("adId");
							if (!TextUtils.isEmpty(msgImg2)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg2, holder.subImage2, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage2.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine2.setOnClickListener(new NoticeStringClickListener5(this, subAction2, subHref2, subActon2, msgId));
							holder.subLine2.setOnLongClickListener(new NoticeEntityLongClickListener10(this, pushMsgEntity));
							JSONObject obj3 = jsonArray2.getJSONObject(2);
							holder.subTitle3.setText(obj3.optString("itemTitle"));
							String msgImg3 = getSubMsgImage(obj3.optString("itemImgs"));
							String subAction3 = obj3.optString("action");
							String subHref3 = obj3.optString("href");
							String subActon3 = obj3.optString("adId");
							if (!TextUtils.isEmpty(msgImg3)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg3, holder.subImage3, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage3.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine3.setOnClickListener(new NoticeStringClickListener6(this, subAction3, subHref3, subActon3, msgId));
							holder.subLine3.setOnLongClickListener(new NoticeEntityLongClickListener11(this, pushMsgEntity));
						} else if (len == 4) {
							// All of rows 2 to 4 and their separators become visible; the repeated
							// calls leave the same result.
							holder.noticeLine2.setVisibility(View.VISIBLE);
							holder.noticeLine3.setVisibility(View.VISIBLE);
							holder.noticeLine4.setVisibility(View.VISIBLE);
							holder.subLine2.setVisibility(View.VISIBLE);
							holder.subLine3.setVisibility(View.VISIBLE);
							holder.subLine4.setVisibility(View.VISIBLE);
							holder.subLine2.setVisibility(View.VISIBLE);
							holder.subLine3.setVisibility(View.VISIBLE);
							holder.subLine4.setVisibility(View.VISIBLE);

							JSONObject obj = jsonArray2.getJSONObject(0);
							holder.subTitle1.setText(obj.optString("itemTitle"));
							String msgImg = getSubMsgImage(obj.optString("itemImgs"));
							String subAction = obj.optString("action");
							String subHref = obj.optString("href");
							String subActon = obj.optString("adId");
							if (!TextUtils.isEmpty(msgImg)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg, holder.subImage1, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage1.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine1.setOnClickListener(new NoticeStringClickListener1(this, subAction, subHref, subActon, msgId));
							holder.subLine1.setOnLongClickListener(new NoticeEntityLongClickListener12(this, pushMsgEntity));

							JSONObject obj2 = jsonArray2.getJSONObject(1);
							holder.subTitle2.setText(obj2.optString("itemTitle"));
							String msgImg2 = getSubMsgImage(obj2.optString("itemImgs"));
							String subAction2 = obj2.optString("action");
							String subHref2 = obj2.optString("href");
							String subActon2 = obj2.optString("adId");
							if (!TextUtils.isEmpty(msgImg2)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg2, holder.subImage2, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage2.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine2.setOnClickListener(new NoticeStringClickListener1(this, subAction2, subHref2, subActon2, msgId));
							holder.subLine2.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));

							JSONObject obj3 = jsonArray2.getJSONObject(2);
							holder.subTitle3.setText(obj3.optString("itemTitle"));
							String msgImg3 = getSubMsgImage(obj3.optString("itemImgs"));
							String subAction3 = obj3.optString("action");
							String subHref3 = obj3.optString("href");
							String subActon3 = obj3.optString("adId");
							if (!TextUtils.isEmpty(msgImg3)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg3, holder.subImage3, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage3.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine3.setOnClickListener(new NoticeStringClickListener1(this, subAction3, subHref3, subActon3, msgId));
							holder.subLine3.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));

							JSONObject obj4 = jsonArray2.getJSONObject(3);
							holder.subTitle4.setText(obj4.optString("itemTitle"));
							String msgImg4 = getSubMsgImage(obj4.optString("itemImgs"));
							String subAction4 = obj4.optString("action");
							String subHref4 = obj4.optString("href");
							String subActon4 = obj4.optString("adId");
							if (!TextUtils.isEmpty(msgImg4)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg4, holder.subImage4, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage4.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine4.setOnClickListener(new NoticeStringClickListener1(this, subAction4, subHref4, subActon4, msgId));
							holder.subLine4.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));
						}
					} catch (Exception ex) {
						// Logged with the template name; rows already bound before the error keep
						// their new content.
						SuningLog.i("NoticeMsgAdapter", "TEMPLET_IMAGE_ONE_N ex= " + ex);
					}
				}
			} else {
				//没有子内容 以大图样式显示
				holder.detailsRelativeLayout.setVisibility(View.GONE);
				// Reached when msgItems is empty or did not parse as a JSON array. The message is
				// shown as title plus large image only.
				holder.noticeLine.setVisibility(View.GONE);
				holder.subItemsLayout.setVisibility(View.GONE);
				holder.detailsNoLayout.setVisibility(View.VISIBLE);
				holder.titleNoText.setText(pushMsgEntity.getMsgTitle());

				String imgUrl = getFirstImage(pushMsgEntity.getMsgImgs());
				holder.goodsNoImage.setTag(imgUrl);
				if (!TextUtils.isEmpty(imgUrl)) {
					if (context != null) {
						Meteor.with(context).loadImage(imgUrl, holder.goodsNoImage, R.drawable.default_notice_background_large);
					}
				} else {
					holder.goodsNoImage.setImageResource(R.drawable.default_notice_background_large);
				}

			}

		} else if ("102".equals(pushMsgEntity.getMsgTemplet())) {
			//订阅号样式
			if (context != null) {
				// The avatar goes through ImageLoadHelper with the subscription default as
				// placeholder; no load starts when context is null.
				ImageLoadHelper.loadImageWithPlaceholder(context, holder.avatarImage, pushMsgEntity.getSubscriptionLogo(), R.drawable.ic_subscription_defult);
			}
			// An empty or null subscription name falls back to a fixed label text.
			holder.nameText.setText(TextUtils.isEmpty(pushMsgEntity.getSubscriptionName()) ? "订阅号" : pushMsgEntity.getSubscriptionName());

			holder.timeText.setText(DataUtils.formatSmartTime(pushMsgEntity.getTime()));
			// The head area and the main image each get a click and a long-click listener carrying
			// the whole entity. They are set on every bind, so a reused row always acts on its
			// current message.
			holder.headLayout.setOnClickListener(new NoticeEntityClickListener1(this, pushMsgEntity));
			holder.headLayout.setOnLongClickListener(new NoticeEntityLongClickListener2(this, pushMsgEntity));

			// The title view is hidden when the title is empty, and made visible again when one
			// exists, because a recycled row may have hidden it.
			if (TextUtils.isEmpty(pushMsgEntity.getMsgTitle())) {
				ViewUtils.setVisibility3(holder.titleText, View.GONE);
			} else {
				ViewUtils.setVisibility3(holder.titleText, View.VISIBLE);
				holder.titleText.setText(pushMsgEntity.getMsgTitle());
			}

			// The first comma-separated URL is used; empty means the large default drawable is set
			// directly.
			String imgUrl = getFirstImage(pushMsgEntity.getMsgImgs());
			holder.goodsImage.setTag(imgUrl);
			if (!TextUtils.isEmpty(imgUrl)) {
				if (context != null) {
					Meteor.with(context).loadImage(imgUrl, holder.goodsImage, R.drawable.default_notice_background_large);
				}
			} else {

				holder.goodsImage.setImageResource(R.drawable.default_notice_background_large);

			}
			holder.goodsImage.setOnClickListener(new NoticeEntityClickListener2(this, pushMsgEntity));
			holder.goodsImage.setOnLongClickListener(new NoticeEntityLongClickListener3(this, pushMsgEntity));

			// Same sub-item rules as template "6", except that an empty or unparsable list only
			// hides subItemsLayout instead of switching style, and the array parsed here is reused
			// rather than parsed again.
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(pushMsgEntity.getMsgItems());
			} catch (Exception e) {
				SuningLog.i("NoticeMsgAdapter", "jsonArray = new JSONArray=" + e.getMessage());
			}
			if (!TextUtils.isEmpty(pushMsgEntity.getMsgItems()) && jsonArray != null) {
				if (jsonArray == null || jsonArray.length() == 0) {
					holder.subItemsLayout.setVisibility(View.GONE);
				} else {
					holder.subItemsLayout.setVisibility(View.VISIBLE);
					String msgId = pushMsgEntity.getMsgId();
					try {
						int len = jsonArray.length();
						// Each length branch sets the visibility of rows 2 to 4 and separators 2
						// to 4 before binding the items. Example: three items show rows 1 to 3 and
						// hide row 4 with noticeLine4.
						if (len == 1) {
							holder.noticeLine2.setVisibility(View.GONE);
							holder.noticeLine3.setVisibility(View.GONE);
							holder.noticeLine4.setVisibility(View.GONE);
							holder.subLine2.setVisibility(View.GONE);
							holder.subLine3.setVisibility(View.GONE);
							holder.subLine4.setVisibility(View.GONE);
							JSONObject obj1 = jsonArray.getJSONObject(0);
							holder.subTitle1.setText(obj1.optString("itemTitle"));
							String msgImg1 = getSubMsgImage(obj1.optString("itemImgs"));
							String subAction = obj1.optString("action");
							String subHref = obj1.optString("href");
							String adId = obj1.optString("adId");
							if (!TextUtils.isEmpty(msgImg1)) {
								if (context != null) {
									Meteor.with(context).loadImage(msgImg1, holder.subImage1, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage1.setImageResource(R.drawable.default_notice_background_small);
							}
							// Clicks on a sub row carry that item's action, href and adId with the
							// parent msgId; long clicks carry the whole entity.
							holder.subLine1.setOnClickListener(new NoticeStringClickListener1(this, subAction, subHref, adId, msgId));
							holder.subLine1.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));
						} else if (len == 2) {
							holder.noticeLine2.setVisibility(View.VISIBLE);
							holder.noticeLine3.setVisibility(View.GONE);
							holder.noticeLine4.setVisibility(View.GONE);
							holder.subLine2.setVisibility(View.VISIBLE);
							holder.subLine3.setVisibility(View.GONE);
							holder.subLine4.setVisibility(View.GONE);
							JSONObject obj1 = jsonArray.getJSONObject(0);
							holder.subTitle1.setText(obj1.optString("itemTitle"));
							String msgImg1 = getSubMsgImage(obj1.optString("itemImgs"));
							String subAction1 = obj1.optString("action");
							String subHref1 = obj1.optString("href");
							String adId1 = obj1.optString("adId");
							if (!TextUtils.isEmpty(msgImg1)) {
								if (context != null) {
									Meteor.with(context).loadImage(msgImg1, holder.subImage1, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage1.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine1.setOnClickListener(new NoticeStringClickListener1(this, subAction1, subHref1, adId1, msgId));
							holder.subLine1.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));
							holder.subLine1.setOnLongClickListener(new NoticeEntityLongClickListener4(this, pushMsgEntity));
							JSONObject obj2 = jsonArray.getJSONObject(1);
							holder.subTitle2.setText(obj2.optString("itemTitle"));
							String msgImg2 = getSubMsgImage(obj2.optString("itemImgs"));
							String subAction2 = obj2.optString("action");
							String subHref2 = obj2.optString("href");
							String adId2 = obj2.optString("adId");
							if (!TextUtils.isEmpty(msgImg2)) {
								if (context != null) {
									Meteor.with(context).loadImage(msgImg2, holder.subImage2,R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage2.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine2.setOnClickListener(new NoticeStringClickListener1(this, subAction2, subHref2, adId2, msgId));
							holder.subLine2.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));
						} else if (len == 3) {
							holder.noticeLine2.setVisibility(View.VISIBLE);
							holder.noticeLine3.setVisibility(View.VISIBLE);
							holder.noticeLine4.setVisibility(View.GONE);
							holder.subLine2.setVisibility(View.VISIBLE);
							holder.subLine3.setVisibility(View.VISIBLE);
							holder.subLine4.setVisibility(View.GONE);
							JSONObject obj = jsonArray.getJSONObject(0);
							holder.subTitle1.setText(obj.optString("itemTitle"));
							String msgImg = getSubMsgImage(obj.optString("itemImgs"));
							String subAction = obj.optString("action");
							String subHref = obj.optString("href");
							String subActon = obj.optString("adId");
							if (!TextUtils.isEmpty(msgImg)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg, holder.subImage1, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage1.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine1.setOnClickListener(new NoticeStringClickListener1(this, subAction, subHref, subActon, msgId));
							holder.subLine1.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));
							JSONObject obj2 = jsonArray.getJSONObject(1);
							holder.subTitle2.setText(obj2.optString("itemTitle"));
							String msgImg2 = getSubMsgImage(obj2.optString("itemImgs"));
							String subAction2 = obj2.optString("action");
							String subHref2 = obj2.optString("href");
							String subActon2 = obj2.optString("adId");
							if (!TextUtils.isEmpty(msgImg2)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg2, holder.subImage2, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage2.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine2.setOnClickListener(new NoticeStringClickListener1(this, subAction2, subHref2, subActon2, msgId));
							holder.subLine2.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));
							JSONObject obj3 = jsonArray.getJSONObject(2);
							holder.subTitle3.setText(obj3.optString("itemTitle"));
							String msgImg3 = getSubMsgImage(obj3.optString("itemImgs"));
							String subAction3 = obj3.optString("action");
							String subHref3 = obj3.optString("href");
							String subActon3 = obj3.optString("adId");
							if (!TextUtils.isEmpty(msgImg3)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg3, holder.subImage3, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage3.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine3.setOnClickListener(new NoticeStringClickListener1(this, subAction3, subHref3, subActon3, msgId));
							holder.subLine3.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));
						} else if (len == 4) {
							holder.noticeLine2.setVisibility(View.VISIBLE);
							holder.noticeLine3.setVisibility(View.VISIBLE);
							holder.noticeLine4.setVisibility(View.VISIBLE);
							holder.subLine2.setVisibility(View.VISIBLE);
							holder.subLine3.setVisibility(View.VISIBLE);
							holder.subLine4.setVisibility(View.VISIBLE);
							holder.subLine2.setVisibility(View.VISIBLE);
							holder.subLine3.setVisibility(View.VISIBLE);
							holder.subLine4.setVisibility(View.VISIBLE);

							JSONObject obj = jsonArray.getJSONObject(0);
							holder.subTitle1.setText(obj.optString("itemTitle"));
							String msgImg = getSubMsgImage(obj.optString("itemImgs"));
							String subAction = obj.optString("action");
							String subHref = obj.optString("href");
							String subActon = obj.optString("adId");
							if (!TextUtils.isEmpty(msgImg)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg, holder.subImage1, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage1.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine1.setOnClickListener(new NoticeStringClickListener1(this, subAction, subHref, subActon, msgId));
							holder.subLine1.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));
							JSONObject obj2 = jsonArray.getJSONObject(1);
							holder.subTitle2.setText(obj2.optString("itemTitle"));
							String msgImg2 = getSubMsgImage(obj2.optString("itemImgs"));
							String subAction2 = obj2.optString("action");
							String subHref2 = obj2.optString("href");
							String subActon2 = obj2.optString("adId");
							if (!TextUtils.isEmpty(msgImg2)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg2, holder.subImage2, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage2.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine2.setOnClickListener(new NoticeStringClickListener1(this, subAction2, subHref2, subActon2, msgId));
							holder.subLine2.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));
							JSONObject obj3 = jsonArray.getJSONObject(2);
							holder.subTitle3.setText(obj3.optString("itemTitle"));
							String msgImg3 = getSubMsgImage(obj3.optString("itemImgs"));
							String subAction3 = obj3.optString("action");
							String subHref3 = obj3.optString("href");
							String subActon3 = obj3.optString("adId");
							if (!TextUtils.isEmpty(msgImg3)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg3, holder.subImage3, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage3.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine3.setOnClickListener(new NoticeStringClickListener1(this, subAction3, subHref3, subActon3, msgId));
							holder.subLine3.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));

							JSONObject obj4 = jsonArray.getJSONObject(3);
							holder.subTitle4.setText(obj4.optString("itemTitle"));
							String msgImg4 = getSubMsgImage(obj4.optString("itemImgs"));
							String subAction4 = obj4.optString("action");
							String subHref4 = obj4.optString("href");
							String subActon4 = obj4.optString("adId");
							if (!TextUtils.isEmpty(msgImg4)) {
								if (context != null) {
									Meteor.with(context)
											.loadImage(msgImg4, holder.subImage4, R.drawable.default_notice_background_small);
								}
							} else {
								holder.subImage4.setImageResource(R.drawable.default_notice_background_small);
							}
							holder.subLine4.setOnClickListener(new NoticeStringClickListener1(this, subAction4, subHref4, subActon4, msgId));
							holder.subLine4.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));
						}
					} catch (Exception ex) {
						// Logged with the template name; rows already bound before the error keep
						// their new content.
						SuningLog.i("NoticeMsgAdapter", "TEMPLATE_SUBSCRIPTION ex= " + ex);
					}
				}
			} else {
				holder.subItemsLayout.setVisibility(View.GONE);
			}

		} else if ("7".equals(msgList.get(position).getMsgTemplet())) {
			// Template "7": fixed red-packet image and details background, no URL loading and no
			// expiry handling. noticeLine is hidden on every bind.
			holder.titleText.setTextColor(context.getResources().getColor(R.color.pub_color_input_back));
			holder.contentText.setTextColor(context.getResources().getColor(R.color.pub_color_input_back));
			holder.timeText.setText(DataUtils.formatSmartTime(pushMsgEntity.getTime()));
			holder.titleText.setText(pushMsgEntity.getMsgTitle());
			holder.contentText.setText(pushMsgEntity.getContent());
			holder.remarkText.setText(pushMsgEntity.getMsgRemark());
			holder.noticeLine.setVisibility(View.GONE);
			holder.detailsLayout.setBackgroundResource(R.drawable.template_new_bg);
			holder.goodsImage.setImageResource(R.drawable.template_red);
		} else if ("8".equals(msgList.get(position).getMsgTemplet())) {
			//优惠券样式
			holder.titleText.setTextColor(context.getResources().getColor(R.color.public_text_color));
			// Template "8" uses the template "7" layout with a coupon drawable and its own text
			// colours. Its holder has no noticeLine, so none is hidden here.
			holder.contentText.setTextColor(context.getResources().getColor(R.color.cp_lottery_pass_uncheckable));
			holder.timeText.setText(DataUtils.formatSmartTime(pushMsgEntity.getTime()));
			holder.titleText.setText(pushMsgEntity.getMsgTitle());
			holder.contentText.setText(pushMsgEntity.getContent());
			holder.remarkText.setText(pushMsgEntity.getMsgRemark());
			holder.goodsImage.setImageResource(R.drawable.template_coupon);
		} else if ("100".equals(msgList.get(position).getMsgTemplet())) {
			//欢迎通知
			holder.contentText.setText(pushMsgEntity.getContent());
			// Template "100": only content, time and logo are bound. The logo URL goes to Meteor
			// as given, with the subscription default drawable as placeholder.
			holder.timeText.setText(DataUtils.formatSmartTime(pushMsgEntity.getTime()));
			if (context != null) {
				Meteor.with(context).loadImage(pushMsgEntity.getLogoUrl(), holder.logoImage, R.drawable.ic_subscription_defult);
			}
		} else if (8 == type) {
			// Reached for view type 8, which getItemViewType gives to template "9". Template "8"
			// was matched by its own code above, so this check goes by the type rather than the
			// code string.
			ViewUtils.setTextIfNotEmpty(holder.timeText, DataUtils.formatSmartTime(pushMsgEntity.getTime()));
			holder.titleText.setText(pushMsgEntity.getMsgTitle());
			if (!TextUtils.isEmpty(pushMsgEntity.getMsgDetailLabel())) {
				ViewUtils.setTextIfNotEmpty(holder.detailsText, pushMsgEntity.getMsgDetailLabel());
			} else {
				ViewUtils.setTextIfNotEmpty(holder.detailsText, context.getString(R.string.notice_btn_detail));
			}
			// For the whole answer block, the action comes from msgAction, href from msgParams and
			// adId from msgPath.
			final String action = pushMsgEntity.getMsgAction();
			final String href = pushMsgEntity.getMsgParams();
			final String adId = pushMsgEntity.getMsgPath();
			// All four answer rows are hidden first, and bindSubscriptionItems then shows one row
			// per parsed item. A recycled row therefore never keeps extra rows from a longer
			// previous message.
			ViewUtils.setVisibility3(holder.subLine1, View.GONE);
			ViewUtils.setVisibility3(holder.subLine2, View.GONE);
			ViewUtils.setVisibility3(holder.subLine3, View.GONE);
			ViewUtils.setVisibility3(holder.subLine4, View.GONE);
			// MessageClickListener1 receives action, then adId, then href, then the entity. That
			// order differs from the sub-row listeners, which take href before adId.
			holder.askContentLayout.setOnClickListener(new MessageClickListener1(this, action, adId, href, pushMsgEntity));
			holder.askContentLayout.setOnLongClickListener(new NoticeEntityLongClickListener1(this, pushMsgEntity));
			// Called after the rows are hidden; it depends on that order to show only as many rows
			// as there are items.
			bindSubscriptionItems(pushMsgEntity, holder);
		} else {
			// Covers template codes that matched none of the checks above, including a null code.
			// These rows use the type 0 layout and the same binding as template "1", with
			// service_over_due_text as the inactive fallback.
			String pushAction = "";
			if ("0".equals(PushUtils.getExpiredMark(pushMsgEntity.getExpireTime()))) {
				//消息是过期消息
				pushAction = getPushAction(true, pushMsgEntity);
				if ("0".equals(pushMsgEntity.getMsgExpiredDetailFlag())) {
					holder.arrowImage.setVisibility(View.VISIBLE);//右向箭头可见
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());
					} else {
						holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
					}
				} else {
					holder.arrowImage.setVisibility(View.GONE);//右向箭头不见
					holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
					if (!TextUtils.isEmpty(pushMsgEntity.getMsgExpiredLabel())) {
						holder.detailsText.setText(pushMsgEntity.getMsgExpiredLabel());//设置标签内容
					} else {
						holder.detailsText.setText(context.getString(R.string.service_over_due_text));
					}
				}
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_overdue));
				holder.overdueImage.setVisibility(View.VISIBLE);

				String mark = pushMsgEntity.getMsgExpiredMark();
				setStatusBackground(holder.overdueImage, mark);
			} else {
				holder.arrowImage.setVisibility(View.VISIBLE);
				holder.overdueImage.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(pushMsgEntity.getMsgDetailLabel())) {
					holder.detailsText.setText(pushMsgEntity.getMsgDetailLabel());
				} else {
					holder.detailsText.setText(context.getString(R.string.notice_btn_detail));
				}
				holder.detailsText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.titleText.setTextColor(context.getResources().getColor(R.color.notice_text_title));
				holder.contentText.setTextColor(context.getResources().getColor(R.color.notice_text_nomal));
				pushAction = getPushAction(false, pushMsgEntity);
			}
			// Chooses the details visibility from the expiry or plain action, as in the template
			// branches above.
			applyStatusVisibility(pushAction, holder);

			holder.timeText.setText(DataUtils.formatSmartTime(pushMsgEntity.getTime()));
			holder.titleText.setText(pushMsgEntity.getMsgTitle());
			holder.contentText.setText(pushMsgEntity.getContent());
		}

		return view;
	}

	/**
	 * Fills up to four ask-answer rows from the msgItems JSON array in order; items past the
	 * fourth reach the default case and are dropped. Example: three valid items show subLine1 to
	 * subLine3, and subLine4 stays hidden as getView left it.
	 */
	private void bindSubscriptionItems(PushMsgEntity pushMsgEntity, ViewHolder holder) {
		if (PatchProxy.proxy(new Object[]{pushMsgEntity, holder}, this, patchRedirect, false, 13678, new Class[]{PushMsgEntity.class, ViewHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			// An empty or null msgItems returns before parsing, leaving every answer row hidden.
			if (TextUtils.isEmpty(pushMsgEntity.getMsgItems())) return;
			JSONArray jsonArray = new JSONArray(pushMsgEntity.getMsgItems());
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				// optJSONObject returns null for an element that is not an object; the optString
				// call on it then throws, and the Throwable catch ends the loop with earlier rows
				// left bound.
				JSONObject obj = jsonArray.optJSONObject(i);
				String title = obj.optString("itemTitle");
				String imageUrl = getSubMsgImage(obj.optString("itemImgs"));
				// Ask-answer items carry a content field for the answer text, besides itemTitle
				// for the name and itemImgs for the avatar.
				String content = obj.optString("content");
				switch (i) {
					case 0:
						bindAskAnswerItem(holder.subLine1, holder.subImage1, holder.askContent1, holder.subTitle1, title, imageUrl, content);
						break;
					case 1:
						bindAskAnswerItem(holder.subLine2, holder.subImage2, holder.askContent2, holder.subTitle2, title, imageUrl, content);
						break;
					case 2:
						bindAskAnswerItem(holder.subLine3, holder.subImage3, holder.askContent3, holder.subTitle3, title, imageUrl, content);
						break;
					case 3:
						bindAskAnswerItem(holder.subLine4, holder.subImage4, holder.askContent4, holder.subTitle4, title, imageUrl, content);
						break;
					default:
						break;
				}
			}
		} catch (Throwable e) {
			// malformed items stop the binding and are logged
			SuningLog.e("NoticeMsgAdapter", "fun#bindSubscriptionItems :" + e);
		}
	}

	/**
	 * Makes one answer row visible and fills it: title goes to the name view, content to the
	 * answer view, and imageUrl to the avatar. The avatar URL is passed to Meteor as given, with
	 * the ask-answer default drawable as placeholder.
	 */
	private void bindAskAnswerItem(View subContentView, ImageView headerImg, TextView askContent, TextView name, String title, String imageUrl, String content) {
		if (PatchProxy.proxy(new Object[]{subContentView, headerImg, askContent, name, title, imageUrl, content}, this, patchRedirect, false, 13679,
				new Class[]{View.class, ImageView.class, TextView.class, TextView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ViewUtils.setVisibility3(subContentView, View.VISIBLE);
		Meteor.with(context).loadImage(imageUrl, headerImg, R.drawable.icon_default_ask_answer_img);
		askContent.setText(content);
		name.setText(title);
	}

	/**
	 * Maps msgExpiredMark to a badge drawable: "1" push_disable, "2" push_expired, "3" push_over.
	 * Any other value, null included, sets a transparent background, so a recycled badge does not
	 * keep the previous row's drawable.
	 */
	private void setStatusBackground(ImageView overdueLayout, String markType) {
		if (PatchProxy.proxy(new Object[]{overdueLayout, markType}, this, patchRedirect, false, 13680, new Class[]{ImageView.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if ("1".equals(markType)) {
			overdueLayout.setBackgroundResource(R.drawable.push_disable);
		} else if ("2".equals(markType)) {
			overdueLayout.setBackgroundResource(R.drawable.push_expired);
		} else if ("3".equals(markType)) {
			overdueLayout.setBackgroundResource(R.drawable.push_over);
		} else {
			overdueLayout.setBackgroundColor(Color.TRANSPARENT);
		}

	}

	/**
	 * 获取多图中第一张图片
	 */
	private String getFirstImage(String imgs) {
		// Returns the first comma-separated piece, or "" for empty or null input.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{imgs}, this, patchRedirect, false, 13681, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String msgImg = "";
		if (!TextUtils.isEmpty(imgs)) {
			// String.split drops trailing empty pieces, so "," yields an empty array and "" is
			// returned, while ",b" yields "" as its first piece. Either way the caller shows its
			// default drawable. Example: "a.jpg,b.jpg" returns "a.jpg".
			String[] msgImgs = imgs.split(",");
			if (msgImgs != null && msgImgs.length > 0) {
				msgImg = msgImgs[0];
			}
		}
		return msgImg;
	}

	/**
	 * 获取多图中第一张图片
	 */
	private String getSubMsgImage(String imgs) {
		// Accepts either a JSON array of URLs or a plain comma-separated string, and returns the
		// first URL. Examples: ["u1","u2"] gives u1; "u1,u2" fails to parse, is logged and kept as
		// is, and gives u1; [] gives "".
		PatchProxyResult result = PatchProxy.proxy(new Object[]{imgs}, this, patchRedirect, false, 13682, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String msgImg = "";

		if (!TextUtils.isEmpty(imgs)) {
			try {
				// A valid array is joined back into one comma-separated string in imgs, so both
				// input forms meet at the split below.
				JSONArray msgImgsJA = new JSONArray(imgs);
				if (msgImgsJA != null && msgImgsJA.length() > 0) {
					int len = msgImgsJA.length();
					for (int i = 0; i < len; i++) {
						if (i == 0) {
							imgs = msgImgsJA.optString(0);
						} else {
							imgs += "," + msgImgsJA.optString(i);
						}
					}
				} else {
					// An empty array becomes "", and "".split(",") gives one empty piece, so the
					// method returns "".
					imgs = "";
				}
			} catch (Exception e) {
				SuningLog.i("NoticeMsgAdapter", "fun=getSubMsgImage:" + e.getMessage());
			}

			// On a parse failure imgs still holds the raw input, so a plain comma list is handled
			// here too.
			String[] msgImgs = imgs.split(",");
			if (msgImgs != null && msgImgs.length > 0) {
				msgImg = msgImgs[0];
			}
		}
		return msgImg;
	}

	/**
	 * 获取多图中前两张图片
	 */
	private String[] splitImageUrls(String imgs) {
		// Always returns an array of length two holding the first two comma pieces; a missing slot
		// stays null. Examples: "a" gives {"a", null}, empty or null input gives {null, null}, and
		// "a,b,c" ignores c.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{imgs}, this, patchRedirect, false, 13683, new Class[]{String.class}, String[].class);
		if (result.isSupported) {
			return (String[]) result.result;
		}
		String[] imgUrls = new String[2];
		if (!TextUtils.isEmpty(imgs)) {
			String[] msgImgs = imgs.split(",");
			if (msgImgs != null) {
				// With two or more pieces, both slots are filled and any further pieces are
				// ignored.
				if (msgImgs.length > 1) {
					imgUrls[0] = msgImgs[0];
					imgUrls[1] = msgImgs[1];
				} else if (msgImgs.length == 1) {
					imgUrls[0] = msgImgs[0];
				}
			}
		}
		return imgUrls;
	}

	/**
	 * One holder type serves all twelve view types. Each inflation branch in getView fills only
	 * the fields its layout has and leaves the rest null, so binding code for a template must read
	 * only the fields its branch assigned.
	 */
	static class ViewHolder {
		private LinearLayout detailsLayout, overdueLayout, subItemsLayout, overdueLayoutRight, headLayout;
		private LinearLayout detailsNoLayout;
		private RelativeLayout detailsRelativeLayout;
		private TextView detailsText, timeText;
		private TextView overdueText, overdueTextRight;
		private ImageView arrowImage, overdueImage, logoImage, goodsImageLeft, goodsImageRight;
		private ImageView goodsImage, goodsNoImage, subImage1, subImage2, subImage3, subImage4;
		private TextView subTitle1, subTitle2, subTitle3, subTitle4;
		/**
		 * The separators and sub rows are typed View so the ask-answer layout can store its rows
		 * without a cast, while the other layouts store LinearLayouts here.
		 */
		private View noticeLine, noticeLine2, noticeLine3, noticeLine4;
		private View subLine1, subLine2, subLine3, subLine4;
		private TextView titleText, contentText, titleNoText, remarkText, nameText;
		private LinearLayout askContentLayout;
		private TextView askContent1, askContent2, askContent3, askContent4;
		/**
		 * Typed View because the ask-answer layout stores its spacer without a cast. Template
		 * "102" never assigns it, so it stays null for that type.
		 */
		private View blankLayout;
		private RoundImageView avatarImage;
	}

	/**
	 * Scans msgList in order, removes the first entry whose msgId equals id, then invalidates the
	 * data set. If nothing matches, the list is left unchanged but notifyDataSetInvalidated still
	 * runs. Rows after a removed one shift up by one position, and so do their ids, since
	 * getItemId returns the position.
	 */
	public void removeMsgById(String id) {
		if (PatchProxy.proxy(new Object[]{id}, this, patchRedirect, false, 13684, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		PushMsgEntity messageEntity = null;
		for (PushMsgEntity entity : msgList) {
			// The loop breaks on the first match, so entries sharing the same id need one call
			// each.
			if (entity.getMsgId().equals(id)) {
				messageEntity = entity;
				break;
			}
		}
		if (messageEntity != null) {
			SuningLog.e("NoticeMsgAdapter", "Del Msg Id\ufffd\ufffd" + messageEntity.getMsgId());
			// Removal happens after the loop; removing inside the for-each would make its iterator
			// throw ConcurrentModificationException. Because msgList is the caller's list, the
			// caller sees the removal too.
			msgList.remove(messageEntity);
		}
		// Runs whether or not an entry was removed.
		notifyDataSetInvalidated();
	}

	/**
	 * Receives the four values the sub-row click listeners in getView capture, in the same order:
	 * the item's action, href and adId, then the parent message id.
	 */
	public interface OnActionClickListener {
		void onItemAction(String action, String href, String adId, String msgId);
	}

	/**
	 * Replaces any earlier listener; passing null clears it.
	 */
	public void setActionListener(OnActionClickListener listener) {
		actionListener = listener;
	}

	/**
	 * Receives the id of a message whose deletion is requested; removeMsgById does not call it.
	 */
	public interface OnDataChangeListener {
		void onItemDeleteRequested(String msgId);
	}

	/**
	 * Replaces any earlier listener; passing null clears it.
	 */
	public void setDataChangeListener(OnDataChangeListener listener) {
		dataChangeListener = listener;
	}

}
