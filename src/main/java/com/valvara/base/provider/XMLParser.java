package com.valvara.base.provider;

import android.content.Context;

import com.valvara.base.util.Constants;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Explanation;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.QuizValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.io.IOUtils;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds one Question from a question XML file. Each instance holds parse state,
 * so one parse should run at a time per instance.
 */
public class XMLParser extends DefaultHandler implements Constants {

	Question question;
	Answer answer;
	Explanation explanation;
	ArrayList<Answer> answers;

	String charValue;

	QuizValue currentObject = new QuizValue();

	/*
	 * The first 12 bytes of the stream are the GCM IV, the rest is the
	 * ciphertext with its tag
	 */
	private String decryptXml(String qid, InputStream is) throws ValvaraException {
		try {
			byte[] key = "mS5xHgN8P2wZjKtE1QzVfJyDp6nUcAqb".getBytes();
			byte[] file = IOUtils.toByteArray(is);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
					new GCMParameterSpec(128, file, 0, 12));
			byte[] plain = cipher.doFinal(file, 12, file.length - 12);

			// The platform default charset is used to turn the bytes into text.
			return new String(plain);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ValvaraException(
					"Exception while decrypting at qid " + qid + "\n"
							+ e.getMessage(), e);
		}
	}

	public Question prepareQuestion(String qid, Context context)
			throws ValvaraException {
		question = new Question();
		String inputStreamFile = qid + ".xml";
		InputStream inputStream = null;

		try {
			int attempt = 1;
			try {

				// try up to three times to open the question file
				do {
					inputStream = Utils.getInputStream(context, inputStreamFile,
							"app_data/data/questions");
					attempt++;
				} while (inputStream == null && attempt < 4);
				SAXParser sp = SAXParserFactory.newInstance().newSAXParser();

				if (ApplicationDetails.isDataEncrypted()) {
					String xmlData = decryptXml(qid, inputStream);
					// Decrypted data is parsed from a string because the cipher gives the whole
					// plaintext at once.
					sp.parse(new InputSource(new StringReader(xmlData)), this);
				} else {
					sp.parse(inputStream, this);
				}

			} catch (ParserConfigurationException e) {
				throw new ValvaraException("Error while parsing file "
						+ inputStreamFile, e);
			} catch (SAXException e) {
				throw new ValvaraException("Error while parsing file "
						+ inputStreamFile, e);
			} catch (IOException e) {
				throw new ValvaraException("Error while parsing file "
						+ inputStreamFile, e);
			}
		} finally {
			// close inputStream
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				throw new ValvaraException(
						"Error while closing inputStream for file "
								+ inputStreamFile, e);
			} catch (NullPointerException e) {
				throw new ValvaraException(
						"Error. File could not be opened " + inputStreamFile,
						e);
			}
		}

		return question;
	}

	/** this will be called on every opening tag */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// opening question tag <QF id=".." level=".." topic=".." paper="..">
		if (qName.equalsIgnoreCase("QF")) {
			question.setQid(attributes.getValue("id"));
			question.setLevel(attributes.getValue("level"));
			question.setTopic(attributes.getValue("topic"));
			question.setPaper(attributes.getValue("paper"));
		}

		// create new array each time when opening answers tag
		else if (qName.equalsIgnoreCase("answers")) {
			answers = new ArrayList<Answer>();
		}

		// grab object each time we came across answer tag
		// <answer correct="yes">
		else if (qName.equalsIgnoreCase("answer")) {
			answer = new Answer();

			// store whether this answer is correct
			String correct = attributes.getValue("correct");
			// An answer without a correct attribute throws NullPointerException here.
			if (correct.contains("yes"))
				answer.setTrueanswer(true);
			else
				answer.setTrueanswer(false);
			// Text and graphic elements go to whichever object was opened last: question, answer
			// or explanation.
			this.currentObject = answer;
		}

		// grab question object each time we reached at opening question tag
		else if (qName.equalsIgnoreCase("question")) {
			this.currentObject = question;
		}

		// grab explanation object each time we reached opening explanation tag
		else if (qName.equalsIgnoreCase("explanation")) {
			explanation = new Explanation();
			currentObject = explanation;
		}
	}

	// will be called while closing the tag
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// set the answers list collected since the opening answers tag
		if (qName.equalsIgnoreCase("answers")) {
			// Answers are shuffled only once the list is complete, so the order of answers in the
			// file is lost when randomization is on.
			if (ApplicationDetails.supportsAnswerRandomization()) {
				Collections.shuffle(answers);
			}
			question.setAnswers(answers);
		}

		// add each finished answer to the list
		else if (qName.equalsIgnoreCase("answer")) {
			answers.add(answer);
		}

		// add explanation object
		else if (qName.equalsIgnoreCase("explanation")) {
			question.setExplanation(explanation);
		}

		// we reached closing text tag
		else if (qName.equalsIgnoreCase("text")) {

			// set string value holding actual question or answer
			if (this.charValue != null) {
				this.charValue = this.charValue.trim();

				// Any '<' in the text means the text holds markup.
				if (this.charValue.contains("<")) {
					currentObject.setContainsHTML(true);

					if (this.charValue.contains("mathtype")) {
						currentObject.setContainsMathML(true);
					}
				}
				currentObject.setText(this.charValue);
			}
		}

		else if (qName.equalsIgnoreCase("prompt")) {
			// match the prompt text to the number of answers to mark
			if (this.charValue != null) {
				this.charValue = this.charValue.trim();

				for (NumberOfAnswersToMark value : NumberOfAnswersToMark
						.values()) {
					// If several prompt texts match, the last one wins.
					if (value.text.equalsIgnoreCase(this.charValue)) {
						question.setNumberOfAnswersToMark(value);
					}
				}
			}
		}

		else if (qName.equalsIgnoreCase("graphic")) {
			// set the graphic of the current object
			if (this.charValue != null) {
				this.charValue = this.charValue.trim();
				currentObject.setGraphic(this.charValue);
			}

		} else if (qName.equalsIgnoreCase("instruction")) {
			if (this.charValue != null) {
				this.charValue = this.charValue.trim();
				question.setContainsHTML(true);
				question.setInstruction(this.charValue);
			}
		}

		// set it to null explicitly here
		charValue = null;

	}

	// will be called to grab text between tags
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// SAX may split one text node across several calls, so the chunks are joined here.
		if (charValue == null) {
			charValue = new String(ch, start, length);

		} else {
			for (int i = start; i < start + length; i++) {
				charValue += ch[i];
			}
		}
	}
}
