/*
 * Contract for tracking which swipeable rows are open: a mode, opening and closing by position,
 * and queries for the open positions and layouts.
 */
package com.RalreTix.HealthyDoc.listviewDtlete;

import java.util.List;

public interface SwipeItemMangerInterface {
	SwipeItemMangerImpl.Mode getMode();

	void setMode(SwipeItemMangerImpl.Mode mode);

	void closeAllExcept(SwipeLayout layout);

	void closeItem(int position);

	List<Integer> getOpenItems();

	List<SwipeLayout> getOpenLayouts();

	void removeShownLayouts(SwipeLayout layout);

	boolean isOpen(int position);

	void openItem(int position);
}
