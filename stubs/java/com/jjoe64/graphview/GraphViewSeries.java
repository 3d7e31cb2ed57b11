/*
 * Small replacement for the GraphView 3 API (Maven Central serves only 4.x, whose API differs):
 * the points a graph draws.
 */
package com.jjoe64.graphview;

public class GraphViewSeries {

	final GraphViewDataInterface[] values;

	public GraphViewSeries(GraphViewDataInterface[] values) {
		this.values = values;
	}

}
