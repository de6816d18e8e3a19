package com.fa.loader;

public final class R {
    public static final class color {
        public static final int colorAccent = 2131099792;
        public static final int colorPrimary = 2131099794;
        public static final int colorPrimaryDark = 2131099795;

        private color() {
        }
    }


    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623941;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820636;

        private string() {
        }
    }

    private R() {
    }
}
