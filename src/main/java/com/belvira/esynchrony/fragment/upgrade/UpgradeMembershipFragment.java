/*
 * Shows a paid user's current membership, fetched from the server when the fragment loads its
 * business data. GetMembershipService reports back to this fragment: auth and HTTP failures show
 * the first-load error panel, and onSuccess inflates the membership layout. It then fills in the
 * interval text, the expiry date and any value-added services, and shows a renew button when
 * expiry is less than seven days away. Renewing is passed to an OnRenewalsMembershipListener set
 * by the host, which replaces this tab.
 */
package com.belvira.esynchrony.fragment.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.fragment.BaseNodeFragment;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.upgrade.GetMembershipService;
import com.belvira.esynchrony.service.upgrade.MembershipResult;
import com.belvira.esynchrony.ui_business.upgrade.UIMembership_RightItem;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.utils.DateHelper;

import java.util.Date;

public class UpgradeMembershipFragment extends BaseNodeFragment implements HandleAuthFailureService.IAuthFailureListener, GetMembershipService.OnGetMembershipListener {
    static final String tag_Class = UpgradeMembershipFragment.class.getName();

    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    /**
     * This fragment is both the auth-failure listener and the result listener. The service tag
     * lets responses be matched to this screen.
     */
    @Override
    public void loadingBusinessData() {
        new GetMembershipService(this, this).build_PostRequest(getServiceTag());
    }

    /**
     * Auth and HTTP failures end in the same error panel, with no retry started here.
     */
    @Override
    public void onAuthFailure(AuthFailureInfo authFailureInfo, String serviceTag) {

        show_firstLoadingErrorPanel();
    }

    @Override
    public void onHttpFailure(HttpFailureInfo httpFailureInfo, String serviceTag) {

        show_firstLoadingErrorPanel();
    }

    @Override
    public void onBusinessError(BusinessFailureResult businessFailureResult) {

    }

    TextView expiredReminderTv;
    TextView expiredDateTv;
    LinearLayout valueAddedList;
    Button renewBtn; //Show if expiry_date is less than 7 days.
    /**
     * Set by the host before use. If it is null, the renew button does nothing when tapped.
     */
    OnRenewalsMembershipListener renewalsMembershipListener;

    public void setOnRenewalsMembershipListener(OnRenewalsMembershipListener renewalsMembershipListener) {
        this.renewalsMembershipListener = renewalsMembershipListener;
    }

    /**
     * Switches to the success panel before inflating the data view, so the layout lives inside the
     * result panel.
     */
    @Override
    public void onSuccess(MembershipResult result) {
        show_firstloadingSuccessResultPanel();

        View v = initDataView(R.layout.fragment_upgrade_membership);

        // Substitutes the numeric interval for the "[x]" placeholder in the localized text. For
        // example, an interval of 12 replaces "[x]" with "12".
        String expiredReminder = getString(R.string.upgrade_package_item_interval).replace("[x]",
                String.valueOf(result.interval));

        expiredReminderTv = (TextView) v.findViewById(R.id.expired_reminder_tv);
        expiredReminderTv.setText(expiredReminder);

        expiredDateTv = (TextView) v.findViewById(R.id.expired_date_tv);
        expiredDateTv.setText(result.expiry_datetime);

        valueAddedList = (LinearLayout) v.findViewById(R.id.value_added_list);
        // When there are no services, the list is hidden instead of being left empty. Each entry
        // otherwise becomes one row added in array order.
        if (result.addedSercives == null) {
            valueAddedList.setVisibility(View.GONE);
        } else {
            valueAddedList.setVisibility(View.VISIBLE);
            for (int i = 0; i < result.addedSercives.length; i++) {
                UIMembership_RightItem rightItem = new UIMembership_RightItem(getActivity(),result.addedSercives[i]);
                valueAddedList.addView(rightItem);
            }
        }

        // The expiry string is parsed with a date-only pattern, and the difference is taken
        // against the current time in milliseconds.
        Date expiryDate = DateHelper.convertToDate(result.expiry_datetime, "yyyy-MM-dd");
        long diff = expiryDate.getTime() - new Date().getTime();
        // Integer division truncates, so 6 days and 23 hours count as 6. An expiry date already
        // past gives zero or a negative number.
        long days = diff / (24 * 60 * 60 * 1000);
        renewBtn = (Button) v.findViewById(R.id.renew_btn);
        renewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates the renewal to the host instead of starting it here. The host swaps
                // this tab for the packages page.
                if (renewalsMembershipListener != null) {
                    renewalsMembershipListener.onRenewalsMembership();
                }
            }
        });
        // Any value under 7, including negative values for an expired membership, shows the renew
        // button.
        if (days < 7) {
            renewBtn.setVisibility(View.VISIBLE);
        } else {
            renewBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPerHandler(String serviceTag) {

    }

    public interface OnRenewalsMembershipListener {
        void onRenewalsMembership();
    }
}
