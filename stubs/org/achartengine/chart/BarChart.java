// Stand-in for AChartEngine's BarChart: for each x, one bar per series side by side, each as high
// as its value on the renderer's y range and in its series renderer's colour. Around the bars it
// writes the y scale (with grid lines if asked), the x text labels, the axis titles and a legend
// of the series. A horizontal drag pans the x range within the pan limits when x panning is on.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class BarChart extends AbstractChart {

	public enum Type {
		/**
		 * Only DEFAULT exists here; AChartEngine's Type also offers STACKED, so stacked bars
		 * cannot be asked for.
		 */
		DEFAULT
	}

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Type type;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		this.dataset = dataset;
		this.renderer = renderer;
		this.type = type;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		RectF plot = getPlotArea(x, y, width, height);
		if (plot.width() <= 0 || plot.height() <= 0) {
			return;
		}
		double[] range = getRange();
		double xScale = plot.width() / (range[1] - range[0]);
		double yScale = plot.height() / (range[3] - range[2]);
		paint.setAntiAlias(true);
		paint.setTypeface(renderer.getLabelFont());

		// Y scale and horizontal grid lines.
		paint.setTextSize(renderer.getLabelsTextSize());
		paint.setTextAlign(renderer.getYLabelsAlign());
		double step = getLabelStep(range[3] - range[2], renderer.getYLabels());
		if (step > 0) {
			for (double value = Math.ceil(range[2] / step) * step; value <= range[3]; value += step) {
				float valueY = (float) (plot.bottom - (value - range[2]) * yScale);
				if (renderer.isShowGridX()) {
					paint.setColor(renderer.getGridColor());
					canvas.drawLine(plot.left, valueY, plot.right, valueY, paint);
				}
				paint.setColor(renderer.getYLabelsColor(0));
				canvas.drawText(formatValue(value), plot.left - renderer.getYLabelsPadding(),
						valueY + paint.getTextSize() / 3, paint);
			}
		}

		// X text labels under the plot.
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(renderer.getXLabelsColor());
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
			if (label.getKey() >= range[0] && label.getKey() <= range[1]) {
				float labelX = (float) (plot.left + (label.getKey() - range[0]) * xScale);
				canvas.drawText(label.getValue(), labelX, plot.bottom + paint.getTextSize() * 1.2f, paint);
			}
		}

		// Bars and their values, clipped to the plot.
		int seriesCount = dataset.getSeriesCount();
		double groupWidth = xScale;
		if (renderer.getBarSpacing() > 0) {
			groupWidth = xScale / (1 + renderer.getBarSpacing());
		}
		float barWidth = (float) (groupWidth / seriesCount);
		canvas.save();
		canvas.clipRect(plot.left, plot.top, plot.right, plot.bottom);
		for (int s = 0; s < seriesCount; s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				float left = (float) (plot.left + (series.getX(i) - range[0]) * xScale - groupWidth / 2 + s * barWidth);
				float zeroY = (float) (plot.bottom - (Math.max(0, range[2]) - range[2]) * yScale);
				float valueY = (float) (plot.bottom - (series.getY(i) - range[2]) * yScale);
				paint.setColor(seriesRenderer.getColor());
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(left, Math.min(zeroY, valueY), left + barWidth, Math.max(zeroY, valueY), paint);
				if (seriesRenderer.isDisplayChartValues()) {
					paint.setTextSize(seriesRenderer.getChartValuesTextSize());
					canvas.drawText(formatValue(series.getY(i)), left + barWidth / 2, valueY - paint.getTextSize() / 3,
							paint);
				}
			}
		}
		canvas.restore();

		// X title under the labels, y title turned along the left edge.
		paint.setTextSize(renderer.getAxisTitleTextSize());
		paint.setColor(renderer.getLabelsColor());
		canvas.drawText(renderer.getXTitle(), plot.centerX(),
				plot.bottom + renderer.getLabelsTextSize() * 1.2f + paint.getTextSize() * 1.2f, paint);
		canvas.save();
		float titleX = x + paint.getTextSize();
		canvas.rotate(-90, titleX, plot.centerY());
		canvas.drawText(renderer.getYTitle(), titleX, plot.centerY(), paint);
		canvas.restore();

		// Legend: a colour square and the title of each series, along the bottom.
		if (renderer.isShowLegend()) {
			float size = renderer.getLegendTextSize();
			float legendX = plot.left;
			float legendY = y + height - size / 2;
			paint.setTextSize(size);
			paint.setTextAlign(Paint.Align.LEFT);
			for (int s = 0; s < seriesCount; s++) {
				paint.setColor(renderer.getSeriesRendererAt(s).getColor());
				canvas.drawRect(legendX, legendY - size * 0.8f, legendX + size * 0.8f, legendY, paint);
				legendX += size * 1.2f;
				paint.setColor(renderer.getLabelsColor());
				String title = dataset.getSeriesAt(s).getTitle();
				canvas.drawText(title, legendX, legendY, paint);
				legendX += paint.measureText(title) + size * 1.5f;
			}
		}
	}

	@Override
	public boolean isPannable() {
		return renderer.isPanXEnabled();
	}

	@Override
	public void pan(float dx, int width, int height) {
		if (!renderer.isPanXEnabled()) {
			return;
		}
		RectF plot = getPlotArea(0, 0, width, height);
		double[] range = getRange();
		if (plot.width() <= 0) {
			return;
		}
		// Dragging right shows lower x values; the range never moves past the pan limits.
		double delta = -dx * (range[1] - range[0]) / plot.width();
		double[] limits = renderer.getPanLimits();
		if (limits != null) {
			if (delta > 0) {
				delta = Math.min(delta, Math.max(0, limits[1] - range[1]));
			} else {
				delta = Math.max(delta, Math.min(0, limits[0] - range[0]));
			}
		}
		renderer.setXAxisMin(range[0] + delta);
		renderer.setXAxisMax(range[1] + delta);
	}

	/** The rectangle the bars fill: the view less the margins (top, left, bottom, right) and the legend. */
	private RectF getPlotArea(int x, int y, int width, int height) {
		int[] margins = renderer.getMargins();
		float legendHeight = renderer.isShowLegend() ? renderer.getLegendTextSize() * 2 : 0;
		return new RectF(x + margins[1], y + margins[0], x + width - margins[3],
				y + height - margins[2] - legendHeight);
	}

	/** Lowest x, highest x, lowest y, highest y shown: the renderer's, or the data's where unset. */
	private double[] getRange() {
		double minX = Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE;
		double minY = 0;
		double maxY = 0;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		if (minX > maxX) {
			minX = 0;
			maxX = 0;
		}
		double[] range = { minX - 0.5, maxX + 0.5, minY, maxY };
		if (!Double.isNaN(renderer.getXAxisMin())) {
			range[0] = renderer.getXAxisMin();
		}
		if (!Double.isNaN(renderer.getXAxisMax())) {
			range[1] = renderer.getXAxisMax();
		}
		if (!Double.isNaN(renderer.getYAxisMin())) {
			range[2] = renderer.getYAxisMin();
		}
		if (!Double.isNaN(renderer.getYAxisMax())) {
			range[3] = renderer.getYAxisMax();
		}
		if (range[1] <= range[0]) {
			range[1] = range[0] + 1;
		}
		if (range[3] <= range[2]) {
			range[3] = range[2] + 1;
		}
		return range;
	}

	/** A round step (1, 2 or 5 times a power of ten) that gives about the given number of labels. */
	private static double getLabelStep(double span, int labels) {
		if (labels <= 0) {
			return 0;
		}
		double raw = span / labels;
		double power = Math.pow(10, Math.floor(Math.log10(raw)));
		for (double factor : new double[] { 1, 2, 5, 10 }) {
			if (factor * power >= raw) {
				return factor * power;
			}
		}
		return 10 * power;
	}
}
