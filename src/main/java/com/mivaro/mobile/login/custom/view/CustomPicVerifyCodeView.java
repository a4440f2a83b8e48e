/*
 * Compound LinearLayout for a picture verification-code row: the constructors inflate
 * pic_verifycode_view as a full-width child 44 dp high and cache its children in a holder. setMode
 * picks the label and attaches one of two pairs of text and focus listeners, each built with this
 * view. Two listener fields, one for input and one for the image code, are package-private so
 * those helpers can read them, and the getters hand out the code input and the verified icon.
 */
package com.mivaro.mobile.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.login.R;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * 图形验证码自定义View
 */
public class CustomPicVerifyCodeView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Package-private and null until setInputListener is called.
     */
    InputListener inputListener;
    /**
     * Package-private and null until setImageListener is called.
     */
    ImageCodeListener imageListener;

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setImageListener(ImageCodeListener imageListener) {
        this.imageListener = imageListener;
    }

    public CustomPicVerifyCodeView(Context context) {
        super(context);
        this.context = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 44.0f));
        // With a null root, the inflated layout's own root params are ignored, so these params set
        // its size; the other constructors do the same.
        this.addView(inflate(context, R.layout.pic_verifycode_view, null), layoutParams);
        // Runs after addView so that findViewById can find the inflated children.
        initViews();
    }

    public CustomPicVerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 44.0f));
        this.addView(inflate(context, R.layout.pic_verifycode_view, null), layoutParams);
        initViews();
    }

    public CustomPicVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 44.0f));
        this.addView(inflate(context, R.layout.pic_verifycode_view, null), layoutParams);
        initViews();
    }

    /**
     * Assigned by initViews in each constructor; setMode and both getters read its fields.
     */
    PicViewHolder views;

    /**
     * codeInput and deleteButton are package-private so other classes in the package can read
     * them, while tipView, verifiedIcon and refreshIcon stay private to this view.
     */
    class PicViewHolder {
        private TextView tipView;// 提示文字
        EditText codeInput;// 验证输入框
        DelImgView deleteButton;// 删除按钮
        private ImageView verifiedIcon;// 验证通过标记
        private ImageView refreshIcon;// 刷新按钮

        private PicViewHolder() {}
    }

    /**
     * 初始化
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6546, new Class[0], void.class).isSupported) {
            return;
        }
        // Lookups return null for ids that pic_verifycode_view lacks, and later calls on that
        // field would then fail.
        views = new PicViewHolder();
        views.tipView = findViewById(R.id.textView);
        views.codeInput = findViewById(R.id.check_code_input_identifying);
        views.deleteButton = findViewById(R.id.img_delete_check_code_identifying);
        views.verifiedIcon = findViewById(R.id.img_verified_identifying);
        views.refreshIcon = findViewById(R.id.get_img_check_again_identifying);
    }

    /**
     * 模式切换
     * @param mode 1 或 2，对应不同的提示文字和监听
     */
    public void setMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 6547, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Mode 1 sets the logon_verifycode label and attaches PicVerifyCodeTextWatcher together
        // with PicVerifyCodeFocusListener.
        if (mode == 1) {
            views.tipView.setText(context.getString(R.string.logon_verifycode));
            views.codeInput.setHint(context.getString(R.string.union_logon_verifycode_hint));
            views.deleteButton.setOperEditText(views.codeInput);
            views.codeInput.addTextChangedListener(new PicVerifyCodeTextWatcher(this));
            views.codeInput.setOnFocusChangeListener(new PicVerifyCodeFocusListener(this));
        } else if (mode == 2) {
            views.tipView.setText(context.getString(R.string.logon_verifycode_phone));
            views.codeInput.setHint(context.getString(R.string.union_logon_verifycode_hint));
            views.deleteButton.setOperEditText(views.codeInput);
            // Text watchers accumulate, so switching modes or repeating a call leaves earlier
            // watchers attached, whereas the focus listener is replaced.
            views.codeInput.addTextChangedListener(new PicVerifyCodeInputWatcher(this));
            views.codeInput.setOnFocusChangeListener(new PicVerifyCodeInputFocusListener(this));
        }
    }

    /**
     * 获取验证码输入控件
     * @return 验证码输入控件
     */
    public EditText getInputView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6550, new Class[0], EditText.class);
        if (result.isSupported) {
            return (EditText) result.result;
        }
        // Returns the live field, so changes made by the caller affect this row.
        return views.codeInput;
    }

    /**
     * 获取验证通过控件
     * @return 验证通过控件
     */
    public ImageView getVerifiedView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6551, new Class[0], ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        // The holder keeps this icon private, so this getter is the only route outside the view
        // for showing or hiding it.
        return views.verifiedIcon;
    }

    /**
     * InputListener and ImageCodeListener declare identical callbacks but are separate types, each
     * stored in its own field by its own setter.
     */
    public interface InputListener {
        void onFocusChanged(boolean isFocused);

        void onTextChanged(Editable editable);

    }

    public interface ImageCodeListener {
        void onFocusChanged(boolean isFocused);

        void onTextChanged(Editable editable);

    }
}
