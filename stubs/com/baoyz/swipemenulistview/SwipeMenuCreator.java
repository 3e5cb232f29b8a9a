// Stand-in for com.baoyz's SwipeMenuCreator (not served): fills the menu a list row shows when swiped left.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
