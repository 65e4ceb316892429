/*
 * Shows one shared dialog asking the user to leave a review, in a layout chosen by the app's
 * project id. Choosing to review opens an app market and marks the prompt as never to be shown
 * again; choosing to exit resets the visitor state. Both choices then dismiss the dialog.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telderix.bolt.R;
import com.telderix.bolt.base.Constant;
import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.util.AppUtils;
import com.telderix.bolt.viewController.Visitor.VisitorController;

public class CommentDialog {

    /**
     * One fragment instance shared by every caller, made lazily on first request and never
     * cleared.
     */
    private static CmDialog dialog;

    private CommentDialog() {

    }

    public static CmDialog getDialog() {
        if (dialog == null) dialog = new CmDialog();
        return dialog;
    }

    public static class CmDialog extends DialogFragment implements View.OnClickListener {

        private View view;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            // One project id gets its own layout; both layouts must contain the two button ids
            // looked up below.
            if (CustomApplication.getInstance().getProjectId() == Constant.APPID.YUNXIAODIAN) {
                view = inflater.inflate(R.layout.dialog_comment_yunxiaodian, container, false);
            }else {
                view = inflater.inflate(R.layout.dialog_comment, container, false);
            }
            TextView goComment = (TextView) view.findViewById(R.id.dialog_comment_go_coment);
            TextView exit = (TextView) view.findViewById(R.id.dialog_comment_exit);
            goComment.setOnClickListener(this);
            exit.setOnClickListener(this);
            // Inside the fragment, getDialog() is DialogFragment's own method returning its
            // Dialog, not the static getter above; the window is styled here, before the view
            // becomes its content, which requestFeature needs.
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // the shared fragment outlives its screen, so it lets go of the screen's views
            view = null;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_comment_go_coment:
                    goToComment();
                    break;
                case R.id.dialog_comment_exit:
                    exit();
                    break;
                default:
                    break;
            }
        }

        /**
         * Leaving without reviewing resets the visitor controller rather than setting the
         * never-show flag.
         */
        private void exit() {
            VisitorController.getInstance(getContext()).reset(getContext());
            dismiss();
            Log.d("exit", "不评论");
        }

        private void goToComment() {
            Context ctx = getContext();
            // Looks up installed market apps from Constant.marketList, then opens the store, and
            // only after that records that the prompt must not appear again.
            AppUtils.getInstalledAppMarketPackageName(ctx, Constant.marketList);
            AppUtils.goToMarketStore(ctx);
            VisitorController.getInstance(getContext()).setNeverShowAgain(getContext());//已评论不会再提示

            dismiss();
        }
    }
}
