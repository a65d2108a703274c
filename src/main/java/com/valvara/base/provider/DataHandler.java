/*
 * Turns the app's bundled plist and question XML assets into Topic, Question, TipsAndTricks and
 * Revise objects, renders study notes as HTML, and keeps per-topic test results in a serialized
 * file in the app's private "data" directory. Topic lists come from getDataForAppWithTopicScreen
 * or getDataForAppWithMainAndTopicScreen, picked by ApplicationDetails.getApplicationType(), and
 * lite builds then take question counts from "Topics.plist". Notes pass from prepareNotes through
 * prepareNote, the two handleNote methods, processBullets and processNoteItem, all appending to
 * one StringBuffer. Statistics are loaded through getTopicStats, changed in memory and written
 * back whole by saveTestStatisticsToFile, with getStatsKey naming each topic's entries. No parsed
 * data is kept between calls.
 */
package com.valvara.base.provider;

import android.content.Context;

import com.valvara.base.activity.MockTestActivity;
import com.valvara.base.util.Constants;
import com.valvara.base.util.Tester;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.Revise;
import com.valvara.base.vo.TipsAndTricks;
import com.valvara.base.vo.Topic;
import com.valvara.base.vo.Weight;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Holds only static methods. Implementing Constants lets ResultType be used without qualification.
 */
public class DataHandler implements Constants
{
	/**
	 * Builds Question objects from raw XML strings, then applies, in this order, the tester
	 * filters, the optional shuffle and the optional sort by level. Because Collections.sort is
	 * stable, a shuffle followed by the sort keeps questions of equal level in shuffled order.
	 * Only the first question's level is checked, so the sort step expects a non-empty list whose
	 * levels are all set.
	 */
	public static ArrayList<Question> populateQuestions(final String topicName, final ArrayList<String> questionXMLs, Context context) throws ValvaraException
	{
		// A single parser serves the whole batch. Results are added in the order of questionXMLs.
		XMLParser parser = new XMLParser();
		ArrayList<Question> questions = new ArrayList<Question>();
		
		for(int i=0; i<questionXMLs.size(); i++)
		{
			questions.add(parser.prepareQuestion(questionXMLs.get(i), context));
		}
		
		// Filtering runs before the introspection below, so the tester only sees the questions
		// that remain.
		if(ApplicationDetails.isTestingWithFilteredQuestionsActive())
			Tester.filterGraphics(questions);
		
		if(ApplicationDetails.isTestingPhaseActive())
		{
			Tester.introspectQuizData(questions, context);
			Tester.introspectNotes(context);
		}
		
		if(ApplicationDetails.supportsQuestionRandomization())
		{
			// A substring match: any topic name that contains the mock test name is handled as a
			// mock test. Such a topic is shuffled only when the mock test is not weighted; every
			// other topic is always shuffled when randomization is on.
			if(topicName.contains(ApplicationDetails.getMockTestTopicName()) )
			{
				if(!ApplicationDetails.isMockTestWeighted())
					Collections.shuffle(questions);
			}
			else
				Collections.shuffle(questions);
		}
		
		//Order by diff level
		if(ApplicationDetails.orderByDifficultyLevel() && questions.get(0).getLevel()!=null)
		{
			// Levels are strings compared as integers, so "10" sorts after "9", where a plain
			// string comparison would put it first. A level that is not numeric makes
			// Integer.valueOf throw NumberFormatException.
			Collections.sort(questions, new Comparator<Question>()
			{
		        @Override
		        public int compare(Question lhs, Question rhs)
		        {
		            return Integer.valueOf(lhs.getLevel()).compareTo(Integer.valueOf(rhs.getLevel()));
		        };
			});
		}
		
		return questions;
	}
	
	
	/**
	 * Finds a sub topic by title without regard to case. It returns the first match, or null when
	 * nothing matches or the app type is none of those tested. For the main-screen types,
	 * topicName must be a main title in the plist, because the list looked up for an absent key is
	 * null and the loop would throw.
	 */
	public static Topic getTopic(String topicName, String subTopic, Context context) throws ValvaraException
	{
		if(Utils.isFullVersion(context))
		{}
		// All three of these app types read the plist as a main-title-to-sub-topics mapping.
		if(ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN || 
				ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_SCREEN || 
				ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_SEGMENTED_TOPIC_SCREEN)
		{
			LinkedHashMap<String, ArrayList<Topic>> mainToSubTopicsMapping = DataHandler.getDataForAppWithMainAndTopicScreen(Utils.getPlistFilePath(context), context);
			ArrayList<Topic> topics = mainToSubTopicsMapping.get(topicName);
			
			for (Topic tmpTopic : topics) {
				if(tmpTopic.getTitle().equalsIgnoreCase(subTopic)){
					return tmpTopic;
				}
			}
		}
		 else if(ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN)		
		{
			// An exact comparison, unlike the substring test in populateQuestions. For this app
			// type any other topic name is rejected before the plist is parsed.
			if(!ApplicationDetails.getMockTestTopicName().equals(topicName))
				throw new ValvaraException("This method can be called only for mock test for this app type " + ApplicationDetails.getApplicationType());
			
			ArrayList<Topic> topics = DataHandler.getDataForAppWithTopicScreen(Utils.getPlistFilePath(context), context);
            for (Topic tmpTopic : topics) {
                if (tmpTopic.getTitle().equalsIgnoreCase(subTopic)) {
                    return tmpTopic;
                }
            }
		}
		
		return null;
	}
	
	/**
	 * For the main-and-topic type the names are the plist's main titles, in file order because the
	 * mapping is a LinkedHashMap. For the topic-screen type they are the topic titles. Every other
	 * app type throws.
	 */
	public static ArrayList<String> getTopicNames(Context context) throws ValvaraException
	{
		ArrayList<String> topicNames = new ArrayList<String>();
		
		if(ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN)
		{
			LinkedHashMap<String, ArrayList<Topic>> mainToSubTopicsMapping = DataHandler.getDataForAppWithMainAndTopicScreen(Utils.getPlistFilePath(context), context);
			topicNames.addAll(mainToSubTopicsMapping.keySet());
		}
		else if(ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN)
		{
			ArrayList<Topic> topics = DataHandler.getDataForAppWithTopicScreen(Utils.getPlistFilePath(context), context);
			for (Topic tmpTopic : topics) {
				topicNames.add(tmpTopic.getTitle());
			}
		}
		else
			throw new ValvaraException("Invalid App Type " + ApplicationDetails.getApplicationType());
		
		return topicNames;
	}
	
	
	
	
	/**
	 * 
	 * 
	 * HTML Tags Supported
	 * 
	 * 		-	<b></b>
	 * 		-	<ul></ul>
	 * 		-	<li></li>
	 * 		-	<div align="middle"></div>
	 * 
	 */
	
	public static String prepareNote(String noteHeader, Context context) throws ValvaraException {
	
		ApplicationDetails.isTestingPhaseActive();
		
		// Picks the note list whose topic key matches noteHeader without regard to case.
		// prepareNotes returns a HashMap, so if two keys differ only in case, which one is found
		// depends on hash order. If nothing matches, noteObjects stays null and the loop below
		// throws, so noteHeader must name a Topic in Notes.plist.
		ArrayList<HashMap<String, ArrayList<String>>> noteObjects = null;
		for(Map.Entry<String, ArrayList<HashMap<String, ArrayList<String>>>> entry : prepareNotes(context).entrySet())
		{
			if(entry.getKey().equalsIgnoreCase(noteHeader))
			{
				noteObjects = entry.getValue();
				break;
			}
		}
		
		StringBuffer htmlNote = new StringBuffer();
		// The two page heads differ only in body font size, 16pt on big screens and 14pt
		// otherwise. In both, the NOTES_TEXT_COLOR placeholder is replaced by the configured color
		// before appending.
		if(UIUtils.isScreenLayoutSizeBig(context))
		{
			htmlNote.append(("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"> " +
					"<html xmlns=\"http://www.w3.org/1999/xhtml\"><head>" +
					"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />" +
					"<meta content=\"width = device-width\" name=\"viewport\">" +
					"<style type=\"text/css\">" +
					"#Algebra { color:NOTES_TEXT_COLOR; font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");" +
					"font-size: 16.0pt; text-align: left;vertical-align:middle;line-height: normal;} " +
					" #p1{font-family:MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\") ; text-align: left; color:#F19B11;}" +
					" #p2{font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\"); text-align:left; font-size:95%; padding-left: 1.2em;}" +
					"</style></head><body id=\"Algebra\">").replace("NOTES_TEXT_COLOR", ApplicationDetails.getNotesTextColor()));
		}
		else
		{
			htmlNote.append(("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"> " +
					"<html xmlns=\"http://www.w3.org/1999/xhtml\"><head>" +
					"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />" +
					"<meta content=\"width = device-width\" name=\"viewport\">" +
					"<style type=\"text/css\">" +
					"#Algebra { color:NOTES_TEXT_COLOR; font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");" +
					"font-size: 14.0pt; text-align: left;vertical-align:middle;line-height: normal;} " +
					" #p1{font-family:MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\") ; text-align: left; color:#F19B11;}" +
					" #p2{font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\"); text-align:left; font-size:95%; padding-left: 1.2em;}" +
					"</style></head><body id=\"Algebra\">").replace("NOTES_TEXT_COLOR", ApplicationDetails.getNotesTextColor()));
		}
		
		// prepareNotes puts one Header-to-Content entry in each map, so the inner loop runs once
		// per note and notes come out in their Notes.plist order.
		for(HashMap<String, ArrayList<String>> hash : noteObjects)
		{
			for (Map.Entry<String, ArrayList<String>> entry : hash.entrySet()) 
			{
				// A header of "Diagram" in any case is rendered as an image followed by bullets.
				// Every other header goes through the icon-and-title path.
				if(entry.getKey().equalsIgnoreCase("Diagram"))
					handleNoteDiagram(entry.getValue(), htmlNote, context);
				else
					handleNoteNonDiagrom(entry.getKey(), entry.getValue(), htmlNote, context);
			}
		}
		
		// The page is closed here, after all notes have been appended.
		htmlNote.append("</p></body></html>");
		
		return new String(htmlNote);
		
	}
	
	
	/**
	 * Chooses an icon and the line-break mode from the header, appends the header as a bold
	 * paragraph, then renders the content items through processBullets. breakLines true means
	 * items are separated by br tags; false means they become list items.
	 */
	public static void handleNoteNonDiagrom(String header, ArrayList<String> contents, StringBuffer htmlNote, Context context) throws ValvaraException
	{
		String imageUrl = null;
		boolean breakLines = false;
		
		// A case-sensitive substring test placed before the other branches, so "Example" and
		// "Worked Example" both land here. The later equalsIgnoreCase("Example") branch is reached
		// only by case variants such as "example", which then always use list items.
		if(header.contains("Example"))
		{
			breakLines = !ApplicationDetails.notesExampleSupportsBullets();
			imageUrl = "example.png";
		}
		else if(header.equalsIgnoreCase("Description and usage"))
		{
			breakLines = !ApplicationDetails.notesDescriptionAndUsageSupportsBullets();
			imageUrl = "definition.png";
		}
		else if(header.equalsIgnoreCase("Definition"))
		{
			imageUrl = "definition.png";
		}
		else if(header.equalsIgnoreCase("Tips/Hints") || header.equalsIgnoreCase("Multiple Choice Tip") || header.equalsIgnoreCase("Note"))
		{
			imageUrl = "tips_hints.png";
		}
		else if(header.equalsIgnoreCase("Example"))
		{
			breakLines = false;
			imageUrl = "example.png";
		}
		else if(header.equalsIgnoreCase("Knowledge Required"))
		{
			imageUrl = "knowledge_required.png";
		}
		else if(header.equalsIgnoreCase("How To Answer"))
		{
			imageUrl = "how_to_answer.png";
		}
		else if(header.equalsIgnoreCase("Variances"))
		{
			imageUrl = "variances.png";
		}
		else if(header.equalsIgnoreCase("Method") || header.equalsIgnoreCase("Method 1") || header.equalsIgnoreCase("Method 2"))
			imageUrl = "method.png";
		else if(header.equalsIgnoreCase("American / British Usage"))
			imageUrl = "american_british.png";
		else if(header.equalsIgnoreCase("Formation"))
		{
			breakLines = !ApplicationDetails.notesFormationSupportsBullets();
			imageUrl = "solution.png";
		}
		else if(header.equalsIgnoreCase("Solution"))
		{
			// Solution reuses the example bullet setting, not a setting of its own.
			breakLines = !ApplicationDetails.notesExampleSupportsBullets();
			imageUrl = "solution.png";
		}
		
		// Headers not listed above keep a null icon and are written as a plain bold p2 paragraph.
		if(imageUrl != null)
		{
			// The icon is loaded from the app's drawable resources at 60 by 60 pixels, in the p1
			// style.
			htmlNote.append("<p id=\"p1\">")
			.append("<img src=file:///android_res/drawable/" + imageUrl + " ")
			.append("width=\"60px\" height=\"60px\" align=\"absmiddle\">" +
			"</img>&nbsp;")
			.append("<b>")
			.append(header)
			.append("</b></p>");
		}
		else
		{
			htmlNote.append("<p id=\"p2\">")
			.append("<b>")
			.append(header)
			.append("</b></p>");
		}
		
		processBullets(contents, breakLines, htmlNote, context);
		
		
	}
	
	
	/**
	 * Renders a Diagram note: the first content item names an image and the remaining items become
	 * bullets. The image is looked for in notes_graphics, then notes_math_ml_graphics, then
	 * question_graphics, and only the last failure is rethrown, with the image name and the HTML
	 * built so far added to its message. contents must hold at least one item.
	 */
	public static void handleNoteDiagram(ArrayList<String> contents, StringBuffer htmlNote, Context context) throws ValvaraException
	{
		// First item in the array is the diagram file name
		String diagramFileName = contents.get(0);
		
		// An empty or null file name skips the image but still renders the remaining items.
		if(diagramFileName != null && diagramFileName.length()>0)
		{
			try
			{
				htmlNote.append("<div align=\"middle\">")
				.append(Utils.getHtmlImageTag(context, diagramFileName, "app_data/data/notes_graphics", false, false))
				.append("</div>");
			}
			catch (ValvaraException e)
			{
				try
				{
					htmlNote.append("<div align=\"middle\">")
					.append(Utils.getHtmlImageTag(context, diagramFileName, "app_data/data/notes_math_ml_graphics", false, false))
					.append("</div>");
				}
				catch (ValvaraException e1)
				{
					try
					{
						htmlNote.append("<div align=\"middle\">")
						.append(Utils.getHtmlImageTag(context, diagramFileName, "app_data/data/question_graphics", false, false))
						.append("</div>");
					}
					catch (ValvaraException e2)
					{
						// The partial HTML in the message shows how far rendering got before the
						// failure.
						e2.appendToMessage("While processing Image for imageName=" + diagramFileName + "\n" 
						+ "htmlNote=" + htmlNote);
						throw e2;
					}
				}
			}
		}
		
		// Removes the file name from the list passed in, so the same list object then holds only
		// the bullet items. Diagram bullets are always list items, never br-separated lines.
		if(contents.size() > 0)
		{
			contents.remove(0);
			processBullets(contents, false, htmlNote, context);
		}
	}
	
	
	/**
	 * Wraps contents in a ul and renders each item through processNoteItem, turning newlines
	 * inside an item into br. With ["a","b"] and breakLines false the output is
	 * "<li>a</li><li>b</li>"; with breakLines true it is "a<br><br>b<br>", because only items
	 * after the first get a leading br and every item gets a trailing one.
	 */
	public static void processBullets(ArrayList<String> contents, boolean breakLines, StringBuffer htmlNote, Context context) throws ValvaraException
	{
		htmlNote.append("<ul style=\"margin-left: 0; padding-left: 1.2em;\">");
		
		for(String item : contents)
		{
			// Blank items, and every item of a list with at most one entry, are written bare with
			// no li or br. A lone item therefore never shows a bullet.
			if(item.trim().replace("\r\n", "").length() == 0 || contents.size()<=1)
			{
				processNoteItem(htmlNote, item.replace("\n", "<br>"), context);
				continue;
			}
			
			// The first item is recognised by content, not position, so a later item equal to the
			// first, ignoring case, also gets no leading br.
			if(breakLines && !item.equalsIgnoreCase(contents.get(0)))
				htmlNote.append("<br>");
			else if(breakLines== false)
				htmlNote.append("<li>");
			
			processNoteItem(htmlNote, item.replace("\n", "<br>"), context);
			
			if(breakLines)
				htmlNote.append("<br>");
			else
				htmlNote.append("</li>");
		}
		
		htmlNote.append("</ul>");
	}
	
	/**
	 * Appends one content item. Items containing "mathtype" go to parseMathType, trying
	 * math_ml_graphics, notes_math_ml_graphics and notes_graphics in that order. Items containing
	 * "<img" go to parseImageType, trying math_ml_graphics, notes_graphics and
	 * notes_math_ml_graphics. The mathtype test comes first, so an item holding both goes the math
	 * route. Any other text is appended unchanged, markup included.
	 */
	private static void processNoteItem(StringBuffer htmlNote, String noteItem, Context context) throws ValvaraException
	{
		if(noteItem.contains("mathtype"))
		{
			try
			{
				htmlNote.append(Utils.parseMathType(context, noteItem, "app_data/data/math_ml_graphics", false));
			}
			catch (ValvaraException e)
			{
				try
				{
					htmlNote.append(Utils.parseMathType(context, noteItem, "app_data/data/notes_math_ml_graphics", false));
				}
				catch (ValvaraException e1)
				{
					try
					{
						htmlNote.append(Utils.parseMathType(context, noteItem, "app_data/data/notes_graphics", false));
					}
					catch (ValvaraException e2)
					{
						// Only the third failure escapes, carrying the item and the HTML built so
						// far.
						e2.appendToMessage("While processing MathType for ContentItem=" + noteItem + "\n" 
						+ "htmlNote=" + htmlNote);
						throw e2;
					}
				}
			}
		}
		else if(noteItem.contains("<img"))
		{
			try
			{
				htmlNote.append(Utils.parseImageType(context, noteItem, "app_data/data/math_ml_graphics", false));
			}
			catch (ValvaraException e)
			{
				try
				{
					htmlNote.append(Utils.parseImageType(context, noteItem, "app_data/data/notes_graphics", false));
				}
				catch (ValvaraException e1)
				{
					try
					{
						htmlNote.append(Utils.parseImageType(context, noteItem, "app_data/data/notes_math_ml_graphics", false));
					}
					catch (ValvaraException e2)
					{
						// As with MathType, only the last folder's failure is reported.
						e2.appendToMessage("While processing ImageType for ContentItem=" + noteItem + "\n" 
						+ "htmlNote=" + htmlNote);
						throw e2;
					}
				}
			}
		}
		else
			htmlNote.append(noteItem);
		
	}
	
	// This function returns map with TopicName as key 
	public static HashMap<String, ArrayList<HashMap<String, ArrayList<String>>>> prepareNotes(Context context) throws ValvaraException
	{
		// Reads Notes.plist as a list of dictionaries with Topic and Notes keys. Each note becomes
		// a one-entry map from its Header to its Content list, and the list keeps the plist order.
		// A Topic repeated in the file replaces the earlier one.
		HashMap<String, ArrayList<HashMap<String, ArrayList<String>>>> topicToNoteMapping = 
				new HashMap<String, ArrayList<HashMap<String, ArrayList<String>>>>();
		
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> notes = (ArrayList<HashMap<String, Object>>)Utils.parse(context, "Notes.plist", "app_data/data");
		
		for(HashMap<String, Object> stringObjectMap : notes)
		{
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> notesForTopic = (ArrayList<HashMap<String, Object>>)stringObjectMap.get("Notes"); 
			
			ArrayList<HashMap<String, ArrayList<String>>> noteObjectsForTopic = new ArrayList<HashMap<String, ArrayList<String>>>();
			// Each topic entry must have a Notes array; a missing one makes this loop throw.
			for(HashMap<String, Object> note : notesForTopic)
			{
				HashMap<String, ArrayList<String>> noteObject = new HashMap<String, ArrayList<String>>();
				
				@SuppressWarnings("unchecked")
				ArrayList<String> body = (ArrayList<String>)note.get("Content");
				
				noteObject.put((String)note.get("Header"), body);
				noteObjectsForTopic.add(noteObject);
			}
			
			topicToNoteMapping.put((String)stringObjectMap.get("Topic"), noteObjectsForTopic);
		}
		return topicToNoteMapping;
	}
	
	
	/**
	 * The three sections of the saved statistics map. testStats maps a stats key to a list of
	 * per-test records; correctQuestions and missedQuestions map it to question id lists. The
	 * constants are written by name into the serialized file, so renaming one makes existing files
	 * unreadable.
	 */
	private enum StatsType
	{
		testStats, missedQuestions, correctQuestions
	}
	
	/**
	 * Fields of one per-test record. totalTime is stored but getTestStats does not read it back.
	 */
	private enum TestStatKey
	{
		correct, skipped, totalTime,incorrect
	}
	
	/**
	 * Lives in context.getDir("data"). It is read, written and deleted only by the methods below.
	 */
	private static final String statisticsFileName = "testStats.txt";
	
	/**
	 * Gives the key every statistics read and write uses. With main title "Algebra" and title
	 * "Fractions" it is "Algebra_Fractions" when appendMainTopicForProgress is on, and "Fractions"
	 * otherwise; switching the flag leaves earlier saved stats under the old key.
	 */
	private static String getStatsKey(Topic topic)
	{
		if(ApplicationDetails.appendMainTopicForProgress())
			return topic.getMainTitle()+"_"+topic.getTitle();
		
		return topic.getTitle();
	}
	
	/**
	 * Reloads the statistics file on every call and returns an empty list when the topic has no
	 * saved ids.
	 */
	private static ArrayList<String> getQuestionIdsFromTestStatistics(Context context, Topic topic, StatsType type) throws ValvaraException
	{
		HashMap<StatsType, HashMap<String, Object>> stats = getTopicStats(context);
		HashMap<String, Object> questionIdsByTopic = stats.get(type);
		return getQuestionIds(topic, questionIdsByTopic);
	}
	
	public static int getCorrectQuestionsCountFromTestStatistics(Context context, Topic topic) throws ValvaraException
	{
		ArrayList<String> correctQuestionsIds = getCorrectQuestionIdsFromTestStatistics(context, topic);
		return correctQuestionsIds.size();
	}
	
	public static ArrayList<String> getCorrectQuestionIdsFromTestStatistics(Context context, Topic topic) throws ValvaraException
	{
		return getQuestionIdsFromTestStatistics(context, topic, StatsType.correctQuestions);
	}
	
	public static ArrayList<String> getIncorrectQuestionIdsFromTestStatistics(Context context, Topic topic) throws ValvaraException
	{
		return getQuestionIdsFromTestStatistics(context, topic, StatsType.missedQuestions);
	}
	
	/**
	 * Returns the saved statistics, or, when the file is missing or the map is empty, a fresh map
	 * with all three sections empty, which is saved at once. Callers can therefore call
	 * stats.get(type) without null checks, and the first read creates the file.
	 */
	private static HashMap<StatsType, HashMap<String, Object>> getTopicStats(Context context) throws ValvaraException
	{
		@SuppressWarnings("unchecked")
		HashMap<StatsType, HashMap<String, Object>> stats = (HashMap<StatsType, HashMap<String, Object>>)getStatsFromFile(context);
		if(stats==null || stats.size()==0)
		{
			stats = new HashMap<StatsType, HashMap<String,Object>>();
			stats.put(StatsType.testStats, new HashMap<String, Object>());
			stats.put(StatsType.correctQuestions, new HashMap<String, Object>());
			stats.put(StatsType.missedQuestions, new HashMap<String, Object>());
			
			saveTestStatisticsToFile(context, stats);
		}
		return stats;
	}
	
	/**
	 * Returns three parallel lists in which index i holds the i-th test's counts. Two saved tests
	 * {correct 3, incorrect 1, skipped 1} and {5, 0, 0} give CORRECT [3,5], INCORRECT [1,0] and
	 * SKIPPED [1,0].
	 */
	public static HashMap<ResultType, ArrayList<Integer>> getTestStats(Context context, Topic topic) throws ValvaraException
	{
		HashMap<ResultType, ArrayList<Integer>> testStats = new HashMap<ResultType, ArrayList<Integer>>();
		testStats.put(ResultType.CORRECT, new ArrayList<Integer>());
		testStats.put(ResultType.INCORRECT, new ArrayList<Integer>());
		testStats.put(ResultType.SKIPPED, new ArrayList<Integer>());
		
		HashMap<StatsType, HashMap<String, Object>> stats = getTopicStats(context);
		HashMap<String, Object> testsTakenSoFar = stats.get(StatsType.testStats);
		
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<TestStatKey, Integer>> topicStats = (ArrayList<HashMap<TestStatKey, Integer>>)testsTakenSoFar.get(getStatsKey(topic));
		// With no saved tests an empty map with no keys is returned, not the three empty lists
		// prepared above, so get(ResultType.CORRECT) on it yields null.
		if(topicStats == null)
			return new HashMap<Constants.ResultType, ArrayList<Integer>>();
		
		for(HashMap<TestStatKey, Integer> testResult : topicStats)
		{
			testStats.get(ResultType.CORRECT).add(testResult.get(TestStatKey.correct));
			testStats.get(ResultType.INCORRECT).add(testResult.get(TestStatKey.incorrect));
			testStats.get(ResultType.SKIPPED).add(testResult.get(TestStatKey.skipped));
		}
		
		return testStats;
	}
	
	public static int getNumberOfTestsTakenUntilNow(Context context, Topic topic) throws ValvaraException
	{
		// The count is the number of records saved for the topic's stats key; a topic never tested
		// gives 0.
		ArrayList<HashMap<TestStatKey, Integer>> topicStats = 
				getTestStatsInNiceFormat(getTopicStats(context), topic);
		if(topicStats == null)
			return 0;
		
		return topicStats.size();
	}
	
	/**
	 * Returns the stored record list itself when there is one, so changes to it change the stats
	 * map. Otherwise it returns a new empty list that is not stored.
	 */
	private static ArrayList<HashMap<TestStatKey, Integer>> getTestStatsInNiceFormat(HashMap<StatsType, HashMap<String, Object>> stats, Topic topic)
			throws ValvaraException
	{
		HashMap<String, Object> testsTakenSoFar = stats.get(StatsType.testStats);
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<TestStatKey, Integer>> records = (ArrayList<HashMap<TestStatKey, Integer>>)testsTakenSoFar.get(getStatsKey(topic));
		if(records==null)
		{
			records = new ArrayList<HashMap<TestStatKey,Integer>>();
		}
		return records;
	}
	
	/**
	 * Appends one record for a finished test and replaces, rather than merges, the topic's saved
	 * correct and missed id lists with the topic's current ones. The whole file is then rewritten.
	 * totalTime is topic.getTimeTaken() cast to int.
	 */
	public static void addTestStats(Context context,Topic topic, int skipCount) throws ValvaraException
	{
		HashMap<StatsType, HashMap<String, Object>> stats = getTopicStats(context);
		
		HashMap<TestStatKey, Integer> statsObject = new HashMap<TestStatKey, Integer>();
		statsObject.put(TestStatKey.correct, topic.getCorrectQuestionIds().size());
		statsObject.put(TestStatKey.incorrect, topic.getIncorrectQuestionIds().size());
		statsObject.put(TestStatKey.skipped, skipCount);
		
		statsObject.put(TestStatKey.totalTime, (int)topic.getTimeTaken());
		
		ArrayList<HashMap<TestStatKey, Integer>> records = getTestStatsInNiceFormat(stats, topic);
		records.add(statsObject);
		
		// The put is needed when getTestStatsInNiceFormat made a new list, since that list is not
		// yet in the map.
		stats.get(StatsType.testStats).put(getStatsKey(topic), records);
		stats.get(StatsType.correctQuestions).put(getStatsKey(topic), topic.getCorrectQuestionIds());
		stats.get(StatsType.missedQuestions).put(getStatsKey(topic), topic.getIncorrectQuestionIds());
		
		saveTestStatisticsToFile(context, stats);
	}
	
	/**
	 * Reads the whole statistics map with Java serialization. A missing file gives null, which
	 * getTopicStats treats as no statistics. Other read failures and an unknown class are wrapped
	 * in ValvaraException.
	 */
	private static Object getStatsFromFile(Context context) throws ValvaraException
	{
		Object stats = null;
		try
		{
			File confFile;
			confFile = new File(context.getDir("data", Context.MODE_PRIVATE), statisticsFileName);
			FileInputStream fis = new FileInputStream(confFile);
			try
			{
				ObjectInputStream ois = new ObjectInputStream(fis);
				stats  = ois.readObject();
				ois.close();
			}
			finally
			{
				fis.close();
			}
		}
		catch (ClassNotFoundException e)
		{
			throw new ValvaraException("ClassNotFoundException not found while reading file " + statisticsFileName, e);
		}
		catch (FileNotFoundException e) 
		{
			return null;
		} 
		catch (IOException e)
		{
			throw new ValvaraException("Error while reading " + statisticsFileName, e);
		}
		
		// The stats are logged only in the testing phase.
		if(ApplicationDetails.isTestingPhaseActive())
			System.out.println("Webrichlog Getting Test statistics " + stats);
		return stats;
	}
	
	
	/**
	 * Replaces the file contents with the serialized map; nothing is appended to the existing
	 * file.
	 */
	private static void saveTestStatisticsToFile(Context context, Object stats) throws ValvaraException
	{
		if(ApplicationDetails.isTestingPhaseActive())
			System.out.println("Saving Test statistics " + stats);
		
		try
		{
			File confFile;
			confFile = new File(context.getDir("data", Context.MODE_PRIVATE), statisticsFileName);

			if(!confFile.exists())
				confFile.createNewFile();
			
			FileOutputStream fos;
			fos = new FileOutputStream (confFile);
			try
			{
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				
				oos.writeObject(stats);
				oos.flush();
				oos.close();
			}
			finally
			{
				fos.close();
			}
			
		}
		catch (FileNotFoundException e)
		{
			throw new ValvaraException("File " + statisticsFileName + " not found", e);
		}
		catch (IOException e)
		{
			throw new ValvaraException("Error while reading " + statisticsFileName, e);
		}
	}
	
	/**
	 * Deleting the file clears all tests and saved question ids, and the next getTopicStats call
	 * writes a fresh empty map.
	 */
	public static void resetScores(Context context) throws ValvaraException 
	{
		File confFile;
		confFile = new File(context.getDir("data", Context.MODE_PRIVATE), statisticsFileName);
		
		if(confFile.exists()){
			confFile.delete();
		}
		
		confFile = new File(context.getDir("data", Context.MODE_PRIVATE), statisticsFileName);
		if(confFile.exists()){
			confFile.delete();
		}
	}
	
	/**
	 * Flattens the sub topics of every main entry in Topics.plist, or TopicsLite.plist in the lite
	 * build, into one list in file order. Entries without a SubTopics array add nothing.
	 */
	public static ArrayList<Topic> prepareTopicsForCarousel(Context context) throws ValvaraException 
	{
		
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> plistFile = (ArrayList<HashMap<String, Object>>)Utils.parse(context, 
				Utils.isFullVersion(context) ? "Topics.plist" : "TopicsLite.plist", 
						"app_data/data");
		
		ArrayList<Topic> topics = new ArrayList<Topic>();
		for(HashMap<String, Object> stringObjectMap : plistFile)
		{
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> subTopics = (ArrayList<HashMap<String, Object>>)stringObjectMap.get("SubTopics");
			String mainTitle = (String)stringObjectMap.get("MainTitle");
			
			if(subTopics != null)
			{
				for(HashMap<String, Object> subTopic : subTopics)
				{
					Topic topic = new Topic();
					@SuppressWarnings("unchecked")
					ArrayList<String> questions = (ArrayList<String>)subTopic.get("Questions");
					topic.setAllQuestionIds(questions);
					topic.setTitle((String)subTopic.get("Title"));
					topic.setMainTitle(mainTitle);
					topic.setDescription((String)subTopic.get("Description"));
					
					topics.add(topic);
				}
			}
		}
		
		return topics;
	}
	
	/**
	 * Maps each main title to its sub topic titles, keeping file order. If a study plist is
	 * configured it is read with Title and Items keys; otherwise the Topics plist for this build
	 * is read with MainTitle and SubTopics. Every entry must have the sub topic array, since a
	 * missing one makes the inner loop throw.
	 */
	public static LinkedHashMap<String, ArrayList<String>> prepareDataForSegmentedStudyList(Context context) throws ValvaraException 
	{
		
		ArrayList<HashMap<String, Object>> plistFile;
		
		String fileName = ApplicationDetails.getStudyPlistFileName();
		
		String mainTitleKey = null;
		String subTopicsKey = null;
		
		if(fileName==null)
		{
			String tempFileName = Utils.isFullVersion(context) ? 
					"Topics.plist" : "TopicsLite.plist";
			fileName = tempFileName;
			subTopicsKey = "SubTopics";
			mainTitleKey = "MainTitle";
		}
		
		else{
			subTopicsKey = "Items";
			mainTitleKey = "Title";
		}
		
		plistFile = (ArrayList<HashMap<String, Object>>)Utils.parse(context, fileName, 
					"app_data/data");
		LinkedHashMap<String, ArrayList<String>> topics = new LinkedHashMap<String, ArrayList<String>>();
		for(HashMap<String, Object> stringObjectMap : plistFile)
		{
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> subTopics = (ArrayList<HashMap<String, Object>>)stringObjectMap.get(subTopicsKey);

			ArrayList<String> subTopicsList = new ArrayList<String>();
				
				for(HashMap<String, Object> subTopic : subTopics)
				{
					subTopicsList.add((String)subTopic.get("Title"));
				}
			topics.put((String)stringObjectMap.get(mainTitleKey),subTopicsList);
		}
		
		return topics;
	}
	
/**
 * Works like the fallback branch of prepareDataForSegmentedStudyList, always reading the Topics
 * plist for this build.
 */
public static LinkedHashMap<String, ArrayList<String>> prepareTopicNamesAndSubTopicNames(Context context) throws ValvaraException 
	{
		
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> plistFile = (ArrayList<HashMap<String, Object>>)Utils.parse(context, 
				Utils.isFullVersion(context) ? "Topics.plist" : "TopicsLite.plist", 
						"app_data/data");
		
		LinkedHashMap<String, ArrayList<String>> topics = new LinkedHashMap<String, ArrayList<String>>();
		for(HashMap<String, Object> stringObjectMap : plistFile)
		{
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> subTopics = (ArrayList<HashMap<String, Object>>)stringObjectMap.get("SubTopics");

			ArrayList<String> subTopicsList = new ArrayList<String>();
				
				for(HashMap<String, Object> subTopic : subTopics)
				{
					subTopicsList.add((String)subTopic.get("Title"));
				}
			topics.put((String)stringObjectMap.get("MainTitle"),subTopicsList);
		}
		
		return topics;
	}
	
	/**
	 * Returns the Title of each top-level entry of the configured study plist, in file order.
	 */
	public static ArrayList<String> getStudyPdfFileNames(Context context) throws ValvaraException
	{
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> plistFile = (ArrayList<HashMap<String, Object>>)Utils.parse(context, ApplicationDetails.getStudyPlistFileName(), "app_data/data");
		ArrayList<String> pdfFiles = new ArrayList<String>();
		for(HashMap<String, Object> stringObjectMap : plistFile)
			pdfFiles.add((String)stringObjectMap.get("Title"));
		
		return pdfFiles;
	}
	
	
	/**
	 * Tips.plist has a dictionary at its root and only its first value is used, which is well
	 * defined when the root holds one key. Each tip is stored under its Name, so a repeated name
	 * keeps the later entry, and each must have a Mistakes array.
	 */
	private static HashMap<String,TipsAndTricks> getTipsAndTricks(Context context) throws ValvaraException 
	{
		
		HashMap<String, Object> map= (HashMap<String, Object>)Utils.parse(context, "Tips.plist", "app_data/data");
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> tipsAndTricksArray = (ArrayList<HashMap<String, Object>>)map.values().iterator().next();
		
		HashMap<String,TipsAndTricks> tipsAndTricks = new HashMap<String,TipsAndTricks>();
		TipsAndTricks tipsAndTric;
		
		for(HashMap<String, Object> hash : tipsAndTricksArray)
		{
			String name = (String)hash.get("Name");
			tipsAndTric = new TipsAndTricks(name,(String)hash.get("Description"));
			tipsAndTricks.put(name, tipsAndTric);
			
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> mistakes = (ArrayList<HashMap<String, Object>>)hash.get("Mistakes");
			
			for(HashMap<String, Object> mistake : mistakes)
			{
				tipsAndTric.addMistake((String)mistake.get("Name"), (String)mistake.get("Description"));
			}
		}
		
		return tipsAndTricks;
	}
	
	public static TipsAndTricks getTipsAndTricks(Context context, String title) throws ValvaraException
	{
		return getTipsAndTricks(context).get(title);
	}
	
	/**
	 * The titles come in HashMap order, not the order of Tips.plist.
	 */
	public static ArrayList<String> getTipsAndTrickTitles(Context context) throws ValvaraException
	{
		return new ArrayList<String>(getTipsAndTricks(context).keySet());
	}
	
	/**
	 * Reads Signs.plist into Revise objects keyed by Title in file order. For Level "Super", each
	 * entry of List is a sub topic with its own Title and List; for any other level the entry's
	 * own List is stored under its own title. Every entry must have a Level.
	 */
	public static LinkedHashMap<String,Revise> getTopicsForRevise(Context context) throws ValvaraException 
	{
		
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> plistFile = (ArrayList<HashMap<String, Object>>)Utils.parse(context, "Signs.plist", "app_data/data");
		LinkedHashMap<String,Revise> topics = new LinkedHashMap<String,Revise>();
		
		for(HashMap<String, Object> stringObjectMap : plistFile)
		{
			 String title = (String)stringObjectMap.get("Title");
			 String level = (String)stringObjectMap.get("Level");
			 Revise revise = new Revise(title,level);
			 
			 if(level.equals("Super"))
			 {
				 @SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> subTopics = (ArrayList<HashMap<String, Object>>)stringObjectMap.get("List");
				
					for(HashMap<String, Object> subTopic : subTopics)
					{
						String subTitle = (String)subTopic.get("Title");
						@SuppressWarnings("unchecked")
						ArrayList<String> list = (ArrayList<String>)subTopic.get("List");
						
						revise.addSubTopics(subTitle, list);
						// The put sits inside the loop, so a Super entry whose List is empty is
						// never added to the map.
						topics.put(title, revise);
					}
			  }
			  else
			  {
				  @SuppressWarnings("unchecked")
				ArrayList<String> list = (ArrayList<String>)stringObjectMap.get("List");
				  
				revise.addSubTopics(title, list);
				topics.put(title, revise);
			  }
			  
		}
		
		return topics;
	}
	
	public static ArrayList<String> getReviseTopics(Context context) throws ValvaraException
	{
		return new ArrayList<String>(getTopicsForRevise(context).keySet());
	}
	
	/**
	 * title must be a key in Signs.plist, because the lookup returns null otherwise and getLevel
	 * would throw.
	 */
	public static String getReviseLevel(Context context, String title) throws ValvaraException
	{
		return getTopicsForRevise(context).get(title).getLevel();
	}
	
	public static Revise getReviseSubTopics(Context context, String title) throws ValvaraException
	{
		return getTopicsForRevise(context).get(title);
	}
	
	/**
	 * A null subTopicTitle falls back to the main title, which is the key non-Super entries use
	 * for their own list.
	 */
	public static ArrayList<String> getCarouselItems(Context context, String mainTopicTitle, String subTopicTitle) throws ValvaraException
	{
		if(subTopicTitle == null)
			subTopicTitle = mainTopicTitle;
		
		return getTopicsForRevise(context).get(mainTopicTitle).getSubTopics().get(subTopicTitle);
	}
	
	// This method is responsible setting correctQuestionIds &
	// missedQuestions on topic object using test statistics saved
	// on file
	public static void setQuestionIdsFromTestStatistics(Context context, ArrayList<Topic> topics) throws ValvaraException
	{
		// Getting statistics from saved file
		HashMap<StatsType, HashMap<String, Object>> stats = getTopicStats(context);
		
		// If the questions in plist file are changed, saved questions that
		// are no longer present are dropped from the progress
		updateSavedStatsOnSyllabusChange(stats, topics, context);
		
		// Read after pruning, so the topics get only ids still present in the plist.
		HashMap<String, Object> correctQuestions = stats.get(StatsType.correctQuestions);
		HashMap<String, Object> missedQuestions = stats.get(StatsType.missedQuestions);
		
		for(Topic topic : topics)
		{
			// Values are looked up under getStatsKey(topic), while the pruning above stores under
			// topic.getId().
			topic.setCorrectQuestionIds(getQuestionIds(topic, correctQuestions));
			topic.setIncorrectQuestionIds(getQuestionIds(topic, missedQuestions));
		}
	}
	
	// This method compares Questions in plist file with one saved in Saved Progress
	// If there are changes it updates missedQuestions and correctQuestions
	private static void updateSavedStatsOnSyllabusChange(HashMap<StatsType, HashMap<String, Object>> stats,
			ArrayList<Topic> topics, Context context) throws ValvaraException
	{
		// Saved correct ids [Q1,Q2,Q3] with plist questions Q1 and Q3 become [Q1,Q3]. Lists are
		// replaced even when nothing was dropped, but the file is rewritten only when some list
		// got shorter.
		HashMap<String, Object> correctQuestions = stats.get(StatsType.correctQuestions);
		HashMap<String, Object> missedQuestions = stats.get(StatsType.missedQuestions);
		
		boolean statsHasChanged = false;
		for(Topic topic : topics)
		{
			String topicName = topic.getId();
			ArrayList<String> questionsProvidedByApp = topic.getAllQuestionIds();
			
			// Getting questions marked as correct
			ArrayList<String> correctQuestionsForTopic = (ArrayList<String>)correctQuestions.get(topicName);
			if(correctQuestionsForTopic != null && !correctQuestionsForTopic.isEmpty())
			{
				ArrayList<String> newlySavedQuestions = new ArrayList<String>();
				for(String questionId : correctQuestionsForTopic)
				{
					
					// Question saved in  Saved Progress is present in current plist
					// So we retain it, else throw it away 
					if(questionsProvidedByApp.contains(questionId))
						newlySavedQuestions.add(questionId);
				}
				
				if(newlySavedQuestions.size() != correctQuestionsForTopic.size())
					statsHasChanged = true;
				
				correctQuestions.put(topicName, newlySavedQuestions);
			}
			
			// Getting questions marked as missed
			ArrayList<String> missedQuestionsForTopic = (ArrayList<String>)missedQuestions.get(topicName);
			if(missedQuestionsForTopic != null && !missedQuestionsForTopic.isEmpty())
			{
				ArrayList<String> newlySavedQuestions = new ArrayList<String>();
				for(String questionId : missedQuestionsForTopic)
				{
					// Question saved in  Saved Progress is present in current plist
					// So we retain it, else throw it away 
					if(questionsProvidedByApp.contains(questionId))
						newlySavedQuestions.add(questionId);
				}
				
				if(newlySavedQuestions.size() != missedQuestionsForTopic.size())
					statsHasChanged = true;
				
				missedQuestions.put(topicName, newlySavedQuestions);
			}
		}
		
		// The puts store the same maps stats already holds; the save is what makes the pruning
		// persist.
		if(statsHasChanged)
		{
			// Saving updated Statistics
			stats.put(StatsType.correctQuestions, correctQuestions);
			stats.put(StatsType.missedQuestions, missedQuestions);
			saveTestStatisticsToFile(context, stats);
		}
	}
	
	/**
	 * Returns the stored list itself, or a new empty list when the topic has no entry.
	 */
	private static ArrayList<String> getQuestionIds(Topic topic, HashMap<String, Object> statistics)
	{
		@SuppressWarnings("unchecked")
		ArrayList<String> questionIds = (ArrayList<String>)statistics.get(getStatsKey(topic));
		if(questionIds == null)
			return new ArrayList<String>();
		
		return questionIds;
	}
	
	public static ArrayList<Topic> getTopics(Context context) throws ValvaraException
	{
		return getTopics(null, context);
	}
	
	/**
	 * A full build returns the plist topics as they are. A lite build also fills in each topic's
	 * question count from the full version.
	 */
	public static ArrayList<Topic> getTopics(String mainTopicName, Context context) throws ValvaraException
	{
		ArrayList<Topic> topics = getTopics(Utils.getPlistFilePath(context ), mainTopicName, context);
		
		if(Utils.isFullVersion(context))
			return topics;
		
		
		return fillFullVersionQuestionCountFromFullVersionTopicPlist(topics, mainTopicName, context);
	}
	
	/**
	 * Always parses the plist as a flat topic list, whatever the app type.
	 */
	public static ArrayList<Topic> getTopicsForSingleTopic(Context context) throws ValvaraException
	{
		ArrayList<Topic> topics = getDataForAppWithTopicScreen(Utils.getPlistFilePath(context), context);
		if(Utils.isFullVersion(context))
			return topics;
		
		
		return fillFullVersionQuestionCountFromFullVersionTopicPlist(topics, null, context);
	}
	
	/**
	 * Topic-screen and main-screen apps get the flat list and must pass a null mainTopicName.
	 * Main-and-topic apps get that main title's sub topics, or null when it is not a key. Every
	 * other app type throws.
	 */
	private static ArrayList<Topic> getTopics(String plistFileName, String mainTopicName, Context context) throws ValvaraException
	{
		ArrayList<Topic> topics = new ArrayList<Topic>();
		
		if(ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN || 
				ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_SCREEN)
		{
			if(mainTopicName != null)
				throw new ValvaraException("Invalid method call for specified app type " + ApplicationDetails.getApplicationType() 
						+ ". Cannot supply mainTopicName");
			
			topics = getDataForAppWithTopicScreen(plistFileName, context);
		}
		else if(ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN)
		{
			LinkedHashMap<String, ArrayList<Topic>> mainTopicToSubTopicsMapping = getDataForAppWithMainAndTopicScreen(plistFileName, context);
			topics = mainTopicToSubTopicsMapping.get(mainTopicName);
		}
		else
			throw new ValvaraException("Invalid App Type " + ApplicationDetails.getApplicationType());
		
		return topics;
	}
	
	/**
	 * Matches each topic by getId() against the topics in "Topics.plist", read with the same
	 * app-type rules. Each count is reset to 0 first, so a topic absent from the full version
	 * shows 0. The topics passed in are changed in place and returned in a new list.
	 */
	private static ArrayList<Topic> fillFullVersionQuestionCountFromFullVersionTopicPlist(
			ArrayList<Topic> topics, String mainTopicName, Context context) throws ValvaraException 
	{
		// Calculates the question count of each topic in the full version
		ArrayList<Topic> topicsCalculated = new ArrayList<Topic>();
		ArrayList<Topic> fullVersionTopics = getTopics("Topics.plist", mainTopicName, context);
		for(int i=0; i<topics.size(); i++)
		{
			Topic topic = topics.get(i);
			
			Topic fullVersionTopic = findFullVersionTopicById(fullVersionTopics, topic.getId());
			topic.setFullVersionQuestionCount(0);
			if(fullVersionTopic != null)
				topic.setFullVersionQuestionCount(fullVersionTopic.getAllQuestionIds().size());
			
			topicsCalculated.add(topic);
		}
		
		return topicsCalculated;
	}
	
	/**
	 * A linear scan for an exact, case-sensitive id match. The first match wins and null is
	 * returned when none matches.
	 */
	public static Topic findFullVersionTopicById(ArrayList<Topic> topics, String topicId)
	{
		for(Topic topic : topics)
			if(topic.getId().equals(topicId))
				return topic;
		
		return null;
	}
	
	// This method prepares and provides a mapping between MainTopic and its SubTopics
	private static LinkedHashMap<String, ArrayList<Topic>> getDataForAppWithMainAndTopicScreen(
			String plistFileName, 
			Context context)
			throws ValvaraException
	{
		// An entry with SubTopics becomes a main title mapped to its sub topics. An entry without
		// them becomes a single topic mapped under its own title, and only those entries read
		// Weights. A repeated main title replaces the earlier one; the LinkedHashMap keeps
		// first-insertion order.
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> plistFileContents = (ArrayList<HashMap<String, Object>>)Utils.parse(context, plistFileName, "app_data/data");
		
		LinkedHashMap<String, ArrayList<Topic>> mainTopicToSubTopicsMapping = new LinkedHashMap<String, ArrayList<Topic>>();
		for(HashMap<String, Object> stringObjectMap : plistFileContents)
		{
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> subTopics = (ArrayList<HashMap<String, Object>>)stringObjectMap.get("SubTopics");
			
			ArrayList<Topic> subTopicObjects = new ArrayList<Topic>();
			
			if(subTopics != null)
			{
				String mainTopicTitle = (String)stringObjectMap.get("MainTitle");
				for(HashMap<String, Object> subTopic : subTopics)
				{
					Topic topic = new Topic();
					topic.setMainTitle(mainTopicTitle);
					topic.setTitle((String)subTopic.get("Title"));
					@SuppressWarnings("unchecked")
					ArrayList<String> questions = (ArrayList<String>)subTopic.get("Questions");
					topic.setAllQuestionIds(questions);
					topic.setDescription((String)subTopic.get("Description"));
					topic.setAchievementID((String)subTopic.get("AchievementID"));
					@SuppressWarnings("unchecked")
					ArrayList<String> mergedTopics = (ArrayList<String>)subTopic.get("MergedTopics");
					topic.setMergedTopics(mergedTopics);
					// Any failure here, such as a missing or non-Boolean flag, leaves the Topic's
					// defaults. Because HasLessons is set first, a failure on it also skips
					// HasNotes.
					try
					{
						topic.setHasLessons((Boolean)subTopic.get("HasLessons"));
						topic.setHasNotes((Boolean)subTopic.get("HasNotes"));
					}
					catch(Exception e)
					{

					}

					topic.setAssociatedPDF((String)subTopic.get("AssociatedPDF"));
					subTopicObjects.add(topic);
				}
				mainTopicToSubTopicsMapping.put(mainTopicTitle, subTopicObjects);
			}
			else
			{
				Topic topic = new Topic();
				@SuppressWarnings("unchecked")
				ArrayList<String> questions = (ArrayList<String>)stringObjectMap.get("Questions");
				topic.setAllQuestionIds(questions);
				topic.setTitle((String)stringObjectMap.get("Title"));
				topic.setMainTitle(topic.getTitle());
				topic.setDescription((String)stringObjectMap.get("Description"));
				
				if(stringObjectMap.get("Weights") != null)
				{
					ArrayList<Weight> weights = new ArrayList<Weight>();
					topic.setWeights(weights);
					
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, Object>> weightsArr = (ArrayList<HashMap<String, Object>>)stringObjectMap.get("Weights");
					for(HashMap<String, Object> weightMap : weightsArr)
					{
                        // Each Weights dictionary can hold several entries, and each becomes one
                        // Weight with its string value parsed as an int: {"T1":"5"} gives
                        // Weight("T1", 5). Order within one dictionary follows HashMap order, and
                        // a value that is not numeric throws NumberFormatException.
                        for (Map.Entry<String, Object> entry : weightMap.entrySet()) {
                            Weight weight = new Weight(entry.getKey(), Integer.valueOf((String) entry.getValue()));
                            weights.add(weight);
                        }
					}
				}
				
				subTopicObjects.add(topic);
				mainTopicToSubTopicsMapping.put(topic.getMainTitle(), subTopicObjects);
			}
		}
		
		return  mainTopicToSubTopicsMapping;
	}
	
	private static ArrayList<Topic> getDataForAppWithTopicScreen(String plistFileName, Context context) throws ValvaraException
	{
		String fileName;
		if(Utils.isFullVersion(context)){
			fileName = plistFileName;
			
		}
		else{
			fileName = plistFileName;
		}
		
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> plist = (ArrayList<HashMap<String, Object>>)Utils.parse(context, fileName, "app_data/data");
		
		ArrayList<Topic> topics = new ArrayList<Topic>();
		// Each top-level entry becomes one topic whose main title is its own title.
		for(HashMap<String, Object> stringObjectMap : plist)
		{
			Topic topic = new Topic();
			
			 @SuppressWarnings("unchecked") 
			 ArrayList<String> questions = (ArrayList<String>)stringObjectMap.get("Questions"); 
			 topic.setAllQuestionIds(questions);
			topic.setTitle((String)stringObjectMap.get("Title"));
			topic.setDisplayTitle((String)stringObjectMap.get("DisplayTitle"));
			topic.setAchievementID((String)stringObjectMap.get("AchievementID"));
			topic.setMainTitle(topic.getTitle());
			@SuppressWarnings("unchecked")
			ArrayList<String> mergedTopics = (ArrayList<String>)stringObjectMap.get("MergedTopics");
			topic.setMergedTopics(mergedTopics);
			
			// Only NullPointerException is caught here, so a flag of the wrong type still throws
			// ClassCastException. A failure on HasLessons also skips HasNotes.
			try
			{
				topic.setHasLessons((Boolean)stringObjectMap.get("HasLessons"));
				topic.setHasNotes((Boolean)stringObjectMap.get("HasNotes"));
			}
			catch(NullPointerException e){}

			topic.setAssociatedPDF((String)stringObjectMap.get("AssociatedPDF"));
			topic.setDescription((String)stringObjectMap.get("Description"));
			
			// Weights are read only for topics whose id contains the mock test name.
			if(topic.getId().contains(ApplicationDetails.getMockTestTopicName()) && stringObjectMap.get("Weights") != null)
			{
				ArrayList<Weight> weights = new ArrayList<Weight>();
				topic.setWeights(weights);
				
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> weightsArr = (ArrayList<HashMap<String, Object>>)stringObjectMap.get("Weights");
				for(HashMap<String, Object> weightMap : weightsArr)
				{
                    for (HashMap.Entry<String, Object> entry : weightMap.entrySet()) {
                        Weight weight = new Weight(entry.getKey(), Integer.valueOf((String) entry.getValue()));
                        weights.add(weight);
                    }
				}
			}
			
			topics.add(topic);
		}
		
		return topics;
	}

	/**
	 * Weighted mock tests pick per-topic quotas; otherwise the first ids of the topic's list are
	 * taken.
	 */
	public static ArrayList<String> getQuestionIdsForMockTest(String specialistTopicName, MockTestActivity context) 
	{
		if(ApplicationDetails.isMockTestWeighted())
			return getWeightedMockTestQuestionIds(specialistTopicName, context);
		
		return getMockTestQuestionIds(context);
	}
	
	private static ArrayList<String> getMockTestQuestionIds(MockTestActivity context)
	{
		// Outside the testing phase the count is capped at getMockTestMaxQuestions: a cap of 40
		// with 25 ids gives 25. With randomization on, the list returned by getAllQuestionIds is
		// shuffled before the first ids are read.
		int maxQuestionsToBeIncluded;
		if(ApplicationDetails.isTestingPhaseActive())
			maxQuestionsToBeIncluded = context.getTopic().getAllQuestionIds().size();
		else
		{
			maxQuestionsToBeIncluded = Math.min(ApplicationDetails.getMockTestMaxQuestions(context),
					context.getTopic().getAllQuestionIds().size());
			if(ApplicationDetails.supportsQuestionRandomization())
				Collections.shuffle(context.getTopic().getAllQuestionIds());
		}
		
		ArrayList<String> questionIds = new ArrayList<String>();
		// Reads ids 0..max-1 in order; a topic holding fewer ids than getMockTestMaxQuestions
		// gives all of them. In the testing phase max equals the list size, so every question is
		// included.
		for(int i=0; i<maxQuestionsToBeIncluded; i++)
			questionIds.add(context.getTopic().getAllQuestionIds().get(i));

		return questionIds;
	}
	
	private static ArrayList<String> getWeightedMockTestQuestionIds(String specialistTopicName, MockTestActivity context)
	{
		// The ids are copied, so removals below never touch the topic's own list. The result holds
		// each weight's picks in weight order; a topic with no weights gives an empty list.
		Topic topic = context.getTopic();
		ArrayList<String> allQuestionIdsOfNonMergedTopic = new ArrayList<String>(topic.getAllQuestionIds());
		ArrayList<String> finalQuestionIds = new ArrayList<String>();
		
		if(!topic.getWeights().isEmpty())
		{
			Random rand = new Random();
			for(Weight weight : topic.getWeights())
			{
				String weightTopicId = weight.getTopicId();
				
				// This is for handling specialist topics.
				if(ApplicationDetails.getMockTestSpecialistTopicMainTitle() != null && 
					weightTopicId.equals(ApplicationDetails.getMockTestSpecialistTopicMainTitle()))
				{
					if(specialistTopicName != null && !specialistTopicName.equals(""))
						weightTopicId = specialistTopicName;
				}
				
				int nQuestions = weight.getQuestionCount();
				
				ArrayList<String> questionIdsForTopic = new ArrayList<String>();
				// Questions belong to a weight by id prefix.
				for(String qstn : allQuestionIdsOfNonMergedTopic)
					if(qstn.startsWith(weightTopicId))
						questionIdsForTopic.add(qstn);
				
				// Shuffling questionIdsForTopic to pick random and required number of questions
				// effecient shuffling
				int remaining = questionIdsForTopic.size();
				for(int i=0; i<remaining; i++)
				{
					// A Fisher-Yates shuffle: position i swaps with a random position from i to
					// remaining-1. With 5 ids and i = 2, nextInt(3)+2 gives 2, 3 or 4, so every
					// order is equally likely.
					int randomIndex = rand.nextInt(remaining - i) + i;
					String temp = questionIdsForTopic.get(i);
					questionIdsForTopic.set(i, questionIdsForTopic.get(randomIndex));
					questionIdsForTopic.set(randomIndex, temp);
				}
				
				// A weight asking for more questions than the topic has takes all it has. With 8
				// matching ids and a count of 10, all 8 are picked.
				finalQuestionIds.addAll(questionIdsForTopic.subList(0, Math.min(nQuestions, questionIdsForTopic.size())));
				// Removes the picked ids from this call's copy of the pool. A later weight whose
				// prefix also matches these ids (e.g. "T1" after "T10") cannot pick them a second
				// time, yet still finds the ids that were not picked.
				allQuestionIdsOfNonMergedTopic.removeAll(finalQuestionIds);
			}
		}
		
		return finalQuestionIds;
	}
	
	/**
	 * Returns the titles of the sub topics under the configured specialist main title, in plist
	 * order. getTopics throws for a non-null name unless the app is of the main-and-topic type.
	 */
	public static String[] getSpecialistTopics(Context context) throws ValvaraException
	{
		// Using getTopics method here as specialist topics are sub topics for a topic
		String mainTopicName = ApplicationDetails.getMockTestSpecialistTopicMainTitle();
		ArrayList<Topic> specialistTopics = getTopics(mainTopicName, context);
		String[] specialistTopicNames = new String[specialistTopics.size()];
		for(int i=0; i<specialistTopics.size(); i++)
		{
			Topic topic = specialistTopics.get(i);
			specialistTopicNames[i] = topic.getTitle();
		}
		
		return specialistTopicNames;
	}

}
