/*
 * Draws a vertical index of 28 characters, a blank, A to Z and '#', and maps finger position to
 * one of them. onTouchEvent turns the Y coordinate into an index, repaints and notifies the
 * LetterSelectListener when the index changes, while onDraw paints the selected entry in one
 * colour and the rest in a colour that depends on whether a finger is down. setSelectedIndex lets
 * the list push a highlight in without firing the listener.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 《群聊》自定义A-Z View
 */

public class LetterView extends View {

    /**
     * Each character gets one equal slot of the view height; its order must match
     * LetterSelectAdapter's table.
     */
    private static final String ALPHABETIC = " ABCDEFGHIJKLMNOPQRSTUVWXYZ#";//索引字母表

    public static ChangeQuickRedirect patchRedirect;
    private LetterSelectListener listener;//接口回调
    private Paint paint;//画笔
    private float touchY; //手指触摸Y坐标
    private int selectedIndex = 0; //被选中索引，默认索引为0
    private boolean touching = false;//是否触摸
    /**
     * Last index reported to the listener; -1 means none, which makes the next touch report again.
     */
    private int lastSelectedIndex = -1;//最后被选中的索引
    /**
     * Width and height are cached on the first draw that sees either as 0; letterHeight is the
     * integer slot size derived from them.
     */
    private int viewWidth, viewHeight, letterHeight;//控件宽度、控件高度、字母布局高度

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public LetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setFakeBoldText(true);//设置粗体
        paint.setTextSize(26);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 16384, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();//保存画布当前状态
        // Resetting here means a touch arriving after any redraw reports its index again, even if
        // it equals the previous one.
        lastSelectedIndex = -1;//初始化最后被选中的索引

        // Sizes are read only while a cached value is 0, so later layout changes do not update
        // them.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = getWidth();//获取控件宽度
            viewHeight = getHeight();//获取控件高度
            // Integer division drops the remainder, e.g. a 570-pixel view gives 570 / 28 = 20
            // pixels per slot, leaving 10 pixels unused at the bottom.
            letterHeight = viewHeight / ALPHABETIC.length();//计算字母布局高度
        }

        int count = ALPHABETIC.length();//字母数量

        for (int i = 0; i < count; i++) {//遍历所有字母
            if (selectedIndex == i) {//选中位置
                SuningLog.d("LetterView", "_fun#onTouchEvent:i=" + i + ", selectedIndex="+selectedIndex);
                paint.setColor(0xffff5e00);//选中颜色
            } else {
                if (touching) {
                    paint.setColor(0xff3f3f3f);//触摸时颜色
                } else {
                    paint.setColor(0xffa3a3a3);//未触摸时颜色
                }
            }
            float x = (viewWidth - paint.measureText(ALPHABETIC.charAt(i) + "")) / 2;//字母x方向居中
            // The baseline sits at the slot's bottom, raised by half the glyph width; with slot
            // 20, i 1 and width 12 it lands at 34.
            float y = letterHeight * i + letterHeight - paint.measureText(ALPHABETIC.charAt(i) + "") / 2;//字母y方向居中
            canvas.drawText(ALPHABETIC.charAt(i) + "", x, y, paint);//字母坐标
        }
        canvas.restore();//重置画布
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 16385, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        touchY = event.getY();//手指触摸Y坐标
        // Dividing by the slot size picks the entry, e.g. Y 45 with slot 20 gives index 2, 'B';
        // because this is float division, an unset slot of 0 does not throw.
        selectedIndex = (int) (touchY / letterHeight);//计算手指触摸字母的位置（索引）

        if (selectedIndex <= 0) {//最小位置为0
            selectedIndex = 0;
        }
        // Indices are clamped to 0..27, so touches above or below the view still select the first
        // or last entry.
        if (selectedIndex >= ALPHABETIC.length() - 1) {
            selectedIndex = ALPHABETIC.length() - 1;
        }

        // The listener fires only when the index differs from the last one reported, so sliding
        // within one slot does not repeat the jump.
        if (selectedIndex != lastSelectedIndex) {//判断新索引是否与最后被选中的索引相同
            invalidate();//不同，重绘控件
            if (listener != null) {
                listener.onLetterSelected(selectedIndex);//调用接口方法，选择字母
            }
            SuningLog.d("LetterView", "_fun#onTouchEvent:lastSelectedIndex="+lastSelectedIndex+", selectedIndex="+selectedIndex+", y="+touchY);
            lastSelectedIndex = selectedIndex;//获取最后选中字母的索引
        }

        // Only DOWN and UP change touching; MOVE and CANCEL keep its current value.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指触摸
                touching = true;
                break;

            case MotionEvent.ACTION_UP://手指离开
                touching = false;
                break;
            default:
                break;

        }
        // Repaints on every event so the touching colour takes effect even when the index is
        // unchanged.
        invalidate();//重绘控件
        return true;
    }

    /**
     * 设置监听
     */
    public void setOnLetterSelectListener(LetterSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, patchRedirect, false, 16386, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Takes the index unchecked and does not notify the listener; a value outside 0..27
        // highlights no entry.
        selectedIndex = index;
        invalidate();
    }

    public interface LetterSelectListener {
        /**
         * @param position 字母索引
         */
        void onLetterSelected(int position);
    }

}
