/*
 * Supplies the FAQ content as 18 pairs of string resource ids, numbered 0 to 17 for both question
 * and answer. The getter builds a new list on each read, so every caller, such as the activity
 * passing it to setItems, gets a fresh list. The texts themselves are looked up only when a row is
 * bound.
 */
package nl.zalnefen.voicemail.ui.faq

import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.R

class FaqViewModel @Inject constructor(): MvvmViewModel() {

    /**
     * The order here is the display order in the list.
     */
    val questions get() = listOf(
            Question(R.string.faq_question_0, R.string.faq_answer_0),
            Question(R.string.faq_question_1, R.string.faq_answer_1),
            Question(R.string.faq_question_2, R.string.faq_answer_2),
            Question(R.string.faq_question_3, R.string.faq_answer_3),
            Question(R.string.faq_question_4, R.string.faq_answer_4),
            Question(R.string.faq_question_5, R.string.faq_answer_5),
            Question(R.string.faq_question_6, R.string.faq_answer_6),
            Question(R.string.faq_question_7, R.string.faq_answer_7),
            Question(R.string.faq_question_8, R.string.faq_answer_8),
            Question(R.string.faq_question_9, R.string.faq_answer_9),
            Question(R.string.faq_question_10, R.string.faq_answer_10),
            Question(R.string.faq_question_11, R.string.faq_answer_11),
            Question(R.string.faq_question_12, R.string.faq_answer_12),
            Question(R.string.faq_question_13, R.string.faq_answer_13),
            Question(R.string.faq_question_14, R.string.faq_answer_14),
            Question(R.string.faq_question_15, R.string.faq_answer_15),
            Question(R.string.faq_question_16, R.string.faq_answer_16),
            Question(R.string.faq_question_17, R.string.faq_answer_17)
    )
}
