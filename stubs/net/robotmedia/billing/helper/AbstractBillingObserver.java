// Stand-in for robotmedia's AbstractBillingObserver (not served by any registry): what BillingController
// reports to; whether the transactions were restored is kept in the preferences.
package net.robotmedia.billing.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.model.Transaction;

public abstract class AbstractBillingObserver {
	private static final String KEY_TRANSACTIONS_RESTORED = "net.robotmedia.billing.transactionsRestored";
	protected Activity activity;

	public AbstractBillingObserver(Activity activity) {
		this.activity = activity;
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);

	public abstract void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);

	public abstract void onSubscriptionChecked(boolean supported);

	public boolean isTransactionsRestored() {
		return preferences().getBoolean(KEY_TRANSACTIONS_RESTORED, false);
	}

	public void onTransactionsRestored() {
		preferences().edit().putBoolean(KEY_TRANSACTIONS_RESTORED, true).commit();
	}

	private SharedPreferences preferences() {
		return activity.getSharedPreferences("billing", Context.MODE_PRIVATE);
	}
}
