/*
 * Lists cancellation causes as single-choice radio rows. The chosen row's index is kept in
 * mCheckedPosition. Tapping a row records its index, redraws the list so only that row shows as
 * checked, and then calls the optional listener with the index and the cause. setData replaces the
 * list and also redraws.
 */
package com.bravanex.juins.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravanex.juins.R;
import com.bravanex.juins.activity.bean.CancelSurveyBean;

import java.util.List;

public class CancelSurveyAdapter extends BaseAdapter {
    private Context mContext;
    private List<CancelSurveyBean.CauseBean> mData;
    /**
     * -1 matches no row, so every row starts unchecked.
     */
    private int mCheckedPosition = -1;// 单选框选中项的位置,默认无选中项


    public CancelSurveyAdapter(Context context) {
        mContext = context;
    }

    public CancelSurveyAdapter(Context context, List<CancelSurveyBean.CauseBean> mData) {
        mContext = context;
        this.mData = mData;
    }

    public void setData(List<CancelSurveyBean.CauseBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData != null && (mData.size() != 0) ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for a null or empty list; any other out-of-range index throws from the
        // list.
        return mData != null && (mData.size() != 0) ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A recycled row reuses the holder that the ViewHolder constructor stored in the view's
        // tag.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_cancel_survey, null);
            mViewHolder = new ViewHolder(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final CancelSurveyBean.CauseBean mBean = mData.get(position);
        // The checked state is set both ways, because a recycled row may still show the previous
        // row's state.
        if (position == mCheckedPosition) {
            mViewHolder.mRadioBtn.setChecked(true);
        } else {
            mViewHolder.mRadioBtn.setChecked(false);
        }
        mViewHolder.mRadioBtn.setText(mBean.title);
        // A new listener is set on every bind so it captures this row's position and bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckedPosition = position;
                notifyDataSetChanged();
                if (null != onCheckedRadioListener) {
                    onCheckedRadioListener.CheckedRadio(position, mBean);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.radio_button)
        RadioButton mRadioBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Optional; while it is null, a tap still updates the selection.
     */
    private OnCheckedRadioListener onCheckedRadioListener;

    public void setOnCheckedRadioListener(OnCheckedRadioListener onCheckedRadioListener) {
        this.onCheckedRadioListener = onCheckedRadioListener;
    }

    public interface OnCheckedRadioListener {
        void CheckedRadio(int position, CancelSurveyBean.CauseBean bean);
    }
}
