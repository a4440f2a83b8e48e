/*
 * A click listener whose onClick does nothing; it only stores the GroupManagerActivity it is built
 * with, so an attached view accepts taps without acting on them.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;

public class GroupManagerIgnoreClickListener
        implements View.OnClickListener {

    GroupManagerIgnoreClickListener(GroupManagerActivity groupmanageractivity) {
        groupManagerActivity = groupmanageractivity;
    }

    @Override
    public void onClick(View view) {
    }

    final GroupManagerActivity groupManagerActivity;
}
