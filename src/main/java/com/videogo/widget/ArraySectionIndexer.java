package com.videogo.widget;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * This class can be used to generate an indexer from a fixed number of sections
 */
public final class ArraySectionIndexer implements SectionIndexer {

	/**
	 * The array of sections that will be used to answer all queries
	 */
	private final String[] sections;
	/**
	 * An array containing the start position of each section.
	 */
	private final int[] sectionOffsets;
	/**
	 * The number of items in the dataset
	 */
	private final int totalCount;

	/**
	 * Initialize this SectionIndexer with the given sections. The index will be
	 * in the same order as the given sections
	 * 
	 * @param sections complete with section names. The position of a section in
	 *            this array will correspond to the value returned by
	 *            {@link #getSectionForPosition(int)} and the parameter of
	 *            {@link #getPositionForSection(int)}.
	 * @param counts the number of items in each section, in the same order as
	 *            the array provided via the {@code sections} argument
	 */
	public ArraySectionIndexer(final String[] sections, final int[] counts) {
		if ((sections == null) || (counts == null)) {
			throw new NullPointerException();
		}
		if (sections.length != counts.length) {
			throw new IllegalArgumentException(
					"The sections and counts arrays must have the same length");
		}
		// The caller's sections array is kept and trimmed in place, null entries becoming "";
		// getSections returns that same array.
		this.sections = sections;
		this.sectionOffsets = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			if (sections[i] == null) {
				this.sections[i] = "";
			} else {
				this.sections[i] = sections[i].trim();
			}
			// Offsets are running totals: counts {3, 0, 2} give offsets {0, 3, 3} and totalCount
			// 5.
			this.sectionOffsets[i] = position;
			position += counts[i];
		}
		this.totalCount = position;
	}

	@Override
	public final Object[] getSections() {
		return this.sections;
	}

	@Override
	public final int getPositionForSection(final int section) {
		// Valid sections are 0 to length - 1; anything else gives -1.
		if (section < 0 || section > this.sections.length
				|| section > this.sectionOffsets.length - 1) {
			return -1;
		}
		return this.sectionOffsets[section];
	}

	@Override
	public final int getSectionForPosition(final int position) {
		// A position equal to totalCount is accepted and maps to the last section.
		if (position < 0 || position > this.totalCount) {
			return -1;
		}
		int index = Arrays.binarySearch(this.sectionOffsets, position);
		// A miss returns -(insertion point) - 1, so -index - 2 is the section before it: position
		// 4 gives -4, then 2. With no sections this yields -1. With repeated offsets, a hit is
		// moved to the last of the equal entries.
		while (index >= 0 && index < this.sectionOffsets.length - 1
				&& this.sectionOffsets[index + 1] == position) {
			index++;
		}
		return index >= 0 ? index : -index - 2;
	}

}
