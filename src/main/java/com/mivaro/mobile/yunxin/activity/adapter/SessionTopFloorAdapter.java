/*
 * Displays ConversationEntity contacts as rows with name, avatar and unread marker, reporting taps
 * to a SessionTopFloorClickListener with the row position stored as the view's tag. Each row view
 * gets this adapter as both click and touch listener: quick presses are reported from onTouch and
 * consumed, while longer ones fall through to onClick. setConversations swaps the backing list and
 * rebinds all rows, and the context is taken from the first parent seen.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;

import java.util.List;

/**
 * 顶部单聊业务员列表adapter
 */
public class SessionTopFloorAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnTouchListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Null until set; while it is null, onClick and onTouch report nothing.
	 */
	private SessionTopFloorClickListener listener = null;
	private Context context;
	private List<ConversationEntity> conversations;
	/**
	 * Time of the latest ACTION_DOWN; one field serves every row because this single adapter is
	 * the touch listener of each.
	 */
	private long lastTouchTime;

	public SessionTopFloorAdapter(List<ConversationEntity> conversations) {
		this.conversations = conversations;
	}

	public void setConversations(List<ConversationEntity> conversations) {
		if (PatchProxy.proxy(new Object[]{conversations}, this, changeQuickRedirect, false, 13775, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		// The new list replaces the old one by reference and all rows rebind, so counts and
		// positions follow the new list.
		this.conversations = conversations;
		notifyDataSetChanged();
	}

	public SessionTopFloorViewHolder onCreateTopFloorViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13776, new Class[]{ViewGroup.class, Integer.TYPE}, SessionTopFloorViewHolder.class);
		if (result.isSupported) {
			return (SessionTopFloorViewHolder) result.result;
		}
		// Captured once; the image loading in binding uses it, which relies on RecyclerView
		// creating a holder before binding it.
		if (context == null) {
			context = parent.getContext();
		}
		View view = LayoutInflater.from(context).inflate(R.layout.item_session_top_floor, parent, false);
		view.setOnClickListener(this);
		view.setOnTouchListener(this);
		return new SessionTopFloorViewHolder(view);
	}

	public void onBindTopFloorViewHolder(SessionTopFloorViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13777, new Class[]{SessionTopFloorViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		ConversationEntity channelEntity = conversations.get(position);
		holder.titleText.setText(channelEntity.getContactName());
		// The avatar is loaded from the contact URL, with a default drawable resource passed
		// alongside.
		Meteor.with(context).loadImage(channelEntity.getContactUrl(), holder.avatarImage, R.drawable.ic_msg_center_default);
		// showNum 0 selects a capped count badge: 15 unread shows "9+", 3 shows "3", and 0 hides
		// it. Any other showNum shows only a red dot, and only when showUnread is 1 and the unread
		// count is above zero.
		if (channelEntity.getShowNum() == 0) {
			holder.redDot.setVisibility(View.INVISIBLE);
			holder.badgeText.setVisibility(View.VISIBLE);
			int unReadMsg = channelEntity.getUnreadMsgCount();
			if (unReadMsg > 9) {
				holder.badgeText.setText("9+");
			} else if (unReadMsg > 0) {
				holder.badgeText.setText(String.valueOf(unReadMsg));
			} else {
				holder.badgeText.setVisibility(View.INVISIBLE);
			}
		} else {
			if (channelEntity.getShowUnread() == 1 && channelEntity.getUnreadMsgCount() > 0) {
				holder.redDot.setVisibility(View.VISIBLE);
				holder.badgeText.setVisibility(View.INVISIBLE);
			} else {
				holder.redDot.setVisibility(View.INVISIBLE);
				holder.badgeText.setVisibility(View.INVISIBLE);
			}
		}
		// rootView is the item view that carries both listeners, so v.getTag() in onClick and
		// onTouch reads this position.
		holder.rootView.setTag(position);
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13778, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (listener != null) {
			// The Integer cast throws if the tag is missing, so only views bound by this adapter
			// should reach here.
			listener.onItemClick(v, (Integer) v.getTag());
		}
	}


	/**
	 * 设置顶部单聊业务员列表adapter监听器
	 *
	 * @param listener
	 */
	public void setOnItemClickListener(SessionTopFloorClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13779, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return conversations.size();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 13780, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// A press released within 500 ms reports the item and returns true, consuming the event so
		// the view's own click handling does not run and onItemClick fires once. As the view never
		// sees that release, its pending tap check and pressed look are cleared here, and a release
		// off the row reports nothing. Longer presses return false and reach onClick instead, so
		// both paths report the same position.
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Every press records its start, and the gap to ACTION_UP decides which path
				// reports it. Example: down at 1000 ms and up at 1300 ms gives 300, under 500, so
				// onTouch reports; up at 1700 ms gives 700, so onClick reports.
				lastTouchTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
				if (System.currentTimeMillis() - lastTouchTime < 500) {
					v.cancelLongPress();
					v.setPressed(false);
					if (listener != null && event.getX() >= 0 && event.getX() < v.getWidth()
							&& event.getY() >= 0 && event.getY() < v.getHeight()) {
						listener.onItemClick(v, (Integer) v.getTag());
					}
					return true;
				}
				break;
		}
		// Other actions, such as move or cancel, return false and leave the view's own handling
		// untouched.
		return false;
	}

	/**
	 * Caches a row's views; rootView keeps the item view itself so binding can tag it.
	 */
	static class SessionTopFloorViewHolder extends RecyclerView.ViewHolder {
		ImageView avatarImage;
		View rootView;
		TextView titleText;
		TextView badgeText;
		ImageView redDot;

		public SessionTopFloorViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			avatarImage = (ImageView) itemView.findViewById(R.id.item_session_top_floor_image);
			badgeText = (TextView) itemView.findViewById(R.id.item_session_top_floor_red_text);
			redDot = (ImageView) itemView.findViewById(R.id.item_session_top_floor_red_point);
			titleText = (TextView) itemView.findViewById(R.id.item_session_top_floor_text);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only builds SessionTopFloorViewHolder
		// instances.
		onBindTopFloorViewHolder((SessionTopFloorViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return onCreateTopFloorViewHolder(parent, viewType);
	}

	public interface SessionTopFloorClickListener {
		void onItemClick(View v, int position);
	}
}
