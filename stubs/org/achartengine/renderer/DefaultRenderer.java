// Stand-in for AChartEngine's DefaultRenderer: the look of a whole chart (labels, legend, margins,
// start angle of a pie, series renderers). Pan, zoom, scroll and click settings are kept; the view
// records touches whatever they say. setLabelFont(Typeface) sets the font of the labels.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setter here only stores its value. The pan, zoom, scroll and click flags have no getter in
 * this stub, so nothing in these charts reads them. AChartEngine's renderer has getters for them,
 * and its view consults them when handling touches.
 */
public class DefaultRenderer {
	private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();
	private Typeface labelFont = Typeface.DEFAULT;
	private boolean showLegend = true;
	private float labelsTextSize = 10;
	private int labelsColor = Color.DKGRAY;
	private float legendTextSize = 12;
	private boolean panEnabled = true;
	private boolean zoomEnabled = true;
	private boolean inScroll;
	private float startAngle;
	/** Top, left, bottom, right, in pixels. */
	private int[] margins = { 20, 30, 10, 20 };
	private boolean showLabels = true;
	private boolean displayValues;
	private boolean clickEnabled;
	private int selectableBuffer = 15;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return seriesRenderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return seriesRenderers.get(index);
	}

	public void setLabelFont(Typeface labelFont) {
		this.labelFont = labelFont;
	}

	public Typeface getLabelFont() {
		return labelFont;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public boolean isShowLegend() {
		return showLegend;
	}

	public void setLabelsTextSize(float labelsTextSize) {
		this.labelsTextSize = labelsTextSize;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setLabelsColor(int labelsColor) {
		this.labelsColor = labelsColor;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setLegendTextSize(float legendTextSize) {
		this.legendTextSize = legendTextSize;
	}

	public float getLegendTextSize() {
		return legendTextSize;
	}

	public void setPanEnabled(boolean panEnabled) {
		this.panEnabled = panEnabled;
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public void setInScroll(boolean inScroll) {
		this.inScroll = inScroll;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public int[] getMargins() {
		return margins;
	}

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	public boolean isShowLabels() {
		return showLabels;
	}

	public void setDisplayValues(boolean displayValues) {
		this.displayValues = displayValues;
	}

	public boolean isDisplayValues() {
		return displayValues;
	}

	public void setClickEnabled(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
	}

	public void setSelectableBuffer(int selectableBuffer) {
		this.selectableBuffer = selectableBuffer;
	}

	public int getSelectableBuffer() {
		return selectableBuffer;
	}
}
