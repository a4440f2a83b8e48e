/*
 * Renders a chat message in which the user rates a customer-service session with five stars,
 * optionally picks any of three dissatisfaction tags, adds free text and submits the result.
 * Selection state lives in view tags: each star and tag view carries a Boolean that the
 * selectLevel methods, selectTag, resetTag and toggleTagSelected write, and that deleteMessage
 * later reads back to build the EvaluationEntity. bindMessage loads the stored evaluation from the
 * database only when the chat id changes, and applyEvaluateEntity replays it onto the widgets. The
 * free-text comment is kept in commentBuilder, which is filled from the stored entity or from the
 * dialog through EvaluateDialogListener and onDialogResult. Every widget field is assigned only in
 * initViews, so it must run before binding or clicks.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;
import com.mivaro.mobile.yunxin.ui.view.message.BaseMenuMessageView;

import java.util.List;

/**
 * 评价消息
 */
public abstract class BaseEvaluateMessageView extends BaseMenuMessageView implements View.OnClickListener {

    /**
     * Hook passed to every PatchProxy.proxy call in this class; whenever the proxy reports
     * isSupported, the method returns at once, with the proxied result for non-void methods, and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 星星图标
     */
    private ImageView starOne, starTwo, starThree, starFour, starFive;
    /**
     * 评价结果
     */
    private TextView resultText;
    /**
     * 不满意的三个标签
     */
    private TextView optionOne, optionTwo, optionThree;
    /**
     * 提交按钮
     */
    private TextView submitButton;
    /**
     * 更多按钮
     */
    private TextView moreButton;
    /**
     * un_satisfied_layout不满后面那一段
     */
    private View unsatisfiedLayout;
    /**
     * 评价提示文本
     */
    private TextView timeView;

    /**
     * 输入服务评价内容的对话框用Fragment实现
     */
    EvaluateDialogFragment evaluateDialog;
    /**
     * Evaluation for the current chat, loaded on a chat change; deleteMessage fills it in and
     * creates it when it is still null.
     */
    private EvaluationEntity evaluateEntity;
    /**
     * Chat id seen at the last bind; an empty value or a different id triggers a reload from the
     * database.
     */
    private String conversationId;
    /**
     * Current free-text comment; applyEvaluateEntity and onDialogResult clear it and refill it in
     * place, and showEvaluateDialog and deleteMessage read it.
     */
    private StringBuilder commentBuilder = new StringBuilder();

    /**
     * Set in measureMenuWidth from the bound activity; while it is null, hideSoftInput does
     * nothing.
     */
    private InputMethodManager inputMethodManager;

    public BaseEvaluateMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_evaluate_view;
    }

    /**
     * 从数据库查询当前会话的评价记录
     */
    private EvaluationEntity createEvaluateEntity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17445, new Class[]{}, EvaluationEntity.class);
        if (proxyResult.isSupported) {
            return (EvaluationEntity) proxyResult.result;
        }
        // Looked up by the conversation's channel id and contact id; bindMessage and
        // applyEvaluateEntity both cope with a null result.
        return DataBaseManager.queryEvaluation(context, conversation.getChannelId(), conversation.getContactId());
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        if (PatchProxy.proxy(new Object[]{activity, message, conversation, messages, new Integer(position)}, this,
                changeQuickRedirect, false, 17446, new Class[]{SuningBaseActivity.class,
                        MsgEntity.class, ConversationEntity.class, List.class, int.class}, void.class).isSupported) {
            return;
        }
        // The base binding runs first; the null check below reads the inherited conversation
        // field, while the chat id is taken from the parameter.
        super.bindMessage(activity, message, conversation, messages, position);
        // Caches the input method manager from the activity, so that hideSoftInput can close the
        // keyboard later.
        measureMenuWidth();
        if (this.conversation == null) {
            return;
        }
        // True on the first bind or when the view now shows another chat. Example: previous id A
        // and new id B give true, while A again gives false, so re-binding the same chat keeps the
        // user's unsubmitted star and tag choices.
        boolean notSameChat = TextUtils.isEmpty(conversationId) || !conversationId.equals(conversation.getChatId());
        conversationId = conversation.getChatId();
        SuningLog.i("EvaluateView", "fun:showMessage:notSameChat" + notSameChat);
        if (notSameChat) {
            // A null entity is only logged; applyEvaluateEntity then returns at once and the
            // widgets keep their current state.
            evaluateEntity = createEvaluateEntity();
            if (evaluateEntity == null) {
                SuningLog.i("EvaluateView", "fun:showMessage:EvaluationEntitynull");
            } else {
                SuningLog.i("EvaluateView", "fun:showMessage:EvaluationEntity" + evaluateEntity.toString());
            }
            applyEvaluateEntity(evaluateEntity);
        }
    }

    /**
     * Called from bindMessage after the base binding; if activity is null, any manager obtained
     * earlier stays in place.
     */
    public void measureMenuWidth() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17447, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }

    /**
     * Maps the stored opinion code to a star level: OPINION_FIVE gives five stars, OPINION_ONE
     * four, OPINION_FOUR three, OPINION_TWO two and OPINION_THREE one. deleteMessage uses the
     * reverse of this mapping, so the two must be changed together.
     */
    public void applyEvaluateEntity(EvaluationEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 17448,
                new Class[]{EvaluationEntity.class}, void.class).isSupported) {
            return;
        }
        if (entity == null) {
            return;
        }
        // An unknown non-empty code matches no branch and leaves the stars as they were; an empty
        // code falls back to five stars.
        if (!TextUtils.isEmpty(entity.getOpinion())) {
            if (EvaluationEntity.OPINION_FIVE.equals(entity.getOpinion())) {
                selectLevelFive();
            } else if (EvaluationEntity.OPINION_ONE.equals(entity.getOpinion())) {
                selectLevelFour();
            } else if (EvaluationEntity.OPINION_FOUR.equals(entity.getOpinion())) {
                selectLevelThree();
            } else if (EvaluationEntity.OPINION_TWO.equals(entity.getOpinion())) {
                selectLevelTwo();
            } else if (EvaluationEntity.OPINION_THREE.equals(entity.getOpinion())) {
                selectLevelOne();
            }
        } else {
            selectLevelFive();
        }
        // Tags are replayed after the stars; they are set even at four or five stars, when
        // updateUnsatisfiedLayout has hidden the tag row.
        updateTagStates(entity);

        // The buffer is always emptied first so that an earlier chat's text does not carry over;
        // the more button shows the stored comment, or an empty label when there is none.
        if (!TextUtils.isEmpty(entity.getDesp())) {
            commentBuilder.delete(0, commentBuilder.length());
            commentBuilder.append(entity.getDesp());
            moreButton.setText(commentBuilder.toString());
        } else {
            commentBuilder.delete(0, commentBuilder.length());
            moreButton.setText("");
        }
    }

    /**
     * 更新评价提示语
     */
    private void updateEvaluateTip() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17449, new Class[]{}, void.class).isSupported) {
            return;
        }
        // When isRightAligned returns true, the fixed prompt is shown; otherwise the view is set
        // to GONE and takes no space.
        if (isRightAligned()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText("亲，请对我们的客服服务进行评价");
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * Only an empty unsatisfy string resets all three tags. A non-empty string only selects the
     * tags it names, so tags it does not name keep whatever state they had. Matching is by
     * substring: "1,3" selects the first and third tags.
     */
    private void updateTagStates(EvaluationEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 17450,
                new Class[]{EvaluationEntity.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(entity.getUnsatisfy())) {
            resetTag(optionOne);
            resetTag(optionTwo);
            resetTag(optionThree);
            return;
        }
        if (entity.getUnsatisfy().contains("1")) {
            selectTag(optionOne);
        }
        if (entity.getUnsatisfy().contains("2")) {
            selectTag(optionTwo);
        }
        if (entity.getUnsatisfy().contains("3")) {
            selectTag(optionThree);
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17451, new Class[]{}, void.class).isSupported) {
            return;
        }
        // The base views are set up first; each id below must exist in item_chat_evaluate_view,
        // because a missing view would make the listener calls throw.
        super.initViews();
        timeView = (TextView) findViewById(R.id.item_time);
        resultText = (TextView) findViewById(R.id.evaluate_result);

        unsatisfiedLayout = findViewById(R.id.un_satisfied_layout);

        starOne = (ImageView) findViewById(R.id.evaluate_star_one);
        starOne.setOnClickListener(this);
        // Stars start tagged true, matching the five-star default, so deleteMessage can unbox
        // every star tag without a null check.
        starOne.setTag(true);

        starTwo = (ImageView) findViewById(R.id.evaluate_star_two);
        starTwo.setOnClickListener(this);
        starTwo.setTag(true);

        starThree = (ImageView) findViewById(R.id.evaluate_star_three);
        starThree.setOnClickListener(this);
        starThree.setTag(true);

        starFour = (ImageView) findViewById(R.id.evaluate_star_four);
        starFour.setOnClickListener(this);
        starFour.setTag(true);

        starFive = (ImageView) findViewById(R.id.evaluate_star_five);
        starFive.setOnClickListener(this);
        starFive.setTag(true);

        optionOne = (TextView) findViewById(R.id.evaluate_fmanmi_one);
        // Tags start unselected; this Boolean is the selection state that isTagSelected and
        // deleteMessage read.
        optionOne.setTag(false);
        optionOne.setOnClickListener(this);

        optionTwo = (TextView) findViewById(R.id.evaluate_fmanmi_two);
        optionTwo.setTag(false);
        optionTwo.setOnClickListener(this);

        optionThree = (TextView) findViewById(R.id.evaluate_fmanmi_three);
        optionThree.setTag(false);
        optionThree.setOnClickListener(this);

        moreButton = (TextView) findViewById(R.id.evaluate_more);
        moreButton.setEnabled(true);
        moreButton.setOnClickListener(this);

        submitButton = (TextView) findViewById(R.id.submit_btn);
        submitButton.setEnabled(true);
        submitButton.setOnClickListener(this);

        // Needs timeView to be assigned above, and depends only on isRightAligned, so it is run
        // once here rather than on each bind.
        updateEvaluateTip();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17452, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Star clicks notify the callback and then change the level; tag clicks toggle locally;
        // submit sends the collected evaluation; the more button opens the comment dialog.
        int id = v.getId();

        if (id == R.id.evaluate_star_one) {
            if (messageCallback != null) {
                messageCallback.onEvaluateStarClick();
            }
            selectLevelOne();
        } else if (id == R.id.evaluate_star_two) {
            if (messageCallback != null) {
                messageCallback.onEvaluateStarClick();
            }
            selectLevelTwo();
        } else if (id == R.id.evaluate_star_three) {
            if (messageCallback != null) {
                messageCallback.onEvaluateStarClick();
            }
            selectLevelThree();
        } else if (id == R.id.evaluate_star_four) {
            if (messageCallback != null) {
                messageCallback.onEvaluateStarClick();
            }
            selectLevelFour();
        } else if (id == R.id.evaluate_star_five) {
            if (messageCallback != null) {
                messageCallback.onEvaluateStarClick();
            }
            selectLevelFive();
        } else if (id == R.id.evaluate_fmanmi_one) {
            toggleTagSelected(optionOne);
        } else if (id == R.id.evaluate_fmanmi_two) {
            toggleTagSelected(optionTwo);
        } else if (id == R.id.evaluate_fmanmi_three) {
            toggleTagSelected(optionThree);
        } else if (id == R.id.submit_btn) {
            // deleteMessage builds the result from the current widget states; nothing is sent
            // unless there is a callback and a bound conversation.
            if (messageCallback != null && conversation != null) {
                messageCallback.sendSystemMessage(deleteMessage(), conversation);
            }
        } else if (id == R.id.evaluate_more) {
            // The dialog is opened before the callback is told that it is not dismissed;
            // onDialogResult later reports it as dismissed.
            showEvaluateDialog();
            if (messageCallback != null) {
                messageCallback.setEvaluateDialogDismissed(false);
            }
        }
    }

    private void showEvaluateDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17453, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Without an activity there is no FragmentManager, so the dialog is not shown.
        if (activity == null) {
            return;
        }
        try {
            // The fragment and its listener are created once per view and reused for every later
            // opening.
            if (evaluateDialog == null) {
                evaluateDialog = new EvaluateDialogFragment();
                evaluateDialog.setListener(new EvaluateDialogListener(this));
            }
            FragmentManager fragmentManager = activity.getFragmentManager();
            evaluateDialog.show(fragmentManager, "evaluate");
            // Passes the current comment, so the dialog is given the text entered earlier or
            // loaded from the database.
            evaluateDialog.setInitialText(commentBuilder.toString());
        } catch (Exception e) {
            SuningLog.e("fun:showDialogFragment error");
        }
    }

    /**
     * 输入评价对话框回调
     */
    final void onDialogResult(DialogFragment fragment, String result, boolean clear) {
        // Reached through EvaluateDialogListener.onSubmit. The fragment is dismissed and the
        // keyboard hidden before the comment is replaced. The buffer always takes the new text,
        // even when clear is set.
        if (PatchProxy.proxy(new Object[]{fragment, result, new Byte(clear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17454,
                new Class[]{DialogFragment.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        fragment.dismiss();
        hideSoftInput();
        commentBuilder.delete(0, commentBuilder.length());
        commentBuilder.append(result);
        // Example: result "slow reply" with clear false replaces both the buffer and the button
        // label; with clear true, only the buffer changes.
        if (!clear && moreButton != null) {
            moreButton.setText(commentBuilder.toString());
        }
        if (messageCallback != null) {
            messageCallback.setEvaluateDialogDismissed(true);
        }
    }

    /**
     * Records the selection in the tag only; the selectLevel methods set the star image
     * separately.
     */
    private void setStarState(ImageView imageView, boolean selected) {
        if (PatchProxy.proxy(new Object[]{imageView, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17455,
                new Class[]{ImageView.class, boolean.class}, void.class).isSupported) {
            return;
        }
        imageView.setTag(selected);
    }

    /**
     * A view with no tag counts as unselected and is given a false tag, so that later reads and
     * unboxing succeed.
     */
    private boolean isTagSelected(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17456, new Class[]{View.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (view.getTag() == null) {
            view.setTag(false);
            return false;
        }
        return (boolean) view.getTag();
    }

    /**
     * The tag row is shown for one to three stars and hidden for four or five; for example, 3
     * shows it and 4 hides it.
     */
    private void updateUnsatisfiedLayout(int numStars) {
        if (PatchProxy.proxy(new Object[]{new Integer(numStars)}, this, changeQuickRedirect, false, 17457, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (numStars > 3) {
            unsatisfiedLayout.setVisibility(View.GONE);
        } else {
            unsatisfiedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips between the normal and the selected look; the old state is read first and the negated
     * value is written back last.
     */
    private void toggleTagSelected(TextView tagView) {
        if (PatchProxy.proxy(new Object[]{tagView}, this, changeQuickRedirect, false, 17458, new Class[]{TextView.class}, void.class).isSupported) {
            return;
        }
        boolean lastSel = isTagSelected(tagView);
        if (lastSel) {
            tagView.setBackgroundResource(R.drawable.bg_evaluate_unsatsfied_normal);
            tagView.setTextColor(ContextCompat.getColor(context, R.color.common_list_decs_down));
        } else {
            tagView.setBackgroundResource(R.drawable.bg_evaluate_unsatsfied_selected);
            tagView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        tagView.setTag(!lastSel);
    }

    /**
     * Forces the selected tag and look, whatever the current state.
     */
    private void selectTag(TextView tagView) {
        if (PatchProxy.proxy(new Object[]{tagView}, this, changeQuickRedirect, false, 17459, new Class[]{TextView.class}, void.class).isSupported) {
            return;
        }
        tagView.setTag(true);
        tagView.setBackgroundResource(R.drawable.bg_evaluate_unsatsfied_selected);
        tagView.setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Forces the unselected tag and look, whatever the current state.
     */
    private void resetTag(TextView tagView) {
        if (PatchProxy.proxy(new Object[]{tagView}, this, changeQuickRedirect, false, 17460, new Class[]{TextView.class}, void.class).isSupported) {
            return;
        }
        tagView.setTag(false);
        tagView.setBackgroundResource(R.drawable.bg_evaluate_unsatsfied_normal);
        tagView.setTextColor(ContextCompat.getColor(context, R.color.common_list_decs_down));
    }

    /**
     * One star: only the first star is tagged. Each level method writes all five tags and
     * backgrounds, so nothing from an earlier level remains.
     */
    private void selectLevelOne() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17461, new Class[]{}, void.class).isSupported) {
            return;
        }
        setStarState(starOne, true);
        setStarState(starTwo, false);
        setStarState(starThree, false);
        setStarState(starFour, false);
        setStarState(starFive, false);

        starOne.setBackgroundResource(R.drawable.chaping_h);
        starTwo.setBackgroundResource(R.drawable.bumanyi_n);
        starThree.setBackgroundResource(R.drawable.couhe_n);
        starFour.setBackgroundResource(R.drawable.manyi_n);
        starFive.setBackgroundResource(R.drawable.wanmei_n);

        setResultText(context.getString(R.string.evaluate_result_fbumanyi));

        updateUnsatisfiedLayout(1);
    }

    /**
     * Two stars: the first two are tagged, and the tag row stays visible.
     */
    private void selectLevelTwo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17462, new Class[]{}, void.class).isSupported) {
            return;
        }
        setStarState(starOne, true);
        setStarState(starTwo, true);
        setStarState(starThree, false);
        setStarState(starFour, false);
        setStarState(starFive, false);

        starOne.setBackgroundResource(R.drawable.bumanyi_h);
        starTwo.setBackgroundResource(R.drawable.bumanyi_h);
        starThree.setBackgroundResource(R.drawable.couhe_n);
        starFour.setBackgroundResource(R.drawable.manyi_n);
        starFive.setBackgroundResource(R.drawable.wanmei_n);

        setResultText(context.getString(R.string.evaluate_result_bumanyi));

        updateUnsatisfiedLayout(2);
    }

    /**
     * Three stars, the highest level that still shows the tag row.
     */
    private void selectLevelThree() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17463, new Class[]{}, void.class).isSupported) {
            return;
        }
        setStarState(starOne, true);
        setStarState(starTwo, true);
        setStarState(starThree, true);
        setStarState(starFour, false);
        setStarState(starFive, false);

        starOne.setBackgroundResource(R.drawable.couhe_h);
        starTwo.setBackgroundResource(R.drawable.couhe_h);
        starThree.setBackgroundResource(R.drawable.couhe_h);
        starFour.setBackgroundResource(R.drawable.manyi_n);
        starFive.setBackgroundResource(R.drawable.wanmei_n);

        setResultText(context.getString(R.string.evaluate_result_yiban));

        updateUnsatisfiedLayout(3);
    }

    /**
     * Four stars hide the tag row; deleteMessage maps this star pattern back to OPINION_ONE.
     */
    private void selectLevelFour() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17464, new Class[]{}, void.class).isSupported) {
            return;
        }
        setStarState(starOne, true);
        setStarState(starTwo, true);
        setStarState(starThree, true);
        setStarState(starFour, true);
        setStarState(starFive, false);

        starOne.setBackgroundResource(R.drawable.manyi_h);
        starTwo.setBackgroundResource(R.drawable.manyi_h);
        starThree.setBackgroundResource(R.drawable.manyi_h);
        starFour.setBackgroundResource(R.drawable.manyi_h);
        starFive.setBackgroundResource(R.drawable.wanmei_n);

        setResultText(context.getString(R.string.evaluate_result_manyi));
        updateUnsatisfiedLayout(4);
    }

    /**
     * Five stars, also used when the stored opinion is empty; deleteMessage maps this star pattern
     * to OPINION_FIVE.
     */
    private void selectLevelFive() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17465, new Class[]{}, void.class).isSupported) {
            return;
        }
        setStarState(starOne, true);
        setStarState(starTwo, true);
        setStarState(starThree, true);
        setStarState(starFour, true);
        setStarState(starFive, true);

        starOne.setBackgroundResource(R.drawable.wanmei_h);
        starTwo.setBackgroundResource(R.drawable.wanmei_h);
        starThree.setBackgroundResource(R.drawable.wanmei_h);
        starFour.setBackgroundResource(R.drawable.wanmei_h);
        starFive.setBackgroundResource(R.drawable.wanmei_h);

        setResultText(context.getString(R.string.evaluate_result_fmanyi));

        updateUnsatisfiedLayout(5);
    }

    private void setResultText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 17466, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Empty text leaves the previous result text in place.
        if (!TextUtils.isEmpty(text)) {
            resultText.setText(text);
        }
    }

    /**
     * Builds the evaluation to submit from the widget states. It reuses the loaded entity when
     * there is one, so fields not set here keep their stored values.
     */
    public EvaluationEntity deleteMessage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17467, new Class[]{}, EvaluationEntity.class);
        if (proxyResult.isSupported) {
            return (EvaluationEntity) proxyResult.result;
        }
        if (evaluateEntity == null) {
            evaluateEntity = new EvaluationEntity();
        }
        // OPINION_FIVE is the default; any star pattern other than the four listed below,
        // including all five tagged, keeps it. Example: tags true, true, false, false, false give
        // OPINION_TWO.
        String manyi = EvaluationEntity.OPINION_FIVE;
        // These casts need every star tag to be set, which initViews and the selectLevel methods
        // ensure.
        boolean one = (boolean) starOne.getTag();
        boolean two = (boolean) starTwo.getTag();
        boolean three = (boolean) starThree.getTag();
        boolean four = (boolean) starFour.getTag();
        boolean five = (boolean) starFive.getTag();
        if (one && two && three && four && !five) {
            manyi = EvaluationEntity.OPINION_ONE;
        } else if (one && two && three && !four && !five) {
            manyi = EvaluationEntity.OPINION_FOUR;
        } else if (one && two && !three && !four && !five) {
            manyi = EvaluationEntity.OPINION_TWO;
        } else if (one && !two && !three && !four && !five) {
            manyi = EvaluationEntity.OPINION_THREE;
        }

        evaluateEntity.setOpinion(manyi);

        // Builds a comma-separated list of the selected tag numbers: tags 1 and 2 give "1,2,"
        // which is trimmed to "1,2"; tags 1 and 3 give "1,3"; no tags give an empty string, which
        // updateTagStates reads back as all unselected.
        StringBuffer unsatisfies = new StringBuffer("");
        boolean option1 = optionOne.getTag() == null ? false : (boolean) optionOne.getTag();
        boolean option2 = optionTwo.getTag() == null ? false : (boolean) optionTwo.getTag();
        boolean option3 = optionThree.getTag() == null ? false : (boolean) optionThree.getTag();
        if (option1) {
            unsatisfies.append("1,");
        }
        if (option2) {
            unsatisfies.append("2,");
        }
        if (option3) {
            unsatisfies.append("3");
        }
        String result = unsatisfies.toString();
        if (result.endsWith(",")) {
            evaluateEntity.setUnsatisfy(result.substring(0, result.length() - 1));
        } else {
            evaluateEntity.setUnsatisfy(result);
        }
        // An empty comment leaves any earlier description on the entity unchanged.
        if (!TextUtils.isEmpty(commentBuilder.toString())) {
            evaluateEntity.setDesp(commentBuilder.toString());
        }
        SuningLog.i("EvaluateView", "getEvaluateResult result = " + evaluateEntity);
        return evaluateEntity;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17468, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Toggles only when the keyboard monitor reports it as shown, because toggleSoftInput
        // would otherwise open the keyboard.
        if (inputMethodManager != null) {
            if (SoftKeyboardMonitor.isKeyboardShown()){
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);}
        }
    }
}
