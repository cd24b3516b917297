/*
 * Routes the user after an account call, using the step field of the service result to choose
 * which registration, questionnaire or main screen opens next. Subclasses call jumpToNextActivity
 * once they hold an AccountServiceResult. Every route puts the result's nextStep in the bundle
 * under QuizzBaseActivity.NEXT_STEP, and a few steps add more extras.
 */
package com.belvira.esynchrony.activity.account;

import android.content.Context;
import android.os.Bundle;

import com.belvira.esynchrony.activity.BaseNavigaterActivity;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.quizz.QuizzBaseActivity;
import com.belvira.esynchrony.activity.quizz.Quizz_CharacterAnalysis_Activity;
import com.belvira.esynchrony.activity.quizz.Quizz_InputNRIC_Activity;
import com.belvira.esynchrony.activity.quizz.Quizz_InputStorys_Activity;
import com.belvira.esynchrony.activity.quizz.Quizz_MatchCriteria_Activity;
import com.belvira.esynchrony.activity.quizz.Quizz_SelfEvaluation_Activity;
import com.belvira.esynchrony.activity.quizz.Quizz_SenseOfWorth_Activity;
import com.belvira.esynchrony.activity.quizz.Quizz_UploadHeadPortrait_Activity;
import com.belvira.esynchrony.activity.quizz.Quizz_UserBackground_Activity;
import com.belvira.esynchrony.service.user.AccountServiceResult;

/**
 * 1. 注册 跳转 RegisterCompleteAccountActivity 为 Activity 索引 1
 * 2. 登陆 跳转 MainActivity 为 Activity 索引 10
 * <p/>
 */
public abstract class AccountBaseActivity extends BaseNavigaterActivity {

    /**
     * Steps 0 through 10 each open exactly one screen. Any other step value falls to default, so
     * nothing opens and the caller stays where it is. For example, step 3 opens
     * Quizz_MatchCriteria_Activity with only the nextStep extra.
     */
    public void jumpToNextActivity(Context activity, AccountServiceResult result) {
        Bundle m_bundle = new Bundle();
        m_bundle.putString(QuizzBaseActivity.NEXT_STEP, result.nextStep);

        switch (result.step) { //step :  0 前0题
            case 0:
                // Step 0 carries both the shown and not-shown huf code and value lists.
                m_bundle.putString("huf_codes", result.huf_codelist);
                m_bundle.putString("huf_values", result.huf_valuelist);
                m_bundle.putString("huf_not_shown_codes", result.hufNotShown_codelist);
                m_bundle.putString("huf_not_shown_values", result.hufNotShown_valuelist);

                // This is the only route opened with the extra argument 1.
                navegateToNewActivity(activity, RegisterCompleteAccountActivity.class, m_bundle, 1);
                break;
            case 1:
                navegateToNewActivity(activity, VerifyPhoneNumberActivityQuizz.class, m_bundle);
                break;
            case 2:
                // Step 2 passes only the huf code list, without any of the value lists.
                m_bundle.putString("huf_codes", result.huf_codelist);
                navegateToNewActivity(activity, Quizz_UserBackground_Activity.class, m_bundle);
                break;
            case 3:
                navegateToNewActivity(activity, Quizz_MatchCriteria_Activity.class, m_bundle);
                break;
            case 4:
                navegateToNewActivity(activity, Quizz_SelfEvaluation_Activity.class, m_bundle);
                break;
            case 5:
                navegateToNewActivity(activity, Quizz_CharacterAnalysis_Activity.class, m_bundle);
                break;
            case 6:
                navegateToNewActivity(activity, Quizz_SenseOfWorth_Activity.class, m_bundle);
                break;
            case 7:
                navegateToNewActivity(activity, Quizz_InputNRIC_Activity.class, m_bundle);
                break;
            case 8:
                navegateToNewActivity(activity, Quizz_InputStorys_Activity.class, m_bundle);
                break;
            case 9:
                navegateToNewActivity(activity, Quizz_UploadHeadPortrait_Activity.class, m_bundle);
                break;
            case 10: // 前面10题均回答完成

                // MainActivity also receives the nextStep extra, like every other route.
                navegateToNewActivity(activity, MainActivity.class, m_bundle);
                break;
            default:
                break;
        }
    }


}
