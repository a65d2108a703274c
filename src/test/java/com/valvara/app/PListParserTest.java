/*
 * Parses small plist documents built as strings with PListParser and checks the tree in its root
 * field. A dict becomes a HashMap, an array a List, and each value tag its own Java type. Input
 * without a plist root, with an integer that is no number or with mismatched tags must throw
 * ValvaraException. A date is read as day, month and year.
 */
package com.valvara.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valvara.base.provider.PListParser;
import com.valvara.base.util.ValvaraException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PListParserTest {

	@Test
	@SuppressWarnings("unchecked")
	public void valuesOfEachTypeLandInTheirDictsAndArrays() throws Exception {
		// One key for each value type, plus an array holding a string, an integer and a nested
		// dict, followed by a key after the array.
		HashMap<String, Object> root = (HashMap<String, Object>) parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<plist version=\"1.0\"><dict>"
				+ "<key>Name</key><string>Tips</string>"
				+ "<key>Count</key><integer>12</integer>"
				+ "<key>Ratio</key><real> 0.5 </real>"
				+ "<key>On</key><true/><key>Off</key><false/>"
				+ "<key>Blob</key><data>YWJj</data>"
				+ "<key>When</key><date>01-02-03</date>"
				+ "<key>List</key><array><string>a</string><integer>2</integer><dict><key>In</key><string>b</string></dict></array>"
				+ "<key>After</key><string>c</string>"
				+ "</dict></plist>");
		assertEquals("Tips", root.get("Name"));
		assertEquals(12, root.get("Count"));
		// The spaces around the real are trimmed and it becomes a Float, so 0.5f matches and a
		// Double would not.
		assertEquals(0.5f, root.get("Ratio"));
		assertEquals(true, root.get("On"));
		assertEquals(false, root.get("Off"));
		// The data text is Base64-decoded into bytes, which here equal "abc".
		assertArrayEquals("abc".getBytes(), (byte[]) root.get("Blob"));
		assertTrue(root.get("When") instanceof Date);
		List<Object> list = (List<Object>) root.get("List");
		assertEquals(Arrays.asList("a", 2), list.subList(0, 2));
		assertEquals("b", ((HashMap<String, Object>) list.get(2)).get("In"));
		// Closing the array returns to the dict around it.
		assertEquals("c", root.get("After"));
		// Nine keys: Name, Count, Ratio, On, Off, Blob, When, List and After; the dict inside the
		// array adds none to the root.
		assertEquals(9, root.size());

		// An array as the top element gives a List as root, empty here.
		assertEquals(Arrays.asList(), parse("<plist><array/></plist>"));
	}

	@Test
	public void aFileThatIsNoPlistOrNoXmlIsAnError() {
		// No plist element around the dict.
		assertThrows(ValvaraException.class, () -> parse("<dict><key>A</key><string>b</string></dict>"));
		// An integer tag whose text is not a number.
		assertThrows(ValvaraException.class, () -> parse("<plist><array><integer>x</integer></array></plist>"));
		// The string is not closed before the array closes.
		assertThrows(ValvaraException.class, () -> parse("<plist><array><string>a</array></plist>"));
	}

	private static Object parse(String xml) throws ValvaraException {
		// The string is turned into UTF-8 bytes for the parser's stream; root is a HashMap or a
		// List, depending on the top element.
		return new PListParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).root;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aDateReadsItsDayMonthAndYear() throws Exception {
		// 25-12-03 is expected as day 25, December and year 2003, with minute 0 because the date
		// has no time part.
		HashMap<String, Object> root = (HashMap<String, Object>) parse("<plist><dict><key>When</key><date>25-12-03</date></dict></plist>");
		Calendar when = Calendar.getInstance();
		when.setTime((Date) root.get("When"));
		assertEquals(Arrays.asList(25, Calendar.DECEMBER, 2003, 0),
				Arrays.asList(when.get(Calendar.DAY_OF_MONTH), when.get(Calendar.MONTH), when.get(Calendar.YEAR), when.get(Calendar.MINUTE)));
	}
}
