/*
 * An abstract activity base that runs four server actions on another member's profile: rejecting a
 * match, requesting a date, sending question answers and toggling a favorite. Each request shows
 * the progress loader and is built with two listeners: an auth-failure listener that sends the
 * user to LoginActivity with request code 1 on either HTTP or auth failure, and a result listener.
 * The result listener hides the loader and, on success, calls an abstract hook that the subclass
 * implements. Reject and favorite first check membership flags in PreferencesCenter, so free users
 * get an upgrade popup instead of a request.
 */
package com.belvira.esynchrony.activity.profile;

import android.os.Bundle;
import android.os.Handler;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseOpenWindowActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.activity.upgrade.PopUpgradeActivity;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.RejectMatchDialogFragment;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.match.AddRemoveFavoriteService;
import com.belvira.esynchrony.service.match.RejectMatchService;
import com.belvira.esynchrony.service.match.RequestADateService;
import com.belvira.esynchrony.service.qa.AnswerQuestionResult;
import com.belvira.esynchrony.service.qa.AnswerQuestionService;
import com.prireza.commonlib.http.service.HttpFailureInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MatchProfileActionActivity extends BaseOpenWindowActivity {

    /**
     * Passed to every build_PostRequest call below, so all four requests carry the same tag. It is
     * built from MatchProfileActivity's class name rather than this class.
     */
    static final String tag_Class = MatchProfileActivity.class.getName();
    private List<Integer> finishActionList = new ArrayList<Integer>();

    /*----------------------------------------update favorite
    * update favorite:  1.remove favorite  2.add favorite.
    * */


    //if success: update the UI favorite
    boolean m_change_favorite = false;

    //free users are sent to the upgrade page; paid users get the reject dialog.
    protected void open_rejectDialog(final String macc_no) {
        // Unpaid users get PopUpgradeActivity with reject-specific title, content and background.
        // The return means the reject dialog never opens for them.
        if (!PreferencesCenter.getInstance().isPaid()) {
            Bundle bundle = new Bundle();
            bundle.putString("pop_title",
                    getString(R.string.upgrade_pop_title_reject));
            bundle.putString("pop_content", getString(R.string.upgrade_pop_content_reject));
            bundle.putInt("pop_background", R.drawable.free_user_reject);
            popToNewActivity(MatchProfileActionActivity.this,
                    PopUpgradeActivity.class, bundle);
            return;
        }
            // The listener captures macc_no (hence final), so the reason and remark the user
            // submits are sent for the same member this dialog was opened for.
            RejectMatchDialogFragment.buildDialog(getFragmentManager(), "RejectMatch", new RejectMatchDialogFragment.OnSubmitReasonListener() {
                @Override
                public void onSumit(String reason, String remark) {
                    submit_rejectmatch(macc_no, reason, remark);
                }
            });
        }

        /**
         * Runs only from the dialog's submit callback, after the paid check in open_rejectDialog
         * has passed. It shows the loader before posting the request.
         */
        private void submit_rejectmatch(String macc_no, String reason, String remark) {
            DialogUtils.showProgressLoading(MatchProfileActionActivity.this);
            RejectMatchService.buildService(macc_no, reason, remark, new HandleAuthFailureService.IAuthFailureListener() {
                @Override
                public void onHttpFailure(HttpFailureInfo httpFailureInfo, String message) {
                    // A plain HTTP failure is handled exactly like an auth failure, by opening
                    // LoginActivity with request code 1. The loader is not hidden on this path.
                    navegateToNewActivity(MatchProfileActionActivity.this, LoginActivity.class, null, 1);
                }

                @Override
                public void onAuthFailure(AuthFailureInfo authFailureInfo, String message) {
                    navegateToNewActivity(MatchProfileActionActivity.this, LoginActivity.class, null, 1);
                }
            }, new RejectMatchService.OnRejectMatchListener() {
                @Override
                public void onPerHandler(String message) {

                    //hide progress dialog.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.hideProgressLoading();
                        }
                    }, 200);
                }

                @Override
                public void onSuccess() {
                    rejectMatchSuccess();
                }

                @Override
                public void onBusinessError(BusinessFailureResult businessFailureResult) {

                }
            }).build_PostRequest(tag_Class);
        }

        /**
         * Called after the server accepts the rejection; the subclass decides how the profile
         * screen reacts.
         */
        public abstract void rejectMatchSuccess();


    /**
     * Unlike reject and favorite, there is no paid or VIP check here, so any user can send this
     * request. The only request field is macc_no.
     */
    public void requestADate(final String macc_no) {

        DialogUtils.showProgressLoading(MatchProfileActionActivity.this);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("macc_no", macc_no);
        new RequestADateService(requestMap, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo httpFailureInfo, String message) {
                navegateToNewActivity(MatchProfileActionActivity.this, LoginActivity.class, null, 1);
            }

            @Override
            public void onAuthFailure(AuthFailureInfo authFailureInfo, String message) {
                navegateToNewActivity(MatchProfileActionActivity.this, LoginActivity.class, null, 1);
            }
        }, new RequestADateService.OnRequestADateListener() {
            @Override
            public void onPerHandler(String message) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }

            @Override
            public void onSuccess() {
                requestADateSuccess();
            }

            @Override
            public void onBusinessError(BusinessFailureResult businessFailureResult) {

            }
        }).build_PostRequest(tag_Class);
    }

    /**
     * Called after the date request succeeds; the loader is cleared separately by onPerHandler.
     */
    protected abstract void requestADateSuccess();

    /**
     * answerarray maps question id to answer id. The loop joins the pairs into one string without
     * checking membership.
     */
    protected void submit_questionanswer(Map<Integer, Integer> answerarray, final String macc_no) {
        String answerItems = "";
        // Pairs come out in the map's key iteration order. For {3→1, 7→2} the loop builds
        // "3,1#7,2". An empty map yields "", and the request is still posted. A null answer value
        // is written as "null" by String.valueOf.
        for (Integer questionid : answerarray.keySet()) {
            // The "#" goes before every pair except the first, so the string has no leading or
            // trailing separator.
            if (answerItems.length() > 0) {
                answerItems += "#";
            }
            answerItems += questionid + "," + String.valueOf(answerarray.get(questionid));
        }

        DialogUtils.showProgressLoading(MatchProfileActionActivity.this);
        AnswerQuestionService.buildService(macc_no, answerItems, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo httpFailureInfo, String message) {
                navegateToNewActivity(MatchProfileActionActivity.this, LoginActivity.class, null, 1);
            }

            @Override
            public void onAuthFailure(AuthFailureInfo authFailureInfo, String message) {
                navegateToNewActivity(MatchProfileActionActivity.this, LoginActivity.class, null, 1);
            }
        }, new AnswerQuestionService.OnAnswerQuestionListener() {
            @Override
            public void onSuccess(AnswerQuestionResult answerQuestionResult) {
                // This action hides the loader immediately on success, before the hook runs.
                // onPerHandler may also schedule a delayed hide; calling hide twice relies on
                // hideProgressLoading tolerating it.
                DialogUtils.hideProgressLoading();
                answerQuestionSuccess(answerQuestionResult);
            }

            @Override
            public void onPerHandler(String message) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }

            @Override
            public void onBusinessError(BusinessFailureResult businessFailureResult) {
                // Unlike the other three actions, a business error here also hides the loader
                // immediately.
                DialogUtils.hideProgressLoading();
            }
        }).build_PostRequest(tag_Class);
    }

    //update matcher favorite: free users go to the upgrade page, non-vip users get a prompt.
    protected void updateMatcherFavorite(final String macc_no, boolean isFavorite) {
        // Same gate as reject: unpaid users get the favorite-specific upgrade popup and no request
        // is sent.
        if (!PreferencesCenter.getInstance().isPaid()) {
            Bundle bundle = new Bundle();
            bundle.putString("pop_title", getString(R.string.upgrade_pop_title_favorite));
            bundle.putString("pop_content", getString(R.string.upgrade_pop_content_favorite));
            bundle.putInt("pop_background", R.drawable.free_user_favorite);
            popToNewActivity(MatchProfileActionActivity.this,
                    PopUpgradeActivity.class, bundle);
            return;
        }
        // Paid but non-VIP users get a prompt instead of a request. When isFavorite is true they
        // see showPromptFreeDialog with the contact message; when it is false they see
        // showPromptVipDialog with the favorite-contact message.
        if (!PreferencesCenter.getInstance().isVip()) {
            if (isFavorite) {
                showPromptFreeDialog(getString(R.string.upgrade_message_contact));
            } else {
                showPromptVipDialog(getString(R.string.upgrade_message_favorite_contact));
            }
            return;
        }

        // Reached only when the user is both paid and VIP. isFavorite is not sent, so the request
        // carries only macc_no, whether the favorite is being added or removed.
        DialogUtils.showProgressLoading(MatchProfileActionActivity.this);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("macc_no", macc_no);
        new AddRemoveFavoriteService(requestMap, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo httpFailureInfo, String message) {
                navegateToNewActivity(MatchProfileActionActivity.this, LoginActivity.class, null, 1);
            }

            @Override
            public void onAuthFailure(AuthFailureInfo authFailureInfo, String message) {
                navegateToNewActivity(MatchProfileActionActivity.this, LoginActivity.class, null, 1);
            }
        }, new AddRemoveFavoriteService.OnAddRemoveFavoriteListener() {
            @Override
            public void onPerHandler(String message) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }

            @Override
            public void onSuccess() {
                // The flag is set before the hook runs, so updateFavoriteSuccess can already read
                // it as true. Nothing in this class resets it to false.
                m_change_favorite = true;
                updateFavoriteSuccess();
            }

            @Override
            public void onBusinessError(BusinessFailureResult businessFailureResult) {

            }
        }).build_PostRequest(tag_Class);
    }

    /**
     * Receives the server's result after the loader has been hidden in onSuccess.
     */
    protected abstract void answerQuestionSuccess(AnswerQuestionResult answerQuestionResult);

    /**
     * Called only after a successful add/remove request, with m_change_favorite already true.
     */
    public abstract void updateFavoriteSuccess();
}
