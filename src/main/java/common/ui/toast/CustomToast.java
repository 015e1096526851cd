/*
 * Builds a standard Android Toast by passing every argument straight to Toast.makeText.
 */
package common.ui.toast;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
