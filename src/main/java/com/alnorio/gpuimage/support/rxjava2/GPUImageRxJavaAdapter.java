/*
 * Wraps a FunctionDelegate in an observable type that the implementer chooses.
 */
package com.alnorio.gpuimage.support.rxjava2;

public interface GPUImageRxJavaAdapter<Observable,Return> {
    Observable asObservable(FunctionDelegate<Return> delegate);
}
