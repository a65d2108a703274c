/*
 * Starts the text carousel directly with a bundle naming one topic and one question id, as the
 * segmented study list hands it. Checks that the page shows the topic title, the question text and
 * its right answer among its visible texts.
 */
package com.valvara.app;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valvara.base.activity.TextCarouselActivity;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarouselTest {

	@Test
	public void theCarouselPageShowsTheQuestionAndItsRightAnswer() {
		// What the segmented study list hands the carousel for a topic.
		Topic topic = new Topic("Maths and Sequences", "Maths and Sequences");
		BaseBundle bundle = new BaseBundle();
		bundle.setTopic(topic);
		bundle.setQuestionIdsForTest(new ArrayList<>(List.of("ms_4")));
		// The bundle travels as a serializable extra under BUNDLE_KEY, the key the other screens'
		// tests read too.
		TextCarouselActivity carousel = AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), TextCarouselActivity.class)
				.putExtra("BUNDLE_KEY", bundle));
		List<String> texts = AppFlow.texts(carousel);
		assertTrue(texts.toString(), texts.containsAll(List.of("Maths and Sequences", "What comes next? AB, CD, EF, ...", "GH")));
	}
}
