/*
 * Stand-in for ZBar's Image: a camera frame of the given size; only the luminance ("Y800") plane
 * is read.
 */
package net.sourceforge.zbar;

public class Image {
	final int width;
	final int height;
	byte[] data;

	/**
	 * Ignores format, unlike ZBar.
	 */
	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
