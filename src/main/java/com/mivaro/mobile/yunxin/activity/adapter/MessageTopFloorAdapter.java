/*
 * Displays a list of MsgBlockEntity blocks as rows with title, indicator and unread marker,
 * highlighting the one at selectedPosition. Each row view gets this adapter as its click listener.
 * Binding stores the row position as the view's tag, so onClick can report it to the registered
 * MessageTopFloorClickListener. setSelectedPosition moves the highlight by rebinding every row,
 * and the context is taken from the first parent seen and reused for colors.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockEntity;

import java.util.List;

/**
 * 一级页面头部科室列表适配器
 */
public class MessageTopFloorAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Null until setOnItemClickListener is called; clicks are ignored while it is null.
	 */
	private MessageTopFloorClickListener listener = null;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// RecyclerView's untyped callbacks forward to the typed methods; the cast holds because
		// onCreateViewHolder only builds MessageTopFloorViewHolder instances.
		onBindTopFloorViewHolder((MessageTopFloorViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return onCreateTopFloorViewHolder(parent, viewType);
	}

	/**
	 * 一级页面头部科室列表适配器头部监听器
	 */
	public interface MessageTopFloorClickListener {
		void onItemClick(View v, int position);
	}

	/**
	 * Index of the highlighted row. It is not checked against the list size, so a value outside
	 * the list simply highlights nothing.
	 */
	private int selectedPosition = 0;
	/**
	 * Held by reference as passed in, so the caller's later changes appear once the adapter is
	 * told to rebind.
	 */
	private List<MsgBlockEntity> entities;

	public MessageTopFloorAdapter(int selectedPosition, List<MsgBlockEntity> entities) {
		this.selectedPosition = selectedPosition;
		this.entities = entities;
	}

	private Context context;

	public MessageTopFloorViewHolder onCreateTopFloorViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13770, new Class[]{ViewGroup.class, int.class}, MessageTopFloorViewHolder.class);
		if (result.isSupported) {
			return (MessageTopFloorViewHolder) result.result;
		}
		// The context is captured once here and binding reads colors from it, which works because
		// RecyclerView creates a holder before binding it.
		if (context == null) {
			context = parent.getContext();
		}
		View view = LayoutInflater.from(context).inflate(R.layout.item_message_top_floor, parent, false);
		view.setOnClickListener(this);
		return new MessageTopFloorViewHolder(view);
	}


	public void onBindTopFloorViewHolder(MessageTopFloorViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13771, new Class[]{MessageTopFloorViewHolder.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		MsgBlockEntity item = entities.get(position);
		if (position == selectedPosition) {
			holder.indicatorView.setBackgroundResource(R.drawable.bg_round_ff6600);
			holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.order_price));
		} else {
			holder.indicatorView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
			holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.evaluate_no_select_color));
		}
		// Rows with isSub "1", and rows whose flag is not "0", show only a red dot, and only when
		// read state is 1 and there are unread messages; rows with flag "0" show a count badge
		// instead.
		if ("1".equals(item.getIsSub())) {
			if (1 == item.getBlockReadState() && item.getBlockUnReadNum() > 0) {
				holder.redDot.setVisibility(View.VISIBLE);
				holder.badgeText.setVisibility(View.INVISIBLE);
			} else {
				holder.redDot.setVisibility(View.INVISIBLE);
				holder.badgeText.setVisibility(View.INVISIBLE);
			}
		} else {
			if ("0".equals(item.getBlockFlag())) {
				holder.redDot.setVisibility(View.INVISIBLE);
				holder.badgeText.setVisibility(View.VISIBLE);
				int noReadeNum = item.getBlockUnReadNum();
				// Counts above 9 are capped: 12 shows "9+", 4 shows "4", and 0 or less hides the
				// badge.
				if (noReadeNum > 9) {
					holder.badgeText.setText("9+");
				} else if (noReadeNum > 0) {
					holder.badgeText.setText(String.valueOf(noReadeNum));
				} else {
					holder.badgeText.setVisibility(View.INVISIBLE);
				}
			} else {
				if (1 == item.getBlockReadState() && item.getBlockUnReadNum() > 0) {
					holder.redDot.setVisibility(View.VISIBLE);
					holder.badgeText.setVisibility(View.INVISIBLE);
				} else {
					holder.redDot.setVisibility(View.INVISIBLE);
					holder.badgeText.setVisibility(View.INVISIBLE);
				}
			}
		}
		holder.titleText.setText(item.getBlockName());
		// The tag is the position at bind time and onClick relies on it, so a row keeps its old
		// index until it is rebound.
		holder.itemView.setTag(position);
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13772, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (listener != null) {
			// The position comes from the tag set in binding; the Integer cast throws if a view
			// without that tag reaches here.
			listener.onItemClick(v, (Integer) v.getTag());
		}
	}

	/**
	 * 设置一级页面头部科室列表适配器头部监听器
	 *
	 * @param listener
	 */
	public void setOnItemClickListener(MessageTopFloorClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13773, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// entities must be non-null, since its size is read directly.
		return entities.size();
	}

	/**
	 * 设置选中的Item位置
	 *
	 * @param pos
	 */
	public void setSelectedPosition(int pos) {
		if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 13774, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		selectedPosition = pos;
		// A full rebind is used because both the previously selected row and the newly selected
		// row change their look.
		notifyDataSetChanged();
	}

	/**
	 * 一级页面头部科室列表适配器ViewHolder
	 */
	static class MessageTopFloorViewHolder extends RecyclerView.ViewHolder {
		TextView titleText;
		TextView badgeText;
		ImageView indicatorView;
		ImageView redDot;

		public MessageTopFloorViewHolder(View itemView) {
			super(itemView);
			titleText = (TextView) itemView.findViewById(R.id.item_message_top_floor_text);
			badgeText = (TextView) itemView.findViewById(R.id.item_message_top_floor_red_text);
			redDot = (ImageView) itemView.findViewById(R.id.item_message_top_floor_red_point);
			indicatorView = (ImageView) itemView.findViewById(R.id.item_message_top_floor_indicator);
		}
	}

}
