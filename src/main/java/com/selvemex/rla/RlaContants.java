/*
 * Fixed values for the quiz: answer slots, per-level and total counts, a betrayal level, a delay,
 * a progress maximum and a tip value.
 */
package com.selvemex.rla;

@SuppressWarnings("unused")
public final class RlaContants {

    public static final String EMPTY_STRING = "";

    /**
     * Positions 0 to 3 cover the four answers given by ANSWERS_PER_QUESTION.
     */
    public static final int ANSWER_1_POSTION = 0;
    public static final int ANSWER_2_POSTION = 1;
    public static final int ANSWER_3_POSTION = 2;
    public static final int ANSWER_4_POSTION = 3;

    public static final int ANSWERS_PER_QUESTION = 4;
    public static final int QUESTIONS_PER_LEVEL = 10;
    public static final int LEVELS_IN_APP = 7;
    /**
     * Equals QUESTIONS_PER_LEVEL times LEVELS_IN_APP: 10 × 7 = 70.
     */
    public static final int QUESTIONS_IN_APP = 70;

    public static final int LEIGH_TEABING_BETRAYAL_LEVEL = 5;

    public static final int WAIT_FOR_NEXT_QUESTION = 250;

    public static final int PROGRESS_BAR_MAX_VALUE = 100;

    public static final int WRONG_ANSWER_REMOVE_TIP = 2;
}
