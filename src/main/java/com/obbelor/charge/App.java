/*
 * Starts the process-wide pieces once per launch, in order: AppUtils.TRACKER for activity
 * lifecycle callbacks, Location, an ImageLoaderKit with a default image and cache folder, then an
 * ADUtils list fetch.
 */
package com.obbelor.charge;

import android.app.Application;

import com.obbelor.charge.tools.ADUtils;
import com.obbelor.charge.tools.AppUtils;
import com.obbelor.charge.tools.ImageLoaderKit;
import com.obbelor.charge.tools.Location;

import okhttp3.OkHttpClient;

public class App extends Application {
    /**
     * One shared client, so requests reuse one OkHttp connection pool.
     */
    public static OkHttpClient client = new OkHttpClient();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(AppUtils.TRACKER);
        Location.init(this);
        new ImageLoaderKit(this, null, R.drawable.default_img, "obbelor/cache");
        ADUtils.getInstance(this).getADList();
    }
}
