/*
 * Builds and shows a two-button dialog as a DialogFragment. Builder writes the title, message,
 * button texts, button colour resource ids and flags into an arguments Bundle. It keeps the click
 * listeners in fields, and build() hands them to the new fragment through its setters.
 * onCreateView reads the Bundle to fill or hide each view, and wires each button to a listener
 * class that calls this fragment's leftListener or rightListener and then dismisses. onStart sizes
 * and centres the window, installs the show callback, and shows the centre divider only when both
 * buttons are visible.
 */
package com.mivaro.mobile.login.custom;

import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.login.R;

public class CustomDialogFragment extends DialogFragmentBase {

    /**
     * Checked by PatchProxy.proxy at the top of each overridden method. When the proxy reports the
     * call as supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Kept as fields so that onStart can compare the visibility of the two buttons after
     * onCreateView has set it.
     */
    private Button leftButton;

    private Button rightButton;

    @Override
    public String getDialogName() {
        return "CustomDialog";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[] { inflater,container,savedInstanceState },this,changeRedirect,false,6389,new Class[] { LayoutInflater.class,ViewGroup.class,Bundle.class },View.class);
        if (proxyResult.isSupported){
        return (View)proxyResult.result;}

        // The layout is inflated without attaching it to the container. With no arguments Bundle,
        // the layout is returned as inflated and setCancelable is not called.
        View view = inflater.inflate(R.layout.dialog_login_custom, container, false);

        Bundle bundle = getArguments();
        if (null == bundle) {
            return view;
        }

        CharSequence title = bundle.getCharSequence("c_title");
        TextView textTitle = (TextView) view.findViewById(R.id.tv_cdialog_title);
        // An empty or missing title hides the title view instead of leaving a blank line. The
        // message below follows the same rule.
        if (TextUtils.isEmpty(title)) {
            textTitle.setVisibility(View.GONE);
        } else {
            textTitle.setVisibility(View.VISIBLE);
            textTitle.setText(title);
        }

        CharSequence content = bundle.getCharSequence("c_message");
        TextView textContent = (TextView) view.findViewById(R.id.tv_cdialog_content);
        if (TextUtils.isEmpty(content)) {
            textContent.setVisibility(View.GONE);
        } else {
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(content);
        }

        CharSequence leftText = bundle.getCharSequence("c_left_btn_text");
        leftButton = (Button) view.findViewById(R.id.btn_cdialog_left);
        // The value is a colour resource id, not a colour. The two-argument setLeftButton stores
        // -1, so only a positive id replaces the layout background with a rounded shape.
        int resId = bundle.getInt("c_left_btn_bg_color", -1);
        if (resId > 0) {
            ShapeDrawable sd = new ShapeDrawable();
            sd.getPaint().setColor(getResources().getColor(resId));
            // Corner code 4 keeps only the bottom-left corner rounded (see RoundCornerShape). The
            // right button uses 5, which rounds the bottom-right corner.
            RoundCornerShape rs = new RoundCornerShape(getResources().getDimension(R.dimen.android_public_space_10px), 4);
            sd.setShape(rs);
            leftButton.setBackgroundDrawable(sd);
        }

        // There are three cases. With text, the button shows that text. With no text but a
        // leftListener, it keeps the layout's own label and gets the default listener. With
        // neither, it is hidden. So setLeftButton(null, l) still shows the button.
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            leftButton.setOnClickListener(new LeftClickListener(this));
        } else {
            if (null == leftListener) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new LeftDefaultClickListener(this));
            }
        }

        CharSequence rightText = bundle.getCharSequence("c_right_btn_text");
        rightButton = (Button) view.findViewById(R.id.btn_cdialog_right);
        resId = bundle.getInt("c_right_btn_bg_color", -1);
        if (resId > 0) {
            ShapeDrawable sd = new ShapeDrawable();
            sd.getPaint().setColor(getResources().getColor(resId));
            RoundCornerShape rs = new RoundCornerShape(getResources().getDimension(R.dimen.android_public_space_10px), 5);
            sd.setShape(rs);
            rightButton.setBackgroundDrawable(sd);
        }

        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.VISIBLE);
            // The flag is only read when right text is set. When it is true, the text keeps the
            // layout's colour; otherwise the text is forced to white.
            boolean only = bundle.getBoolean("single_right_btn", false);
            if (!only) {
                rightButton.setTextColor(getResources().getColor(R.color.white));
            }
            rightButton.setText(rightText);
            rightButton.setOnClickListener(new RightClickListener(this));
        } else {
            if (null == rightListener) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new RightDefaultClickListener(this));
            }
        }

        // Defaults to true when the builder never called setCancelable2, so back presses and
        // outside touches can cancel the dialog.
        boolean cancelable = bundle.getBoolean("cancelable", true);
        setCancelable(cancelable);

        return view;
    }

    /**
     * Collects the settings for one dialog. Every setter writes into args or a listener field and
     * returns this, so calls can be chained before build().
     */
    public static class Builder {
        public static ChangeQuickRedirect changeRedirect;

        private Bundle args;

        private View.OnClickListener leftListener;

        private View.OnClickListener rightListener;

        private DialogInterface.OnCancelListener cancelListener;

        private DialogInterface.OnDismissListener dismissListener;

        private DialogInterface.OnShowListener showListener;

        public Builder setTitle(CharSequence title) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[] { title },this,changeRedirect,false,6398,new Class[] { CharSequence.class },Builder.class);
            if (proxyResult.isSupported){
            return (Builder)proxyResult.result;}

            args.putCharSequence("c_title", title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[] { message },this,changeRedirect,false,6399,new Class[] { CharSequence.class },Builder.class);
            if (proxyResult.isSupported){
            return (Builder)proxyResult.result;}

            args.putCharSequence("c_message", message);
            return this;
        }

        public Builder setLeftButton(CharSequence leftButton, View.OnClickListener listener) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[] { leftButton,listener },this,changeRedirect,false,6400,new Class[] { CharSequence.class,View.OnClickListener.class },Builder.class);
            if (proxyResult.isSupported){
            return (Builder)proxyResult.result;}

            // Passes -1 as the colour, which onCreateView treats as no custom background because
            // only positive ids are applied.
            setLeftButton(leftButton, -1, listener);
            return this;
        }

        public Builder setLeftButton(CharSequence leftButton, int bgColor, View.OnClickListener listener) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[] { leftButton,bgColor,listener },this,changeRedirect,false,6401,new Class[] { CharSequence.class,int.class,View.OnClickListener.class },Builder.class);
            if (proxyResult.isSupported){
            return (Builder)proxyResult.result;}

            args.putCharSequence("c_left_btn_text", leftButton);
            args.putInt("c_left_btn_bg_color", bgColor);
            leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence rightButton, View.OnClickListener listener) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[] { rightButton,listener },this,changeRedirect,false,6402,new Class[] { CharSequence.class,View.OnClickListener.class },Builder.class);
            if (proxyResult.isSupported){
            return (Builder)proxyResult.result;}

            setRightButton(rightButton, -1, listener);
            return this;
        }

        public Builder setRightButton(CharSequence rightButton, int bgColor, View.OnClickListener listener) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[] { rightButton,bgColor,listener },this,changeRedirect,false,6403,new Class[] { CharSequence.class,int.class,View.OnClickListener.class },Builder.class);
            if (proxyResult.isSupported){
            return (Builder)proxyResult.result;}

            args.putCharSequence("c_right_btn_text", rightButton);
            args.putInt("c_right_btn_bg_color", bgColor);
            rightListener = listener;
            return this;
        }

        public Builder setCancelable2(boolean flag) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[] { new Byte(flag ? (byte) 1 : (byte) 0) },this,changeRedirect,false,6404,new Class[] { boolean.class },Builder.class);
            if (proxyResult.isSupported){
            return (Builder)proxyResult.result;}

            args.putBoolean("cancelable", flag);
            return this;
        }

        public Builder setSingleRightButton(boolean flag) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[] { new Byte(flag ? (byte) 1 : (byte) 0) },this,changeRedirect,false,6405,new Class[] { boolean.class },Builder.class);
            if (proxyResult.isSupported){
            return (Builder)proxyResult.result;}

            args.putBoolean("single_right_btn", flag);
            return this;
        }

        public Builder() {
            args = new Bundle();
        }

        /**
         * Only the Bundle becomes fragment arguments. The listeners are handed over through
         * setters and live only in this fragment instance.
         */
        public CustomDialogFragment build() {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeRedirect,false,6406,new Class[0],CustomDialogFragment.class);
            if (proxyResult.isSupported){
            return (CustomDialogFragment)proxyResult.result;}

            CustomDialogFragment dialog = new CustomDialogFragment();
            dialog.setArguments(args);
            dialog.setLeftListener(leftListener);
            dialog.setRightListener(rightListener);
            dialog.setCancelCallback(cancelListener);
            dialog.setDismissCallback(dismissListener);
            dialog.setShowCallback(showListener);
            return dialog;
        }
    }

    /**
     * Package-visible so the click listener classes can read it when a click happens. A later
     * setLeftListener call therefore still takes effect.
     */
    View.OnClickListener leftListener;

    View.OnClickListener rightListener;

    private DialogInterface.OnCancelListener cancelCallback;

    private DialogInterface.OnDismissListener dismissCallback;

    private DialogInterface.OnShowListener showCallback;

    public void setLeftListener(View.OnClickListener listener) {
        leftListener = listener;
    }

    public void setRightListener(View.OnClickListener listener) {
        rightListener = listener;
    }

    public void setCancelCallback(DialogInterface.OnCancelListener callback) {
        cancelCallback = callback;
    }

    public void setDismissCallback(DialogInterface.OnDismissListener callback) {
        dismissCallback = callback;
    }

    public void setShowCallback(DialogInterface.OnShowListener showCallback) {
        this.showCallback = showCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[] { savedInstanceState },this,changeRedirect,false,6390,new Class[] { Bundle.class },Void.TYPE).isSupported){
        return;}

        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME leaves all framing to the layout and the customdialog theme. It is set in
        // onCreate so that it applies before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[] { dialog },this,changeRedirect,false,6391,new Class[] { DialogInterface.class },Void.TYPE).isSupported){
        return;}

        // The fragment's own cancel handling runs first, then the caller's callback if one was
        // set. onDismiss below uses the same order.
        super.onCancel(dialog);
        if (null != cancelCallback) {
            cancelCallback.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[] { dialog },this,changeRedirect,false,6392,new Class[] { DialogInterface.class },Void.TYPE).isSupported){
        return;}

        super.onDismiss(dialog);
        if (null != dismissCallback) {
            dismissCallback.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0],this,changeRedirect,false,6393,new Class[0],Void.TYPE).isSupported){
        return;}

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Point size = new Point();
            m.getDefaultDisplay().getSize(size);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The width is 88% of the display width, truncated: a 1080-pixel-wide display gives
            // 950 (1080 × 0.88 = 950.4). The height wraps the content.
            p.width = (int) (size.x * 0.88F);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER);
        }

        // Set before super.onStart() shows the dialog, so the callback runs for that show too.
        getDialog().setOnShowListener(showCallback);
        super.onStart();

        // getView() can be null, so it is checked first. The divider appears only when both
        // buttons ended up visible; for example, a dialog with only a right button hides it.
        if (null != getView()) {
            View centerDivider = getView().findViewById(R.id.view_cdialog_btn_divider);
            if (null != leftButton && null != rightButton && null != centerDivider) {
                if (leftButton.getVisibility() == View.VISIBLE && rightButton.getVisibility() == View.VISIBLE) {
                    centerDivider.setVisibility(View.VISIBLE);
                } else {
                    centerDivider.setVisibility(View.GONE);
                }
            }
        }
    }
}
