/*
 * Lets the user edit a personal tag list and hand the result back to the calling screen. Selected
 * tags sit in a flow layout that ends with a text input; tags that can still be picked come from a
 * network request and show in a second, adapter-backed flow layout. The two bean lists,
 * choose_label_list and unchoose_label_List, hold the state that both layouts share. Typing,
 * tapping and deleting move beans between the lists and refresh the views. Saving joins the
 * selected names with commas and returns them with result code 8469 under the key "tagResult".
 */
package com.mivaro.mobile.grouper.member.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.bean.MemberTagBean;
import com.mivaro.mobile.grouper.member.custom.FlowLayout;
import com.mivaro.mobile.grouper.member.custom.MemberUserTagLayout;
import com.mivaro.mobile.grouper.member.custom.OnMemberTagClickListener;
import com.mivaro.mobile.grouper.member.custom.TagAdapter;
import com.mivaro.mobile.grouper.member.custom.TagFlowLayout;
import com.mivaro.mobile.grouper.member.task.MemberGetTagInfoTask;
import com.mivaro.mobile.grouper.member.util.MemberUtils;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息编辑模块-用户标签（修改标签）
 */
public class MemberChangeTagActivity extends SuningActivity implements View.OnClickListener {
    /**
     * 标签流式布局（已选择）
     */
    private FlowLayout flowLayout;
    /**
     * 标签流式布局（全部）
     */
    TagFlowLayout allFlowLayout;
    /**
     * 已选中的标签数据源
     */
    private List<MemberTagBean> choose_label_list = new ArrayList<>();
    /**
     * 未选中的标签数据源
     */
    private List<MemberTagBean> unchoose_label_List = new ArrayList<>();
    /**
     * 输入框布局
     */
    EditText editText;
    /**
     * 全部标签的适配器
     */
    private TagAdapter<MemberTagBean> tagAdapter;
    /**
     * 用户标签数组
     */
    private ArrayList<String> tagList;
    /**
     * 所有标签的数组
     */
    private List<String> allTags;

    /**
     * 取消&完成
     */
    private TextView mTvCancel, mTvComplete;
    /**
     * 滚动条
     */
    private ScrollView mScrollView;
    /**
     * Title
     */
    private LinearLayout mLlTitle;
    /**
     * 已选择的标签
     */
    final List<MemberUserTagLayout> labels = new ArrayList<>();
    /**
     * 提示框
     */
    CustomDialog customDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initEdittext needs flowLayout from initView, and initData calls
        // addLabel, which uses editText. tagAdapter is only assigned in initAllLeblLayout, after
        // the tag request is already sent. showTags runs later from onNetResult and relies on the
        // adapter being set by then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_change_tag);
        StatusBarUtils3.setStatusBarStyle(this, false);
        initView();
        initEdittext();
        initData();
        initAllLeblLayout();
    }


    /**
     * 初始化
     */
    private void initView() {
        flowLayout = (FlowLayout) findViewById(R.id.fl_activity_member_tag_selected);
        allFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_activity_member_all_Tag);
        mTvCancel = (TextView) findViewById(R.id.tv_activity_member_change_tag_back);
        mTvComplete = (TextView) findViewById(R.id.tv_activity_member_change_tag_complete);
        mScrollView = (ScrollView) findViewById(R.id.scv_activity_member_tag);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_activity_member_change_tag_title);

        // The title bar height is the status bar height plus 44dp, so the title content sits below
        // the status bar.
        mLlTitle.getLayoutParams().height = StatusBarUtils3.getStatusBarHeight(this) + DimenUtils.dip2px(this, 44f);

        mTvCancel.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        flowLayout.setOnClickListener(this);
        allFlowLayout.setOnClickListener(this);

        // Any touch on the scroll area drops input focus and hides the keyboard. Returning false
        // lets the ScrollView still scroll normally.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearFocus();
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * 接收用户标签
     */
    private void initData() {
        // Names passed in the "tagList" extra become selected beans. addLabel drops empty names
        // and shows a toast for a name already present.
        tagList = getIntent().getStringArrayListExtra("tagList");

        if (tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                MemberTagBean bean = new MemberTagBean();
                bean.setName(tagList.get(i));
                bean.setSelect(true);
                addLabel(bean);
            }
        }

        sendAllTagRequest();
    }

    /**
     * 请求全部标签
     */
    private void sendAllTagRequest() {
        MemberGetTagInfoTask memberGetTagInfoTask = new MemberGetTagInfoTask();
        memberGetTagInfoTask.setLoadingType(1);
        // The id 12291 is the value onNetResult checks before it treats the data as the full tag
        // list.
        memberGetTagInfoTask.setId(12291);
        executeNetTask(memberGetTagInfoTask);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results that arrive after the screen is finishing are ignored, so the views are not
        // touched.
        if (isFinishing()) {
            return;
        } else if (task == null || result == null) {
            return;
        }
        if (task.getId() == 12291 && result.isSuccess()) {
            // The result data is read as a list of tag names.
            allTags = (List<String>) result.getData();
            showTags(allTags);
        }
    }

    /**
     * 显示全部标签
     */
    private void showTags(List<String> tagList) {
        // A null or empty list returns before the adapter is notified.
        if (tagList == null || tagList.size() <= 0) {
            return;
        }
        for (int i = 0; i < tagList.size(); i++) {
            //检查标签是否已经存在，如果存在不在全部列表显示
            if (!removeRepeat(tagList.get(i))) {
                MemberTagBean bean = new MemberTagBean();
                bean.setName(tagList.get(i));
                bean.setSelect(false);
                unchoose_label_List.add(bean);
            }
        }
        tagAdapter.notifyDataChanged();
    }

    /**
     * 验证所选标签是否重复
     *
     * @param tagName 标签名称
     * @return 已选标签中存在同名标签时为 true
     */
    private boolean removeRepeat(String tagName) {
        for (int i = 0; i < choose_label_list.size(); i++) {
            if (tagName.equals(choose_label_list.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 输入布局
     */
    private void initEdittext() {
        // The input is inflated with flowLayout as parent only for layout params, then added as
        // the first child of the selected area.
        editText = (EditText) LayoutInflater.from(this).inflate(R.layout.member_tag_input_item, flowLayout, false);
        flowLayout.addView(editText);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus with non-blank trimmed text turns that text into a selected tag.
                // The Done or Enter handler below reaches this path by clearing focus.
                if (!b && !TextUtils.isEmpty(editText.getText().toString().trim())) {
                    MemberTagBean bean = new MemberTagBean();
                    bean.setName(editText.getText().toString().trim());
                    bean.setSelect(true);
                    addLabel(bean);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A Done action or an Enter key both end editing. The event is checked for null
                // because IME actions can arrive without a key event.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    clearFocus();
                    return true;
                }
                return false;
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberUtils.showSoftInputFromWindow(editText);
            }
        });
    }

    /**
     * 初始化标签
     */
    private void initAllLeblLayout() {
        // The adapter wraps unchoose_label_List itself. Any change to that list shows up once
        // notifyDataChanged is called.
        tagAdapter = new TagAdapter<MemberTagBean>(unchoose_label_List) {
            @Override
            public View getView(FlowLayout parent, int position, final MemberTagBean content) {
                final MemberUserTagLayout tagLayout = (MemberUserTagLayout) getLayoutInflater().inflate(R.layout.member_tag_flag_adapter, allFlowLayout, false);
                tagLayout.setTagContent(content.getName(), content.isSelect());
                tagLayout.setOnTagClickListener(new OnMemberTagClickListener() {
                    @Override
                    public void delTag() {
                        // tagNormal searches only the selected list, so a delete on a tag from the
                        // full list finds no match and changes nothing.
                        tagNormal(tagLayout);
                    }

                    @Override
                    public void chooseTag() {
                        chooseMemberTag(tagLayout);
                    }
                });
                return tagLayout;
            }
        };

        allFlowLayout.setAdapter(tagAdapter);
    }

    /**
     * 标签添加
     *
     * @param bean 标签实体
     */
    final boolean addLabel(MemberTagBean bean) {
        // Every path returns true. An empty name is dropped silently.
        if (bean.getName().equals("")) {
            return true;
        }

        // isRepetion checks both lists. A typed name that is already in the full list is therefore
        // rejected with a toast and the input is cleared, instead of being moved into the selected
        // area.
        if (isRepetion(bean)) {
            displayToast(R.string.activity_member_change_tag_exist);
            editText.setText("");
            return true;
        }

        // The new tag view gets the same delete and choose callbacks as views created by addView.
        // It is then appended to flowLayout and its bean to the selected list.
        final MemberUserTagLayout tag = getTag(bean);
        tag.setOnTagClickListener(new OnMemberTagClickListener() {
            @Override
            public void delTag() {
                tagNormal(tag);
            }

            @Override
            public void chooseTag() {
                chooseMemberTag(tag);
            }
        });
        flowLayout.addView(tag);
        choose_label_list.add(bean);
        // 使输入始终在左下角
        editText.bringToFront();
        // Clearing the text keeps a later focus loss from adding the same name again.
        editText.setText("");
        return true;
    }

    /**
     * 标签重复性验证
     *
     * @param bean 标签实体
     * @return 已选或未选标签中存在同名标签时为 true
     */
    private boolean isRepetion(MemberTagBean bean) {
        boolean isRepeat = false;
        // The loop has no break, so it scans the whole list even after a match.
        for (MemberTagBean tagBean : choose_label_list
                ) {
            if (tagBean.getName().equals(bean.getName())) {
                isRepeat = true;
            }
        }

        if (!isRepeat) {
            for (MemberTagBean tagBean : unchoose_label_List
                    ) {
                if (tagBean.getName().equals(bean.getName())) {
                    isRepeat = true;
                }
            }
        }

        return isRepeat;
    }

    /**
     * 标签选中操作逻辑：设置选中状态，给选中标签集合数据，从未选中标签集合删除数据，刷新全部标签布局
     *
     * @param tag 被点击的标签布局
     */
    final void chooseMemberTag(MemberUserTagLayout tag) {
        // index ends at the first matching name. It stays -1 when the tag is not in the unselected
        // list, for example when chooseTag comes from an already selected tag. In that case
        // nothing changes.
        int index = -1;
        for (int i = 0; i < unchoose_label_List.size(); i++) {
            if (unchoose_label_List.get(i).getName().equals(tag.getTagName())) {
                unchoose_label_List.get(i).setSelect(true);
                choose_label_list.add(unchoose_label_List.get(i));
                index = i;
                break;
            }
        }

        if (index == -1) {
            return;
        }

        // The bean is removed after the loop, at the index found, because removing it inside the
        // loop would disturb the iteration.
        unchoose_label_List.remove(index);
        tagAdapter.notifyDataChanged();

        // The clicked view is flagged selected. addView below copies both the name and this flag
        // into a new view for the selected area.
        tag.setSelection(true);

        addView(tag);

        //　使输入始终在左下角
        editText.bringToFront();
        clearFocus();
    }

    /**
     * 添加选中标签
     *
     * @param layout 被选中的标签布局
     */
    private void addView(MemberUserTagLayout layout) {
        // A new view is built instead of moving the clicked one, because the clicked view is
        // produced by the adapter for the full list.
        final MemberUserTagLayout memberUserTagLayout = new MemberUserTagLayout(this);
        memberUserTagLayout.setTagContent(layout.getTagName(), layout.getSelection());
        memberUserTagLayout.setOnTagClickListener(new OnMemberTagClickListener() {
            @Override
            public void delTag() {
                tagNormal(memberUserTagLayout);
            }

            @Override
            public void chooseTag() {
                chooseMemberTag(memberUserTagLayout);
            }
        });
        flowLayout.addView(memberUserTagLayout);
    }

    /**
     * 标签已选标签删除操作逻辑：取消选中状态，给非选中标签集合数据，从已选中标签集合删除数据，刷新已选中标签布局
     */
    final void tagNormal(MemberUserTagLayout layout) {
        // index ends at the last bean whose name matches. It stays -1 when the layout is not in
        // the selected list, and then nothing changes.
        int index = -1;
        for (int i = 0; i < choose_label_list.size(); i++) {
            if (choose_label_list.get(i).getName().equals(layout.getTagName())) {
                choose_label_list.get(i).setSelect(false);
                unchoose_label_List.add(choose_label_list.get(i));
                index = i;
            }
        }

        if (index == -1) {
            return;
        }

        choose_label_list.remove(index);
        // The view that was clicked is the one removed from the selected area. Its bean now lives
        // in unchoose_label_List, and the adapter refresh shows it in the full list.
        flowLayout.removeView(layout);

        // 使状态同步为可选
        layout.setSelection(false);
        tagAdapter.notifyDataChanged();
        // 清除焦点
        clearFocus();
    }

    /**
     * 除去所有焦点
     */
    final void clearFocus() {
        editText.clearFocus();
        // The title view is passed to MemberUtils.hideKeyBoard, alongside the activity, to hide
        // the keyboard.
        MemberUtils.hideKeyBoard(MemberChangeTagActivity.this, mLlTitle);
    }

    /**
     * 展示添加的标签
     *
     * @param bean 标签实体
     * @return 新建的标签布局
     */
    private MemberUserTagLayout getTag(MemberTagBean bean) {
        // Views added by addLabel use the application context, while addView uses the activity.
        MemberUserTagLayout layout = new MemberUserTagLayout(getApplicationContext());
        layout.setTagContent(bean.getName(), bean.isSelect());
        return layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel asks through a dialog whether to save. The left button finishes without
            // setting a result; the right button saves the same way Complete does.
            case R.id.tv_activity_member_change_tag_back:
                // 返回
                customDialog = new CustomDialog.Builder()
                        .setMessage(getString(R.string.activity_member_detail_info_save_update))
                        .setLeftButton(getResources().getString(R.string.activity_member_change_tag_no_save), R.color.color_999999, R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                                finish();
                            }
                        })
                        .setRightButton(getResources().getString(R.string.activity_member_change_tag_save), R.color.color_ff5500, R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendSaveRequest();
                            }
                        }).setCancelable(true).create();
                // The dialog is kept in customDialog so sendSaveRequest and onKeyDown can dismiss
                // it later.
                customDialog.show(getFragmentManager(), customDialog.getName());

                break;
            case R.id.tv_activity_member_change_tag_complete:
                sendSaveRequest();
                // 完成
                break;
            // Taps on either flow layout background only drop focus and the keyboard.
            case R.id.fl_activity_member_tag_selected:
                clearFocus();
                break;
            case R.id.tfl_activity_member_all_Tag:
                clearFocus();
                break;
        }
    }

    /**
     * 完成/右上角保存
     */
    final void sendSaveRequest() {
        StringBuffer sb = new StringBuffer();
        String saveTag = null;
        // Names are joined with a trailing comma, which the substring then strips. For example,
        // "a" and "b" become "a,b," and then "a,b". With no selected tags, saveTag stays null and
        // the extra carries null.
        if (choose_label_list != null && choose_label_list.size() > 0) {
            for (int i = 0; i < choose_label_list.size(); i++) {
                sb.append(choose_label_list.get(i).getName()).append(",");
            }
            saveTag = sb.substring(0, sb.length() - 1);
        }
        Intent intent = new Intent();
        intent.putExtra("tagResult", saveTag);
        // The result code 8469 is set whether or not any tags are selected.
        setResult(8469, intent);
        // The dialog is dismissed only when one was created, which happens when saving starts from
        // the Cancel dialog.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the dialog is visible, Back closes only the dialog and the key is consumed.
        // Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && customDialog != null && customDialog.isVisible()) {
            customDialog.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public String getStatisticsTitle() {
        // No statistics title is given for this screen.
        return null;
    }
}
