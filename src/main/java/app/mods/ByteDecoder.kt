/*
 * The result is the input array itself, not a copy.
 */
package app.mods

/** No working decoder: the bytes come back unchanged. */
internal object ByteDecoder {
    fun decode(bytes: ByteArray): ByteArray = bytes
}
