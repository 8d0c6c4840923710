/*
 * A package-private image view that sizes itself so that one row of covers spans the display. Its
 * width is the display width divided by the configured cover count, and its height is that width
 * divided by 0.66.
 */
package ru.ralvania.exofilms.Utils;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import ru.ralvania.exofilms.R;

class FilmCover extends AppCompatImageView {
    Context context;

    public FilmCover(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Screen width shared among the covers of one row; height follows the cover aspect ratio
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // screenWidth / count is integer division, so the result is already truncated and the cast
        // drops the added 0.5: 1000 px over 3 covers gives 333. A count of zero would throw
        // ArithmeticException.
        int width = (int) (screenWidth / getContext().getResources().getInteger(R.integer.count_covers_in_start_page) + 0.5);
        // Worked example: a width of 360 gives 360 / 0.66 = 545.45, which is truncated to 545 px.
        int height = (int) (width / 0.66);
        this.setMeasuredDimension(width, height);
    }
}
