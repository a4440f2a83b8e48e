/*
 * Base list adapter for conversations: subclasses must accept a contacts map keyed by string and a
 * conversation entity; bindItem does nothing unless overridden.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.widget.BaseAdapter;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.TextIndexEntity;

import java.util.HashMap;

public abstract class ConversationAdapterBase extends BaseAdapter {

	public void bindItem(Object item) {
		
	}
	
	
	public abstract void setContacts(HashMap<String, TextIndexEntity> dataSet);

	/**
	 * 绑定用户对象
	 * 
	 * @param user
	 */
	public abstract void bindConversation(ConversationEntity user);

}
