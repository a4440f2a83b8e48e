// Stand-in for the Weibo SDK 3.x TextObject (not served): the text of a Weibo post.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
