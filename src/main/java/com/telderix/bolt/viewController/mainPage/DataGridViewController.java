/*
 * Builds a three-column GridView of Permission entries from an inflated layout and binds each cell
 * through a CommonAdapter: the entry's name as label, its icon field encoded by IconFont as the
 * glyph, and a color looked up from its class name. A tap hands the tapped entry's URL key and
 * name to Dispatcher, which opens the matching screen. The adapter is built over the same list
 * instance the controller keeps, so setDatas refills that list in place and then notifies the
 * adapter instead of swapping lists.
 */
package com.telderix.bolt.viewController.mainPage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telderix.bolt.R;
import com.telderix.bolt.adapter.CommonAdapter;
import com.telderix.bolt.adapter.ViewHolder;
import com.telderix.bolt.domain.model.Permission;
import com.telderix.bolt.util.ColorUtils;
import com.telderix.bolt.util.IconFont;
import com.telderix.bolt.util.L;

import java.util.List;

public class DataGridViewController {

    private GridView mFullGridView;
    private List<Permission> mDatas;
    private CommonAdapter mAdapter;
    private Context mContext;

    /**
     * The caller's list becomes the adapter's backing list and is cleared and refilled by
     * setDatas, so the caller sees those changes too.
     */
    public DataGridViewController(Context context, List<Permission> data) {
//initialize
        mDatas = data;
        mContext = context;
        init();
    }

    public GridView getGridView() {
        return mFullGridView;
    }

    public List<Permission> getDatas() {
        return mDatas;
    }

    private void init() {
//initialize
        mFullGridView = (GridView) LayoutInflater.from(mContext).inflate(R.layout.full_gridview, null, false);
        mFullGridView.setNumColumns(3);
        // The adapter is kept in mAdapter so setDatas can tell it to redraw after the shared list
        // changes.
        mFullGridView.setAdapter(mAdapter = new CommonAdapter<Permission>(mContext, mDatas, R.layout.adapter_grid_item) {
            @Override
            public void convert(ViewHolder helper, Permission item, int position) {
                helper.setText(R.id.tv_item, item.getName());
                L.d("iconurl = " + item.getIconUrl());
                // The icon field holds a code that IconFont.encode turns into the glyph string
                // shown as text in the icon view, and the class name picks its color.
                helper.setIconFontText(R.id.iv_item, IconFont.encode(item.getIconUrl()));
                helper.setTextColor(R.id.iv_item, ColorUtils.getColorRes(item.getClassName(), mContext));

            }
        });
//事件监听
        mFullGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing mDatas by position matches the tapped cell because the adapter renders
                // from this same list; an entry with an empty URL key is ignored.
                String key = mDatas.get(position).getUrl();
                String name = mDatas.get(position).getName();
                if (!TextUtils.isEmpty(key)) {
                    Dispatcher.getInstance().dispatcher(mContext, key, name);
                }
            }
        });
    }

    /**
     * A GridView holds one item-click listener, so this replaces the built-in Dispatcher routing.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mFullGridView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * The list is refilled in place rather than replaced, because the adapter still references the
     * original instance.
     */
    public void setDatas(List<Permission> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
        L.d("setdatas");
    }
}
