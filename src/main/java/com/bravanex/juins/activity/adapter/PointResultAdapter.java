/*
 * Shows AMap POI results with a single checked row and announces the checked item over EventBus.
 * The index in the static selected field decides which row shows its check image. Tapping a row
 * stores its index and rebinds every row, and binding the checked row posts its PoiItem under
 * POINT_RESULT_ADAPTER_KEY.
 */
package com.bravanex.juins.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.bravanex.juins.R;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.base.BaseRecyclerAdapter;
import com.jaydenxiao.common.base.BaseRecyclerViewHolder;
import com.jaydenxiao.common.commonutils.ViewHolderUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PointResultAdapter extends BaseRecyclerAdapter<PoiItem> {
    public static final String POINT_RESULT_ADAPTER_KEY
            ="com.bravanex.juins.activity.adapter.PointResultAdapter";
/**
 * Static, so every instance shares it and it outlives any one adapter. Starting at 0 makes the
 * first result checked and posted as soon as it is bound.
 */
public  static int selected=0;

    @Override
    public void showData(BaseRecyclerViewHolder holder, final int i, List<PoiItem> list) {
        final PoiItem poiItem=list.get(i);
        ViewHolder viewHolder= (ViewHolder) holder;

        viewHolder.mTvTitle.setText(poiItem.getTitle());
        String address=poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet();
        viewHolder.mTvDetail.setText(address);
        // The event fires on each bind of the selected row, so scrolling that row back into view
        // or any notifyDataSetChanged posts the same item again.
        if (i==selected){
            viewHolder.mIvCheck.setVisibility(View.VISIBLE);
            EventBus.getDefault()
                    .post(new BaseMessageEvent<PoiItem>(POINT_RESULT_ADAPTER_KEY, poiItem));
        }else {
            viewHolder.mIvCheck.setVisibility(View.GONE);

        }
        holder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position captured when this row was bound; the rebind moves the check
                // and triggers the event for the new row.
                selected=i;
                notifyDataSetChanged();

            }
        });

    }



    @Override
    public BaseRecyclerViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getListLayoutId() {
        return R.layout.item_poi_search_result;
    }






    class ViewHolder extends BaseRecyclerViewHolder {
        TextView mTvTitle,mTvDetail;
        ImageView mIvCheck;

        public ViewHolder(View view) {
            super(view);
            mTvTitle= ViewHolderUtil.get(view,R.id.tv_address_name);
            mTvDetail= ViewHolderUtil.get(view,R.id.tv_address_detail);
             mIvCheck = ViewHolderUtil.get(view,R.id.iv_checked);
        }
    }
}
