// Stand-in for the orientation layout helper that LayoutHelper.create builds.
package app.widget;

import android.view.View;

import app.layout.LayoutHelper;

/**
 * Every measure is 0 and scrolling does nothing; RecyclerView's helper measures real views.
 */
public final class VerticalLayoutHelper extends LayoutHelper {

    public final int orientation;

    public VerticalLayoutHelper(LayoutManager manager, int orientation) {
        super(manager);
        this.orientation = orientation;
    }

    @Override
    public int getDecoratedEnd(View view) {
        return 0;
    }

    @Override
    public int getDecoratedStart(View view) {
        return 0;
    }

    @Override
    public int getEndPadding() {
        return 0;
    }

    @Override
    public int getStartPadding() {
        return 0;
    }

    @Override
    public int getTotalSpace() {
        return 0;
    }

    @Override
    public void scrollBy(long distance, int unused) {
    }
}
