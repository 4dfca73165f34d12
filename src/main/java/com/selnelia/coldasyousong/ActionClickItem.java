/*
 * Deferred click action that fragments hand to MainActivity.actionItemClicked to run.
 */
package com.selnelia.coldasyousong;

public interface ActionClickItem {

	void runClick();
}
