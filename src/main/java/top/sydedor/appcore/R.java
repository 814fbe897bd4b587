package top.sydedor.appcore;

/**
 * The ids the appcore library names, shared with the app's resources (aapt makes no R for this
 * package).
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int iv_avatar = cn.garberio.kandidate.R.id.iv_avatar;
        public static final int iv_close = cn.garberio.kandidate.R.id.iv_close;

        private id() {
        }
    }

    public static final class string {
        public static final int appcore_network_unavailable = cn.garberio.kandidate.R.string.appcore_network_unavailable;
        public static final int appcore_request_failed = cn.garberio.kandidate.R.string.appcore_request_failed;
        public static final int appcore_press_again_to_exit = cn.garberio.kandidate.R.string.appcore_press_again_to_exit;
        public static final int appcore_saved = cn.garberio.kandidate.R.string.appcore_saved;

        private string() {
        }
    }
}
