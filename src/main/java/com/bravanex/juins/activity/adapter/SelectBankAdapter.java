/*
 * Lists bank choices from a key-to-name map in a ListView and reports the tapped bank through a
 * listener. The constructor copies the map into two parallel lists once, so a row position indexes
 * the same entry in both. getView recycles rows through a tag-stored holder, picks an icon by
 * matching the display name, and sets a click listener for that position's key and name.
 * setOnItemDataListener can be called before or after rows exist, because the listener field is
 * read only when a row is clicked.
 */
package com.bravanex.juins.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravanex.juins.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectBankAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Only used for its size in getCount; row contents come from the two lists.
     */
    private Map<String, String> mData;

    /**
     * Keys and values are added in the same keySet iteration, so index i in both lists is one map
     * entry. Later changes to the map are not copied into these lists.
     */
    private List<String> mListKey;
    private List<String> mListValue;

    public SelectBankAdapter(Context context, Map<String, String> data){
        mContext = context;
        mData = data;
        // With a null map the lists stay null, which is harmless only because getCount then
        // reports zero rows.
        if (mData !=null) {
            mListKey = new ArrayList<>();
            mListValue = new ArrayList<>();
            for (String k : mData.keySet()) {
                mListKey.add(k);
                mListValue.add(mData.get(k));
            }

        }
    }


    @Override
    public int getCount() {
        // A null or empty map gives 0, so getView is never asked for a position.
        if (mData == null || mData.size() == 0) return 0;
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_bank, null);
            // The ViewHolder constructor stores itself as the view's tag, so the getTag below
            // works for fresh and recycled views alike.
            holder = new ViewHolder(convertView);
        }
        holder = (ViewHolder) convertView.getTag();

        final String  bank = mListKey.get(position);
        final String bankName = mListValue.get(position);
        holder.mTvBankName.setText(bankName);
        // This icon is the fallback when the name matches none of the names below; for example, an
        // unlisted bank name keeps it.
        int icon = R.mipmap.ic_youzheng;
        if ("广发银行".equals(bankName)){
            icon = R.mipmap.ic_guangfa;
        }else if ("华夏银行".equals(bankName)){
            icon = R.mipmap.ic_huaxia;
        }else if ("北京银行".equals(bankName)){
            icon = R.mipmap.ic_beijing;
        }else if ("平安银行".equals(bankName)){
            icon = R.mipmap.ic_pingan;
        }else if ("中信银行".equals(bankName)){
            icon = R.mipmap.ic_zhongxin;
        }else if ("建设银行".equals(bankName)){
            icon = R.mipmap.ic_jianshe;
        }else if ("交通银行".equals(bankName)){
            icon = R.mipmap.ic_jiaotong;
        }else if ("兴业银行".equals(bankName)){
            icon = R.mipmap.ic_xingye;
        }else if ("农业银行".equals(bankName)){
            icon = R.mipmap.ic_nongye;
        }else if ("民生银行".equals(bankName)){
            icon = R.mipmap.ic_minsheng;
        }else if ("招商银行".equals(bankName)){
            icon = R.mipmap.ic_zhaoshang;
        }else if ("浦发银行".equals(bankName)){
            icon = R.mipmap.ic_pufa;
        }else if ("工商银行".equals(bankName)){
            icon = R.mipmap.ic_gongshang;
        }else if ("上海银行".equals(bankName)){
            icon = R.mipmap.ic_shanghai;
        }else if ("光大银行".equals(bankName)){
            icon = R.mipmap.ic_guangda;
        }else if ("中国银行".equals(bankName)){
            icon = R.mipmap.ic_zhongguo;
        }
        holder.mIvBankIcon.setBackgroundResource(icon);

        // A new listener replaces the old one on a recycled view, so a click always reports the
        // key and name captured for the current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDataListener !=null){
                    onItemDataListener.itemData(bank, bankName);
                }
            }
        });

        return convertView;
    }

    /**
     * Receives the map key and display name of the clicked row.
     */
    public interface OnItemDataListener{
        void itemData(String bankKey, String bankName);
    }

    private OnItemDataListener onItemDataListener;

    public void setOnItemDataListener(OnItemDataListener onItemDataListener) {
        this.onItemDataListener = onItemDataListener;
    }

    class ViewHolder{
        @BindView(R.id.iv_bank_icon)
        ImageView mIvBankIcon;
        @BindView(R.id.tv_bank_name)
        TextView mTvBankName;
        @BindView(R.id.ll_bank)
        LinearLayout mLlBank;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Storing the holder as the tag lets getView skip view lookups on recycled rows.
            view.setTag(this);
        }
    }
}
