/*
 * One callback with no arguments and no result, passDataToFragment.
 */
package com.mirovio.retailnews.interfaces;

public interface FragmentCommunicator {
	public void passDataToFragment();
}
