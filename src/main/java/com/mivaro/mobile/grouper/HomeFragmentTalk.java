package com.mivaro.mobile.grouper;

import com.mivaro.mobile.microshop.base.widget.SuningFragment;

/**
 * Function :  首页 聊天
 **/
public class HomeFragmentTalk extends SuningFragment {

}
