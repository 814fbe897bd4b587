package com.alnorio.widget.loading;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int loading_default_message = 2131821277;

        private string() {
        }

    }

    public static final class layout {

        public static final int loading_progressbar_vertical_material = 2131493375;

        private layout() {
        }

    }

    public static final class style {

        public static final int Dialog_AppCompat_Loading = 2131886333;

        public static final int Widget_AppCompat_Loading = 2131886726;

        private style() {
        }

    }

    public static final class drawable {

        public static final int loading_progressbar_vertical_material = 2131231248;


        private drawable() {
        }

    }

    public static final class color {

        public static final int bg_loading_material = 2131099699;

        private color() {
        }

    }

}
