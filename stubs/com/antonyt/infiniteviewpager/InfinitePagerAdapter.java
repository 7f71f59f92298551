/*
 * Stand-in for the InfiniteViewPager library's adapter, which no registry here serves. The app
 * only declares a field of this type and calls nothing on it.
 */
package com.antonyt.infiniteviewpager;

public class InfinitePagerAdapter {
}
