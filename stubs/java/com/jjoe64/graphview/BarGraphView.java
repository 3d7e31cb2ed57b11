/*
 * Small replacement for the GraphView 3 API (Maven Central serves only 4.x, whose API differs):
 * one bar per point, its height scaled to the largest y.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.List;

public class BarGraphView extends GraphView {

	public BarGraphView(Context context, String title) {
		super(context, title);
	}

	@Override
	void drawSeries(Canvas canvas, List<GraphViewDataInterface> points, double maxY,
			float left, float top, float width, float height) {
		paint.setColor(Color.rgb(0, 119, 204));
		float barWidth = points.isEmpty() ? 0 : width / points.size();
		for (int i = 0; i < points.size(); i++) {
			float barHeight = maxY > 0 ? (float) (height * points.get(i).getY() / maxY) : 0;
			canvas.drawRect(left + barWidth * i + 1, top + height - barHeight, left + barWidth * (i + 1) - 1,
					top + height, paint);
		}
	}

}
