package top.sydedor.core.exception

import java.io.IOException

/** Thrown from the HTTP interceptor when the session must end; an IOException so OkHttp passes it on. */
class QuitException(message: String, val code: Int) : IOException(message)
