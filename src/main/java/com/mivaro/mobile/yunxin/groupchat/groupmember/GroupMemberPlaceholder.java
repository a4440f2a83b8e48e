/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

public class GroupMemberPlaceholder {
}
