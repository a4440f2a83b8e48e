/*
 * A RelativeLayout that inflates a loading panel and switches it between a spinner with a caption
 * and a caption alone. startLoading shows the progress bar and sets the caption. showText and
 * clearText hide the progress bar and show a message or an empty caption. As a click listener, it
 * calls setLoading(false) and then passes the click to the OnLoadingClickListener held in
 * callback, if one is set.
 */
package com.mivaro.mobile.yunxin.ui.view.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

public class LoadingView extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private TextView hintText;
    private ProgressBar progressBar;
    private View contentView;
    private View layoutLoadingText;
    private LoadingView.OnLoadingClickListener callback;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.yunxin_loadingview, null);
        // The inflated panel fills this view. initViews must run after addView, because
        // findViewById searches only attached children.
        addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layoutLoadingText = findViewById(R.id.layout_loading_text);
        hintText = (TextView) findViewById(R.id.hite_text);
        progressBar = (ProgressBar) findViewById(R.id.load_progressbar);
        setLoading(false);
    }

    public void clearText() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clearText is showText with null: the caption is emptied, the text area stays visible and
        // the spinner is hidden.
        showText(null);
    }

    public void showText(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 17305, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty message clears the caption. In either case the text area is shown and
        // the progress bar hidden.
        if (!TextUtils.isEmpty(message) && hintText != null) {
            layoutLoadingText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            hintText.setText(message);
        } else {
            hintText.setText("");
            layoutLoadingText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }


    /** Shows the spinner with the default loading text. */
    public void startLoading() {
        startLoading("正在加载…");
    }

    /** Shows the spinner with the given text. */
    public void startLoading(String text) {
        // The text area is made visible as well, so a caption hidden earlier reappears alongside
        // the spinner.
        progressBar.setVisibility(View.VISIBLE);
        layoutLoadingText.setVisibility(View.VISIBLE);
        if (hintText != null) {
            hintText.setText(text);
        }
    }

    public void setLoading(boolean show) {
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 17307, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        setLoading(false);
        // The click is forwarded only when callback has been set, and it passes along the view
        // that was clicked.
        if (callback != null) {
            callback.onLoadingClick(v);
        }
    }


    /**
     * Callback for clicks handled by LoadingView; it receives the clicked view.
     */
    public interface OnLoadingClickListener {
        public void onLoadingClick(View view);
    }
}
