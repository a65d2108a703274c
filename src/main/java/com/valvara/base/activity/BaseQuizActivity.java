/*
 * Builds and redraws the quiz question screen as a scrolling column of cells: the question (as an
 * image, an HTML web view or plain text), an optional "mark N answers" prompt, one cell per
 * answer, an optional explanation, and a banner ad below them. setUpLayout does the setup in a
 * fixed order and ends by letting the subclass pick the current question. The question, prompt and
 * explanation views are created once and reused for every question, while the answer views grow on
 * demand by index. Subclasses implement drawLayout, which fills cellLayout through the
 * add...ToLayout methods. Before each redraw, resetLayout detaches and blanks every reused view,
 * and the refreshLayout variants run that reset and redraw either at once or as a slide animation
 * starts.
 */
package com.valvara.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.valvara.base.R;
import com.valvara.base.layout.NavigationBar;
import com.valvara.base.layout.QuizLayout;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Question;
import com.valvara.widget.BottomButtonsBar;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Base activity for the quiz question screen.
 */
public abstract class BaseQuizActivity extends BaseActivity implements Constants{
	protected final String CORRECT_ANSWER = "CORRECT_ANSWER";
	protected int numberOfAnswersMarked = 0;
	protected TextView questionNumberTextView;
	protected Answer answer;
	/**
	 * The question being shown, set by the subclass's setCurrentQuestion; every add method and
	 * every error message reads it, so it must be non-null before drawLayout runs.
	 */
	protected Question currentQuestion;
	/***** Layout views */
	protected GestureDetector gestureDetector;
	public NavigationBar navigationBar;
	
	/**
	 * None of these containers is created in this class; they arrive through the setters at the
	 * end, so cellLayout, scrollView and adLayout must be set before any add, reset, refresh or ad
	 * method uses them.
	 */
	private LinearLayout rootLayout;
	
	private LinearLayout parentLayout;
	private LinearLayout adLayout; 
	private ScrollView scrollView; 
	private LinearLayout cellLayout; 
	ImageView questionImageView;
	WebView questionWebView;
	TextView questionTextView;
	TextView promptTextView;
	TextView explanationTextView;
	TextView explanationTitleView;
	ImageView explanationImageView;
	WebView explanationWebView;
	/**
	 * Parallel lists indexed by answer cell number; createAnswerViewIfNeeded appends to all three
	 * together, so they always have the same size and index i holds the image, HTML and text
	 * variant of answer cell i.
	 */
	ArrayList<ImageView> answerImageViews;
	ArrayList<WebView> answerWebViews;
	ArrayList<TextView> answerTextViews;
	Typeface appRegularFont;

	/**
	 * Opens the current question full screen when the question image is tapped; a failure is
	 * reported with the question id rather than thrown.
	 */
	protected final View.OnClickListener fullscreenImagelistener = new View.OnClickListener() {
		public void onClick(View view) {
			try {
				UIUtils.showFullScreen(BaseQuizActivity.this,currentQuestion);
			} 
			catch (ValvaraException e) {
				e.handleMe(" for question "+currentQuestion.getQid());
			}
		}
	}; 

	protected enum CounterOperation{DECREMENT, INCREMENT}
	
	BottomButtonsBar questionBottomBar;
	
	AdView adView ;

	/**
	 * The order matters: the regular font must be loaded before setQuestionAnswerPromptViews hands
	 * it to the text views, and setQuestionsForTest must fill the topic's test questions before
	 * setCurrentQuestion picks one. Banner ads are loaded last, once the layout exists.
	 */
	protected void setUpLayout(Bundle savedInstanceState){
		setLayout(new QuizLayout());
		appRegularFont = UIUtils.getFont(getAssets(),"fonts/Roboto-Regular.ttf");
		setTopAndBottomBars();
		setQuestionAnswerPromptViews();
		setQuestionsForTest();
		setCurrentQuestion();
		
		//Ads are displayed only when isInAppAdsSupported is set in ApplicationDetails and the app is not the full version.
		
		handleBannerAds();

	}

	protected abstract void setCurrentQuestion();

	protected abstract void setQuestionNumberTextView();

	protected abstract void setOnTouchListener(LinearLayout layout);

	protected void setTopAndBottomBars(){
		navigationBar = new NavigationBar(this);		
		// The bar gets the fixed id 1 and shows the topic title from the base bundle in the
		// configured title colour.
		navigationBar.setId(1);
		navigationBar.titleTextView.setText(getBaseBundle().getTopic().getTitle());
		navigationBar.titleTextView.setText(getBaseBundle().getTopic().getTitle());
		navigationBar.titleTextView.setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());

		questionBottomBar = new BottomButtonsBar(this);		
		// The bottom bar is 44 dp high, converted to pixels for the current display density.
		questionBottomBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), 44)));
		
		// Called last so the subclass can place its question number view once both bars exist.
		setQuestionNumberTextView();

	}

	// Loads the questions of a test from the question ids kept in the bundle, then clears those ids.
	private void setQuestionsForTest(){
		try {
			// Questions are loaded only when the bundle carries test question ids. Clearing the
			// ids afterwards makes a later call skip the reload, so the topic keeps the question
			// list it already has.
			if(getBaseBundle().getQuestionIdsForTest() !=null){
				getBaseBundle().getTopic().setQuestionsForTest(DataHandler.populateQuestions(getBaseBundle().getTopic().getTitle(), getBaseBundle().getQuestionIdsForTest(),BaseQuizActivity.this));
				getBaseBundle().setQuestionIdsForTest(null);
			}
		} 
		catch (ValvaraException e) {
			// On a load failure the error is handled here, and the topic's test questions stay as
			// they were.
			e.handleMe(BaseQuizActivity.this);
		}
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	protected void modifyCurrentQuestion() {

	}

	/**
	 * Moves the bundle's question number by one, so 4 becomes 5 on INCREMENT or 3 on DECREMENT,
	 * and then lets setCurrentQuestion read the new number. Nothing here checks the range, so the
	 * caller and setCurrentQuestion must keep the number valid.
	 */
	protected void updateQuestionCounter(CounterOperation operation){
		if(operation == CounterOperation.INCREMENT)
			getBaseBundle().setCurrentQuestionNumber(getBaseBundle().getCurrentQuestionNumber() + 1);
		else if(operation == CounterOperation.DECREMENT)
			getBaseBundle().setCurrentQuestionNumber(getBaseBundle().getCurrentQuestionNumber() - 1);

		setCurrentQuestion();
	}

	/**
	 * Adds the question's graphic (if any) and its text cell to cellLayout, and returns only the
	 * text cell, which is either the web view or the text view. The image view added above it is
	 * not returned.
	 */
	protected View addQuestionToLayout() throws ValvaraException{
		if(Utils.isNotNull(currentQuestion.getGraphic())){
			Bitmap bitmap;
			try {
				// The graphic is looked up in question_graphics first; if that throws,
				// notes_graphics is tried, and an exception from the second lookup propagates to
				// the caller.
				bitmap = UIUtils.getDataGraphics(this, currentQuestion.getGraphic(),"app_data/data/question_graphics",true);			
			} 
			catch (ValvaraException e) {
				bitmap = UIUtils.getDataGraphics(this, currentQuestion.getGraphic(),"app_data/data/notes_graphics",true);			
			}
			questionImageView.setVisibility(View.VISIBLE);
			questionImageView.setImageBitmap(bitmap);
			
			// The cell takes the bitmap's own height but never less than the minimum. For example,
			// an 80 px bitmap with a 120 px minimum is centred in a 120 px cell, while a 300 px
			// bitmap gets a 300 px cell.
			int height = bitmap.getHeight();
			int minimumHeight = ApplicationDetails.getQuestionMinimumCellHeightInPixels(this);
			// The height of the image below will be the height of the actual graphic, but not less than the minimum cell height.
			if(height < minimumHeight){
				questionImageView.setScaleType(ImageView.ScaleType.CENTER);
				height = minimumHeight;
			}
			cellLayout.addView(questionImageView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,height));
		}

		//In case the quiz is a mock test tagged with chapter numbers, we will display the chapter number to the user
		String questionText = currentQuestion.getText();

		// Only for a weighted mock test whose topic title contains the mock test name; for
		// example, "Which sign?" with chapter 3 becomes "Which sign? (3)".
		if(getBaseBundle().getTopic().getTitle().contains(ApplicationDetails.getMockTestTopicName()) && ApplicationDetails.isMockTestWeighted()){
			questionText = questionText+" ("+currentQuestion.getChapterNumber() +")";
		}

		
		if(currentQuestion.isContainsHTML()){
			
			String htmlDocument_Question;
			// With an instruction, the instruction and the question go to a dedicated HTML
			// builder. Without one, newlines are turned into <br /> tags first, because HTML would
			// otherwise collapse them.
			if(currentQuestion.getInstruction()!=null){
				htmlDocument_Question = UIUtils.getHtmlTextForQuestionWithInstruction(currentQuestion.getInstruction(), questionText,
						ApplicationDetails.getWebViewMinimumCellHeightInPixels(this), this);
			}
			else{
					htmlDocument_Question = UIUtils.getHtmlText(questionText.replace("\n", "<br />"),"app_data/data/question_graphics",
							ApplicationDetails.getWebViewMinimumCellHeightInPixels(this),CellType.Question,this);			
			}
			
			// The asset base URL lets relative image and style paths inside the generated HTML
			// resolve against the app's assets folder.
			questionWebView.loadDataWithBaseURL("file:///android_asset/",htmlDocument_Question,"text/html","utf-8",null);
			questionWebView.setVisibility(View.VISIBLE);

			cellLayout.addView(questionWebView);
			return questionWebView;

		}
		else{ // If the question doesn't contain any HTML, we just show it on the text view	
			questionTextView.setText(questionText);
			questionTextView.setVisibility(View.VISIBLE);
			int minimumCellHeight = ApplicationDetails.getQuestionMinimumCellHeightInPixels(this);

			// The height is measured on the instruction plus the question text, with an empty
			// string when there is no instruction, using the text view font size and 3 px padding
			// on each side. The text view itself shows only the question text.
			int plainTextHeight = UIUtils.getPlainTextHeight(this, (currentQuestion.getInstruction() != null ? currentQuestion.getInstruction() : "")+questionText, minimumCellHeight,
									ApplicationDetails.getTextViewFontSizeInSP(this), appRegularFont,
									3, 3, 3, 3);
			cellLayout.addView(questionTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, plainTextHeight));
			return questionTextView;
		}
	}

	protected void addPromptToLayout() {
		// A prompt is shown only when the question says how many answers to mark. The phrase is
		// matched by substring, and the first match wins. When no phrase matches, id stays 0, and
		// that 0 is what getDisplayText receives.
		if(currentQuestion.getNumberOfAnswersToMark() !=null){
			
			int id = 0;
			
			if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark ONE answer"))
				id = R.string.mark_one_answer;
			else if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark TWO answers"))
				id = R.string.mark_two_answers;
			else if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark THREE answers"))
				id = R.string.mark_three_answers;
			else if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark FOUR answers"))
				id = R.string.mark_four_answers;
			else if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark FIVE answers"))
				id = R.string.mark_five_answers;
			else if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark SIX answers"))
				id = R.string.mark_six_answers;
			else if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark SEVEN answers"))
				id = R.string.mark_seven_answers;
			else if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark EIGHT answers"))
				id = R.string.mark_eight_answers;
			else if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark NINE answers"))
				id = R.string.mark_nine_answers;
			else if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark TEN answers"))
				id = R.string.mark_ten_answers;
			
			String promptText = UIUtils.getDisplayText(this, id);
		
			promptTextView.setText(promptText);
			promptTextView.setVisibility(View.VISIBLE);
			cellLayout.addView(promptTextView);
		}
	}
	protected abstract void setAnswerCellImageViewPadding(ImageView answerImageView);
	/**
	 * Fills answer cell cellNumber with an image, HTML or plain text view, chosen in that order,
	 * and sets the view's id to cellNumber so the id equals the answer index.
	 * createAnswerViewIfNeeded adds only one set of views per call, so cells must be added in
	 * order 0, 1, 2…; asking for cell 3 while only 0 and 1 exist would grow the lists to 3 and
	 * then fail at get(3).
	 */
	protected View addAnswerToLayout(Answer answer, int cellNumber) throws ValvaraException{

		createAnswerViewIfNeeded(cellNumber);

		if(Utils.isNotNull(answer.getGraphic())){
			//Look in the question graphics folder first, then fall back to the MathML graphics folder
			Bitmap bitmap = null;
			
			
			try {
				// Answer graphics are looked up in question_graphics first, then in
				// math_ml_graphics. An exception from the second lookup reaches the caller.
				bitmap = UIUtils.getDataGraphics(this, answer.getGraphic(),"app_data/data/question_graphics",false);			
			} 
			catch (ValvaraException e) {
				bitmap = UIUtils.getDataGraphics(this, answer.getGraphic(),"app_data/data/math_ml_graphics",false);
			}
			
			answerImageViews.get(cellNumber).setImageBitmap(bitmap);
			answerImageViews.get(cellNumber).setId(cellNumber);
			answerImageViews.get(cellNumber).setVisibility(View.VISIBLE);
			answerImageViews.get(cellNumber).setAdjustViewBounds(true);

			int height = bitmap.getHeight();
			int minimumHeight = ApplicationDetails.getAnswerMinimumCellHeightInPixels(this);
			// The same minimum-height rule as the question image applies, but with the answer cell
			// minimum.
			if(height < minimumHeight){
				answerImageViews.get(cellNumber).setScaleType(ImageView.ScaleType.CENTER);
				height = minimumHeight;

			}

			cellLayout.addView(answerImageViews.get(cellNumber),new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,height));
			return answerImageViews.get(cellNumber);

		}
		else {
			if(answer.isContainsHTML()){
				
					String htmlDocument = UIUtils.getHtmlText(answer.getText(), "app_data/data/question_graphics",
							ApplicationDetails.getAnswerMinimumCellHeightInPixels(this),CellType.Answer, this);
					
				
				answerWebViews.get(cellNumber).setId(cellNumber);
				answerWebViews.get(cellNumber).loadDataWithBaseURL("file:///android_asset/",htmlDocument,"text/html","utf-8",null);
				answerWebViews.get(cellNumber).setVisibility(View.VISIBLE);
				
				// The web view's height is estimated from the answer text and the built document,
				// with a 5 px padding on each side, because a web view in a scroll view does not
				// size itself to its content.
				int height = UIUtils.getHtmlHeight(this, answer.getText(), htmlDocument, ApplicationDetails.getAnswerMinimumCellHeightInPixels(this),
													ApplicationDetails.getWebViewFontSizeInSP(this), appRegularFont,
													5, 5, 5, 5);

				cellLayout.addView(answerWebViews.get(cellNumber), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
				
				return answerWebViews.get(cellNumber);
			}
			else{
				answerTextViews.get(cellNumber).setText(answer.getText());
				answerTextViews.get(cellNumber).setId(cellNumber);
				answerTextViews.get(cellNumber).setVisibility(View.VISIBLE);
				int minimumCellHeight = ApplicationDetails.getAnswerMinimumCellHeightInPixels(this);
				// The plain text answer uses the same measuring helper as the question, with 5 px
				// padding instead of 3 px.
				int plainTextHeight = UIUtils.getPlainTextHeight(this, answer.getText(), minimumCellHeight,
										ApplicationDetails.getTextViewFontSizeInSP(this), appRegularFont,
										5, 5, 5, 5);
				cellLayout.addView(answerTextViews.get(cellNumber), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, plainTextHeight));
				
				return answerTextViews.get(cellNumber);
			}
		}
	}

	/**
	 * Does nothing when the question has no explanation. Each explanation view is removed before
	 * it is added, because Android's addView throws if the child already has a parent, which lets
	 * this method run again for the same question.
	 */
	protected void addExplanationToLayout() throws ValvaraException{


		if(currentQuestion.getExplanation() !=null){

			String explanationTitle = UIUtils.getDisplayText(this, R.string.explanation);

			// In the testing phase, the title also carries the question id, for example
			// "Explanation 1234".
			if(ApplicationDetails.isTestingPhaseActive()){
				explanationTitle = UIUtils.getDisplayText(this, R.string.explanation) + " " + currentQuestion.getQid();
			}

			// On a custom question screen on smaller layouts the title is hidden but still added,
			// so the views below it keep their order.
			if(ApplicationDetails.hasCustomQuestionScreen() && !UIUtils.isScreenLayoutSizeBig(this)){
				explanationTitleView.setVisibility(View.GONE);
			}
			else{
				explanationTitleView.setVisibility(View.VISIBLE);
			}
			explanationTitleView.setText(explanationTitle);
			cellLayout.removeView(explanationTitleView);
			cellLayout.addView(explanationTitleView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


			if(currentQuestion.getExplanation().getGraphic() != null){

				// A missing explanation graphic makes getDataGraphics throw out of this method,
				// since there is no fallback folder here. A null bitmap only skips setting the
				// image.
				Bitmap bitmap = UIUtils.getDataGraphics(this, currentQuestion.getExplanation().getGraphic(), "app_data/data/question_graphics",true);		

				if(bitmap!=null){
					explanationImageView.setImageBitmap(bitmap);				
				}

				cellLayout.removeView(explanationImageView);
				cellLayout.addView(explanationImageView);
				explanationImageView.setVisibility(View.VISIBLE);
			}

			// This minimum height is passed only to the HTML builder; the plain text branch wraps
			// its content instead.
			int minimumCellHeight = ApplicationDetails.getQuestionMinimumCellHeightInPixels(this);
			if(currentQuestion.getExplanation().isContainsHTML()){

				String htmlDocument = UIUtils.getHtmlText(currentQuestion.getExplanation().getText(), "app_data/data/question_graphics",
						minimumCellHeight,CellType.Explanation, this);
				explanationWebView.loadDataWithBaseURL("file:///android_asset/",htmlDocument,"text/html","utf-8",null);
				explanationWebView.setVisibility(View.VISIBLE);
				cellLayout.removeView(explanationWebView);
				cellLayout.addView(explanationWebView);


			}
			else{

				explanationTextView.setText(currentQuestion.getExplanation().getText());
				explanationTextView.setVisibility(View.VISIBLE);
				if(ApplicationDetails.hasCustomQuestionScreen() && !UIUtils.isScreenLayoutSizeBig(this)){
				// The one-argument setTextSize is in sp, which matches the value returned by the
				// sp getter.
				explanationTextView.setTextSize(ApplicationDetails.getTextViewFontSizeInSP(this));
				}
				cellLayout.removeView(explanationTextView);
				cellLayout.addView(explanationTextView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			
		}
	}

	/**
	 * Creates the explanation views. resetLayout touches them only once explanationTitleView is
	 * non-null, so this must run before addExplanationToLayout is first used.
	 */
	protected void setExplanationViews() {
		explanationTitleView = new TextView(this);
		explanationTitleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		explanationTitleView.setTextColor(Color.BLACK);
		explanationTitleView.setBackground(AppGraphicUtils.getPromptBack(this));
		explanationTitleView.setPadding(10, 0, 0, 0);
		explanationTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		explanationTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		Typeface promptTypeFace = UIUtils.getFont(getAssets(), "fonts/Roboto-Bold.ttf");
		explanationTitleView.setTypeface(promptTypeFace);
		
        explanationImageView = new ImageView(this);

        explanationImageView.setAdjustViewBounds(true);
		LinearLayout.LayoutParams explanationImageParams = new LinearLayout.LayoutParams

        (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        explanationImageParams.setMargins(10, 20, 10, 10);

        explanationImageView.setLayoutParams(explanationImageParams);

        explanationWebView = new WebView(this);
        explanationWebView.setBackgroundColor(Color.TRANSPARENT);
		explanationTextView = new TextView(this);
		explanationTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		explanationTextView.setTextColor(ApplicationDetails.getAnswerCellTextColor());

		int textAlignment = ApplicationDetails.getExplanationTextAlignment();
		// The bit test also accepts START and LEFT|CENTER_VERTICAL, because both contain all of
		// LEFT's bits. RIGHT or CENTER_HORIZONTAL alone do not, so only left-aligned text gets the
		// 20 px side padding.
		if((textAlignment & Gravity.LEFT) == Gravity.LEFT){
			explanationTextView.setPadding(20, 0, 20, 0);
		}
		explanationTextView.setGravity(textAlignment);
		explanationTextView.setTextSize(ApplicationDetails.getTextViewFontSizeInSP(this));
		explanationTextView.setTypeface(appRegularFont);
	}

	/**
	 * Detaching a view from whatever parent it has lets the next draw add it to cellLayout again
	 * without addView throwing.
	 */
	protected void removeViewFromParent(View view){
		if(view.getParent() != null)
			((ViewGroup)view.getParent()).removeView(view);
	}

	/**
	 * Unhooks the background drawable's callback, then recycles the bitmap behind a BitmapDrawable
	 * and clears the view. A recycled bitmap can no longer be drawn, so it must not still be shown
	 * by any other view.
	 */
	protected void clearImage(ImageView imageView) {
		if (imageView.getBackground() != null) {
			imageView.getBackground().setCallback(null);
		}

		Drawable d = imageView.getDrawable();
		if(d instanceof BitmapDrawable){
			Bitmap b = ((BitmapDrawable)d).getBitmap();
			if (b != null) {
				b.recycle();
			}
			imageView.setImageBitmap(null);
		}
	}

	/**
	 * The page argument is not read: the screen is reset, scrolled to the top and redrawn at once,
	 * with no animation.
	 */
	protected void refreshLayout(Page page){
		resetLayout();
		scrollView.fullScroll(ScrollView.FOCUS_UP);
		try {
			drawLayout();
		}
		catch (ValvaraException e) {
			e.handleMe(" for question "+currentQuestion.getQid());
		}
	}
	protected abstract void drawLayout() throws ValvaraException;

	/**
	 * The slide animation does the real work: its start listener resets and redraws the layout, so
	 * the new question appears as it slides in. The given method, if any, runs when the animation
	 * ends.
	 */
	protected void refreshLayout(Page page,Method methodToExecuteOnAnimationEnd){
		Animation animation = getAnimation(page, methodToExecuteOnAnimationEnd);
		cellLayout.setAnimation(animation);
		cellLayout.startAnimation(animation);
	}

	/**
	 * The animation is scheduled to start after delay milliseconds, and the delayed invalidate
	 * makes the view draw at that moment so the animation starts and its listener redraws the
	 * layout.
	 */
	protected void refreshLayout(Page page,long delay){
		Animation animation = getAnimation(page,null);
		animation.setStartTime(AnimationUtils.currentAnimationTimeMillis() + delay);
		cellLayout.setAnimation(animation);
		cellLayout.postInvalidateDelayed(delay);
	}

	protected Animation getAnimation(final Page page,final Method methodToExecuteOnAnimationEnd){
		// makeInAnimation's second argument means "from the left", so NEXT slides the new content
		// in from the right and any other page from the left. Each slide lasts 300 ms and
		// accelerates slightly.
		Animation animation = AnimationUtils.makeInAnimation(this, (!(Page.NEXT == page)));
		animation.setDuration(300);										
		animation.setFillAfter(false);
		animation.setInterpolator(new AccelerateInterpolator(0.5f));        
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				resetLayout();
				scrollView.fullScroll(ScrollView.FOCUS_UP);
				try {
					drawLayout();
				}
				catch (ValvaraException e) {
					e.handleMe(" for question "+currentQuestion.getQid());
				}
			}
			public void onAnimationRepeat(Animation animation) {

			}
			public void onAnimationEnd(Animation animation) {
				try {
					if(methodToExecuteOnAnimationEnd != null)
						methodToExecuteOnAnimationEnd.invoke(BaseQuizActivity.this, null);
				} 
				catch (Exception e) {
					// Any reflection failure, such as a wrong signature or access error or an
					// exception thrown inside the method, is wrapped with the method's name and
					// handled here instead of being thrown.
					new ValvaraException("Unable to invoke method "+methodToExecuteOnAnimationEnd.getName()).handleMe(BaseQuizActivity.this);				}
			}
		});
		return animation;
	}

	/**
	 * Consumes every trackball event and shows a notice whose OK button only dismisses the dialog,
	 * so the trackball never moves focus on this screen.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		AlertDialog alert = new AlertDialog.Builder(this).setTitle(UIUtils.getDisplayText(this, R.string.attention)).setMessage(UIUtils.getDisplayText(this, R.string.question_screen_alart1)).
				setPositiveButton(UIUtils.getDisplayText(this, R.string.ok),new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
		return true;
	}

	/**
	 * Runs only when in-app ads are enabled and the app is not the full version. The previous
	 * AdView is destroyed and the container emptied before a new banner loads, so repeated calls,
	 * such as on rotation, never stack banners.
	 */
	protected void handleBannerAds() {
		if(ApplicationDetails.isInAppAdsSupported() && !Utils.isFullVersion(this)){ 
			LinearLayout layout = adLayout;
			layout.setVisibility(View.VISIBLE);
			if (layout != null) {
				if (adView != null)
					adView.destroy();
				layout.removeAllViews(); // Remove any previous banner ad.  
			}
			loadAdmobAd(layout);
		}
	}

	private void loadAdmobAd(LinearLayout layout){
		adView = new AdView(this); 
		adView.setAdUnitId(ApplicationDetails.getAdMobBannerProductID());
	
		// Size table: on big screen layouts, portrait gets FULL_BANNER and landscape gets
		// LEADERBOARD; on other layouts, portrait gets BANNER and landscape gets FULL_BANNER. Any
		// other orientation value leaves the size unset.
		if(UIUtils.isScreenLayoutSizeBig(this)){
			if (this.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) 
				adView.setAdSize(AdSize.FULL_BANNER);
			else if(this.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE){
				adView.setAdSize(AdSize.LEADERBOARD);
			}
		}
		else{
		if (this.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) 
			adView.setAdSize(AdSize.BANNER);
		else if(this.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE)
			adView.setAdSize(AdSize.FULL_BANNER);
		}
		
		if (adView != null) {
			
			Bundle extras = new Bundle();
			//Restrict ad content to a general audience for kids apps
			if(ApplicationDetails.isKidsApp()) {
				// For kids apps, the AdMob network extras cap ad content at the general-audience
				// rating.
				extras.putString("max_ad_content_rating", "G");
			}
			
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

			// In the testing phase, this logs whether the request counts as coming from a test
			// device.
			if(ApplicationDetails.isTestingPhaseActive())
            System.out.println("ValvaraAdsLogs BQA adRequest is Test Device "+adRequest.isTestDevice(this));

            adView.loadAd(adRequest);
			
			layout.addView(adView);

		} 

		// Each callback only writes a debug log, and only when logging is enabled; ad failures are
		// not retried.
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				if(ApplicationDetails.isLoggingEnabled()) {
					android.util.Log.d("ValvaraLogAds", "The banner onAdLoaded ");	
				}
			}

			@Override
			public void onAdClicked() {
				if(ApplicationDetails.isLoggingEnabled()) {
					android.util.Log.d("ValvaraLogAds", "The banner  onAdClicked ");
				}
			}

			@Override
			public void onAdClosed() {
				if(ApplicationDetails.isLoggingEnabled()) {
					android.util.Log.d("ValvaraLogAds", "The banner  onAdClosed ");
				}
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				if(ApplicationDetails.isLoggingEnabled()) {
					android.util.Log.d("ValvaraLogAds", "The banner  onAdFailedToLoad " + adError.getMessage());
				}
			}

			@Override
			public void onAdImpression() {
				if(ApplicationDetails.isLoggingEnabled()) {
					android.util.Log.d("ValvaraLogAds", "The banner  onAdImpression  ");
				}
			}

			@Override
			public void onAdOpened() {
				if(ApplicationDetails.isLoggingEnabled()) {
					android.util.Log.d("ValvaraLogAds", "The banner  onAdOpened ");
				}
			}
        });	
	}
	/**
	 * Android delivers this callback only when the activity declares that it handles configuration
	 * changes itself, which keeps the activity alive across a rotation so the banner must be
	 * reloaded here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//Reload the banner so that its size fits the new screen orientation.
		handleBannerAds();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The AdView is destroyed with the activity so that it stops its work.
		if(adView != null)
			adView.destroy();
		parentLayout = null;
	}

	/**
	 * Returns every reused view to an empty, detached state before the next draw. Web views load
	 * about:blank to drop their old page, and answer views get id -1, no tag and a fresh answer
	 * background, so nothing a subclass set on an answer carries over to the next question.
	 */
	protected void resetLayout(){
		removeViewFromParent(promptTextView);
		questionImageView.setImageBitmap(null);
		questionImageView.setVisibility(View.GONE);
		clearImage(questionImageView);
		removeViewFromParent(questionImageView);
		questionWebView.loadUrl("about:blank");
		questionWebView.setVisibility(View.GONE);
		removeViewFromParent(questionWebView);
		questionTextView.setText(null);
		questionTextView.setVisibility(View.GONE);
		removeViewFromParent(questionTextView);
		for(TextView answerTextView:answerTextViews){
			answerTextView.setTag(null);
			answerTextView.setText(null);
			answerTextView.setVisibility(View.GONE);
			answerTextView.setId(-1);
			answerTextView.setBackground(AppGraphicUtils.getAnsBack(this));
			removeViewFromParent(answerTextView);
		}
		for(WebView answerWebView:answerWebViews){
			answerWebView.setTag(null);
			answerWebView.loadUrl("about:blank");
			answerWebView.setVisibility(View.GONE);
			answerWebView.setId(-1);
			answerWebView.setBackground(AppGraphicUtils.getAnsBack(this));
			removeViewFromParent(answerWebView);
		}
		for(ImageView answerImageView:answerImageViews){
			answerImageView.setTag(null);
			answerImageView.setVisibility(View.GONE);
			answerImageView.setId(-1);
			answerImageView.setBackground(AppGraphicUtils.getAnsBack(this));
			clearImage(answerImageView);
			removeViewFromParent(answerImageView);
		}

		// The explanation views exist only after setExplanationViews has run; this check skips
		// them before that.
		if(explanationTitleView != null){
			explanationImageView.setImageBitmap(null);
			explanationImageView.setVisibility(View.GONE);
			clearImage(explanationImageView);
			removeViewFromParent(explanationImageView);
			explanationWebView.loadUrl("about:blank");
			explanationWebView.setVisibility(View.GONE);
			removeViewFromParent(explanationWebView);
			explanationTextView.setText(null);
			explanationTextView.setVisibility(View.GONE);
			removeViewFromParent(explanationTextView);
			explanationTitleView.setText(null);
			explanationTitleView.setVisibility(View.GONE);
			removeViewFromParent(explanationTitleView);    
		}
	}

	
	/**
	 * Builds the reusable question, web, text and prompt views. appRegularFont must already be
	 * loaded, and the answer lists start empty and grow through createAnswerViewIfNeeded.
	 */
	protected void setQuestionAnswerPromptViews(){

		questionImageView = new ImageView(this);
		questionImageView.setAdjustViewBounds(true);
		questionImageView.setBackgroundColor(Color.WHITE);
		questionImageView.setOnClickListener(fullscreenImagelistener);
		// The question image is centred rather than scaled, and tapping it opens the full-screen
		// view.
		questionImageView.setScaleType(ImageView.ScaleType.CENTER);

		
		questionWebView = new WebView(this);
		questionWebView.setBackgroundColor(Color.TRANSPARENT);
		questionWebView.setBackground(AppGraphicUtils.getQuestionBack(this));
		//Disable scrollbar 
		questionWebView.setVerticalScrollBarEnabled(false);
		questionWebView.setHorizontalScrollBarEnabled(false);
		
		
		questionTextView = new TextView(this);
		questionTextView.setBackground(AppGraphicUtils.getQuestionBack(this));
		questionTextView.setTextColor(ApplicationDetails.getQuestionTextColor());
		int textAlignment = ApplicationDetails.getQuestionTextAlignment();
		if((textAlignment & Gravity.LEFT) == Gravity.LEFT){
			questionTextView.setPadding(20, 0, 20, 0);
		}
		questionTextView.setGravity(textAlignment);
		questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getTextViewFontSizeInSP(this));
		questionTextView.setTypeface(appRegularFont);

		
		// The prompt uses the same bold 17 sp style, prompt background and 20 px left padding as
		// the explanation title.
		promptTextView = new TextView(this);
		promptTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		promptTextView.setTextColor(Color.BLACK);
		promptTextView.setBackground(AppGraphicUtils.getPromptBack(this));
		promptTextView.setPadding(20, 0, 20, 0);
		promptTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		promptTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		Typeface promptTypeFace = UIUtils.getFont(getAssets(), "fonts/Roboto-Bold.ttf");
		promptTextView.setTypeface(promptTypeFace);
		promptTextView.setVisibility(View.VISIBLE);

		
		answerImageViews = new ArrayList<ImageView>();
		answerWebViews = new ArrayList<WebView>();
		answerTextViews = new ArrayList<TextView>();	
	}

	protected void createAnswerViewIfNeeded(int cellNumber){

		// Adds one image, web and text view together whenever cellNumber is past the end of the
		// lists, for example at cellNumber 2 when the size is 2.
		if(cellNumber > answerImageViews.size()-1){

			//Handling Graphic Answer			
			ImageView imageAnswerView = new ImageView(this);
			
			setAnswerCellImageViewPadding(imageAnswerView);

			imageAnswerView.setBackground(AppGraphicUtils.getAnsBack(this));
			imageAnswerView.setAdjustViewBounds(true);

			
			int textAlignment = ApplicationDetails.getAnswerTextAlignment();
			if((textAlignment & Gravity.LEFT) == Gravity.LEFT){
				// setPadding replaces all four paddings, so for left-aligned answers this
				// overrides whatever the subclass's padding hook set.
				imageAnswerView.setPadding(CELL_PADDING_LEFT, 0, 0, 0);
			}
			answerImageViews.add(imageAnswerView);

			//Handling Html Answer
			WebView webView = new WebView(this);
			webView.setBackgroundColor(Color.TRANSPARENT);
			// Scrollbars are turned off because the cell is sized to its content and scrolls with
			// the outer scroll view.
			webView.setVerticalScrollBarEnabled(false);
			webView.setBackground(AppGraphicUtils.getAnsBack(this));
			answerWebViews.add(webView);


			//Handling Text Answer
			TextView textView = new TextView(this);

			textView.setBackground(AppGraphicUtils.getAnsBack(this));
			textView.setTextColor(ApplicationDetails.getAnswerCellTextColor());

			if((textAlignment & Gravity.LEFT) == Gravity.LEFT){
				textView.setPadding(20, 0, 20, 0);
			}
			textView.setGravity(textAlignment);

			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getTextViewFontSizeInSP(this));
			textView.setTypeface(appRegularFont);
			answerTextViews.add(textView);
		}
	}
	
	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	public void setRootLayout(LinearLayout rootLayout) {
		this.rootLayout = rootLayout;
	}

	public LinearLayout getParentLayout() {
		return parentLayout;
	}

	public void setParentLayout(LinearLayout parentLayout) {
		this.parentLayout = parentLayout;
	}

	public LinearLayout getAdLayout() {
		return adLayout;
	}

	public void setAdLayout(LinearLayout adLayout) {
		this.adLayout = adLayout;
	}

	public ScrollView getScrollView() {
		return scrollView;
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public LinearLayout getCellLayout() {
		return cellLayout;
	}

	/**
	 * cellLayout is the container that every add and explanation method writes into and that the
	 * refresh animations run on.
	 */
	public void setCellLayout(LinearLayout cellLayout) {
		this.cellLayout = cellLayout;
	}
}
