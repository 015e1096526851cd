/*
 * Slider page transformer: the current and left pages stay as they are, a page to the right is
 * held in place beneath them while fading and shrinking, and farther pages are hidden.
 */
package com.smarteist.autoimageslider.Transformations;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

public class DepthTransformation implements SliderPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {    // [-Infinity,-1)
            view.setAlpha(0);
        } else if (position <= 0) {    // [-1,0]
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {    // (0,1]
            // Cancels the page's own offset; e.g. at position 0.5 it moves left by half its width
            // and gets alpha and scale 0.5.
            view.setTranslationX(-position * view.getWidth());
            view.setAlpha(1 - Math.abs(position));
            view.setScaleX(1 - Math.abs(position));
            view.setScaleY(1 - Math.abs(position));
        } else {    // (1,+Infinity]
            view.setAlpha(0);
        }
    }
}
