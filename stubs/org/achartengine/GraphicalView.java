// Stand-in for AChartEngine's GraphicalView: the view that draws a chart. It remembers where the
// last touch went down, so getCurrentSeriesAndPoint() can say which point was tapped, and leaves
// clicks to the usual View handling. Without a measured height given, it takes a default one.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.AbstractChart;
import org.achartengine.model.SeriesSelection;

public class GraphicalView extends View {
	/** Side used for a dimension the parent leaves open, in dp. */
	private static final int DEFAULT_SIZE_DP = 250;

	private final AbstractChart chart;
	private final Paint paint = new Paint();
	private boolean touched;
	private float touchX;
	private float touchY;
	private float lastX;

	/**
	 * Package-private here, unlike AChartEngine, where this constructor is public.
	 */
	GraphicalView(Context context, AbstractChart chart) {
		super(context);
		this.chart = chart;
	}

	/** The point under the last touch, or null if nothing has been touched or no point lies there. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		if (!touched) {
			return null;
		}
		return chart.getSeriesAndPointForScreenCoordinate(touchX, touchY, getWidth(), getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.reset();
		chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int defaultSize = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
		setMeasuredDimension(sizeFor(widthMeasureSpec, defaultSize), sizeFor(heightMeasureSpec, defaultSize));
	}

	/** Whatever size the parent offers, or the default when it leaves the size open. */
	private static int sizeFor(int measureSpec, int defaultSize) {
		if (MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED) {
			return defaultSize;
		}
		return MeasureSpec.getSize(measureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touched = true;
			touchX = event.getX();
			touchY = event.getY();
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (chart.isPannable()) {
				chart.pan(event.getX() - lastX, getWidth(), getHeight());
				lastX = event.getX();
				invalidate();
			}
			break;
		}
		// View's own handling sends the click to the click listener when the touch goes up.
		boolean handled = super.onTouchEvent(event);
		return handled || chart.isPannable();
	}
}
