/*
 * Screen shown while a process-kill task runs. onCreate builds the views, shows a random success
 * image, adds either two Nend ad views or a NormalAdLoader, and then hands a KillProcessesTask to
 * TaskRunner. The star frame animation runs only between onResume and onPause. showEndMessage and
 * stopStarAnimation are package-visible and not called in this class, so callers outside it drive
 * the end state. The back and shortcut buttons both call onButtonClicked first.
 */
package org.garvivo.android.monchhichibattery;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nend.android.NendAdIconLayout;
import net.nend.android.NendAdView;

public class TaskKillActivity extends BaseActivity implements View.OnClickListener {

    /**
     * There are eleven images, so the index picked in initViews must fall within 0 to 10.
     */
    private static final int[] successImageIds = {
            R.drawable.img_saku_success_002,
            R.drawable.img_saku_success_003,
            R.drawable.img_saku_success_004,
            R.drawable.img_saku_success_005,
            R.drawable.img_saku_success_006,
            R.drawable.img_saku_success_007,
            R.drawable.img_saku_success_008,
            R.drawable.img_saku_success_009,
            R.drawable.img_saku_success_010,
            R.drawable.img_saku_success_011,
            R.drawable.img_saku_success_012
    };

    private ArtsGifImageView starView = null;
    private static final int[] starFrameIds = {
            R.drawable.img_saku_a_01,
            R.drawable.img_saku_a_02,
            R.drawable.img_saku_a_03,
            R.drawable.img_saku_a_04,
            R.drawable.img_saku_a_05,
            R.drawable.img_saku_a_06,
            R.drawable.img_saku_a_07,
            R.drawable.img_saku_a_08
    };
    /**
     * There is one delay per frame, so this array must stay the same length as starFrameIds. Eight
     * frames at 500 ms each make one full pass of 4000 ms.
     */
    private static final int[] starFrameDelays = {500, 500, 500, 500, 500, 500, 500, 500};

    private void initViews() {
        setContentView(R.layout.activity_task_kill);

        starView = (ArtsGifImageView)findViewById(R.id.ImageStar);
        // setFrames pairs each frame id with the delay at the same position.
        starView.setFrames(starFrameIds, starFrameDelays);

        int index = AppUtils.getRandom(successImageIds.length, -1);
        ImageView success = (ImageView)findViewById(R.id.ImageSuccess);
        // The index goes straight into the array, so getRandom must return 0 to length-1 (0 to 10
        // here) or this throws.
        success.setImageResource(successImageIds[index]);


        findViewById(R.id.ButtonBack).setOnClickListener(this);
        findViewById(R.id.ButtonTaskKillShortcut).setOnClickListener(this);
    }

    final void showEndMessage(int count) {
        TextView text = (TextView)findViewById(R.id.TextEndMessage);
        // The count is put into the task_kill_end format string, so a count of 5 gives that text
        // with 5 filled in.
        text.setText(String.format(getString(R.string.task_kill_end), count));
    }

    private void startTaskKill() {
        TaskRunner.execute(new KillProcessesTask(this));
    }

    private void startStarAnimation() {
        // starView stays null until initViews runs, and this check keeps the call from failing
        // before then.
        if(starView == null) return;
        starView.start();
    }

    final void stopStarAnimation() {
        // This has the same null check as startStarAnimation. onPause calls it on every pause.
        if(starView == null) return;
        starView.stop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ButtonBack) {
            onButtonClicked();
            // finish closes the screen only after onButtonClicked has run.
            finish();
        } else if(id == R.id.ButtonTaskKillShortcut) {
            onButtonClicked();
            ShortcutHelper.showTaskkillShortcutDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        // With Nend ads off, NormalAdLoader fills the screen instead of the two ad views.
        if(AdHelper.isNendAdEnabled()) {
            // AD
            LinearLayout adContainer = (LinearLayout)findViewById(R.id.LayoutAd);
            NendAdView adView = new NendAdView(this, 394957, "YOUR_NEND_API_KEY");
            adContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Here the banner is added to its container before loadAd, while the icon layout below
            // loads before it is added.
            adView.loadAd();

            // AD II
            LinearLayout adContainer2 = (LinearLayout)findViewById(R.id.LayoutAd2);
            // The icon layout is built with the application context, not the activity.
            NendAdIconLayout adView2 = new NendAdIconLayout(getApplicationContext(), 394959, "YOUR_NEND_ICON_API_KEY", 4);
            adView2.loadAd();
            adContainer2.addView(adView2);
        } else {
            new NormalAdLoader(this).load();
        }

        // The task starts last, after setContentView, so later lookups of TextEndMessage and the
        // star view find inflated views.
        startTaskKill();
        // While this screen is in front, the volume keys change the media stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopStarAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startStarAnimation();
    }
}
