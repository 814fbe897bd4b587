package com.alnorio.subscribers.loadingbar;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131820616;

        private string() {
        }

    }

    public static final class layout {

        public static final int loadingbar_layout_simple_error = 2131493377;

        private layout() {
        }

    }

    public static final class id {

        public static final int tv_error_message = 2131298445;

        private id() {
        }

    }
}
