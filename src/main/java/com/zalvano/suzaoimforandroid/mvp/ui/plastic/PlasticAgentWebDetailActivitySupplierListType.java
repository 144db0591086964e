/*
 * Gson TypeToken subclass that captures the full generic type List<MarketSupplierData>, so
 * deserialization can produce typed supplier items despite erasure.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketSupplierData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PlasticAgentWebDetailActivitySupplierListType extends TypeToken<List<MarketSupplierData>> {
    final PlasticAgentWebDetailActivity activity;
    PlasticAgentWebDetailActivitySupplierListType(PlasticAgentWebDetailActivity host) {
        this.activity = host;
    }
}
