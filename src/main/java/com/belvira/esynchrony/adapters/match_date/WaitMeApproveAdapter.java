/*
 * Feeds a list of matcher records that are waiting for the user's approval into a RecyclerView.
 * Each row is inflated from one item layout and bound by WaitMeApproveViewHolder, which gets the
 * record, its adapter position and the shared right/left action listener. setDatas swaps the
 * backing list by reference and calls no notify method, so the caller must refresh the view after
 * using it.
 */
package com.belvira.esynchrony.adapters.match_date;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.WaitMeApproveMatcherInfo;

import java.util.List;

public class WaitMeApproveAdapter extends RecyclerView.Adapter<WaitMeApproveViewHolder> {

    /**
     * Passed unchanged to every holder at bind time; it may be null, and then the holders' clicks
     * do nothing.
     */
    OnRecyclerItemRightLeftActionListener m_onRecyclerItemRightLeftActionListener;
    private LayoutInflater mInflater; //得到一个LayoutInfalter对象用来导入布局
    List<WaitMeApproveMatcherInfo> m_datas;

    public void setDatas(List<WaitMeApproveMatcherInfo> m_datas) {
        this.m_datas = m_datas;
    }



    /*构造方法，参数是我们的ApproveData*/
    public WaitMeApproveAdapter(Context context,
                                List<WaitMeApproveMatcherInfo> mapprovedatas,
                                OnRecyclerItemRightLeftActionListener onRecyclerItemRightLeftActionListener) {
        mInflater = LayoutInflater.from(context);
        this.m_datas = mapprovedatas;
        this.m_onRecyclerItemRightLeftActionListener = onRecyclerItemRightLeftActionListener;
    }

    @Override
    public WaitMeApproveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*这里就是用我们之前自定义的item布局文件了*/
        View view = mInflater.inflate(R.layout.uilistitem_match_waitmeapprove,
                parent, false);
        WaitMeApproveViewHolder holder = new WaitMeApproveViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(WaitMeApproveViewHolder holder, int position) {
        // The position is handed down so that click callbacks can report which row was tapped.
        holder.setData(m_datas.get(position), position, m_onRecyclerItemRightLeftActionListener);

    }

    @Override
    public int getItemCount() {
        // m_datas must not be null, since its size is read whenever the RecyclerView lays out.
        return m_datas.size();
    }


}
