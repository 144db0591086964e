package backend;

import java.util.Map;

/** Test code only: sets an order of the running backend stand-in paid, as no request can. */
public final class TestOrders {
    private TestOrders() {
    }

    /** The order becomes paid from now, for its number of days. */
    public static void setPaid(Backend b, String orderNo) {
        for (Map<String, Object> o : b.store.orders) {
            if (orderNo.equals(o.get("orderNo"))) {
                long now = System.currentTimeMillis();
                o.put("status", "success");
                o.put("payTime", now);
                o.put("updateAt", now);
                o.put("startTime", now);
                o.put("endTime", now + ((Number) o.get("totalDay")).longValue() * 24L * 3600 * 1000);
                return;
            }
        }
        throw new IllegalStateException("no order " + orderNo);
    }
}
