/*
 * Turns the value a UseCase returns into an MD5 hex string. computeHash calls the repository,
 * casts the result to String and hands it to the companion digest, reporting the outcome as a
 * Result.
 */
package vn.ralrerio.sdk.domain.usecase

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import vn.ralrerio.sdk.domain.UseCase

class Md5UseCase(repo: UseCase) {

    val repository: UseCase = repo

    /**
     * Any error, such as a null or non-String value failing the cast or an unknown algorithm, is
     * returned as Result.failure rather than thrown.
     */
    suspend fun computeHash(): Result<String> {
        return try {
            val key = repository.execute() as String
            val md5 = digest(key, "MD5")
            Result.success(md5)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    companion object {
        /**
         * Compute a hex hash string from UTF-8 bytes with the given algorithm. Only SHA variants
         * and MD5 are formatted; any other algorithm yields an empty string.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun digest(input: String, algorithm: String): String {
            val md = MessageDigest.getInstance(algorithm)
            val hash = md.digest(input.toByteArray(Charsets.UTF_8))
            return when {
                // Each byte is masked to 0..255 and written as two digits, so 0x0A becomes "0a"
                // rather than "a".
                algorithm.uppercase(Locale.ROOT).startsWith("SHA") -> {
                    buildString {
                        hash.forEach { b ->
                            val hex = Integer.toHexString(b.toInt() and 0xFF)
                            if (hex.length == 1) append('0')
                            append(hex)
                        }
                    }
                }

                algorithm.uppercase(Locale.ROOT) == "MD5" -> {
                    // BigInteger drops leading zeros, so a hash starting 0x00 0x1f would give only
                    // 30 digits; padding restores all 32.
                    var hex = BigInteger(1, hash).toString(16)
                    while (hex.length < 32) hex = "0$hex"
                    hex
                }

                else -> ""
            }
        }
    }
}
