/*
 * Shows AMap POI search results as rows of title and full address. A tapped row is reported by
 * posting its PoiItem on EventBus under POI_KEY_RESULT_TYPE; the adapter keeps no selection of its
 * own, and the subscriber decides what a tap does.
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
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.ViewHolderUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PoiKeyResultAdapter extends BaseRecyclerAdapter<PoiItem> {
    public static final String POI_KEY_RESULT_TYPE
            ="com.bravanex.juins.activity.adapter.PoiKeyResultAdapter";
    @Override
    public void showData(BaseRecyclerViewHolder holder, int position,  List<PoiItem> list) {
        LogUtils.logd("list",""+list.size());
        final PoiItem poiItem=list.get(position);
        final ViewHolder viewHolder= (ViewHolder) holder;
        viewHolder.mTvTitle.setText(poiItem.getTitle());

        // Province, city, AdName and snippet are joined with no separators, and any null part
        // appears as the word null.
        String address=poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet();
        viewHolder.mTvDetail.setText(address);
        // The listener is reset on each bind, so the posted item is the one this row currently
        // shows.
        holder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault()
                        .post(new BaseMessageEvent<PoiItem>(POI_KEY_RESULT_TYPE, poiItem));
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
