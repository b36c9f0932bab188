/*
 * Compares the installed version code with the newest one reported by the server. checkVersion
 * reads the installed code, sends a VERSION_CHECK request through BasePresenter, and calls the
 * callback exactly once per response: with the entity only when its code is higher, otherwise with
 * null. Failures can also show a toast.
 */
package com.obbelor.charge.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obbelor.charge.Constant;
import com.obbelor.charge.entity.VersionEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;

/**
 * Asks the server for the newest version and compares it with the installed one.
 */
public class UpdateUtils {
    /**
     * Created lazily without synchronization. The class has no instance fields, so any instance
     * behaves the same.
     */
    private static UpdateUtils instance;

    public interface UpdateCallBack {
        /** The newer version, or null when there is none or the check failed. */
        void checkBack(VersionEntity entity);
    }

    public static UpdateUtils getInstance() {
        if (instance == null) {
            instance = new UpdateUtils();
        }
        return instance;
    }

    public int getVersionCode(Context context) {
        try {
            // If the package lookup fails, 0 is returned, so any server code above 0 then counts
            // as newer.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Failure gives "" rather than null.
            return "";
        }
    }

    /**
     * @param showTips whether a failed check is told to the user
     */
    public void checkVersion(final Context context, String packageName, final boolean showTips, final UpdateCallBack callBack) {
        // Read before the request, so the comparison uses the code installed at call time.
        final int installed = getVersionCode(context);
        new BasePresenter<VersionEntity>(new BaseView<VersionEntity>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onFail(int errno, String msg) {
                // The toast appears only when asked for, but the callback gets null either way, so
                // a caller cannot tell a failure from no update.
                if (showTips) {
                    T.showShort(context, msg);
                }
                callBack.checkBack(null);
            }

            @Override
            public void onSucceed(VersionEntity entity) {
                // Installed 12 and server 13 passes the entity on; server 12 gives null, and so
                // does a missing entity or data.
                if (entity != null && entity.data != null && entity.data.code > installed) {
                    callBack.checkBack(entity);
                } else {
                    callBack.checkBack(null);
                }
            }
        }).doRequest(context, Constant.VERSION_CHECK, 1);
    }
}
