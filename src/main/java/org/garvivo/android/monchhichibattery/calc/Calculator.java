package org.garvivo.android.monchhichibattery.calc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.garvivo.android.monchhichibattery.BaseActivity;
import org.garvivo.android.monchhichibattery.R;

/**
 * A plain calculator: digits, point, + − × ÷, = and C. Operators apply left to right, so
 * 2 + 3 × 4 = gives 20.
 */
public class Calculator extends BaseActivity {
    private TextView display = null;
    private double operand = 0;
    private String operator = null;
    private boolean newEntry = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);
        display = (TextView) findViewById(R.id.TextDisplay);
    }

    /**
     * Each key button of the layout calls this; the key is the button's text.
     */
    public void onKey(View v) {
        onButtonClicked();
        String key = ((Button) v).getText().toString();
        if ("C".equals(key)) {
            operand = 0;
            operator = null;
            newEntry = true;
            display.setText("0");
        } else if (Character.isDigit(key.charAt(0)) || ".".equals(key)) {
            String current = newEntry ? "0" : display.getText().toString();
            if (".".equals(key) && current.contains(".")) {
                return;
            }
            display.setText("0".equals(current) && !".".equals(key) ? key : current + key);
            newEntry = false;
        } else {
            // A second operator in a row only replaces the first.
            if (!newEntry || operator == null) {
                double value = Double.parseDouble(display.getText().toString());
                operand = operator == null ? value : calculate(operand, value, operator);
                display.setText(format(operand));
            }
            operator = "=".equals(key) ? null : key;
            newEntry = true;
        }
    }

    private static double calculate(double a, double b, String operator) {
        if ("+".equals(operator)) {
            return a + b;
        } else if ("−".equals(operator)) {
            return a - b;
        } else if ("×".equals(operator)) {
            return a * b;
        }
        return a / b;
    }

    /**
     * Whole numbers within long's range show without a decimal point.
     */
    private static String format(double value) {
        if (value == Math.rint(value) && Math.abs(value) < Long.MAX_VALUE) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
