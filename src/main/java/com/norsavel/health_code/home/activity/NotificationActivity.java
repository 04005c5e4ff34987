/*
 * Shows the logged-in user's notifications as a paged list and lets the user mark an unread one as
 * read. initView sets up the back button, the RecyclerView, the adapter, the load-more listener
 * and the item-child click; initData then fetches page 1. QueryNotificationList posts uid, token,
 * page and a page size of 10, then appends each non-empty page and advances NotificationListPage.
 * NotificationHasBeenRead posts one msg_id; on success it resets the page to 1, empties mDataList
 * and fetches again. mDataList is the list given to the adapter, and both requests change it
 * before calling notifyDataSetChanged.
 */
package com.norsavel.health_code.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.home.adapter.NotificationListAdapter;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.home.bean.NotificationHasBeenReadRequestBean;
import com.norsavel.health_code.home.bean.NotificationHasBeenReadResultBean;
import com.norsavel.health_code.home.bean.QueryNotificationListRequestBean;
import com.norsavel.health_code.home.bean.QueryNotificationListResultBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class NotificationActivity extends BaseActivity implements View.OnClickListener {

    // 消息
    private List<QueryNotificationListResultBean.ResultBean> mDataList;
    private NotificationListAdapter rvListAdapter;
    /**
     * Next page to request. It starts at 1, goes up by one only after a non-empty page is
     * appended, and goes back to 1 after a successful mark-read.
     */
    private int NotificationListPage = 1;// 消息列表当前页

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notification;
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.notification_notification_title);
        Button btnSetting = findViewById(R.id.btn_back);
        btnSetting.setVisibility(View.VISIBLE);
        btnSetting.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mDataList = new ArrayList<>();
        rvListAdapter = new NotificationListAdapter(R.layout.adapter_notification_list_item, mDataList);
        recyclerView.setAdapter(rvListAdapter);
        rvListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The threshold of 10 matches the page size sent in the request. If page 1 held
                // fewer rows, for example 7, there can be no page 2, so loading ends without a
                // request. With 10 or more rows, each scroll to the end asks for another page, and
                // loading then stops only when a page comes back empty or errno is 7.
                if (rvListAdapter.getData().size() >= 10) {
                    QueryNotificationList();
                } else {
                    rvListAdapter.loadMoreEnd(false);
                }
            }
        }, recyclerView);

        rvListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_logo:
                        // Only rows whose read flag is the string "0" send a mark-read request.
                        // Tapping any other row does nothing.
                        if (mDataList.get(position).getRead_flag().equals("0")) {
                            // Concatenating with "" turns msg_id into the String the request
                            // expects, whatever its field type.
                            NotificationHasBeenRead("" + mDataList.get(position).getMsg_id());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        QueryNotificationList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**********************************************************网络请求*********************************************************/
    /**
     * APP0008 消息列表
     */
    private void QueryNotificationList() {
        // The progress dialog is closed in parseNetworkResponse or in onError.
        showProgressDialog(msg);
        try {
            // The login bean is stored as a string under "login_bean" and rebuilt here. Any
            // exception before the request is sent lands in the outer catch, which only prints the
            // stack trace.
            LoginBean loginBean = (LoginBean) Common.stringToObject(
                    Preference.getSysparamFromSp("login_bean"));
            QueryNotificationListRequestBean requestBean = new QueryNotificationListRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            // The page number goes out as a string, and the page size is fixed at "10", the same
            // count used by the load-more check.
            requestBean.setPage(NotificationListPage + "");
            requestBean.setPagesize("10");
            String json = GsonUtil.GsonString(requestBean);
            // 日志中隐藏 token
            String token = loginBean.getToken();
            Logger.e("APP0008--\u6d88\u606f\u5217\u8868--\u4e0a\u4f20\u53c2\u6570",
                    token == null || token.isEmpty() ? json : json.replace(token, "***"));
            OkHttpUtils.postString()//
                    .url(NetApi.QueryNotificationList + "")//
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .content(json)//
                    .build()//
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String str = response.body().string();
                            MyLog.loger("APP0008--\u6d88\u606f\u5217\u8868--\u8fd4\u56de\u503c", str);
                            // An empty result object cannot be read as a list, so it is rewritten
                            // as an empty array first. For example, {"errno":0,"result":{}}
                            // becomes a result of size 0, which ends paging below. The match is
                            // exact text, so a version with spaces inside it is not rewritten.
                            String jsonStr = str.replace("\"result\":{}", "\"result\":[]");
                            QueryNotificationListResultBean queryNotificationListResultBean = GsonUtil.GsonToBean(jsonStr, QueryNotificationListResultBean.class);
                            return queryNotificationListResultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                            // The page number is not advanced on failure, so a retry from the
                            // load-more footer asks for the same page again.
                            rvListAdapter.loadMoreFail();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryNotificationListResultBean resultBean = (QueryNotificationListResultBean) response;
                            try {
                                if (resultBean != null) {
                                    // errno 0 is success, 2 asks the user to log in again, and 7
                                    // shows the server message and stops paging. Any other value
                                    // only shows the message.
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            if (resultBean.getResult().size() != 0) {
                                                mDataList.addAll(resultBean.getResult());
                                                rvListAdapter.notifyDataSetChanged();
                                                // The page moves forward only after its rows are
                                                // added. For example, if page 1 returns 10 rows, the
                                                // next request asks for page 2.
                                                NotificationListPage = NotificationListPage + 1;
                                                // Load-more stays on, so scrolling to the end
                                                // fetches the next page.
                                                rvListAdapter.loadMoreComplete();
                                            } else {
                                                // A successful but empty page ends paging, and the
                                                // page number stays where it was.
                                                rvListAdapter.loadMoreEnd();
                                            }
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        Util.showDialogLogin(NotificationActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        showToast(resultBean.getErrstr());
                                        rvListAdapter.notifyDataSetChanged();
                                        rvListAdapter.loadMoreEnd();
                                        // Turning load-more off stops any further page requests
                                        // from scrolling until it is turned on again, which
                                        // nothing in this class does.
                                        rvListAdapter.setEnableLoadMore(false);
                                    } else {
                                        showToast(resultBean.getErrstr());
                                        rvListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Any exception thrown while handling the result ends in this
                                // generic toast, and the list is left as it was.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APP0009 消息已读操作
     */
    private void NotificationHasBeenRead(String msg_id) {
        // Follows the same request pattern as the list query, but sends one msg_id instead of page
        // fields.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Common.stringToObject(
                    Preference.getSysparamFromSp("login_bean"));
            NotificationHasBeenReadRequestBean requestBean = new NotificationHasBeenReadRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setMsg_id(msg_id);
            String json = GsonUtil.GsonString(requestBean);
            // 日志中隐藏 token
            String token = loginBean.getToken();
            Logger.e("APP0009--\u6d88\u606f\u5df2\u8bfb--\u4e0a\u4f20\u53c2\u6570",
                    token == null || token.isEmpty() ? json : json.replace(token, "***"));
            OkHttpUtils.postString()//
                    .url(NetApi.NotificationHasBeenRead + "")//
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .content(json)//
                    .build()//
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String str = response.body().string();
                            MyLog.loger("APP0009--\u6d88\u606f\u5df2\u8bfb--\u8fd4\u56de\u503c", str);
                            // Applies the same empty-object-to-array rewrite as the list query
                            // before Gson parses the body.
                            String jsonStr = str.replace("\"result\":{}", "\"result\":[]");
                            NotificationHasBeenReadResultBean notificationHasBeenReadResultBean = GsonUtil.GsonToBean(jsonStr, NotificationHasBeenReadResultBean.class);
                            return notificationHasBeenReadResultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            // On failure the list is left unchanged, so the row stays unread and
                            // can be tapped again.
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            NotificationHasBeenReadResultBean resultBean = (NotificationHasBeenReadResultBean) response;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        showToast(getResources().getString(R.string.notification_read));
                                        // After a message is marked read, the whole list is
                                        // rebuilt from page 1 so its read flag comes from the
                                        // server; clearing first prevents the reloaded first page
                                        // being appended after the old rows. The list is told
                                        // at once, so it never shows rows that are gone.
                                        NotificationListPage = 1;
                                        if (mDataList.size() > 0) {
                                            mDataList.clear();
                                        }
                                        rvListAdapter.notifyDataSetChanged();
                                        // Only page 1 is fetched again. If 30 rows had been loaded
                                        // over three pages, the list now holds at most 10 rows
                                        // until the user scrolls again. This call opens its own
                                        // progress dialog.
                                        QueryNotificationList();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        Util.showDialogLogin(NotificationActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        // Here errno 7 only shows the message; unlike in the list
                                        // query, load-more is not switched off.
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
