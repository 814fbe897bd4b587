package top.sydedor.appcore.extention

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.net.HttpErrorHelper

/** The error handler used when a caller gives none: the message is shown to the user. */
private val defaultError = Consumer<Throwable> { HttpErrorHelper.ofMsg(it) }

/** Subscribes; errors go to consumerError, by default shown as a toast. */
fun <T> Flowable<T>.subscribeX(onNext: Consumer<in T>, consumerError: Consumer<in Throwable> = defaultError): Disposable =
    subscribe(onNext, consumerError)

@JvmName("subscribeOn")
fun <T> subscribeX(flowable: Flowable<T>, succeed: Consumer<in T>, error: Consumer<in Throwable> = defaultError): Disposable =
    flowable.subscribe(succeed, error)

/** Works on the io scheduler and delivers on the main thread. */
fun <T> Flowable<T>.runOnMainThread(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

@JvmName("runFlowableOnMainThread")
fun <T> runOnMainThread(flowable: Flowable<T>): Flowable<T> = flowable.runOnMainThread()

fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dp2pxOf")
fun dp2px(context: Context, dp: Float): Int = context.dp2px(dp)

fun Context.ofColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@JvmName("ofColorOf")
fun ofColor(context: Context, @ColorRes id: Int): Int = context.ofColor(id)

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/** Starts cls with a scale-up transition from view. */
fun Activity.startActivity(view: View, cls: Class<*>, bundle: Bundle? = null) =
    CommonUtil.startActivity(this, view, cls, bundle)

@JvmName("startActivityFrom")
fun startActivity(activity: Activity, view: View, cls: Class<*>, bundle: Bundle? = null) =
    CommonUtil.startActivity(activity, view, cls, bundle)
