/*
 * Serializable holder of Permission entries for each region of the main page; some regions take a
 * single entry and others take a list. It has no logic: each setter stores the reference it is
 * given, and each getter returns that same reference, so changing a list after setting it changes
 * what this object holds. Every field starts as null. DefaultMainPanelData fills only the report,
 * banner and work regions, so callers reading other regions from that placeholder must handle
 * null.
 */
package com.telderix.bolt.viewController.mainPage.bean;

import com.telderix.bolt.domain.model.Permission;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so every field type, including Permission, must itself be serializable
 * for an instance to be written out.
 */
public class FunctionPage implements Serializable {

    /**
     * Unlabelled, unlike the other fields; it is a list like the panel fields and is never set by
     * DefaultMainPanelData.
     */
    private List<Permission> floatHint;

    private Permission floatPanel;//侧边栏

    private Permission bannerPanel;//轮播

    private List<Permission> workToolbarPanel;//工作台工具栏

    private List<Permission> reportPanel;//报表面板

    private List<Permission> workPanel;//工作台

    private List<Permission> mePanel;//我的工具

    private List<Permission> mineToolbarPanel;//我的工具栏

    private List<Permission> tabPanel;//首页Tab

    private Permission infoPanel;//我的通知

    private Permission finderPanel;//发现功能

    private Permission boardUrlPanel; //公告白板

    private Permission businessPermission; //工作台和我的的通知红点

    private Permission msgPermission;//短信商城


    private Permission dialogUrl;//定哪里是否展示错币 新功能列表

    public List<Permission> getFloatHint() {
        return floatHint;
    }

    public void setFloatHint(List<Permission> floatHint) {
        this.floatHint = floatHint;
    }

    public Permission getFloatPanel() {
        return floatPanel;
    }

    public void setFloatPanel(Permission floatPanel) {
        this.floatPanel = floatPanel;
    }

    public Permission getBannerPanel() {
        return bannerPanel;
    }

    public List<Permission> getWorkToolbarPanel() {
        return workToolbarPanel;
    }
    public List<Permission> getMineToolbarPanel() {
        return mineToolbarPanel;
    }

    public void setMineToolbarPanel(List<Permission> mineToolbarPanel) {
        this.mineToolbarPanel = mineToolbarPanel;
    }

    public void setWorkToolbarPanel(List<Permission> workToolbarPanel) {
        this.workToolbarPanel = workToolbarPanel;
    }

    public void setBannerPanel(Permission bannerPanel) {
        this.bannerPanel = bannerPanel;
    }

    /**
     * Returns the stored list, not a copy; on the placeholder page it holds three gray entries
     * named "-".
     */
    public List<Permission> getReportPanel() {
        return reportPanel;
    }

    public void setReportPanel(List<Permission> reportPanel) {
        this.reportPanel = reportPanel;
    }

    /**
     * On the placeholder page this holds four gray, icon-only entries that have no name set.
     */
    public List<Permission> getWorkPanel() {
        return workPanel;
    }

    public void setWorkPanel(List<Permission> workPanel) {
        this.workPanel = workPanel;
    }

    public List<Permission> getMePanel() {
        return mePanel;
    }

    public void setMePanel(List<Permission> mePanel) {
        this.mePanel = mePanel;
    }

    public List<Permission> getTabPanel() {
        return tabPanel;
    }

    public void setTabPanel(List<Permission> tabPanel) {
        this.tabPanel = tabPanel;
    }

    public Permission getInfoPanel() {
        return infoPanel;
    }

    public void setInfoPanel(Permission infoPanel) {
        this.infoPanel = infoPanel;
    }

    public Permission getFinderPanel() {
        return finderPanel;
    }

    public Permission getMsgPermission() {
        return msgPermission;
    }

    public void setMsgPermission(Permission msgPermission) {
        this.msgPermission = msgPermission;
    }

    public void setFinderPanel(Permission finderPanel) {
        this.finderPanel = finderPanel;
    }

    public Permission getBoardUrlPanel() {
        return boardUrlPanel;
    }

    public void setBoardUrlPanel(Permission boardUrlPanel) {
        this.boardUrlPanel = boardUrlPanel;
    }

    public Permission getBusinessPermission() {
        return businessPermission;
    }

    public void setBusinessPermission(Permission businessPermission) {
        this.businessPermission = businessPermission;
    }

    public Permission getDialogUrl() {
        return dialogUrl;
    }

    public void setDialogUrl(Permission dialogUrl) {
        this.dialogUrl = dialogUrl;
    }
}
