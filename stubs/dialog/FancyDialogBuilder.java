// Replacement for a fancy-dialog library's builder: the settings the app reads to fill its own dialog layout.
package dialog;

import android.app.Activity;

public class FancyDialogBuilder {

    public Activity activity;
    public String title;
    public String message;
    public String positiveBtnText;
    public String negativeBtnText;
    // Colours are ARGB; 0 keeps the layout's own colour.
    public int backgroundColor;
    public int positiveBtnColor;
    public int negativeBtnColor;
    public int animation;
    public boolean cancel;
    // Drawable resource id.
    public int icon;
    // 1 shows the icon.
    public int visibility;
    public DialogAction positiveListener;
    public DialogAction negativeListener;

    public FancyDialogBuilder(Activity activity) {
        this.activity = activity;
    }
}
