// Stand-in for the review service's manager: holds the client and a main-thread handler.
package reviewmanager;

import android.os.Handler;
import android.os.Looper;

import w1.f_2;

public class ReviewManagerImpl {
    // The f_2 client; callers cast it.
    public final Object a;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewManagerImpl(f_2 client) {
        this.a = client;
    }
}
