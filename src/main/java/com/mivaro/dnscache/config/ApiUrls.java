package com.mivaro.dnscache.config;

import java.util.ArrayList;

/**
 * The HTTP DNS lookup endpoints: index 0 takes the local IP list, index 1 does not.
 */
public final class ApiUrls {
    public static ArrayList urls = new ArrayList();
}
