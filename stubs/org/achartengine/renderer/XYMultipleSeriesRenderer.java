// Stand-in for AChartEngine's XYMultipleSeriesRenderer: the look of an XY chart (axis ranges, bar
// spacing, labels, titles, grid, horizontal pan limits). An axis range left unset follows the data.
// Axes, zoom and vertical pan settings are kept but not drawn or used.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

/**
 * The chart stubs read back only some of these settings. The legend fitting flag and the axes
 * colour are stored but have no effect here. In AChartEngine they size the legend to its text and
 * colour the drawn axes.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
	private boolean fitLegend;
	private boolean showAxes = true;
	private float zoomRate = 1.5f;
	private boolean zoomXEnabled = true;
	private boolean zoomYEnabled = true;
	private double barSpacing;
	private int yLabels = 5;
	/**
	 * This count is stored but never read in this stub, so only the text labels appear under the
	 * plot. In AChartEngine it also sets how many numeric x labels are drawn, and setting it to
	 * zero hides them.
	 */
	private int xLabels = 5;
	private double xAxisMin = Double.NaN;
	private double xAxisMax = Double.NaN;
	private double yAxisMin = Double.NaN;
	private double yAxisMax = Double.NaN;
	private float axisTitleTextSize = 12;
	private int axesColor = Color.LTGRAY;
	private int gridColor = Color.argb(75, 200, 200, 200);
	private boolean showGridX;
	private boolean panXEnabled = true;
	private boolean panYEnabled = true;
	/** Lowest x, highest x, lowest y, highest y that panning may reach; null means no limits. */
	private double[] panLimits;
	private int xLabelsColor = Color.LTGRAY;
	private String xTitle = "";
	private float yLabelsPadding;
	private Paint.Align yLabelsAlign = Paint.Align.CENTER;
	private final Map<Integer, Integer> yLabelsColors = new TreeMap<Integer, Integer>();
	private String yTitle = "";
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();

	public void setFitLegend(boolean fitLegend) {
		this.fitLegend = fitLegend;
	}

	public void setShowAxes(boolean showAxes) {
		this.showAxes = showAxes;
	}

	public void setZoomRate(float zoomRate) {
		this.zoomRate = zoomRate;
	}

	public void setZoomEnabled(boolean zoomXEnabled, boolean zoomYEnabled) {
		this.zoomXEnabled = zoomXEnabled;
		this.zoomYEnabled = zoomYEnabled;
	}

	public void setBarSpacing(double barSpacing) {
		this.barSpacing = barSpacing;
	}

	public double getBarSpacing() {
		return barSpacing;
	}

	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}

	public int getYLabels() {
		return yLabels;
	}

	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	public void setXAxisMin(double xAxisMin) {
		this.xAxisMin = xAxisMin;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMax(double xAxisMax) {
		this.xAxisMax = xAxisMax;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setYAxisMin(double yAxisMin) {
		this.yAxisMin = yAxisMin;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMax(double yAxisMax) {
		this.yAxisMax = yAxisMax;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	public void setAxisTitleTextSize(float axisTitleTextSize) {
		this.axisTitleTextSize = axisTitleTextSize;
	}

	public float getAxisTitleTextSize() {
		return axisTitleTextSize;
	}

	public void setAxesColor(int axesColor) {
		this.axesColor = axesColor;
	}

	public void setGridColor(int gridColor) {
		this.gridColor = gridColor;
	}

	public int getGridColor() {
		return gridColor;
	}

	public void setShowGridX(boolean showGridX) {
		this.showGridX = showGridX;
	}

	public boolean isShowGridX() {
		return showGridX;
	}

	public void setPanEnabled(boolean panXEnabled, boolean panYEnabled) {
		this.panXEnabled = panXEnabled;
		this.panYEnabled = panYEnabled;
	}

	public boolean isPanXEnabled() {
		return panXEnabled;
	}

	public void setPanLimits(double[] panLimits) {
		this.panLimits = panLimits;
	}

	public double[] getPanLimits() {
		return panLimits;
	}

	public void setXLabelsColor(int xLabelsColor) {
		this.xLabelsColor = xLabelsColor;
	}

	public int getXLabelsColor() {
		return xLabelsColor;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public String getXTitle() {
		return xTitle;
	}

	public void setYLabelsPadding(float yLabelsPadding) {
		this.yLabelsPadding = yLabelsPadding;
	}

	public float getYLabelsPadding() {
		return yLabelsPadding;
	}

	public void setYLabelsAlign(Paint.Align yLabelsAlign) {
		this.yLabelsAlign = yLabelsAlign;
	}

	public Paint.Align getYLabelsAlign() {
		return yLabelsAlign;
	}

	/** The colour of the y labels of one scale; this chart draws scale 0. */
	public void setYLabelsColor(int scale, int yLabelsColor) {
		yLabelsColors.put(scale, yLabelsColor);
	}

	public int getYLabelsColor(int scale) {
		Integer color = yLabelsColors.get(scale);
		return color == null ? Color.LTGRAY : color;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}
}
