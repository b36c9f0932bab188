/*
 * Gets one device location and hands it to a callback through a static, shared state: the
 * application context set by init and a list of callbacks waiting for the location permission.
 * init must run before startLocation, because startLocation reads appContext. startLocation takes
 * one of three paths: queue the callback and request the permission, use a last known fix at once,
 * or listen on every enabled provider until the first fix or the timeout. The permission result
 * comes back through onRequestPermissionsResult, which reruns startLocation for each queued
 * callback. deliver adds an address line when it can and posts the result to the main thread.
 */
package com.obbelor.charge.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot location from the device's location service, handed on as an AMapLocation on the main
 * thread. The callback gets a real location or is not called: without the permission it waits
 * until the user grants it (BaseActivity hands the answer on), and it is dropped when the
 * permission is refused or no fix comes within the time limit.
 */
public class Location {
    /**
     * After this many milliseconds without a fix, updates stop and the callback is never called.
     */
    private static final long TIMEOUT_MS = 15000;
    /**
     * onRequestPermissionsResult ignores every request code except this one.
     */
    private static final int REQUEST_LOCATION = 0x10C;
    /**
     * Duplicates are kept, so a callback added twice is located twice.
     */
    private static final List<LocationCallback> waiting = new ArrayList<>();
    private static Context appContext;

    public interface LocationCallback {
        void result(AMapLocation location);
    }

    /** Called once by App. */
    public static void init(Context context) {
        // Only the application context is stored, so this static field holds no activity.
        appContext = context.getApplicationContext();
        // Clearing the list drops any callbacks left over from an earlier init.
        waiting.clear();
    }

    public static void startLocation(final LocationCallback callback) {
        // The handler is bound to the main looper, so delivery and the timeout run on the main
        // thread whatever thread calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        final LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service the method returns, and the callback is never called.
        if (manager == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // asks for the permission on the screen in front; onRequestPermissionsResult goes on
            waiting.add(callback);
            // With no activity in front, the callback stays queued but no prompt is shown. It
            // waits for a later request's result.
            if (AppUtils.topActivity() != null) {
                ActivityCompat.requestPermissions(AppUtils.topActivity(), new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            }
            return;
        }
        // GPS is tried before network. The first cached fix found is used whatever its age, and
        // the method returns without listening.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            android.location.Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                deliver(handler, callback, last);
                return;
            }
        }
        // A one-element array lets the listener and the timeout share a mutable flag. Both run on
        // the main looper, so they never run at the same time.
        final boolean[] done = {false};
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(android.location.Location location) {
                // Only the first fix is delivered; the listener unregisters itself so later
                // updates are ignored.
                if (!done[0]) {
                    done[0] = true;
                    manager.removeUpdates(this);
                    deliver(handler, callback, location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Only enabled providers are asked. If none is enabled, nothing is requested and the
        // timeout simply expires.
        for (String provider : manager.getProviders(true)) {
            // Zero time and distance ask for updates as soon as possible; the first one ends the
            // listening.
            manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a fix already arrived, done is true and the timeout does nothing.
                if (!done[0]) {
                    done[0] = true;
                    manager.removeUpdates(listener);
                }
            }
        }, TIMEOUT_MS);
    }

    /** Called by BaseActivity with the user's answer: the waiting callbacks locate on if granted. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        // The list is copied and then cleared. startLocation can re-queue a callback when
        // permission is still missing, so iterating the live list would loop over those re-queued
        // entries.
        List<LocationCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        // Only the first result is checked; it belongs to the fine-location permission, which was
        // requested first. On refusal or an empty result, the queued callbacks are dropped.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            for (LocationCallback callback : callbacks) {
                startLocation(callback);
            }
        }
    }

    /**
     * Geocoding runs on the calling thread before the post. On the listener path that is the main
     * thread.
     */
    private static void deliver(Handler handler, final LocationCallback callback, android.location.Location fix) {
        final AMapLocation location = new AMapLocation(fix);
        // Without a geocoder, the location is delivered with no address.
        if (Geocoder.isPresent()) {
            try {
                // At most one address is requested, and only its first line is used.
                List<Address> addresses = new Geocoder(appContext).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.setAddress(addresses.get(0).getAddressLine(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posting means the callback always runs later on the main thread, never from inside
        // startLocation itself.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.result(location);
            }
        });
    }
}
