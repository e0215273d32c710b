package com.videogo.widget.ratioview;

/**
 * base ratio used to calculate the height or the width.
 */
public final class DatumRatio {

	/**
	 * base ratio is width
	 */
	public static final int WIDTH_DATUM = 1;

	/**
	 * base ratio is height
	 */
	public static final int HEIGHT_DATUM = 2;
	
	/**
	 * all valid values
	 */
	private static final int[] ALL_DATUMS = new int[]{WIDTH_DATUM, HEIGHT_DATUM};

	/**
	 * This class only holds constants, so no instance is needed.
	 */
	protected DatumRatio() {}
	
}
