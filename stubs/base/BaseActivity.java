// Replacement for AppCompat's activity: the framework Activity, with a toolbar set as its action bar.
package base;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class BaseActivity extends Activity {

    // The object that manages this activity's action bar: the activity itself.
    public BaseActivity n() {
        return this;
    }

    // Makes the toolbar the activity's action bar (the theme has no window action bar).
    public void y(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
