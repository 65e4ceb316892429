/*
 * Callbacks for a download's start, progress, success and failure.
 */
package com.telderix.rn;

public interface UpdateProgressListener {

  void start();

  void update(int progress);

  void success();

  void error();
}
