/*
 * Checks that a QuestionResp written to a Parcel and read back through CREATOR keeps its question
 * and answer.
 */
package com.prinevia.masterapp;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.prinevia.masterapp.server.QuestionResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionRespTest {

    @Test
    public void aParcelKeepsTheQuestionAndTheAnswerInPlace() {
        QuestionResp question = new QuestionResp();
        question.setQUE("Which level pays most?");
        question.setANS("The third");
        Parcel parcel = Parcel.obtain();
        question.writeToParcel(parcel, 0);
        // The read must start from position 0, because after writing, the parcel's position sits
        // at the end of the data.
        parcel.setDataPosition(0);
        QuestionResp read = QuestionResp.CREATOR.createFromParcel(parcel);
        assertEquals("Which level pays most?", read.getQUE());
        assertEquals("The third", read.getANS());
    }
}
