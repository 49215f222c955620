/*
 * Replacement for the RecyclerViewEnhanced library, which is not served (see RecyclerTouchListener):
 * what a swipe listener hands to its activity through RecyclerTouchListenerHelper.
 */
package com.nikhilpanju.recyclerviewenhanced;

public interface OnActivityTouchListener {
}
