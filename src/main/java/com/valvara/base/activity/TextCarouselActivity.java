/*
 * Shows a carousel of questions, each with its correct answer, and scales the text to fit the
 * screen. setCarouselItemsToStudy loads questions for the bundle's topic and ids, then clears
 * those ids from the bundle. setCurrentCarouselItem writes the question and the true answer into
 * the holder, and chooses a text size from screen size, orientation and text length.
 * setTextViewSize gives the question and the answer the same size.
 */
package com.valvara.base.activity;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.TextView;

import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;

public class TextCarouselActivity extends BaseCarouselActivity {

	public void setCarouselItemsToStudy() {
		try {
			// Questions load only when ids are present; clearing them afterwards means a later
			// call keeps the current items instead of reloading.
			if (getBaseBundle().getQuestionIdsForTest() != null) {
				textCarouselItems = DataHandler.populateQuestions(getBaseBundle().getTopic().getTitle(),getBaseBundle().getQuestionIdsForTest(),
						this);
				getBaseBundle().setQuestionIdsForTest(null);
			} 
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
		
	}
	
	public void setCurrentCarouselItem(ViewHolder holder,int currentPosition) {
		
		currentTextCarouselItem = textCarouselItems.get(currentPosition);
		
		holder.questionView.setText(currentTextCarouselItem.getText());
		
		for(int i=0;i<currentTextCarouselItem.getAnswers().size();i++)
		{
			Answer thisAnswer = currentTextCarouselItem.getAnswers().get(i);
			
			// Only answers marked true are shown; if several are, the last one's text stays.
			if(thisAnswer.isTrueanswer())
			{
				holder.answerView.setText(thisAnswer.getText());
				
				// Small portrait screens shrink to 20sp only when both texts are over 50
				// characters; big screens in portrait get no change here.
				if((!UIUtils.isScreenLayoutSizeBig(this)) && (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)){
					
				/*Logic for text available questions and answers */	
					
					if(currentTextCarouselItem.getText().length()>50 && thisAnswer.getText().length()>50){
						setTextViewSize(holder.questionView, holder.answerView, 20);
					}
				}else if((!UIUtils.isScreenLayoutSizeBig(this)) && (getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)){
					// The branches are tried in order: a 55-character question with a 40-character
					// answer fails the first (answer not over 50) and the second (neither over
					// 60), then matches the third, giving 15sp.
					if(currentTextCarouselItem.getText().length()>50 && thisAnswer.getText().length()>50){
						setTextViewSize(holder.questionView, holder.answerView, 11);
					}else if(currentTextCarouselItem.getText().length()>60 || thisAnswer.getText().length()>60){
						setTextViewSize(holder.questionView, holder.answerView, 12);
					}else if(currentTextCarouselItem.getText().length()>30 || thisAnswer.getText().length()>30){
						setTextViewSize(holder.questionView, holder.answerView, 15);
					}
				}else if((UIUtils.isScreenLayoutSizeBig(this)) && (getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)){
					if(currentTextCarouselItem.getText().length()>50 && thisAnswer.getText().length()>50){
						setTextViewSize(holder.questionView, holder.answerView, 30);
					}else if(currentTextCarouselItem.getText().length()>60 || thisAnswer.getText().length()>60){
						setTextViewSize(holder.questionView, holder.answerView, 36);
					}
					
					// Screens in the large size class run this check after the one above, so a
					// match here replaces 30 or 36 with 24 or 28.
					if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
						if(currentTextCarouselItem.getText().length()>50 && thisAnswer.getText().length()>50){
							setTextViewSize(holder.questionView, holder.answerView, 24);
						}else if(currentTextCarouselItem.getText().length()>60 || thisAnswer.getText().length()>60){
							setTextViewSize(holder.questionView, holder.answerView, 28);
						}
					}
				}
				
				
					
			}
		}
		
	}
	// For dynamic text size changes
	public void setTextViewSize(TextView txtQuest,TextView txtAns, int size) {
		txtQuest.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		txtAns.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
}
