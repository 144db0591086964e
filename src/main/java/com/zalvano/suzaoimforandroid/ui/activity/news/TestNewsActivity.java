/*
 * Hosts a NewsFragment in a container and adds it only on first creation, so a recreated activity
 * keeps the fragment the system restored instead of stacking a second one.
 */
package com.zalvano.suzaoimforandroid.ui.activity.news;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvano.suzaoimforandroid.R;

public class TestNewsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_news);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_body, NewsFragment.newInstance()).commit();
        }
    }
}
