/*
 * Runs the onboarding screen: a pager of four image pages with captions, a dot indicator that
 * slides with the swipe, a login button and a Facebook sign-up flow. The start button first jumps
 * to the last page; on that page, the button or the pop-up layout starts Facebook login. The login
 * result reaches mCallBack through callbackManager in onActivityResult. mCallBack stores the
 * access token, stops if a required permission was denied, fetches the email with a Graph request
 * and passes it to facebookLogin. facebookLogin posts it to FacebookLoginService. Success saves
 * the account through loginSuccess; business code 304 opens the merge-account screen with the
 * Facebook id.
 */
package com.belvira.esynchrony.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvira.esynchrony.AccountPreferencesCenterHelper;
import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.account.AccountBaseActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.activity.account.MergeAccountActivity;
import com.belvira.esynchrony.activity.account.RegisterActivity;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleHttpFailureService;
import com.belvira.esynchrony.service.user.AccountServiceResult;
import com.belvira.esynchrony.service.user.FacebookLoginService;
import com.belvira.esynchrony.service.user.OnUserLoginListener;
import com.belvira.esynchrony.utils.Dip2PxInCode;
import com.belvira.esynchrony.utils.StringHelper;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.utils.HttpHelper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class WelcomeActivity extends AccountBaseActivity {
    static final String tag_Class = WelcomeActivity.class.getName();

    /**
     * ad_imgs and ad_titles are parallel by index. The length of ad_imgs sets the page count, the
     * dot count and which page counts as last; the last page gets a blank caption.
     */
    private  int ad_imgs[] = new int[]{R.drawable.welcome_1,R.drawable.welcome_2,R.drawable.welcome_3,R.drawable.welcome_4};
    private int ad_titles[] = new int[]{R.string.welcome_ad_title1,R.string.welcome_ad_title2,
            R.string.welcome_ad_title3,R.string.welcome_ad_title4};

    CallbackManager    callbackManager;
    private List<View> m_adViews;//广告
    TextView startedTv;
    TextView m_login;   // 登陆按钮
    private ViewPager m_viewpager;// 广告滑动窗口
    /**
     * Null until mCallBack.onSuccess stores it. facebookLogin calls methods on it, so it must run
     * only after that assignment.
     */
    private AccessToken   accessToken;

    private LinearLayout m_dotsContain;
    /**
     * Distance in pixels between the left edges of neighbouring dots: the dot size plus the gap.
     */
    private int m_DotDis;// 原点之间的间距

    private ImageView m_currentDot;
    private LinearLayout popUpLayout;
    Context            mContext;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        mContext = this;
        initView();
    }

    private void initView() {
        m_login = (TextView) findViewById(R.id.welcome_but_login);
        startedTv = (TextView) findViewById(R.id.tv_get_started);
        m_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navegateToLoginActivity();
            }
        });

        // sign up click
        callbackManager = CallbackManager.Factory.create();
        // Registered before any login starts; onActivityResult forwards to callbackManager, which
        // is how Facebook results reach mCallBack.
        LoginManager.getInstance().registerCallback(callbackManager, mCallBack);
        startedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With four pages the last index is 3. The first tap from an earlier page only
                // jumps there, and a tap on page 3 starts the login.
                if (m_viewpager.getCurrentItem() == ad_imgs.length - 1) {
                    clickFacebookLogin();
                } else {
                    m_viewpager.setCurrentItem(ad_imgs.length - 1);
                }
            }
        });
        // Assigned after the click listener above is set; that is safe because the listener reads
        // m_viewpager only when tapped.
        m_viewpager = (ViewPager) findViewById(R.id.welcome_vp_guide);
        m_dotsContain = (LinearLayout) findViewById(R.id.welcome_dots_container);
        m_currentDot = (ImageView) findViewById(R.id.welcome_current_dot);
        popUpLayout = (LinearLayout) findViewById(R.id.pop_up_layout);
        popUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFacebookLogin();
            }
        });

        m_adViews = new ArrayList<View>();
        // 添加广告图片
        for (int i = 0; i < ad_imgs.length; i++) {
            View guideView = LayoutInflater.from(mContext).inflate(
                    R.layout.uiwelcome_ad_item, null);
            ImageView img = (ImageView) guideView
                    .findViewById(R.id.welcome_aditem_img);
            TextView title =(TextView)guideView.findViewById(R.id.welcome_aditem_title);
            img.setImageResource(ad_imgs[i]);

            if(i == ad_imgs.length -1){
                title.setText("");
            }
            else{
                // The caption string resource is parsed as HTML, so markup in it is rendered.
                title.setText(HttpHelper.fromHtml(getString(ad_titles[i])));
            }

            m_adViews.add(guideView);
        }

        // This listener only reacts to page changes, so on page 0 the pop-up and button text stay
        // as the layout defines them until the user swipes.
        m_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == ad_imgs.length - 1) {
                    popUpLayout.setVisibility(View.VISIBLE);
                    startedTv.setText(getString(R.string.welcome_continue));
                } else {
                    popUpLayout.setVisibility(View.GONE);
                    startedTv.setText(getString(R.string.welcome_started));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 添加小原点
        for (int i = 0; i < ad_imgs.length; i++) {
            ImageView point = new ImageView(this);
            point.setImageResource(R.drawable.ic_scrollpoint_default);
            // Dots are 10 dp square with an 8 dp gap. At density 2 that gives 20 px dots, 16 px
            // gaps and m_DotDis = 36.
            int dis = Dip2PxInCode.convertDip2Px(10, getResources());//圆点大小10dp
            int width = Dip2PxInCode.convertDip2Px(8, getResources());
            m_DotDis = dis + width;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dis, dis);
            // The first dot has no left margin, so dot i starts at i * m_DotDis, which matches the
            // offset the scroll listener computes.
            if (i > 0) {
                params.leftMargin = width;
            }
            point.setLayoutParams(params);
            m_dotsContain.addView(point);
        }

        m_viewpager.setAdapter(new MyAdapter(m_adViews));
        m_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //用来监听图片的滑动事件，来改变小点的位移;
                int currentLeftMargin = (int) (m_DotDis * positionOffset) + position * m_DotDis;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m_currentDot
                        .getLayoutParams();
                params.leftMargin = currentLeftMargin;
                m_currentDot.setLayoutParams(params);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    private void navegateToLoginActivity() {
        navegateToNewActivity(this, LoginActivity.class, null, 3);
    }

    private void navegateToRegisterActivity(){
        navegateToNewActivity(this, RegisterActivity.class, null, 3);
    }

    @Override
    protected void keyBack() {
        finish();
    }
    /**
     * Serves the prebuilt page views. Each view is added to the container on instantiate and
     * removed on destroy. Because instantiateItem returns the view itself, isViewFromObject
     * compares by identity.
     */
    class MyAdapter extends PagerAdapter {
        private List<View> mViewList;// 广告图片

        public MyAdapter(List<View> viewList) {
            mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

    }

    protected void clickFacebookLogin() {
        // If an earlier login left declined permissions, only those are asked for again; otherwise
        // the full LUNCHCLICK_PERMISSTION list is requested.
        if(accessToken != null && !accessToken.getDeclinedPermissions().isEmpty()) {
            LoginManager.getInstance().logInWithReadPermissions(this, accessToken.getDeclinedPermissions());
        } else {
            LoginManager.getInstance().logInWithReadPermissions(this, LUNCHCLICK_PERMISSTION);
        }
    }
    /**
     * Sends the Facebook email as the user name, with an empty second argument, the token, the
     * Facebook id and the tag "fbSignUp". The progress dialog is hidden 200 ms after onPerHandler
     * fires, and right away on a business error or HTTP failure.
     */
    protected void facebookLogin(String userName){
        // Held in a final local so the business-error callback can put it in the merge-account
        // bundle.
        final String fbId = accessToken.getUserId();
        DialogUtils.showProgressLoading(this);
        FacebookLoginService facebookloginService = new FacebookLoginService(userName,
                "", accessToken.getToken(), fbId, "fbSignUp", new OnUserLoginListener() {
            @Override
            public void onPerHandler(String tag) {
                // Handler() binds to the looper of the thread that runs onPerHandler, so the hide
                // runs there after 200 ms.
                Handler handler = new Handler();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                };
                handler.postDelayed(run, 200);
            }

            @Override
            public void onSuccess(AccountServiceResult result) {
                loginSuccess(result);
            }

            @Override
            public void onBusinessError(BusinessFailureResult result) {
                DialogUtils.hideProgressLoading();
                // Only code 304 leads to MergeAccountActivity with the Facebook id; any other
                // business error shows its message as a long toast.
                if(result.getCode() == 304){
                    Bundle bundle = new Bundle();
                    bundle.putString("facebook_id",fbId);
                    navegateToNewActivity(WelcomeActivity.this, MergeAccountActivity.class, bundle, 1);
                }
                else {
                    ToastHelper.showLong(
                            getApplicationContext(), result.getMessage());
                }
            }
        }, new HandleHttpFailureService.IHttpFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo failureInfo, String msgKey) {
                DialogUtils.hideProgressLoading();
            }
        });
        facebookloginService.build_PostRequest(tag_Class);
    }
    private FacebookCallback<LoginResult> mCallBack = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // Stored before the permission check, so even when this call stops early, the next
            // clickFacebookLogin can re-request just the declined permissions.
            accessToken = loginResult.getAccessToken();

            Set<String> notAcceptedPermission = loginResult.getRecentlyDeniedPermissions();
            // If any recently denied permission is in LUNCHCLICK_PERMISSTION, the method returns
            // without a Graph request. Denying "email", for example, ends the flow silently.
            if(!notAcceptedPermission.isEmpty()) {
                for(String permission:notAcceptedPermission) {
                    if(LUNCHCLICK_PERMISSTION.contains(permission)) {
                        // can't do login with current permission.
                        return;
                    }
                }
            }

            GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {

                        @Override
                        public void onCompleted(
                                JSONObject object,
                                GraphResponse response) {
                            // On a Graph error nothing further happens. optString returns "" when
                            // email is absent, so facebookLogin can get an empty user name.
                            if (response.getError() == null) {
                                String email = object.optString("email");
                                facebookLogin(email);
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            // Asks the Graph API for the email field only.
            parameters.putString("fields", "email");
            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void onCancel() {
            // Cancel and error both hide any progress dialog and clear the Facebook SDK login
            // state.
            DialogUtils.hideProgressLoading();
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onError(FacebookException exception) {
            DialogUtils.hideProgressLoading();
            LoginManager.getInstance().logOut();
        }
    };

    /**
     * Serves both as the permissions to request and as the set whose denial stops the login.
     * Arrays.asList gives a fixed-size list.
     */
    public static final List<String> LUNCHCLICK_PERMISSTION  = Arrays.asList("public_profile","email");
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, Facebook login results would never reach mCallBack.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    protected void loginSuccess(AccountServiceResult result){

        // The Facebook id and token are stored only when the token has a non-empty user id.
        // Otherwise the id is cleared and the stored token is left unchanged.
        if(accessToken != null && StringHelper.isNotEmpty(accessToken.getUserId())){
            PreferencesCenter.getInstance().setFacebookId(accessToken.getUserId());
            PreferencesCenter.getInstance().setAccessToken(accessToken.getToken());
        }
        else{
            PreferencesCenter.getInstance().setFacebookId("");
        }
        AccountPreferencesCenterHelper.saveLoginAccountinfo(result);

        // The "registerSuccess" event is tracked before moving on to the next activity.
        AppApplication.getInstance().trackEvent("registerSuccess");

        jumpToNextActivity(this, result);
    }
}
