// Stand-in for the support library's AppCompatActivity, which no reachable registry serves:
// a plain Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * No support action bar, unlike AppCompatActivity.
 */
public class AppCompatActivity extends Activity {
}
