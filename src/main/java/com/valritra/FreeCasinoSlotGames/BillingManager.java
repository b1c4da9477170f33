/*
 * Turns the billing library's observer callbacks into Android Handler messages, so billing results
 * reach the game as ordinary Message objects. Each callback sends one message tagged with one of
 * the BM_MSG_* codes. The two support checks carry a boxed Boolean in msg.obj. The purchase-state
 * and purchase-response callbacks carry a Map keyed "item_id" plus "state" or "response". Init
 * must run before the observer can deliver anything, and DeInit stops delivery.
 */
package com.valritra.FreeCasinoSlotGames;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public class BillingManager
{
	////////////////////////////////////////
	// constants block
	////////////////////////////////////////
	public static final int BM_MSG_BILLING_CHECKED = 0;
	public static final int BM_MSG_STATE_CHANGE = 1;
	public static final int BM_MSG_RESPONSE = 2;
	public static final int BM_MSG_SUB_CHECKED = 3;
	
	////////////////////////////////////////
	// member variable block
	////////////////////////////////////////
	private Activity mActivity;
	private AbstractBillingObserver mBillingObserver;

	////////////////////////////////////////
	// member method block
	////////////////////////////////////////
	//=======================================
	// constructor
	//=======================================
	public BillingManager(Activity activity, final Handler _handler)
	{
		mActivity = activity;
		// The observer is only created here; it is not registered until Init, so no callbacks
		// reach the handler before Init or after DeInit.
		mBillingObserver = new AbstractBillingObserver(mActivity)
		{
			@Override
			public void onBillingChecked(boolean supported)
			{
				_handler.sendMessage(_handler.obtainMessage(BM_MSG_BILLING_CHECKED, supported));
			}
			@Override
			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state)
			{
				// A Message holds a single obj, so item id and state are packed into one Map; the
				// receiving handler must read the same "item_id" and "state" keys.
				Map<String, Object> msg = new HashMap<String, Object>();
				msg.put("item_id", itemId);
				msg.put("state", state);
				_handler.sendMessage(_handler.obtainMessage(BM_MSG_STATE_CHANGE, msg));
			}
			@Override
			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response)
			{
				Map<String, Object> msg = new HashMap<String, Object>();
				msg.put("item_id", itemId);
				msg.put("response", response);
				_handler.sendMessage(_handler.obtainMessage(BM_MSG_RESPONSE, msg));
			}
			@Override
			public void onSubscriptionChecked(boolean supported)
			{
				_handler.sendMessage(_handler.obtainMessage(BM_MSG_SUB_CHECKED, supported));
			}			
		};
	}
	
	//=======================================
	// public method
	//=======================================
	public void Init()
	{
		// Registration comes before the two checks so their onBillingChecked and
		// onSubscriptionChecked results reach this observer.
		BillingController.registerObserver(mBillingObserver);
		 // Check if billing is supported.
		BillingController.checkBillingSupported(mActivity);
		BillingController.checkSubscriptionSupported(mActivity);
	}
	
	public void DeInit()
	{
		// unregister the billing observer
		BillingController.unregisterObserver(mBillingObserver);
	}
		
	public void RestoreTransactions()
	{
		// Once the observer reports transactions restored, both the restore request and the toast
		// are skipped, so repeated calls do nothing.
		if(!mBillingObserver.isTransactionsRestored())
		{
			BillingController.restoreTransactions(mActivity);
			Toast.makeText(mActivity, "Restoring transactions", Toast.LENGTH_LONG).show();
		}
	}
	public void Purchase(String item_id)
	{
		// The outcome comes back through onRequestPurchaseResponse and onPurchaseStateChanged,
		// arriving as BM_MSG_RESPONSE and BM_MSG_STATE_CHANGE.
		BillingController.requestPurchase(mActivity, item_id);
	}
}
