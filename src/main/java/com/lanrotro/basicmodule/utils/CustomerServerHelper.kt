/*
 * Starts customer-service chat through the KfStartHelper SDK. Construction selects the SDK's
 * request base and image loader and keeps the context. startServer then sends extra user
 * parameters before starting the chat session, so those parameters are set on every launch. Values
 * come from app metadata, the stored user and the channel.
 */
package com.lanrotro.basicmodule.utils

import android.content.Context
import com.m7.imkfsdk.KfStartHelper
import com.moor.imkf.IMChatManager
import com.moor.imkf.requesturl.RequestUrl
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.utils.meta.MetaDataPlug
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述：启动QY客服
 */

class CustomerServerHelper(context: Context) {

    private var helper: KfStartHelper? = null
    var context: Context

    /**
     * The SDK singleton is configured before any chat starts, so callers only need to construct
     * this helper and then call startServer.
     */
    init {
        KfStartHelper.getInstance().also {
            helper = it
            //启动正式模式
            RequestUrl.setRequestBasic(RequestUrl.TENCENT_REQUEST)
            helper?.setImageLoader(QiMoGlideImageLoader())
        }
        this.context = context
    }

    /**
     * 启动客服
     * @param accessId 接入的key
     * @param userName 用户名
     * @param userId 用户ID
     */
    fun startServer(accessId: String, userName: String, userId: String) {
        // Parameters are sent first so they are in place when the session starts.
        setOtherParams()
        //准备启动
        helper?.initSdkChat(accessId, userName, userId)
    }


    /**
     * effect : 设置连接客服参数
     */
    private fun setOtherParams() {
        try {
            val info = JSONObject()
            // Keys are Chinese labels, apparently meant for display to customer-service staff.
            info.put("App名字", MetaDataPlug.getAppName(context))
            info.put("用户ID", SpUser.getUserInfo().userId)
            info.put("渠道", com.sw.basiclib.utils.ChannelHelper.getChannel(context))
            val userInfo = JSONObject()
            // An empty JSON object is passed as the last argument.
            IMChatManager.getInstance().setUserOtherParams("", info, true, userInfo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
