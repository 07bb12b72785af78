package app.common;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {

    // Looks up a child view once and keeps it in a SparseArray stored as the root view's tag
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View rootView, int requestedViewId)
    {
        SparseArray<View> viewCache = (SparseArray<View>) rootView.getTag();
        if (viewCache == null) {
            viewCache = new SparseArray<>();
            rootView.setTag(viewCache);
        }

        View cachedView = viewCache.get(requestedViewId);
        if (cachedView == null) {
            cachedView = rootView.findViewById(requestedViewId);
            viewCache.put(requestedViewId, cachedView);
        }

        return (T) cachedView;
    }
}
