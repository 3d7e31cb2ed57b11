/*
 * Small replacement for the GraphView 3 API (Maven Central serves only 4.x, whose API differs):
 * one point of a series.
 */
package com.jjoe64.graphview;

public interface GraphViewDataInterface {

	double getX();

	double getY();

}
