/*
 * Holds one question with its four localized options. The loader sets isFavorite, and isChecked
 * starts false.
 */
package com.belvira.esynchrony.database.question;

import java.io.Serializable;

public class QuestionData implements Serializable{

	public int id;
	public String Question;
	public String option1;
	public String option2;
	public String option3;
	public String option4;
	public boolean isChecked = false;
	public boolean isFavorite = false;
	
}
