package app.net;

import com.hr.guess.rest.ResponseDto;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit clients and the way their calls are run. Every call is POST HOST/{prefix}/{method
 * name}: maps and JsonObjects go as the JSON body, a lone value as a query parameter.
 */
public class RetrofitClient {

    /** The one setting for hosts: the clients' base URLs and the app's help pages live under it. */
    public static String HOST = "http://127.0.0.1:8082";

    public static Retrofit apiRetrofit;
    public static Retrofit retrofit;
    public static Retrofit userSyncRetrofit;

    static {
        setHost(HOST);
    }

    /** Points every client at another host (the stub server does, when it listens on another port). */
    public static void setHost(String host) {
        HOST = host;
        apiRetrofit = build(host + "/api/");
        retrofit = build(host + "/mall/");
        userSyncRetrofit = build(host + "/sync/");
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Retrofit getApiRetrofit() {
        return apiRetrofit;
    }

    /** The mall's client (shop index, coupons). */
    public static Retrofit getRetrofit() {
        return retrofit;
    }

    /** The user-sync service that is told of logins and logouts. */
    public static Retrofit getUserSyncRetrofit() {
        return userSyncRetrofit;
    }

    /** Runs the call off the main thread and hands its answer to the observer on the main thread. */
    public static <T> void subscribe(Observable<ResponseDto<T>> observable, ResponseObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static <T> void request(Observable<ResponseDto<T>> observable, ResponseObserver<T> observer) {
        subscribe(observable, observer);
    }
}
