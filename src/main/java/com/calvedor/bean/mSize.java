/*
 * Immutable width and height pair, read through Width() and Height().
 */
package com.calvedor.bean;

/**
 * 宽高尺寸
 */
public class mSize {
	private int width;
	private int height;

	public mSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int Width() {
		return width;
	}

	public int Height() {
		return height;
	}
}
