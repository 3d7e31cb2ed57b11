/*
 * Small replacement for the GraphView 3 API (Maven Central serves only 4.x, whose API differs):
 * a view with a title, a grid with value labels on the left and x labels below, and the series
 * that a subclass draws inside it.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends View {

	private final String title;
	private final GraphViewStyle style = new GraphViewStyle();
	final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphView(Context context, String title) {
		super(context);
		this.title = title;
	}

	public GraphViewStyle getGraphViewStyle() {
		return style;
	}

	public void addSeries(GraphViewSeries newSeries) {
		series.add(newSeries);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float text = style.textSize;
		float left = text * 3;
		float top = text * 2;
		float width = getWidth() - left - text;
		float height = getHeight() - top - text * 2;
		paint.setTextSize(text);

		paint.setColor(style.horizontalLabelsColor);
		canvas.drawText(title, left, text * 1.5f, paint);

		List<GraphViewDataInterface> points = new ArrayList<GraphViewDataInterface>();
		double maxY = 0;
		for (GraphViewSeries s : series) {
			for (GraphViewDataInterface point : s.values) {
				points.add(point);
				maxY = Math.max(maxY, point.getY());
			}
		}

		// Horizontal grid lines, each labelled with the value it stands for.
		for (int i = 0; i < style.numVerticalLabels; i++) {
			float y = top + height * i / (style.numVerticalLabels - 1);
			paint.setColor(style.gridColor);
			canvas.drawLine(left, y, left + width, y, paint);
			paint.setColor(style.verticalLabelsColor);
			canvas.drawText(String.valueOf(Math.round(maxY * (1 - (y - top) / height))), 0, y, paint);
		}

		// Labels below the graph, taken from the x values of evenly spaced points.
		paint.setColor(style.horizontalLabelsColor);
		for (int i = 0; i < style.numHorizontalLabels; i++) {
			int index = points.size() * i / style.numHorizontalLabels;
			float x = left + width * (index + 0.5f) / points.size();
			canvas.drawText(String.valueOf(Math.round(points.get(index).getX())), x, top + height + text * 1.5f, paint);
		}

		drawSeries(canvas, points, maxY, left, top, width, height);
	}

	abstract void drawSeries(Canvas canvas, List<GraphViewDataInterface> points, double maxY,
			float left, float top, float width, float height);

}
