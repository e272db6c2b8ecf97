/*
 * One callback that receives the position of a clicked view.
 */
package com.mirovio.retailnews.interfaces;

public interface SwitchActionbar {

	public void clickedView(int mClickedPosition);

}
