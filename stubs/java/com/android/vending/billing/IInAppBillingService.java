// Stand-in for the Google Play in-app billing service interface (IInAppBillingService.aidl); with no store here it answers unpaid.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder that carries a local service (a test may hand one in) is used as it is; any
         * other binder gets the unpaid store.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj != null) {
                IInterface local = obj.queryLocalInterface(DESCRIPTOR);
                if (local instanceof IInAppBillingService) {
                    return (IInAppBillingService) local;
                }
            }
            // The generated AIDL stub returns null for a null binder and a proxy for a remote one;
            // here both get Unpaid.
            return new Unpaid();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * Nothing owned, no product details, a buy that cannot start, nothing to consume. The buys asked
     * for are kept ("sku payload") for a caller to read back.
     */
    class Unpaid extends Stub {
        static final int RESULT_OK = 0;
        static final int RESULT_ITEM_UNAVAILABLE = 4;
        static final int RESULT_ITEM_NOT_OWNED = 8;
        private static final List<String> buyRequests = new CopyOnWriteArrayList<String>();

        public static List<String> getBuyRequests() {
            return new ArrayList<String>(buyRequests);
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            // Records the request and always refuses it with code 4; Play returns a buy intent for
            // an item that is available.
            buyRequests.add(sku + " " + developerPayload);
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return result;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // Always 8, item not owned, whatever the token; Play consumes an owned purchase.
            return RESULT_ITEM_NOT_OWNED;
        }
    }
}
