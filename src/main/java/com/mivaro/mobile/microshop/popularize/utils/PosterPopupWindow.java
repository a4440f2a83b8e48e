/*
 * Builds the poster share popup from a layout holding five action buttons, and hands each button
 * click to one listener supplied by the caller. The constructor inflates and wires the views
 * before it configures the window, because the window setup installs contentView as the popup's
 * content. The touch and dismiss listeners it installs read the package-private activity and
 * contentView fields when they fire.
 */
package com.mivaro.mobile.microshop.popularize.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;

/**
 * 海报分享弹出窗口
 */
public class PosterPopupWindow extends PopupWindow implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by the dismiss listener to reset the window alpha.
     */
    SuningActivity activity;
  
    /**
     * Root of the inflated layout. The touch listener looks up the inner layout here to decide on
     * dismissal.
     */
    View contentView;   
    private int shareType;
    
    /**
     * 分享按钮所在的布局
     */
    private RelativeLayout shareLayout;
  
    public PosterPopupWindow(SuningActivity activity,int share_type) {
        this.activity = activity;
        // Stored before initViews runs, since initViews reads it to decide which buttons to hide.
        this.shareType = share_type;
        initViews(activity);
        setupPopup();
       
    }
    
    private void initViews(Context p_pageView) {
    	if (PatchProxy.proxy(new Object[]{p_pageView}, this, changeQuickRedirect, false, 10724, new Class[]{Context.class}, Void.TYPE).isSupported) {
    		return;
    	}
    	contentView = LayoutInflater.from(p_pageView).inflate(R.layout.view_poster_popupwindow, null);
    	
    	shareLayout = (RelativeLayout)contentView.findViewById(R.id.layout_poster_share);
    	
    	TextView txt_shar_weixin = (TextView)shareLayout.findViewById(R.id.microshop_share_weixin);
    	TextView txt_share_qq = (TextView)shareLayout.findViewById(R.id.microshop_share_qq);
    	TextView txt_share_weixin_group = (TextView)shareLayout.findViewById(R.id.microshop_share_weixin_group);
    	TextView txt_share_weibo = (TextView)shareLayout.findViewById(R.id.microshop_share_weibo);
    	TextView txt_save_img = (TextView)shareLayout.findViewById(R.id.microshop_save_img);
    	// Types 0 and 1 both hide txt_share_qq and txt_share_weibo. Any other value leaves all
    	// five buttons visible.
    	if(shareType == 0){
    		txt_share_qq.setVisibility(View.GONE);
    		txt_share_weibo.setVisibility(View.GONE);
    		
    	}else if(shareType == 1){
    		txt_share_qq.setVisibility(View.GONE);
    		txt_share_weibo.setVisibility(View.GONE);
    	}
    	
    	// 设置按钮监听
    	txt_shar_weixin.setOnClickListener(this);
    	// Hidden buttons still get the listener. Because the popup itself is the listener for all
    	// five, onClick can only tell them apart by the clicked view.
    	txt_share_qq.setOnClickListener(this);
    	txt_share_weixin_group.setOnClickListener(this);
    	txt_share_weibo.setOnClickListener(this);
    	txt_save_img.setOnClickListener(this);
    }
  
    @SuppressLint("InlinedApi")
	private void setupPopup() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10725, new Class[0], Void.TYPE).isSupported) {
    		return;
    	}
        this.setContentView(contentView);    
        // Fills the screen width and wraps the content's height. Focusable and outside-touchable
        // let the window take focus and receive touches beyond its bounds.
        this.setWidth(LayoutParams.MATCH_PARENT);   
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);   
        this.setOutsideTouchable(true);    
        this.setAnimationStyle(R.style.mypopwindow_anim_style); 
    
        // A fully transparent drawable serves as the window background, so only the inflated
        // layout is visible.
        final ColorDrawable dw = new ColorDrawable(0x00000000);  
        this.setBackgroundDrawable(dw); // 透明背景 
        // Both listeners keep a reference to this popup and read its fields when they fire.
        contentView.setOnTouchListener(new PopupTouchListener(this));
        this.setOnDismissListener(new PopupDismissListener(this)); 
       
    }
    
    /**
     * Single receiver for all button clicks. It stays null until set, and clicks are ignored until
     * then.
     */
    private OnItemClickListener itemClickListener;
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
    	this.itemClickListener = onItemClickListener;
    }
  
    public interface OnItemClickListener{
    	void setOnItemClick(View view);
    }
    
    @Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10726, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The clicked view is passed through unchanged, so the receiver identifies the action by
		// the view's id.
		if(itemClickListener!=null){
			itemClickListener.setOnItemClick(v);
		}
	}
    
}
