package app.net;

import app.model.DataMessage;

import com.google.gson.JsonParseException;
import com.hr.guess.rest.ResponseDto;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * Turns a server answer into onSuccess(message, data) when its code is SUCCESS, and into
 * onFail(message, code) otherwise, also when the call itself fails. ODDS_CHANGED (a bet whose odds
 * moved) is posted as a DataMessage with the new odds instead.
 */
public abstract class ResponseObserver<T> implements Observer<ResponseDto<T>> {

    public static final String SUCCESS = "200";
    public static final String ODDS_CHANGED = "409";

    public abstract void onSuccess(String message, T data);

    public abstract void onFail(String message, String code);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseDto<T> response) {
        if (SUCCESS.equals(response.code)) {
            onSuccess(response.message, response.data);
        } else if (ODDS_CHANGED.equals(response.code)) {
            EventBus.getDefault().post(new DataMessage(response.message, String.valueOf(response.data)));
        } else {
            onFail(response.message, response.code);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onFail("服务器错误(" + ((HttpException) e).code() + ")", String.valueOf(((HttpException) e).code()));
        } else if (e instanceof JsonParseException || e instanceof com.google.gson.stream.MalformedJsonException) {
            onFail("数据解析错误", "-2");
        } else if (e instanceof IOException) {
            onFail("网络连接失败，请检查网络", "-1");
        } else {
            onFail("请求失败: " + e.getMessage(), "-3");
        }
    }

    @Override
    public void onComplete() {
    }
}
