/*
 * Request-map signing helper and MD5 hashing. sign fills common fields into a parameter map and
 * logs it. getMd5 hashes UTF-8 text into a lowercase hex string.
 */
package com.lanrotro.basicmodule.utils

import android.text.TextUtils
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.log.KLog
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object MD5Util {

    /**
     * The same map passed in is modified and returned; with no argument a new map is used.
     */
    fun sign(requestMap: HashMap<String, Any> = HashMap()): HashMap<String, Any> {
        // A missing appId interpolates to "null", so this replaces absent, null, "null" and empty
        // values with the configured ID.
        if (TextUtils.equals("null", "${requestMap["appId"]}")
            || TextUtils.isEmpty("${requestMap["appId"]}")
        ) {
            requestMap["appId"] = ConfigManager.getInstance().AD_ID
        }
        // Channel and version code are always overwritten, even if the caller set them.
        requestMap["channel"] = ChannelHelper.getChannel()
        requestMap["version_code"] = VersionUtils.getVersionCode()
        KLog.e(requestMap)
        return requestMap
    }

    /**
     * 计算字符串的MD5值（小写十六进制）
     */
    @JvmStatic
    fun getMd5(text: String): String {
        var md5: MessageDigest? = null

        try {
            md5 = MessageDigest.getInstance("MD5")
            md5.reset()
            md5.update(text.toByteArray(Charset.forName("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            KLog.e("NoSuchAlgorithmException:$e")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // The digest is always 16 bytes, giving 32 hex characters.
        val byteArray = md5!!.digest()
        val md5StrBuff = StringBuffer()

        for (i in byteArray.indices) {
            // Single-digit hex values are padded, so byte 0x0A becomes "0a" rather than "a",
            // keeping two characters per byte.
            if (Integer.toHexString(0xFF and byteArray[i].toInt()).length == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF and byteArray[i].toInt()))
            else
                md5StrBuff.append(Integer.toHexString(0xFF and byteArray[i].toInt()))
        }
        return md5StrBuff.toString().lowercase(Locale.getDefault())
    }
}
