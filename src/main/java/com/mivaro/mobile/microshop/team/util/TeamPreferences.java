package com.mivaro.mobile.microshop.team.util;

import com.mivaro.mobile.microshop.category.util.SearchConfigStore;

/**
 * Remembers whether the user has joined the team page ("1" once joined), so later visits skip
 * the intro page.
 */
public class TeamPreferences {
    private static final String KEY_JOINED = "team_joined_flag";

    public static String getJoinedFlag() {
        return SearchConfigStore.getString2(KEY_JOINED);
    }

    public static void setJoinedFlag(String flag) {
        SearchConfigStore.putString2(KEY_JOINED, flag);
    }
}
