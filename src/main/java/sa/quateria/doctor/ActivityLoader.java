/*
 * Shows the loader layout and closes itself ten seconds later through a Timer, with no user input
 * involved.
 */
package sa.quateria.doctor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import sa.talrolor.base.component.BaseSimpleActivity;

public class ActivityLoader extends BaseSimpleActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loader);
        Timer timer = new Timer();
        // The Timer runs the task on its own background thread, and finish is called from there.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                finish();
            }
        }, 10000);
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }
    @Override
    public void onClick(View v) {

    }

}
