/*
 * Wraps Google Play's billing service behind callback listeners. startSetup binds the service and
 * reports through SetupFinishedListener once it connects; after that, queryInventory,
 * launchPurchaseFlow and consume call the bound service directly. A purchase spans two calls:
 * launchPurchaseFlow stores the request code and listener, and handleActivityResult, fed from the
 * activity's onActivityResult, matches the code, checks the returned data and signature, and hands
 * over a Purchase. Purchase data from the inventory or the buy screen becomes a Purchase only
 * after verify accepts its signature under the Base64 public key. The service, the connection and
 * the pending listener are instance state, and dispose clears all three.
 */
package com.cylara.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * In-app billing through Google Play's billing service (version 3): setup, the owned items,
 * purchases and their consumption. Only purchases signed for the app's public key count.
 */
public class IabHelper {
	/**
	 * Codes 0 and 3 come from the billing service itself, while the negative codes below are
	 * produced by this helper for failures on its own side. All of them travel in IabResult, whose
	 * isSuccess checks only for 0.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

	static final String TAG = "IabHelper";
	static final int API_VERSION = 3;
	static final String ITEM_TYPE_INAPP = "inapp";
	/**
	 * This is the key under which the service's Bundles and the buy screen's result Intent carry
	 * the response code.
	 */
	static final String RESPONSE_CODE = "RESPONSE_CODE";

	public interface SetupFinishedListener {
		void onSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface PurchaseFinishedListener {
		void onPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface ConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * This is the application context rather than the caller's Activity. It supplies the package
	 * name sent with every service call, and it is the context that binds and unbinds.
	 */
	private final Context context;
	private final String publicKey;
	private boolean debugLogging;
	/**
	 * It is set when the connection comes up and cleared on disconnect or dispose. Every service
	 * call goes through it, so those calls need startSetup to have reported success first.
	 */
	private IInAppBillingService service;
	private ServiceConnection connection;
	/**
	 * The request code and the listener are set together, and only after the service grants a buy
	 * intent. The listener is cleared once its result is handled, and a second launch replaces the
	 * first's listener.
	 */
	private int purchaseRequestCode;
	private PurchaseFinishedListener purchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
		this.context = context.getApplicationContext();
		this.publicKey = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	/** Binds Google Play's billing service, where the device has one, and asks whether it supports in-app items. */
	public void startSetup(final SetupFinishedListener listener) {
		// The explicit package limits resolution of the bind action to Google Play's own service.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// When no service resolves, the listener gets code 3 at once, before any binding.
		// connection stays null, so dispose has nothing to unbind.
		if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
			listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
			return;
		}
		// The listener is called from onServiceConnected, so setup finishes after bindService has
		// returned. The service's answer to isBillingSupported becomes the result code; for
		// example, an answer of 3 makes isFailure true.
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = IInAppBillingService.Stub.asInterface(binder);
				IabResult result;
				try {
					int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
					result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
							? "Setup successful." : "In-app billing v3 is not supported.");
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
				}
				listener.onSetupFinished(result);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// service stays null until the system connects again and onServiceConnected sets
				// it anew.
				service = null;
			}
		};
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	/** Hands the listener the owned in-app items whose signature verifies. */
	public void queryInventory(QueryInventoryFinishedListener listener) {
		// The inventory starts empty and the result starts as success. A call in which no owned
		// item verifies therefore still reports success, with an empty inventory.
		Inventory inventory = new Inventory();
		IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
		try {
			// A null continuation token asks for the first page of owned items, and no further
			// page is requested.
			Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
			int response = owned.getInt(RESPONSE_CODE);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				result = new IabResult(response, "Error refreshing inventory.");
			} else {
				// The two lists are parallel: the signature at index i belongs to the purchase
				// data at index i. An item whose signature fails verify is left out without
				// changing the result.
				ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				for (int i = 0; i < data.size(); i++) {
					if (verify(data.get(i), signatures.get(i))) {
						inventory.addPurchase(new Purchase(data.get(i)));
					}
				}
			}
		} catch (RemoteException e) {
			result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while refreshing inventory.");
		} catch (JSONException e) {
			// Items added before the one that fails to parse stay in the inventory that the
			// listener still receives with this failure.
			result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
		}
		// The listener is reached once on every path, including both exception cases.
		listener.onQueryInventoryFinished(result, inventory);
	}

	/** Starts Google Play's buy screen for the sku; its result comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener)
			throws RemoteException, IntentSender.SendIntentException {
		// The developer payload is empty. A RemoteException here propagates to the caller rather
		// than reaching the listener.
		Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
		int response = buy.getInt(RESPONSE_CODE);
		// A refusal such as response 7 reaches the listener with a null Purchase and leaves no
		// pending request stored.
		if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onPurchaseFinished(new IabResult(response, "Unable to buy item " + sku + "."), null);
			return;
		}
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
		// The buy screen's result returns to the activity's onActivityResult under requestCode,
		// and the activity must forward it to handleActivityResult.
		activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
	}

	/** @return false for a result of a request that this helper did not start */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// For example, with 10001 pending, a result for 1234 returns false and leaves the pending
		// listener in place for the real result.
		if (purchaseListener == null || requestCode != purchaseRequestCode) {
			return false;
		}
		PurchaseFinishedListener listener = purchaseListener;
		// The listener is cleared before it runs, so a repeated result for the same code returns
		// false and the listener may start a new purchase.
		purchaseListener = null;
		// Missing data becomes IABHELPER_BAD_RESPONSE, which sends RESULT_OK with null data to the
		// "Problem purchasing item." branch. The verify branch is therefore only reached with a
		// non-null Intent. A missing RESPONSE_CODE extra counts as OK.
		int response = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		IabResult result;
		Purchase purchase = null;
		// The checks run in this order: the screen's result code, then the service's response,
		// then the signature, then parsing. The first one that fails decides the result, and the
		// Purchase stays null.
		if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
		} else if (resultCode != Activity.RESULT_OK) {
			result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
		} else if (response != BILLING_RESPONSE_RESULT_OK) {
			result = new IabResult(response, "Problem purchasing item.");
		} else if (!verify(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
			result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed.");
		} else {
			try {
				purchase = new Purchase(purchaseData);
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success.");
			} catch (JSONException e) {
				result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
			}
		}
		listener.onPurchaseFinished(result, purchase);
		return true;
	}

	public void consume(Purchase purchase, ConsumeFinishedListener listener) {
		IabResult result;
		try {
			// The token identifies what is consumed, and the service's code is passed through
			// unchanged. The sku appears only in the message.
			int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
			result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK
					? "Successful consume of sku " : "Error consuming sku ") + purchase.getSku());
		} catch (RemoteException e) {
			result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while consuming sku " + purchase.getSku());
		}
		listener.onConsumeFinished(purchase, result);
	}

	public void dispose() {
		// It unbinds only if startSetup got as far as binding. Clearing the pending listener makes
		// any later purchase result return false from handleActivityResult.
		if (connection != null) {
			context.unbindService(connection);
		}
		connection = null;
		service = null;
		purchaseListener = null;
	}

	/** Whether the signature is the app's key's SHA1withRSA signature of the purchase data. */
	private boolean verify(String purchaseData, String signature) {
		try {
			Signature verifier = Signature.getInstance("SHA1withRSA");
			// The key is decoded and rebuilt on each call from the Base64 X.509 public key given
			// to the constructor.
			verifier.initVerify(KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			// The signature is checked against the purchase data string's UTF-8 bytes exactly as
			// they were received.
			verifier.update(purchaseData.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			if (debugLogging) {
				Log.d(TAG, "Purchase signature verification failed: " + e);
			}
			return false;
		}
	}
}
