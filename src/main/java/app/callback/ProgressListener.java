package app.callback;

public interface ProgressListener {
    void onProgress(int progress);
}
