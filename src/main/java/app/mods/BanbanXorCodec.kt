/*
 * Turns an encoded string back into text. Its UTF-8 bytes go through ByteDecoder.decode, and each
 * resulting byte is then XORed with the characters of KEY.
 */
package app.mods

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

internal object BanbanXorCodec {
    private const val KEY = "banban"

    fun decode(input: String): String {
        var decodedText: String? = null
        try {
            val utf8 = Charset.forName("UTF-8")
            val inputBytes = input.toByteArray(utf8)
            val decodedBytes = ByteDecoder.decode(inputBytes)
            for (i in decodedBytes.indices) {
                // Every byte is XORed with all six key characters in turn, not with just one of
                // them.
                for (j in 0 until 6) {
                    val keyByte = KEY[j].code.toByte()
                    decodedBytes[i] = (decodedBytes[i].toInt() xor keyByte.toInt()).toByte()
                }
            }
            decodedText = String(decodedBytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return decodedText ?: ""
    }
}
