/*
 * Immutable pairing of a numeric id with a date pattern string. TimeFormatPicker shows the pattern
 * and looks it up by id.
 */
package com.welrivik.xdenvision.widget.timepiker;

import java.io.Serializable;

public final class TimeFormat implements Serializable {
	private int id;
	private String pattern;

	public TimeFormat(int id, String pattern) {
		this.id = id;
		this.pattern = pattern;
	}

	public final int getId() {
		return this.id;
	}

	public final String getPattern() {
		return this.pattern;
	}
	
}
