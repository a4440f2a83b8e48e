/*
 * Parses a title-bar style from JSON into public fields: background color, icon style, an icon
 * URL, and an optional "txt" object holding text, font size and color.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.text.TextUtils;

import org.json.JSONObject;

//title扩散
public class TitleInfo {
    public String backgroundColor;   //背景色
    public String titleText;         //文字
    public String titleFontColor;    //文字色
    public int    titleFontSize;     //文字字号
    public String titleImg;          //图标url
    public String titleImgAndroid;   //针对android的图标
    public int    iconStyle;         //按钮的图标样式

    public TitleInfo(JSONObject titleJson) {
        // A null JSON leaves every String field null and each int 0.
        if(titleJson == null)
            return;
        titleImgAndroid = titleJson.optString("imgAnd");
        // The generic "img" URL is read only when "imgAnd" is missing or empty; optString gives ""
        // for missing keys.
        if(TextUtils.isEmpty(titleImgAndroid))
            titleImg = titleJson.optString("img");
        backgroundColor = titleJson.optString("background");
        iconStyle = titleJson.optInt("iconStyle");

        // Without a "txt" object the text fields stay null and the font size 0.
        JSONObject titleTxt = titleJson.optJSONObject("txt");
        if(titleTxt != null) {
            titleText = titleTxt.optString("text");
            titleFontSize = titleTxt.optInt("fontSize");
            titleFontColor = titleTxt.optString("fontColor");
        }
    }
}
