/*
 * Single-method callback that returns a value and may throw any exception.
 */
package com.alnorio.gpuimage.support.rxjava2;

public interface FunctionDelegate<Return> {
    Return run() throws Exception;
}
