/*
 * Base for the app's fragments. It inflates the layout a subclass names, then has the subclass
 * bind views and load data in that order. It also offers a toast and a single loading dialog that
 * may be shown and dismissed from other threads.
 */
package com.norsavel.health_code.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norsavel.health_code.utils.Utils;

/**
 * Common base of the fragments: inflates the layout, then calls initView and initData.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Created on first use and reused until dismissProgressDialog clears it.
     */
    private Dialog loadingDialog;

    public abstract int getContentViewLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentViewLayoutId(), container, false);
        // initView runs before initData, so data loading may rely on the views already being
        // bound.
        initView(view);
        initData();
        return view;
    }

    public void showToast(final String msg) {
        // Does nothing when the fragment is detached or the message is null or empty.
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            // Posted to the UI thread so that network callbacks can call it directly.
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    public void showProgressDialog(String msg) {
        // A second call while a dialog exists shows the same dialog again and ignores the new
        // message.
        if (loadingDialog == null && getActivity() != null) {
            loadingDialog = Utils.createLoadingDialog(getActivity(), msg);
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * May be called from the network thread.
     */
    public void dismissProgressDialog() {
        // The field is cleared before the dismiss is posted, so a later showProgressDialog builds
        // a fresh dialog instead of reusing this one.
        final Dialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && getActivity() != null) {
            getActivity().runOnUiThread(dialog::dismiss);
        }
    }
}
