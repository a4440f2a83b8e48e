/*
 * Its onClick has an empty body, so a tap on a view using it triggers nothing; the constructor
 * only keeps the GroupManagerActivity reference.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;

public class GroupManagerNoopClickListener
        implements View.OnClickListener {

    GroupManagerNoopClickListener(GroupManagerActivity groupmanageractivity) {
        groupManagerActivity = groupmanageractivity;
    }

    @Override
    public void onClick(View view) {
    }

    final GroupManagerActivity groupManagerActivity;
}
