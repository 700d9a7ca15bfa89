package com.fennolor.online.englishtest.listener;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fennolor.online.englishtest.classes.Holder.ViewHolder;
import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Question;

/**
 * Stores a typed answer and redraws the sentence with the answer filling the gap.
 */
public class SentenceTextWatcher implements TextWatcher {

	public static String BLANK = " _________ ";
	private Preferences preferences;
	private ViewHolder holder;
	private Integer position;
	private String head,tail;
	private String answer;
	public String userAnswer;
	public Question question;
	
	public SentenceTextWatcher(ViewHolder holder,Preferences preferences){
		super();
		this.holder = holder;
		this.preferences = preferences;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Nothing happens until setQuestion has been called for this row.
		if(question != null){
			position = (Integer)holder.sentenceHolder.wrapper.getTag();
			// The question type must provide head and tail strings around the gap.
			head = question.getQuestionType().get("head");
			tail = question.getQuestionType().get("tail");
			answer = s.toString().trim();
			saveAnswer();
			setText();
		}
	}

	public void saveAnswer() {
		// An answer equal to the one already known is not saved again; a blank answer removes
		// the stored one (a null value removes the key).
		if(answer.length() > 0 && !answer.equals(userAnswer)){
			preferences.saveAnswerState(position,answer);
			preferences.saveUserAnswers(question.getId(), answer);
			preferences.saveShowUserAnswers(question.getId(), answer);
			userAnswer = answer;
		} else if(answer.length() == 0 && userAnswer != null){
			preferences.putString(preferences.answerStatePrefs, String.valueOf(position), null);
			preferences.putString(preferences.userAnswerPrefs, question.getId().toString(), null);
			preferences.putString(preferences.showUserAnswerPrefs, question.getId().toString(), null);
			userAnswer = null;
		}
	}
	public void setText() {
		// Answers shorter than three characters get trailing spaces so the underline stays wide
		// enough to see.
		// The typed answer is escaped so that it shows as typed and is not read as markup.
		if(answer.length() > 0 && answer.length() < 3){
			holder.sentenceHolder.sentence.setText(Html.fromHtml(head+" <u>"+TextUtils.htmlEncode(answer)+"   </u> "+ tail));
		} else if(answer.length() >= 3) {
			holder.sentenceHolder.sentence.setText(Html.fromHtml(head+" <u>"+TextUtils.htmlEncode(answer)+"</u> "+ tail));
		} else {
			// With no answer the placeholder blank is shown between head and tail.
			holder.sentenceHolder.sentence.setText(Html.fromHtml(head + BLANK+tail));
		}
	}
	public void setQuestion(Question question) {
		this.question = question;
	}
	
	public void setUserAnswer(String userAnswer){
		this.userAnswer = userAnswer;
	}
}
