/*
 * Shows, for one project, how many people each organization has in the dormitories, with a grand
 * total above the list. initView sets up the list and adapter over mCompanyBedDataList and wires
 * child taps to open DashboardBedRoomActivity for the tapped row's organization. initData reads
 * projectId from the Intent and calls QueryCompanyBedData. That method posts the stored login's
 * uid and token with the project id, then fills the total and the list from the reply. projectId
 * must be set before a tap, because each tap passes it on together with the row's org_id.
 */
package com.norsavel.health_code.f_dashboard.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norsavel.health_code.R
import com.norsavel.health_code.base.BaseActivity
import com.norsavel.health_code.f_dashboard.adapter.DashboardCompanyBedAdapter
import com.norsavel.health_code.f_dashboard.bean.DashboardListRequestBean
import com.norsavel.health_code.f_dashboard.bean.QueryCompanyBedDataResultBean
import com.norsavel.health_code.home.bean.LoginBean
import com.norsavel.health_code.utils.Common
import com.norsavel.health_code.utils.GsonUtil
import com.norsavel.health_code.utils.Logger
import com.norsavel.health_code.utils.MyLog
import com.norsavel.health_code.utils.NetApi
import com.norsavel.health_code.utils.Preference
import com.norsavel.health_code.utils.Util
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback

import java.io.IOException
import java.util.ArrayList

import okhttp3.Call
import okhttp3.MediaType
import okhttp3.Response

class DashboardCompanyBedActivity : BaseActivity(), View.OnClickListener {
    /**
     * 接口调用参数
     */
    private var projectId: String = ""

    /**
     * This list is shared with the adapter and also read by the click handler, so adapter
     * positions index straight into it.
     */
    private var mCompanyBedDataList: ArrayList<QueryCompanyBedDataResultBean.ResultBean.ListBean>? = null
    private var mCompanyBedAdapter: DashboardCompanyBedAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_dashboard_company_bed
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(resources.getString(R.string.dashboard_bed_space))
        findViewById<Button>(R.id.title_bar_left_menu).setOnClickListener(this)
        findViewById<Button>(R.id.title_bar_left_menu).visibility = View.VISIBLE

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_list_view).layoutManager = layoutManager
        mCompanyBedDataList = ArrayList() //接收后台数据
        mCompanyBedAdapter = DashboardCompanyBedAdapter(R.layout.adapter_dashboard_list_item,mCompanyBedDataList)
        findViewById<RecyclerView>(R.id.rv_list_view).adapter = mCompanyBedAdapter

        // BaseQuickAdapter calls this only for child views that the adapter has registered as
        // clickable, not for taps on the row as a whole.
        mCompanyBedAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val intent = Intent(this, DashboardBedRoomActivity::class.java)
            intent.putExtra("projectId", projectId)
            // If a row has no org_id, toString() on null yields "null", and the next screen sends
            // that text as org_id.
            intent.putExtra("orgId", mCompanyBedDataList!!.get(position).org_id.toString())
            startActivity(intent)
        })
    }

    override fun initData() {
        // A missing extra becomes the text "null" through the string template, and that text is
        // sent as project_id here and passed on to the room screen.
        projectId = "${intent.getStringExtra("projectId")}"

        QueryCompanyBedData()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.title_bar_left_menu -> finish()
        }
    }

    /**
     * 获取数据：
     */
    fun QueryCompanyBedData() {
        // If the stored login cannot be read or cast, the exception lands in this catch. No
        // request is made, and the total and the list stay blank.
        try {
            val loginUser = Common.stringToObject(
                    Preference.getSysparamFromSp("login_bean")
            ) as LoginBean
            val requestBean = DashboardListRequestBean()
            requestBean.setUid(loginUser!!.uid)
            requestBean.setToken(loginUser!!.token)
            // No org id is sent, so the reply covers every organization in the project. The room
            // screen adds org_id to narrow this same request to one organization.
            requestBean.setProject_id(projectId)

            val requeststr = GsonUtil.GsonString(requestBean)
            Logger.e("APP0321--项目宿舍企业人数统计--上传参数", requeststr.toString())

            // The request is asynchronous. The bean returned by parseNetworkResponse is what
            // onResponse receives, and network or parse failures go to onError, which only logs
            // them.
            OkHttpUtils.postString()
                    .url(NetApi.QueryCompanyBedData + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(requeststr)
                    .build()
                    .execute(object : Callback<Any>() {
                        @Throws(IOException::class)
                        override fun parseNetworkResponse(response: Response?, id: Int): Any {
                            val string = response?.body()!!.string()
                            MyLog.loger("APP0321--项目宿舍企业人数统计--返回值", string!!)
                            // "result" is one object, so an empty one is read as it is.
                            return GsonUtil.GsonToBean(string, QueryCompanyBedDataResultBean::class.java)
                        }

                        override fun onError(call: Call, e: Exception, id: Int) {
                            e.printStackTrace()
                            Logger.e("onError", "onError")
                        }

                        override fun onResponse(response: Any, id: Int) {
                            val resultBean = response as QueryCompanyBedDataResultBean
                            // errno 0 fills the screen, 2 opens the login dialog, and every other
                            // code, 7 included, shows errstr as a toast.
                            when (resultBean.errno) {
                                0 -> {
                                    //刷新数据
                                    findViewById<TextView>(R.id.tv_total).setText(resultBean.result?.total.toString())
                                    val DataListTemp = resultBean.result?.list
                                    if (DataListTemp != null) {
                                        // Rows are appended to the existing list. A missing list
                                        // adds nothing, but the adapter is still notified.
                                        mCompanyBedDataList?.addAll(DataListTemp)
                                    }
                                    mCompanyBedAdapter?.notifyDataSetChanged()
                                }
                                2 -> Util.showDialogLogin(this@DashboardCompanyBedActivity)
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
