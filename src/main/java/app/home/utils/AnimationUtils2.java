package app.home.utils;

import android.view.View;

public class AnimationUtils2 {

    /**
     * Type 2 fades the view in. Position -1 starts at once; another position waits 100 ms per row.
     */
    public static void animate(View view, int position, int type) {
        if (type == 2) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(500).setStartDelay(position == -1 ? 0 : position * 100L).start();
        }
    }
}
