/*
 * Creates a tab's title TextView and restyles it between the selected and unselected states using
 * a TitleDecorator. createTitle sets the text, the unselected size and colour, horizontal padding,
 * single-line layout and end ellipsis. setSelected and setUnSelected then change only the size and
 * colour, leaving the text, padding and layout as created. Each method first offers the call to
 * the Robust PatchProxy and returns early when a patch handles it.
 */
package com.mivaro.service.ebuy.view.tabswitcher.layer;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.TitleDecorator;

public class TitleLayer {
    // Redirect installed by the Robust hot-patch runtime
    public static ChangeQuickRedirect changeQuickRedirect;

    public static TextView createTitle(Context context,
            CharSequence title,
            TitleDecorator decorator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, decorator}, null, changeQuickRedirect, true, 20628, new Class[]{Context.class, CharSequence.class, TitleDecorator.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        } else {
            TextView titleText = new TextView(context);

            titleText.setText(title);
            // The size is in sp, so a decorator size of 12 becomes 12 scaled pixels and follows
            // the user's font scale.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, decorator.getUnSelectedTextSize());
            titleText.setTextColor(decorator.getUnSelectedTextColor());
            // Padding is applied on the left and right only, so top and bottom stay at 0 and the
            // title's height comes from its text.
            titleText.setPadding(decorator.getTextXPadding(), 0, decorator.getTextXPadding(), 0);
            // A single line together with TruncateAt.END cuts off a long title with an ellipsis
            // instead of wrapping it onto more lines.
            titleText.setSingleLine();
            titleText.setGravity(Gravity.CENTER);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setLayoutParams(
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            return titleText;
        }
    }

    public static void setSelected(TextView title, TitleDecorator decorator) {
        if (PatchProxy.proxy(new Object[]{title, decorator}, null, changeQuickRedirect, true, 20629, new Class[]{TextView.class, TitleDecorator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Changing the text size here can change the view's width, because its layout params use
        // WRAP_CONTENT.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, decorator.getSelectedTextSize());
        title.setTextColor(decorator.getSelectedTextColor());
    }

    public static void setUnSelected(TextView title, TitleDecorator decorator) {
        if (PatchProxy.proxy(new Object[]{title, decorator}, null, changeQuickRedirect, true, 20630, new Class[]{TextView.class, TitleDecorator.class}, Void.TYPE).isSupported) {
            return;
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, decorator.getUnSelectedTextSize());
        title.setTextColor(decorator.getUnSelectedTextColor());
    }
}
