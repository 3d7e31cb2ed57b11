/*
 * Small replacement for the GraphView 3 API (Maven Central serves only 4.x, whose API differs):
 * colours, text size and label counts of a graph.
 */
package com.jjoe64.graphview;

import android.graphics.Color;

public class GraphViewStyle {

	int gridColor = Color.DKGRAY;
	int horizontalLabelsColor = Color.WHITE;
	int verticalLabelsColor = Color.WHITE;
	float textSize = 30f;
	int numVerticalLabels;
	int numHorizontalLabels;

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setHorizontalLabelsColor(int color) {
		horizontalLabelsColor = color;
	}

	public void setVerticalLabelsColor(int color) {
		verticalLabelsColor = color;
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	public void setNumVerticalLabels(int count) {
		numVerticalLabels = count;
	}

	public void setNumHorizontalLabels(int count) {
		numHorizontalLabels = count;
	}

}
