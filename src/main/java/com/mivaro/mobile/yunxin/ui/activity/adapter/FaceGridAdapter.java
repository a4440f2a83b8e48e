/*
 * Grid adapter that draws each TextIndexEntity as an image, whose index is passed as a drawable
 * resource id, above its text label. Cells are recycled through an ExpressionViewHolder kept in
 * each view's tag, so findViewById runs only when a new cell is inflated.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.TextIndexEntity;
import com.mivaro.mobile.yunxin.ui.R;

import java.util.ArrayList;

/**
 * <会话界面的表情GridView的适配器>
 */
public class FaceGridAdapter extends BaseAdapter {
	public static ChangeQuickRedirect patchRedirect;
	private Context context;
	private ArrayList<TextIndexEntity> items;
	
	public FaceGridAdapter(Context context, ArrayList<TextIndexEntity> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16619, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
		// A null list counts as empty, giving zero cells.
		if (items != null) {
			return items.size();
		}
		return 0;
	}
	
	@Override
	public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 16620, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
		if (items != null) {
			return items.get(i);
		}
		return null;
	}
	
	@Override
	public long getItemId(int i) {
		return i;
	}
	
	/**
	 * The lint check for inflating with a null parent is silenced; the cell's root layout
	 * attributes from XML are then not applied.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, patchRedirect, false, 16621, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
		ExpressionViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ExpressionViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.singleexpression, null);
			viewHolder.icon = (ImageView) view.findViewById(R.id.image);
			viewHolder.name = (TextView) view.findViewById(R.id.face_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ExpressionViewHolder) view.getTag();
		}
		TextIndexEntity textIndexEntity = items.get(i);
		// getIndex must return a valid drawable resource id; an unknown id makes the resource
		// lookup throw Resources.NotFoundException.
		viewHolder.icon.setImageDrawable(
			ContextCompat.getDrawable(context.getApplicationContext(), textIndexEntity.getIndex()));
		viewHolder.name.setText(textIndexEntity.getText());
		return view;
	}
	
	/**
	 * <表情的ViewHolder>
	 */
	static class ExpressionViewHolder {
		/**
		 * Cached image and label views of one cell, filled once when the cell is inflated.
		 */
		ImageView icon;
		TextView name;
	}
}
