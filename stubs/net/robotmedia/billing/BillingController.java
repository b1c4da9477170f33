// Stand-in for robotmedia's BillingController (not served by any registry); the store is not reached.
// It keeps the observers and reports billing and subscriptions supported. Restoring finds nothing paid.
// A purchase answers unpaid (the user cancelled) unless a test's own call to setPaysForTest makes it pay.
package net.robotmedia.billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public class BillingController {
	private static final List<AbstractBillingObserver> s_observers = new ArrayList<AbstractBillingObserver>();
	private static boolean s_bPays = false;

	// for tests only: whether purchases are paid from now on
	public static void setPaysForTest(boolean pays) {
		s_bPays = pays;
	}

	public static void registerObserver(AbstractBillingObserver observer) {
		s_observers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer) {
		s_observers.remove(observer);
	}

	public static void checkBillingSupported(Context context) {
		for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(s_observers))
			observer.onBillingChecked(true);
	}

	public static void checkSubscriptionSupported(Context context) {
		for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(s_observers))
			observer.onSubscriptionChecked(true);
	}

	public static void restoreTransactions(Context context) {
		for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(s_observers))
			observer.onTransactionsRestored();
	}

	public static void requestPurchase(Context context, String itemId) {
		for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(s_observers)) {
			if (!s_bPays) {
				observer.onRequestPurchaseResponse(itemId, BillingRequest.ResponseCode.RESULT_USER_CANCELED);
				continue;
			}
			observer.onRequestPurchaseResponse(itemId, BillingRequest.ResponseCode.RESULT_OK);
			observer.onPurchaseStateChanged(itemId, Transaction.PurchaseState.PURCHASED);
		}
	}
}
