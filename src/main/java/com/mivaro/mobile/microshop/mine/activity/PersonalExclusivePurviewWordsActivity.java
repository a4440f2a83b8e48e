/*
 * Lets the user pick exclusive words from a server list and save them. onCreate builds the views,
 * then initData seeds selectedWords from the "personal_word" intent array, refreshes the save
 * button and requests the list. onNetResult routes replies by task id. The list reply marks
 * matching words selected, drops selected words the server no longer offers and binds the blocks.
 * The save reply hands the chosen names back to the caller. WordSelectCallback shares
 * selectedWords and majors, toggles them on click and then calls updateSaveButton.
 */
package com.mivaro.mobile.microshop.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.mine.adapter.MajorWordsAdapter;
import com.mivaro.mobile.microshop.mine.bean.MajorBean;
import com.mivaro.mobile.microshop.mine.bean.MajorListBean;
import com.mivaro.mobile.microshop.mine.block.MajorBlockBinder;
import com.mivaro.mobile.microshop.mine.request.MajorListTask;
import com.mivaro.mobile.microshop.mine.request.ModifyMajorTask;
import com.mivaro.mobile.microshop.pingou.view.PinBlockView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专属权限编辑界面
 *
 */
public class PersonalExclusivePurviewWordsActivity extends SuningActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private PinBlockView blockView;
    private TextView saveButton;
    /**
     * Names of the chosen words. Names, not ids, are matched against majors and returned to the
     * caller.
     */
    List<String> selectedWords = new ArrayList<String>();
    /**
     * Replaced by the list reply. WordSelectCallback indexes this list by the clicked block's
     * position.
     */
    List<MajorBean> majors = new ArrayList<MajorBean>();
    private MajorWordsAdapter majorAdapter;
    /**
     * Built at field initialisation with this activity, so the callback edits the same lists the
     * activity reads.
     */
    private MajorBlockBinder.MajorItemClickListener itemCallback = new WordSelectCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9953, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_exclusive_purview_words, true);

        setHeaderBackActionImageResource(R.mipmap.icon_back);
        setHeaderTitle(R.string.exclusive_purview_edit);
        setSatelliteMenuVisible(false);
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9954, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9955, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        blockView = (PinBlockView) findViewById(R.id.bv_exclusive_purview);
        saveButton = (TextView) findViewById(R.id.save);
        majorAdapter = new MajorWordsAdapter(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * 根据Intent携带的专属词设置选中状态
     */
    private void initData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9956, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Expects the starting intent to carry an extras bundle. If the "personal_word" array is
        // absent, selectedWords stays empty.
        String[] personalWord = bundle.getStringArray("personal_word");
        if (personalWord != null) {
            // Cleared first so the seeded words replace any earlier entries instead of adding to
            // them.
            selectedWords.clear();
            for (int i = 0; i < personalWord.length; i++) {
                selectedWords.add(personalWord[i]);
            }
        }
        // Runs before the list arrives, so the button matches the seeded words straight away.
        updateSaveButton();
        fetchMajors();
    }

    /**
     * 更新保存按钮状态
     */
    final void updateSaveButton() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9957, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The button is clickable only when at least one word is chosen, so onClick cannot reach
        // submitWords with an empty selection.
        if (selectedWords.size() > 0) {
            saveButton.setClickable(true);
            saveButton.setBackground(getResources().getDrawable(R.drawable.bg_exit));
        } else {
            saveButton.setClickable(false);
            saveButton.setBackground(getResources().getDrawable(R.drawable.personal_words_save_unselected));
        }
    }

    /**
     * 获取专属词列表
     */
    private void fetchMajors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9958, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        MajorListTask taskPostEvent = new MajorListTask();
        // onNetResult uses this id to recognise the list reply.
        taskPostEvent.setId(5579283);
        taskPostEvent.setLoadingType(1);
        executeNetTask(taskPostEvent);
    }

    /**
     * 编辑完成后提交服务器
     */
    private void submitWords() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9959, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ModifyMajorTask task = new ModifyMajorTask();
        // onNetResult uses this id to recognise the save reply. The params are the customer number
        // and the comma-joined ids of the chosen words.
        task.setId(5579285);
        task.setLoadingType(1);
        task.setParams(getUserService().getCustNum(), joinSelectedMajorIds());
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {

        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9960, new Class[]{SuningJsonTask.class,
                SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onNetResult(task, result);
        // Ignores replies that arrive without a task or a result.
        if (task == null || result == null) {
            return;
        }
        int id = task.getId();
        switch (id) {
            // 获取专属词列表
            case 5579283:
                if (result.isSuccess()) {
                    if (result.getData() != null && result.getData() instanceof MajorListBean) {
                        majors = ((MajorListBean) result.getData()).getMajorList();

                        List<String> allMajorWords = new ArrayList<String>();
                        // Names are marked and collected only when both lists are non-empty. If
                        // majors is empty while words are selected, allMajorWords stays empty and
                        // the loop below removes every selected word.
                        if (selectedWords.size() > 0 && majors.size() > 0) {
                            for (int i = 0; i < majors.size(); i++) {
                                if (selectedWords.contains(majors.get(i).getName())) {
                                    majors.get(i).setSelected(true);
                                }
                                allMajorWords.add(majors.get(i).getName());
                            }
                        }

                        // Removes selected words the server list lacks. The j-- after remove keeps
                        // the index on the element that shifted into slot j. Example: with [A, X,
                        // B] and X unknown, X is removed at 1, j steps back to 0, and B is then
                        // checked at 1.
                        for (int j = 0; j < selectedWords.size(); j++) {
                            if (!allMajorWords.contains(selectedWords.get(j))) {
                                selectedWords.remove(j);
                                j--;
                            }
                        }
                        // Recomputed because pruning may have emptied the selection.
                        updateSaveButton();
                        MajorBlockBinder.bindMajorBlock(majors, blockView, majorAdapter, itemCallback);
                    } else {
                        // Data of another type leaves the screen unchanged, with no toast.
                        return;
                    }
                } else {
                    displayToast(R.string.get_major_failed);

                }
                break;
            // 提交所选专属词
            case 5579285:
                if (result.isSuccess()) {
                    // A successful reply with no data keeps the screen open and shows nothing.
                    if (result.getData() == null) {
                        return;
                    } else {
                        Intent intent = new Intent();
                        // Returns names, not ids, to the caller under this key.
                        intent.putExtra("intent_personal_words_content", toStringArray(selectedWords));
                        setResult(RESULT_OK, intent);
                        displayToast(R.string.micro_edit_completed);
                        finish();
                    }
                } else {
                    displayToast(R.string.modify_major_failed);

                }
                break;
            default:
                break;
        }
    }

    /**
     * 将List<String>类型转成String[] 类型
     */
    private String[] toStringArray(List<String> source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9961, new Class[]{List.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }

        // A null or empty list gives a zero-length array, never null.
        if (source == null || source.size() == 0) {
            return new String[0];
        }

        String[] array = new String[source.size()];
        for (int j = 0; j < source.size(); j++) {
            array[j] = source.get(j);
        }
        return array;
    }


    /**
     * 拼接所选专属词Id字符串
     */
    private String joinSelectedMajorIds() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9962, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Ids follow the order of majors, not the order of selection, and a chosen name missing
        // from majors adds nothing. Example: majors A(3), B(7), C(9) with C and A selected gives
        // "3,9".
        List<String> ids = new ArrayList<String>();
        if (selectedWords.size() > 0 && selectedWords.size() > 0) {
            for (int i = 0; i < majors.size(); i++) {
                if (selectedWords.contains(majors.get(i).getName())) {
                    ids.add(majors.get(i).getId() + "");
                }
            }
        }

        StringBuffer sb = new StringBuffer();
        if (ids.size() > 0) {
            for (int j = 0; j < ids.size(); j++) {
                sb.append(ids.get(j));

                // Breaks before the comma on the last id, so there is no trailing comma. No ids
                // gives "".
                if (j == ids.size() - 1) {
                    break;
                }
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9963, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the save button is handled here. Word blocks report through itemCallback instead.
        switch (view.getId()) {
            case R.id.save:
                submitWords();
                break;
            default:
                break;
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

}
