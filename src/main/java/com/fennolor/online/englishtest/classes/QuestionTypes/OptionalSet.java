package com.fennolor.online.englishtest.classes.QuestionTypes;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.classes.Holder.OptionalSetHolder;
import com.fennolor.online.englishtest.classes.Holder.RadioHolder;
import com.fennolor.online.englishtest.classes.Holder.ViewHolder;
import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Question;
import com.fennolor.online.englishtest.classes.QuestionType;
import com.fennolor.online.englishtest.classes.QuestionTypeInterface;
import com.fennolor.online.englishtest.helper.MiscHelper;
import com.fennolor.online.englishtest.listener.OnRadioCheckedChangeListener;
import com.fennolor.online.englishtest.orm.OptionalSetModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionalSet extends QuestionType implements QuestionTypeInterface
{
	/**
	 * Used to inflate layouts, to open the optional set model and to size the marking icons.
	 */
	protected Context context;
	/**
	 * Stays null with the one-argument constructor, while takeInit, takeRestoreRadioButtonState
	 * and reviseRestoreRadioButtonState all read it, so the two-argument constructor is the one
	 * those paths need.
	 */
	protected Preferences preferences;
	/**
	 * Raw JSON text last passed to setAnswers; sets, ans and optionalSets are all derived from it.
	 */
	public String answers;
	/**
	 * Parsed form of answers, whose optional_set_id and options keys feed ans and optionalSets.
	 */
	public JSONObject sets = null;
	/**
	 * Key-to-text map loaded from the stored optional set named by optional_set_id; get looks here
	 * first.
	 */
	public JSONObject ans = null;
	/**
	 * Key-to-text map from the options entry of the answers JSON, consulted by get only when ans
	 * lacks the key.
	 */
	public JSONObject optionalSets = null;
	/**
	 * Last index given to setUserAnswer, with -1 while nothing has been clicked.
	 */
	public Integer clicked = -1;
	
	public OptionalSet(Context context)
    {
		this.context = context;
    }
	
	public OptionalSet(Context context, Preferences preferences)
    {
		this.context = context;
		this.preferences = preferences;
    }
	
	/**
	 * Builds the take-mode views for one holder: inflates the layout, keeps each view in a new
	 * OptionalSetHolder, tags each view with the key letter or numeral whose text it shows,
	 * attaches a checked-change listener that holds the preferences, and adds the result under the
	 * questionAnswers container of v.
	 */
	public void takeInit(View v, ViewHolder holder)
	{
		RelativeLayout questionAnswersView = (RelativeLayout) v.findViewById(R.id.questionAnswers);  				
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View optionalSetView = inflater.inflate(R.layout.question_optional_set, null);
		
		holder.optionalSetHolder = new OptionalSetHolder();
		holder.optionalSetHolder.tvOptionI = (TextView)optionalSetView.findViewById(R.id.tvOptionI);
		holder.optionalSetHolder.tvOptionII = (TextView)optionalSetView.findViewById(R.id.tvOptionII);
		holder.optionalSetHolder.tvOptionIII = (TextView)optionalSetView.findViewById(R.id.tvOptionIII);
		holder.optionalSetHolder.tvOptionIV = (TextView)optionalSetView.findViewById(R.id.tvOptionIV);
		holder.optionalSetHolder.radioGroup = (RadioGroup)optionalSetView.findViewById(R.id.radioButtonMultipleChoice);  
		holder.optionalSetHolder.buttonA = (RadioButton)optionalSetView.findViewById(R.id.radioButtonA);  
		holder.optionalSetHolder.buttonB = (RadioButton)optionalSetView.findViewById(R.id.radioButtonB);  
		holder.optionalSetHolder.buttonC = (RadioButton)optionalSetView.findViewById(R.id.radioButtonC);  
		holder.optionalSetHolder.buttonD = (RadioButton)optionalSetView.findViewById(R.id.radioButtonD);  
		
		holder.optionalSetHolder.tvOptionI.setTag("I");
		holder.optionalSetHolder.tvOptionII.setTag("II");
		holder.optionalSetHolder.tvOptionIII.setTag("III");
		holder.optionalSetHolder.tvOptionIV.setTag("IV");
		holder.optionalSetHolder.buttonA.setTag("A");
		holder.optionalSetHolder.buttonB.setTag("B");
		holder.optionalSetHolder.buttonC.setTag("C");
		holder.optionalSetHolder.buttonD.setTag("D");
		
		// One listener per holder; takeSet later points it at the question being shown, so it must
		// be created before takeSet runs.
		holder.optionalSetHolder.onRadioCheckedChangeListener = new OnRadioCheckedChangeListener(this.preferences);
		holder.optionalSetHolder.radioGroup.setOnCheckedChangeListener(holder.optionalSetHolder.onRadioCheckedChangeListener);									
		questionAnswersView.addView(optionalSetView);
	}
	
	/**
	 * Binds a question to views that takeInit prepared, so takeInit must have run on this holder
	 * first.
	 */
	public void takeSet(ViewHolder holder, int position, Question question)
	{		
		// Clearing first drops a check left by whatever this holder showed before, so only the
		// restore step below can set one.
		holder.optionalSetHolder.radioGroup.clearCheck();
		// The group's tag is rewritten on each bind, so it always names the position now shown
		// rather than the one the holder was built for.
		holder.optionalSetHolder.radioGroup.setTag(position);				
		
		holder.optionalSetHolder.onRadioCheckedChangeListener.setQuestion(question);
		
		// All four buttons are made visible again because an earlier bind may have hidden C or D.
		holder.optionalSetHolder.buttonA.setVisibility(View.VISIBLE);
		holder.optionalSetHolder.buttonB.setVisibility(View.VISIBLE);
		holder.optionalSetHolder.buttonC.setVisibility(View.VISIBLE);
		holder.optionalSetHolder.buttonD.setVisibility(View.VISIBLE);
		
		// Concatenating the parsed HTML with a string keeps only its plain text, so entities are
		// decoded but styling is not carried into the view.
		holder.optionalSetHolder.tvOptionI.setText("I.   "+android.text.Html.fromHtml(question.getQuestionType().get("I")));
		holder.optionalSetHolder.tvOptionII.setText("II.  "+android.text.Html.fromHtml(question.getQuestionType().get("II")));
		holder.optionalSetHolder.tvOptionIII.setText("III. "+android.text.Html.fromHtml(question.getQuestionType().get("III")));
		holder.optionalSetHolder.tvOptionIV.setText("IV.  "+android.text.Html.fromHtml(question.getQuestionType().get("IV")));
		holder.optionalSetHolder.buttonA.setText("A. "+android.text.Html.fromHtml(question.getQuestionType().get("A")));
		holder.optionalSetHolder.buttonB.setText("B. "+android.text.Html.fromHtml(question.getQuestionType().get("B")));
		holder.optionalSetHolder.buttonC.setText("C. "+android.text.Html.fromHtml(question.getQuestionType().get("C")));
		holder.optionalSetHolder.buttonD.setText("D. "+android.text.Html.fromHtml(question.getQuestionType().get("D")));
		
		// An empty text for C or D hides that button, so a question shows two, three or four
		// choices; A and B stay visible even when their text is empty.
		if(question.getQuestionType().get("C").length() == 0)
			holder.optionalSetHolder.buttonC.setVisibility(View.GONE);
		
		if(question.getQuestionType().get("D").length() == 0)
			holder.optionalSetHolder.buttonD.setVisibility(View.GONE);
		
		// Runs last so the restored check is not undone by the clearCheck above.
		takeRestoreRadioButtonState(position, holder);
	}
	
	/**
	 * Builds the revise-mode views: besides the four statement texts, each choice gets its own
	 * inflated revise_radio_button view, holding a flag image and a radio button, placed into the
	 * matching radioWrapper layout.
	 */
	public void reviseInit(View v, ViewHolder holder)
	{
		holder.optionalSetHolder = new OptionalSetHolder();
		holder.optionalSetHolder.radioHolderA = new RadioHolder();
		holder.optionalSetHolder.radioHolderB = new RadioHolder();
		holder.optionalSetHolder.radioHolderC = new RadioHolder();
		holder.optionalSetHolder.radioHolderD = new RadioHolder();
		
		RelativeLayout questionAnswersView = (RelativeLayout) v.findViewById(R.id.questionAnswers);  				
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View optionalSetView = inflater.inflate(R.layout.revise_optional_set, null);
		
		holder.optionalSetHolder.tvOptionI = (TextView)optionalSetView.findViewById(R.id.tvOptionI);
		holder.optionalSetHolder.tvOptionII = (TextView)optionalSetView.findViewById(R.id.tvOptionII);
		holder.optionalSetHolder.tvOptionIII = (TextView)optionalSetView.findViewById(R.id.tvOptionIII);
		holder.optionalSetHolder.tvOptionIV = (TextView)optionalSetView.findViewById(R.id.tvOptionIV);
		holder.optionalSetHolder.radioWrapperA = (LinearLayout)optionalSetView.findViewById(R.id.radioWrapperA);
		holder.optionalSetHolder.radioWrapperB = (LinearLayout)optionalSetView.findViewById(R.id.radioWrapperB);
		holder.optionalSetHolder.radioWrapperC = (LinearLayout)optionalSetView.findViewById(R.id.radioWrapperC);
		holder.optionalSetHolder.radioWrapperD = (LinearLayout)optionalSetView.findViewById(R.id.radioWrapperD);

		View customRadioButtonA = inflater.inflate(R.layout.revise_radio_button, null);
		holder.optionalSetHolder.radioHolderA.imageView = (ImageView)customRadioButtonA.findViewById(R.id.answerFlagImage);
		holder.optionalSetHolder.radioHolderA.radioButton = (RadioButton)customRadioButtonA.findViewById(R.id.answerButton);
		
		View customRadioButtonB = inflater.inflate(R.layout.revise_radio_button, null);
		holder.optionalSetHolder.radioHolderB.imageView = (ImageView)customRadioButtonB.findViewById(R.id.answerFlagImage);
		holder.optionalSetHolder.radioHolderB.radioButton = (RadioButton)customRadioButtonB.findViewById(R.id.answerButton);
		
		View customRadioButtonC = inflater.inflate(R.layout.revise_radio_button, null);
		holder.optionalSetHolder.radioHolderC.imageView = (ImageView)customRadioButtonC.findViewById(R.id.answerFlagImage);
		holder.optionalSetHolder.radioHolderC.radioButton = (RadioButton)customRadioButtonC.findViewById(R.id.answerButton);
		
		View customRadioButtonD = inflater.inflate(R.layout.revise_radio_button, null);
		holder.optionalSetHolder.radioHolderD.imageView = (ImageView)customRadioButtonD.findViewById(R.id.answerFlagImage);
		holder.optionalSetHolder.radioHolderD.radioButton = (RadioButton)customRadioButtonD.findViewById(R.id.answerButton);
		
		holder.optionalSetHolder.tvOptionI.setTag("I");
		holder.optionalSetHolder.tvOptionII.setTag("II");
		holder.optionalSetHolder.tvOptionIII.setTag("III");
		holder.optionalSetHolder.tvOptionIV.setTag("IV");
		holder.optionalSetHolder.radioHolderA.radioButton.setTag("A");
		holder.optionalSetHolder.radioHolderB.radioButton.setTag("B");
		holder.optionalSetHolder.radioHolderC.radioButton.setTag("C");
		holder.optionalSetHolder.radioHolderD.radioButton.setTag("D");
		
		// Review is read-only, so the buttons only display the stored choice and cannot be
		// clicked.
		holder.optionalSetHolder.radioHolderA.radioButton.setClickable(false);
		holder.optionalSetHolder.radioHolderB.radioButton.setClickable(false);
		holder.optionalSetHolder.radioHolderC.radioButton.setClickable(false);
		holder.optionalSetHolder.radioHolderD.radioButton.setClickable(false);

		holder.optionalSetHolder.radioWrapperA.addView(customRadioButtonA);
		holder.optionalSetHolder.radioWrapperB.addView(customRadioButtonB);
		holder.optionalSetHolder.radioWrapperC.addView(customRadioButtonC);
		holder.optionalSetHolder.radioWrapperD.addView(customRadioButtonD);
		
		questionAnswersView.addView(optionalSetView);
	}
	
	/**
	 * Resets the reused holder, fills the texts and then marks the answers; like takeSet it
	 * depends on the matching init having run.
	 */
	public void reviseSet(ViewHolder holder, int position, Question question)
	{
		// The revise buttons are not in a shared group, so each is unchecked on its own before the
		// stored answer checks one again.
		holder.optionalSetHolder.radioHolderA.radioButton.setChecked(false);
		holder.optionalSetHolder.radioHolderB.radioButton.setChecked(false);
		holder.optionalSetHolder.radioHolderC.radioButton.setChecked(false);
		holder.optionalSetHolder.radioHolderD.radioButton.setChecked(false);
		
		// Hiding is done on the wrappers, which also hides the flag image beside each button.
		holder.optionalSetHolder.radioWrapperA.setVisibility(View.VISIBLE);
		holder.optionalSetHolder.radioWrapperB.setVisibility(View.VISIBLE);
		holder.optionalSetHolder.radioWrapperC.setVisibility(View.VISIBLE);
		holder.optionalSetHolder.radioWrapperD.setVisibility(View.VISIBLE);
			
		holder.optionalSetHolder.tvOptionI.setText("I.   "+android.text.Html.fromHtml(question.getQuestionType().get("I")));
		holder.optionalSetHolder.tvOptionII.setText("II.  "+android.text.Html.fromHtml(question.getQuestionType().get("II")));
		holder.optionalSetHolder.tvOptionIII.setText("III. "+android.text.Html.fromHtml(question.getQuestionType().get("III")));
		holder.optionalSetHolder.tvOptionIV.setText("IV.  "+android.text.Html.fromHtml(question.getQuestionType().get("IV")));
		// As on the take screen, option texts are parsed as HTML.
		holder.optionalSetHolder.radioHolderA.radioButton.setText("A. "+ android.text.Html.fromHtml(question.getQuestionType().get("A")));
		holder.optionalSetHolder.radioHolderB.radioButton.setText("B. "+ android.text.Html.fromHtml(question.getQuestionType().get("B")));
		holder.optionalSetHolder.radioHolderC.radioButton.setText("C. "+android.text.Html.fromHtml(question.getQuestionType().get("C")));
		holder.optionalSetHolder.radioHolderD.radioButton.setText("D. "+android.text.Html.fromHtml(question.getQuestionType().get("D")));
		
		// Same rule as in takeSet: an empty C or D text hides that whole row.
		if(question.getQuestionType().get("C").length() == 0)
			holder.optionalSetHolder.radioWrapperC.setVisibility(View.GONE);
		
		if(question.getQuestionType().get("D").length() == 0)
			holder.optionalSetHolder.radioWrapperD.setVisibility(View.GONE);
		
		reviseRestoreRadioButtonState(position, holder, question);
	}
	
	/**
	 * Reads an int saved under the list position as a string, so position 3 uses key "3", and
	 * checks the button whose view id equals it.
	 */
	public void takeRestoreRadioButtonState(int position, ViewHolder holder)
	{
		// With nothing stored the default 0 matches no case, and every button stays unchecked from
		// the earlier clearCheck.
		int index = this.preferences.answerStatePrefs.getInt(String.valueOf(position), 0);
		
		switch(index)
    	{
    		case R.id.radioButtonA:
    			holder.optionalSetHolder.buttonA.setChecked(true);
    			break;
    			
    		case R.id.radioButtonB:
    			holder.optionalSetHolder.buttonB.setChecked(true);
				break;
    			
    		case R.id.radioButtonC:
    			holder.optionalSetHolder.buttonC.setChecked(true);
				break;
    			
    		case R.id.radioButtonD:
    			holder.optionalSetHolder.buttonD.setChecked(true);
				break;
    	}
	}
	
	/**
	 * Looks up the user's letter and the right letter under the question id in two preference
	 * stores, then marks the chosen button with accept when it matches or delete when it does not.
	 * When the choice was not right, the right option also gets accept.
	 */
	public void reviseRestoreRadioButtonState(int position, ViewHolder holder, Question question)
	{
		Boolean correct = false;
		// Every flag is set back to blank first, so icons from the question this holder showed
		// before do not remain.
		holder.optionalSetHolder.radioHolderA.imageView.setImageResource(R.drawable.ic_action_blank);
		holder.optionalSetHolder.radioHolderB.imageView.setImageResource(R.drawable.ic_action_blank);
		holder.optionalSetHolder.radioHolderC.imageView.setImageResource(R.drawable.ic_action_blank);
		holder.optionalSetHolder.radioHolderD.imageView.setImageResource(R.drawable.ic_action_blank);      
				
		String userAnswer = this.preferences.answerStatePrefs.getString(question.getId().toString(), null);
		String realAnswer = this.preferences.realAnswerPrefs.getString(question.getId().toString(), null);
		
		// With either value missing no button is checked here; a user answer outside A to D also
		// checks nothing and leaves correct false.
		if(userAnswer != null && realAnswer != null)
		{
			// Example: user "B" with real "D" checks B with the delete icon and leaves correct
			// false, so the block below gives D the accept icon.
			if(userAnswer.equals("A"))
			{
				if(realAnswer.equals("A"))
				{
					holder.optionalSetHolder.radioHolderA.imageView.setImageResource(R.drawable.accept); 
					correct = true;
				}
				else
				{
					holder.optionalSetHolder.radioHolderA.imageView.setImageResource(R.drawable.delete); 
				}
					
				holder.optionalSetHolder.radioHolderA.radioButton.setChecked(true);
			}
			else if(userAnswer.equals("B"))
			{
				if(realAnswer.equals("B"))
				{
					holder.optionalSetHolder.radioHolderB.imageView.setImageResource(R.drawable.accept); 
					correct = true;
				}
				else
				{
					holder.optionalSetHolder.radioHolderB.imageView.setImageResource(R.drawable.delete); 
				}
					
				holder.optionalSetHolder.radioHolderB.radioButton.setChecked(true);
			}
			else if(userAnswer.equals("C"))
			{
				if(realAnswer.equals("C"))
				{
					holder.optionalSetHolder.radioHolderC.imageView.setImageResource(R.drawable.accept); 
					correct = true;
				}
				else
				{
					holder.optionalSetHolder.radioHolderC.imageView.setImageResource(R.drawable.delete); 
				}
					
				holder.optionalSetHolder.radioHolderC.radioButton.setChecked(true);
			}
			else if(userAnswer.equals("D"))
			{
				if(realAnswer.equals("D"))
				{
					holder.optionalSetHolder.radioHolderD.imageView.setImageResource(R.drawable.accept); 
					correct = true;
				}
				else
				{
					holder.optionalSetHolder.radioHolderD.imageView.setImageResource(R.drawable.delete); 
				}
					
				holder.optionalSetHolder.radioHolderD.radioButton.setChecked(true);
			}
		}
		
		// Runs when the user answered wrongly or gave no answer, so the right option is marked
		// with the accept icon as well, when a real answer is stored.
		if(correct == false && realAnswer != null)
		{
		    // The real answer is read from the preferences again; realAnswer is non-null here, so
		    // it holds the same letter that the earlier lookup returned.
		    if(this.preferences.realAnswerPrefs.getString(question.getId().toString(), null).equals("A"))
		    	holder.optionalSetHolder.radioHolderA.imageView.setImageResource(R.drawable.accept);
		    else if(this.preferences.realAnswerPrefs.getString(question.getId().toString(), null).equals("B"))
		    	holder.optionalSetHolder.radioHolderB.imageView.setImageResource(R.drawable.accept);
		    else if(this.preferences.realAnswerPrefs.getString(question.getId().toString(), null).equals("C"))
		    	holder.optionalSetHolder.radioHolderC.imageView.setImageResource(R.drawable.accept);
		    else if(this.preferences.realAnswerPrefs.getString(question.getId().toString(), null).equals("D"))
		    	holder.optionalSetHolder.radioHolderD.imageView.setImageResource(R.drawable.accept);
		}
		
		// Every marking icon is sized to a square of this many pixels as given by MiscHelper.
		Integer dimension = MiscHelper.getMarkingIconSize(context);
		
		// One LayoutParams object is shared by all four images, which works because all four use
		// the same square size.
		RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(dimension, dimension);	  
		holder.optionalSetHolder.radioHolderA.imageView.setLayoutParams(ivParams);	
		holder.optionalSetHolder.radioHolderB.imageView.setLayoutParams(ivParams);	
		holder.optionalSetHolder.radioHolderC.imageView.setLayoutParams(ivParams);	
		holder.optionalSetHolder.radioHolderD.imageView.setLayoutParams(ivParams);	
	}
	
	/**
	 * Parses the answers JSON, then fills ans and optionalSets from it in separate try blocks, so
	 * a JSON error in one step is only logged and the later steps still run.
	 */
	@Override
	public void setAnswers(String answers)
	{
		this.answers = answers;
		
		try
		{
			this.sets = new JSONObject(this.answers);
		} 
		catch (JSONException e)
		{
			Log.e("JSONException", e.getMessage());
		}
		
		try
		{
			if(this.sets.has("optional_set_id"))
			{
				// The id is read through toString, so both a number and a numeric string are
				// accepted; text that is not a number makes Integer.valueOf throw
				// NumberFormatException, which these catches do not handle.
				int optionalSetId = Integer.valueOf(this.sets.get("optional_set_id").toString());
				OptionalSetModel optionalSetModel = new OptionalSetModel(this.context);
				com.fennolor.online.englishtest.classes.OptionalSet optionalSet = optionalSetModel.retrieveOptionalSet(optionalSetId);
				// The stored set is itself JSON text, parsed here into the map that get searches
				// first.
				this.ans = new JSONObject(optionalSet.getOptional_set());
			}
		}
		catch (JSONException e)
		{
			Log.e("JSONException", e.getMessage());
		}
		
		try
		{
			if(this.sets.has("options"))
			{
				// The options value is turned back into text and parsed again, which works whether
				// it arrives as a nested object or as a JSON string.
				this.optionalSets = new JSONObject(this.sets.get("options").toString());
			}
		}
		catch (JSONException e)
		{
			Log.e("JSONException", e.getMessage());
		}
	}
	
	/**
	 * Returns the text for a key such as "A" or "III", taken from ans when it has the key,
	 * otherwise from optionalSets. A key in both gives the ans value. A key in neither, or a
	 * lookup that fails, gives the empty string, and that empty string is what makes the take and
	 * revise screens hide choices C and D.
	 */
	@Override
	public String get(String key)
	{
		String val = "";
		
		try
		{
			if(this.ans.has(key))
			{
				val =  this.ans.get(key).toString();
			}
			else if(this.optionalSets.has(key))
			{
				val =  this.optionalSets.get(key).toString();
			}
						
		}
		catch (JSONException e)
		{
			Log.e("JSONException", e.getMessage());
		}
		
		return val;
	}
	
	/**
	 * Only records the index; nothing in this class reads it except getUserAnswer.
	 */
	@Override
	public void setUserAnswer(int index)
	{
		this.clicked = index;
	}
	
	@Override
	public int getUserAnswer()
	{
		return this.clicked;
	}
}
