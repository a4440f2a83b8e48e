/*
 * Builds the search-suggestion model from a JSON response body. The outer constructor reads up to
 * ten "associateWords" entries, each turned into a ReactWordModel. Each word in turn reads up to
 * three plain keyword strings and up to three attribute objects. The outer constructor also reads
 * an optional banner and a shop-word flag. Fields left unread stay null, so callers must check
 * lists and banner strings before use. ReactWordModel, ReactAttrModel2 and ReactChannelModel are
 * inner classes, so they can only be created through an instance of the outer model, while
 * ReactAttrModel is static and can be built alone.
 */
package com.mivaro.mobile.grouper.choicesearch.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrouperChoiceReactModel implements Serializable {

    /**
     * Values stored in ReactWordModel.reactType; the JSON constructor always sets TYPE_REACT, and
     * the other constructor takes the type from its caller.
     */
    public static final int TYPE_REACT = 1;
    public static final int TYPE_REACT_CHANNEL = 2;
    public static final int TYPE_REACT_DACU = 3;

    private static final long serialVersionUID = 6111825147553275911L;

    public boolean isShopWord;                               //是否是店铺词
    public List<ReactWordModel> wordList;                    //关联词组list
    public String  bannerImageUrl;                           //关联词组底部广告位图url
    public String  bannerRedirectUrl;                        //关联词组底部广告位重定向url

    public GrouperChoiceReactModel(JSONObject body) {
        JSONArray wordArray = body.optJSONArray("associateWords");
        // When "associateWords" is absent or not an array, wordList stays null rather than empty.
        if (wordArray != null) {
            if (wordList == null) {
                wordList = new ArrayList<>();
            }
            int    wordSize = wordArray.length();
            int    maxNum   = 10;
            // The loop stops at the shorter of the array length and ten, so 14 entries yield 10
            // words and 4 entries yield 4; i != maxNum works as a cap because i starts at 0 and
            // rises by one.
            for (int i                   = 0; i < wordSize && i != maxNum; i++) {
                ReactWordModel reactWordModel = new ReactWordModel(wordArray.optJSONObject(i));
                wordList.add(reactWordModel);
            }
        }
        // Banner fields are set only when a "banner" object exists, otherwise both stay null; a
        // banner lacking "image" or "url" gives empty strings from optString instead.
        JSONObject bannerObj = body.optJSONObject("banner");
        if (bannerObj != null) {
            bannerImageUrl = bannerObj.optString("image");
            bannerRedirectUrl = bannerObj.optString("url");
        }
        // optBoolean gives false when the key is missing.
        isShopWord = body.optBoolean("isShopWord");
    }

    public class ReactWordModel implements Serializable {
        public String keyword;
        public String keywordView;
        public int reactType;
        public List<ReactAttrModel> attrList;
        public List<ReactAttrModel2> attrList2;
        public ReactChannelModel reactChannelModel;

        public ReactWordModel(JSONObject wordJson) {
            reactType = TYPE_REACT;
            // keyword and keywordView come from optString, so missing keys become empty strings,
            // not null.
            keyword = wordJson.optString("keyword");
            keywordView = wordJson.optString("keywordView");

            // "keywords" holds plain strings; each is wrapped in a ReactAttrModel2, capped at
            // three, and attrList2 stays null when the array is missing or empty.
            JSONArray attrJsonArray2 = wordJson.optJSONArray("keywords");
            if (attrJsonArray2 != null && attrJsonArray2.length() > 0) {
                attrList2 = new ArrayList<>();
                int    attrSize   = attrJsonArray2.length();
                int    attrMaxNum = 3;
                for (int i          = 0; i < attrSize && i != attrMaxNum; i++) {
                    String attrJson = attrJsonArray2.optString(i);
                    ReactAttrModel2 reactAttrModel2 = new ReactAttrModel2(attrJson);
                    attrList2.add(reactAttrModel2);
                }
            }

            // "attrs" holds objects, read into ReactAttrModel with the same cap of three; attrList
            // stays null when the array is missing or empty.
            JSONArray attrJsonArray = wordJson.optJSONArray("attrs");
            if (attrJsonArray != null && attrJsonArray.length() > 0) {
                attrList = new ArrayList<>();
                int    attrSize   = attrJsonArray.length();
                int    attrMaxNum = 3;
                for (int i          = 0; i < attrSize && i != attrMaxNum; i++) {
                    JSONObject     attrJson     = attrJsonArray.optJSONObject(i);
                    ReactAttrModel reactAttrModel = new ReactAttrModel(attrJson);
                    attrList.add(reactAttrModel);
                }
            }
        }

        /**
         * Builds a channel entry that carries only the channel model and type; keyword,
         * keywordView and both attribute lists stay null.
         */
        public ReactWordModel(ReactChannelModel channelModel, int reactType) {
            this.reactChannelModel = channelModel;
            this.reactType = reactType;
        }
    }

    public static class ReactAttrModel implements Serializable {
        public String attrValue;
        public String attrFilterId;
        public String shortAttrName;

        public ReactAttrModel() {

        }

        public ReactAttrModel(JSONObject attrJson) {
            attrValue = attrJson.optString("attrValue");
            attrFilterId = attrJson.optString("attrFilterId");
            shortAttrName = attrJson.optString("shortAttrName");

            // attrValue is replaced by shortAttrName whenever that is non-empty, so
            // {"attrValue":"Red","shortAttrName":"R"} yields attrValue "R", while an empty
            // shortAttrName keeps "Red".
            if (!TextUtils.isEmpty(shortAttrName)) {
                attrValue = shortAttrName;
            }
        }
    }

    public class ReactAttrModel2 implements Serializable {
        public String attrValue;
        public String attrFilterId;
        public String shortAttrName;

        public ReactAttrModel2(String shortAttrName) {
            this.shortAttrName = shortAttrName;
            // attrValue mirrors the given string only when it is non-empty; for null or "" it
            // stays null, and attrFilterId is never set here.
            if (!TextUtils.isEmpty(shortAttrName)) {
                attrValue = shortAttrName;
            }
        }
    }

    public class ReactChannelModel implements Serializable {
        public String image;
        public String text;
        public String filter;
        public String color;

        public ReactChannelModel(JSONObject wordJson) {
            filter = wordJson.optString("filter");
            image = wordJson.optString("image");
            text = wordJson.optString("text");
            // color is read only from the nested "other" object; without it color stays null.
            JSONObject other = wordJson.optJSONObject("other");
            if (other != null) {
                color = other.optString("color");
            }
        }
    }
}
