// Reads the message of a failed backend call: the "message" of an HTTP error body, else the throwable's own message.
package common

import com.google.gson.JsonParser
import retrofit2.HttpException

object ErrorMapper {
    class Detail(val message: String?)

    @JvmStatic
    fun toDetail(error: Throwable): Detail {
        val body = (error as? HttpException)?.response()?.errorBody()?.string()
        val message = body?.let {
            runCatching { JsonParser.parseString(it).asJsonObject.get("message").asString }.getOrNull()
        }
        return Detail(message ?: error.message)
    }
}
