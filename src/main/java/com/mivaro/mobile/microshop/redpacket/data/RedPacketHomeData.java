/*
 * Parses a response whose data array holds modules, each told apart by the full model code from
 * ProductUtil, into four pieces: a packet image URL, a poster URL, a list of rule texts and an
 * ordered map from elementName to elementDesc. The constructor does all the work once, and the
 * getters then return the filled fields. A null response or a JSONException keeps whatever was
 * parsed up to that point. The list and the map stay empty rather than null.
 */
package com.mivaro.mobile.microshop.redpacket.data;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketHomeData {

    private String picUrl;
    private String posterUrl;
    private List<String> rules = new ArrayList<>();
    /**
     * LinkedHashMap keeps links in the order the tag elements arrive. A repeated elementName
     * overwrites the earlier description but keeps its first position.
     */
    private Map<String,String> links = new LinkedHashMap<>();

    public RedPacketHomeData(JSONObject response) {
        if (response == null) {
            return;
        }

        try {

            JSONArray datas = response.getJSONArray("data");
            if(datas == null)
                return;

            for(int i=0; i<datas.length(); i++){

                JSONObject json = datas.getJSONObject(i);
                if(json == null)
                    continue;
                if("tuike_packetPic".equals(ProductUtil.getModelFullCode(json))){
                    JSONArray tag = ProductUtil.getTagArray(json);
                    // A module with a missing or empty tag array hits continue, so the remaining
                    // code checks are not run for it. Only the first element's picUrl is used, and
                    // it goes through ProductUtil.getImageUrl.
                    if(tag == null || tag.length() == 0 || tag.getJSONObject(0) == null)
                        continue;
                    picUrl = ProductUtil.getImageUrl(tag.getJSONObject(0).optString("picUrl"));
                 }
                if("tuike_packetRule".equals(ProductUtil.getModelFullCode(json))){
                    JSONArray tag = ProductUtil.getTagArray(json);
                    if(tag == null || tag.length() == 0)
                        continue;
                    for(int j=0; j<tag.length(); j++){
                        // Rules keep their tag order. A missing elementName adds an empty string,
                        // because optString defaults to "", so the entry is not dropped.
                        rules.add(tag.getJSONObject(j).optString("elementName"));
                    }
                }

                if("tuike_packetLink".equals(ProductUtil.getModelFullCode(json))){
                    JSONArray tag = ProductUtil.getTagArray(json);
                    if(tag == null || tag.length() == 0)
                        continue;
                    for(int j=0; j<tag.length(); j++){
                        links.put(tag.getJSONObject(j).optString("elementName"),tag.getJSONObject(j).optString("elementDesc"));
                    }
                }
                if("tuike_poster".equals(ProductUtil.getModelFullCode(json))){
                    JSONArray tag = ProductUtil.getTagArray(json);
                    if(tag == null || tag.length() == 0)
                        continue;
                    for(int j=0; j<tag.length(); j++){
                        posterUrl = ProductUtil.getImageUrl(tag.getJSONObject(0).optString("picUrl"));
                    }
                }

            }
        } catch (JSONException e) {
            // Parsing stops at the first JSONException, so modules after a malformed one are never
            // read. Fields set before it keep their values.
            SuningLog.e("HomeCMSTask", e.toString());
        }
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public List<String> getRules() {
        return rules;
    }

    public Map<String, String> getLinks() {
        return links;
    }
}
