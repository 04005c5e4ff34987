/*
 * Loads the signed-in user's personal-declaration questions from the server into a list, and posts
 * the answers back when Done is tapped. Both requests take uid and token from a LoginBean
 * deserialized from the "login_bean" preference. mDataList is created empty in initView and handed
 * to the adapter; the query reply appends to it, and judgeAllSelect and submitPrepare read it
 * back. After a successful submit the stored "userInfo" preference gets declare set to 1, and the
 * screen closes.
 */
package com.norsavel.health_code.f_personal_statement.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.health_code.R;
import com.norsavel.health_code.base.BaseActivity;
import com.norsavel.health_code.f_personal_statement.adapter.PersonalStatementAdapter;
import com.norsavel.health_code.f_personal_statement.bean.QueryPersonalStatementListRequestBean;
import com.norsavel.health_code.f_personal_statement.bean.QueryPersonalStatementListResultBean;
import com.norsavel.health_code.f_personal_statement.bean.StatementListBean;
import com.norsavel.health_code.f_personal_statement.bean.SubmitPersonalStatementDataRequestBean;
import com.norsavel.health_code.f_personal_statement.bean.SubmitPersonalStatementDataResultBean;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.home.bean.UserInfoBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.GsonUtil;
import com.norsavel.health_code.utils.Logger;
import com.norsavel.health_code.utils.MyLog;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class PersonalStatementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The adapter holds this same list instance, so the query appends into it and calls
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private List<QueryPersonalStatementListResultBean.ResultBean> mDataList;
    private PersonalStatementAdapter rvListAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_statement;
    }

    @Override
    public void initView() {
        //标题栏
        TextView tv_common_title = findViewById(R.id.tv_common_title);

        tv_common_title.setText(R.string.personal_declaration);
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);

        Button btn_done = findViewById(R.id.btn_done);
        btn_done.setOnClickListener(this);

        RecyclerView rv_list = findViewById(R.id.rv_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(PersonalStatementActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);

        // Must be created before the adapter so the adapter holds the list that the query fills
        // later.
        mDataList = new ArrayList<>();


        rvListAdapter = new PersonalStatementAdapter(mDataList);
        rv_list.setAdapter(rvListAdapter);

    }


    @Override
    public void initData() {
        // The question list is fetched when initData runs, and the list stays empty until the
        // reply arrives.
        QueryPersonalStatementList();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_done://保存
                judgeAllSelect();
                break;

        }
    }


    //判断所有问题是否选择
    private void judgeAllSelect() {
        // Counts consecutive answered questions from the top and stops at the first empty answer.
        // Example with 5 questions: answers on the first four and none on the last give Count 4,
        // which passes; an empty second answer gives Count 1, which fails even if later ones are
        // filled.
        int Count = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            if (!mDataList.get(i).getAnswer().isEmpty()) {
                Count++;
            } else {
                break;
            }
        }
        // Passes when at most the last question is unanswered. An empty list (no questions
        // loaded) does not pass.
        if (!mDataList.isEmpty() && Count >= mDataList.size() - 1) {//仅忽略最后一条数据
            submitPrepare();
        } else {
            showToast(getResources().getString(R.string.please_complete ));
        }

    }


    /**
     * 提交准备
     */
    private void submitPrepare() {
        List<StatementListBean> submitDataList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            StatementListBean statementListBean = new StatementListBean();
            statementListBean.setAnswer(mDataList.get(i).getAnswer());
            statementListBean.setQuestion_id(mDataList.get(i).getQuestion_id());
            submitDataList.add(statementListBean);
        }
        SubmitPersonalStatementData(submitDataList);

    }


    /**
     * Fetches the question list for the signed-in user and fills mDataList from the reply.
     */
    private void QueryPersonalStatementList() {
        showProgressDialog(msg);
        try {

            // If the stored login cannot be read or lacks a value, the exception lands in the
            // outer catch, which only prints it.
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryPersonalStatementListRequestBean queryPersonalStatementListRequestBean = new QueryPersonalStatementListRequestBean();
            queryPersonalStatementListRequestBean.setUid(loginBean.getUid());
            queryPersonalStatementListRequestBean.setToken(loginBean.getToken());

            String jsonStr = GsonUtil.GsonString(queryPersonalStatementListRequestBean);
            Logger.e("APP0101V2--个人声明查询--上传参数", jsonStr);

            OkHttpUtils
                    .postString()
                    .url(NetApi.QueryPersonalStatementList + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonStr)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("APP0101V2--个人声明查询--返回值", string);
                            // Rewrites the exact text "result":{} to "result":[] so an
                            // empty-object result parses as an empty list. Example:
                            // {"errno":0,"result":{}} becomes {"errno":0,"result":[]}. A variant
                            // with spaces would not match.
                            QueryPersonalStatementListResultBean queryPersonalStatementListResultBean = GsonUtil.GsonToBean(string.replace("\"result\":{}","\"result\":[]"), QueryPersonalStatementListResultBean.class);
                            return queryPersonalStatementListResultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryPersonalStatementListResultBean resultBean = (QueryPersonalStatementListResultBean) response;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if(resultBean.getResult()!=null){
                                            // Appends to whatever the list already holds instead
                                            // of replacing it.
                                            mDataList.addAll(resultBean.getResult());
                                            for (int i=0;i<mDataList.size();i++){
                                                // Sets the row type from question_type: "YN" gives
                                                // item type 0 and "T" gives 1; any other value
                                                // leaves the bean's item type as it was.
                                                if (mDataList.get(i).getQuestion_type().equals("YN")) {
                                                    mDataList.get(i).setItemType(0);
                                                }else if (mDataList.get(i).getQuestion_type().equals("T")) {
                                                    mDataList.get(i).setItemType(1);
                                                }
                                            }
                                            rvListAdapter.notifyDataSetChanged();

                                        }

                                    } else if (resultBean.getErrno() == 2) {

                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(PersonalStatementActivity.this);

                                    } else if (resultBean.getErrno() == 7) {

                                        showToast(resultBean.getErrstr());
                                        // For errno 7 and other errors the list is refreshed after
                                        // the server's message is shown.
                                        rvListAdapter.notifyDataSetChanged();

                                    } else {
                                        showToast(resultBean.getErrstr());
                                        rvListAdapter.notifyDataSetChanged();

                                    }
                                } else {
                                    showToast("NO DATA");

                                }
                            } catch (Exception e) {
                                // Any exception while handling the reply, such as a row without
                                // question_type, gives the generic toast.
                                showToast("UnFinished-Unknown Error");
                            }

                        }

                    });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 个人声明数据编辑
     */
    private void SubmitPersonalStatementData(List<StatementListBean> submitDataList) {
        // Posts the prepared answers as declare_list together with the stored uid and token.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
            SubmitPersonalStatementDataRequestBean submitDataBean = new SubmitPersonalStatementDataRequestBean();
            submitDataBean.setUid(loginBean.getUid());
            submitDataBean.setToken(loginBean.getToken());
            submitDataBean.setDeclare_list(submitDataList);

            String jsonStr = GsonUtil.GsonString(submitDataBean);

            Logger.e("APP0102--个人声明编辑--上传参数", jsonStr);


            OkHttpUtils
                    .postString()
                    .url(NetApi.EditPersonalStatementList + "")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonStr)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("APP0102--个人声明编辑--返回值", string);
                            // Parsing depends on the JSON carrying errno and errstr fields that
                            // SubmitPersonalStatementDataResultBean exposes.
                            SubmitPersonalStatementDataResultBean resultBean = GsonUtil.GsonToBean(string, SubmitPersonalStatementDataResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request closes the progress dialog and logs, with no
                            // message for the user.
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");

                        }

                        @Override
                        public void onResponse(Object response, int id) {

                            SubmitPersonalStatementDataResultBean resultBean = (SubmitPersonalStatementDataResultBean) response;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        showToast(getResources().getString(R.string.success));
                                        //更新本地存储用户信息
                                        UserInfoBean userInfoBean = (UserInfoBean) Common.stringToObject(Preference.getSysparamFromSp("userInfo"));
                                        // The locally stored user record is marked as declared so
                                        // later reads of "userInfo" see the new state without
                                        // another request. If reading it fails, the outer catch
                                        // shows the generic toast and the screen stays open.
                                        userInfoBean.setDeclare(1);
                                        try {
                                            // A failure while saving is only printed; the success
                                            // toast and the finish below still run.
                                            Preference.saveSysparamsToSp("userInfo", Common.objectToString(userInfoBean));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        showToast(getResources().getString(R.string.success));
                                        // Closing the screen returns to the one that opened it.
                                        finish();

                                    } else if (resultBean.getErrno() == 2) {

                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        // errno 2 opens the login dialog through Util, with this
                                        // activity as its context.
                                        Util.showDialogLogin(PersonalStatementActivity.this);

                                    } else if (resultBean.getErrno() == 7) {

                                        showToast(resultBean.getErrstr());

                                    } else {
                                        // errno 7 and every other nonzero value show errstr, so
                                        // those two branches behave the same.
                                        showToast(resultBean.getErrstr());

                                    }
                                } else {
                                    // A null bean, as from a body that parses to nothing, gives
                                    // the "NO DATA" toast.
                                    showToast("NO DATA");

                                }
                            } catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                            }

                        }

                    });

        } catch (Exception e) {
            // Exceptions while reading the login or sending the request are only printed.
            e.printStackTrace();
        }
    }




}
