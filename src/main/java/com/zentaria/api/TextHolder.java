/*
 * Keeps a single string given at construction and exposes no accessor for it.
 */
package com.zentaria.api;

public final class TextHolder {
	private String text;
	
	public TextHolder(String data) {
		text = "";
		text = data;
	}
}
