/*
 * Hosts three date tabs (coordination, upcoming, feedback) in a segmented view and fills each
 * tab's badge count from one date request. onCreate shows the main activity's navigation bar and
 * posts the DateService request with this fragment as its listener. onSuccess then writes the
 * three counts to tabs 0, 1 and 2, which buildFragmentList pairs with the coordination, upcoming
 * and feedback fragments in that order. Reselecting a tab sends a screen-name tracking event, and
 * the tip methods show one-time showcase hints over a submit view or the upcoming tab.
 */
package com.belvira.esynchrony.fragment.date;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.fragment.BaseSegmentFragment;
import com.belvira.esynchrony.service.date.DateService;
import com.belvira.esynchrony.service.date.DateServiceResult;
import com.belvira.esynchrony.utils.GaTrackKey;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class DatesFragment extends BaseSegmentFragment implements DateService.OnDateListener {
    /**
     * Serves both as this fragment's service tag and as the tag of the DateService request, so the
     * two always match.
     */
    static final String tag_Class = DatesFragment.class.getName();
    @Override
    public String getServiceTag() {
        return tag_Class;
    }


    @Override
    public String[] buildSegmentTitles() {
        // Requires an attached activity, because getActivity() is dereferenced without a null
        // check.
        return getActivity().getResources().getStringArray(R.array.dates_tabtitles);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity)getActivity()).setNavigationBarVisibility(View.VISIBLE);
        // The request is posted once per fragment creation, and its result arrives through
        // onSuccess below.
        new DateService(null, this).build_PostRequest(tag_Class);
    }

    @Override
    protected void updateTipNumber(int index, int tipNumber) {
        m_segment.setTipNumber(index, tipNumber);
    }

    @Override
    public void onSuccess(DateServiceResult result) {
        // Indices follow the fragment order built in buildFragmentList: 0 is coordination, 1 is
        // upcoming and 2 is feedback.
        m_segment.setTipNumber(0, result.getCoordinated_tipnum());
        m_segment.setTipNumber(1, result.getUpcoming_tipnum());
        m_segment.setTipNumber(2, result.getWait_feedback_tipnum());
    }

    /**
     * Build fragment
     */
    @Override
    public void buildFragmentList()
    {
        // Create array of fragments for adapter
        m_list = new Fragment[3];

        // Add fragments
        m_list[0] = new DateCoordinationFragment();
        m_list[1] = new DateUpcomingFragment();
        m_list[2] = new DateFeedbackFragment();

        // Set event
        m_segment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Only reselecting the already selected tab is tracked; position 0 maps to
                // coordinate, 1 to upcoming, and every other position falls through to feedback.
                if(tab.getPosition() == 0){
                    AppApplication.getInstance().trackScreenName(GaTrackKey.DATE_COORDINATE);
                }
                else if(tab.getPosition() == 1){
                    AppApplication.getInstance().trackScreenName(GaTrackKey.DATE_UPCOMING);
                }
                else{
                    AppApplication.getInstance().trackScreenName(GaTrackKey.DATE_FEEDBACK);
                }
            }
        });
    }
    public void alterSetDatePopUpMsg()
    {
        // Shows an informational message with a single OK button whose click handler is empty.
        AlertDialogFragment alertDialog=new AlertDialogFragment();

        alertDialog.setMessage(getString(R.string.set_date_pop_up_msg));
        alertDialog.setPositiveButton(getString(R.string.ok_caps), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(int which) {


            }
        });
        alertDialog.show(getFragmentManager(), alertDialog.getTag());
    }

    @Override
    public void onPerHandler(String reportModel) {

    }

    @Override
    public void loadingData() {

    }

    public void showSetDpTip(){
        try {
            // The lookup searches the whole activity layout, not just this fragment, and the hint
            // is only built when the activity is attached and that view exists.
            if(getActivity() != null && getActivity().findViewById(R.id.basematchercard_txt_submit) != null) {
                // singleUse makes the showcase library show each hint only once for its key;
                // set-dp and view-dp use separate keys, so both hints can appear over the same
                // target.
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(getActivity().findViewById(R.id.basematchercard_txt_submit))
                        .setDismissText(R.string.boarding_got_it)
                        .setContentText(R.string.boarding_set_dp)
                        .withRectangleShape()
                        .setDismissOnTouch(true)
                        .singleUse("boarding_set_dp")
                        .show();
            }
        }catch (Exception e){}
    }

    public void showViewDpTip(){
        try {
            if(getActivity() != null && getActivity().findViewById(R.id.basematchercard_txt_submit) != null) {
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(getActivity().findViewById(R.id.basematchercard_txt_submit))
                        .setDismissText(R.string.boarding_got_it)
                        .setContentText(R.string.boarding_view_dp)
                        .withRectangleShape()
                        .setDismissOnTouch(true)
                        .singleUse("boarding_view_dp")
                        .show();
            }
        }catch (Exception e){}
    }

    public void showUpcomingTip(){
        try {
            // Targets tab 1's custom view, which is the upcoming tab; a missing view skips the
            // hint, and any exception while building it is caught below.
            if(getActivity() != null && m_segment.getTabAt(1).getCustomView() != null) {
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(m_segment.getTabAt(1).getCustomView())
                        .setDismissText(R.string.boarding_got_it)
                        .setContentText(R.string.boarding_upcoming)
                        .withRectangleShape()
                        .setDismissOnTouch(true)
                        .singleUse("boarding_upcoming")
                        .show();
            }
        }catch (Exception e){}
    }
}
