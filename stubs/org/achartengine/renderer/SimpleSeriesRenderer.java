// Stand-in for AChartEngine's SimpleSeriesRenderer: how one series (or pie slice) is drawn. Series
// are drawn in their colour; the gradient settings are kept but not drawn. The one-argument
// setGradientStart/setGradientStop take just a colour.
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
	private int color = Color.BLUE;
	private boolean gradientEnabled;
	private int gradientStartColor;
	private int gradientStopColor;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setGradientEnabled(boolean gradientEnabled) {
		this.gradientEnabled = gradientEnabled;
	}

	public void setGradientStart(int color) {
		this.gradientStartColor = color;
	}

	public void setGradientStop(int color) {
		this.gradientStopColor = color;
	}
}
