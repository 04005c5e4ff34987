/*
 * On initData, builds a device-list request from the stored login bean and posts it as JSON. The
 * callback parses the reply into DashboardDeviceListResultBean. onResponse then branches on errno:
 * it shows the bean's text, opens the login dialog, or shows a toast. If building the request
 * throws, the error is printed and nothing is sent.
 */
package com.norsavel.health_code.f_swab.activity

import android.widget.TextView
import com.norsavel.health_code.R
import com.norsavel.health_code.base.BaseActivity
import com.norsavel.health_code.f_dashboard.bean.DashboardDeviceListResultBean
import com.norsavel.health_code.f_dashboard.bean.DashboardListRequestBean
import com.norsavel.health_code.home.bean.LoginBean
import com.norsavel.health_code.utils.Common
import com.norsavel.health_code.utils.GsonUtil
import com.norsavel.health_code.utils.Logger
import com.norsavel.health_code.utils.MyLog
import com.norsavel.health_code.utils.NetApi
import com.norsavel.health_code.utils.Preference
import com.norsavel.health_code.utils.Util
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.Response

class TestKotlinActivity : BaseActivity() {


    override fun getLayoutResId(): Int {
        return R.layout.activity_test_kotlin
    }

    override fun initView() {

    }

    override fun initData() {
        QueryDeviceList()
    }

    /**
     * The as-cast throws if the stored login_bean does not deserialize to a LoginBean. That
     * exception is caught below, so no request is made.
     */
    fun QueryDeviceList() {
        try {
            val loginBean: LoginBean = Common.stringToObject(Preference.getSysparamFromSp("login_bean")) as LoginBean
            val requestBean = DashboardListRequestBean()
            requestBean.uid = loginBean.uid
            requestBean.token = loginBean.token
            requestBean.project_id = "132"
            // The same JSON string is logged and then sent as the request body.
            val json = GsonUtil.GsonString(requestBean)
            Logger.e(json.toString())

            OkHttpUtils.postString()
                .url(NetApi.QueryDashboardDeviceLists + "")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(object : Callback<DashboardDeviceListResultBean>() {
                    override fun parseNetworkResponse(
                        response: Response?,
                        id: Int
                    ): DashboardDeviceListResultBean {
                        // body!! throws if the response has no body. An okhttp body can only be
                        // read once, so the string is kept in json.
                        val body = response?.body()
                        val json = body!!.string()
                        MyLog.loger("APP0302--项目下设备列表及在线状态--返回值", json)
                        // an empty "result" object is turned into an empty array before parsing
                        val bean = GsonUtil.GsonToBean(
                            json.replace("\"result\":{}", "\"result\":[]"),
                            DashboardDeviceListResultBean::class.java
                        )

                        // The parsed bean is what onResponse receives as responseBean.
                        return bean
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        // e!! throws if the library passes a null exception.
                        e!!.printStackTrace()
                        Logger.e("onError", "onError")
                    }

                    override fun onResponse(responseBean: DashboardDeviceListResultBean?, id: Int) {
                        // responseBean!! throws if parsing produced null.
                        responseBean!!.let {
                            when (it.errno) {
                                0 -> {
                                    // The safe call skips the update when tv_kotlin_text is not
                                    // found in the layout.
                                    findViewById<TextView>(R.id.tv_kotlin_text)?.setText(it.toString())
                                }
                                // errno 2 opens the login dialog instead of showing data.
                                2 -> {
                                    Util.showDialogLogin(this@TestKotlinActivity)
                                }
                                // errno 7 and every other non-zero, non-2 code show errstr as a
                                // toast in the same way.
                                7 -> {
                                    showToast(it.errstr)
                                }
                                else -> showToast(it.errstr)
                            }
                        }

                    }

                })
        } catch (e: Exception) {
            // This only catches errors thrown while the request is built and queued. Network
            // failures arrive through onError instead.
            e.printStackTrace()
        }

    }

}
