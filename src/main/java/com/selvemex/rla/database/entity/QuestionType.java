/*
 * Question categories; initializeGameContext asks only for HISTORY ones unless book questions are
 * enabled.
 */
package com.selvemex.rla.database.entity;

public enum QuestionType {
	
	HISTORY,
	BOOK;

}
