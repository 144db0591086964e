package com.zalvano.suzaoimforandroid.enterprise;

import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.vip.VipSession;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Enterprise set-up through the app's own calls; only payNotify plays the payment provider. */
public final class EnterpriseFixture {
    private EnterpriseFixture() {
    }

    /** The payment provider's confirmation to the backend stand-in: the order becomes paid. */
    public static void payNotify(String orderNo) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.backendUrl() + "core/trade/payNotify?orderNo=" + orderNo).openConnection();
            c.setRequestMethod("POST");
            if (c.getResponseCode() != 200) throw new IllegalStateException("payNotify " + c.getResponseCode());
            c.getInputStream().close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Orders the one-province goods (id 11) for a grade in a region, as the pay order screen does; returns the order number. */
    public static String bindGrade(int gradeId, String region) {
        AppRepository repo = VipSession.repository();
        String pre = repo.createPreEnterOrder(Collections.singletonList(region), Collections.singletonList(11), gradeId)
                .blockingFirst().getData().getPreOrderNo();
        Map<String, Object> bind = new HashMap<>();
        bind.put("preOrderNo", pre);
        bind.put("payType", "ali_pay");
        return repo.bindEnterpriseRegion(bind).blockingFirst().getData().getOrderNo();
    }
}
