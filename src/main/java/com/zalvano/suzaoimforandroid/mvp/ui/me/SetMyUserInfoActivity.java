/*
 * Shows activity_set_my_user_info as a plain AppCompatActivity screen, with no data loading or
 * view binding of its own.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvano.suzaoimforandroid.R;

public class SetMyUserInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_my_user_info);
    }
}
