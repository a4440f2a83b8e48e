package com.mivaro.fpinterface;

public final class R {
    public static final class drawable {
        public static final int icon = 2130837925;
    }
}
