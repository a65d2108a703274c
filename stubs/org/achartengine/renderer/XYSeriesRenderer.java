// Stand-in for AChartEngine's XYSeriesRenderer: how one series of an XY chart is drawn, including
// whether each value is written on the chart. Line and point settings are kept but bars do not use
// them.
package org.achartengine.renderer;

import android.graphics.Paint;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	private boolean displayBoundingPoints = true;
	private boolean fillPoints;
	private float lineWidth = 1;
	private Paint.Align chartValuesTextAlign = Paint.Align.CENTER;
	private float chartValuesTextSize = 10;
	private boolean displayChartValues;

	public void setDisplayBoundingPoints(boolean displayBoundingPoints) {
		this.displayBoundingPoints = displayBoundingPoints;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setChartValuesTextAlign(Paint.Align chartValuesTextAlign) {
		this.chartValuesTextAlign = chartValuesTextAlign;
	}

	public void setChartValuesTextSize(float chartValuesTextSize) {
		this.chartValuesTextSize = chartValuesTextSize;
	}

	public float getChartValuesTextSize() {
		return chartValuesTextSize;
	}

	public void setDisplayChartValues(boolean displayChartValues) {
		this.displayChartValues = displayChartValues;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}
}
