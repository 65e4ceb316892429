/*
 * Lets a user pick an integer amount between a lower and an upper bound by tapping plus or minus,
 * holding either button, or typing, and reports each change to one registered listener. A tap
 * steps by one through the click listener. A hold goes through a touch listener that posts
 * messages to a handler, which steps by a growing amount every 100 ms until release or a bound.
 * Typing is checked by a text watcher against the upper bound only, and leaving an empty field
 * reports the lower bound. Every path ends in onDataChange, which builds a DataChangeEvent and
 * passes the count and a direction flag to the listener.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telderix.bolt.R;
import com.telderix.bolt.adapter.DataChangeEvent;
import com.telderix.bolt.adapter.DataChangeListener;

import java.math.BigInteger;

public class AmountChooseView extends LinearLayout implements DataChangeListener {

    private static String TAG = AmountChooseView.class.getSimpleName();
    /**
     * Static, so one toast is shared by every instance; repeated messages replace its text instead
     * of stacking new toasts. It is made on the application context, so it holds no screen.
     */
    private static Toast toast = null;
    /**
     * Receives every change; when null, the text still updates but nobody is told.
     */
    private DataChangeListener myDataChangeListener;
    private int minRangeValue = 0;
    private int maxRangeValue = Integer.MAX_VALUE;
    private boolean isLocked = false;
    private boolean isOnLongClick = false;

    /**
     * Step of the next repeated change while a button is held; it is reset to 3 on each press and
     * raised by one after every repeat.
     */
    private int pressChangeValue = 3;
    /**
     * Handler message codes: each button has one code to step and one to stop.
     */
    private final int plusPress = 1;
    private final int plusCancle = 2;
    private final int minusPress = 3;
    private final int minusCancle = 4;
    private TextView buyAmount;

    // Repeats the step while a button is held, growing the step each time
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case plusPress:
                    // Adds the current step, e.g. 10 with step 3 becomes 13; the next repeats give
                    // 17 and then 22 as the step grows to 4 and 5.
                    buyAmount.setText(String.valueOf(getAmountValue() + pressChangeValue));
                    // Past the bound the text is clamped and no further repeat is scheduled, so
                    // holding longer changes nothing more.
                    if (getAmountValue() > maxRangeValue) {
                        buyAmount.setText(String.valueOf(maxRangeValue));
                    } else {
                        // Drops any queued step so only one repeat is pending at a time.
                        if (hasMessages(plusPress)) {
                            removeMessages(plusPress);
                        }
                        pressChangeValue++;
                        myHandler.sendEmptyMessageDelayed(plusPress, 100);
                    }
                    break;
                // Sent on release or cancel: stops the repeat and reports the value reached with
                // isAdd true, even after a short tap where no repeat fired.
                case plusCancle:
                    myHandler.removeMessages(plusPress);
                    onDataChange(getAmountValue(), true);
                    break;
                case minusPress:
                    // Mirrors the plus case: subtracts the step, and below the lower bound clamps
                    // to it and stops repeating.
                    buyAmount.setText(String.valueOf(getAmountValue() - pressChangeValue));
                    if (getAmountValue() < minRangeValue) {
                        buyAmount.setText(String.valueOf(minRangeValue));
                    } else {
                        if (hasMessages(minusPress)) {
                            removeMessages(minusPress);
                        }
                        pressChangeValue++;
                        myHandler.sendEmptyMessageDelayed(minusPress, 100);
                    }
                    break;
                case minusCancle:
                    myHandler.removeMessages(minusPress);
                    onDataChange(getAmountValue(), false);
                    break;
                default:
                    break;
            }
        }
    };

    public AmountChooseView(Context context) {
        super(context);
    }

    public AmountChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this layout, so the child ids below are looked up in it; both buttons
        // share one click listener and are told apart by id.
        mInflater.inflate(R.layout.amount_choose_view, this);
        final TextView substract = (TextView) findViewById(R.id.textViewSubstract);
        final TextView plus = (TextView) findViewById(R.id.textViewPlus);
        buyAmount = (TextView) findViewById(R.id.buyAmount);
        substract.setOnClickListener(listener);
        plus.setOnClickListener(listener);

        buyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reports only while the field has focus. Only the upper bound is enforced: typing
                // 120 with a max of 100 sets the text to 100, which re-enters this watcher and
                // then reports 100 with isAdd false.
                if (buyAmount.hasFocus()) {
                    if (getAmountValue() > maxRangeValue) {
                        buyAmount.setText(String.valueOf(maxRangeValue));
                    } else {
                        onDataChange(getAmountValue());
                    }
                }
            }
        });

        buyAmount.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On leaving an empty field the lower bound is reported, though the text itself
                // stays empty.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(buyAmount.getText().toString())) {
                        onDataChange(minRangeValue);
                    }
                }
            }
        });

        OnTouchListener onTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // a locked view neither repeats nor reports; the click listener ignores it too
                if (isLocked) {
                    return false;
                }
                // A press schedules the first repeat after 500 ms; release or cancel queues the
                // matching stop message, which removes that first repeat if it has not fired yet.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press starts again from a step of 3.
                        pressChangeValue = 3;
                        if (view.getId() == R.id.textViewPlus) {
                            myHandler.sendEmptyMessageDelayed(plusPress, 500);
                        } else {
                            myHandler.sendEmptyMessageDelayed(minusPress, 500);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (view.getId() == R.id.textViewPlus) {
                            myHandler.sendEmptyMessage(plusCancle);
                        } else {
                            myHandler.sendEmptyMessage(minusCancle);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (view.getId() == R.id.textViewPlus) {
                            myHandler.sendEmptyMessage(plusCancle);
                        } else {
                            myHandler.sendEmptyMessage(minusCancle);
                        }
                        break;
                }
                // Returning false lets the button still receive its click, so a tap also runs the
                // click listener's single step.
                return false;
            }
        };

        substract.setOnTouchListener(onTouchListener);
        plus.setOnTouchListener(onTouchListener);
    }

    /**
     * The new bound is not applied to the current text until the next change.
     */
    public void setMaxRangeValue(int maxRangeValue) {
        this.maxRangeValue = maxRangeValue;
    }

    /**
     * Handles single taps: an empty field is set to the lower bound without notifying; otherwise
     * the parsed value moves by one within the bounds and is reported.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textViewSubstract:
                    if (!isLocked) {
                        if ("".equals(buyAmount.getText().toString())) {
                            buyAmount.setText(String.valueOf(minRangeValue));
                        } else {
                            try {
                                int no = Integer.parseInt(buyAmount.getText().toString());
                                // Steps down only while above the minimum, e.g. 5 with min 1
                                // becomes 4; at the minimum a centred toast shows the value, but
                                // only if it is at least 1.
                                if (no > minRangeValue) {
                                    buyAmount.setText(String.valueOf(no - 1));
                                    onDataChange(no - 1, false);
                                } else {
                                    if (no >= 1)
                                        showToast("最小起订量：" + no, true, false);
                                }
                            } catch (Exception e) {
                                // Text that is not numeric or does not fit an int makes parseInt
                                // throw, and the click then changes nothing.
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case R.id.textViewPlus:
                    if (!isLocked) {
                        if ("".equals(buyAmount.getText().toString())) {
                            buyAmount.setText(String.valueOf(minRangeValue));
                        } else {
                            try {
                                int no = Integer.parseInt(buyAmount.getText().toString());
                                // Steps up only while below the maximum; at the maximum a centred
                                // toast shows the current value instead.
                                if (no < maxRangeValue) {
                                    buyAmount.setText(String.valueOf(no + 1));
                                    onDataChange(no + 1, true);
                                } else {
                                    showToast("库存剩余：" + no, true, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    };

    private void showToast(String text) {
        if (toast == null)
            toast = Toast.makeText(getContext().getApplicationContext(), text, Toast.LENGTH_SHORT);
        else
            toast.setText(text);
        toast.show();
    }

    /**
     * Reuses the shared toast: a new one takes its duration from makeText, while the reuse branch
     * updates text, duration and gravity; onCenter picks centre over bottom and isLong picks the
     * long duration.
     */
    public void showToast(String text, Boolean onCenter, Boolean isLong) {
        int duration = Toast.LENGTH_SHORT;
        int gravity = Gravity.BOTTOM;
        if (onCenter) {
            gravity = Gravity.CENTER;
        }
        if (isLong) {
            duration = Toast.LENGTH_LONG;
        }
        if (toast == null) {
            toast = Toast.makeText(getContext().getApplicationContext(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    public int getMinRangeValue() {
        return minRangeValue;
    }

    public void setMinRangeValue(int minRangeValue) {
        this.minRangeValue = minRangeValue;
    }

    public int getAmountValue() {
        // Empty text reads as 0, a number beyond an int as the nearest int bound; non-numeric text
        // throws NumberFormatException.
        return TextUtils.isEmpty(buyAmount.getText().toString()) ? 0 : new BigInteger(buyAmount.getText().toString())
                .min(BigInteger.valueOf(Integer.MAX_VALUE)).max(BigInteger.valueOf(Integer.MIN_VALUE)).intValue();
    }

    /**
     * Writes the value as text without checking either bound; if the field has focus, the watcher
     * then checks the maximum and reports the value.
     */
    public void setAmountValue(long id) {
        buyAmount.setText(String.valueOf(id));
    }

    /**
     * Returns the raw text trimmed, which may be empty or non-numeric, unlike getAmountValue.
     */
    public String getAmount() {
        return buyAmount.getText().toString().trim();
    }

    public void setDataChangeListener(DataChangeListener listener) {
        myDataChangeListener = listener;
    }

    /**
     * The view is itself a DataChangeListener but ignores events sent to it.
     */
    @Override
    public void dataChange(DataChangeEvent event, int count, boolean isAdd) {
    }

    protected void onDataChange(int count, boolean isAdd) {
        if (myDataChangeListener != null) {
            DataChangeEvent event = new DataChangeEvent(this, count);
            myDataChangeListener.dataChange(event, count, isAdd);
        }
    }

    /**
     * Used by typing and focus changes, which have no direction, so isAdd is always false.
     */
    protected void onDataChange(int count) {
        if (myDataChangeListener != null) {
            DataChangeEvent event = new DataChangeEvent(this, count);
            myDataChangeListener.dataChange(event, count, false);
        }
    }

    /**
     * When locked, plus/minus taps and holds are ignored, but typing still changes the value.
     */
    public void setIsLocked(boolean islocked) {
        this.isLocked = islocked;
    }

}
