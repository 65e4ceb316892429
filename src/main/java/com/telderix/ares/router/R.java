package com.telderix.ares.router;

public final class R {

    public R() {
    }

    public static final class string {
        public final static int app_name = 0x7f09001a;
    }

}
