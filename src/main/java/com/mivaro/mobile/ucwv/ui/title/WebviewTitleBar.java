package com.mivaro.mobile.ucwv.ui.title;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Title bar of the web view screen: back and close buttons, the page title (text or picture, with the
 * page's own colours and size), and the menu button with a message dot or count.
 */
public class WebviewTitleBar extends LinearLayout {

    private final TextView mBtnBack;

    private final TextView mBtnClose;

    private final TextView mTitleText;

    private final ImageView mTitleImage;

    public final View mBtnMenu;

    private final View mMsgDot;

    private final TextView mMsgNum;

    private boolean closeEnabled = true;

    private ImageLoader imageLoader;

    public WebviewTitleBar(Context context) {
        this(context, null);
    }

    public WebviewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mBtnBack = button(context, "\u2190", padding);
        addView(mBtnBack);
        mBtnClose = button(context, "\u00d7", padding);
        mBtnClose.setVisibility(GONE);
        addView(mBtnClose);
        FrameLayout titleArea = new FrameLayout(context);
        mTitleText = new TextView(context);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setSingleLine(true);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        titleArea.addView(mTitleText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTitleImage = new ImageView(context);
        mTitleImage.setVisibility(GONE);
        titleArea.addView(mTitleImage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 3 * padding, Gravity.CENTER));
        addView(titleArea, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        FrameLayout menu = new FrameLayout(context);
        menu.addView(button(context, "\u22ee", padding));
        mMsgDot = new View(context);
        mMsgDot.setBackgroundColor(Color.RED);
        mMsgDot.setVisibility(INVISIBLE);
        menu.addView(mMsgDot, new FrameLayout.LayoutParams(padding / 2, padding / 2, Gravity.TOP | Gravity.END));
        mMsgNum = new TextView(context);
        mMsgNum.setTextColor(Color.RED);
        mMsgNum.setVisibility(INVISIBLE);
        menu.addView(mMsgNum, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mBtnMenu = menu;
        addView(menu);
    }

    private static TextView button(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void showTitleTxt(String title) {
        mTitleImage.setVisibility(GONE);
        mTitleText.setVisibility(VISIBLE);
        mTitleText.setText(title);
    }

    /** The page's own title: background colour, text with colour and size (design px, halved), or a picture. */
    public void showTitle(TitleInfo info) {
        try {
            if (!TextUtils.isEmpty(info.backgroundColor)) {
                setBackgroundColor(Color.parseColor(info.backgroundColor));
            }
            if (!TextUtils.isEmpty(info.titleFontColor)) {
                mTitleText.setTextColor(Color.parseColor(info.titleFontColor));
            }
        } catch (IllegalArgumentException e) {
            SuningLog.e(this, e);
        }
        if (info.titleFontSize > 0) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, info.titleFontSize / 2f);
        }
        String img = !TextUtils.isEmpty(info.titleImgAndroid) ? info.titleImgAndroid : info.titleImg;
        if (!TextUtils.isEmpty(img)) {
            mTitleText.setVisibility(GONE);
            mTitleImage.setVisibility(VISIBLE);
            if (imageLoader == null) {
                imageLoader = new ImageLoader(getContext());
            }
            imageLoader.loadImage(img, mTitleImage);
        } else {
            showTitleTxt(info.titleText);
        }
    }

    public void setBackListener(OnClickListener listener) {
        mBtnBack.setOnClickListener(listener);
    }

    public void setCloseListener(OnClickListener listener) {
        mBtnClose.setOnClickListener(listener);
    }

    public void setMenuListener(OnClickListener listener) {
        mBtnMenu.setOnClickListener(listener);
    }

    public void hideBack() {
        mBtnBack.setVisibility(GONE);
    }

    /** Whether the close button may show at all (not on screens that must not be closed). */
    public void enableShowClose(boolean enable) {
        closeEnabled = enable;
        if (!enable) {
            hideClose();
        }
    }

    public void showClose() {
        if (closeEnabled) {
            mBtnClose.setVisibility(VISIBLE);
        }
    }

    public void hideClose() {
        mBtnClose.setVisibility(GONE);
    }

    /** The message dot on the menu button. */
    public void setURVisibility(int visibility) {
        mMsgDot.setVisibility(visibility);
    }

    /** The message count on the menu button. */
    public void setURNumVisibility(int visibility, String num) {
        mMsgNum.setVisibility(visibility);
        mMsgNum.setText(num);
    }
}
