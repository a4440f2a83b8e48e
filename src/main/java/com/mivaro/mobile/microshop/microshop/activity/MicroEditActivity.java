/*
 * Edits the shop introduction. The "introduction" extra fills the field, or a default hint shows
 * when it is empty. The OK button sends the cleaned field text through ModifyStoreIntroTask under
 * task id 8728, and onNetResult matches that id. A success reply carrying data returns RESULT_OK
 * with the cleaned text in "intent_extra_edit_content" and closes the screen; a failure shows a
 * toast, reports the error and leaves the screen open. Most methods first ask PatchProxy whether a
 * hot patch handles the call and, if so, return its result at once.
 */
package com.mivaro.mobile.microshop.microshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.microshop.network.ModifyStoreIntroTask;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

public class MicroEditActivity extends SuningActivity implements View.OnClickListener {

    /**
     * Static hook read by every PatchProxy.proxy call in this class; the method bodies below run
     * only when the proxy reports no patched version.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    TextWatcher textWatcher = new MicroEditTextWatcher(this);
    InputFilter inputFilter = new SpecialCharFilter(this);
    TextView limitView;
    EditText editView;
    SuningActivity activity;
    private ImageView backView;
    private TextView okView;
    /**
     * Copy of the starting intent's extra; it stays null when the extra is absent.
     */
    private String introText;

    /**
     * 判断是否非法字符
     */
    public static boolean hasInvalidChar(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 9796, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        final int stringLength = text.length();
        for (int i = 0; i < stringLength; ++i) {
            if (!isLegalChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isLegalChar(final char c) {
        // Accepts NUL, tab, line feed, carriage return and the listed ranges, so 0x1F and 0xFFFE
        // are rejected while 'A' (0x41) passes the second test.
        return c == 0x00 || c == 0x09 || c == 0x0A || c == 0x0D
                || c >= 0x20 && c <= 0xD7FF
                || c >= 0xE000 && c <= 0xFFFD
                || c >= 0x10000 && c <= 0x10FFFF;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9793, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // On Lollipop and later the status bar is painted white. From Marshmallow on, the
        // light-status-bar flag draws dark icons so they stay visible on white, and
        // layout-fullscreen lets content extend under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // bindViews must run before loadIntro, because loadIntro writes into editView, which is
        // only found in bindViews.
        bindViews();
        loadIntro();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity = this;
        limitView = (TextView) findViewById(R.id.edit_limit);
        backView = (ImageView) findViewById(R.id.micro_edit_back);
        okView = (TextView) findViewById(R.id.micro_edit_ok);
        editView = (EditText) findViewById(R.id.micro_edit);
        backView.setOnClickListener(this);

        okView.setOnClickListener(this);
        // Remaining characters out of a 40 character limit
        limitView.setText(String.valueOf(40 - editView.getText().length()));
        // Registered before loadIntro fills the field, so the watcher also receives that initial
        // setText.
        editView.addTextChangedListener(textWatcher);
        editView.setFocusable(true);
    }

    @Override
    public String getStatisticsTitle() {
        // No page title is supplied for statistics.
        return null;
    }

    private void loadIntro() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        this.introText = intent.getStringExtra("introduction");
        // TextUtils.isEmpty treats a missing (null) extra and "" alike, so both show the default
        // hint.
        if (!TextUtils.isEmpty(introText)) {
            editView.setText(introText);
            // Puts the cursor after the last character so typing appends to the existing text.
            editView.setSelection(editView.getText().length());
        } else {
            editView.setHint(getString(R.string.micro_edit_default));
        }
    }

    private void submitIntro() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModifyStoreIntroTask task = new ModifyStoreIntroTask();
        // onNetResult recognises the reply by this id 8728, so the two must change together.
        task.setId(8728);
        task.setLoadingType(1);
        // The request sends the customer number and the text as cleaned by getIntroText.
        task.setParams(getUserService().getCustNum(), getIntroText());
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {

        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9798, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass handles every result first, whatever the task id.
        super.onNetResult(task, result);
        if (task.getId() == 8728) {
            if (result.isSuccess()) {
                // A success without data ends here silently: no toast, no result, and the screen
                // stays open.
                if (result.getData() == null) {
                    return;
                } else {
                    Intent intent = new Intent();
                    // The text is read again from the field, so it reflects the field at reply
                    // time. EditIntroClickListener started this screen with request code 1.
                    intent.putExtra("intent_extra_edit_content", getIntroText());
                    setResult(RESULT_OK, intent);
                    displayToast(R.string.micro_edit_completed);
                    finish();
                }
            } else {
                // The activity is not finished on failure, so the typed text stays in the field.
                displayToast(R.string.micro_edit_failed);
                ExceptionReporter.reportBusiException(MicroEditActivity.class, task.getUrl(), "tuike-shop-1004", "店铺-店铺介绍修改失败");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9799, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.micro_edit_back:
                // Closing here sets no result, so the caller receives the default canceled result.
                finish();
                break;
            case R.id.micro_edit_ok:
                if (editView.getText().toString() != null) {
                    submitIntro();
                }
                break;
        }
    }

    private String getIntroText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9800, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every line feed is removed before trimming the ends, so " hi\nthere " becomes "hithere":
        // the break is dropped, not replaced by a space. The same cleaning feeds both the request
        // and the returned extra.
        String s = editView.getText().toString();
        if (s.contains("\n")) {
            s = s.replaceAll("\n", "");
        }
        s = s.trim();
        return s;
    }


}
