/*
 * Click listener that captures one row's data, its adapter and the row's views when it is created.
 * On each click it passes all of them, together with the clicked view, to the static
 * NewPreciseSearchStepTwoActivity.deleteConditionMeasureMixRow, which does the work.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.ConditionMeasureMixAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;

/**
 * The fields are final, so each instance stays tied to the one row it was built for, and every row
 * needs its own listener.
 */
public final class AddInnerViewClickListener implements View.OnClickListener {
    public final RowListData rowListData;
    public final ConditionMeasureMixAdapter conditionMeasureMixAdapter;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final TextView textView;
    public final LinearLayout linearLayout;
    public final View view;

    public AddInnerViewClickListener(RowListData rowListData, ConditionMeasureMixAdapter conditionMeasureMixAdapter, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, LinearLayout linearLayout, View view) {
        this.rowListData = rowListData;
        this.conditionMeasureMixAdapter = conditionMeasureMixAdapter;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.textView = textView;
        this.linearLayout = linearLayout;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        // No null check happens here; every captured value, null or not, reaches the static method
        // unchanged.
        NewPreciseSearchStepTwoActivity.deleteConditionMeasureMixRow(this.rowListData, this.conditionMeasureMixAdapter, this.imageView, this.imageView2, this.imageView3, this.textView, this.linearLayout, this.view, clickedView);
    }
}
