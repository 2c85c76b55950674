package com.valradex.zhenfujin.http;

import com.hyphenate.exceptions.HyphenateException;
import com.valradex.zhenfujin.utils.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求回调。每次都以匿名子类 new CallBack<Bean>() {...} 使用，构造时取出 Bean 的类型，
 * HttpClient 用它交给 Gson 解析 res_bd。
 */
public abstract class CallBack<T> {

    public Type type;

    public CallBack() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onSuccess(T t) throws HyphenateException;

    // 4 网络失败，-1 解析失败
    public void onFailure(int code, String msg) {
        LogUtils.e("onFailure code=" + code + " msg=" + msg);
    }
}
