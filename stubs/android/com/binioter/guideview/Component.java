// Stands in for guideview's Component: a view placed beside the lit target of a Guide.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);

    /** Side of the target: 1 left, 2 top, 3 right, 4 bottom, 5 over it. */
    int getAnchor();

    /** Alignment along that side: 32 start, 16 end, 48 centre. */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
