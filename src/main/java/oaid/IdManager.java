package oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

/**
 * Binds the MSA id service (package com.mdid.msa) and reads the ids through IdInterface; once
 * connected, IdWaitTask polls the limit flag and reports to the callback.
 */
public class IdManager implements ServiceConnection {

    private static final String MSA_PACKAGE = "com.mdid.msa";
    private static final String PARAM_PKG_NAME = "com.bun.msa.param.pkgname";

    private final Context context;
    private final IdCallback callback;
    private IdInterface idInterface;
    private boolean serviceBound;

    public IdManager(Context context, IdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static boolean isServiceAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MSA_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the MSA keep-alive service for the given package. */
    public static void setGlobalId(Context context, String pkgName) {
        Intent intent = new Intent("com.bun.msa.action.start.service");
        intent.setClassName(MSA_PACKAGE, "com.mdid.msa.service.MsaKlService");
        intent.putExtra(PARAM_PKG_NAME, pkgName);
        intent.putExtra("com.bun.msa.param.runinset", true);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Binds the id service for the given package; a failed bind reports onFailed. */
    public void requestIds(String pkgName) {
        Intent intent = new Intent("com.bun.msa.action.bindto.service");
        intent.setClassName(MSA_PACKAGE, "com.mdid.msa.service.MsaIdService");
        intent.putExtra(PARAM_PKG_NAME, pkgName);
        boolean bound = false;
        try {
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bound) {
            serviceBound = true;
        }
        if (!bound && callback != null) {
            callback.onFailed();
        }
    }

    public String getOaid() {
        return idInterface != null ? idInterface.getOaid() : null;
    }

    public String getVaid() {
        return idInterface != null ? idInterface.getVaid() : null;
    }

    public boolean isSupported() {
        return idInterface != null && idInterface.isSupported();
    }

    public void shutdown() {
        if (idInterface != null) {
            idInterface.shutDown();
            idInterface = null;
        }
        if (serviceBound) {
            serviceBound = false;
            context.unbindService(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        idInterface = IdInterface.Stub.asInterface(binder);
        new IdWaitTask(idInterface, callback).execute();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        idInterface = null;
    }
}
