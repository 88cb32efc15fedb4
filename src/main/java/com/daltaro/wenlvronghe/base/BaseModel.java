/*
 * Base for models that gives each one the shared static NetworkManager and a tag holding the
 * runtime class's full name.
 */
package com.daltaro.wenlvronghe.base;

import com.daltaro.wenlvronghe.network.NetworkManager;

/**
 * 所有 Model 的父类。networkManager 是静态的，子类的字段初始化时已可用。
 */
public class BaseModel {
    public static NetworkManager networkManager = new NetworkManager();

    public String TAG = getClass().getName();

    public BaseModel() {
    }
}
