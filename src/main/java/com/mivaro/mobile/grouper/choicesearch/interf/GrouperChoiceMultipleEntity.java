/*
 * Lets list items of several kinds report which view type each one is shown with.
 */
package com.mivaro.mobile.grouper.choicesearch.interf;

public interface GrouperChoiceMultipleEntity {
    /**
     * 获取viewtype
     */
    int getViewType();
}
