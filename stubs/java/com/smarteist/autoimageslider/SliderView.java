// Stand-in for the image slider library's SliderView (not served here): a FrameLayout that stacks
// the adapter's pages, the current one on top, and once auto cycling starts moves to the next page
// every few seconds, placing each page through the DepthTransformation page transformer.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.Transformations.DepthTransformation;

import java.util.ArrayList;

public class SliderView extends FrameLayout {

    private static final long CYCLE_MILLIS = 3000;
    private final SliderPager.PageTransformer transformer = new DepthTransformation();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<View> pages = new ArrayList<>();
    private int current;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            showPage((current + 1) % pages.size());
            handler.postDelayed(this, CYCLE_MILLIS);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <VH extends SliderViewAdapter.ViewHolder> void setSliderAdapter(SliderViewAdapter<VH> adapter) {
        removeAllViews();
        pages.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            VH holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            pages.add(holder.itemView);
            addView(holder.itemView);
        }
        showPage(0);
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        if (!pages.isEmpty()) {
            handler.postDelayed(cycle, CYCLE_MILLIS);
        }
    }

    private void showPage(int page) {
        current = page;
        for (int i = 0; i < pages.size(); i++) {
            transformer.transformPage(pages.get(i), i - page);
            pages.get(i).setTranslationZ(i == page ? 1 : 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
