package backend;

import java.util.Map;

/** Test code only: reads what the running backend stand-in logged, which no request returns. */
public final class TestLogs {
    private TestLogs() {
    }

    /** The value of key in the last entry logged for the AI answer, or null if none is. */
    public static Object lastForAnswer(Backend b, int ansId, String key) {
        Object value = null;
        for (Map<String, Object> l : b.store.logs) {
            if (Integer.valueOf(ansId).equals(l.get("ansId"))) {
                value = l.get(key);
            }
        }
        return value;
    }
}
