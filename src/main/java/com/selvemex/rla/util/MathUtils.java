/*
 * Returns random whole-number percentages as doubles: a success value is 80 plus up to 20, rounded
 * into 80–100, and a fail value is 25 plus up to 5, rounded into 25–30.
 */
package com.selvemex.rla.util;

public class MathUtils {

	private static final int SUCCESS_MIN = 80;
	private static final int SUCCESS_DIFF = 20;

	private static final int FAIL_MIN = 25;
	private static final int FAIL_DIFF = 5;

	public static double successPercentage() {
		double success = SUCCESS_MIN + (Math.random() * SUCCESS_DIFF);
		return Math.round(success);
	}

	public static double failPercentage() {
		double fail = FAIL_MIN + (Math.random() * FAIL_DIFF);
		return Math.round(fail);
	}

}
