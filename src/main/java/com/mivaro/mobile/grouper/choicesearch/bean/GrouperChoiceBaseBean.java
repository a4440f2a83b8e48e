package com.mivaro.mobile.grouper.choicesearch.bean;

import com.mivaro.mobile.microshop.home.bean.BaseBean;

/**
 * A floor of the choice CMS data; the shop's BaseBean keeps the floor type it came from.
 */
public class GrouperChoiceBaseBean extends BaseBean {
}
