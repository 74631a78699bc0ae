package com.RalreTix.HealthyDoc.listviewDtlete;

/**
 * Lets a swipe-enabled adapter say which view id inside a row is the SwipeLayout.
 */
public interface SwipeAdapterInterface {
	/**
	 * Get the layout id of your {@link SwipeLayout} if your listview item has a {@link SwipeLayout}, please override this method.
	 * This method will help us to find out the {@link SwipeLayout}'s id.
	 * @param position
	 * @return the layout id
	 */
	int getSwipeLayoutResourceId(int position);
}
