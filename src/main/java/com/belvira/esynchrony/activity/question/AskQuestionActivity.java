/*
 * Shows a tabbed, swipeable set of question categories where the user picks questions, answers
 * them in a dialog and sends them. onCreate reads the caller's extras, then init_views builds one
 * UIQuestionList page per category into a ViewPager and a matching TabLayout, and keeps the tabs
 * and pages in step through two listeners. The same selectedQuestions list is handed to every
 * page, and the send label reads its size. Sending posts the answers through AskQuestionService
 * and returns updated counts to the caller. A successful favourite request only sets a flag, which
 * keyBack reports as a result code.
 */
package com.belvira.esynchrony.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseOpenWindowActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.activity.upgrade.PopUpgradeActivity;
import com.belvira.esynchrony.database.question.QuestionData;
import com.belvira.esynchrony.database.question.Question_DataLoader;
import com.belvira.esynchrony.dialog.AnswerQuestionDialogFragment;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.match.AddRemoveFavoriteQuestionService;
import com.belvira.esynchrony.service.qa.AskQuestionResult;
import com.belvira.esynchrony.service.qa.AskQuestionService;
import com.belvira.esynchrony.ui_business.question.UIQuestionList;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.UINavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskQuestionActivity extends BaseOpenWindowActivity implements UIQuestionList.OnQuestionSelectChangeListener, HandleAuthFailureService.IAuthFailureListener {

    /**
     * Extra keys read in onCreate; the ask count and allowed ids are also written back under these
     * same keys in askQuestionSuccess.
     */
    public static final String INTENT_DATA_CANASKQUESTIONIDS = "canaskquestionids";
    public static final String INTENT_DATA_CANASKQUESTION_NO = "canaskquestion_no";

    public static final String INTENT_DATA_MACCNO = "macc_no";

    /**
     * Favourite question ids, passed unchanged to Question_DataLoader for every category.
     */
    public static final String INTENT_DATA_FAVERITE_QUESTION_IDS = "faveriteQuestionIds";

    /**
     * Tag handed to build_PostRequest for both requests made here.
     */
    final static String tag_Class = "com.belvira.esynchrony.activity.question.AskQuestionActivity";

    /**
     * 询问问题成功
     */
    public static final int RESULTCODE_ASKQUESTION_SUCCESS = 1;

    /**
     * Set by keyBack only when a favourite request succeeded during this visit; the ask-success
     * code is set in askQuestionSuccess.
     */
    public static final int RESULTCODE_FAVERITE_QUESTION_SUCCESS = 2;

    /**
     * 已经问的问题的数量
     */
    private int m_can_askquestion_no;
    /**
     * 我还可以问的问题的Ids
     */
    private String m_can_askquestionIds;
    private String faveriteQuestionIds;
    private String m_maccno;
    /**
     * Indexed by tab position in init_TabsItems, so it needs at least as many entries as the
     * question_category array or tab building throws.
     */
    private final int[] tabImageSource = {
            R.drawable.qa_hobby_selector,
            R.drawable.qa_personal_selector,
            R.drawable.qa_family_selector,
            R.drawable.qa_love_selector,
            R.drawable.qa_date_selector,
    };
    String[] categoryArray;

    TabLayout m_catalogs;

    private TextView tvSend;
    private TextView m_numtip;
    /**
     * 主要的显示问题的viewPager
     */
    private ViewPager questionPager;

    private final int[] tabTextColorSelected = {R.color.color_qa_hobby, R.color.color_qa_personal, R.color.color_qa_family, R.color.color_qa_love, R.color.color_qa_date};
    /**
     * One list instance shared by all category pages, so a choice made on any tab counts toward
     * the single send.
     */
    public List<QuestionData> selectedQuestions = new ArrayList<QuestionData>();
    /**
     * One page per category, in the same order as categoryArray and the tabs, so a page index
     * equals a tab index.
     */
    private List<View> questioncatalog_ViewList = new ArrayList<View>();
    private QuestionSelectPageAdapter question_pagerAdapter;

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        //page切换时调用
        @Override
        public void onPageSelected(int position) {
            // Selecting the tab fires onTabSelected, which sets the pager to the page it is
            // already showing.
            m_catalogs.getTabAt(position).select();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_navigationbar.setTitle(R.string.askquestion_activitytitle);
        m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
            @Override
            public void onNavigateBack() {
                keyBack();
            }
        });
        // getExtras returns null when the intent has no extras, so the activity must be started
        // with them; a missing int reads as 0 and a missing string as null.
        Bundle bundle = getIntent().getExtras();
        this.m_can_askquestion_no = bundle.getInt(INTENT_DATA_CANASKQUESTION_NO);
        this.m_can_askquestionIds = bundle.getString(INTENT_DATA_CANASKQUESTIONIDS);
        this.faveriteQuestionIds = bundle.getString(INTENT_DATA_FAVERITE_QUESTION_IDS);
        this.m_maccno = bundle.getString(INTENT_DATA_MACCNO);
        // Runs after the fields are set because init_questioncatalogs passes them to the data
        // loader and the pages.
        init_views();
    }

    //send questions.
    private void sendQuestions() {
        // An empty selection only shows a toast; no dialog or request follows.
        if (selectedQuestions == null || selectedQuestions.size() == 0) {
            ToastHelper.Show(this, R.string.select_question_first);
            return;
        }

        // Unpaid users get the upgrade popup instead and nothing is sent.
        if (!PreferencesCenter.getInstance().isPaid()) {
            Bundle b = new Bundle();
            b.putString("pop_title", getString(R.string.upgrade_pop_title_qa));
            b.putString("pop_content", getString(R.string.upgrade_pop_content_qa));
            b.putInt("pop_background", R.drawable.free_user_qa);
            popToNewActivity(this, PopUpgradeActivity.class, b);
            return;
        }
        // The dialog collects an answer per selected question and hands the map to
        // submit_questionanswer.
        AnswerQuestionDialogFragment.buildDialog(0, getFragmentManager(), selectedQuestions, "AskQuestion",
                new AnswerQuestionDialogFragment.OnSubmitListener() {
                    @Override
                    public void onSumit(Map<Integer, Integer> answerMap) {
                        submit_questionanswer(answerMap);

                    }
                });
    }

    /**
     * Joins answers as "id,answer" pairs separated by "#", e.g. {12→3, 40→1} gives "12,3#40,1";
     * pair order follows the map's iteration order, and an empty map yields an empty string that
     * is still posted.
     */
    private void submit_questionanswer(Map<Integer, Integer> answerMap) {
        String answers = "";

        for (Integer key : answerMap.keySet()) {
            if (answers.length() > 0) {
                // The separator is added only before the second and later pairs, so there is no
                // leading or trailing "#".
                answers += "#";
            }
            answers += key + "," + String.valueOf(answerMap.get(key));
        }

        // The loading dialog shown here is hidden in onPerHandler, 200 ms after the response is
        // handled.
        DialogUtils.showProgressLoading(AskQuestionActivity.this);
        AskQuestionService .buildService(m_maccno, answers,
                new HandleAuthFailureService.IAuthFailureListener() {
                    @Override
                    public void onHttpFailure(HttpFailureInfo httpFailureInfo, String actionName) {
                        // HTTP and auth failures both send the user to LoginActivity with request
                        // code 1.
                        navegateToNewActivity(AskQuestionActivity.this, LoginActivity.class, null, 1);
                    }

                    @Override
                    public void onAuthFailure(AuthFailureInfo authFailureInfo, String actionName) {
                        navegateToNewActivity(AskQuestionActivity.this, LoginActivity.class, null, 1);
                    }
                },
                new AskQuestionService.OnAskQuestionListener() {
                    @Override
                    public void onSuccess(AskQuestionResult askQuestionResult) {
                        askQuestionSuccess(askQuestionResult);
                    }
                    @Override
                    public void onBusinessError(BusinessFailureResult businessFailureResult) {
                        ToastHelper.ShowTop(AskQuestionActivity.this, businessFailureResult.getMessage());
                    }
                    @Override
                    public void onPerHandler(String message) {
                        final Handler handler = new Handler();
                        //短暂延迟后关闭加载对话框
                        final Runnable r = new Runnable() {
                            public void run() {
                                DialogUtils.hideProgressLoading();
                            }
                        };
                        handler.postDelayed(r, 200l);
                    }
                }).build_PostRequest(tag_Class);
    }

    /**
     * Returns today's asked count and the remaining askable ids so the caller can refresh without
     * reloading.
     */
    private void askQuestionSuccess(AskQuestionResult askQuestionResult) {
        ToastHelper.Show(AskQuestionActivity.this, R.string.question_ask_success);
        Intent intent = new Intent();
        intent.putExtra(INTENT_DATA_CANASKQUESTION_NO, askQuestionResult.todayAskedNumber);
        intent.putExtra(INTENT_DATA_CANASKQUESTIONIDS,askQuestionResult.canAskQuestions);
        setResult(RESULTCODE_ASKQUESTION_SUCCESS, intent);
        finish();
    }

    /**
     * categoryArray must be loaded before init_questioncatalogs and init_TabsItems, and the pages
     * are built before the tabs.
     */
    private void init_views() {
        m_load.showDataPanel();
        View v = m_load.initDataView(R.layout.activity_question_select);
        categoryArray = getResources().getStringArray(R.array.question_category);
        m_catalogs = (TabLayout) v.findViewById(R.id.askquestion_catalogs);
        questionPager = (ViewPager) v.findViewById(R.id.question_pager);
        tvSend = (TextView) v.findViewById(R.id.text_send);
        // Starts at 0 of the 5 shown in the label; OnChange rewrites it on each selection change.
        tvSend.setText(getResources().getString(R.string.send_caps) + "(" + selectedQuestions.size() + "/5)");
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendQuestions();
            }
        });
        init_questioncatalogs();
        init_TabsItems(categoryArray);
        updateTabSelection(0);
    }

    private void init_TabsItems(String[] categoryArray) {
        final int count = categoryArray.length;

        for (int i = 0; i < count; i++) {
            final String categoryName = categoryArray[i];
            TabLayout.Tab tab = m_catalogs.newTab();
            tab.setCustomView(R.layout.item_ask_question);
            View tabView = tab.getCustomView();
            TextView textView = (TextView) tabView.findViewById(R.id.text_tab);
            textView.setText(categoryArray[i]);
            RelativeLayout layout = (RelativeLayout) tabView.findViewById(R.id.layout_tab_bg);
            layout.setBackgroundResource(tabImageSource[i]);
            // The tab's index is stored as its tag, which onTabSelected turns back into a page
            // index.
            tab.setTag(i);
            m_catalogs.addTab(tab);
        }
        m_catalogs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clicking a tab moves the pager; onPageSelected then selects that same tab again.
                int currentTag = Integer.valueOf(tab.getTag().toString());
                questionPager.setCurrentItem(currentTag);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int lastTag = Integer.valueOf(tab.getTag().toString());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Moves the selected state of the custom tab views from the currently selected tab to
     * currentPosition. This relies on some tab already being selected: TabLayout selects the first
     * tab added, so the call with 0 in init_views clears and sets the same tab.
     */
    void updateTabSelection(int currentPosition) {
        int count = m_catalogs.getSelectedTabPosition();
        TabLayout.Tab lastTab = m_catalogs.getTabAt(count);
        lastTab.getCustomView().setSelected(false);
        TabLayout.Tab currentTab = m_catalogs.getTabAt(currentPosition);
        currentTab.getCustomView().setSelected(true);
        m_catalogs.setScrollPosition(currentPosition, 0f, true);
    }

    /**
     * Moves the indicator and the page directly rather than through tab selection.
     */
    void selectPage(int pageIndex) {
        m_catalogs.setScrollPosition(pageIndex, 0f, true);
        questionPager.setCurrentItem(pageIndex);
    }


    /**
     * Category ids passed to the loader are 1-based (i + 1) while page positions are 0-based.
     */
    private void init_questioncatalogs() {
        for (int i = 0; i < categoryArray.length; i++) {
            String language = PreferencesCenter.getInstance().getLanguage();
            List<QuestionData> list = Question_DataLoader.getList(language, i + 1,m_can_askquestionIds,faveriteQuestionIds);
            UIQuestionList questionview = new UIQuestionList(this);
            // Passes the shared selection list, the current ask count and this activity as the
            // change and favourite listener.
            questionview.bandingData(list, selectedQuestions, m_can_askquestion_no,this);
            questioncatalog_ViewList.add(questionview);
        }
        question_pagerAdapter = new AskQuestionActivity.QuestionSelectPageAdapter(questioncatalog_ViewList);
        //设置缓存的页数
        questionPager.setOffscreenPageLimit(2);
        //设置适配器
        questionPager.setAdapter(question_pagerAdapter);
        // Caches two pages on each side of the current one, and lets a swipe update the tab
        // through onPageChangeListener.
        questionPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void OnChange() {
        tvSend.setText(getString(R.string.send_caps) + " (" + selectedQuestions.size() + "/5)");
    }

    @Override
    public void onFavouriteQuestion(int questionID) {
        // Posts only the question id; the same service call is used for adding and removing a
        // favourite.
        Map<String, String> params = new HashMap<>();
        params.put("question_id", String.valueOf(questionID));

        new AddRemoveFavoriteQuestionService(params, this, new AddRemoveFavoriteQuestionService.OnAddRemoveFavoriteListener() {
            @Override
            public void onSuccess() {
                // Only a flag is set here; the caller learns of the change through keyBack's
                // result code.
                updateFavorited = true;
            }

            @Override
            public void onBusinessError(BusinessFailureResult businessFailureResult) {
                ToastHelper.ShowTop(AskQuestionActivity.this, businessFailureResult.getMessage());
            }

            @Override
            public void onPerHandler(String message) {
                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                };
                handler.postDelayed(r, 200l);
            }
        }).build_PostRequest(tag_Class);
    }

    /**
     * Once true it stays true for the life of the activity, even if later favourite requests fail.
     */
    boolean updateFavorited = false;

    @Override
    protected void keyBack() {
        // Without a favourite change no result is set, so the caller gets the default cancelled
        // result.
        if (updateFavorited) {
            setResult(RESULTCODE_FAVERITE_QUESTION_SUCCESS);
        }
        finish();
    }

    /**
     * Left empty; the ask request uses its own anonymous listener that goes to login.
     */
    @Override
    public void onHttpFailure(HttpFailureInfo httpFailureInfo, String actionName) {

    }

    @Override
    public void onAuthFailure(AuthFailureInfo authFailureInfo, String actionName) {

    }

    /**
     * All pages are built up front, so instantiateItem only attaches the stored view and
     * destroyItem only detaches it, and each page keeps its state when it scrolls back in.
     */
    public static class QuestionSelectPageAdapter extends PagerAdapter {
        List<View> questionList;

        public QuestionSelectPageAdapter(List<View> questionList) {
            this.questionList = questionList;
        }

        @Override
        public int getCount() {
            return questionList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // The object returned by instantiateItem is the page view itself, so identity is the
            // match test.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = questionList.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
