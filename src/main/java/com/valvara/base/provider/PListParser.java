/*
 * Turns an XML property list stream into nested HashMap and ArrayList objects, reachable from
 * root. The constructor parses at once, walking pull-parser events and keeping a stack of open
 * containers. A dict or array is added to its parent and pushed; a scalar value is added to
 * whichever container is on top, under the last key read when that container is a map. The
 * matching end tag pops the container, and </plist> stops the walk. Any element before <plist>, or
 * any other failure, ends as a ValvaraException.
 */
package com.valvara.base.provider;

import android.util.Base64;
import android.util.Xml;

import com.valvara.base.util.Constants;
import com.valvara.base.util.ValvaraException;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

public class PListParser implements Constants {
	/**
	 * Set only by a <plist> start tag and never reset, so a second parse call on the same instance
	 * skips the check.
	 */
	public Boolean isValidPList = false;
	Stack<Object> stack = null;
	/**
	 * Set once, at the first element after <plist>, to whatever is then on top of the stack.
	 */
	public Object root = null;

	public class PListConstants {
		public final static String TAG_DICT = "dict";
		public final static String TAG_STRING = "string";
		public final static String TAG_PLIST = "plist";
		public final static String TAG_PLIST_ARRAY = "array";
		public final static String TAG_BOOL_FALSE = "false";
		public final static String TAG_BOOL_TRUE = "true";
		public final static String TAG_INTEGER = "integer";
		public final static String TAG_KEY = "key";
		public final static String TAG_REAL = "real";
		public final static String TAG_DATE = "date";
		public final static String TAG_DATA = "data";
	}

	public PListParser(InputStream input) throws ValvaraException {
		parse(input);
	}

	@SuppressWarnings("unchecked")
	public void parse(InputStream input) throws ValvaraException {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(input, null);

			int state = parser.getEventType();

			// Never cleared, so a value keeps the last key read. Arrays ignore keys, and a map
			// entry whose key element is missing reuses the previous key.
			String currentKey = null;
			boolean done = false;
			stack = new Stack<Object>();
			while (state != XmlPullParser.END_DOCUMENT && !done) {
				switch (state) {
				// start tag
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					// the plist tag marks the file as a valid plist
					if (tagName.equalsIgnoreCase(PListConstants.TAG_PLIST)) {
						isValidPList = true;

					} else if (!isValidPList) {
						// The nested exception, like any other, is wrapped by the catch below into
						// a ValvaraException.
						throw new PListInvalidException("File not valid PList.");

					} else {
						if (tagName.equalsIgnoreCase(PListConstants.TAG_DICT)) {

							HashMap<String, Object> currenthmap = new HashMap<String, Object>();
							pushObjectToTopContainer(currentKey,
									currenthmap);
							// Added to the parent first, then pushed so that inner values land in
							// it; for example,
							// <dict><key>a</key><array><integer>1</integer></array></dict> gives
							// {a=[1]}.
							stack.push(currenthmap);

						} else if (tagName
								.equalsIgnoreCase(PListConstants.TAG_PLIST_ARRAY)) {

							ArrayList<Object> currentarray = new ArrayList<Object>();

							pushObjectToTopContainer(currentKey,
									currentarray);
							stack.push(currentarray);

						} else if (tagName
								.equalsIgnoreCase(PListConstants.TAG_KEY)) {
							// nextText moves the parser onto the closing key tag, so the END_TAG
							// branch never sees a key.
							currentKey = parser.nextText();

						} else if (tagName
								.equalsIgnoreCase(PListConstants.TAG_INTEGER)) {
							// The text is not trimmed, so surrounding whitespace throws
							// NumberFormatException, which the catch below wraps.
							pushObjectToTopContainer(currentKey,
									Integer.valueOf(parser.nextText()));
						} else if (tagName
								.equalsIgnoreCase(PListConstants.TAG_STRING)) {

							pushObjectToTopContainer(currentKey,
									parser.nextText());
						}

						else if (tagName
								.equalsIgnoreCase(PListConstants.TAG_BOOL_FALSE)) {
							pushObjectToTopContainer(currentKey, false);
						} else if (tagName
								.equalsIgnoreCase(PListConstants.TAG_BOOL_TRUE)) {

							pushObjectToTopContainer(currentKey, true);
						} else if (tagName
								.equalsIgnoreCase(PListConstants.TAG_DATA)) {

							// Data text is base64, as the plist format writes it.
							pushObjectToTopContainer(currentKey,
									Base64.decode(parser.nextText(), Base64.DEFAULT));

						} else if (tagName
								.equalsIgnoreCase(PListConstants.TAG_DATE)) {
							// Dates must read day-month-two-digit-year; for example, "05-03-21"
							// parses and anything else throws ParseException.
							SimpleDateFormat sfd = new SimpleDateFormat(
									"dd-MM-yy", Locale.US);
							pushObjectToTopContainer(currentKey,
									sfd.parse(parser.nextText()));
						} else if (tagName
								.equalsIgnoreCase(PListConstants.TAG_REAL)) {

							// Real values are trimmed and stored as Float.
							pushObjectToTopContainer(currentKey,
									Float.parseFloat(parser.nextText().trim()));
						}

						// If the first element is a scalar, the stack is still empty and peek
						// throws, so parsing fails.
						if (root == null) {
							root = stack.peek();
						}
					}

					break;

				case XmlPullParser.END_TAG:
					String tag = parser.getName();
					if (tag.equalsIgnoreCase(PListConstants.TAG_DICT)
							|| tag.equalsIgnoreCase(PListConstants.TAG_PLIST_ARRAY)) {
						// pop the top element from stack
						if (!stack.empty()) {
							// Only the container tags pop, which keeps the stack in step with
							// nesting.
							stack.pop();
						}

					}
					// if the end tag is for plist then end parsing
					else if (tag.equalsIgnoreCase(PListConstants.TAG_PLIST)) {
						// Stops at the closing plist tag, before END_DOCUMENT.
						done = true;
					}
					break;
				}
				state = parser.next();
			}

		} catch (Exception e) {

			// Every failure, including PListInvalidException and bad numbers or dates, reaches
			// callers as this one exception.
			throw new ValvaraException("Error while parsing inputStream"
					+ input);
		}

	}

	/**
	 * A value is dropped when the stack is empty or the top is neither exactly ArrayList nor
	 * exactly HashMap. A repeated key in one dict keeps the last value.
	 */
	@SuppressWarnings("unchecked")
	private void pushObjectToTopContainer(String currentKey, Object obj) {
		// check the stack is not empty
		if (!stack.empty()) {
			Object top = stack.peek();
			if (top != null) {
				// if top is array then add current elemment to array
				if (top.getClass() == ArrayList.class) {
					ArrayList<Object> arr = (ArrayList<Object>) top;
					arr.add(obj);

					// if top is hashmap then add the current element with its
					// key to the hashmap
				} else if (top.getClass() == HashMap.class) {
					HashMap<String, Object> map = (HashMap<String, Object>) top;
					map.put(currentKey, obj);
				}
			}
		}
	}

	/**
	 * An inner, non-static class, so creating one needs a PListParser instance.
	 */
	public class PListInvalidException extends Exception {
		private static final long serialVersionUID = 1L;

		public PListInvalidException(String s) {
			super(s);
		}
	}
}
