/*
 * Base for fragments that load their own data once and show either the data or an error panel
 * inside a UILoad view. A subclass inflates its content through initDataView and puts its fetch in
 * loadingBusinessData. loadingData starts that fetch, and the fetch code must end by calling one
 * of the two show_ methods. m_firstLoadStatus moves from not loaded to loading to error or
 * success, so the fetch runs at most once while the status stays at not loaded.
 */
package com.belvira.esynchrony.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.ui.load.UILoad;

public abstract class BaseNodeFragment extends BaseFragment {

    protected UILoad m_load;
    /**
     * Nothing in this class sets it back to STATUE_FIRST_NOLOAD, so after an error a retry must
     * reset it from a subclass.
     */
    protected int m_firstLoadStatus = STATUE_FIRST_NOLOAD;//当前是否已经加载成功过，一旦加载成功则不再进行初始化

    public final static int STATUE_FIRST_NOLOAD=1;//没有加载
    public final static int STATUE_FIRSTLOADING=2;//正在加载
    public final static int STATUE_FIRSTLOADERROR=3;//加载错误
    public final static int STATUE_FIRSTLOADSUCCESS=4;//加载成功

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_basenode, container, false);
        m_load = (UILoad) view.findViewById(R.id.basenode_load);
        return view;
    }

    //子类初始化实际数据显示的布局
    public View initDataView(@LayoutRes int dataViewResId) {
        // m_load is assigned in onCreateView, so this and the show_ methods only work after the
        // view exists.
        return m_load.initDataView(dataViewResId);
    }

    //是否还没有进行加载
    public boolean is_LoadedData() {
        // Returns true while nothing has been loaded yet, which is the check BaseSegmentFragment
        // uses before calling loadingData.
        return m_firstLoadStatus==STATUE_FIRST_NOLOAD;
    }


    public void loadingData(){
        // Repeated calls while loading or after success or error do nothing, so switching tabs
        // back and forth does not fetch again.
        if (m_firstLoadStatus == STATUE_FIRST_NOLOAD) {
            m_firstLoadStatus = STATUE_FIRSTLOADING;
            loadingBusinessData();
        }
    }
    //子类实现自己的真正业务逻辑的加载
    public abstract void loadingBusinessData();

    //显示加载失败的页面
    public void show_firstLoadingErrorPanel(){
        DialogUtils.hideProgressLoading();//隐藏loading窗口
        m_firstLoadStatus = STATUE_FIRSTLOADERROR;
        m_load.showLoadError();
    }

    //显示第一次加载的成功的数据的页面
    public void show_firstloadingSuccessResultPanel(){
        DialogUtils.hideProgressLoading();//隐藏loading窗口
        m_firstLoadStatus=STATUE_FIRSTLOADSUCCESS;
        m_load.showDataPanel();
    }



    //显示Free提示对话框 提交升级VIP
    public void showPromptFreeDialog(String content){
        // Only the upgrade button has an action, jumpUpgradePage; the cancel button is given a
        // null listener.
        new AlertDialogFragment()
                .setMessage(content)
                .setNegativeButton(getString(R.string.upgrade_cancel),null)
                .setPositiveButton(getString(R.string.upgrade_caps),new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        jumpUpgradePage();
                    }
                }).show(getFragmentManager(),"AlertDialog");
    }


    //显示VIP提示对话框,普通确认
    public void showPromptVipDialog(String content){
        new AlertDialogFragment()
                .setMessage(content)
                .setPositiveButton(getString(R.string.ok_caps),new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                }).show(getFragmentManager(),"AlertDialog");
    }

}
