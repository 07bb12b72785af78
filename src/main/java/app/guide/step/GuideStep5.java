/*
 * Guide-view component for the fifth step. It inflates view_guide_simple_5 and, when tapped, posts
 * a StringHolder carrying "5" on the default EventBus. The getters give the guide library fixed
 * placement values.
 */
package app.guide.step;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.hr.guess.R;

import org.greenrobot.eventbus.EventBus;

import app.model.StringHolder;

public class GuideStep5 implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent so the guide library can attach it. The cast requires the
        // layout's root to be a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.view_guide_simple_5, null);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new StringHolder("5"));
            }
        });
        return ll;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 53;
    }
}
