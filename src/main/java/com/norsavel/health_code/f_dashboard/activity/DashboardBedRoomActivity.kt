/*
 * Shows the residents of one organization's rooms within one project as a vertical list fetched
 * from the server. initView builds the RecyclerView and binds its adapter to mDataList. initData
 * reads the project and organization ids from the launching Intent and calls QueryBedRoomData.
 * That method posts a JSON request carrying the stored login's uid and token plus both ids. Its
 * callback parses the reply, appends the rows to mDataList and notifies the adapter, so it relies
 * on initView having already created both.
 */
package com.norsavel.health_code.f_dashboard.activity

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norsavel.health_code.R
import com.norsavel.health_code.base.BaseActivity
import com.norsavel.health_code.f_dashboard.adapter.DashboardBedRoomListAdapter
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

import java.io.IOException
import java.util.ArrayList

import okhttp3.Call
import okhttp3.MediaType
import okhttp3.Response

class DashboardBedRoomActivity : BaseActivity(), View.OnClickListener {
    /**
     * 接口调用参数
     */
    private var projectId: String = ""
    /**
     * Together with projectId, this is set only in initData and sent as the org_id of the request.
     */
    private var orgId: String = ""

    /**
     * The same list instance is handed to the adapter, so adding to it and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private var mDataList: ArrayList<QueryBedRoomDataResultBean.ResultBean>? = null
    private var rvListAdapter : DashboardBedRoomListAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_dashboard_bed_room
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(resources.getString(R.string.dashboard_bed_space))
        findViewById<Button>(R.id.title_bar_left_menu).setOnClickListener(this)
        findViewById<Button>(R.id.title_bar_left_menu).visibility = View.VISIBLE

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
        //接收后台数据
        mDataList = ArrayList() //接收后台数据
        //创建RecyclerlistviewAdapter
        rvListAdapter = DashboardBedRoomListAdapter(R.layout.adapter_dashboard_bed_room_list_item,mDataList)
        findViewById<RecyclerView>(R.id.rv_list).adapter = rvListAdapter
    }

    override fun initData() {
        // The string template turns a missing extra into the literal text "null" instead of an
        // empty string, and that text is what the request sends.
        projectId = "${intent.getStringExtra("projectId")}"
        orgId = "${intent.getStringExtra("orgId")}"

        QueryBedRoomData()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.title_bar_left_menu -> finish()
        }
    }


    /**
     * 获取数据：
     */
    fun QueryBedRoomData() {
        // A missing or wrong-typed stored login value makes the cast below throw. The catch only
        // prints it, so no request is sent and the list stays empty.
        try {
            val loginUser = Common.stringToObject(
                    Preference.getSysparamFromSp("login_bean")
            ) as LoginBean
            val requestBean = DashboardListRequestBean()
            // The uid and token of the stored login identify the caller to the server. The same
            // pair is sent with the other dashboard queries.
            requestBean.setUid(loginUser!!.uid)
            requestBean.setToken(loginUser!!.token)
            requestBean.setProject_id(projectId)
            requestBean.setOrg_id(orgId)

            val requeststr = GsonUtil.GsonString(requestBean)
            Logger.e("APP0322--项目宿舍按企业查询人员入驻明细--上传参数", requeststr.toString())

            // The request runs asynchronously. parseNetworkResponse builds the bean first, then
            // onResponse receives that bean, or onError receives the failure.
            OkHttpUtils.postString()
                    .url(NetApi.QueryBedRoomData + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(requeststr)
                    .build()
                    .execute(object : Callback<Any>() {
                        @Throws(IOException::class)
                        override fun parseNetworkResponse(response: Response?, id: Int): Any {
                            val string = response?.body()!!.string()
                            MyLog.loger("APP0322--项目宿舍按企业查询人员入驻明细--返回值", string!!)
                            // The reply may carry an empty object where a list is expected, and
                            // Gson cannot read that into a List. For example,
                            // {"errno":0,"result":{}} is rewritten to {"errno":0,"result":[]} and
                            // parses to an empty list. Only that exact spelling, with no spaces,
                            // is matched.
                            return GsonUtil.GsonToBean(string.replace("\"result\":{}","\"result\":[]"), QueryBedRoomDataResultBean::class.java)
                        }

                        override fun onError(call: Call, e: Exception, id: Int) {
                            e.printStackTrace()
                            Logger.e("onError", "onError")
                        }

                        override fun onResponse(response: Any, id: Int) {
                            val resultBean = response as QueryBedRoomDataResultBean
                            // errno 0 means success, 2 asks the user to log in again, and every
                            // other code, 7 included, shows the server's errstr as a toast.
                            when (resultBean.errno) {
                                0 -> {
                                    //刷新数据
                                    val DataListTemp = resultBean.result
                                    if (DataListTemp != null) {
                                        // Rows are appended, not swapped in. A null result leaves
                                        // the list as it was, but the adapter is still notified.
                                        mDataList?.addAll(DataListTemp)
                                    }
                                    rvListAdapter?.notifyDataSetChanged()
                                }
                                2 -> Util.showDialogLogin(this@DashboardBedRoomActivity)
                                7 -> showToast(resultBean.errstr)
                                else -> showToast(resultBean.errstr)
                            }
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
