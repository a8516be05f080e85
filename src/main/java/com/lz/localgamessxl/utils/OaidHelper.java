/*
 * Gets the device OAID through MdidSdkHelper and passes it to an AppIdsUpdater. getDeviceIds
 * initializes the cert once per instance, sets a 5 s timeout, then starts the SDK with this object
 * as listener. On the five failure codes it calls onSupport itself with a new IdSupplierImpl, so
 * the updater is still called back. loadPemFromAssetFile is a separate helper that reads an asset
 * file as newline-joined text.
 */
package com.lz.localgamessxl.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OaidHelper implements IIdentifierListener {
    public final static String TAG = "DemoHelper";
    /**
     * Compared with MdidSdkHelper.SDK_VERSION_CODE in the constructor; a mismatch only logs a
     * warning.
     */
    public final static int HELPER_VERSION_CODE = 20240310; //用于与SDK版本号对比

    /**
     * Passed to InitSdk as its log switch.
     */
    public boolean isSDKLogOn = true;

    /**
     * Becomes true once InitCert succeeds, so later calls on the same instance skip cert setup.
     * After a failed attempt, the next call tries again.
     */
    private boolean isCertInit = false;

    private AppIdsUpdater _listener;

    public OaidHelper(AppIdsUpdater ids ) {
        if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Log.w(TAG, "SDK version not match.");
        }
        _listener = ids;
    }

    public void getDeviceIds(Context context , String fileName) {
        if (! isCertInit)
        {
            // Only Errors, such as linkage errors, are caught; the flow then continues with
            // isCertInit still false.
            try
            {
                isCertInit = MdidSdkHelper.InitCert(context , fileName);
            }
            catch (Error e)
            {
                e.printStackTrace();
            }

            if (! isCertInit)
            {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }

        //设置SDK超时时间，需要在InitSdk之前设置，单位ms
        try
        {
            MdidSdkHelper.setGlobalTimeout(5000L);
        }
        catch (Error e)
        {
            e.printStackTrace();
        }

        // Stays 0 if InitSdk throws. That falls into the unknown-code branch, which never calls
        // onSupport, so the updater gets no callback.
        int errCode = 0;

        try
        {
            errCode = MdidSdkHelper.InitSdk(context, isSDKLogOn, this);
        }
        catch (Error e)
        {
            e.printStackTrace();
        }

        // For the async and sync codes this method calls nothing and leaves the listener call to
        // the SDK.
        IdSupplier idSupplier = new IdSupplierImpl();
        if (errCode == 1008616)
        {
            Log.w(TAG, "cert not init or check not pass");
            onSupport(idSupplier);
        }
        else if(errCode == 1008612)
        {
            Log.w(TAG, "device not supported");
            onSupport(idSupplier);
        }
        else if(errCode == 1008613)
        {
            Log.w(TAG, "failed to load config file");
            onSupport(idSupplier);
        }
        else if(errCode == 1008611)
        {
            Log.w(TAG, "manufacturer not supported");
            onSupport(idSupplier);
        }
        else if(errCode == 1008615)
        {
            Log.w(TAG, "sdk call error");
            onSupport(idSupplier);
        }
        else if(errCode == 1008614)
        {
            Log.i(TAG, "result delay (async)");
            //async
        }
        else if(errCode == 1008610)
        {
            Log.i(TAG, "result ok (sync)");
            //sync
        }
        else
        {
            Log.w(TAG, "getDeviceIds: unknown code: " + errCode);
        }

    }

    /**
     * Appends '\n' after every line, including the last, even if the file had no trailing newline.
     * On IOException it logs and returns "". Both reader and stream are closed by
     * try-with-resources.
     */
    public static String loadPemFromAssetFile(Context ctx, String assetName) {
        String result = "";
        try (InputStream is = ctx.getAssets().open(assetName);
             BufferedReader br = new BufferedReader(new InputStreamReader(is)))
        {
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }

            result = stringBuilder.toString();
        }
        catch (IOException e)
        {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }

        return result;
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {

        // A null supplier produces no callback at all.
        if (idSupplier == null)
            return;
        String oaid = idSupplier.getOAID();

        // The OAID is forwarded as returned, which may be null or empty. With no listener the
        // value is dropped.
        if(_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }


    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
