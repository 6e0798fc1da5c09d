/*
 * Stand-in for the app's backend: the server's own payment gateway. No real payment provider is
 * connected, so nothing is ever paid: every charge answers UNPAID.
 */
package stubserver;

import java.math.BigDecimal;

/** The only gateway in the server: always unpaid. */
final class UnpaidGateway implements PayGateway {
    @Override
    public Result charge(String orderId, String userId, BigDecimal amount, String subject) {
        return Result.UNPAID;
    }
}
