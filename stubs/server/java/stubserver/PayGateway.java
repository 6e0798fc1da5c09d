/*
 * Stand-in for the app's backend: the billing seam. The server charges every pay order through
 * this interface; its only implementation in the server (UnpaidGateway) answers UNPAID. Only test
 * code may install another one with StubServer.setPayGateway.
 */
package stubserver;

import java.math.BigDecimal;

/** Charges one pay order (activation codes or a member upgrade). */
public interface PayGateway {
    /** What the payment provider says about the order. */
    enum Result { PAID, UNPAID }

    /** Called when the pay page opens or an SMS payment is confirmed; subject is the order's readable title. */
    Result charge(String orderId, String userId, BigDecimal amount, String subject);
}
