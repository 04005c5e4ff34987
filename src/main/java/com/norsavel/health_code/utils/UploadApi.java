/*
 * Builds one multipart POST with every local path as a "file" part, sends it without blocking and
 * hands the parsed JSON body to IMAGEResultBack. response then turns that JSON into the list of
 * stored paths or a DataSuccessBean with the server's error. So a caller calls request, passes the
 * JSON from onSuccess to response, and checks which type came back.
 */
package com.norsavel.health_code.utils;

import com.norsavel.health_code.f_temperature.bean.DataSuccessBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local pictures to NetApi.UPLOAD_IMG as "file" parts; the server answers
 * {"errno":0,"result":["stored path", ...]}. The callbacks come on OkHttp's thread.
 */
public class UploadApi {
    /**
     * One client shared by every instance, so uploads reuse its connections and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface IMAGEResultBack {
        void onSuccess(JSONObject json);

        void OnFail(String errorCode, String errorMessage);
    }

    public void request(List<String> localPaths, final IMAGEResultBack resultBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : localPaths) {
            File file = new File(path);
            // Each file is sent as image/jpeg whatever its real type, and is read only while the
            // request is written, so a missing file ends in onFailure. An empty localPaths makes
            // body.build() throw IllegalStateException before anything is sent.
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        Request request = new Request.Builder().url(NetApi.UPLOAD_IMG).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // "-1" marks a failure with no HTTP answer, unlike the other OnFail path, which
                // passes the status code.
                resultBack.OnFail("-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any status code reaches this point, so an error status with a JSON body
                    // still goes to onSuccess; only a body that is not a JSON object fails, with
                    // the HTTP code as errorCode.
                    resultBack.onSuccess(new JSONObject(response.body().string()));
                } catch (JSONException e) {
                    resultBack.OnFail(String.valueOf(response.code()), e.getMessage());
                }
            }
        });
    }

    /**
     * The stored paths, or a DataSuccessBean with the server's error.
     */
    public Object response(JSONObject json) throws JSONException {
        // A missing errno counts as -1 and so as an error: {"errno":2,"errstr":"x"} gives a
        // DataSuccessBean with errno 2, and a body with only "result" is also a failure.
        if (json.optInt("errno", -1) != 0) {
            DataSuccessBean fail = new DataSuccessBean();
            fail.setErrno(json.optInt("errno", -1));
            fail.setErrstr(json.optString("errstr"));
            return fail;
        }
        // getJSONArray throws JSONException when result is missing or not an array, even with
        // errno 0; the paths keep the server's order.
        JSONArray result = json.getJSONArray("result");
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            paths.add(result.getString(i));
        }
        return paths;
    }
}
