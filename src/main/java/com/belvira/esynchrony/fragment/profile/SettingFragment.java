/*
 * Shows the account settings page: membership status, stored personal details and links to change
 * the password, contact support, subscribe and log out. onCreateView inflates the layout, initView
 * binds the views and registers this fragment as click listener for four links, and initData fills
 * the text from the PreferencesCenter singleton. onClick dispatches on view id to the feedback
 * dialog, the change-password dialog, the upgrade page or the logout confirmation. Feedback is
 * sent through AppFeedbackService while a progress dialog shows, and confirming logout calls
 * setLogout and restarts at LoginActivity.
 */
package com.belvira.esynchrony.fragment.profile;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.AccountPreferencesCenterHelper;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.dialog.AppFeedbackDialogFragment;
import com.belvira.esynchrony.dialog.ChangePasswordDialog;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.fragment.BaseFragment;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.user.AppFeedbackService;
import com.prireza.commonlib.http.service.HttpFailureInfo;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvMembership;
    private TextView tvSubscribeNow;
    private TextView tvExpiredDate;
    private TextView tvNric;
    private TextView tvMobile;
    private TextView tvEmail;
    private TextView tvBirthday;
    private TextView tvPw;
    private TextView tvSupport;
    private TextView tvLogOut;
    private TextView tvNricVerify;
    private TextView tvName;
    private TextView tvMobileVerify;
    private ImageView ivMobileVerify;
    private ImageView ivNricVerify;
    private LinearLayout layoutSubscribeNow; 

    private View.OnClickListener mobileVerifyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private View.OnClickListener nricVerifyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

	final static String tag_Class = SettingFragment.class.getName();

	@Override
	public String getServiceTag() {
		return tag_Class;
	}
	
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        
        // initView must run before initData, because initData writes into the views that initView
        // binds.
        initView(rootView);
        initData();
        
        return rootView;
    }

	private void initView(View rootView) {
		this.tvMembership = (TextView) rootView.findViewById(R.id.text_membership);
		this.tvSubscribeNow = (TextView) rootView.findViewById(R.id.text_subscribe_now);
		this.layoutSubscribeNow = (LinearLayout) rootView.findViewById(R.id.layout_subscribe_now);
		this.tvExpiredDate = (TextView) rootView.findViewById(R.id.text_expired);
		this.tvNric = (TextView) rootView.findViewById(R.id.text_nric);
		this.tvMobile = (TextView) rootView.findViewById(R.id.text_mobile);
		this.tvEmail = (TextView) rootView.findViewById(R.id.text_email);
		this.tvBirthday = (TextView) rootView.findViewById(R.id.text_birthday);
		this.tvPw = (TextView) rootView.findViewById(R.id.text_change_pw);
		this.tvSupport = (TextView) rootView.findViewById(R.id.text_contact_support);
		this.tvLogOut = (TextView) rootView.findViewById(R.id.text_log_out);
		this.tvNricVerify = (TextView) rootView.findViewById(R.id.text_nric_verify);
		this.tvMobileVerify = (TextView) rootView.findViewById(R.id.text_mobile_verify);
		this.tvName = (TextView) rootView.findViewById(R.id.text_displayname);
		this.ivNricVerify = (ImageView) rootView.findViewById(R.id.image_nric_verify);
		this.ivMobileVerify = (ImageView) rootView.findViewById(R.id.image_mobile_verify);
		
		// setFlags replaces the paint's flags with the underline flag alone rather than adding it
		// to the existing ones.
		tvPw.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvSupport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvLogOut.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		// Only these four views route to onClick, and the switch there handles exactly their ids.
		tvLogOut.setOnClickListener(this);
		tvPw.setOnClickListener(this);
		tvSupport.setOnClickListener(this);
		tvSubscribeNow.setOnClickListener(this);
		
	}

	PreferencesCenter m_preferencesCenter;
	private void initData() {	
		m_preferencesCenter = PreferencesCenter.getInstance();
		if (m_preferencesCenter != null) {
			// Any exception in this block, such as a null dob reaching length(), is swallowed, so
			// the fields after the failing line keep their layout text.
			try {
				// Paid members see the expiry label and have the subscribe row hidden; free
				// members see the subscribe row, and the expiry text keeps its layout value.
				boolean isPaid = false;
				isPaid = m_preferencesCenter.isPaid();
		        if (isPaid) {
		        	tvExpiredDate.setText(getString(R.string.setting_expiry_date));
		        	tvMembership.setText(getString(R.string.setting_paid));
		        	layoutSubscribeNow.setVisibility(View.GONE);
		        } else {
		        	tvMembership.setText(getString(R.string.setting_free));
		        	layoutSubscribeNow.setVisibility(View.VISIBLE);
		        }

				tvName.setText(m_preferencesCenter.getNname());
				tvNric.setText(m_preferencesCenter.getNric());
				tvMobile.setText(m_preferencesCenter.getHandphone());
				tvEmail.setText(m_preferencesCenter.getEmail());
				String dob = m_preferencesCenter.getDob();
				// substring yyyy-mm-dd only
				if (dob.length() > 10) {
					dob = dob.substring(0, 10);
				}
				
				tvBirthday.setText(dob);

				setVerifyData();
			} catch (Exception e) {
				// never mind
			}
		}
	}
	
	private void setVerifyData() {
		 
		
	}

	/**
	 * Opens the feedback dialog under the tag "AlertDialog"; its submit callback passes the chosen
	 * type and description on to submitAppFeedback.
	 */
	protected void showAppFeedbackDialog() {
		AppFeedbackDialogFragment.buildDialog(getFragmentManager(),
				"AlertDialog", new AppFeedbackDialogFragment.OnSubmitFeedbackListener() {
					@Override
					public void onSumit(String suggestType, String suggestDesc) {
						submitAppFeedback(suggestType, suggestDesc);
					}
				});

	}

	private void submitAppFeedback(String suggestType, String suggestDesc) {

		// The progress dialog shown here is dismissed 200 ms after onPerHandler; the HTTP, auth
		// and business failure callbacks show nothing further.
		DialogUtils.showProgressLoading(getActivity());

		AppFeedbackService appFeedbackService = AppFeedbackService
				.buildService(suggestType, suggestDesc,
						new HandleAuthFailureService.IAuthFailureListener() {

							@Override
							public void onHttpFailure(
									HttpFailureInfo failureinfo,
									String failureService) {

							}

							@Override
							public void onAuthFailure(
									AuthFailureInfo failureinfo,
									String failureService) {

							}
						}, new AppFeedbackService.OnAppFeedbackListener() {
							@Override
							public void onSuccess() {

								ToastHelper.ShowTop(getActivity(),
										R.string.appfeedbackdialog_submit_success);

							}

							@Override
							public void onPerHandler(String serviceTag) {

								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										DialogUtils.hideProgressLoading();
									}
								}, 200);

							}

							@Override
							public void onBusinessError(
									BusinessFailureResult failureResult) {

							}
						});
		appFeedbackService.build_PostRequest(getServiceTag());
	}

	protected void showLogoutAppDialog() {

		AlertDialogFragment fragment = new AlertDialogFragment();
		// The title is an empty string, and the negative button gets no listener, so only the
		// positive choice runs any code here.
		fragment.setTitle("").setMessage(getResString(R.string.logout_context))
				.setNegativeButton(getResString(R.string.no_caps), null)
				.setPositiveButton(
						getResString(R.string.yes_caps),
						new AlertDialogFragment.OnClickListener() {

							@Override
							public void onClick(int which) {
								// setLogout runs first, then the activity is finished with a
								// fade-out exit transition, then LoginActivity is started;
								// getActivity() still returns the finishing activity because the
								// fragment stays attached until it is destroyed.
								AccountPreferencesCenterHelper.setLogout();
								getActivity().finish();
								getActivity().overridePendingTransition(0, R.anim.view_fade_out);
								navegateToNewActivity(getActivity(),LoginActivity.class, null);
							}
						}).show(getFragmentManager(), "AlertDialog");
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any id other than the four registered in initView
		// falls to default and does nothing.
		switch (v.getId())
		{
			case R.id.text_contact_support:
				showAppFeedbackDialog();
				break;
			case R.id.text_change_pw:
				ChangePasswordDialog 
				 changePasswordDialog = new ChangePasswordDialog();
				// The password dialog is shown through the child fragment manager, tagged with
				// this class's name.
				changePasswordDialog.show(getChildFragmentManager_Support16(), getServiceTag());
				break;
			case R.id.text_subscribe_now:
				jumpUpgradePage();
				break;
			case R.id.text_log_out:
				showLogoutAppDialog();
				break;
			default:
				break;
		}
		
	}
	
}
