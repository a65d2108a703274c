// Stand-in for AChartEngine's AbstractChart: a chart that draws itself into a rectangle of a
// GraphicalView and can tell which point lies under a touch.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.SeriesSelection;

public abstract class AbstractChart {

	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

	/**
	 * The point under (x, y) when the chart fills a width x height view, or null if there is none.
	 */
	public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y, int width, int height) {
		return null;
	}

	/** Whether a horizontal drag moves the chart. */
	public boolean isPannable() {
		return false;
	}

	/** Moves the chart by a horizontal drag of dx pixels within a width x height view. */
	public void pan(float dx, int width, int height) {
	}

	/** A value as written on a chart: whole numbers without a decimal part. */
	static String formatValue(double value) {
		if (value == Math.rint(value) && !Double.isInfinite(value)) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}
}
