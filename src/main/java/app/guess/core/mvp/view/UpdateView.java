package app.guess.core.mvp.view;

import app.callback.ProgressListener;

/** MainActivity's view role; one type with ProgressListener, which Fragment_Wtoutia casts it to. */
public interface UpdateView extends ProgressListener {
}
