package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;

import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.KVDataTempAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;

import java.util.List;

/**
 * Key list of the picker dialogs: the key-list adapter with its first-letter headers.
 */
public class KVDialogListAdapter extends KVDataTempAdapter {

    public KVDialogListAdapter(Context context, List<K_V_Data> datas) {
        super(context, datas);
    }
}
