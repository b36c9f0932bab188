/*
 * Defines the callback a request reports to: one abstract method for loading, one for failure with
 * a status code and message, and one for success with an entity of T, plus a raw-string success
 * hook that does nothing by default. getEntityClass recovers T at runtime by reflection on the
 * subclass's generic superclass. The setFailStatusView overloads turn a failure code and message
 * into a status page on a BaseActivity or BaseFragment. They pick the drawable by code and give
 * the message the same refresh prompt.
 */
package com.obbelor.charge.view;

import android.view.View;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.BaseFragment;
import com.obbelor.charge.R;
import com.obbelor.charge.request.StatusCode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * T is the success entity type; getEntityClass can recover it only when a subclass names it
 * directly, as in new BaseView<Foo>() { ... }.
 */
public abstract class BaseView<T> {
    public abstract void onLoading();
    public abstract void onFail(int errno, String msg);
    public abstract void onSucceed(T entity);

    /** The raw reply, for requests that parse into no class. */
    public void onSucceed(String json) {
    }

    /**
     * Reads only the runtime class's direct superclass. A subclass that extends BaseView raw makes
     * getGenericSuperclass return a plain Class, and the ParameterizedType cast then throws
     * ClassCastException. A deeper subclass sees its own parent's type arguments instead.
     */
    public Class getEntityClass() {
        // getGenericSuperclass()获得带有泛型的父类
        // Type是 Java 编程语言中所有类型的公共高级接口。它们包括原始类型、参数化类型、数组类型、类型变量和基本类型。
        Type superClass = getClass().getGenericSuperclass();

        // ParameterizedType参数化类型，即泛型
        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];

        // The cast holds only for a plain class argument; a type variable or a parameterized
        // argument such as List<Foo> is not a Class and throws ClassCastException here.
        return (Class) type;
    }

    /**
     * 设置针对 BaseActivity 失败状态下的页面状态显示
     * @param activity
     * @param errno
     */
    public void setFailStatusView(BaseActivity activity, int errno, String msg) {
        // Only NETWORK_ABNORMAL selects the no-network drawable. FAILED_CONNECT_SERVER,
        // UNKNOWN_ERROR and every other code show the error drawable. The message always gets a
        // blank line and a tap-to-refresh prompt appended.
        switch (errno) {
            case StatusCode.FAILED_CONNECT_SERVER:
                // A null msg still yields text, since string concatenation writes it as null.
                activity.showStatusView(R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                activity.showStatusView(R.drawable.prompting_no_network, msg + "\n\n点击刷新");
                break;
            case StatusCode.UNKNOWN_ERROR:
                activity.showStatusView(R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
            default:
                activity.showStatusView(R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
        }
    }

    /**
     * 设置针对 BaseFragment 失败状态下的页面状态显示
     * @param fragment
     * @param errno
     */
    public void setFailStatusView(BaseFragment fragment, int errno, String msg) {
        // Same drawable choice as the activity version, applied to the fragment's status page;
        // apart from NETWORK_ABNORMAL the explicit cases give the same result as the default.
        switch (errno) {
            case StatusCode.FAILED_CONNECT_SERVER:
                fragment.showStatusView(R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                fragment.showStatusView(R.drawable.prompting_no_network, msg + "\n\n点击刷新");
                break;
            case StatusCode.UNKNOWN_ERROR:
                fragment.showStatusView(R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
            default:
                fragment.showStatusView(R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
        }
    }

    /**
     * 设置针对 BaseActivity 失败状态下的页面状态显示
     * @param activity
     * @param errno
     */
    public void setFailStatusView(BaseActivity activity, View statusView, int errno, String msg) {
        // The extra statusView is handed unchanged to the activity's three-argument
        // showStatusView; drawable and text follow the same rule as the two-argument form.
        switch (errno) {
            case StatusCode.FAILED_CONNECT_SERVER:
                activity.showStatusView(statusView, R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                activity.showStatusView(statusView, R.drawable.prompting_no_network, msg + "\n\n点击刷新");
                break;
            case StatusCode.UNKNOWN_ERROR:
                activity.showStatusView(statusView, R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
            default:
                activity.showStatusView(statusView, R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
        }
    }

    /**
     * 设置针对 BaseFragment 失败状态下的页面状态显示
     * @param fragment
     * @param errno
     */
    public void setFailStatusView(BaseFragment fragment, View statusView, int errno, String msg) {
        // Fragment counterpart of the statusView form, forwarding statusView unchanged to the
        // fragment's showStatusView.
        switch (errno) {
            case StatusCode.FAILED_CONNECT_SERVER:
                fragment.showStatusView(statusView, R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                fragment.showStatusView(statusView, R.drawable.prompting_no_network, msg + "\n\n点击刷新");
                break;
            case StatusCode.UNKNOWN_ERROR:
                fragment.showStatusView(statusView, R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
            default:
                fragment.showStatusView(statusView, R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
        }
    }

    /**
     * 设置针对 BaseActivity 失败状态下的页面状态显示
     * @param activity
     * @param errno
     */
    public void setFailStatusView(BaseActivity activity, View onPromptingRes, View statusView, int errno, String msg) {
        // onPromptingRes and statusView are forwarded in that order to the four-argument
        // showStatusView; nothing in this method reads them.
        switch (errno) {
            case StatusCode.FAILED_CONNECT_SERVER:
                activity.showStatusView(onPromptingRes, statusView, R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                activity.showStatusView(onPromptingRes, statusView, R.drawable.prompting_no_network, msg + "\n\n点击刷新");
                break;
            case StatusCode.UNKNOWN_ERROR:
                activity.showStatusView(onPromptingRes, statusView, R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
            default:
                activity.showStatusView(onPromptingRes, statusView, R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
        }
    }

    /**
     * 设置针对 BaseFragment 失败状态下的页面状态显示
     * @param fragment
     * @param errno
     */
    public void setFailStatusView(BaseFragment fragment, View onPromptingRes, View statusView, int errno, String msg) {
        // Fragment counterpart of the form above, passing both views through in the same order.
        switch (errno) {
            case StatusCode.FAILED_CONNECT_SERVER:
                fragment.showStatusView(onPromptingRes, statusView, R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                fragment.showStatusView(onPromptingRes, statusView, R.drawable.prompting_no_network, msg + "\n\n点击刷新");
                break;
            case StatusCode.UNKNOWN_ERROR:
                fragment.showStatusView(onPromptingRes, statusView, R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
            default:
                fragment.showStatusView(onPromptingRes, statusView, R.drawable.prompting_error, msg + "\n\n点击刷新");
                break;
        }
    }
}
