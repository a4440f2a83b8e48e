/*
 * Lets the user edit a team name and WeChat ID passed in through the launching Intent, saves them
 * to the server, and hands the saved values back to the caller. onCreate styles the status bar and
 * header, then initViews wires listeners and initData fills the fields from the Intent extras.
 * Tapping save checks both trimmed fields, and editTeam queues a SaveTeamInfoTask tagged with an
 * id that onNetResult matches to handle the reply. Each method first offers the call to a Robust
 * PatchProxy and returns early when a patch reports it handled the call.
 */
package com.mivaro.mobile.microshop.team.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.mine.ui.LimitEditText;
import com.mivaro.mobile.microshop.team.model.ResultBean;
import com.mivaro.mobile.microshop.team.net.SaveTeamInfoTask;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;

/**
 * 编辑我的团队
 */
public class EditMyTeamActivity extends SuningActivity implements View.OnClickListener {
    /**
     * Robust patch redirect passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout layoutMyTeam;
    private LinearLayout layoutWeChat;
    private TextView saveButton;
    LimitEditText teamNameEdit ;
    private EditText weChatEdit;
    /**
     * Intent extra keys read in initData; the launching caller must use these same names.
     */
    private static String teamNameKey = "team_name";
    private static String weChatKey = "we_chat";
    /**
     * Created at field initialization with this activity and attached to the team-name field in
     * initViews.
     */
    TextWatcher textWatcher = new EditMyTeamTextWatcher(this) ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch handles onCreate, none of the setup below runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10887, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 23){
                View decorView = window.getDecorView();
                // The light status bar gives dark icons on the white bar set above, and
                // layout-fullscreen lets content draw beneath the bar, which is why the header is
                // pushed down by the status bar height on M and later.
                int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
            }
        }
        // The layout must be set before initViews looks up views, and initViews must run before
        // initData fills them.
        setContentView(R.layout.activity_edit_my_team,true);
        setSatelliteMenuVisible(false);
        setHeaderBackActionImageResource(R.mipmap.icon_back);
        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        setHeaderTitle(getResources().getString(R.string.my_team));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight((Context) this), 0, 0);
        }
        if (StatusBarUtils2.isDarkStatusBarSupported()) {
            StatusBarUtils2.setDarkStatusBar(this, true);
        }
        initViews();
        initData();

    }



    /**
     * 初始化view
     */
    private void  initViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layoutMyTeam = (LinearLayout) findViewById(R.id.ll_my_team_layout);
        layoutWeChat = (LinearLayout) findViewById(R.id.ll_my_team_weixin);
        teamNameEdit =  findViewById(R.id.tv_edit_my_team_name);
        weChatEdit = (EditText) findViewById(R.id.ev_edit_my_team_weixin);
        saveButton = (TextView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        layoutMyTeam.setOnClickListener(this);
        layoutWeChat.setOnClickListener(this);
        // The watcher is added before initData sets any text, so a prefilled team name also passes
        // through it.
        teamNameEdit.addTextChangedListener(textWatcher);
    }


    /**
     * 初始赋值
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        String mTeamName = intent.getStringExtra(teamNameKey);
        String mWeChat = intent.getStringExtra(weChatKey);
        if (!TextUtils.isEmpty(mTeamName)) {
            teamNameEdit.setText(mTeamName);
            // Puts the cursor at the end of the prefilled name.
            teamNameEdit.setSelection(teamNameEdit.getText().length());
        }
        if (!TextUtils.isEmpty(mWeChat)) {
            weChatEdit.setText(mWeChat);
        }
        // Focus is requested last so typing starts in the team-name field.
        teamNameEdit.setFocusable(true) ;
        teamNameEdit.setFocusableInTouchMode(true) ;
        teamNameEdit.requestFocus() ;
    }




    private void editTeam(String teamName, String weChat) {
        if (PatchProxy.proxy(new Object[]{teamName, weChat}, this, changeQuickRedirect, false, 10890, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SaveTeamInfoTask task = new SaveTeamInfoTask();
        task.setTeamInfo(teamName,weChat);
        // onNetResult recognizes the reply by this id, so the two values must stay equal.
        task.setId(8786);
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10891, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the result first, even when the checks below ignore it.
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        if (task.getId() == 8786) {
            if (result.isSuccess()) {
                // A successful result without a ResultBean is dropped with no toast.
                if (result.getData() == null || !(result.getData() instanceof ResultBean)) {
                    return;
                }

                ResultBean response = (ResultBean) result.getData();
                // An empty code also ends with no message; only code "1" counts as saved.
                if (!TextUtils.isEmpty(response.getCode())) {
                    if (TextUtils.equals(response.getCode(), "1")) {
                               Intent intent = new Intent();
                            // The returned values are read again from the fields at reply time,
                            // not taken from the request, and the caller reads them under these
                            // two extra keys.
                            String name = getTrimmedText(teamNameEdit);
                            String weChat = getTrimmedText(weChatEdit);
                            intent.putExtra("intent_team_edit_name_content", name) ;
                            intent.putExtra("intent_team_edit_weixin_content",weChat) ;
                            setResult(RESULT_OK, intent) ;
                            displayToast(R.string.my_team_edit_ok);
                            finish();
                    } else {
                        // A server message is preferred over the generic failure text.
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            displayToast(response.getMessage());

                        } else {
                            displayToast(R.string.my_team_edit_fail);
                        }
                    }
                }
            }else{
                // Any result that is not successful gets the generic failure toast.
                displayToast(R.string.my_team_edit_fail);
            }
        }
    }


    private String getTrimmedText(TextView view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10892, new Class[]{TextView.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Newlines are removed anywhere in the text, then only the ends are trimmed: " My\nTeam "
        // becomes "MyTeam", while the inner space in "My Team" stays.
        String str = view.getText().toString();
        if (str.contains("\n")) {
            str = str.replaceAll("\n", "");
        }
        return str.trim();
    }


    /**
     * 点击控件
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10893, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.save:
                // Both fields must be non-empty after trimming, so whitespace-only input counts as
                // empty; the trimmed values are the ones sent.
                if( !TextUtils.isEmpty(getTrimmedText(teamNameEdit))  &&
                        !TextUtils.isEmpty(getTrimmedText(weChatEdit))){
                    editTeam(getTrimmedText(teamNameEdit) , getTrimmedText(weChatEdit));
                }else{
                    displayToast(R.string.edit_name_or_wexin_is_not_empty);
                }
                break;
            // Clicks on the two row layouts registered in initViews land here and do nothing.
            default:
                break;
        }
    }

    @Override
    public String getStatisticsTitle() {
        // No statistics page title is supplied for this screen.
        return null;
    }
}
