/*
 * Touches flow from each button's listener into onPointTouched, which grows the entry and checks
 * it against the stored pattern; the entry lives in this instance alone, so a recreated screen
 * starts empty.
 */
package com.elnora.ydh.agents.ui.activity.gesturepassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import com.elnora.ydh.agents.app.AppKeys;
import com.elnora.ydh.agents.base.BaseSimpleActivity;
import com.elnora.ydh.agents.utils.simple.SpUtils;
import com.elnora.ydh.agents.utils.simple.ToastUtils;

/**
 * 手势解锁: the nine points of the pattern as a 3×3 grid, touched in order. The pattern is stored
 * under AppKeys.lockKey as the touched points' indices 0–8, e.g. "0125".
 */
public class PasswordLockUnlockForStartActivity extends BaseSimpleActivity {
    /**
     * Holds the indices touched since the last reset; the same point may appear more than once.
     */
    private final StringBuilder entered = new StringBuilder();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PasswordLockUnlockForStartActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        for (int i = 0; i < 9; i++) {
            // Copied into a final local so each anonymous listener keeps its own index.
            final int point = i;
            Button button = new Button(this);
            // Labels read 1 to 9 while the stored digits are 0 to 8: the button labelled 1 appends
            // 0.
            button.setText(String.valueOf(point + 1));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPointTouched(point);
                }
            });
            grid.addView(button);
        }
        setContentView(grid);
    }

    /**
     * Once as many points as the stored pattern has are touched, a match closes the screen and a
     * mismatch starts the entry over.
     */
    private void onPointTouched(int point) {
        // Read on every touch, so a pattern changed while the screen is open takes effect at the
        // next touch.
        String pattern = SpUtils.getInstance(this).getString(AppKeys.lockKey);
        entered.append(point);
        // With pattern "0125", touches 0, 1 and 2 return here; touching 5 next makes "0125" and
        // finishes, touching 4 makes "0124", clears the entry and shows the toast.
        if (entered.length() < pattern.length()) {
            return;
        }
        if (pattern.contentEquals(entered)) {
            finish();
        } else {
            entered.setLength(0);
            ToastUtils.showShortNow("手势密码错误");
        }
    }

    /**
     * Back does not pass the lock: the app goes to the background instead.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
