package com.melvatra.crosspromo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdIdFetcher
{
    /**
     * Fetches the advertising ID at most once. After the first attempt the "avid" key exists, even
     * when the stored value is empty.
     */
    public static void fetchAdvertisingId(final Context context) {
        if (!PreferenceManager.getDefaultSharedPreferences(context).contains("avid")) {
            try {
                // getAdInfo blocks and refuses to run on the main thread, so it runs on a new
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String id = "";
                        try {
                            // On any failure the ID stays empty, and that empty string is stored anyway.
                            id = getAdInfo(context).getId();
                        } catch (Exception ignored) {}
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .edit().putString("avid", id).apply();
                    }
                }).start();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Binds to the Play services advertising ID service and reads it over raw Binder calls. This
     * blocks until the service connects.
     */
    public static AdInfo getAdInfo(Context context) throws Exception {
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();

        if (isMainThread) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        // Throws NameNotFoundException when the Play Store is not installed.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        AdServiceConnection adServiceConnection = new AdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");

        try {
            boolean bound = context.bindService(intent, adServiceConnection, Context.BIND_AUTO_CREATE);

            if (bound) {
                // takeBinder waits until onServiceConnected delivers the binder.
                AdIdService adIdService = new AdIdService(adServiceConnection.takeBinder());

                return new AdInfo(adIdService.getId(), adIdService.isLimitAdTrackingEnabled(true));
            }
        } finally {
            // Always unbinds, even if reading the ID throws.
            context.unbindService(adServiceConnection);
        }

        throw new IOException("Google Play connection failed");
    }

    public static final class AdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdInfo(String id, boolean isLimitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTracking = isLimitAdTrackingEnabled;
        }

        public String getId()
        {
            return id;
        }
    }

    private static final class AdIdService implements IInterface {
        private IBinder binder;

        public AdIdService(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;

            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction 1 returns the ID as a string after the exception header.
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return id;
        }

        public boolean isLimitAdTrackingEnabled(boolean hint) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limitAdTracking;

            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(hint ? 1 : 0);
                // Transaction 2 takes the hint as an int and returns a nonzero int when ad
                // tracking is limited.
                binder.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                reply.readException();
                limitAdTracking = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return limitAdTracking;
        }
    }

    private static final class AdServiceConnection implements ServiceConnection {
        boolean bound = false;
        /**
         * The capacity of 1 holds the single binder expected per connection.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                binderQueue.put(binder);
            } catch (InterruptedException ignored) {}
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {}

        public IBinder takeBinder() throws InterruptedException {
            // This may be taken only once; a second call throws because the queue would never be
            // refilled.
            if (bound) {
                throw new IllegalStateException();
            }

            bound = true;
            return binderQueue.take();
        }
    }
}
