/*
 * Turns a search-suggestion JSON response into a model holding up to ten suggestion words, an
 * optional banner and a shop-word flag. The outer constructor walks the "associateWords" array and
 * builds one ReactWordModel per element. Each of those reads up to three "keywords" strings into
 * ReactAttrModel2 and up to three "attrs" objects into ReactAttrModel. Channel suggestions are
 * built through the second ReactWordModel constructor around a ReactChannelModel. ReactWordModel,
 * ReactAttrModel2 and ReactChannelModel are non-static inner classes, so creating them needs an
 * enclosing GrouperReactModel instance.
 */
package com.mivaro.mobile.grouper.homesearch.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联想词model
 */
public class GrouperReactModel implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 6111825147553275911L;

    /**
     * 普通搜索框
     */
    public static final int TYPE_REACT = 1;
    /**
     * 频道搜索框
     */
    public static final int TYPE_REACT_CHANNEL = 2;
    /**
     * 当前凑单组件
     */
    public static final int TYPE_REACT_DACU = 3;

    /**
     * Null when the response has no "associateWords" array, empty when the array is empty,
     * otherwise at most ten entries.
     */
    public List<ReactWordModel> wordList;
    public String bannerImageUrl;
    public String bannerRedirectUrl;
    /**
     * Defaults to false when the key is absent.
     */
    public boolean isShopWord;

    /**
     * 联想词model
     */
    public class ReactWordModel implements Serializable {
        /**
         * 联想词，如：充气
         */
        public String keyword;
        /**
         * Like keyword, this is an empty string rather than null when the key is missing, because
         * optString is used.
         */
        public String keywordView;
        /**
         * 联想词keywords长度最多为三
         */
        public List<ReactAttrModel2> attrList2;

        /**
         * 联想词 attrs长度最多为三
         */
        public List<ReactAttrModel> attrList;
        /**
         * 频道联想词
         */
        public ReactChannelModel reactChannelModel;
        /**
         * 联想词的类型
         */
        public int reactType;

        /**
         * 普通联想词的构造函数
         *
         * @param jsonObject
         */
        public ReactWordModel(JSONObject jsonObject) {
            // Every suggestion built from JSON is an ordinary one; only the channel constructor
            // sets another type.
            reactType = TYPE_REACT;

            keyword = jsonObject.optString("keyword");
            keywordView = jsonObject.optString("keywordView");
            JSONArray keysArray = jsonObject.optJSONArray("keywords");
            // attrList2 stays null when "keywords" is missing or empty, so readers must null-check
            // it.
            if (keysArray != null && keysArray.length() > 0) {
                attrList2 = new ArrayList<>();
                final int tempLength = keysArray.length();
                for (int i = 0; i < tempLength; i++) {
                    // Keeps at most the first three entries; a five-element array yields indexes
                    // 0, 1 and 2.
                    if (i == 3) {
                        break;
                    }
                    String keywords = keysArray.optString(i);
                    ReactAttrModel2 attrModel2 = new ReactAttrModel2(keywords);
                    attrList2.add(attrModel2);
                }
            }
            JSONArray attrArray = jsonObject.optJSONArray("attrs");
            // attrList follows the same rule as attrList2: null unless "attrs" has at least one
            // element, and capped at three.
            if (attrArray != null && attrArray.length() > 0) {
                attrList = new ArrayList<>();
                final int tempLength = attrArray.length();
                for (int i = 0; i < tempLength; i++) {
                    if (i == 3) {
                        break;
                    }
                    JSONObject attrsJsonObject = attrArray.optJSONObject(i);
                    ReactAttrModel attrModel = new ReactAttrModel(attrsJsonObject);
                    attrList.add(attrModel);
                }
            }
        }

        /**
         * 频道联想词的构造函数
         *
         * @param channelModel
         */
        public ReactWordModel(ReactChannelModel channelModel, int type) {
            // Channel suggestions leave keyword, keywordView and both attribute lists unset
            // (null).
            reactChannelModel = channelModel;
            reactType = type;

        }

    }

    /**
     * 联想词model
     */
    public class ReactAttrModel2 implements Serializable {
        /**
         * 属性对应的取值，如：红色
         */
        public String attrValue;
        /**
         * 属性对应的Id，如：苹果对应的品牌id
         */
        public String attrFilterId;

        public String shortAttrName;

        /**
         * ReactAttrModel2的构造函数
         *
         * @param temp
         */
        public ReactAttrModel2(String temp) {
            // A keyword string fills both shortAttrName and attrValue, while attrFilterId stays
            // null; an empty string leaves attrValue null.
            shortAttrName = temp;
            if (!TextUtils.isEmpty(shortAttrName)) {
                attrValue = shortAttrName;
            }
        }

    }

    /**
     * 联想词model
     */
    public static class ReactAttrModel implements Serializable {
        /**
         * 属性对应的取值，如：红色
         */
        public String attrValue;
        /**
         * 属性对应的Id，如：苹果对应的品牌id
         */
        public String attrFilterId;

        public String shortAttrName;

        /**
         * ReactAttrModel的构造函数
         *
         * @param attrsJsonObject
         */
        public ReactAttrModel(JSONObject attrsJsonObject) {
            attrValue = attrsJsonObject.optString("attrValue");
            attrFilterId = attrsJsonObject.optString("attrFilterId");
            shortAttrName = attrsJsonObject.optString("shortAttrName");
            // A non-empty shortAttrName replaces attrValue, so
            // {"attrValue":"红色","shortAttrName":"红"} ends with attrValue "红".
            if (!TextUtils.isEmpty(shortAttrName)) {
                attrValue = shortAttrName;
            }
        }

        /**
         * Leaves every field null, for callers that fill the fields themselves.
         */
        public ReactAttrModel() {
        }
    }

    /**
     * 频道联想词model
     */
    public class ReactChannelModel implements Serializable {
        /**
         * filter
         */
        public String filter;
        /**
         * image
         */
        public String image;
        /**
         * text
         */
        public String text;
        /**
         * color
         */
        public String color;

        /**
         * ReactChannelModel的构造函数
         *
         * @param jsonObject
         */
        public ReactChannelModel(JSONObject jsonObject) {
            filter = jsonObject.optString("filter");
            image = jsonObject.optString("image");
            text = jsonObject.optString("text");
            // color is set only when an "other" object is present; otherwise it stays null.
            JSONObject objOther = jsonObject.optJSONObject("other");
            if (objOther != null) {
                color = objOther.optString("color");
            }
        }

    }


    /**
     * 联想词模型
     *
     * @param jsonObject
     */
    public GrouperReactModel(JSONObject jsonObject) {
        JSONArray jArray = jsonObject.optJSONArray("associateWords");
        if (jArray != null) {
            // The list is created only when the array exists, so a missing key leaves wordList
            // null rather than empty.
            if (wordList == null) {
                wordList = new ArrayList<>();
            }
            final int tempLength = jArray.length();
            for (int i = 0; i < tempLength; i++) {
                // Caps the suggestions at ten, whatever the array length.
                if (i == 10) {
                    break;
                }
                JSONObject jsonObj = jArray.optJSONObject(i);
                ReactWordModel channelModel = new ReactWordModel(jsonObj);
                wordList.add(channelModel);
            }
        }
        // Both banner fields stay null when no "banner" object is sent.
        JSONObject bgJsonObject = jsonObject.optJSONObject("banner");
        if (null != bgJsonObject) {
            bannerImageUrl = bgJsonObject.optString("image");
            bannerRedirectUrl = bgJsonObject.optString("url");
        }
        isShopWord = jsonObject.optBoolean("isShopWord");

    }

}
