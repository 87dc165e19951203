/*
 * Receives the anchor service's binder after SDKManager.connect binds. onServiceConnected wraps it
 * in a ServiceProxy and asks for a major version with transaction 1. When that version exceeds 3,
 * it registers this app's package name with transaction 69. It then stores the proxy in
 * SDKManager.service, releases SDKManager.bindLatch, records in preferences whether transaction 4
 * answered 1, and links SDKManager.deathRecipient to the binder; any exception in these steps is
 * only logged.
 */
package com.lanrilor.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

public final class SDKServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Reading the field initialises the stub class
        int stubFlags = ServiceStub.defaultFlags;
        ILanriLorSDKService service;
        int majorVersion = 0;

        if (binder == null) {
            service = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.lanrilor.sdk.ILanriLorSDKService");
            // A caller in the same process gets the local object; otherwise the raw binder is
            // wrapped in a ServiceProxy.
            if (localInterface != null && localInterface instanceof ILanriLorSDKService) {
                service = (ILanriLorSDKService) localInterface;
            } else {
                service = new ServiceProxy(binder);
            }
        }

        try {
            ServiceProxy proxy = (ServiceProxy) service;
            Parcel versionData = Parcel.obtain();
            Parcel versionReply = Parcel.obtain();
            try {
                versionData.writeInterfaceToken("com.lanrilor.sdk.ILanriLorSDKService");
                proxy.binder.transact(1, versionData, versionReply, 0);
                versionReply.readException();
                majorVersion = versionReply.readInt();
            } finally {
                versionReply.recycle();
                versionData.recycle();
            }
            // Registration is skipped for versions of 3 and below; a reply of 4 sends transaction
            // 69 with the package name, while a reply of 3 goes straight on.
            if (majorVersion > 3) {
                String packageName = SDKManager.appContext.getPackageName();
                Parcel registerData = Parcel.obtain();
                Parcel registerReply = Parcel.obtain();
                try {
                    registerData.writeInterfaceToken("com.lanrilor.sdk.ILanriLorSDKService");
                    registerData.writeString(packageName);
                    proxy.binder.transact(69, registerData, registerReply, 0);
                    registerReply.readException();
                } finally {
                    registerReply.recycle();
                    registerData.recycle();
                }
            }

            // The proxy is published before the latch is released, so connect sees service set
            // when its await returns; an exception before this point leaves the latch untouched,
            // and connect waits the full 30 seconds.
            SDKManager.service = service;
            CountDownLatch bindLatch = SDKManager.bindLatch;
            if (bindLatch != null) {
                bindLatch.countDown();
            }

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SDKManager.appContext).edit();
            ServiceProxy connectedProxy = (ServiceProxy) SDKManager.service;
            Parcel enrolledData = Parcel.obtain();
            Parcel enrolledReply = Parcel.obtain();
            int enrolledStatus;
            try {
                enrolledData.writeInterfaceToken("com.lanrilor.sdk.ILanriLorSDKService");
                connectedProxy.binder.transact(4, enrolledData, enrolledReply, 0);
                enrolledReply.readException();
                enrolledStatus = enrolledReply.readInt();
            } finally {
                enrolledReply.recycle();
                enrolledData.recycle();
            }
            // Status 1 stores the bound package so that findAnchorPackage tries it first next
            // time; any other value clears both stored keys.
            if (enrolledStatus == 1) {
                editor.putString("awSdkEnrolledAnchorAppPkgName", SDKManager.anchorPackage).commit();
            } else {
                editor.putString("awSdkEnrolledAnchorAppPkgName", "").commit();
                editor.putString("awSdkEnrolledAnchorAppPkgNameVersion", "").commit();
            }

            Log.i("LanriLorSDK", "Inside onServiceConnected(). Registering the DeathRecipient!!");
            // Linked only after every earlier transaction succeeded; SDKDeathRecipient.binderDied
            // later unlinks this same recipient and reconnects.
            binder.linkToDeath(SDKManager.deathRecipient, 0);

        } catch (Exception e) {
            Log.e("SDKManager", "", e);
            Log.e("LanriLorSDK", "Exception during Service Connection");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.e("LanriLorSDK", "Inside onServiceDisconnected().");
        // Only clears the proxy and leaves the binding in place; the next connect call binds again
        // because service is now null.
        SDKManager.service = null;
    }
}
