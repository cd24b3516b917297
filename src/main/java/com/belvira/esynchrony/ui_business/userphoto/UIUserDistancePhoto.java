/*
 * Shows a user photo with a circular distance ring and a percentage label, in a large or small
 * layout chosen by an XML attribute. The layout is inflated only when setUserinfo runs, so the
 * child views exist only after that call. setImageClickListener uses the card view and must come
 * after it.
 */
package com.belvira.esynchrony.ui_business.userphoto;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui.UICircleProgress;

public class UIUserDistancePhoto extends LinearLayout {

    /**
     * These are the attribute values that select the layout; any value other than bigstyle picks
     * the small layout.
     */
    public final static int bigstyle = 1;
    public final static int smallstyle =2;

    UIUserPhoto m_userphoto;
    UICircleProgress m_distance;
    TextView m_distanceValue;
    CardView m_cardview;
    int codeType = bigstyle;

    /**
     * No attributes are read here, so codeType stays bigstyle.
     */
    public UIUserDistancePhoto(Context context) {
        super(context);
    }

    public UIUserDistancePhoto(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //get xml type attribute
        TypedArray xmltypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UIUserDistancePhoto,0,0);
        // Reads index 0 of the styleable array; if the attribute is absent, the big style is kept.
        codeType =  xmltypedArray.getInt(0,bigstyle);
    }

    IPhotoClickListener m_photoClickListener = null;

    public void setImageClickListener(IPhotoClickListener photoClickListener){
        m_photoClickListener = photoClickListener;
        // m_cardview is null until setUserinfo has inflated the layout.
        m_cardview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so passing null gives clicks that do nothing.
                if(null != m_photoClickListener)
                    m_photoClickListener.onClick();
            }
        });
    }

    public void setUserinfo(int distance, String slug,String gender){

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(codeType == bigstyle) {
            layoutInflater.inflate(R.layout.uiuserdistancephoto, this);
        }
        else{
            layoutInflater.inflate(R.layout.uiuserdistancephoto_small, this);
        }

        m_cardview = (CardView)findViewById(R.id.uiuserphoto_cardview);
        m_userphoto = (UIUserPhoto)findViewById(R.id.uiuserphoto_networkimgview_userphoto);
        m_distance = (UICircleProgress)findViewById(R.id.uiuserphoto_progressBar_distance);
        m_distanceValue = (TextView)findViewById(R.id.uiuserphoto_txt_distanceValue);
        // A distance of 75 is shown as "75%" and the same number drives the progress ring.
        m_distanceValue.setText(distance+"%");
        m_userphoto.setUserphotoinfo(slug,gender);
        m_distance.setDistance(distance);
    }

    /**
     * Calls setUserinfo first so the card exists before the click listener is attached.
     */
    public void setUserinfo(int distance, String slug,String gender, IPhotoClickListener photoClickListener){
        setUserinfo(distance, slug,gender);
        setImageClickListener(photoClickListener);
    }

    public interface IPhotoClickListener {
        public void onClick();
    }
}
