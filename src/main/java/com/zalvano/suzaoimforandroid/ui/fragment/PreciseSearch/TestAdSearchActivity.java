/*
 * Hosts a NewPreciseSearchStepOneFragment, built by newInstance, in the fragment_container of a
 * plain AppCompatActivity. The fragment is added only on a fresh start. With savedInstanceState
 * present, the fragment manager restores the earlier one, so adding again would stack a duplicate.
 */
package com.zalvano.suzaoimforandroid.ui.fragment.PreciseSearch;

import com.zalvano.suzaoimforandroid.mvp.ui.plastic.NewPreciseSearchStepOneFragment;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvano.suzaoimforandroid.R;

public class TestAdSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ad_search);
        if (savedInstanceState != null) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, NewPreciseSearchStepOneFragment.newInstance())
                .commit();
    }
}
