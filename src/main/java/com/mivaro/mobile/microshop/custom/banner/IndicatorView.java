/*
 * Row of dot images that marks which banner is shown. addIndicators builds count ImageViews with
 * the normal image and a left margin. selectIndicator reduces a gallery position modulo count and
 * shows the selected image on that dot. Whenever data changes, the manager calls setCount and then
 * addIndicators with this view itself, so the dot row matches the item count.
 */
package com.mivaro.mobile.microshop.custom.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IndicatorView extends LinearLayout {

    private Context context;

    /**
     * The default of 8 sizes the dots the constructors build before real data arrives.
     */
    private int count = 8;

    private ImageView[] indicators;

    private int selectedImageRes;
    private int normalImageRes;
    private int itemMargin;

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // The two layout-inflation constructors leave the image resources and the margin at 0.
        addIndicators(new LinearLayout(this.context));
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        addIndicators(new LinearLayout(this.context));
    }

    public IndicatorView(Context context, int itemMargin, int normalImageRes, int selectedImageRes) {
        super(context);
        this.context = context;
        this.itemMargin = itemMargin;
        this.normalImageRes = normalImageRes;
        this.selectedImageRes = selectedImageRes;
        addIndicators(new LinearLayout(this.context));

    }

    public ImageView[] getIndicators() {
        return indicators;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void addIndicators(LinearLayout layout) {
        if(PatchProxy.proxy(new Object[]{layout},this,changeQuickRedirect,false,8336,new Class[]{LinearLayout.class},Void.TYPE).isSupported){
            return;
        }

        layout.removeAllViews();
        // The array is replaced on every call, even when the target layout differs, so
        // getIndicators returns the dots from the latest call.
        indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
             indicators[i] = new ImageView(context);
             indicators[i].setImageResource(normalImageRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //Left margin of image
            params.leftMargin = itemMargin;
            layout.addView(indicators[i], params);
        }
    }

    public void selectIndicator(int position) {
        if(PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,8337,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }

        // Example: with 5 dots, gallery position 12 selects dot 2; every dot is reset to the
        // normal image first, so only one shows as selected.
        position = position % count;
        if (position >= 0 && position < count) {
            for (int i = 0; i < count; i++) {
                 indicators[i].setImageResource(normalImageRes);
                indicators[i].setScaleType(ImageView.ScaleType.FIT_XY);
            }
            indicators[position].setImageResource(selectedImageRes);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
