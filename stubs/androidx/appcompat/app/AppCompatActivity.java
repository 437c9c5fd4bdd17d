// Replacement for AppCompat's activity: the framework Activity, with a toolbar set as its action bar.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    // The object that manages this activity's action bar: the activity itself.
    public AppCompatActivity getDelegate() {
        return this;
    }

    // Makes the toolbar the activity's action bar (the theme has no window action bar).
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
