/*
 * Host glue for running the app under Robolectric, the stand-in for an Android device: before the
 * app's own App starts, it starts a fresh stand-in backend (stubs/backend) on a free loopback port
 * and points the app's server settings at it. robolectric.properties names it as the application.
 */
package com.obbelor.charge;

import standin.Backend;

public class HostApp extends App {
    public static Backend backend;

    @Override
    public void onCreate() {
        if (backend != null) {
            backend.stop();
        }
        backend = Backend.start();
        Constant.API_BASE = backend.base();
        Constant.CMB_GATEWAY = backend.base() + "cmb/gateway";
        super.onCreate();
    }
}
