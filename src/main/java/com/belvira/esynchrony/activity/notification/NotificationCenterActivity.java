/*
 * Loads the user's notifications from the server each time the screen resumes and lists them in a
 * vertical RecyclerView, or shows a no-data text when there are none. Each row action from
 * NotificationsAdapter is routed by its numeric notification type to a profile screen, a mark-read
 * request, a dialog, or an upgrade pop-up for unpaid users. Before acting, the row's position and
 * type are stored in inherited fields, so that removeCurrentActionItem can later delete that row
 * from the adapter and reset both fields to -1. HTTP and auth failures of either request send the
 * user to LoginActivity.
 */
package com.belvira.esynchrony.activity.notification;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.activity.profile.MatchProfileActivity;
import com.belvira.esynchrony.activity.upgrade.PopUpgradeActivity;
import com.belvira.esynchrony.adapters.notification.NotificationsAdapter;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.notification.GetNotificationsResult;
import com.belvira.esynchrony.service.notification.GetNotificationsService;
import com.belvira.esynchrony.service.notification.SetReadService;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.UINavigationBar;

public class NotificationCenterActivity extends BaseBusinessActionActivity {
    /**
     * Returned by getServiceTag and passed to each build_PostRequest here, so every request issued
     * by this screen carries the same tag.
     */
    static final String tag_Class = NotificationCenterActivity.class.getName();


    RecyclerView m_recyclerView;
    /**
     * Built anew on each successful load; removeCurrentActionItem and
     * changeVerificationINfoInAdapter use it directly and so assume a load has completed.
     */
    NotificationsAdapter m_adapter;
    TextView noDataTv;

    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_navigationbar.setTitle(this.getResources().getString(R.string.notification_title));
        m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
            @Override
            public void onNavigateBack() {
                NotificationCenterActivity.this.keyBack();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches the list whenever the activity returns to
        // the foreground, for example after the profile screen started with request code 31
        // closes.
        loadingData();
    }

    private void loadingData() {

        // HTTP and auth failures both open LoginActivity with request code 1. Business errors and
        // onPerHandler do nothing, so m_load.closeLoading is only reached through onSuccess.
        GetNotificationsService service = GetNotificationsService.buildService("", new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo httpFailureInfo, String str) {
                NotificationCenterActivity.this.navegateToNewActivity(NotificationCenterActivity.this, LoginActivity.class, null, 1);
            }

            @Override
            public void onAuthFailure(AuthFailureInfo authFailureInfo, String str) {
                NotificationCenterActivity.this.navegateToNewActivity(NotificationCenterActivity.this, LoginActivity.class, null, 1);
            }
        }, new GetNotificationsService.OnGetNotificationsListener() {
            @Override
            public void onSuccess(GetNotificationsResult result) {
                NotificationCenterActivity.this.getNotificationsSuccess(result);
            }

            @Override
            public void onBusinessError(BusinessFailureResult result) {

            }

            @Override
            public void onPerHandler(String str) {

            }
        });
        service.build_PostRequest(tag_Class);
    }

    /**
     * Each successful load finds the RecyclerView again and builds a new layout manager and
     * adapter, rather than updating the previous ones.
     */
    public void getNotificationsSuccess(GetNotificationsResult result) {
        m_load.closeLoading();
        m_load.showDataPanel();
        View view = m_load.initDataView(R.layout.activity_notificationcenter);

        // The RecyclerView is looked up in the view returned by initDataView, while the no-data
        // text is looked up in the activity's content.
        m_recyclerView = (RecyclerView) view.findViewById(R.id.notificationcenter_recyclerview);
        noDataTv = (TextView) findViewById(R.id.notificationcenter_nodata);

        // A null list and an empty list are treated alike: the list is hidden and the no-data text
        // is shown. The layout manager and adapter are still set up below in either case.
        if (result.list == null || result.list.isEmpty()) {
            m_recyclerView.setVisibility(View.GONE);
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            m_recyclerView.setVisibility(View.VISIBLE);
            noDataTv.setVisibility(View.GONE);
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NotificationCenterActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        m_recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives result.list and result.verificationInfo, and its callbacks report
        // each row's tag, position and notification type.
        m_adapter = new NotificationsAdapter(this, result.list, result.verificationInfo, new NotificationsAdapter.OnNotificationsListener() {
            @Override
            public void onVerification(int verifiType) {
                uploadVeriPhoto(verifiType);
            }

            @Override
            public void onRightAction(String tag, int indexInList, int notificationType) {
                // These are stored before dispatch so that a later removeCurrentActionItem knows
                // which row to delete. Types with no matching case below still overwrite these
                // fields but do nothing else.
                m_currentAction_indexINlist = indexInList;
                m_current_notificationType = notificationType;

                // Dispatch by type: 3 opens the profile; 4 and 5 first send a mark-read request
                // and then open the profile without waiting for a reply; 1 accepts a photo
                // exchange; 2 opens the date feedback form; 6 and 7 act only for paid users and
                // otherwise show the approve upgrade pop-up.
                switch (notificationType) {
                    case 3:
                        NotificationCenterActivity.this.showMatchProfile(tag, indexInList, notificationType);
                        break;
                    case 4:
                        NotificationCenterActivity.this.setNotificationReaded(tag, notificationType);
                        showMatchProfile(tag, indexInList, notificationType);
                        break;
                    case 5:
                        NotificationCenterActivity.this.setNotificationReaded(tag, notificationType);
                        NotificationCenterActivity.this.showMatchProfile(tag, indexInList, notificationType);
                        break;
                    case 1:
                        agreeExchangePhoto(tag);
                        break;

                    case 6:
                        // Unpaid users get PopUpgradeActivity with the approve title, text and
                        // background instead of the accept dialog.
                        if (PreferencesCenter.getInstance().isPaid()) {
                            openAcceptDialog(tag);
                        } else {
                            Bundle data = new Bundle();
                            data.putString("pop_title", NotificationCenterActivity.this.getString(R.string.upgrade_pop_title_approve));
                            data.putString("pop_content", NotificationCenterActivity.this.getString(R.string.upgrade_pop_content_approve));
                            data.putInt("pop_background", R.drawable.free_user_approve);
                            NotificationCenterActivity.this.popToNewActivity(NotificationCenterActivity.this, PopUpgradeActivity.class, data);
                        }
                        break;
                    case 2:
                        openDateFeedBackForm(tag);
                        break;
                    case 7:
                        // This is the same paid check as type 6, with the same approve pop-up for
                        // unpaid users, but a paid user goes to the set-date page.
                        if (PreferencesCenter.getInstance().isPaid()) {
                            openSetDatePage(tag);
                        } else {
                            Bundle data = new Bundle();
                            data.putString("pop_title", NotificationCenterActivity.this.getString(R.string.upgrade_pop_title_approve));
                            data.putString("pop_content", NotificationCenterActivity.this.getString(R.string.upgrade_pop_content_approve));
                            data.putInt("pop_background", R.drawable.free_user_approve);
                            NotificationCenterActivity.this.popToNewActivity(NotificationCenterActivity.this, PopUpgradeActivity.class, data);
                        }
                        break;
                }
            }

            @Override
            public void onLeftAction(String tag, int indexInList, int notificationType) {
                // Left actions handle only type 6 (reject dialog if paid, reject upgrade pop-up if
                // not) and type 1 (reject the photo exchange). Any other type just records the row
                // and type.
                m_current_notificationType = notificationType;
                m_currentAction_indexINlist = indexInList;

                switch (notificationType) {
                    case 6:
                        if (PreferencesCenter.getInstance().isPaid()) {
                            openRejectDialog(tag);
                        } else {
                            Bundle data = new Bundle();
                            data.putString("pop_title", NotificationCenterActivity.this.getString(R.string.upgrade_pop_title_reject));
                            data.putString("pop_content", NotificationCenterActivity.this.getString(R.string.upgrade_pop_content_reject));
                            data.putInt("pop_background", R.drawable.free_user_reject);
                            NotificationCenterActivity.this.popToNewActivity(NotificationCenterActivity.this, PopUpgradeActivity.class, data);
                        }
                        break;
                    case 1:
                        NotificationCenterActivity.this.reject_exchangephotoDialog(tag);
                        break;
                }
            }

            @Override
            public void onShowProfile(String tag, int indexInList, int notificationType) {
                // This path skips the assignments made in the action handlers; showMatchProfile
                // records the row and type itself.
                NotificationCenterActivity.this.showMatchProfile(tag, indexInList, notificationType);
            }
        });

        m_recyclerView.setAdapter(m_adapter);
    }

    /**
     * Recording the row here gives the onShowProfile path the same state as the action handlers.
     * The tag travels in the bundle as macc_no, and the profile activity is started with request
     * code 31.
     */
    private void showMatchProfile(String tag, int indexInList, int notificationType) {
        this.m_currentAction_indexINlist = indexInList;
        this.m_current_notificationType = notificationType;
        Bundle data = new Bundle();
        data.putString("macc_no", tag);
        this.startActivityForResult(this, MatchProfileActivity.class, data, 31);
    }

    /**
     * The success, business-error and onPerHandler callbacks are empty, so the list is not changed
     * here whatever the server answers. Only HTTP and auth failures have an effect, and both send
     * the user to LoginActivity.
     */
    private void setNotificationReaded(String tag, int notificationType) {
        SetReadService setReper = new SetReadService(tag, notificationType, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo httpFailureInfo, String str) {
                NotificationCenterActivity.this.navegateToNewActivity(NotificationCenterActivity.this, LoginActivity.class, null, 1);
            }

            @Override
            public void onAuthFailure(AuthFailureInfo authFailureInfo, String str) {
                NotificationCenterActivity.this.navegateToNewActivity(NotificationCenterActivity.this, LoginActivity.class, null, 1);
            }
        }, new SetReadService.OnSetReadServiceListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onBusinessError(BusinessFailureResult result) {

            }

            @Override
            public void onPerHandler(String str) {

            }
        });
        setReper.build_PostRequest(tag_Class);
    }

    @Override
    public void removeCurrentActionItem() {
        // Uses the position stored by the last row action. The item is deleted from the adapter's
        // data first, and removal is then notified at the same position, which is the order
        // RecyclerView expects.
        m_adapter.delete_notificationMatcherItem(m_currentAction_indexINlist);
        m_adapter.notifyItemRemoved(m_currentAction_indexINlist);
        // Resetting both fields to -1 marks that no row action is pending.
        m_currentAction_indexINlist = -1;
        m_current_notificationType = -1;
    }

    @Override
    public void changeVerificationINfoInAdapter() {
        // notifyDataSetChanged redraws every row, because the verification info is not tied to one
        // position. The stored type is then reset to -1.
        m_adapter.updateVerificationInfo(m_current_verifiType);
        m_adapter.notifyDataSetChanged();
        m_current_verifiType = -1;
    }

    @Override
    protected void keyBack() {
        // The navigation bar's back button calls this too, so both ways out simply finish the
        // activity.
        finish();
    }
}
