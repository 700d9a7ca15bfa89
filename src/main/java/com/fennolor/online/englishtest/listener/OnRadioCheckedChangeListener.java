/*
 * Saves the choice made in a quiz RadioGroup to Preferences. The owner must call setQuestion
 * before changes are recorded; the group's tag gives the list position and the checked button's
 * tag gives the answer value.
 */
package com.fennolor.online.englishtest.listener;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Question;

public class OnRadioCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
	private Preferences preferences;
	private Question question;
	private Integer position;
	public OnRadioCheckedChangeListener(Preferences preferences){
		super();
		this.preferences = preferences;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(question != null){
			
			position = (Integer)group.getTag();
			// A cleared group reports -1, which saves nothing.
			if(checkedId >= 0){
				RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
				preferences.saveAnswerState(position,checkedId);
				preferences.saveUserAnswers(question.getId(), radioButton.getTag().toString());
				preferences.saveShowUserAnswers(question.getId(), radioButton.getTag().toString());
			}
		}
	}
	public void setQuestion(Question question) {
		this.question = question;
	}
	
}
