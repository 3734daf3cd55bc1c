/*
 * Drives the game's billing through the test's own billing service and checks the outcome three
 * ways: the last "Game" log line, the latest toast, and what the service recorded. A test calls
 * installBilling before start when it needs the service; without it no billing service resolves,
 * and setup reports it unavailable. By the assertions, a failed buy logs "onPayFinish 2 <product>
 * " and a paid one logs "onPayFinish 1 <product> <orderId>".
 */
package com.cylara.leagueparkour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.cylara.billing.IabResult;
import com.cylara.billing.Inventory;
import com.cylara.billing.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Buying, restoring and consuming items through Google Play's billing service, and its absence. */
public class BillingTest extends AppTest {
	/**
	 * This must match the action that IabHelper.startSetup resolves, or the service is not found.
	 */
	static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";

	final FakeBilling billing = new FakeBilling();

	/**
	 * Builds JSON with the three fields that Purchase reads. The token is "t-" plus the order id,
	 * so order GPA.3 is consumed as token t-GPA.3.
	 */
	static String purchaseData(String sku, String orderId) {
		return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"t-" + orderId + "\"}";
	}

	/**
	 * Runs pending main-looper work first, then checks only the newest "Game" line, with the whole
	 * log as the failure message.
	 */
	static void assertPayFinish(String expectedStart) {
		idle();
		List<String> game = log("Game");
		assertTrue(game.toString(), game.get(game.size() - 1).startsWith(expectedStart));
	}

	@Test
	public void withoutPlayStoreEveryBuyFails() throws Exception {
		start();
		// With no billing service installed, setup fails and the game keeps no helper.
		assertNull(BillingHelper.iabHelper);

		// Each of these product numbers ends in a failed onPayFinish that names that product.
		for (int product : new int[] { 1, 2, 4, 6 }) {
			LeagueParkour.buyCommodity(product);
			assertPayFinish("onPayFinish 2 " + product + " ");
		}
		assertEquals("Google Play's In-app Billing is unavailable!", ShadowToast.getTextOfLatestToast());
		LeagueParkour.buyCommodity(3);
		idle();
		// Product 3 adds no "Game" line: the one onGameStart plus the four failures make five.
		assertEquals(5, log("Game").size());
	}

	@Test
	public void setupQueriesTheInventoryOrDisposesWhenUnsupported() throws Exception {
		// The owned item carries a signature that fails verify, so it is never restored or
		// consumed.
		billing.owned.add(purchaseData("gold6000", "GPA.1"));
		installBilling();
		start();
		assertNotNull(BillingHelper.iabHelper);
		// Setup queried the inventory once after connecting.
		assertEquals(1, billing.inventoryQueries);
		assertTrue("an unsigned purchase is not restored", billing.consumed.isEmpty());

		// A code of 3 from isBillingSupported fails setup, so the second start drops the helper
		// and unbinds its connection, one unbind in all.
		billing.supported = 3;
		start();
		assertNull(BillingHelper.iabHelper);
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void purchaseResultsOfItsRequestReachTheGameAsFailures() throws Exception {
		installBilling();
		LeagueParkour activity = start();

		LeagueParkour.buyCommodity(1);
		// The buy screen was started under request code 10001. A result under any other code, here
		// 1234, adds nothing to the game's log.
		assertEquals(10001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		shadowOf(activity).callOnActivityResult(1234, Activity.RESULT_OK, null);
		idle();
		assertEquals(List.of("onGameStart"), log("Game"));
		// A cancel under the right code becomes the "User canceled." failure for product 1.
		shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_CANCELED, null);
		assertPayFinish("onPayFinish 2 1 ");
		assertEquals("User canceled.", ShadowToast.getTextOfLatestToast());

		LeagueParkour.buyCommodity(6);
		// RESULT_OK with purchase data but a signature that fails verify, so the item is neither
		// paid nor consumed.
		shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_OK, new Intent()
				.putExtra("INAPP_PURCHASE_DATA", purchaseData("gold12000", "GPA.2")).putExtra("INAPP_DATA_SIGNATURE", "c2ln"));
		assertPayFinish("onPayFinish 2 6 ");
		assertEquals("Signature verification failed.", ShadowToast.getTextOfLatestToast());
		assertTrue(billing.consumed.isEmpty());
	}

	@Test
	public void refusedOrBrokenBuyIntentIsAFailure() throws Exception {
		installBilling();
		start();

		// A response of 7 from getBuyIntent is a refusal, and the toast names gold6000, the sku
		// bought for product 4.
		billing.buyResponse = 7;
		LeagueParkour.buyCommodity(4);
		assertPayFinish("onPayFinish 2 4 ");
		assertEquals("Unable to buy item gold6000.", ShadowToast.getTextOfLatestToast());

		// A RemoteException from the service is still expected to reach the game as a failure for
		// product 2.
		billing.buyFails = true;
		LeagueParkour.buyCommodity(2);
		assertPayFinish("onPayFinish 2 2 ");
	}

	@Test
	public void paidAndRestoredItemsAreConsumedAndReachTheGame() throws Exception {
		installBilling();
		start();
		// Calls the game's listeners directly, without the buy screen, to test what follows a
		// purchase that has already been verified.
		IabResult success = new IabResult(0, "Success.");

		Inventory inventory = new Inventory();
		inventory.addPurchase(new Purchase(purchaseData("gold6000", "GPA.3")));
		// A restored gold6000 is consumed by its token and reported as paid product 4 with its
		// order id.
		new QueryInventoryListener().onQueryInventoryFinished(success, inventory);
		assertPayFinish("onPayFinish 1 4 GPA.3");
		assertEquals(List.of("t-GPA.3"), billing.consumed);
		assertEquals("Successful consume of sku gold6000", ShadowToast.getTextOfLatestToast());

		// sixstar is expected to be reported as paid product 2.
		BillingHelper.purchaseListener.onPurchaseFinished(success, new Purchase(purchaseData("sixstar", "GPA.4")));
		assertPayFinish("onPayFinish 1 2 GPA.4");

		LeagueParkour.buyCommodity(1);
		// A consume response of 6 is not OK, so newplayer is reported as a failure even though the
		// purchase itself came in as successful.
		billing.consumeResponse = 6;
		BillingHelper.purchaseListener.onPurchaseFinished(success, new Purchase(purchaseData("newplayer", "GPA.5")));
		assertPayFinish("onPayFinish 2 1 GPA.5");
	}

	@Test
	public void resumeHidesTheBarsAndDestroyUnbindsBilling() throws Exception {
		installBilling();
		LeagueParkour activity = start();
		activity.getWindow().getDecorView().setSystemUiVisibility(0);

		// The flags were zeroed above; pause and resume put the expected value back.
		controller.pause().resume();
		assertEquals(4102, decorFlags(activity));

		// Destroy disposes the helper, which unbinds its one connection.
		controller.pause().stop().destroy();
		assertNull(BillingHelper.iabHelper);
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	/** Makes Google Play's billing service available to bind, answered by the test's own. */
	void installBilling() {
		// Registers a service that the package manager can resolve for the bind action, then
		// routes bindService for that exact intent to the test's binder.
		ComponentName component = new ComponentName("com.android.vending", "com.android.vending.Billing");
		ServiceInfo info = new ServiceInfo();
		info.packageName = component.getPackageName();
		info.name = component.getClassName();
		shadowOf(app.getPackageManager()).addOrUpdateService(info);
		shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(BIND));
		// The intent must equal IabHelper's bind intent, package included, for the binding to
		// reach the test's service.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(BIND).setPackage("com.android.vending"), component, billing);
	}

	/** The test's own billing service: answers as the test sets it and records what it is asked. */
	class FakeBilling extends IInAppBillingService.Stub {
		/**
		 * Answers that the tests set. The default of zero means OK for each call.
		 */
		int supported;
		int buyResponse;
		boolean buyFails;
		int consumeResponse;
		/**
		 * Counts getPurchases calls.
		 */
		int inventoryQueries;
		final ArrayList<String> owned = new ArrayList<>();
		final ArrayList<String> consumed = new ArrayList<>();

		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return supported;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload)
				throws RemoteException {
			if (buyFails) {
				throw new RemoteException("billing service died");
			}
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", buyResponse);
			// The Intent's action is the sku, so the started buy screen can be told apart by sku.
			bundle.putParcelable("BUY_INTENT",
					PendingIntent.getActivity(app, 0, new Intent(sku), PendingIntent.FLAG_IMMUTABLE));
			return bundle;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			inventoryQueries++;
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", owned);
			ArrayList<String> signatures = new ArrayList<>();
			// Every owned item gets the same signature string, which the tests expect verify to
			// reject.
			owned.forEach(item -> signatures.add("c2ln"));
			bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
			return bundle;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			// The token is recorded even when the response is a failure.
			consumed.add(purchaseToken);
			return consumeResponse;
		}
	}
}
