// Stand-in for robotmedia's Transaction (not served by any registry): its purchase states.
package net.robotmedia.billing.model;

public class Transaction {
	public enum PurchaseState {
		PURCHASED
	}
}
