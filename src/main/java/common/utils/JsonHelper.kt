/*
 * Process-wide JSON helper around a single Jackson ObjectMapper with Kotlin support, reached
 * through getInstance. Both methods turn a JsonProcessingException into null, so callers must
 * check for null rather than catch.
 */
package common.utils

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * One shared Jackson mapper with the Kotlin module. Unknown fields are skipped; a value that
 * cannot be written or read gives null.
 */
class JsonHelper private constructor() {

    private val mapper: ObjectMapper = jacksonObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    fun toJson(value: Any?): String? = try {
        mapper.writeValueAsString(value)
    } catch (e: JsonProcessingException) {
        null
    }

    /**
     * The TypeReference keeps the generic type, so a map such as HashMap<String,
     * ProductDetailsData> comes back fully typed.
     */
    fun <T> fromJson(json: String, typeReference: TypeReference<T>): T? = try {
        mapper.readValue(json, typeReference)
    } catch (e: JsonProcessingException) {
        null
    }

    companion object {
        private val instance = JsonHelper()

        fun getInstance(): JsonHelper = instance
    }
}
