/*
 * Callbacks for a download: start, progress value, success and error.
 */
package com.telderix.bolt.viewController.mainPage.update;

public interface UpdateProgressListener {
    public void error();
    public void start();//开始下载
    public void success();//下载完成
    public void update(int progerss);//下载中

}
