/*
 * Pairs question and answer string resource ids for one row.
 */
package nl.zalnefen.voicemail.ui.faq

class Question(val question: Int, val answer: Int)
