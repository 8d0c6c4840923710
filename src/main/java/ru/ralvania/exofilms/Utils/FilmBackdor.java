/*
 * An image view whose measured size ignores the parent's constraints. Its width is always the full
 * display width, and its height is that width divided by 2.39 and truncated, so a 1080 px display
 * gives 451 px (from 451.88).
 */
package ru.ralvania.exofilms.Utils;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class FilmBackdor extends AppCompatImageView {
    Context context;

    public FilmBackdor(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Full screen width with a 2.39:1 aspect ratio
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        this.setMeasuredDimension(screenWidth, (int) (screenWidth / 2.39));
    }
}
