package com.valrivel.common.widget.section;

/**
 * A row of a section list: getType() is 1 for a section header, 0 for an item.
 */
public interface SectionItem {
	int getType();
}
