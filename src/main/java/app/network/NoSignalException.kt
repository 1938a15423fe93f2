package app.network

import java.io.IOException

/** The backend could not be reached (no connection, unknown host, timeout). */
class NoSignalException(cause: IOException) : IOException(cause.message, cause)
