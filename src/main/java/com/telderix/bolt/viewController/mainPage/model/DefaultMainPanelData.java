/*
 * Provides one shared placeholder FunctionPage, built on the first getFunctionPage call and
 * returned unchanged after that. The placeholder fills only the report, banner and work regions
 * with dash-named or gray entries; all other regions stay null.
 */
package com.telderix.bolt.viewController.mainPage.model;

import com.telderix.bolt.domain.model.Permission;
import com.telderix.bolt.viewController.mainPage.bean.FunctionPage;

import java.util.ArrayList;

public class DefaultMainPanelData {

    /**
     * Static, so every caller shares one page; anything a caller changes in it, such as list
     * contents, persists for later callers.
     */
    private static FunctionPage functionPage;

    private static DefaultMainPanelData mMainPanelData;

    static {

        mMainPanelData = new DefaultMainPanelData();
    }

    public static DefaultMainPanelData getInstance() {
        return mMainPanelData;
    }

    private DefaultMainPanelData() {
    }


    public FunctionPage getFunctionPage() {

        // The page is built only once; later calls go straight to the return and get the same
        // object.
        if (functionPage == null) {
            functionPage = new FunctionPage();

            ArrayList<Permission> permissionsHeader = new ArrayList<>();
            // Three report entries, each named "-" with class name "gray".
            for (int i = 0; i < 3; i++) {
                Permission permission = new Permission();
                permission.setName("-");
                permission.setClassName("gray");
                permissionsHeader.add(permission);
            }
            functionPage.setReportPanel(permissionsHeader);

            Permission permissionBanner = new Permission();
            permissionBanner.setName("-");
            functionPage.setBannerPanel(permissionBanner);

            ArrayList<Permission> permissionsWork = new ArrayList<>();
            // Four work entries with an icon code and the gray class but no name.
            for (int i = 0; i < 4; i++) {
                Permission permission = new Permission();

                permission.setIconUrl("e732");
                permission.setClassName("gray");
                permissionsWork.add(permission);
            }

            functionPage.setWorkPanel(permissionsWork);
        }

        return functionPage;

    }
}
