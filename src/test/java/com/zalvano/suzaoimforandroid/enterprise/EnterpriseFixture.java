package com.zalvano.suzaoimforandroid.enterprise;

import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.vip.VipSession;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.TestOrders;

/** Enterprise set-up through the app's own calls; only setPaid sets an order paid, in test code. */
public final class EnterpriseFixture {
    private EnterpriseFixture() {
    }

    /** Sets the order paid in the backend stand-in's store (no request can). */
    public static void setPaid(String orderNo) {
        TestOrders.setPaid(TestSupport.backend(), orderNo);
    }

    /** Orders the VIP goods (id 3) through the app's call and sets the order paid. */
    public static void payVip(AppRepository repo) {
        Map<String, Object> goods = new HashMap<>();
        goods.put("goodsId", 3);
        setPaid(repo.createVipOrder(goods).blockingFirst().getData().getOrderNo());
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
