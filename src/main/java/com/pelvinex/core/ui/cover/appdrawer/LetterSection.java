/*
 * Groups app items under a single letter with an expanded flag; setItems keeps the caller's list
 * itself, so later changes to that list show through here.
 */
package com.pelvinex.core.ui.cover.appdrawer;

import java.util.List;

public class LetterSection {
	private char letter;
	private List<AppItem> items;
	private boolean expanded;

	public char getLetter() {
		return letter;
	}

	public void setLetter(char letter) {
		this.letter = letter;
	}

	public List<AppItem> getItems() {
		return items;
	}

	public void setItems(List<AppItem> items) {
		this.items = items;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
