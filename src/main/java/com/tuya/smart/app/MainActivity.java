package com.tuya.smart.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: a page area above a bottom bar with the home, scene and me tabs.
 */
public class MainActivity extends AppCompatActivity {

    private LinearLayout mTabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabBar = findViewById(R.id.tab_bar);
        addTab(getString(R.string.tab_home));
        addTab(getString(R.string.tab_scene));
        addTab(getString(R.string.tab_me));
    }

    private void addTab(String title) {
        TextView tab = new TextView(this);
        tab.setText(title);
        mTabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
