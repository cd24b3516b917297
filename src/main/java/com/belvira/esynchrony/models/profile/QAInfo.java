/*
 * Parses a question-and-answer summary: a JSON 'answer' array whose elements become
 * AnswerQuestionInfo records, followed by several top-level values. QAInfo.convertByJson hands
 * each array element to the nested class's own convertByJson, then reads the remaining strings and
 * parses the daily count. Any missing key in the outer object or in any element throws
 * JSONException, and no QAInfo is returned.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QAInfo implements Serializable {
    
    static public final String JSON_ATTRNAME_ANSWER = "answer";
    /**
     * One entry of the 'answer' array. Each field is kept as the raw string from its key, with no
     * parsing or checks.
     */
    static public class AnswerQuestionInfo implements Serializable {
        static public final String JSON_ATTRNAME_ACC_FROM = "acc_from";
        static public final String JSON_ATTRNAME_ACC_TO = "acc_to";
        static public final String JSON_ATTRNAME_QUESTION = "question";
        static public final String JSON_ATTRNAME_CATOGORY = "catogory";
        static public final String JSON_ATTRNAME_FROM_ANSWER = "from_answer";
        static public final String JSON_ATTRNAME_TO_ANSWER = "to_answer";
        static public final String JSON_ATTRNAME_SAME_ANSWER = "same_answer";
        static public final String JSON_ATTRNAME_TO_RESPONSE = "to_response";
        static public final String JSON_ATTRNAME_isFaverate = "isFaverate";

        public String acc_from;
        public String acc_to;
        public String question;
        public String catogory;
        public String from_answer;
        public String to_answer;
        public String same_answer;
        public String to_response;
        public String isFaverate;
        
        /**
         * Reads the nine keys in declaration order; the first missing one throws JSONException.
         */
        public static AnswerQuestionInfo convertByJson(JSONObject questionObject) throws JSONException {
            AnswerQuestionInfo questionInfo = new AnswerQuestionInfo();
            
            questionInfo.acc_from = questionObject.getString(JSON_ATTRNAME_ACC_FROM);
            questionInfo.acc_to = questionObject.getString(JSON_ATTRNAME_ACC_TO);
            questionInfo.question = questionObject.getString(JSON_ATTRNAME_QUESTION);
            questionInfo.catogory = questionObject.getString(JSON_ATTRNAME_CATOGORY);
            questionInfo.from_answer = questionObject.getString(JSON_ATTRNAME_FROM_ANSWER);
            questionInfo.to_answer = questionObject.getString(JSON_ATTRNAME_TO_ANSWER);
            questionInfo.same_answer = questionObject.getString(JSON_ATTRNAME_SAME_ANSWER);
            questionInfo.to_response = questionObject.getString(JSON_ATTRNAME_TO_RESPONSE);
            questionInfo.isFaverate = questionObject.getString(JSON_ATTRNAME_isFaverate);
            
            
            return questionInfo;
        }
    }
    
    static public final String JSON_ATTRNAME_NEEDANSWERS = "needAnswers";
    static public final String JSON_ATTRNAME_CANASKQUESTIONS = "canAskQuestions";
    static public final String JSON_ATTRNAME_TODAYASKEDNUMBER = "todayAskedNumber";

    public AnswerQuestionInfo[] answerQuestions;
    public String needAnswers;
    public String canAskQuestions;
    public String favoriteQuestions; 
    public int todayAskedNumber;
    
    public static QAInfo convertByJson(JSONObject jsonObject) throws JSONException {
        QAInfo qaInfo = new QAInfo();
        
        JSONArray questionArray = jsonObject.getJSONArray(JSON_ATTRNAME_ANSWER);
        // Sized to the JSON array and filled index by index. Order matches the input, and an empty
        // array gives a zero-length array rather than null.
        qaInfo.answerQuestions = new AnswerQuestionInfo[questionArray.length()];
        for (int cntItem = 0; cntItem < questionArray.length(); cntItem++) {
            JSONObject itemObject = questionArray.getJSONObject(cntItem);
            AnswerQuestionInfo answerQuestionInfo = AnswerQuestionInfo.convertByJson(itemObject);
            
            qaInfo.answerQuestions[cntItem] = answerQuestionInfo;
        }
    
        qaInfo.needAnswers = jsonObject.getString(JSON_ATTRNAME_NEEDANSWERS);
        qaInfo.canAskQuestions = jsonObject.getString(JSON_ATTRNAME_CANASKQUESTIONS);
        // Reads the key spelled "faveriteQuestions", which, unlike its neighbours, has no named
        // constant.
        qaInfo.favoriteQuestions = jsonObject.getString("faveriteQuestions");
        // The count arrives as a string. Integer.valueOf turns "3" into 3, and the Integer is
        // unboxed into the int field. Empty or non-numeric text throws NumberFormatException
        // instead of JSONException.
        qaInfo.todayAskedNumber = Integer.valueOf(jsonObject.getString(JSON_ATTRNAME_TODAYASKEDNUMBER));

        return qaInfo;
    }
}
