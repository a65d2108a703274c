// Stand-in for AChartEngine's SeriesSelection: the point of a chart that lies under a touch.
package org.achartengine.model;

public class SeriesSelection {
	private final int pointIndex;

	/**
	 * AChartEngine's selection also carries a series index, x and value.
	 */
	public SeriesSelection(int pointIndex) {
		this.pointIndex = pointIndex;
	}

	public int getPointIndex() {
		return pointIndex;
	}
}
