// Stand-in for androidx.appcompat.app.AlertDialog (androidx can't be had here): holds a platform
// android.app.AlertDialog, built by android.app.AlertDialog.Builder, and hands every call on to it.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Unlike the androidx class, which extends AppCompatDialog and so Dialog, this stub extends
 * nothing but Object: it only wraps a platform dialog and forwards show, dismiss and isShowing.
 */
public class AlertDialog {
    private final android.app.AlertDialog platform;

    AlertDialog(android.app.AlertDialog platform) {
        this.platform = platform;
    }

    public void show() {
        platform.show();
    }

    public void dismiss() {
        platform.dismiss();
    }

    public boolean isShowing() {
        return platform.isShowing();
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder platform;

        public Builder(Context context) {
            this.platform = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            platform.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            platform.setMessage(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            platform.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            platform.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            platform.setNegativeButton(text, listener);
            return this;
        }

        /** A new dialog around a new platform AlertDialog from the platform builder. */
        public AlertDialog create() {
            return new AlertDialog(platform.create());
        }
    }
}
