// Stand-in for Weex (com.taobao.weex.dom.WXDomObject, old 0.1x API, not served): one node of a page's
// DOM, read from the node's JSON ({"ref","type","attr","style","event","children"}).
package com.taobao.weex.dom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WXDomObject {
    private String ref;
    private String type;
    private Map<String, Object> attrs = Collections.emptyMap();
    private Map<String, Object> styles = Collections.emptyMap();
    private final List<String> events = new ArrayList<>();
    private final List<WXDomObject> children = new ArrayList<>();

    public static WXDomObject parse(JSONObject json, WXSDKInstance instance) {
        WXDomObject dom = new WXDomObject();
        dom.ref = json.getString("ref");
        dom.type = json.getString("type");
        if (json.getJSONObject("attr") != null) {
            dom.attrs = json.getJSONObject("attr");
        }
        if (json.getJSONObject("style") != null) {
            dom.styles = json.getJSONObject("style");
        }
        JSONArray events = json.getJSONArray("event");
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                dom.events.add(events.getString(i));
            }
        }
        JSONArray children = json.getJSONArray("children");
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                dom.children.add(parse(children.getJSONObject(i), instance));
            }
        }
        return dom;
    }

    public String getRef() {
        return ref;
    }

    public String getType() {
        return type;
    }

    public List<String> getEvents() {
        return events;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public Map<String, Object> getStyles() {
        return styles;
    }

    public List<WXDomObject> getChildren() {
        return children;
    }
}
