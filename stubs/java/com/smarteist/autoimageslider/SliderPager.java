// Stand-in for the image slider library's SliderPager (not served here): only its page transformer
// type is used.
package com.smarteist.autoimageslider;

import android.view.View;

public final class SliderPager {

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
