/*
 * Loads the list of upgrade packages from a service, then builds a screen with an image carousel,
 * a package radio list, a list of the selected package's rights, and links for a promo code and
 * for help. The carousel has six pages, and an indicator dot slides along with the scroll.
 * Choosing a package shows its rights and at once opens the payment activity, passing the package
 * and its added services as "#"-joined strings. A successful payment starts the bill-handling
 * activity, and a successful membership upgrade returns to the main page through MainActivity.
 * Entering a promo code reruns the package request behind a progress dialog, which onPerHandler
 * hides.
 */
package com.belvira.esynchrony.fragment.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.upgrade.HandleBillActivity;
import com.belvira.esynchrony.activity.upgrade.PaymentActivity;
import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.PromoCodeDialogFragment;
import com.belvira.esynchrony.fragment.BaseNodeFragment;
import com.belvira.esynchrony.models.upgrade.AddedServiceItem;
import com.belvira.esynchrony.models.upgrade.PackageItem;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.upgrade.GetPackagesListResult;
import com.belvira.esynchrony.service.upgrade.GetPackagesListService;
import com.belvira.esynchrony.ui.group.UIBaseRadioGroup;
import com.belvira.esynchrony.ui_business.upgrade.UIPackageRadioGroup;
import com.belvira.esynchrony.ui_business.upgrade.UIPackageRightGroup;
import com.belvira.esynchrony.utils.Dip2PxInCode;
import com.belvira.esynchrony.utils.GaTrackKey;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:升级套餐界面
 */
public class UpgradePackagesFragment extends BaseNodeFragment implements HandleAuthFailureService.IAuthFailureListener
														   ,GetPackagesListService.OnGetPackagesListListener
														   ,UIBaseRadioGroup.OnSingleSelectListener<PackageItem>
														   ,View.OnClickListener
{
	@SuppressWarnings("all")
	static final String tag_Class = UpgradePackagesFragment.class.getName();
	/**
	 * Request codes tell onActivityResult which launched activity is returning; the 2x result
	 * codes pair with the payment request and the 3x codes with the membership request.
	 */
	public static final int ACTIVITY_REQUESTCODE_PAYMENT=2;
	public static final int ACTIVITY_REQUESTCODE_UPGRADEMEMBERSHIP = 3;
	public static final int ACTIVITY_REQUESTCODE_THANKSPAY = 4;
	public static final int ACTIVITY_RESULTCODE_PAYMENT_SUCCESS = 21;
	public static final int ACTIVITY_RESULTCODE_PAYMENT_FAIL = 22;
	public static final int ACTIVITY_RESULTCODE_UPGRADEMEMBERSHIP_SUCCESS = 31;
	public static final int ACTIVITY_RESULTCODE_UPGRADEMEMBERSHIP_FAIL = 32;

	private ViewPager m_viewpager;
	private LinearLayout m_dotsContain;
	private ImageView m_currentDot;
	private List<View> m_adViews;// 广告页面
    /**
     * Distance in pixels from one indicator dot to the next, set in onSuccess as dot size plus
     * margin and used by onPageScrolled to place the moving dot.
     */
    private int m_DotDis;// 小圆点的距离


	UIPackageRightGroup m_packageright_list;
	UIPackageRadioGroup m_packages_list;
	/**
	 * Most recent successful package list; indices in packageItems line up with the radio group's
	 * indices, which onSingleSelect and clickSignUp rely on.
	 */
	GetPackagesListResult m_result;
	TextView promoCodeTv;
	TextView needHelpTv;

	@Override
	public String getServiceTag() {
		return tag_Class;
	}

	@Override
	public void loadingBusinessData() {
		AppApplication.getInstance().trackScreenName(GaTrackKey.PAYMENT_SCREEN_1);
		new GetPackagesListService(this,this).build_PostRequest(getServiceTag());
	}

	public void loadingBusinessData(String promoCode) {
		// A progress dialog is shown only on this promo-code path, and onPerHandler hides it.
		DialogUtils.showProgressLoading(getActivity());
		new GetPackagesListService(this,this,promoCode).build_PostRequest(getServiceTag());
	}

	@Override
	public void onAuthFailure(AuthFailureInfo info, String failedServiceTag) {
		// Authentication and HTTP failures both show the first-load error panel instead of the
		// package content.
		show_firstLoadingErrorPanel();
	}

	@Override
	public void onHttpFailure(HttpFailureInfo info, String failedServiceTag) {
		show_firstLoadingErrorPanel();
	}

    /**
     * ad_imgs and ad_titles are parallel arrays: page i pairs image i with title i, and the loops
     * use ad_imgs.length, so the two arrays must stay the same length.
     */
    private int[] ad_imgs = {
            R.drawable.upgrade_1,
            R.drawable.upgrade_2,
            R.drawable.upgrade_3,
            R.drawable.upgrade_4,
            R.drawable.upgrade_5,
            R.drawable.upgrade_6};
    private int[] ad_titles = {
            R.string.upgrade_title1,
            R.string.upgrade_title2,
            R.string.upgrade_title3,
            R.string.upgrade_title4,
            R.string.upgrade_title5,
            R.string.upgrade_title6};

	@Override
	public void onSuccess(GetPackagesListResult result) {
		show_firstloadingSuccessResultPanel();
		m_result = result;

		View target = initDataView(R.layout.fragment_upgrade_packages);

		// 填充广告数据到轮播图
		m_viewpager = (ViewPager)target.findViewById(R.id.welcome_vp_guide);
		m_dotsContain = (LinearLayout)target.findViewById(R.id.welcome_dots_container);
		m_currentDot = (ImageView)target.findViewById(R.id.welcome_current_dot);
		// Builds one page view per image, with its HTML-formatted title laid over it on a
		// translucent background.
		m_adViews = new ArrayList<View>();
		for(int i=0;i<ad_imgs.length;i++)
		{
			View item = LayoutInflater.from(getActivity()).inflate(R.layout.uiupgrade_ad_item, null, false);
			ImageView imageView = (ImageView)item.findViewById(R.id.welcome_aditem_img);
			TextView tv = (TextView)item.findViewById(R.id.welcome_aditem_title);
			tv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.translucent_40));
			tv.setText(HttpHelper.fromHtml(getString(ad_titles[i])));
			imageView.setImageResource(ad_imgs[i]);
			m_adViews.add(item);
		}
		// Adds one default dot per page. m_DotDis gets the same value on every pass; for example,
		// if the conversions give 20 and 16 pixels, it is 36.
		for(int i=0;i<ad_imgs.length;i++)
		{
	        ImageView imageView = new ImageView(getActivity());
	        imageView.setImageResource(R.drawable.ic_scrollpoint_default);//设置小圆点的默认图片
	        int size = Dip2PxInCode.convertDip2Px(10, getResources());
	        int margin = Dip2PxInCode.convertDip2Px(8, getResources());
	        m_DotDis = size + margin;//计算出小圆点之间的距离
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
	        // The first dot has no left margin, so dot i starts at i*m_DotDis, the same offset
	        // onPageScrolled gives the current dot.
	        if(i > 0){//如果是0,则不需要设置边距;
	            params.leftMargin = margin;
	        }
	        imageView.setLayoutParams(params);
	        m_dotsContain.addView(imageView);
		}
		m_viewpager.setAdapter(new MyAdapter(m_adViews));
		m_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                //获取当前小圆点的左边距,然后去让它产生向右的偏移量
                int leftMargin = (int)(m_DotDis*arg1)+(arg0*m_DotDis);
                //获取当前小圆点的布局属性对象,为了设置其左边距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) m_currentDot.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                m_currentDot.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

		m_packageright_list = (UIPackageRightGroup)target.findViewById(R.id.package_packageright_list);

		m_packages_list = (UIPackageRadioGroup)target.findViewById(R.id.packages_list);
		// Passing this fragment as the listener makes a package tap call onSingleSelect.
		m_packages_list.setDatas(m_result.packageItems, -1, this);
		this.promoCodeTv = (TextView)target.findViewById(R.id.promo_code_tv);
		needHelpTv = (TextView)target.findViewById(R.id.need_help_tv);
		this.promoCodeTv.setOnClickListener(this);
		this.needHelpTv.setOnClickListener(this);

		if(m_result.packageItems.length==0){
			// INVISIBLE hides the promo-code link but keeps its space in the layout.
			promoCodeTv.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.promo_code_tv:
				clickPromoCode();
				break;
			case R.id.need_help_tv:
				clickNeedHelp();
				break;
			default:
				break;
		}
	}

	private void clickPromoCode() {
		PromoCodeDialogFragment promoCodeDialogFragment = new PromoCodeDialogFragment();
		// Confirming the dialog reloads the packages with the entered code.
		promoCodeDialogFragment.setPositiveListener(new PromoCodeDialogFragment.OnClickListener() {
			@Override
			public void onClick(String promoCode) {
				loadingBusinessData(promoCode);
			}
		});
		promoCodeDialogFragment.show(this.getFragmentManager(),"promoCodeDialog");
	}

	private void clickNeedHelp() {
		AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
		alertDialogFragment.setTitle(getString(R.string.upgrade_contact_us))
				.setNegativeButton(getString(R.string.upgrade_cancel), null)
				.setPositiveButton(getString(R.string.upgrade_contact_number), new AlertDialogFragment.OnClickListener() {
					@Override
					public void onClick(int which) {
						// ACTION_DIAL opens the dialer with the same number shown on the button,
						// without placing the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.upgrade_contact_number)));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				})
				.show(getFragmentManager(),"AlertDialog");
	}

	private void clickSignUp() {
		// Does nothing unless a package is selected.
		if(m_packages_list.is_select()){
			PackageItem selectPackageItem = m_result.packageItems[m_packages_list.get_selectItemIndex()];
			// Fields are joined with "#" in a fixed order, which PaymentActivity has to split in
			// the same order.
			String packageitem_str = selectPackageItem.interval+"#"+selectPackageItem.price+"#"+selectPackageItem.permonth+"#"+selectPackageItem.cheaper+"#"+selectPackageItem.date_no;
			// One string per added service, in the same order as addedServiceItems; the array is
			// empty when there are none.
			String[] extrainfo_str = new String[m_result.addedServiceItems.length];
			for(int i=0;i<m_result.addedServiceItems.length;i++){
				AddedServiceItem extramodel = m_result.addedServiceItems[i];
				extrainfo_str[i] = extramodel.code+"#"+extramodel.title+"#"+extramodel.price+"#"+extramodel.content+"#"+extramodel.image;
			}

			Bundle bundle = new Bundle();
			bundle.putString(PaymentActivity.INTENT_DATA_PACKAGEITEM,packageitem_str);
			bundle.putStringArray(PaymentActivity.INTENT_DATA_ADDEDSERVICELIST,extrainfo_str);
			startActivityForResult(getActivity(), PaymentActivity.class, bundle, ACTIVITY_REQUESTCODE_PAYMENT);
		}
	}

	@Override
	public void onBusinessError(BusinessFailureResult err) {
	}

	@Override
	public void onPerHandler(String serviceTag) {
		// Hides the progress dialog opened by the promo-code reload.
		DialogUtils.hideProgressLoading();
	}

	@Override
	public void onSingleSelect(int checkedItem,PackageItem selectItem) {
		// A selection shows that package's rights and goes straight to payment, with no separate
		// confirm step.
		m_packageright_list.setDatas(m_result.packageItems[checkedItem].rights);
		clickSignUp();
	}

	@Override
	public void onActivityResult(int requestCode,int resultCode, Intent data) {
		switch (requestCode) {
			case ACTIVITY_REQUESTCODE_PAYMENT:
				if(resultCode==ACTIVITY_RESULTCODE_PAYMENT_SUCCESS){
					// On payment success, the returned intent's payment id and bill info are
					// forwarded under the same keys to the bill-handling activity, whose result
					// comes back as the membership request.
					String paymentId = data.getStringExtra(HandleBillActivity.INTENT_DATA_PAYMENTID);
					String billInfo = data.getStringExtra(HandleBillActivity.INTENT_DATA_BILLINFO);

					Bundle bundle = new Bundle();
					bundle.putString(HandleBillActivity.INTENT_DATA_PAYMENTID,paymentId);
					bundle.putString(HandleBillActivity.INTENT_DATA_BILLINFO,billInfo);
					startActivityForResult(getActivity(), HandleBillActivity.class, bundle, ACTIVITY_REQUESTCODE_UPGRADEMEMBERSHIP);
				}
				break;
			case ACTIVITY_REQUESTCODE_THANKSPAY:
				((MainActivity)getActivity()).jumpToMainPage();
				break;
			case ACTIVITY_REQUESTCODE_UPGRADEMEMBERSHIP:
				if(resultCode==ACTIVITY_RESULTCODE_UPGRADEMEMBERSHIP_SUCCESS){
					((MainActivity)getActivity()).jumpToMainPage();
				}
				break;
			default:
				break;
		}
	}

    /**
     * Serves pages that were built beforehand. Each page view is its own key, so isViewFromObject
     * compares by identity, and destroyItem detaches the view so that instantiateItem can add the
     * same view again later.
     */
    class MyAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MyAdapter(List<View> viewList) {
            this.mViewList = viewList;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            return view == arg1;
        }
    }
}
