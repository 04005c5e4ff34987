/*
 * Asks the user to log in again with a dialog that cannot be cancelled; its button clears the
 * saved login, opens LoginActivity and finishes each activity listed in
 * CMSHealthCodeApplication.activityList.
 */
package com.norsavel.health_code.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.norsavel.health_code.CMSHealthCodeApplication;
import com.norsavel.health_code.R;
import com.norsavel.health_code.home.activity.LoginActivity;

import java.util.ArrayList;

public class Util {

    /**
     * The session has expired or the token is wrong: the user logs in again.
     */
    public static void showDialogLogin(final Activity activity) {
        // A missing or finishing activity cannot host a dialog, so the call does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.login_again_title)
                .setMessage(R.string.login_again_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.commit_askdlg_OK, (dialog, which) -> {
                    // An empty value reads as nothing stored for any reader that goes through
                    // Common.stringToObject.
                    Preference.saveSysparamsToSp("login_bean", "");
                    // LoginActivity is started before the loop finishes the open activities, which
                    // may include this one.
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    // Looping over a copy keeps the iteration valid if activityList changes while
                    // the activities are finished.
                    for (Activity open : new ArrayList<>(CMSHealthCodeApplication.activityList)) {
                        open.finish();
                    }
                })
                .show();
    }
}
