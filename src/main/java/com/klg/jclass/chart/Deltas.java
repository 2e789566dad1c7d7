/*
 * Holds integer changes to x, y, width and height; the no-argument constructor zeroes all four.
 */
package com.klg.jclass.chart;

class Deltas
{
	int dx;
	int dy;
	int dWidth;
	int dHeight;

	Deltas()
	{
		this(0, 0, 0, 0);
	}

	Deltas(int deltaX, int deltaY, int changeWidth, int changeHeight)
	{
		dx = deltaX;
		dy = deltaY;
		this.dWidth = changeWidth;
		this.dHeight = changeHeight;
	}
}
