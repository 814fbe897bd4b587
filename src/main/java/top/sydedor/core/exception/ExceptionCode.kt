package top.sydedor.core.exception

/** Errors that end the session: HTTP 401 (signed out) and 500 (server failure). */
enum class ExceptionCode(val code: Int, val message: String) {
    ACCESS_EXCEPTION(401, "Access denied, please sign in again"),
    SERVER_EXCEPTION(500, "Server error, please try again later")
}
