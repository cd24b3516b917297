/*
 * Fetches the user's pending match requests from the server and shows them in two lists: requests
 * waiting for this user's reply, and requests where this user waits on the other person.
 * loadingBusinessData posts the request. On success, loadRequestedListSuccess inflates the layout
 * and fills each RecyclerView with at most two rows, plus a see-more button that reveals the rest.
 * Row actions open dialogs that call the accept, reject, cancel or reminder services. A successful
 * accept, reject or cancel, and two profile-page results, call loadingBusinessData again and
 * rebuild every view, while a reminder only redraws its own row.
 */
package com.belvira.esynchrony.fragment.match;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.date.setdate.SetDateActivity;
import com.belvira.esynchrony.activity.profile.MatchProfileActivity;
import com.belvira.esynchrony.activity.upgrade.PopUpgradeActivity;
import com.belvira.esynchrony.adapters.match_date.OnRecyclerItemRightLeftActionListener;
import com.belvira.esynchrony.adapters.match_date.WaitHerApproveAdapter;
import com.belvira.esynchrony.adapters.match_date.WaitMeApproveAdapter;
import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.dialog.CancelMatchDialogFragment;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.RejectMatchDialogFragment;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.fragment.BaseNodeFragment;
import com.belvira.esynchrony.models.match_date.WaitHerApproveMatcherInfo;
import com.belvira.esynchrony.models.match_date.WaitMeApproveMatcherInfo;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.match.ApproveMatchService;
import com.belvira.esynchrony.service.match.CancleMatchService;
import com.belvira.esynchrony.service.match.GetRequestedListService;
import com.belvira.esynchrony.service.match.RejectMatchService;
import com.belvira.esynchrony.service.match.RequestedListResult;
import com.belvira.esynchrony.service.match.SendReminderService;
import com.belvira.esynchrony.ui.UISectionBar;
import com.prireza.commonlib.http.service.HttpFailureInfo;

import java.util.List;

public class RequestMatchFragment extends BaseNodeFragment implements HandleAuthFailureService.IAuthFailureListener {
    /**
     * Used both as this fragment's service tag and as the tag passed to every post request built
     * here.
     */
    static final String tag_Class = RequestMatchFragment.class.getName();
    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    @Override
    public void loadingBusinessData() {
        // Only onSuccess builds content; onPerHandler is left empty for this load.
        GetRequestedListService.OnRequestedListListener onRequestedListListener = new GetRequestedListService.OnRequestedListListener() {
            @Override
            public void onSuccess(RequestedListResult loadResult) {
                loadRequestedListSuccess(loadResult);
            }

            @Override
            public void onPerHandler(String errormessage) {
            }
        };
        // Tagged with tag_Class, the same value getServiceTag returns.
        new GetRequestedListService(RequestMatchFragment.this, onRequestedListListener).build_PostRequest(tag_Class);
    }
    @Override
    public void onAuthFailure(AuthFailureInfo authFailureInfo, String errorMessage) {
        // Auth and HTTP failures reported to this fragment both replace the content with the
        // first-loading error panel.
        show_firstLoadingErrorPanel();
    }
    @Override
    public void onHttpFailure(HttpFailureInfo httpFailureInfo, String errorMessage) {
        show_firstLoadingErrorPanel();
    }



    /**
     * All view and adapter fields below are looked up or created again on every successful load,
     * so each reload replaces the ones bound before it.
     */
    Button seeMoreMyBtn;
    Button seeMoreHerBtn;
    NestedScrollView m_main;
    UISectionBar m_sectionbar_waitme;
    TextView m_waitmenodata;
    RecyclerView waitMeRecyclerView;
    WaitMeApproveAdapter waitMeApproveAdapter;

    UISectionBar m_sectionbar_waither;
    TextView m_waithernodata;
    RecyclerView waitHerRecyclerView;
    WaitHerApproveAdapter waitHerApproveAdapter;
    /**
     * Holds what the wait-me adapter shows: either the whole server list or a two-item subList
     * view of it until see-more is pressed.
     */
    private  List<WaitMeApproveMatcherInfo> waitMeApproveList;
    List<WaitHerApproveMatcherInfo> waitHerApproveList;
    List<WaitMeApproveMatcherInfo> waitMeApproveListAll;//see more按钮 会显示全部数据
    List<WaitHerApproveMatcherInfo> allWaitHerList;//see more按钮 会显示全部数据

    /**
     * seeMoreMyBtn and seeMoreHerBtn must be bound before loadWaitMeData and load_waitHerData run,
     * because both set the buttons' visibility and click listeners.
     */
    public void loadRequestedListSuccess(RequestedListResult loadResult) {
        show_firstloadingSuccessResultPanel();
        View rootView = initDataView(R.layout.fragment_match_request);
        seeMoreMyBtn = (Button) rootView.findViewById(R.id.btn_see_more_my);
        seeMoreHerBtn = (Button) rootView.findViewById(R.id.btn_see_more_her);
        m_main = (NestedScrollView) rootView.findViewById(R.id.matchrequest_scrollview_main);
        m_sectionbar_waitme = (UISectionBar) rootView.findViewById(R.id.matchrequest_sectionbar_waitme);
        m_sectionbar_waitme.set_title(R.string.requestedmatch_pending_me_reply_title);
        loadWaitMeData(loadResult, rootView);
        // The tip is wanted when either list has rows; for example, 0 waiting and 3 approved gives
        // true.
        boolean needTip = (loadResult.waitingList.size()>0) || (loadResult.approvedList.size() > 0);
        if(needTip&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            // The cast assumes the parent fragment is a MatchesFragment; any other parent throws
            // ClassCastException here.
            MatchesFragment matchfrag = (MatchesFragment)getParentFragment();
            matchfrag.showRequestTip();
        }
        m_sectionbar_waither = (UISectionBar) rootView.findViewById(R.id.matchrequest_sectionbar_waither);
        // Only the exact value "F" selects the "his" title; every other gender string falls to the
        // "her" title.
        if (PreferencesCenter.getInstance().getGender().equals("F"))
            m_sectionbar_waither.set_title(R.string.requestedmatch_pending_his_reply_title);
        else
            m_sectionbar_waither.set_title(R.string.requestedmatch_pending_her_reply_title);
        load_waitHerData(loadResult, rootView);

    }

    private void loadWaitMeData(RequestedListResult loadResult, View rootView) {
        waitMeRecyclerView = (RecyclerView) rootView.findViewById(R.id.matchrequest_recyclerview_waitme);
        m_waitmenodata = (TextView) rootView.findViewById(R.id.matchrequest_waitme_nodata);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        waitMeRecyclerView.setLayoutManager(layoutManager);

        {

            // Both fields start as the same list object from the result, so waitMeApproveListAll
            // always keeps every row.
            waitMeApproveList = loadResult.waitingList;
            waitMeApproveListAll = loadResult.waitingList;
            if (waitMeApproveList.size() > 0) {
                m_waitmenodata.setVisibility(View.GONE);
                waitMeRecyclerView.setVisibility(View.VISIBLE);
                // With 5 waiting rows, the adapter gets the first 2 and the button appears;
                // pressing it swaps in all 5, reports rows 0 to 1 as changed and inserts 3 rows
                // starting at position 2.
                if (waitMeApproveList.size() > 2) {
                    // subList returns a view backed by the server list rather than a copy, so that
                    // list must not be structurally changed while the view is shown.
                    waitMeApproveList = waitMeApproveList.subList(0, 2);
                    List<WaitMeApproveMatcherInfo> restData = waitMeApproveListAll.subList(2, waitMeApproveListAll.size());
                    seeMoreMyBtn.setVisibility(View.VISIBLE);
                    seeMoreMyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            seeMoreMyBtn.setVisibility(View.GONE);
                            // The shown count must be read before the field is reassigned; read
                            // afterwards it would equal the full size, and the insert range would
                            // be empty.
                            int shownCount = waitMeApproveList.size();
                            waitMeApproveList = waitMeApproveListAll;
                            waitMeApproveAdapter.setDatas(waitMeApproveList);
                            // The rows already shown are reported as changed and the rest as
                            // inserted.
                            waitMeApproveAdapter.notifyItemRangeChanged(0, shownCount);
                            waitMeApproveAdapter.notifyItemRangeInserted(shownCount, waitMeApproveList.size() - shownCount);
                        }
                    });
                } else {
                    seeMoreMyBtn.setVisibility(View.GONE);
                }
            } else {
                // With no rows, the empty-state text replaces both the list and the see-more
                // button.
                m_waitmenodata.setVisibility(View.VISIBLE);
                waitMeRecyclerView.setVisibility(View.GONE);
                seeMoreMyBtn.setVisibility(View.GONE);
            }

            // The adapter is built and attached even for an empty list; its callbacks turn a row's
            // profile, right and left actions into view-profile, accept and reject.
            waitMeApproveAdapter = new WaitMeApproveAdapter(getActivity(), waitMeApproveList, new OnRecyclerItemRightLeftActionListener() {
                @Override
                public void onViewMatchProfile(String macc_no, int position) {
                    openMatchProfilePage(macc_no);
                }
                @Override
                public void onRightAction(String macc_no, int position) {
                    openAcceptDialog(macc_no, position);
                }
                @Override
                public void OnLeftAction(String macc_no, int position) {
                    openRejectDialog(macc_no, position);
                }
            });
            waitMeRecyclerView.setAdapter(waitMeApproveAdapter);
        }
    }

    /***
     * Accepted Match
     */
    private void openAcceptDialog(final String macc_no, final int position) {
        // Free users get an upgrade prompt instead of the accept confirmation, and no request is
        // sent.
        if (!PreferencesCenter.getInstance().isPaid()) {
            showPromptFreeDialog(getString(R.string.upgrade_message_upgrade));
        } else {
            new AlertDialogFragment()
                    .setMessage(getString(R.string.requestedmatch_acceptmatch_tip))
                    .setNegativeButton(this.getString(R.string.no), null)
                    .setPositiveButton(this.getString(R.string.yes), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(int which) {
                            submitAcceptMatch(macc_no, position);
                        }
                    }).show(getFragmentManager(), "AlertDialog");
        }
    }

    private void submitAcceptMatch(final String macc_no, final int position) {
        // The progress loader stays up until success, a business error, or the delayed hide in
        // onPerHandler.
        DialogUtils.showProgressLoading(getActivity());
        ApproveMatchService.OnApproveMatchListener onApproveMatchListener = new ApproveMatchService.OnApproveMatchListener() {
            @Override
            public void onBusinessError(BusinessFailureResult businessFailureResult) {
                DialogUtils.hideProgressLoading();
            }

            @Override
            public void onSuccess() {
                DialogUtils.hideProgressLoading();
                // On success the lists are reloaded first, then the user is offered to set a date
                // with the accepted match.
                removeWaitMeItem(position);
                openSetDatePage(macc_no);
            }

            @Override
            public void onPerHandler(String errormessage) {
                // The loader is hidden 200 ms later rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }
        };
        ApproveMatchService.buildService(macc_no, this, onApproveMatchListener).build_PostRequest(tag_Class);
    }

    private void openSetDatePage(final String macc_no) {
        new AlertDialogFragment()
                .setTitle(getString(R.string.alertdialog_setdate_title))
                .setMessage(getString(R.string.requestedmatch_setdate_tip))
                .setNegativeButton(this.getString(R.string.no), null)
                .setPositiveButton(this.getString(R.string.yes), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("macc_no", macc_no);
                        // Request code 21 is not one that onActivityResult below reacts to, so
                        // returning from the date page triggers no reload here.
                        startActivityForResult(RequestMatchFragment.this.getActivity(), SetDateActivity.class, bundle, 21);
                    }
                }).show(getFragmentManager(), "AlertDialog");
    }

    /***
     * Reject Match
     */
    private void openRejectDialog(final String macc_no, final int position) {
        // Free users are sent to the upgrade pop-up with reject-specific title, content and
        // background, and no reject dialog opens.
        if (!PreferencesCenter.getInstance().isPaid()) {
            Bundle bundle = new Bundle();
            bundle.putString("pop_title", getString(R.string.upgrade_pop_title_reject));
            bundle.putString("pop_content", getString(R.string.upgrade_pop_content_reject));
            bundle.putInt("pop_background", R.drawable.free_user_reject);
            this.navegateToNewActivity(getActivity(), PopUpgradeActivity.class, bundle);
        } else {
            RejectMatchDialogFragment.OnSubmitReasonListener onSubmitReasonListener = new RejectMatchDialogFragment.OnSubmitReasonListener() {
                @Override
                public void onSumit(String reasontitle, String reason) {
                    submitRejectMatch(macc_no, reasontitle, reason, position);
                }
            };
            // The dialog hands back a reason title and reason text, which are sent along with the
            // match's account number.
            RejectMatchDialogFragment.buildDialog(getFragmentManager(), "RejectMatch", onSubmitReasonListener);
        }

    }

    private void submitRejectMatch(final String macc_no, String reasontitle, final String reason, final int position) {
        DialogUtils.showProgressLoading(getActivity());
        RejectMatchService.OnRejectMatchListener onRejectMatchListener = new RejectMatchService.OnRejectMatchListener() {
            @Override
            public void onBusinessError(BusinessFailureResult businessFailureResult) {
            }

            @Override
            public void onSuccess() {
                // A success toast comes before the reload that refreshes both lists.
                ToastHelper.ShowTop(getActivity(), R.string.update_success);
                removeWaitMeItem(position);
            }

            @Override
            public void onPerHandler(String errormessage) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }
        };
        RejectMatchService.buildService(macc_no, reasontitle, reason, this, onRejectMatchListener).build_PostRequest(tag_Class);
    }

    /**
     * Works like loadWaitMeData, but for the server's approvedList: at most two rows at first,
     * with seeMoreHerBtn revealing the rest.
     */
    private void load_waitHerData(RequestedListResult loadResult, View rootView) {

        waitHerRecyclerView = (RecyclerView) rootView.findViewById(R.id.matchrequest_recyclerview_waither);
        m_waithernodata = (TextView) rootView.findViewById(R.id.matchrequest_waither_nodata);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        waitHerRecyclerView.setLayoutManager(layoutManager);

        {
            // Both fields start as the same list object, so allWaitHerList keeps every row after
            // the shown list is trimmed to two.
            allWaitHerList = loadResult.approvedList;
            waitHerApproveList = loadResult.approvedList;
            if (waitHerApproveList.size() > 0) {
                m_waithernodata.setVisibility(View.GONE);
                waitHerRecyclerView.setVisibility(View.VISIBLE);
                if (waitHerApproveList.size() > 2) {
                    waitHerApproveList = waitHerApproveList.subList(0, 2);
                    seeMoreHerBtn.setVisibility(View.VISIBLE);
                    seeMoreHerBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Counted before the swap, so with 4 rows, 2 are reported as changed
                            // and 2 as inserted from position 2.
                            int shownCount = waitHerApproveList.size();
                            waitHerApproveList = allWaitHerList;
                            waitHerApproveAdapter.setDatas(waitHerApproveList);
                            waitHerApproveAdapter.notifyItemRangeChanged(0, shownCount);
                            waitHerApproveAdapter.notifyItemRangeInserted(shownCount, waitHerApproveList.size() - shownCount);
                            seeMoreHerBtn.setVisibility(View.GONE);
                        }
                    });
                } else {
                    seeMoreHerBtn.setVisibility(View.GONE);
                }
            } else {
                m_waithernodata.setVisibility(View.VISIBLE);
                waitHerRecyclerView.setVisibility(View.GONE);
            }

            // In this list the right action cancels the request and the left action sends a
            // reminder.
            waitHerApproveAdapter = new WaitHerApproveAdapter(getActivity(), waitHerApproveList, new OnRecyclerItemRightLeftActionListener() {
                @Override
                public void onViewMatchProfile(String macc_no, int position) {
                    openMatchProfilePage(macc_no);
                }
                @Override
                public void onRightAction(String macc_no, int position) {
                    open_cancleDialog(macc_no, position);

                }
                @Override
                public void OnLeftAction(String macc_no, int position) {
                    sumbit_sendRemind(macc_no, position);

                }
            });
            waitHerRecyclerView.setAdapter(waitHerApproveAdapter);
        }
    }
    /**
     * Send Reminder
     */
    private void sumbit_sendRemind(final String macc_no, final int position) {
        // Unlike accept, reject and cancel, a successful reminder does not reload; only the tapped
        // row is updated through upgrade_sendRemind.
        DialogUtils.showProgressLoading(getActivity());
        SendReminderService.OnSendReminderMatchListener onSendReminderMatchListener = new SendReminderService.OnSendReminderMatchListener() {

            @Override
            public void onBusinessError(BusinessFailureResult businessFailureResult) {

            }

            @Override
            public void onSuccess() {
                ToastHelper.ShowTop(getActivity(), R.string.send_remind_success);
                // position is the adapter position given by the row callback, so it refers to
                // waitHerApproveList as currently shown.
                upgrade_sendRemind(position);
            }

            @Override
            public void onPerHandler(String errormessage) {
                // The loader is hidden after a 200 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }
        };
        SendReminderService.buildService(macc_no, this, onSendReminderMatchListener).build_PostRequest(tag_Class);
    }


    private void open_cancleDialog(final String macc_no, final int position) {
        // No paid-user check happens before the cancel dialog, unlike accept and reject.
        CancelMatchDialogFragment.OnSubmitReasonListener onSubmitReasonListener = new CancelMatchDialogFragment.OnSubmitReasonListener() {
            @Override
            public void onSumit(String title, String reason) {
                // The title and reason from the dialog go straight to the cancel request.
                submit_canclematch(macc_no, title, reason, position);
            }
        };
        CancelMatchDialogFragment.buildDialog(getFragmentManager(), "CancleMatch", onSubmitReasonListener);
    }


    /**
     * Cancle Match
     */
    private void submit_canclematch(final String macc_no, final String reasontitle, final String reason, final int position) {
        // The loader is shown before the request is sent; on success a toast appears, then both
        // lists reload.
        DialogUtils.showProgressLoading(getActivity());
        CancleMatchService.OnCancleMatchListener onCancleMatchListener = new CancleMatchService.OnCancleMatchListener() {
            @Override
            public void onBusinessError(BusinessFailureResult businessFailureResult) {

            }

            @Override
            public void onSuccess() {
                ToastHelper.ShowTop(getActivity(), R.string.update_success);
                // The position is passed on, but removeWaitHerItem reloads everything rather than
                // removing one row.
                removeWaitHerItem(position);
            }

            @Override
            public void onPerHandler(String errormessage) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }
        };
        CancleMatchService.buildService(macc_no, reasontitle, reason, this, onCancleMatchListener).build_PostRequest(tag_Class);
    }

    private void openMatchProfilePage(String macc_no) {
        Bundle bundle = new Bundle();
        bundle.putString("macc_no", macc_no);
        // Request code 31 ties this launch to onActivityResult, which reloads the lists for some
        // of the profile page's results.
        startActivityForResult(getActivity(), MatchProfileActivity.class, bundle, 31);
    }

    private void removeWaitMeItem(int position) {
        // position is ignored; the whole request list is fetched again, and the view and adapters
        // are rebuilt from the new result.
        loadingBusinessData();
    }

    private void removeWaitHerItem(int position) {
        // Same as removeWaitMeItem: a full reload, whatever the position.
        loadingBusinessData();
    }

    private void upgrade_sendRemind(int position) {
        // The adapter changes that row's data first, then notifyItemChanged redraws only that
        // position.
        waitHerApproveAdapter.upgrade_sendRemind(position);
        waitHerApproveAdapter.notifyItemChanged(position);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results from the profile page under code 31 count, and only its reject-success and
        // request-a-date-success codes trigger a reload; any other result leaves the lists as they
        // are.
        if (requestCode == 31 && (resultCode == MatchProfileActivity.RESULTCODE_REJECT_SUCCESS || resultCode == MatchProfileActivity.RESULTCODE_REQUESTADATE_ACTION_SUCCESS))
            loadingBusinessData();
    }
}
