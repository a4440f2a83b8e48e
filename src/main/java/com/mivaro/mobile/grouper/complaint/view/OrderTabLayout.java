/*
 * A three-tab header inflates layout_tab_change into itself, highlights one tab at a time and
 * reports user-driven switches to a listener. initView routes clicks on the three RelativeLayout
 * containers to onClick. onClick maps the clicked container to an index from 0 to 2 and passes it
 * to changeTab, which ignores the tab already shown, repaints through setTabShow and then calls
 * onTabChange. Calling setTabShow directly repaints without notifying the listener. Both paths
 * keep selectedId current, and each click locks all three tabs for 200 ms.
 */
package com.mivaro.mobile.grouper.complaint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class OrderTabLayout extends LinearLayout implements View.OnClickListener{
    /**
     * Static hook read by every PatchProxy.proxy guard below; when the guard reports isSupported,
     * a patched body has run and the original code is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tvTab1,tvTab2,tvTab3;
    private View vTab1,vTab2,vTab3;
    private Context mContext;
    /**
     * Holds the container id of the shown tab, not its index; because it starts at tab 1, a first
     * tap on tab 1 changes nothing.
     */
    private int selectedId = R.id.ll_tab_1;
    private OnTabChangeLinsten onTabChangeLinsten;

    RelativeLayout llTab1, llTab2, llTab3;

    public OrderTabLayout(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public OrderTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public OrderTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public OnTabChangeLinsten getOnTabChangeLinsten() {
        return onTabChangeLinsten;
    }

    public void setOnTabChangeLinsten(OnTabChangeLinsten onTabChangeLinsten) {
        this.onTabChangeLinsten = onTabChangeLinsten;
    }

    private void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the children straight to this layout, so the
        // lookups below search the inflated tabs.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_change,this);
        llTab1 = (RelativeLayout) view.findViewById(R.id.ll_tab_1);
        tvTab1 = (TextView) view.findViewById(R.id.tv_tab_1);
        vTab1 = view.findViewById(R.id.v_tab_1);
        llTab2 = (RelativeLayout) view.findViewById(R.id.ll_tab_2);
        tvTab2 = (TextView) view.findViewById(R.id.tv_tab_2);
        vTab2 = view.findViewById(R.id.v_tab_2);
        llTab3 = (RelativeLayout) view.findViewById(R.id.ll_tab_3);
        tvTab3 = (TextView) view.findViewById(R.id.tv_tab_3);
        vTab3 = view.findViewById(R.id.v_tab_3);
        llTab1.setOnClickListener(this);
        llTab2.setOnClickListener(this);
        llTab3.setOnClickListener(this);
    }

    /**
     * 设置当前显示
     * @param index
     */
    public void setTabShow(int index){
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 5179, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only 0 and 1 are matched explicitly; any other value, such as -1 or 5, selects tab 3.
        if(0 == index){//显示tab1
            // The selected tab gets color_ff8800 text and a visible indicator; the other two get
            // color_333333 text and their indicators become GONE, so there is no leftover space.
            tvTab1.setTextColor(mContext.getResources().getColor(R.color.color_ff8800));
            tvTab2.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvTab3.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            vTab1.setVisibility(VISIBLE);
            vTab2.setVisibility(GONE);
            vTab3.setVisibility(GONE);
            // Updating selectedId here means changeTab compares later taps against whatever was
            // shown last, including tabs set directly by a caller.
            selectedId = R.id.ll_tab_1;
        }else if(1 == index) { //显示tab2
            tvTab1.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvTab2.setTextColor(mContext.getResources().getColor(R.color.color_ff8800));
            tvTab3.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            vTab1.setVisibility(GONE);
            vTab2.setVisibility(VISIBLE);
            vTab3.setVisibility(GONE);
            selectedId = R.id.ll_tab_2;
        }else{
            tvTab1.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvTab2.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvTab3.setTextColor(mContext.getResources().getColor(R.color.color_ff8800));
            vTab1.setVisibility(GONE);
            vTab2.setVisibility(GONE);
            vTab3.setVisibility(VISIBLE);
            selectedId = R.id.ll_tab_3;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5180, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with tab 1 shown, a tap on ll_tab_2 calls changeTab(ll_tab_2, 1), which
        // repaints with setTabShow(1) and fires onTabChange(1).
        switch (v.getId()){
            case R.id.ll_tab_1:
                changeTab(R.id.ll_tab_1,0);
                // All three tabs are disabled after changeTab returns, so the listener has already
                // run; this also happens when the tap hit the current tab.
                llTab1.setEnabled(false);
                llTab2.setEnabled(false);
                llTab3.setEnabled(false);
                // The re-enabling runnable is always posted on llTab1, whichever tab was tapped,
                // and it re-enables all three after 200 ms.
                llTab1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Inside the anonymous Runnable, this refers to the Runnable, so the guard
                        // is keyed to it and not to the layout.
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5182, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        llTab1.setEnabled(true);
                        llTab2.setEnabled(true);
                        llTab3.setEnabled(true);
                    }
                },200);
                break;
            case R.id.ll_tab_2:
                changeTab(R.id.ll_tab_2,1);
                llTab1.setEnabled(false);
                llTab2.setEnabled(false);
                llTab3.setEnabled(false);
                llTab1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5183, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        llTab1.setEnabled(true);
                        llTab2.setEnabled(true);
                        llTab3.setEnabled(true);
                    }
                },200);
                break;
            case R.id.ll_tab_3:
                changeTab(R.id.ll_tab_3,2);
                llTab1.setEnabled(false);
                llTab2.setEnabled(false);
                llTab3.setEnabled(false);
                llTab1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5184, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        llTab1.setEnabled(true);
                        llTab2.setEnabled(true);
                        llTab3.setEnabled(true);
                    }
                },200);
                break;
        }
    }

    private void changeTab(int currentId, int index){
        if (PatchProxy.proxy(new Object[]{currentId, index}, this, changeQuickRedirect, false, 5181, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A repeat tap on the current tab returns before the repaint and the callback.
        if(selectedId == currentId){
            return;
        }
        setTabShow(index);
        // The listener is optional; the repaint above has already happened without it.
        if (onTabChangeLinsten == null)
            return;
        onTabChangeLinsten.onTabChange(index);
    }

    /**
     * Receives 0, 1 or 2 after a user tap actually changes the tab.
     */
    public interface OnTabChangeLinsten{
        void onTabChange(int index);
    }

}
