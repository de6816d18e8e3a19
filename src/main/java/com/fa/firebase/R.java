package com.fa.firebase;

public final class R {
    public static final class string {
        public static final int app_name = 2131820636;

        private string() {
        }
    }

    private R() {
    }
}
