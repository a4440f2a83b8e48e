/*
 * Loads one customer's profile and value figures, lets the user edit the remark name, phone,
 * description and tags, and saves them. onCreate binds the views, reads custNum and type from the
 * intent and starts two network tasks (ids 12293 and 12296). onNetResult matches each reply to its
 * task by id and fills the form. Tags are edited on a separate screen; the comma-joined string it
 * returns is kept in tagResult and tagList. Saving validates lengths, builds a fresh bean and
 * sends task 12294, and a successful save closes the activity. Every method first offers the call
 * to PatchProxy and returns early when a patch handles it.
 */
package com.mivaro.mobile.grouper.member.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.bean.MemberPersonInfoBean;
import com.mivaro.mobile.grouper.member.bean.MemberPersonInfoValueAssessmentBean;
import com.mivaro.mobile.grouper.member.task.MemberPersonInfoTask;
import com.mivaro.mobile.grouper.member.task.MemberPersonInfoValueAssessmentTask;
import com.mivaro.mobile.grouper.member.task.MemberSavePersonInfoTask;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Function:客户详情信息修改
 */
public class MemberDetailInfoActivity extends SuningActivity implements View.OnClickListener{

	/**
	 * Redirect object that every PatchProxy.proxy call in this class consults before running the
	 * method's own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private EditText mEtRemarkName;
	private EditText mEtDesc;
	private EditText mEtTel;
	private TextView mTvRelation;
	private TextView mTvTag;
	private TextView mTvValueAssessment;
	private TextView mTvCancel;
	private TextView mTvComplete;
	private LinearLayout mLlTitle;
	/**
	 * Both come from the launching intent; custNum goes to all three tasks, type only to the
	 * profile request.
	 */
	private String type;
	private String custNum;
	/**
	 * Last successfully loaded profile, null until that load succeeds; only its relation is reused
	 * when saving.
	 */
	private MemberPersonInfoBean personInfoBean;
	/**
	 * Created each time the back button in the title is tapped, and read later by onNetResult and
	 * onKeyDown to dismiss it.
	 */
	CustomDialog customDialog;
	/**
	 * Comma-joined tag string sent with the save; seeded from the loaded profile or set from the
	 * tag screen, and null if neither has happened.
	 */
	private String tagResult;
	private MemberPersonInfoValueAssessmentBean valueAssessmentBean;
	/**
	 * Handed to the tag screen. showInfo replaces it with the profile's list, which may be null,
	 * and setTagList rebuilds it.
	 */
	private ArrayList<String> tagList = new ArrayList<>();

	@Override
    public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5862, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail_info);
		StatusBarUtils3.setStatusBarStyle(this,false);
		mEtRemarkName = (EditText) findViewById(R.id.et_activity_member_detail_info_remark_name);
		mEtDesc = (EditText) findViewById(R.id.et_activity_member_detail_info_desc);
		mEtTel = (EditText) findViewById(R.id.et_activity_member_detail_info_tel);
		mTvRelation = (TextView) findViewById(R.id.tv_activity_member_detail_info_relation);
		mTvTag = (TextView) findViewById(R.id.tv_activity_member_detail_info_tag);
		mTvValueAssessment = (TextView) findViewById(R.id.tv_activity_member_detail_info_value_assessment);
		mTvCancel = (TextView) findViewById(R.id.tv_activity_detail_info_back);
		mTvComplete = (TextView) findViewById(R.id.tv_activity_detail_info_complete);
		mLlTitle = (LinearLayout) findViewById(R.id.ll_activity_member_detail_info_title);
		mTvTag.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
		mTvComplete.setOnClickListener(this);
		// Title bar height is the status bar height plus 44dp converted to pixels, so the title
		// content sits below the status bar.
		mLlTitle.getLayoutParams().height = StatusBarUtils3.getStatusBarHeight((Context) this) + DimenUtils.dip2px(this,44.0F);
		// Must come after the views are bound, because the replies it triggers write into them.
		getUserInfo();
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5863, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
	}

	private void getUserInfo(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5864, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Intent intent = getIntent();
		custNum = intent.getStringExtra("custNum");
		type = intent.getStringExtra("type");
		sendDataRequest();
	}

	/**
	 * 请求数据
	 */
	private void sendDataRequest(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5865, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Both requests go out together and may finish in either order; onNetResult handles each
		// reply on its own.
		sendPersonInfoRequest();
		sendValueAssessmentRequest();
	}

	/**
	 * 请求价值评估接口
	 */
	private void sendValueAssessmentRequest() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5866, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		MemberPersonInfoValueAssessmentTask valueAssessmentTask = new MemberPersonInfoValueAssessmentTask();
		valueAssessmentTask.setParams(custNum);
		// onNetResult switches on this id to route the value-assessment reply.
		valueAssessmentTask.setId(12296);
		valueAssessmentTask.setLoadingType(0);
		executeNetTask(valueAssessmentTask);
	}

	/**
	 * 请求个人信息接口
	 */
	private void sendPersonInfoRequest() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5867, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		MemberPersonInfoTask memberPersonInfoTask = new MemberPersonInfoTask();
		memberPersonInfoTask.setParams(custNum,type);
		// Id 12293 routes the profile reply in onNetResult.
		memberPersonInfoTask.setId(12293);
		memberPersonInfoTask.setLoadingType(1);
		executeNetTask(memberPersonInfoTask);
	}


	@Override
	public void onStart() {
	    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5868, new Class[0], Void.TYPE).isSupported) {
	        return;
	    }
		super.onStart();
	}

	@Override
	public String getStatisticsTitle() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5869, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Reports the simple class name, "MemberDetailInfoActivity", as the statistics title.
		return this.getClass().getSimpleName();
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5870, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5871, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		switch (v.getId()){
			case R.id.tv_activity_member_detail_info_tag:{
				Intent intent = new Intent(this,MemberChangeTagActivity.class);
				intent.putStringArrayListExtra("tagList", tagList);
				// Request code 8469; the current tagList is passed so the tag screen can start
				// from it.
				startActivityForResult(intent,8469);
				break;
			}
			case R.id.tv_activity_detail_info_back:{
				// Back asks whether to save: the left button discards and finishes, the right one
				// calls sendSaveRequest. After a right tap the dialog stays open until a
				// successful save reply makes onNetResult dismiss it.
				customDialog = new CustomDialog.Builder().setMessage(getString(R.string.activity_member_detail_info_save_update)).
						setLeftButton(getResources().getString(R.string.activity_member_change_tag_no_save), R.color.color_999999, R.color.white, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5881, new Class[]{View.class}, Void.TYPE).isSupported) {
							return;
						}
						customDialog.dismiss();
						MemberDetailInfoActivity.this.finish();
					}
				})
						.setRightButton(getResources().getString(R.string.activity_member_change_tag_save), R.color.color_ff5500, R.color.white, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5880, new Class[]{View.class}, Void.TYPE).isSupported) {
									return;
								}
								// If validation fails, a toast appears and the dialog stays shown.
								sendSaveRequest();
							}
						}).setCancelable(true).create();
				customDialog.show(getFragmentManager(),customDialog.getName());
				break;
			}
			case R.id.tv_activity_detail_info_complete:{
				sendSaveRequest();
				break;
			}
		}
	}

	/**
	 * 更新
	 */
	private boolean checkUpdate(){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5872, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Rules: remark name at most 20 characters, phone empty or exactly 11 characters,
		// description at most 100. Lengths are taken before trimming, and the phone check looks
		// only at length. For example, the phone "12345" has length 5, so the tel toast shows and
		// false is returned.
		if (mEtRemarkName.getText().toString().length() > 20){
			displayToast(R.string.activity_member_detail_info_remark_name_tips);
			return false;
		}
		if (!TextUtils.isEmpty(mEtTel.getText().toString()) && mEtTel.getText().toString().length() != 11){
			displayToast(R.string.activity_member_detail_info_tel_tips);
			return false;
		}
		if (mEtDesc.getText().toString().length() > 100){
			displayToast(R.string.activity_member_detail_info_remark_tips);
			return false;
		}
		return true;
	}

	/**
	 * 发送保存请求
	 */
	final void sendSaveRequest() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5873, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (!checkUpdate()){
			return;
		}
		// A fresh bean carries only the edited fields, trimmed, plus custNum.
		MemberPersonInfoBean memberPersonInfoBean = new MemberPersonInfoBean(null);
		memberPersonInfoBean.setCustNum(custNum);
		memberPersonInfoBean.setPhone(mEtTel.getText().toString().trim());
		memberPersonInfoBean.setRemarkName(mEtRemarkName.getText().toString().trim());
		memberPersonInfoBean.setRemark(mEtDesc.getText().toString().trim());
		// Relation can't be edited here, so it is copied from the loaded profile; if that load
		// never succeeded, the save goes without it.
		if (personInfoBean != null){
			memberPersonInfoBean.setRelation(personInfoBean.getRelation());
		}
		MemberSavePersonInfoTask memberSavePersonInfoTask = new MemberSavePersonInfoTask();
		// Tags travel as the separate tagResult string, not inside the bean.
		memberSavePersonInfoTask.setParams(memberPersonInfoBean,tagResult);
		memberSavePersonInfoTask.setId(12294);
		memberSavePersonInfoTask.setLoadingType(1);
		executeNetTask(memberSavePersonInfoTask);
	}

	@Override
	public void onNetResult(SuningJsonTask task, SuningNetResult result) {
		if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5874, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
			return;
		}
		// Replies that arrive after the activity has begun finishing are dropped.
		if (isFinishing()) {
			return;
		}
		if (task == null || result == null) {
			return;
		}
		switch (task.getId()){
			case 12293:{//获取个人信息
				if (result.isSuccess()){
					// Failed replies leave the form as it was; the data is cast to the profile
					// bean.
					personInfoBean = (MemberPersonInfoBean) result.getData();
					showInfo(personInfoBean);
				}
				break;
			}
			case 12294:{//保存信息
				if (result.isSuccess()){
					// The dialog exists only if back was tapped at some point; a save from
					// Complete finishes without one.
					if (customDialog != null){
						customDialog.dismiss();
					}
					MemberDetailInfoActivity.this.finish();
				}
				break;
			}
			case 12296:{//获取价值评估信息
				if (result.isSuccess()){
					valueAssessmentBean = (MemberPersonInfoValueAssessmentBean) result.getData();
					showValueAssessmentInfo(valueAssessmentBean);
				}
				break;
			}
		}
	}


	private void showValueAssessmentInfo(MemberPersonInfoValueAssessmentBean valueAssessmentBean) {
		if (PatchProxy.proxy(new Object[]{valueAssessmentBean}, this, changeQuickRedirect, false, 5875, new Class[]{MemberPersonInfoValueAssessmentBean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Builds two lines, using 0 for any empty field. For example, income "12.5", empty days
		// left, order count "3" and empty GMV give "粉丝收益:12.5,   粉丝剩余天数:0\n累计成交订单:3,   累计GMV:0".
		StringBuffer sb = new StringBuffer();
		sb.append("粉丝收益:");
		if (!TextUtils.isEmpty(valueAssessmentBean.getIncome())){
			sb.append(valueAssessmentBean.getIncome());
			sb.append(",");
		}else {
			sb.append("0");
			sb.append(",");
		}
		sb.append("   粉丝剩余天数:");
		if (!TextUtils.isEmpty(valueAssessmentBean.getLoseDate())){
			sb.append(valueAssessmentBean.getLoseDate());
		}else {
			sb.append("0");
		}
		sb.append("\n");
		sb.append("累计成交订单:");
		if (!TextUtils.isEmpty(valueAssessmentBean.getOrderCount())){
			sb.append(valueAssessmentBean.getOrderCount());
			sb.append(",");
		}else {
			sb.append("0");
			sb.append(",");
		}
		sb.append("   累计GMV:");
		if (!TextUtils.isEmpty(valueAssessmentBean.getGMV())){
			sb.append(valueAssessmentBean.getGMV());
		}else {
			sb.append("0");
		}
		mTvValueAssessment.setText(sb.toString());
	}

	private void showInfo(MemberPersonInfoBean personInfoBean) {
		if (PatchProxy.proxy(new Object[]{personInfoBean}, this, changeQuickRedirect, false, 5876, new Class[]{MemberPersonInfoBean.class}, Void.TYPE).isSupported) {
			return;
		}
		if (personInfoBean == null){
			return;
		}
		// Relation "1" shows the fans label and "2" the friend label; any other value leaves the
		// text as it was.
		if ("1".equals(personInfoBean.getRelation())){
			mTvRelation.setText(getResources().getString(R.string.activity_member_detail_info_type_fans));
		}else if ("2".equals(personInfoBean.getRelation())){
			mTvRelation.setText(getResources().getString(R.string.activity_member_detail_info_type_friend));
		}
		mEtTel.setText(personInfoBean.getPhone());
		mEtDesc.setText(personInfoBean.getRemark());
		mEtRemarkName.setText(personInfoBean.getRemarkName());
		// tagList now points at the profile's own list.
		tagList = (ArrayList<String>) personInfoBean.getTagList();
		StringBuffer sb = new StringBuffer();
		if (tagList != null && tagList.size() > 0){
			for (int i = 0; i < personInfoBean.getTagList().size(); i++){
				sb.append(tagList.get(i));
				sb.append(",");
			}
			// Each tag is appended with a comma, and the last comma is cut off: ["a","b"] gives
			// "a,b," and then "a,b".
			mTvTag.setText(sb.toString().substring(0,sb.length() - 1));
		}else {
			mTvTag.setText("");
		}
		// Seeding tagResult here means a save without a trip to the tag screen resends the loaded
		// tags.
		tagResult = mTvTag.getText().toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 5877, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 8469 is acted on; the returned "tagResult" string replaces the shown
		// tags and rebuilds tagList.
		if (resultCode == 8469){
			tagResult = data.getStringExtra("tagResult");
			mTvTag.setText(tagResult);
			setTagList(tagResult);
		}
	}

	private void setTagList(String result) {
		if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5878, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Reuses the list when it exists, so the reference the tag screen receives next time holds
		// the new tags.
		if (tagList == null){
			tagList = new ArrayList<>();
		}else {
			tagList.clear();
		}
		if (!TextUtils.isEmpty(result)){
			// "a,b" splits into [a, b], and an empty or null result leaves the list empty.
			// String.split drops trailing empty pieces, so "a,," gives [a], while "a,,b" keeps the
			// empty middle tag.
			String[] ss = result.split(",");
			Collections.addAll(tagList, ss);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 5879, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// The hardware back key first closes a visible save dialog and consumes the event;
		// otherwise the default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {//监控/拦截/屏蔽返回键
			if (customDialog != null && customDialog.isVisible()){
				customDialog.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
