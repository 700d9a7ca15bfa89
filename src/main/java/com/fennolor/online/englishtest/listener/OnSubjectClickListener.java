package com.fennolor.online.englishtest.listener;

/**
 * Callback that receives the int ID of a subject when one is clicked.
 */
public interface OnSubjectClickListener {
	public void onSubjectClick(int subjectID);
}
