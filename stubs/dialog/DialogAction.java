// Replacement for a fancy-dialog library's button action interface.
package dialog;

public interface DialogAction {
    void onClick();
}
