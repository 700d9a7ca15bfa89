package com.fennolor.online.englishtest.listener;

/**
 * Callback that receives the selected statistics period as an int code.
 */
public interface OnStatsPeriodSelection {
	public void onStatsPeriodSelect(int period);
}
