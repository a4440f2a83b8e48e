/*
 * A ListView that measures itself tall enough to lay out every row, so the whole list shows at
 * full height inside a scrolling parent instead of scrolling on its own. The over-scroll glow and
 * stretch are turned off when it is built.
 */
package com.mivaro.mobile.grouper.choicesearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GrouperChoiceAllExpandListView extends ListView {  
	public static ChangeQuickRedirect changeQuickRedirect;
	 
/*	初始化widget控件 */
	private void init()
	{
		// When the patch proxy reports that it handled the call, the original body is skipped.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4901, new Class[0], void.class).isSupported) {
			return;
		}
		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

/*	重写onmeasure方法，按最大高度测量以展开全部条目 */
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    { 
    	if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
    			changeQuickRedirect, false, 4900, new Class[]{int.class, int.class}, void.class).isSupported) {
    		return;
    	}
        // MeasureSpec keeps the mode in the top two bits of the int, so the size is shifted right
        // by two to fit the remaining 30 bits. AT_MOST with this huge bound lets ListView total
        // the heights of all its rows and report that as its height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
                View.MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

/*	构造函数 */
	public GrouperChoiceAllExpandListView(Context context)
	{
		super(context);
		init();
	}

/*	构造函数 */
	public  GrouperChoiceAllExpandListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

/*	构造函数 */
	public GrouperChoiceAllExpandListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
}
