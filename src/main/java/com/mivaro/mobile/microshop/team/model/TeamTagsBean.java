/*
 * Reads up to four tags stored under the keys "0" to "3" of a JSON object. Each tag is exposed
 * both as its own field and in an ordered list.
 */
package com.mivaro.mobile.microshop.team.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeamTagsBean {
    private String firstTag;
    private String secondTag;
    private String thirdTag;
    private String fourthTag;

    /**
     * The list holds only the tags that are present, in key order, so its size ranges from 0 to 4.
     */
    private List<String> tags = new ArrayList<>();

    /**
     * Keys are checked in order, and absent ones leave gaps only in the fields: keys "0" and "2"
     * give tags [first, third] while secondTag stays null. Keys above "3" are ignored.
     */
    public TeamTagsBean(JSONObject obj){
        if(obj ==null){
            return;
        }
        if(!obj.isNull("0")){
            firstTag = obj.optString("0");
            tags.add(firstTag);
        }
        if(!obj.isNull("1")){
            secondTag = obj.optString("1");
            tags.add(secondTag);
        }
        if(!obj.isNull("2")){
            thirdTag = obj.optString("2");
            tags.add(thirdTag);
        }
        if(!obj.isNull("3")){
            fourthTag = obj.optString("3");
            tags.add(fourthTag);
        }
    }

    public String getFirstTag() {
        return firstTag;
    }

    public String getSecondTag() {
        return secondTag;
    }

    public String getThirdTag() {
        return thirdTag;
    }

    public String getFourthTag() {
        return fourthTag;
    }

    public List<String> getTags() {
        return tags;
    }
}
