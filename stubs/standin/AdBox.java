// Shared base of the plain ad SDK stand-ins (AdMob AdView, ADG, nend): a placeholder box that says AD; no network.
package standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public abstract class AdBox extends TextView {
    protected AdBox(Context context) {
        super(context);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }

    protected void setSizeDp(int widthDp, int heightDp) {
        float density = getResources().getDisplayMetrics().density;
        setMinWidth(Math.round(widthDp * density));
        setMinHeight(Math.round(heightDp * density));
    }
}
