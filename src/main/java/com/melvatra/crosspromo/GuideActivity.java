package com.melvatra.crosspromo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows how to use the gallery.
 */
public class GuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(this);
        // Padding is in pixels, not dp.
        guide.setPadding(32, 32, 32, 32);
        guide.setText(R.string.guide_text);
        setContentView(guide);
    }
}
