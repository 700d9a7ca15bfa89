package com.fennolor.online.englishtest.listener;

/**
 * Callback that receives the int ID of a result when one is clicked.
 */
public interface OnResultClickListener {
	public void onResultClick(int resultID);
}
