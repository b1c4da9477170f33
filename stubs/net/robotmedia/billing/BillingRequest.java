// Stand-in for robotmedia's BillingRequest (not served by any registry): its response codes.
package net.robotmedia.billing;

public class BillingRequest {
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}
}
