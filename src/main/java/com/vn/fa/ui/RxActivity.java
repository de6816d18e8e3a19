package com.vn.fa.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.vn.fa.net.RequestLoader;

public abstract class RxActivity extends AppCompatActivity {

    @Override
    protected void onDestroy() {
        // Cancel any in-flight request for this object
        RequestLoader.getDefault().cancelAll(this);
        // Kept ahead of super.onDestroy() so cancelling happens before base teardown.
        super.onDestroy();
    }
}
