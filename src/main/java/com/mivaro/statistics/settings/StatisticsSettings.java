package com.mivaro.statistics.settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The collection settings the server sends (and the copy kept from the last good answer): the
 * strategy switch, the sampling rates in percent, the feature switches and the URL whitelists.
 * Until a settings answer is parsed, collection is off (strategy 0) with full sampling rates.
 */
public class StatisticsSettings {

    /** The HTTP collection part of the settings (StatisticsService.getConfig). */
    public static class HttpConfig {
        private int httpCollectMode = 1;
        private boolean httpErrorSamp = true;
        private boolean collectionAllError;
        private Map<String, Boolean> urlWhiteList = new HashMap<String, Boolean>();

        /** 0 collects nothing, 1 every sampled URL, other values only URLs matching the whitelist. */
        public int getHttpCollectMode() {
            return httpCollectMode;
        }

        public boolean isHttpErrorSamp() {
            return httpErrorSamp;
        }

        public boolean isCollectionAllError() {
            return collectionAllError;
        }

        /** Regular expressions of the URLs collected in mode 2. */
        public Map<String, Boolean> getUrlWhiteList() {
            return urlWhiteList;
        }
    }

    private boolean testMode;
    private int collectionStrategy;
    private int httpSampleRate = 100;
    private int staticResourceSampleRate = 100;
    private int socketSampleRate = 100;
    private int slowPerfSampleRate = 100;
    private int codePerfSampleRate = 100;
    private int webViewRate = 100;
    private boolean anrEnabled = true;
    private boolean adrEnabled = true;
    private boolean netCheckEnabled;
    private boolean webViewCollectEnabled;
    private Map<String, Integer> urlWhiteList = new HashMap<String, Integer>();
    private final HttpConfig config = new HttpConfig();

    /**
     * Reads a settings answer (keys it lacks take their defaults); false, with nothing changed,
     * when it is not the expected JSON.
     * fromCache tells a stored copy from a fresh answer; both are read the same way.
     */
    public synchronized boolean parseSettings(String json, boolean fromCache) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject s = root.has("data") ? root.getJSONObject("data") : root;
            collectionStrategy = s.getInt("collectionStrategy");
            testMode = s.optInt("testMode", 0) == 1;
            httpSampleRate = s.optInt("httpSampleRate", 100);
            staticResourceSampleRate = s.optInt("staticResourceSampleRate", 100);
            socketSampleRate = s.optInt("socketSampleRate", 100);
            slowPerfSampleRate = s.optInt("slowPerfSampleRate", 100);
            codePerfSampleRate = s.optInt("codePerfSampleRate", 100);
            webViewRate = s.optInt("webViewRate", 100);
            anrEnabled = s.optInt("anr", 1) == 1;
            adrEnabled = s.optInt("adr", 1) == 1;
            netCheckEnabled = s.optInt("netCheck", 0) == 1;
            webViewCollectEnabled = s.optInt("webViewCollect", 0) == 1;
            config.httpCollectMode = s.optInt("httpCollectMode", 1);
            config.httpErrorSamp = s.optInt("httpErrorSamp", 1) == 1;
            config.collectionAllError = s.optInt("collectionAllError", 0) == 1;
            JSONObject rates = s.optJSONObject("urlWhiteList");
            Map<String, Integer> list = new HashMap<String, Integer>();
            if (rates != null) {
                JSONArray names = rates.names();
                for (int i = 0; names != null && i < names.length(); i++) {
                    list.put(names.getString(i), rates.getInt(names.getString(i)));
                }
            }
            urlWhiteList = list;
            JSONArray regs = s.optJSONArray("httpUrlWhiteList");
            Map<String, Boolean> regList = new HashMap<String, Boolean>();
            for (int i = 0; regs != null && i < regs.length(); i++) {
                regList.put(regs.getString(i), Boolean.TRUE);
            }
            config.urlWhiteList = regList;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public HttpConfig getConfig() {
        return config;
    }

    public boolean isTestMode() {
        return testMode;
    }

    /** 1 turns collection on; anything else turns it off. */
    public int getCollectionStrategy() {
        return collectionStrategy;
    }

    public int getHttpSampleRate() {
        return httpSampleRate;
    }

    public int getStaticResourceSampleRate() {
        return staticResourceSampleRate;
    }

    public int getSocketSampleRate() {
        return socketSampleRate;
    }

    public int getSlowPerfSampleRate() {
        return slowPerfSampleRate;
    }

    public int getCodePerfSampleRate() {
        return codePerfSampleRate;
    }

    public int getWebViewRate() {
        return webViewRate;
    }

    public boolean isAnrEnabled() {
        return anrEnabled;
    }

    public boolean isAdrEnabled() {
        return adrEnabled;
    }

    public boolean isNetCheckEnabled() {
        return netCheckEnabled;
    }

    public boolean isWebViewCollectEnabled() {
        return webViewCollectEnabled;
    }

    /** URL prefixes with their own sampling rate in percent. */
    public Map<String, Integer> getUrlWhiteList() {
        return urlWhiteList;
    }
}
