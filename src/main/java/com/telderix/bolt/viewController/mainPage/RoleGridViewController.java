/*
 * Builds a four-column RoleGridView of Role entries. Each cell shows the role name and an icon
 * glyph picked from the role's bname. The role whose id matches AppConfig.getRoleId() is drawn in
 * blue on a solid circle, and the others in disabled colors on the other circle. A tap reads the
 * Role from the adapter and reports its id, name and bname to a RoleSwitchListener. As in the
 * permission grid, the adapter shares the controller's list, which setDatas refills in place
 * before notifying.
 */
package com.telderix.bolt.viewController.mainPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telderix.bolt.R;
import com.telderix.bolt.adapter.CommonAdapter;
import com.telderix.bolt.adapter.ViewHolder;
import com.telderix.bolt.base.AppConfig;
import com.telderix.bolt.domain.model.Role;
import com.telderix.bolt.util.ColorUtils;
import com.telderix.bolt.util.IconFont;
import com.telderix.bolt.widget.RoleGridView;

import java.util.List;

public class RoleGridViewController {

    private RoleGridView mGv;
    private List<Role> mDatas;
    private CommonAdapter mAdapter;
    private Context mContext;
    private RoleSwitchListener roleSwitchListener;

    /**
     * The listener may be null, in which case taps are ignored; the given list becomes the
     * adapter's backing list.
     */
    public RoleGridViewController(Context context, List<Role> data, RoleSwitchListener listener) {
        //initialize
        mDatas = data;
        mContext = context;
        roleSwitchListener = listener;
        init();
    }

    public GridView getGridView() {
        return mGv;
    }

    public List<Role> getDatas() {
        return mDatas;
    }

    private void init() {
        //initialize
        mGv = (RoleGridView) LayoutInflater.from(mContext).inflate(R.layout.role_gridview, null, false);
        mGv.setNumColumns(4);
        mGv.setAdapter(mAdapter = new CommonAdapter<Role>(mContext, mDatas, R.layout.adapter_role_grid_item) {
            @Override
            public void convert(ViewHolder helper, Role item, int position) {
                helper.setText(R.id.tv_item, item.getName());
                helper.setIconFontText(R.id.iv_item, IconFont.encode(getRoleIconCode(item.getBname())));
                // The highlight is decided when a cell is bound, so after the current role id
                // changes the grid shows the new role only once the adapter redraws, for example
                // after setDatas.
                if (item.getId().equals(AppConfig.getRoleId())) {
                    helper.setTextColor(R.id.iv_item, ColorUtils.getColorRes("blue", mContext));
                    helper.setTextColor(R.id.tv_item, ColorUtils.getColorRes("blue", mContext));
                    helper.setTextBackGround(R.id.iv_item, R.drawable.circle_shi);
                } else {
                    helper.setTextColor(R.id.iv_item, mContext.getResources().getColor(R.color.color_unable_text));
                    helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.color_unable_text_sub));
                    helper.setTextBackGround(R.id.iv_item, R.drawable.circle_xu);
                }
            }
        });
        //事件监听
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Role is read from the adapter, which renders the same list as mDatas.
                Role role = (Role) parent.getAdapter().getItem(position);

                if (roleSwitchListener != null)
                    roleSwitchListener.onChanged(role.getId(), role.getName(), role.getBname());
            }
        });
    }

    /**
     * Replacing the click listener means RoleSwitchListener is no longer called.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mGv.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Refilled in place because the adapter holds this exact list instance.
     */
    public void setDatas(List<Role> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Maps each known bname to an icon code for IconFont.encode; orderOperation and mallOperation
     * share a code, and any unmatched name, such as an unknown role, gets the final fallback code.
     */
    private String getRoleIconCode(String bname) {
        return bname.equals("boss") ? "e72b" :
                bname.equals("orderOperation") ? "e7de" :
                        bname.equals("mallOperation") ? "e7de" :
                                bname.equals("customerService") ? "e63a" :
                                        bname.equals("manager") ? "e7f6" :
                                                bname.equals("director") ? "e7f7" :
                                                        bname.equals("accounting") ? "e7e1" :
                                                                bname.equals("purchasing") ? "e6a1" :
                                                                        bname.equals("warehouse") ? "e7f8" :
                                                                                bname.equals("distribution") ? "e61a" :
                                                                                        bname.equals("shopGuide") ? "e623" :
                                                                                                bname.equals("purchasingDirector") ? "e74c" : "e761";
    }

    /**
     * Receives the tapped role's id, name and bname; deciding what a role switch does is left to
     * the implementer.
     */
    public interface RoleSwitchListener {
        void onChanged(String id, String name, String bname);
    }
}
