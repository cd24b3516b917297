/*
 * Hosts the match screen as a three-tab segmented view. It takes the tab titles from a string
 * array and creates one child fragment per tab. On creation it posts a MatchesService request, and
 * the success callback writes badge counts onto the first two tabs. Reselecting a tab reports an
 * analytics screen name. A chain of showcase tips walks through the screen: dismissing the
 * suggested-tab tip opens the compatibility tip, then the next-match, favourite and ask-out tips
 * in turn, while the request and history tips stand alone.
 */
package com.belvira.esynchrony.fragment.match;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.fragment.BaseSegmentFragment;
import com.belvira.esynchrony.service.match.MatchesService;
import com.belvira.esynchrony.service.match.MatchesServiceResult;
import com.belvira.esynchrony.utils.GaTrackKey;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * 主要显示匹配页面
 */

public class MatchesFragment extends BaseSegmentFragment implements MatchesService.OnMatchesListener {

    /**
     * This is the class's fully qualified name, used both as the request tag in onCreate and as
     * the value of getServiceTag, so the two always match.
     */
    static final String tag_Class = MatchesFragment.class.getName();


    /**
     * Returns the same tag that onCreate passes to build_PostRequest.
     */
    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    /**
     * Reads the match_tabs_title array through getActivity(), so it only works while the fragment
     * is attached to an activity.
     */
    @Override
    public String[] buildSegmentTitles() {

        return getActivity().getResources().getStringArray(R.array.match_tabs_title);

    }


    /**
     * Fills m_list and attaches the reselect listener. The cast requires the host to be a
     * MainActivity; any other host throws ClassCastException before the fragments are created.
     */
    @Override
    public void buildFragmentList() {
        ((MainActivity) getActivity()).setNavigationBarVisibility(View.VISIBLE);
        // Indices 0, 1 and 2 here are the same tab positions used by onTabReselected, onSuccess,
        // updateTipNumber and the tip methods, so reordering the fragments means changing those
        // places too.
        m_list = new Fragment[3];

        m_list[0] = new SuggestMatchFragment();
        m_list[1] = new RequestMatchFragment();
        m_list[2] = new MatchHistoryFragment();


        //增加Tab被选中事件监听
        m_segment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            // A screen name is recorded only when an already selected tab is tapped again; moving
            // to a different tab records nothing from this listener.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {


                // Position 0 maps to the suggested key and 1 to the requests key; any other
                // position, for example 2, falls through to the history key.
                if (tab.getPosition() == 0) {
                    AppApplication.getInstance().trackScreenName(GaTrackKey.MATCH_SUGGESTED);

                } else if (tab.getPosition() == 1) {
                    AppApplication.getInstance().trackScreenName(GaTrackKey.MATCH_REQUESTS);

                } else {
                    AppApplication.getInstance().trackScreenName(GaTrackKey.MATCH_HISTORY);
                }


            }
        });


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The matches query is posted once per creation, after the base setup. Its result arrives
        // later through onSuccess, because this fragment is passed in as the listener.
        super.onCreate(savedInstanceState);

        //查询匹配信息
        new MatchesService(null, this).build_PostRequest(tag_Class);

    }


    /**
     * 更新匹配数量提醒
     *
     * @param result
     */
    @Override
    public void onSuccess(MatchesServiceResult result) {

        // Only tab 0 (suggested) and tab 1 (requests) get counts; tab 2 is untouched. For example,
        // a result with a suggest count of 3 and a request count of 0 sets the badges to 3 and 0.
        m_segment.setTipNumber(0, result.getSuggest_tipnum());
        m_segment.setTipNumber(1, result.getRequest_tipnum());

    }

    @Override
    public void onPerHandler(String msg) {


    }

    @Override
    public void loadingData() {

    }


    /**
     * First step of the chained tour, targeting the custom view of tab 0. singleUse with a fixed
     * id lets the library show this showcase only once for that id, so later calls do nothing
     * visible.
     */
    public void showSuggestedTip() {

        try {

            // Every object the builder will use is checked first. If any is missing, the whole
            // tour stops here, because the later steps are reached only through dismissal.
            if (getActivity() == null || m_segment == null || m_segment.getTabAt(0) == null || m_segment.getTabAt(0).getCustomView() == null) {
                return;
            }

            // setDismissOnTouch(true) lets a tap anywhere dismiss the overlay, which fires the
            // listener and advances the tour.
            MaterialShowcaseView.Builder materialShowcaseView = new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(m_segment.getTabAt(0).getCustomView())
                    .setDismissText(R.string.boarding_next)
                    .setContentText(R.string.boarding_suggest)
                    .withRectangleShape()
                    .setDismissOnTouch(true)
                    .singleUse("boarding_suggested");
            // Only dismissal is handled, and it starts showCompatibilityTip; the display callback
            // does nothing.
            materialShowcaseView.setListener(new IShowcaseListener() {
                @Override
                public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                }

                @Override
                public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                    showCompatibilityTip();
                }
            });
            // show() comes after setListener so the dismissal hook is in place before the overlay
            // can be dismissed.
            materialShowcaseView
                    .show();
        } catch (Exception e) {
        }
    }

    /**
     * Second step. It targets the submit view found anywhere in the activity's hierarchy, so it
     * only shows while that card view is inflated.
     */
    public void showCompatibilityTip() {

        try {
            if (getActivity() == null || getActivity().findViewById(R.id.basematchercard_txt_submit) == null) {
                return;
            }


            MaterialShowcaseView.Builder materialShowcaseView = new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(getActivity().findViewById(R.id.basematchercard_txt_submit))
                    .setDismissText(R.string.boarding_next)
                    .setContentText(R.string.boarding_compatibility)
                    .withRectangleShape()
                    .setDismissOnTouch(true)
                    .singleUse("boarding_compatibility");
            // Dismissing this tip moves the tour to the next-match tip.
            materialShowcaseView.setListener(new IShowcaseListener() {
                @Override
                public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                }

                @Override
                public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                    showNextMatchTip();
                }
            });
            materialShowcaseView
                    .show();
        } catch (Exception e) {
        }


    }

    /**
     * Third step. It highlights the suggested match card with withoutShape instead of a rectangle,
     * so no outline is drawn around the card.
     */
    public void showNextMatchTip() {

        try {
            if (getActivity() == null || getActivity().findViewById(R.id.suggest_match_card) == null) {
                return;
            }

            MaterialShowcaseView.Builder materialShowcaseView = new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(getActivity().findViewById(R.id.suggest_match_card))
                    .setDismissText(R.string.boarding_next)
                    .setContentText(R.string.boarding_see_next_match)
                    .withoutShape()
                    .setDismissOnTouch(true)
                    .singleUse("boarding_see_next_match");
            materialShowcaseView.setListener(new IShowcaseListener() {
                @Override
                public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                }

                @Override
                public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                    showFavouriteTip();

                }
            });
            materialShowcaseView
                    .show();
        } catch (Exception e) {
        }


    }

    /**
     * Fourth step, pointing at the favourite icon on the suggest card; dismissing it moves on to
     * the ask-out tip.
     */
    public void showFavouriteTip() {

        try {

            if (getActivity() == null || getActivity().findViewById(R.id.suggestmatchcard_img_favorite) == null) {
                return;
            }

            MaterialShowcaseView.Builder materialShowcaseView = new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(getActivity().findViewById(R.id.suggestmatchcard_img_favorite))
                    .setDismissText(R.string.boarding_next)
                    .setContentText(R.string.boarding_favourite)
                    .withRectangleShape()
                    .setDismissOnTouch(true)
                    .singleUse("boarding_favourite");
            materialShowcaseView.setListener(new IShowcaseListener() {
                @Override
                public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                }

                @Override
                public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                    showAskOutTip();

                }
            });
            materialShowcaseView
                    .show();
        } catch (Exception e) {
        }

    }

    /**
     * Last step of the chain. It uses the done label instead of next and sets no listener, so
     * nothing follows its dismissal.
     */
    public void showAskOutTip() {


        try {

            if (getActivity() == null || getActivity().findViewById(R.id.suggestmatchcard_img_requestfordate) == null) {
                return;
            }

            MaterialShowcaseView.Builder materialShowcaseView = new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(getActivity().findViewById(R.id.suggestmatchcard_img_requestfordate))
                    .setDismissText(R.string.boarding_done)
                    .setContentText(R.string.boarding_ask_out)
                    .withRectangleShape()
                    .setDismissOnTouch(true)
                    .singleUse("boarding_ask_out");
            materialShowcaseView
                    .show();
        } catch (Exception e) {
        }
    }

    /**
     * Standalone tip for the custom view of tab 1, with a got-it label. No other tip's dismissal
     * leads here.
     */
    public void showRequestTip() {

        try {

            if (getActivity() == null || m_segment == null || m_segment.getTabAt(1).getCustomView() == null) {
                return;
            }

            MaterialShowcaseView.Builder materialShowcaseView = new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(m_segment.getTabAt(1).getCustomView())
                    .setDismissText(R.string.boarding_got_it)
                    .setContentText(R.string.boarding_requests)
                    .withRectangleShape()
                    .setDismissOnTouch(true)
                    .singleUse("boarding_requests");
            materialShowcaseView
                    .show();
        } catch (Exception e) {
        }

    }

    /**
     * Same pattern as showRequestTip, but it targets the custom view of tab 2 and shows the
     * history text.
     */
    public void showHistoryTip() {
        try {
            if (getActivity() == null || m_segment == null || m_segment.getTabAt(2).getCustomView() == null) {
                return;
            }
            MaterialShowcaseView.Builder materialShowcaseView = new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(m_segment.getTabAt(2).getCustomView())
                    .setDismissText(R.string.boarding_got_it)
                    .setContentText(R.string.boarding_history)
                    .withRectangleShape()
                    .setDismissOnTouch(true)
                    .singleUse("boarding_history");
            materialShowcaseView
                    .show();
        } catch (Exception e) {
        }
    }

    /**
     * Passes the tab index and count straight to the segment view's badge. For example, index 1
     * with number 5 sets the requests badge to 5.
     */
    @Override
    protected void updateTipNumber(int seg_index, int number) {
        m_segment.setTipNumber(seg_index, number);
    }
}
