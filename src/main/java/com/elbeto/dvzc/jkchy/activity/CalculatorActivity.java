/*
 * accumulator holds the left operand, pendingOp the chosen operator, and input the number being
 * typed, as text. showingResult marks that input holds a finished result, which the next digit or
 * point replaces. press() updates this state for each key, apply() folds input into accumulator,
 * and every press ends with show() redrawing both lines. There is no precedence, so 3 + 4 × 2 =
 * gives 14.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;

import nwh.cpcsyp.mjowyh.R;

/**
 * Four-function calculator: digits, point, + − × ÷, = and C. Each operator applies the one
 * before it (left to right); division by zero shows an error.
 */
public class CalculatorActivity extends AdActivity {
    private static final String[] KEYS = {
            "C", "÷", "×", "−",
            "7", "8", "9", "+",
            "4", "5", "6", ".",
            "1", "2", "3", "=",
            "0",
    };

    private TextView tvExpression;
    private TextView tvResult;
    private BigDecimal accumulator;
    private String pendingOp;
    private String input = "";
    private boolean showingResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculator;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("计算器");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvExpression = findViewById(R.id.tv_expression);
        tvResult = findViewById(R.id.tv_result);
        GridLayout keys = findViewById(R.id.grid_keys);
        for (String key : KEYS) {
            Button button = new Button(this);
            button.setText(key);
            button.setTextSize(22);
            button.setOnClickListener(v -> press(key));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // Zero width with weight 1 on both specs shares the grid's space evenly among the
            // keys.
            params.width = 0;
            params.setGravity(Gravity.FILL);
            keys.addView(button, params);
        }
        show();
    }

    private void press(String key) {
        switch (key) {
            case "C":
                clear();
                break;
            case "=":
                // Without an operator and a typed operand, "=" does nothing. Otherwise the result
                // moves into input and accumulator empties, so a following operator restarts from
                // the result.
                if (pendingOp != null && !input.isEmpty()) {
                    apply();
                    pendingOp = null;
                    input = accumulator == null ? "" : plain(accumulator);
                    accumulator = null;
                    showingResult = true;
                }
                break;
            case "+":
            case "−":
            case "×":
            case "÷":
                showingResult = false;
                // The first typed operand becomes accumulator and later ones are folded in; for
                // example, 3 + then 4 × leaves accumulator 7 with × pending.
                if (!input.isEmpty()) {
                    if (pendingOp == null) {
                        accumulator = new BigDecimal(input);
                    } else {
                        apply();
                    }
                    input = "";
                } else if (accumulator == null) {
                    accumulator = BigDecimal.ZERO;
                }
                // apply() clears accumulator on division by zero, so no operator is kept and the
                // error stays shown.
                if (accumulator != null) {
                    pendingOp = key;
                }
                break;
            case ".":
                startInput();
                if (!input.contains(".")) {
                    input = input.isEmpty() ? "0." : input + ".";
                }
                break;
            default:
                startInput();
                // A lone "0" is replaced rather than extended, so 0 then 7 gives "7", not "07".
                input = input.equals("0") ? key : input + key;
        }
        show();
    }

    private void startInput() {
        if (showingResult) {
            input = "";
            showingResult = false;
        }
    }

    /** accumulator = accumulator (pendingOp) input; a zero divisor clears all and shows the error. */
    private void apply() {
        BigDecimal operand = new BigDecimal(input);
        switch (pendingOp) {
            case "+":
                accumulator = accumulator.add(operand);
                break;
            case "−":
                accumulator = accumulator.subtract(operand);
                break;
            case "×":
                accumulator = accumulator.multiply(operand);
                break;
            default:
                if (operand.signum() == 0) {
                    clear();
                    tvResult.setText("错误：除数不能为0");
                    showingResult = true;
                    return;
                }
                // Ten decimal places, rounded half up: 2 ÷ 3 gives 0.6666666667.
                accumulator = accumulator.divide(operand, 10, RoundingMode.HALF_UP);
        }
    }

    private void clear() {
        accumulator = null;
        pendingOp = null;
        input = "";
        showingResult = false;
    }

    private static String plain(BigDecimal value) {
        // Trailing zeros are stripped, so 10 ÷ 4 shows 2.5 instead of 2.5000000000; zero always
        // shows as "0".
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private void show() {
        // This state only follows a division by zero; returning here keeps the error text in
        // tvResult.
        if (accumulator == null && pendingOp == null && input.isEmpty() && showingResult) {
            tvExpression.setText("");
            return;
        }
        tvExpression.setText(accumulator == null ? "" : plain(accumulator) + " " + (pendingOp == null ? "" : pendingOp));
        tvResult.setText(input.isEmpty() ? (accumulator == null ? "0" : plain(accumulator)) : input);
    }
}
