// Stand-in for AChartEngine's PieChart: one slice per value, sized by its share of the total,
// filled with its series renderer's colour, the first slice starting at the renderer's start
// angle (degrees clockwise from 3 o'clock) and the rest following clockwise.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

public class PieChart extends AbstractChart {
	private final CategorySeries dataset;
	private final DefaultRenderer renderer;

	public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/**
	 * No legend is drawn here, whatever isShowLegend says. AChartEngine's pie draws one.
	 */
	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		double total = getTotal();
		if (total <= 0) {
			return;
		}
		float radius = getRadius(width, height);
		float centerX = x + getCenterX(width);
		float centerY = y + getCenterY(height);
		RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		float angle = renderer.getStartAngle();
		for (int i = 0; i < dataset.getItemCount(); i++) {
			float sweep = (float) (dataset.getValue(i) / total * 360);
			paint.setColor(renderer.getSeriesRendererAt(i).getColor());
			canvas.drawArc(oval, angle, sweep, true, paint);
			angle += sweep;
		}

		// Each slice's text is written inside it: its category if labels are shown, its value if
		// values are displayed.
		if (!renderer.isShowLabels() && !renderer.isDisplayValues()) {
			return;
		}
		paint.setColor(renderer.getLabelsColor());
		paint.setTextSize(renderer.getLabelsTextSize());
		paint.setTypeface(renderer.getLabelFont());
		paint.setTextAlign(Paint.Align.CENTER);
		angle = renderer.getStartAngle();
		for (int i = 0; i < dataset.getItemCount(); i++) {
			float sweep = (float) (dataset.getValue(i) / total * 360);
			if (sweep > 0) {
				String text = renderer.isShowLabels() ? dataset.getCategory(i) : "";
				if (renderer.isDisplayValues()) {
					text = (text.length() > 0 ? text + " " : "") + formatValue(dataset.getValue(i));
				}
				double middle = Math.toRadians(angle + sweep / 2);
				float textX = centerX + (float) (Math.cos(middle) * radius * 0.65);
				float textY = centerY + (float) (Math.sin(middle) * radius * 0.65) + paint.getTextSize() / 3;
				canvas.drawText(text, textX, textY, paint);
			}
			angle += sweep;
		}
	}

	@Override
	public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y, int width, int height) {
		double total = getTotal();
		if (total <= 0) {
			return null;
		}
		float dx = x - getCenterX(width);
		float dy = y - getCenterY(height);
		if (Math.sqrt(dx * dx + dy * dy) > getRadius(width, height) + renderer.getSelectableBuffer()) {
			return null;
		}
		double touchAngle = Math.toDegrees(Math.atan2(dy, dx));
		double fromStart = ((touchAngle - renderer.getStartAngle()) % 360 + 360) % 360;
		double angle = 0;
		for (int i = 0; i < dataset.getItemCount(); i++) {
			angle += dataset.getValue(i) / total * 360;
			if (fromStart < angle) {
				return new SeriesSelection(i);
			}
		}
		return null;
	}

	private double getTotal() {
		double total = 0;
		for (int i = 0; i < dataset.getItemCount(); i++) {
			total += dataset.getValue(i);
		}
		return total;
	}

	// The pie sits in the middle of the view less the renderer's margins (top, left, bottom, right).

	private float getCenterX(int width) {
		int[] margins = renderer.getMargins();
		return margins[1] + (width - margins[1] - margins[3]) / 2f;
	}

	private float getCenterY(int height) {
		int[] margins = renderer.getMargins();
		return margins[0] + (height - margins[0] - margins[2]) / 2f;
	}

	private float getRadius(int width, int height) {
		int[] margins = renderer.getMargins();
		return Math.max(0, Math.min(width - margins[1] - margins[3], height - margins[0] - margins[2]) / 2f);
	}
}
