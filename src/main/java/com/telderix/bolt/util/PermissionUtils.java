/*
 * Sorts a PermissionInfo's permission list into the panels of a FunctionPage. Only entries with a
 * non-empty value and a platform equal to "app", ignoring case, are used, and each is routed by
 * its value against the CRMTag constants. Some panels collect every match in a list, others keep a
 * single Permission. A value matching no constant lands in the me panel only if it contains "me"
 * and not "toolbar". Every setter on the new FunctionPage is called, so a panel with no match gets
 * an empty list or null.
 */
package com.telderix.bolt.util;

import android.text.TextUtils;

import com.telderix.bolt.domain.model.Permission;
import com.telderix.bolt.domain.model.PermissionInfo;
import com.telderix.bolt.viewController.mainPage.bean.FunctionPage;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 返回各个导航栏权限集合
     *
     * @param mPermissionInfo
     * @return
     */
    public static FunctionPage filterPanel(PermissionInfo mPermissionInfo) {


        FunctionPage mFunctionPage = null;

        // With no info or no list the method returns null rather than an empty page, so callers
        // must handle null.
        if (mPermissionInfo == null || mPermissionInfo.getPermissions() == null) return null;

        mFunctionPage = new FunctionPage();
        List<Permission> mToolbarPermissions = new ArrayList<>();
        List<Permission> mMineToolbarPermissions = new ArrayList<>();
        // Single-slot panels: a later matching entry overwrites an earlier one, so the last match
        // in list order wins.
        Permission mBannerPermission = null;
        List<Permission> mReportPermissions = new ArrayList<>();
        List<Permission> mWorkPermissions = new ArrayList<>();
        List<Permission> mMePermissions = new ArrayList<>();
        List<Permission> mTabPermissions = new ArrayList<>();
        Permission mMsgPermissions = null;
        Permission mFloatPermissions = null;
        Permission mFinderPermissions = null;
        Permission mInfoPermissions = null;
        Permission mDialogUrl = null;
        Permission mBoardUrlPermissions = null;
        List<Permission> mFloatHintPermissions = new ArrayList<>();
        Permission mBusinessPermissions = null;

        for (int i = 0; i < mPermissionInfo.getPermissions().size(); i++) {

            String type = mPermissionInfo.getPermissions().get(i).getValue();
            String platform = mPermissionInfo.getPermissions().get(i).getPlatform();

            // Example: platform "APP" with value "workspace" goes to the work panel; platform
            // "web", or a null value, is skipped whatever the rest holds.
            if (!TextUtils.isEmpty(type) && "app".equalsIgnoreCase(platform)) {

                // The match is exact and case-sensitive: "Toolbar" reaches the default branch and,
                // since it has no "me", is dropped.
                switch (mPermissionInfo.getPermissions().get(i).getValue()) {
                    case CRMTag.INFO:
                        mInfoPermissions = mPermissionInfo.getPermissions().get(i);
                        break;
                    case CRMTag.TOOLBAR:
                        mToolbarPermissions.add(mPermissionInfo.getPermissions().get(i));
                        break;
                    case CRMTag.WORKSPACE:
                        mWorkPermissions.add(mPermissionInfo.getPermissions().get(i));
                        break;
                    case CRMTag.BOARD:
                        // A board entry with sort 1 becomes the banner (the last such entry wins);
                        // every other sort value goes to the report list.
                        if (mPermissionInfo.getPermissions().get(i).getSort() == 1) {
                            mBannerPermission = mPermissionInfo.getPermissions().get(i);
                        } else {
                            mReportPermissions.add(mPermissionInfo.getPermissions().get(i));
                        }
                        break;
                    case CRMTag.FINDER:
                        mFinderPermissions = mPermissionInfo.getPermissions().get(i);
                        break;
                    case CRMTag.BOARDURL:
                        mBoardUrlPermissions = mPermissionInfo.getPermissions().get(i);
                        break;
                    case CRMTag.MESSAGE:
                        mMsgPermissions = mPermissionInfo.getPermissions().get(i);
                        break;
                    case CRMTag.TAB:
                        mTabPermissions.add(mPermissionInfo.getPermissions().get(i));
                        break;
                    case CRMTag.FLOATHINT:
                        mFloatHintPermissions.add(mPermissionInfo.getPermissions().get(i));
                        break;
                    case CRMTag.FLOATING:
                        mFloatPermissions = mPermissionInfo.getPermissions().get(i);
                        break;
                    case CRMTag.MINETOOLBAR:
                        mMineToolbarPermissions.add(mPermissionInfo.getPermissions().get(i));
                        break;
                    case CRMTag.BUSINESS:
                        mBusinessPermissions = mPermissionInfo.getPermissions().get(i);
                        break;
                    case CRMTag.DIALOGURL:
                        mDialogUrl = mPermissionInfo.getPermissions().get(i);
                        break;
                    default:// 其他字段，涵盖me
                        // Example: "me_order" joins the me list and "me_toolbar" is dropped;
                        // "minetoolbar" never gets here because it has its own case.
                        if (type.contains(CRMTag.ME) && !type.contains(CRMTag.TOOLBAR)) {
                            mMePermissions.add(mPermissionInfo.getPermissions().get(i));
                        }
                        break;
                }
            }
        }
        // Each list keeps its matching entries in input order.
        mFunctionPage.setWorkToolbarPanel(mToolbarPermissions);
        mFunctionPage.setBannerPanel(mBannerPermission);
        mFunctionPage.setReportPanel(mReportPermissions);
        mFunctionPage.setWorkPanel(mWorkPermissions);
        mFunctionPage.setMePanel(mMePermissions);
        mFunctionPage.setTabPanel(mTabPermissions);
        mFunctionPage.setInfoPanel(mInfoPermissions);
        mFunctionPage.setFinderPanel(mFinderPermissions);
        mFunctionPage.setMsgPermission(mMsgPermissions);
        mFunctionPage.setBoardUrlPanel(mBoardUrlPermissions);
        mFunctionPage.setMineToolbarPanel(mMineToolbarPermissions);
        mFunctionPage.setFloatPanel(mFloatPermissions);
        mFunctionPage.setFloatHint(mFloatHintPermissions);
        mFunctionPage.setBusinessPermission(mBusinessPermissions);
        mFunctionPage.setDialogUrl(mDialogUrl);

        return mFunctionPage;
    }
}
